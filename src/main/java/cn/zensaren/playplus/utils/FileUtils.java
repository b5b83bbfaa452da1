/*
 * Writes bitmaps to disk as JPEG and reads image files back at reduced size, and deletes files by
 * path. The save path reports its outcome through SaveResultCallback synchronously, on the calling
 * thread. The decode path reads only the bounds first, then decodes with a sample size chosen from
 * them.
 */
package cn.zensaren.playplus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件读写工具
 */
public class FileUtils {

    /** getimage 解码的目标尺寸 */
    private static final float MAX_WIDTH = 480f;
    private static final float MAX_HEIGHT = 800f;

    /**
     * 把图片存到应用的图片目录，结果在调用线程上回调
     */
    public static void savePhoto(Context context, Bitmap bitmap, SaveResultCallback callback) {
        // Prefers the app's external Pictures directory and falls back to a Pictures folder in
        // internal storage when external storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        saveBitmapToFile(context, dir.getAbsolutePath(), bitmap, callback);
    }

    /**
     * 把图片以 jpg 存到指定目录，结果在调用线程上回调
     */
    public static void saveBitmapToFile(Context context, String dir, Bitmap bitmap, SaveResultCallback callback) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The mkdirs result is not checked. If the folder cannot be made, opening the stream
            // fails and the callback gets onSavedFailed.
            folder.mkdirs();
        }
        // Names the file by the current time in milliseconds, so saves in the same millisecond
        // would share a name.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // Quality 100 is maximum JPEG quality. compress returns false if encoding fails,
                // which also counts as a failed save.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A null bitmap skips writing and reports onSavedFailed. A null callback makes the save
        // silent.
        if (callback != null) {
            if (saved) {
                callback.onSavedSuccess(file.getAbsolutePath());
            } else {
                callback.onSavedFailed();
            }
        }
    }

    /**
     * 按比例缩小解码图片（约 480x800）
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int be = 1;
        // Scales by the longer side. For 1920x1080, be = (int)(1920/480) = 4, which gives about
        // 480x270. For 1200x900, be = 2, which gives about 600x450.
        if (w >= h && w > MAX_WIDTH) {
            be = (int) (w / MAX_WIDTH);
        } else if (w < h && h > MAX_HEIGHT) {
            be = (int) (h / MAX_HEIGHT);
        }
        // Covers the case where the bounds are unknown or small. be never drops below 1, so a file
        // that cannot be decoded still goes through a normal decode attempt.
        if (be <= 0) {
            be = 1;
        }
        options.inJustDecodeBounds = false;
        // BitmapFactory uses powers of two for sampling, so a factor such as 3 decodes as 2.
        options.inSampleSize = be;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * 删除文件（路径为空时什么也不做）
     */
    public static void deleteFile(String path) {
        // A null path does nothing. A missing file is also ignored, and the delete result is
        // discarded.
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Gets exactly one of its two methods per save attempt.
     */
    public interface SaveResultCallback {
        void onSavedSuccess(String path);

        void onSavedFailed();
    }
}
