package cn.zensaren.playplus.base;

/**
 * Server addresses. Everything derives from one host: the API under "api/", the H5 pages under "h5/", and the OSS
 * endpoint ({@link PlusApplication#IMG_endPoint}). A run points the app at another server with {@link #setHost}
 * before the screens read these fields.
 */
public class Urls {
    public static String BaseUrl;            // API base: <host>/api/
    public static String BaseHtmlUrl;        // H5 site root: <host>/
    public static String baseHtmlUrl;        // H5 pages: <host>/h5/
    public static String imgBaseUrl;         // prefix of "/..." <img src> in fetched HTML
    public static String LoginUrl;
    public static String HomeUrl;
    public static String orderUrl;
    public static String subscribeUrl;
    public static String experimentUrl;

    // relative to BaseHtmlUrl
    public static String addressUrl = "h5/addresses";
    public static String newcoursesUrl = "h5/newcourses";
    public static String coursesDetailUrl = "h5/coursesdetail";
    public static String buytrialendUrl = "h5/buytrialend?userid=";
    public static String dailydubbinglistUrl = "h5/dailydubbinglist?id=";
    public static String dailydubbingUrl = "h5/dailydubbing?id=";
    public static String dailydubbingSuccessUrl = "h5/dailydubbingsuccess?id=";
    public static String dailydubbingmyworksUrl = "h5/dailydubbingmyworks?id=";
    public static String dailydubbingmyindexUrl = "h5/dailydubbingmyindex?userid=";
    public static String shareVideoUrl = "h5/sharevideo?id=";
    public static String shareUrl = "h5/share?id=";
    public static String shareAticleUrl = "h5/sharearticle?id=";
    public static String shareAticlesUrl = "h5/sharearticles?id=";
    public static String xiaoeshareVideoUrl = "h5/xiaoesharevideo?id=";
    public static String xiaoeshareVideoListUrl = "h5/xiaoesharevideolist?id=";
    public static String shareNewVideoUrl = "h5/sharenewvideo?id=";

    // relative to BaseUrl
    public static String savepicUrl = "class/savepic";
    public static String uploadpicUrl = "class/uploadpic";

    static {
        setHost("https://app.sample-api.example");
    }

    /**
     * Points the API, the H5 pages and the OSS endpoint at one server: "localhost:8080", "http://localhost:8080/"
     * or "https://host" (without a scheme, http is used).
     */
    public static void setHost(String hostAndPort) {
        String root = hostAndPort.contains("://") ? hostAndPort : "http://" + hostAndPort;
        root = root.replaceAll("/+$", "");
        BaseUrl = root + "/api/";
        BaseHtmlUrl = root + "/";
        baseHtmlUrl = BaseHtmlUrl + "h5/";
        imgBaseUrl = root;
        LoginUrl = baseHtmlUrl + "login";
        HomeUrl = baseHtmlUrl + "index";
        orderUrl = baseHtmlUrl + "order";
        subscribeUrl = baseHtmlUrl + "subscribe";
        experimentUrl = baseHtmlUrl + "experiment";
        PlusApplication.IMG_endPoint = root;
    }
}
