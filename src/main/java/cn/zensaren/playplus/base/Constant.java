/*
 * Builds the app's working directory paths once at startup. init takes the external files dir, or
 * the internal files dir when that is null, and creates a playplus folder there. The record, media
 * and compress paths are only derived from it and not created.
 */
package cn.zensaren.playplus.base;

import android.content.Context;

import java.io.File;

/**
 * 应用的目录，在应用的外部文件目录下(没有外部存储时用files目录)
 * 由{@link PlusApplication#onCreate()}设置
 */
public class Constant {
    public static String DIR_FILE;      // 应用根目录(缓存大小/清除缓存)
    public static String DIR_RECORD;    // mp3录音
    public static String DIR_MEDIA;     // 视频封面图片
    public static String DIR_COMMPRESS; // 压缩后的图片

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
