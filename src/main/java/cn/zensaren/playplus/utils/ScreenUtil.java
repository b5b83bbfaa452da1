/*
 * Converts dp and sp to pixels, and draws a view or an X5 WebView into a new bitmap on a white
 * background.
 */
package cn.zensaren.playplus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * 屏幕尺寸换算与截图工具
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. With density 2.75, 10 dp gives
        // (int)(27.5+0.5) = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 把视图当前显示的内容画成图片；图片比视图高出 extraHeight（留给后续裁剪）
     */
    public static Bitmap convertViewToBitmap(View view, int extraHeight) {
        int width = Math.max(view.getWidth(), 1);
        // Both sizes are clamped to at least 1 so createBitmap is not given zero for a view that
        // has not been laid out. A negative extraHeight can also be absorbed this way.
        int height = Math.max(view.getHeight() + extraHeight, 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Shifts by the scroll offset so the visible region, not the top of the content, lands at
        // the bitmap's origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * X5 WebView 整页截图（X5 内核不可用时画出当前显示的内容）
     */
    public static Bitmap captureX5WebViewUnsharp(Activity activity, WebView webView) {
        int width = Math.max(webView.getWidth(), 1);
        // Height is the scaled content height or the view height, whichever is larger. For
        // example, content 2000 at scale 1.5 gives 3000 px, which beats a 1800 px view.
        int height = Math.max((int) (webView.getContentHeight() * webView.getScale()), webView.getHeight());
        height = Math.max(height, 1);
        // RGB_565 has no alpha and uses 2 bytes per pixel, half of ARGB_8888, which matters for
        // tall full-page images.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Without the X5 extension, only the visible part is drawn, and the rest of the tall
        // bitmap stays white.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
        } else {
            View view = webView.getView();
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
        }
        return bitmap;
    }
}
