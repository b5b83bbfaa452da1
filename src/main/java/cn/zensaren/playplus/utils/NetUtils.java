/*
 * Checks whether the active network is connected, and whether it is WiFi.
 */
package cn.zensaren.playplus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtils {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, or a missing ConnectivityManager, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 当前是否在 WiFi 网络
     */
    public static boolean isInWifiNetWork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network's type is checked, so WiFi that is present but not active counts
        // as false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service is treated the same as having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
