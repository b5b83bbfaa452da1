package cn.zensaren.playplus.purchased.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;

import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily-sentence screens: an H5 page in an X5 WebView (played by the test) and a native recording bar. */
abstract class DailyPageTest extends ServerTest {

    /** What the screen last asked its WebView to load (a page or a javascript: call). */
    static String lastUrl(WebView web) {
        // In tests the X5 WebView wraps a platform WebView, and Robolectric records what was last
        // loaded into it.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** The page follows a link: the screen's WebViewClient gets it. */
    static void go(WebView web, String url) {
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, url));
        // Runs whatever the client posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the next started screen is the given class.
     */
    static Intent next(android.app.Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Records (stopped by the user after about a second), then waits for the upload and the page's getScore call. */
    String recordAndScore(android.app.Activity a, WebView web) {
        // The permission is granted before the tap, so no request dialog interrupts recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(a.findViewById(R.id.llStartRecord));
        idleUntil(() -> a.findViewById(R.id.tv_record_time).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llPauseRecord).getVisibility());
        // Real time passes, not only looper time, so the recording is about a second long.
        try {
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(a.findViewById(R.id.llPauseRecord));
        idleUntil(() -> lastUrl(web).startsWith("javascript:window.getScore("));
        // The shown time, with its '' suffix stripped, must be the last argument of the page's
        // getScore call.
        String shown = ((TextView) a.findViewById(R.id.tv_record_time)).getText().toString().replace("''", "");
        assertTrue(lastUrl(web), lastUrl(web).endsWith("'," + shown + ");"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading_score).getVisibility());
        return lastUrl(web);
    }
}
