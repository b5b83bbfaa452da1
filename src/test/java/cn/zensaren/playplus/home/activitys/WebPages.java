package cn.zensaren.playplus.home.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import com.tencent.smtt.sdk.WebView;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's and the user's part on the H5 screens: links the page follows, pages it shows, taps, the camera. */
final class WebPages {
    private WebPages() {
    }

    static android.webkit.WebView sys(WebView w) {
        return (android.webkit.WebView) w.getView();
    }

    /** The page follows a link (what the WebView asks the screen's WebViewClient). */
    static void link(WebView w, String url) {
        shadowOf(sys(w)).getWebViewClient().shouldOverrideUrlLoading(sys(w), url);
        idle();
    }

    /** The page at this URL has finished loading. */
    static void shown(WebView w, String url) {
        shadowOf(sys(w)).pushEntryToHistory(url);
        shadowOf(sys(w)).getWebViewClient().onPageStarted(sys(w), url, null);
        shadowOf(sys(w)).getWebViewClient().onPageFinished(sys(w), url);
        idle();
    }

    /** The last URL (or javascript: call) the screen gave the WebView. */
    static String last(WebView w) {
        return shadowOf(sys(w)).getLastLoadedUrl();
    }

    /** Every URL and javascript: call the screen gave the WebView (with @Config(shadows = WebPages.Recording.class)). */
    static List<String> loaded(WebView w) {
        return ((Recording) Shadow.extract(sys(w))).loaded;
    }

    @Implements(android.webkit.WebView.class)
    public static class Recording extends ShadowWebView {
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            loaded.add(url);
            super.loadUrl(url, headers);
        }
    }

    /** The page calls the screen's bridge, on the WebView's bridge thread as a device does. */
    static void fromPage(Runnable call) throws InterruptedException {
        AtomicReference<Throwable> failed = new AtomicReference<>();
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failed.set(t);
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        assertNull(failed.get());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Picks an item of the last list dialog (share board, action sheet). */
    static void choose(int item) {
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no list dialog open", board.isShowing());
        shadowOf(board).clickOnItem(item);
        idle();
    }

    /** The camera the screen opened (GalleryFinal's picker) takes a photo. */
    static void takePhoto(Activity a) throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache"); // holds the data dir of an earlier test
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Intent camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream o = new FileOutputStream(new File(a.getFilesDir(), "galleryfinal/" + out.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }



    /** The first view of this kind on the screen. */
    static <T extends View> T find(View v, Class<T> kind) {
        if (kind.isInstance(v)) return kind.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view showing this text. */
    static void tap(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tap(((ViewGroup) v).getChildAt(i), text);
    }
}
