/*
 * Drives the report web page activity through its share flow under Robolectric. A guest's tap on
 * the share icon is expected to open login. After logging in, a poster link renders the page into
 * an image that is shared to the chosen platform. A second share tap reuses that image, and the
 * report's other app links neither change the web view nor start an activity. The main looper is
 * advanced between steps so posted work runs before each assertion.
 */
package cn.zensaren.playplus.home.activitys;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import static cn.zensaren.playplus.home.activitys.WebPages.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebViewReportActivityTest extends ServerTest {

    @Test
    public void sharesTheReportPageAsAnImage() {
        WebViewReportActivity a = Robolectric.buildActivity(WebViewReportActivity.class, new Intent(app, WebViewReportActivity.class)
                .putExtra("type", "-1").putExtra("id", "6").putExtra("hrefUrl", Urls.BaseHtmlUrl + "h5/report?id=6")).setup().get();
        // Waits until the web view's last loaded URL is an http page, so the report has been
        // requested before it is marked as shown.
        idleUntil(() -> last(a.webView).startsWith("http"));
        shown(a.webView, last(a.webView));
        // Two seconds of looper time let delayed main-thread work run before the share icon's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, a.share_iv.getVisibility());
        click(a, R.id.share_iv);
        // No user is logged in yet, so the share tap is expected to start login rather than show a
        // share board.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login("7", "Ann");
        // The 100 by 100 size in the link does not set the picture's size: the checks below expect
        // the full web view width and its height less the pic_bitmap_dp60 dimension.
        link(a.webView, "playplus://experience-poster?dpr=2&width=100&height=100&x=0&y=0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Choice 1 on the board is expected to map to the WeChat moments platform, checked just
        // below.
        choose(1);
        UMImage image = (UMImage) ShareAction.lastShare.media;
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        assertEquals(a.webView.getWidth(), image.bitmap.getWidth());
        assertEquals(a.webView.getHeight() - a.getResources().getDimensionPixelSize(R.dimen.pic_bitmap_dp60), image.bitmap.getHeight());

        click(a, R.id.share_iv); // later the board opens at once, with the same picture
        choose(0);
        assertEquals(image.bitmap, ((UMImage) ShareAction.lastShare.media).bitmap);
        link(a.webView, "playplus://experience-poster?dpr=2&width=100&height=100&x=0&y=0");
        choose(1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);

        // The page is recorded so the check after the two links can show that neither link
        // replaced it.
        String page = last(a.webView);
        link(a.webView, "playplus://experiments?id=3"); // the report's other links stay in place
        link(a.webView, "playplus://works?innerid=3");
        assertEquals(page, last(a.webView));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
