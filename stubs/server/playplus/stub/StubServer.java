// Stands in for the PlayPlus backend (API + Aliyun OSS): one in-process HTTP server on the loopback, free port.
// API: Urls.BaseUrl + "<group>/<name>" (any prefix before the last two path segments is ignored), form-encoded POST,
// GET query strings, multipart for file/upload, appapplet/upload and the uploadpic path. Replies {code, message, data}
// come from the State: what is posted is stored and returned later. A wrong or missing token answers code 1
// ("登录过期"). OSS: PUT /<key> (or /<bucket>/<key>) stores an object, GET returns it.
//   StubServer s = StubServer.start(state); s.url() -> "http://localhost:<port>/"; state.requests(); s.stop();
package playplus.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import playplus.stub.State.Comment;
import playplus.stub.State.Like;
import playplus.stub.State.Order;
import playplus.stub.State.Part;
import playplus.stub.State.User;
import playplus.stub.State.Work;

public class StubServer {
    /** Paths the app sends without a token (or as a guest); a non-empty wrong token still answers code 1. */
    private static final List<String> NO_TOKEN = Arrays.asList("user/getuserinfo", "site/getversion", "user/editinfo", "site/getcontent");

    public final State state;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    interface Handler { Reply on(Call c) throws Exception; }

    static final class Reply {
        final int code; final String message; final JsonElement data;
        Reply(int code, String message, JsonElement data) { this.code = code; this.message = message; this.data = data; }
    }

    /** One API call: params, uploaded files (with bytes), the user the token names, and the Host header. */
    static final class Call {
        Map<String, String> params; List<Part> files; List<byte[]> fileData; User me; String host;
        String p(String k) { String v = params.get(k); return v == null ? "" : v; }
        int page() { try { return Math.max(1, Integer.parseInt(p("page"))); } catch (NumberFormatException e) { return 1; } }
    }

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        routes();
    }

    private HttpServer defaultPort;

    public static StubServer start(State state) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StubServer s = new StubServer(http, state);
        http.createContext("/", s::handle);
        http.start();
        // The OSS SDK drops the endpoint's port from signed URLs (http://localhost/<key>?Signature=..): serve the same
        // state on the default port too, where this machine allows it.
        try {
            s.defaultPort = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            s.defaultPort.createContext("/", s::handle);
            s.defaultPort.start();
        } catch (IOException e) {
            s.defaultPort = null;
        }
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base for both Urls.BaseUrl and PlusApplication.IMG_endPoint (a host name, so the OSS SDK treats it as a CNAME). */
    public String url() { return "http://localhost:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        if (defaultPort != null) defaultPort.stop(0);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            synchronized (state) {
                // Real OSS authenticates each PUT by its signature and rejects a body whose
                // Content-MD5 header does not match it; here any PUT to any path is stored as
                // sent, with neither header checked, and answered 200 with the body's MD5 as the
                // ETag.
                if (method.equals("PUT")) { ossPut(ex, path, body); return; }
                // Real OSS keeps objects per bucket; here one map holds every path, looked up
                // first as given and then with its first segment dropped, so GET /bucket/a.jpg
                // finds an object that was stored at a.jpg.
                byte[] obj = state.objects.containsKey(path) ? state.objects.get(path) : state.objects.get(path.replaceFirst("^[^/]*/", ""));
                // GET and HEAD need no signature here, unlike a private OSS bucket. A GET for a
                // key that is not stored falls through to api, which replies with a JSON 404 "no
                // such endpoint" body where OSS answers 404 with an XML NoSuchKey error. DELETE
                // and other object methods take the same path, where OSS would act on the object.
                if (obj != null && (method.equals("GET") || method.equals("HEAD"))) {
                    state.requests.add(new State.Request(method, path, form(ex.getRequestURI().getRawQuery()), new ArrayList<Part>()));
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, method.equals("HEAD") ? null : obj);
                    return;
                }
                api(ex, path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void ossPut(HttpExchange ex, String path, byte[] body) throws Exception {
        state.objects.put(path, body);
        state.requests.add(new State.Request("PUT", path, new LinkedHashMap<String, String>(),
                new ArrayList<>(Collections.singletonList(new Part(path, path.replaceFirst(".*/", ""), body.length)))));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
        ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
        // Real OSS request ids are opaque strings made by the server; this one is "stub" plus a
        // fresh State id, so each PUT also advances nextId and shifts the ids of works and
        // comments created afterwards.
        ex.getResponseHeaders().add("x-oss-request-id", "stub" + state.newId());
        send(ex, 200, null, null);
    }

    private void api(HttpExchange ex, String path, byte[] body) throws Exception {
        String[] seg = path.split("/");
        String route = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
        if (!routes.containsKey(route) && route.contains("savepic")) route = "class/savepic";
        if (!routes.containsKey(route) && route.contains("uploadpic")) route = "class/uploadpic";
        Call c = new Call();
        c.params = form(ex.getRequestURI().getRawQuery());
        c.files = new ArrayList<>();
        c.fileData = new ArrayList<>();
        c.host = ex.getRequestHeaders().getFirst("Host");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"), c);
        else c.params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        state.requests.add(new State.Request(ex.getRequestMethod(), route, c.params, c.files));

        Handler h = routes.get(route);
        Reply r;
        if (h == null) r = new Reply(404, "no such endpoint: " + route, null);
        else {
            String token = c.params.get("token");
            c.me = state.byToken(token);
            boolean needsToken = !NO_TOKEN.contains(route);
            if (c.me == null && (needsToken || (token != null && !token.isEmpty()))) r = new Reply(1, "登录过期", null);
            else r = h.on(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", r.code);
        o.addProperty("message", r.message);
        if (r.data != null) o.add("data", r.data);
        send(ex, h == null ? 404 : 200, "application/json;charset=utf-8", new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** Splits a multipart/form-data body: plain fields go to params, file parts to files (name, filename, size). */
    private static void multipart(byte[] body, String boundary, Call c) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                c.files.add(new Part(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), data.length));
                c.fileData.add(data);
            } else {
                c.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ JSON helpers

    static Reply ok(JsonElement data) { return new Reply(0, "", data); }
    static Reply ok(String message) { return new Reply(0, message, null); }
    static Reply fail(int code, String message) { return new Reply(code, message, null); }

    /** A JSON object from key/value pairs; null values become "". */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    // ------------------------------------------------------------------ state lookups

    private User userOrBlank(String id) {
        User u = state.user(id);
        return u != null ? u : new User(id, null, "");
    }

    private int loveCount(Work w) {
        int n = 0;
        for (Like l : state.likes) if (l.works_id.equals(w.works_id)) n++;
        return n;
    }

    private Like likeOf(Work w, User u) {
        for (Like l : state.likes) if (l.works_id.equals(w.works_id) && u != null && l.user_id.equals(u.userid)) return l;
        return null;
    }

    private List<Comment> commentsOf(Work w, String parent) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : state.comments) if (c.works_id.equals(w.works_id) && c.parent.equals(parent)) out.add(c);
        return out;
    }

    private int commentCount(Work w) {
        int n = 0;
        for (Comment c : state.comments) if (c.works_id.equals(w.works_id)) n++;
        return n;
    }

    private JsonObject commentJson(Comment c, boolean withReplies) {
        User u = userOrBlank(c.user_id);
        JsonObject o = obj("id", c.id, "user_id", c.user_id, "username", u.nickName, "face", u.face, "content", c.content,
                "time", String.valueOf(c.time), "work_id", c.works_id);
        if (withReplies) {
            List<JsonElement> replies = new ArrayList<>();
            for (Comment r : state.comments) if (r.parent.equals(c.id)) replies.add(commentJson(r, false));
            o.add("reply", arr(replies));
        }
        return o;
    }

    /** Top-level comments of a work, newest first, each with its replies (oldest first). */
    private JsonArray commentList(List<Comment> top) {
        List<JsonElement> out = new ArrayList<>();
        for (Comment c : top) out.add(commentJson(c, true));
        return arr(out);
    }

    private List<Comment> newestFirst(List<Comment> list) {
        Collections.reverse(list);
        return list;
    }

    /** A user/works or user/getworks item: every key the hand-written parser reads. */
    private JsonObject feedItem(Work w, User me, boolean withType) {
        User u = userOrBlank(w.user_id);
        JsonObject o = obj("works_id", w.works_id, "user_id", w.user_id, "user_name", u.nickName, "user_face", u.face,
                "title", w.title, "img", w.img, "love", String.valueOf(loveCount(w)), "share", String.valueOf(w.share),
                "comment", String.valueOf(commentCount(w)), "create_time", String.valueOf(w.create_time),
                "love_self", likeOf(w, me) != null ? "1" : "0");
        if (withType) o.addProperty("type", w.type);
        List<JsonElement> data = new ArrayList<>();
        for (String v : w.views) data.add(obj(w.isVideo() ? "videoPath" : "imgPath", v));
        o.add("views", obj("mineType", w.isVideo() ? "video" : "image", "data", arr(data)));
        o.add("comment_list", commentList(newestFirst(commentsOf(w, ""))));
        return o;
    }

    private JsonObject workInfo(Work w, User me) {
        User u = userOrBlank(w.user_id);
        JsonElement views;
        if (w.isVideo()) views = new JsonPrimitive(w.views.isEmpty() ? "" : w.views.get(0));
        else { JsonArray a = new JsonArray(); for (String v : w.views) a.add(v); views = a; }
        return obj("username", u.nickName, "face", u.face, "user_id", w.user_id, "love_num", String.valueOf(loveCount(w)),
                "views", views, "time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(w.create_time * 1000)),
                "imgurl", cover(w), "type", w.type, "share_num", String.valueOf(w.share),
                "comment_num", String.valueOf(commentCount(w)), "love_self", likeOf(w, me) != null ? 1 : 0,
                "comment_list", commentList(newestFirst(commentsOf(w, ""))));
    }

    private static String cover(Work w) { return !w.img.isEmpty() || w.views.isEmpty() ? w.img : w.views.get(0); }

    private List<Work> worksWhere(String type, String expid, String userid) {
        List<Work> out = new ArrayList<>();
        for (Work w : state.works)
            if (w.type.equals(type) && (expid == null || w.expid.equals(expid)) && (userid == null || w.user_id.equals(userid))) out.add(w);
        Collections.sort(out, new Comparator<Work>() {
            public int compare(Work a, Work b) { return Long.compare(b.create_time, a.create_time); }
        });
        return out;
    }

    private List<Work> ranked(String type, String expid) {
        List<Work> out = worksWhere(type, expid, null);
        Collections.sort(out, new Comparator<Work>() {
            public int compare(Work a, Work b) { return loveCount(b) - loveCount(a); }
        });
        return out;
    }

    /** The work's type as the message lists route it: 1 image, 2/3 video, 4 daily (works_id = daily id). */
    private JsonObject message(Work w, String userId, long time) {
        User u = userOrBlank(userId);
        String type = "1".equals(w.type) ? (w.isVideo() ? "2" : "1") : w.type;
        return obj("type", type, "works_id", "4".equals(w.type) ? w.expid : w.works_id, "user_id", userId,
                "user_name", u.nickName, "user_face", u.face, "time", String.valueOf(time), "imgurl", cover(w));
    }

    private List<Like> likesForMe(User me) {
        List<Like> out = new ArrayList<>();
        for (Like l : state.likes) {
            Work w = state.work(l.works_id);
            if (w != null && w.user_id.equals(me.userid) && !l.user_id.equals(me.userid)) out.add(l);
        }
        return out;
    }

    private List<Comment> commentsForMe(User me) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : state.comments) {
            Work w = state.work(c.works_id);
            if (w != null && w.user_id.equals(me.userid) && !c.user_id.equals(me.userid)) out.add(c);
        }
        return out;
    }

    private Reply deleteWork(Call c) {
        Work w = state.work(c.p("worksid"));
        if (w == null) return fail(2, "作品不存在");
        if (!w.user_id.equals(c.me.userid)) return fail(3, "无权删除");
        state.works.remove(w);
        for (Like l : new ArrayList<>(state.likes)) if (l.works_id.equals(w.works_id)) state.likes.remove(l);
        for (Comment x : new ArrayList<>(state.comments)) if (x.works_id.equals(w.works_id)) state.comments.remove(x);
        return ok("删除成功");
    }

    private Reply myWorks(Call c) {
        Work w = state.work(c.p("worksid"));
        if (w == null) return fail(2, "作品不存在");
        return ok(obj("video_url", w.views.isEmpty() ? "" : w.views.get(0), "img_url", w.img, "worksid", w.works_id));
    }

    private Reply worksInfo(Call c) {
        Work w = state.work(c.p("worksid"));
        return w == null ? fail(2, "作品不存在") : ok(workInfo(w, c.me));
    }

    /** file/upload and appapplet/upload: the recordings arrive, a dubbing work is made from the lesson's clip. */
    private Reply upload(Call c, String type, JsonObject dub, JsonObject lesson) {
        if (dub == null) return fail(2, "配音不存在");
        if (c.files.isEmpty()) return fail(3, "没有录音文件");
        Work w = new Work(state.newId(), c.me.userid, type, c.p("expid"));
        w.speakid = c.p("speakid");
        w.title = s(lesson, "name");
        w.img = s(dub, "img").isEmpty() ? s(dub, "cover") : s(dub, "img");
        w.views.add(s(dub, "video"));
        w.voices.addAll(c.files);
        state.works.add(w);
        return ok(obj("works_id", w.works_id));
    }

    private JsonArray sortList(List<Work> works) {
        List<JsonElement> out = new ArrayList<>();
        for (Work w : works) {
            User u = userOrBlank(w.user_id);
            out.add(obj("username", u.nickName, "user_face", u.face, "create_time", String.valueOf(w.create_time),
                    "works_id", w.works_id, "zan", String.valueOf(loveCount(w))));
        }
        return arr(out);
    }

    /** The current user's best-liked work among the ranked ones, with its rank; null if none. */
    private JsonObject myBest(List<Work> ranked, User me, String idKey, String zanKey) {
        for (int i = 0; i < ranked.size(); i++) {
            Work w = ranked.get(i);
            if (w.user_id.equals(me.userid))
                return obj(idKey, w.works_id, "user_face", me.face, "username", me.nickName, zanKey, String.valueOf(loveCount(w)), "no", String.valueOf(i + 1));
        }
        return null;
    }

    private JsonObject userJson(User u) {
        return obj("userid", u.userid, "nickName", u.nickName, "face", u.face, "tel", u.tel, "birth", u.birth, "sex", u.sex, "identity", u.identity);
    }

    private static JsonElement orEmpty(JsonElement e) { return e != null ? e : new JsonArray(); }

    // ------------------------------------------------------------------ endpoints

    private void on(String route, Handler h) { routes.put(route, h); }

    private void routes() {
        // --- user and site ---
        on("user/getuserinfo", c -> {
            User u = state.user(c.p("userid"));
            return u == null ? fail(2, "用户不存在") : ok(userJson(u));
        });
        on("user/editinfo", c -> {
            User u = state.user(c.p("userid"));
            if (u == null) return fail(2, "用户不存在");
            u.nickName = c.p("nikename");
            if (!c.p("face").isEmpty()) u.face = c.p("face");
            if (!c.p("sex").isEmpty()) u.sex = c.p("sex");
            if (!c.p("birthday").isEmpty()) u.birth = c.p("birthday");
            return ok("修改成功");
        });
        on("site/getversion", c -> ok(state.version));
        on("site/updatemachine", c -> ok("ok"));
        on("user/activate", c -> {
            JsonObject card = state.cards.get(c.p("sn"));
            if (card == null) return fail(2, "无效的二维码");
            String key = c.me.userid + ":" + c.p("sn");
            if (state.activations.contains(key)) return new Reply(302, "已激活", card);
            state.activations.add(key);
            return new Reply(0, "激活成功", card);
        });
        on("site/getcontent", c -> {
            JsonObject o = state.contents.get(c.p("id"));
            return o == null ? fail(2, "内容不存在") : ok(o);
        });
        on("site/search", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : state.searchItems) if (s(o, "title").contains(c.p("keyword")) || s(o, "desc").contains(c.p("keyword"))) out.add(o);
            return ok(arr(out));
        });
        on("site/getkeyword", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (String k : state.keywords) if (!c.p("keyword").isEmpty() && k.contains(c.p("keyword"))) out.add(obj("keyword", k));
            return ok(arr(out));
        });
        on("index/talent", c -> {
            JsonObject data = state.talent.deepCopy();
            if (data.has("list")) for (JsonElement e : data.getAsJsonArray("list")) {
                JsonObject v = e.getAsJsonObject();
                int n = 0;
                for (String k : state.videoLikes) if (k.endsWith(":" + s(v, "id"))) n++;
                int base = s(v, "count").matches("\\d+") ? Integer.parseInt(s(v, "count")) : 0;
                v.addProperty("count", String.valueOf(base + n));
                v.addProperty("love", state.videoLikes.contains(c.me.userid + ":" + s(v, "id")) ? "1" : "0");
            }
            return ok(data);
        });
        on("index/love", c -> {
            String key = c.me.userid + ":" + c.p("tid");
            if (state.videoLikes.remove(key)) return ok("取消点赞");
            state.videoLikes.add(key);
            return ok("点赞成功");
        });

        // --- courses, lessons, dubbing ---
        on("class/newtheme", c -> ok(state.courses));
        on("song/detail", c -> ok(orEmpty(state.songs.get(c.p("id")))));
        on("song/sharesong", c -> { state.sharedSongs.add(c.me.userid + ":" + c.p("id")); return ok("分享成功"); });
        on("class/completeinter", c -> { state.completed.add(c.me.userid + ":" + c.p("interid")); return ok("完成"); });
        on("class/getinteraction", c -> {
            JsonObject o = state.lessons.get(c.p("expid"));
            return o == null ? fail(2, "课程不存在") : ok(o);
        });
        on("appapplet/getinteraction", c -> {
            JsonObject o = state.trials.get(c.p("id"));
            return o == null ? fail(2, "课程不存在") : ok(o);
        });
        on("class/getinterlist", c -> ok(orEmpty(state.interlists.get(c.p("expid")))));
        on("class/dubbing", c -> {
            JsonObject o = state.dubbings.get(c.p("speakid"));
            return o == null ? fail(2, "配音不存在") : ok(o);
        });
        on("appapplet/dubbing", c -> {
            JsonObject o = state.trialDubbings.get(c.p("id"));
            return o == null ? fail(2, "配音不存在") : ok(o);
        });
        on("file/upload", c -> upload(c, "2", state.dubbings.get(c.p("speakid")), state.lessons.get(c.p("expid"))));
        on("appapplet/upload", c -> upload(c, "3", state.trialDubbings.get(c.p("expid")), state.trials.get(c.p("expid"))));
        on("user/getmyworks", this::myWorks);
        on("appapplet/getmyworks", this::myWorks);
        on("class/workssort", c -> {
            JsonObject l = state.lessons.get(c.p("expid"));
            if (l == null) return fail(2, "课程不存在");
            JsonObject best = myBest(ranked("2", c.p("expid")), c.me, "worksid", "user_zan");
            return ok(obj("img", s(l, "img"), "video", s(l, "video"), "csubtitle", s(l, "csubtitle"), "name", s(l, "name"),
                    "ename", s(l, "ename"), "esubtitle", s(l, "esubtitle"), "summary", s(l, "summary"),
                    "works", best == null ? new JsonObject() : best));
        });
        on("appapplet/workssort", c -> {
            JsonObject t = state.trials.get(c.p("id"));
            if (t == null) return fail(2, "课程不存在");
            JsonObject best = myBest(ranked("3", c.p("id")), c.me, "works_id", "zan");
            return ok(obj("cover", s(t, "cover"), "video", s(t, "video"), "csubtitle", s(t, "csubtitle"), "name", s(t, "name"),
                    "ename", s(t, "ename"), "esubtitle", s(t, "esubtitle"), "work", best == null ? new JsonObject() : best));
        });
        on("class/getsort", c -> ok(sortList(page("1".equals(c.p("sort")) ? ranked("2", c.p("expid")) : worksWhere("2", c.p("expid"), null), c.page()))));
        on("appapplet/getsort", c -> ok(sortList(page(ranked("3", c.p("id")), c.page()))));
        on("class/savepic", c -> { state.savedPics.add(c.p("lessonid") + "|" + c.p("img")); return ok("保存成功"); });
        on("class/uploadpic", c -> {
            int i = -1;
            for (int k = 0; k < c.files.size(); k++) if (c.files.get(k).name.equals("image")) i = k;
            if (i < 0) return fail(2, "没有图片");
            String key = "images/camera_" + state.newId() + "_" + c.files.get(i).filename;
            state.objects.put(key, c.fileData.get(i));
            return ok(obj("path", "http://" + c.host + "/" + key));
        });

        // --- works, comments, likes ---
        on("user/createworks", c -> {
            Work w = new Work(state.newId(), c.me.userid, c.p("type").isEmpty() ? "1" : c.p("type"), c.p("expid"));
            w.category = c.p("category").isEmpty() ? "1" : c.p("category");
            w.title = c.p("title");
            w.img = c.p("img");
            for (String v : c.p("views").split(",")) if (!v.trim().isEmpty()) w.views.add(v.trim());
            if (w.views.isEmpty()) return fail(2, "请上传作品");
            state.works.add(w);
            return ok("发布成功");
        });
        on("user/works", c -> {
            List<JsonElement> out = new ArrayList<>();
            for (Work w : page(worksWhere(c.p("type"), null, c.me.userid), c.page())) out.add(feedItem(w, c.me, false));
            return ok(arr(out));
        });
        on("user/getworks", c -> {
            List<JsonElement> out = new ArrayList<>();
            for (Work w : page(worksWhere(c.p("type"), c.p("expid"), null), c.page())) out.add(feedItem(w, c.me, true));
            return ok(arr(out));
        });
        on("class/worksinfo", this::worksInfo);
        on("appapplet/worksinfo", this::worksInfo);
        on("user/deleteworks", this::deleteWork);
        on("appapplet/deleteworks", this::deleteWork);
        on("user/report", c -> { state.reports.add(c.me.userid + ":" + c.p("worksid")); return ok("举报成功"); });
        on("user/love", c -> {
            Work w = state.work(c.p("worksid"));
            if (w == null) return fail(2, "作品不存在");
            Like l = likeOf(w, c.me);
            if (l != null) { state.likes.remove(l); return ok("取消点赞"); }
            state.likes.add(new Like(w.works_id, c.me.userid));
            return ok("点赞成功");
        });
        on("user/getcomment", c -> {
            Work w = state.work(c.p("worksid"));
            return w == null ? fail(2, "作品不存在") : ok(commentList(page(newestFirst(commentsOf(w, "")), c.page())));
        });
        on("user/comment", c -> {
            Work w = state.work(c.p("worksid"));
            if (w == null) return fail(2, "作品不存在");
            if (c.p("content").trim().isEmpty()) return fail(3, "请输入评论内容");
            Comment parent = null;
            for (Comment x : state.comments) if (x.id.equals(c.p("commentid"))) parent = x;
            if (parent != null && !parent.parent.isEmpty())
                for (Comment x : state.comments) if (x.id.equals(parent.parent)) parent = x;
            Comment n = new Comment(state.newId(), w.works_id, c.me.userid, c.p("content"));
            if (parent != null) n.parent = parent.id;
            state.comments.add(n);
            if (parent == null)
                return new Reply(0, "评论成功", obj("comment_id", n.id, "username", c.me.nickName, "face", c.me.face, "content", n.content, "time", n.time));
            User pu = userOrBlank(parent.user_id);
            return new Reply(0, "回复成功", obj("comment_id", n.id, "username", pu.nickName, "face", pu.face, "content", parent.content,
                    "time", parent.time, "reply_time", n.time, "reply_username", c.me.nickName, "reply_face", c.me.face, "reply_content", n.content));
        });
        on("user/deletecomment", c -> {
            Comment x = null;
            for (Comment k : state.comments) if (k.id.equals(c.p("commentid"))) x = k;
            if (x == null) return fail(2, "评论不存在");
            Work w = state.work(x.works_id);
            if (!x.user_id.equals(c.me.userid) && (w == null || !w.user_id.equals(c.me.userid))) return fail(3, "无权删除");
            for (Comment k : new ArrayList<>(state.comments)) if (k == x || k.parent.equals(x.id)) state.comments.remove(k);
            return ok("删除成功");
        });

        // --- messages, daily sentences, orders ---
        on("message/index", c -> {
            int love = 0, comment = 0;
            for (Like l : likesForMe(c.me)) if (l.seq > c.me.seenLove) love++;
            for (Comment x : commentsForMe(c.me)) if (x.seq > c.me.seenComment) comment++;
            return ok(obj("love", love, "comment", comment, "notice", Math.max(0, state.notices.size() - c.me.seenNotice)));
        });
        on("message/loves", c -> {
            List<JsonElement> out = new ArrayList<>();
            for (Like l : likesForMe(c.me)) {
                out.add(0, message(state.work(l.works_id), l.user_id, l.time));
                c.me.seenLove = Math.max(c.me.seenLove, l.seq);
            }
            return ok(arr(out));
        });
        on("message/comment", c -> {
            List<JsonElement> out = new ArrayList<>();
            for (Comment x : commentsForMe(c.me)) {
                JsonObject m = message(state.work(x.works_id), x.user_id, x.time);
                m.addProperty("content", x.content);
                out.add(0, m);
                c.me.seenComment = Math.max(c.me.seenComment, x.seq);
            }
            return ok(arr(out));
        });
        on("message/notice", c -> { c.me.seenNotice = state.notices.size(); return ok(arr(state.notices)); });
        on("everyday/Dailylist", c -> ok(arr(state.dailies)));
        on("order/getorder", c -> {
            for (Order o : state.orders) if (o.order_id.equals(c.p("oid")))
                return ok(obj("order_id", o.order_id, "order_sn", o.order_sn, "status", o.status));
            return fail(2, "订单不存在");
        });
        on("user/getordernum", c -> {
            int[] n = new int[3];
            for (Order o : state.orders) if (o.user_id.equals(c.me.userid) && o.status.matches("[012]")) n[Integer.parseInt(o.status)]++;
            return ok(obj("no_pay", String.valueOf(n[0]), "no_send", String.valueOf(n[1]), "no_receive", String.valueOf(n[2])));
        });
    }
}
