package cn.zensaren.playplus.home.other;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import cn.zensaren.playplus.home.activitys.PhotoBrowserActivity;

/**
 * The "imagelistener" of the H5 pages: a tapped image opens in the photo browser.
 */
public class MJavascriptInterface {
    private Context context;
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /** The experiment pages pass their video cover too; opening images does not need it. */
    public MJavascriptInterface(Context context, ImageView imageView, String[] imageUrls) {
        this(context, imageUrls);
    }

    /** Opens the tapped image among the page's images (just the image when the page's list is unknown). */
    @JavascriptInterface
    public void openImage(String img) {
        openPhotoBrowser(img, imageUrls != null ? imageUrls : new String[]{img});
    }

    /** Opens the tapped image among the given images, joined by ";". */
    @JavascriptInterface
    public void openImage(String img, String urls) {
        openPhotoBrowser(img, urls != null && !urls.isEmpty() ? urls.split(";") : new String[]{img});
    }

    private void openPhotoBrowser(String img, String[] urls) {
        Intent intent = new Intent();
        intent.putExtra("imageUrls", urls);
        intent.putExtra("curImageUrl", img);
        intent.setClass(context, PhotoBrowserActivity.class);
        context.startActivity(intent);
    }
}
