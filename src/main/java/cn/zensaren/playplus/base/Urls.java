/*
 * Derives every server address from one host string. setHost normalizes it and rewrites, together,
 * the API root, the H5 site root, the page addresses, the image prefix and PlusApplication's OSS
 * endpoint; the static block runs it once with the default host when the class loads. The relative
 * paths below are fixed strings that callers append to BaseHtmlUrl or BaseUrl, and they are not
 * recomputed when the host changes.
 */
package cn.zensaren.playplus.base;

/**
 * 服务器地址，全部由一个host得出：接口在"api/"下，H5页面在"h5/"下，还有OSS的endpoint({@link PlusApplication#IMG_endPoint})。
 * 要换服务器，在页面读取这些字段之前调用{@link #setHost}
 */
public class Urls {
    public static String BaseUrl;            // 接口根地址：<host>/api/
    public static String BaseHtmlUrl;        // H5站点根地址：<host>/
    public static String baseHtmlUrl;        // H5页面：<host>/h5/
    public static String imgBaseUrl;         // 取回的HTML中以"/"开头的<img src>的前缀
    public static String LoginUrl;
    public static String HomeUrl;
    public static String orderUrl;
    public static String subscribeUrl;
    public static String experimentUrl;

    //相对BaseHtmlUrl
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

    //相对BaseUrl
    public static String savepicUrl = "class/savepic";
    public static String uploadpicUrl = "class/uploadpic";

    static {
        setHost("https://app.sample-api.example");
    }

    /**
     * 把接口、H5页面和OSS的endpoint指向同一台服务器："localhost:8080"、"http://localhost:8080/"
     * 或"https://host"(不带scheme时用http)
     */
    public static void setHost(String hostAndPort) {
        String root = hostAndPort.contains("://") ? hostAndPort : "http://" + hostAndPort;
        // Removes any run of trailing slashes so the joins below add exactly one "/". A path
        // inside the host, such as "/v2", is kept and prefixes every address.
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
