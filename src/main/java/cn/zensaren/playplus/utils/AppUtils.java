/*
 * Gathers app and device helpers: the installed version name, a launch of WeChat's main screen,
 * and a MAC-style hardware address string. Each method stands alone and shares no state. Failures
 * become an empty string or a toast instead of an exception, except that macAddress passes on
 * SocketException.
 */
package cn.zensaren.playplus.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 应用信息相关工具
 */
public class AppUtils {

    /**
     * 当前应用的版本名称（作为接口的 version 参数）
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks only for basic package info. A lookup failure for the app's own package
            // is logged and yields an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 当前应用的版本名称（设置页显示）
     */
    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    /**
     * 打开微信
     */
    public static void getWechatApi(Context context) {
        try {
            // Uses an explicit component with the launcher category, which starts WeChat at its
            // home screen. NEW_TASK lets a non-Activity context start it.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设备的 MAC 地址（优先 wlan0），取不到时为空串
     */
    public static String macAddress() throws SocketException {
        String address = null;
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        // Interfaces without a hardware address, such as loopback, are skipped.
        while (interfaces != null && interfaces.hasMoreElements()) {
            NetworkInterface netWork = interfaces.nextElement();
            byte[] by = netWork.getHardwareAddress();
            if (by == null || by.length == 0) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : by) {
                // Each byte becomes two uppercase hex digits and a colon. For example, bytes 0x0A
                // and 0xFF give "0A:FF:".
                builder.append(String.format("%02X:", b));
            }
            // Drops the trailing colon, so "0A:FF:" becomes "0A:FF".
            builder.deleteCharAt(builder.length() - 1);
            // The first interface that has an address is kept unless wlan0 appears, and wlan0 then
            // overrides it whatever order the interfaces come in.
            if ("wlan0".equals(netWork.getName()) || address == null) {
                address = builder.toString();
            }
        }
        // With no usable interface, the result is "" instead of null.
        return address == null ? "" : address;
    }
}
