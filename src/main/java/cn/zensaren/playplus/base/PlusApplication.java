/*
 * Application subclass that stores itself in a static field when created, fills the directory
 * paths in Constant, and starts the X5 web core with a callback that only logs. It also holds
 * process-wide static state that screens share, such as the device list and the cached page url,
 * name and type, and it creates one video cache proxy per application on first request.
 */
package cn.zensaren.playplus.base;

import android.app.Application;
import android.content.Context;

import cn.zensaren.playplus.cling.DeviceDisplay;
import cn.zensaren.playplus.utils.LogUtil;

import com.danikula.videocache.HttpProxyCacheServer;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

public class PlusApplication extends Application {
    // OSS
    public static String AK = "sample-access-key-id";
    public static String SK = "sample-access-key-secret";
    /**
     * Both class-loading orders end with the same value, because setHost sets imgBaseUrl before it
     * writes this field. Every later setHost call overwrites it.
     */
    public static String IMG_endPoint = Urls.imgBaseUrl; // 服务器根地址，由Urls.setHost同步
    public static String IMG_BucketName = "playboom";

    public static PlusApplication application;
    public static List<DeviceDisplay> mDeviceList = new ArrayList<>();
    public static String isSite = "product";
    public static boolean isShow = false;
    public static String theme_id = "";
    public static String cacheUrl;
    public static String cacheName;
    public static String cacheType;

    private HttpProxyCacheServer proxy;

    /** 应用的视频缓存代理(每个应用一个) */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Going through getApplicationContext lets any Context reach the same instance; the cast
        // needs this class to be the app's Application. The proxy is built on the first call and
        // reused afterwards.
        PlusApplication app = (PlusApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // The paths in Constant stay null until this call.
        Constant.init(this);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtil.d("app", " onViewInitFinished is " + arg0);
            }
        });
    }
}
