// Stands in for the PlayPlus backend (API + Aliyun OSS): the in-memory data that StubServer answers from.
// A test builds it in code (public fields, small constructors) or loads it from JSON (State.load / State.sample()).
// Catalog entries (courses, contents, lessons, dubbings...) are free-form JSON in the shapes the app parses;
// works, comments, likes, orders and OSS objects are what users add through the API.
package playplus.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class State {
    /** The sample data used by the start class for a demo (path relative to the project root). */
    public static final String SAMPLE = "stubs/server/sample-state.json";

    // ---- catalog, keyed as the app asks for it ----
    public List<User> users = new ArrayList<>();
    public JsonObject courses = new JsonObject();                       // class/newtheme: {teacher, list, no_finish}
    public JsonObject talent = new JsonObject();                        // index/talent: {list, buy_url, lesson_url, lesson_title}
    public Map<String, JsonObject> contents = new LinkedHashMap<>();    // site/getcontent, by id
    public List<JsonObject> searchItems = new ArrayList<>();            // site/search: {id, type:int, title, desc, img, videourl}
    public List<String> keywords = new ArrayList<>();                   // site/getkeyword
    public Map<String, JsonObject> lessons = new LinkedHashMap<>();     // class/getinteraction + class/workssort, by expid
    public Map<String, JsonArray> interlists = new LinkedHashMap<>();   // class/getinterlist, by expid
    public Map<String, JsonObject> dubbings = new LinkedHashMap<>();    // class/dubbing, by speakid
    public Map<String, JsonObject> trials = new LinkedHashMap<>();      // appapplet/getinteraction + workssort, by id
    public Map<String, JsonObject> trialDubbings = new LinkedHashMap<>(); // appapplet/dubbing, by id
    public Map<String, JsonArray> songs = new LinkedHashMap<>();        // song/detail, by album id
    public Map<String, JsonObject> cards = new LinkedHashMap<>();       // user/activate, by sn (QR text)
    public List<JsonObject> dailies = new ArrayList<>();                // everyday/Dailylist
    public List<JsonObject> notices = new ArrayList<>();                // message/notice
    public JsonObject version = new JsonObject();                       // site/getversion

    // ---- what users did ----
    public List<Work> works = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<String> videoLikes = new ArrayList<>();   // "userid:tid" (index/love)
    public List<String> completed = new ArrayList<>();    // "userid:interid" (class/completeinter)
    public List<String> sharedSongs = new ArrayList<>();  // "userid:id" (song/sharesong)
    public List<String> activations = new ArrayList<>();  // "userid:sn" (user/activate)
    public List<String> reports = new ArrayList<>();      // "userid:worksid" (user/report)
    public List<String> savedPics = new ArrayList<>();    // "lessonid|img" (savepic)
    public int nextId = 10000;                            // ids for new works, comments, likes

    static final AtomicInteger SEQ = new AtomicInteger();
    public transient Map<String, byte[]> objects = new LinkedHashMap<>(); // OSS objects by request path
    transient final List<Request> requests = new ArrayList<>();

    public static class User {
        public String userid, token, nickName = "", face = "", tel = "", birth = "-1", sex = "-1", identity = "";
        public int seenLove, seenComment, seenNotice; // what message/* last showed (unread counts)
        public User() { }
        public User(String userid, String token, String nickName) {
            this.userid = userid; this.token = token; this.nickName = nickName;
        }
    }

    /** type "1" experiment (category "1" photos / "2" video), "2" dubbing, "3" trial dubbing, "4" daily dubbing. */
    public static class Work {
        public String works_id, user_id, type = "1", category = "1", expid = "", speakid = "", title = "", img = "";
        public List<String> views = new ArrayList<>(); // OSS keys (or URLs): images, or the one video
        public long create_time = System.currentTimeMillis() / 1000;
        public int share;
        public List<Part> voices = new ArrayList<>(); // the recordings that file/upload received
        public Work() { }
        public Work(String works_id, String user_id, String type, String expid) {
            this.works_id = works_id; this.user_id = user_id; this.type = type; this.expid = expid;
        }
        public boolean isVideo() { return !"1".equals(type) || "2".equals(category); }
    }

    public static class Comment {
        public String id, works_id, user_id, content, parent = ""; // parent: id of the replied comment, "" on top
        public long time = System.currentTimeMillis() / 1000;
        public int seq = SEQ.incrementAndGet(); // order of arrival, for unread message counts
        public Comment() { }
        public Comment(String id, String works_id, String user_id, String content) {
            this.id = id; this.works_id = works_id; this.user_id = user_id; this.content = content;
        }
    }

    public static class Like {
        public String works_id, user_id;
        public long time = System.currentTimeMillis() / 1000;
        public int seq = SEQ.incrementAndGet(); // order of arrival, for unread message counts
        public Like() { }
        public Like(String works_id, String user_id) { this.works_id = works_id; this.user_id = user_id; }
    }

    /** status "0" unpaid, "1" paid (to send), "2" sent (to receive), "3" done. */
    public static class Order {
        public String order_id, order_sn, user_id, status = "0";
        public Order() { }
        public Order(String order_id, String user_id) {
            this.order_id = order_id; this.order_sn = "SN" + order_id; this.user_id = user_id;
        }
    }

    /** An uploaded file part (multipart) or OSS object: field name, file name, size. */
    public static class Part {
        public String name, filename;
        public long size;
        public Part() { }
        Part(String name, String filename, long size) { this.name = name; this.filename = filename; this.size = size; }
    }

    /** One request that reached the server: API route (e.g. "user/love") or OSS object path, and its params. */
    public static class Request {
        public final String method, path;
        public final Map<String, String> params;
        public final List<Part> files;
        Request(String method, String path, Map<String, String> params, List<Part> files) {
            this.method = method; this.path = path; this.params = params; this.files = files;
        }
        @Override public String toString() { return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.size()); }
    }

    public static State fromJson(String json) { return new Gson().fromJson(json, State.class); }

    public static State load(File file) throws IOException {
        return fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static State sample() throws IOException { return load(new File(SAMPLE)); }

    /** The only way an order becomes paid (WeChat pay never completes by itself). */
    public synchronized void markPaid(String orderId) {
        for (Order o : orders) if (o.order_id.equals(orderId)) o.status = "1";
    }

    public synchronized List<Request> requests() { return new ArrayList<>(requests); }

    public synchronized List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) if (r.path.equals(path)) out.add(r);
        return out;
    }

    /** An OSS object by key, whether the SDK sent it as /key or /bucket/key; null if absent. */
    public synchronized byte[] object(String key) {
        if (objects.containsKey(key)) return objects.get(key);
        for (Map.Entry<String, byte[]> e : objects.entrySet()) if (e.getKey().endsWith("/" + key)) return e.getValue();
        return null;
    }

    public synchronized User user(String userid) {
        for (User u : users) if (u.userid.equals(userid)) return u;
        return null;
    }

    public synchronized Work work(String worksId) {
        for (Work w : works) if (w.works_id.equals(worksId)) return w;
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    String newId() { return String.valueOf(++nextId); }
}
