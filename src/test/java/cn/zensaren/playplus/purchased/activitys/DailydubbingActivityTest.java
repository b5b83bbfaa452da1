/*
 * Follows one daily-sentence recording from the record screen to the success screen. The page
 * loads with the user's id and token. The recording is uploaded under daily_sentence_audios/ and
 * scored. The page's daily-scored and daily-published links then drive publishing and the
 * hand-off. Finally the success screen shares to both platforms and closes. go() feeds page links
 * to the screen's WebViewClient, and each call from screen to page is read back as the last
 * javascript: URL loaded.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;

import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DailydubbingActivityTest extends DailyPageTest {

    @Test
    public void recordsScoresPublishesThenTheSuccessPageSharesAndCloses() {
        login("u1", "Ann");
        // The cover bytes are stored on the server, so share_cover below points at a URL that
        // answers and the share can carry a thumb.
        state.objects.put("images/c.jpg", new byte[]{1, 2, 3});
        String cover = server.url() + "images/c.jpg";
        DailydubbingActivity a = Robolectric.buildActivity(DailydubbingActivity.class, new Intent(app, DailydubbingActivity.class)
                .putExtra("hrefUrl", Urls.BaseHtmlUrl + Urls.dailydubbingUrl + "5&userid=u1&token=tku1")).setup().get();
        // version is appended after the token, so only this part of the loaded URL is matched.
        idleUntil(() -> lastUrl(a.webView) != null && lastUrl(a.webView).contains("dailydubbing?id=5&userid=u1&token=tku1&version="));

        String score = recordAndScore(a, a.webView);
        // The upload key is the folder plus the local recording's file name, and the getScore call
        // must name it.
        String key = "daily_sentence_audios/" + new File(a.saveRecordPath).getName();
        assertTrue(score, score.contains(key));
        assertNotNull(state.object(key));

        go(a.webView, "playplus://daily-scored?success=1");
        // A successful score hides the loading indicator but keeps the screen open. Only the
        // published link finishes it.
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.findViewById(R.id.loading_score).getVisibility());
        click(a.findViewById(R.id.llPublishRecord));
        assertEquals("javascript:window.publish();", lastUrl(a.webView));

        go(a.webView, "playplus://daily-published?id=5&workId=w9&share_url=http://share.example/w9&share_title=Mine&share_cover=" + cover);
        assertTrue(a.isFinishing());
        Intent done = next(a, DailyRecordSuccessActivity.class);
        // The success URL is rebuilt from the link's id and workId plus the user's id and token.
        assertEquals(Urls.BaseHtmlUrl + Urls.dailydubbingSuccessUrl + "5&workId=w9&userid=u1&token=tku1", done.getStringExtra("hrefUrl"));

        DailyRecordSuccessActivity s = Robolectric.buildActivity(DailyRecordSuccessActivity.class, done).setup().get();
        idleUntil(() -> lastUrl(s.webView) != null && lastUrl(s.webView).contains("dailydubbingsuccess?id=5"));
        // Cleared so that the wait below only sees a share made from this screen.
        ShareAction.lastShare = null;
        click(s.findViewById(R.id.llShare_wx));
        // The page is told about the share and the panel is hidden at once. The share itself
        // arrives later, which is why the next line waits.
        assertEquals("javascript:window.shared();", lastUrl(s.webView));
        assertEquals(View.GONE, s.findViewById(R.id.rlShare).getVisibility());
        idleUntil(() -> ShareAction.lastShare != null);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertEquals("http://share.example/w9", ShareAction.lastShare.media.url);
        assertEquals("Mine", ShareAction.lastShare.media.title);
        assertNotNull(ShareAction.lastShare.media.thumb);
        click(s.findViewById(R.id.llShare_cirl));
        idleUntil(() -> ShareAction.lastShare.platform == SHARE_MEDIA.WEIXIN_CIRCLE);

        click(s.findViewById(R.id.back_ll));
        assertTrue(s.isFinishing());
    }
}
