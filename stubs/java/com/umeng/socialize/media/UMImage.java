// Stand-in for Umeng's share SDK (com.umeng.socialize): a shared image, from a URL, a file or a bitmap
// (url is the URL or the file's path; null for a bitmap, which is kept in bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.url = file.getAbsolutePath();
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
