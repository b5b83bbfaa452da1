/*
 * Reports whether external storage is mounted; LogUtil checks it before using files there.
 */
package cn.zensaren.playplus.utils;

import android.os.Environment;

public class StorageUtil {

    public static boolean isExistSDCard() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }
}
