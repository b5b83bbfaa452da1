package cn.zensaren.playplus.base;

import android.content.Context;

import java.io.File;

/**
 * App directories, below the app's external files dir (its files dir when there is no external storage).
 * Set by {@link PlusApplication#onCreate()}.
 */
public class Constant {
    public static String DIR_FILE;      // app root (cache size / clear cache)
    public static String DIR_RECORD;    // mp3 recordings
    public static String DIR_MEDIA;     // video cover images
    public static String DIR_COMMPRESS; // compressed images

    static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "playplus");
        dir.mkdirs();
        DIR_FILE = dir.getAbsolutePath();
        DIR_RECORD = DIR_FILE + "/record";
        DIR_MEDIA = DIR_FILE + "/media";
        DIR_COMMPRESS = DIR_FILE + "/compress";
    }
}
