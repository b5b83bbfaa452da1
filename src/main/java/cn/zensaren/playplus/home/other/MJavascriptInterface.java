/*
 * Opens the photo browser activity when the web page calls this object's openImage from script.
 * Both overloads resolve the clicked image and a list of image URLs, with a one-item fallback.
 * They pass both to openPhotoBrowser, which puts them in the intent extras.
 */
package cn.zensaren.playplus.home.other;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import cn.zensaren.playplus.home.activitys.PhotoBrowserActivity;

/**
 * H5页面的"imagelistener"：点击的图片在图片浏览器中打开
 */
public class MJavascriptInterface {
    /**
     * Used both as the launcher for the browser activity and as the target class's context.
     */
    private Context context;
    /**
     * Image list of the whole page, fixed at construction; may be null.
     */
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /** 实验页面还传入视频封面，打开图片用不到 */
    public MJavascriptInterface(Context context, ImageView imageView, String[] imageUrls) {
        this(context, imageUrls);
    }

    /** 在页面的图片中打开点击的图片(不知道页面的图片列表时只打开这一张) */
    @JavascriptInterface
    public void openImage(String img) {
        // With a null list the browser gets only the clicked image, e.g. "a.jpg" becomes
        // ["a.jpg"].
        openPhotoBrowser(img, imageUrls != null ? imageUrls : new String[]{img});
    }

    /** 在传入的图片(以";"分隔)中打开点击的图片 */
    @JavascriptInterface
    public void openImage(String img, String urls) {
        // For example, "a.jpg;b.jpg" splits to ["a.jpg","b.jpg"]; a null or empty string falls
        // back to [img], and trailing empty pieces are dropped by split.
        openPhotoBrowser(img, urls != null && !urls.isEmpty() ? urls.split(";") : new String[]{img});
    }

    /**
     * The extra keys "imageUrls" and "curImageUrl" must match what the browser activity reads.
     */
    private void openPhotoBrowser(String img, String[] urls) {
        Intent intent = new Intent();
        intent.putExtra("imageUrls", urls);
        intent.putExtra("curImageUrl", img);
        intent.setClass(context, PhotoBrowserActivity.class);
        context.startActivity(intent);
    }
}
