package cn.zensaren.playplus.purchased.activitys;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.PhotoBrowserActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.home.other.MJavascriptInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyPagesTest extends ServerTest {

    /**
     * The URL must be intercepted (true). The return value is the next started activity, which is
     * null for schemes that only act in place, such as copy.
     */
    private Intent follow(android.app.Activity a, WebView web, String url) {
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, url));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void trialCoursePageMarksStepDoneCopiesWechatAndOpensWordCards() {
        login("7", "Kid");
        Intent i = new Intent(app, StartOrEndTrialCourseActivity.class)
                .putExtra("hrefUrl", Urls.BaseHtmlUrl + Urls.buytrialendUrl + "7&token=tk7").putExtra("innerid", "33");
        final StartOrEndTrialCourseActivity a = Robolectric.buildActivity(StartOrEndTrialCourseActivity.class, i).setup().get();
        // "7:33" combines the logged-in user id 7 with innerid "33".
        idleUntil(() -> a.webView.getUrl() != null && state.completed.contains("7:33"));
        // The loaded URL is hrefUrl with "7&token=tk7" appended and a version parameter added
        // after it. Only the part up to "version=" is checked.
        assertTrue(a.webView.getUrl().startsWith(Urls.BaseHtmlUrl + "h5/buytrialend?userid=7&token=tk7&version="));

        // copy starts nothing at once; it sets the clipboard text and shows a toast.
        assertNull(follow(a, a.webView, "playplus://copy?text=wx123"));
        assertEquals("wx123", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("微信号码已复制", ShadowToast.getTextOfLatestToast());
        // The app in the com.tencent.mm package is started only after the main looper advances two
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());

        // wordcard-list passes href as hrefUrl and sets hideShareFlag to "1"; the title parameter
        // is not checked.
        Intent cards = follow(a, a.webView, "playplus://wordcard-list?title=Cards&href=http://h/cards");
        assertEquals(WebViewActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("http://h/cards", cards.getStringExtra("hrefUrl"));
        assertEquals("1", cards.getStringExtra("hideShareFlag"));
    }

    @Test
    public void askPageShowsArticleMarksStepDoneOpensImagesVideosAndExperiments() {
        login("7", "Kid");
        JsonObject lesson = new JsonObject();
        lesson.addProperty("name", "Why is the sky blue");
        // desc is HTML-escaped. The page data must show it unescaped, with the relative img src
        // prefixed by Urls.imgBaseUrl.
        lesson.addProperty("desc", "&lt;p&gt;Light&lt;img src=&quot;/img/sky.png&quot;&gt;&lt;/p&gt;");
        state.lessons.put("12", lesson);
        Intent i = new Intent(app, StudyAskActivity.class).putExtra("id", "12").putExtra("type", "4").putExtra("innerid", "34");
        final StudyAskActivity a = Robolectric.buildActivity(StudyAskActivity.class, i).setup().get();
        final TextView title = a.findViewById(R.id.title_tv);
        idleUntil(() -> "Why is the sky blue".equals(title.getText().toString()) && state.completed.contains("7:34"));
        // The SDK WebView wraps a platform WebView, and that inner view's shadow records the
        // loaded data and the registered JavaScript interfaces.
        android.webkit.WebView inner = (android.webkit.WebView) a.webView.getView();
        assertTrue(shadowOf(inner).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + Urls.imgBaseUrl + "/img/sky.png\">"));

        ((MJavascriptInterface) shadowOf(inner).getJavascriptInterface("imagelistener")).openImage(Urls.imgBaseUrl + "/img/sky.png");
        // Calling openImage on the imagelistener interface, as page script would, opens
        // PhotoBrowserActivity with a one-element imageUrls array.
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), photo.getComponent().getClassName());
        assertArrayEquals(new String[]{Urls.imgBaseUrl + "/img/sky.png"}, photo.getStringArrayExtra("imageUrls"));

        Intent video = follow(a, a.webView, "playplus://videoplay?src=http%3A%2F%2Fv%2Fa.mp4");
        assertEquals(StudyVideoForUrlActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://v/a.mp4", video.getStringExtra("url"));
        // experiment passes id "40" on; type "2" is not checked here.
        Intent exp = follow(a, a.webView, "playplus://experiment?type=2&id=40");
        assertEquals(ExperimentVideoActivity.class.getName(), exp.getComponent().getClassName());
        assertEquals("40", exp.getStringExtra("id"));
    }
}
