/*
 * Covers the daily-sentence list screen in two runs. The first run plays the sentence audio and,
 * as a guest, is sent to login on record. It then logs in and, after pause and resume, sees the
 * page reloaded with the new id and token. From there it records, scores, refreshes the page,
 * publishes and ends on the success screen. The second run is already logged in. It follows each
 * kind of page link and checks the screen and extras each one starts, then opens the share panel
 * and shares. controller is kept so the same activity can be paused and resumed.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.mine.activitys.LoginActivity;

import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DailydubbinglistActivityTest extends DailyPageTest {

    private ActivityController<DailydubbinglistActivity> controller;

    private DailydubbinglistActivity open() {
        Intent i = new Intent(app, DailydubbinglistActivity.class)
                .putExtra("hrefUrl", Urls.BaseHtmlUrl + Urls.dailydubbinglistUrl + "d1")
                .putExtra("Url", "http://share.example/d1").putExtra("title", "Daily").putExtra("id", "d1");
        controller = Robolectric.buildActivity(DailydubbinglistActivity.class, i).setup();
        DailydubbinglistActivity a = controller.get();
        idleUntil(() -> lastUrl(a.webView) != null && lastUrl(a.webView).contains("dailydubbinglist?id=d1"));
        settle(); // onCreate and onResume both load the page
        return a;
    }

    @Test
    public void playsRecordsAfterLoginScoresPublishesAndOpensTheSuccessPage() {
        DailydubbinglistActivity a = open();
        // daily-item sets the audio URL that the screen plays. The shadow player only plays a data
        // source it has info for, so 3000 ms of media with no preparation delay is registered
        // under the screen's own mp3Url.
        go(a.webView, "playplus://daily-item?id=d1&mp3url=audios/d1.mp3&imgurl=images/d1.jpg&hasWork=0");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.mp3Url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(a.findViewById(R.id.llMyRecord));
        assertTrue(a.mediaPlayer.isPlaying());

        click(a.findViewById(R.id.llStartRecord));
        // A guest who taps record is sent to login, and no recording starts.
        next(a, LoginActivity.class);
        login("u1", "Ann");
        // Resuming makes the screen reload the page. The reloaded URL puts version before the user
        // parameters and ends with the new user's id and token.
        controller.pause().resume();
        idleUntil(() -> lastUrl(a.webView).contains("dailydubbinglist?id=d1&version=") && lastUrl(a.webView).endsWith("&userid=u1&token=tku1"));
        String score = recordAndScore(a, a.webView);
        String key = "daily_sentence_audios/" + new File(a.saveRecordPath).getName();
        assertTrue(score, score.contains(key));
        assertNotNull(state.object(key));

        go(a.webView, "playplus://daily-scored?success=1");
        assertEquals(View.GONE, a.findViewById(R.id.loading_score).getVisibility());
        // On this screen a successful score also makes the page refresh through reflesh(). The
        // single-sentence screen does not do this.
        assertEquals("javascript:window.reflesh();", lastUrl(a.webView));
        click(a.findViewById(R.id.llPublishRecord));
        assertEquals("javascript:window.publish();", lastUrl(a.webView));

        go(a.webView, "playplus://daily-published?id=d1&workId=w9&share_url=http://share.example/w9&share_title=Mine");
        // Publishing from the list passes share_url on as the Url extra, and the list screen
        // finishes.
        Intent success = next(a, DailyRecordSuccessActivity.class);
        assertEquals(Urls.BaseHtmlUrl + Urls.dailydubbingSuccessUrl + "d1&workId=w9&userid=u1&token=tku1",
                success.getStringExtra("hrefUrl"));
        assertEquals("http://share.example/w9", success.getStringExtra("Url"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageLinksOpenPastSentencesWordCardsDubbingLoginAndShare() {
        login("u1", "Ann");
        DailydubbinglistActivity a = open();
        go(a.webView, "playplus://daily-past?href=http://h5.example/past");
        assertEquals("http://h5.example/past", next(a, DailydubbinglistPastActivity.class).getStringExtra("hrefUrl"));
        // The href keeps only its own id. title and the outer id are separate link parameters.
        // use_userinfo=1 appends userid and token to the href, and the screen reopens itself with
        // top_title set.
        go(a.webView, "playplus://wordcard-detail?href=http://h5.example/card?id=7&title=Cards&id=7&use_userinfo=1");
        Intent card = next(a, DailydubbinglistActivity.class);
        assertEquals("http://h5.example/card?id=7&userid=u1&token=tku1", card.getStringExtra("hrefUrl"));
        assertEquals("Cards", card.getStringExtra("top_title"));
        // daily-record builds the record URL from its id plus the user parameters. wordcard-record
        // has no use_userinfo and passes its href through unchanged.
        go(a.webView, "playplus://daily-record?id=5&use_userinfo=1");
        assertEquals(Urls.BaseHtmlUrl + Urls.dailydubbingUrl + "5&userid=u1&token=tku1",
                next(a, DailydubbingActivity.class).getStringExtra("hrefUrl"));
        go(a.webView, "playplus://wordcard-record?href=http://h5.example/cardrecord?id=7");
        assertEquals("http://h5.example/cardrecord?id=7", next(a, DailydubbingActivity.class).getStringExtra("hrefUrl"));
        // not-login opens login even though a user is logged in here.
        go(a.webView, "playplus://not-login");
        next(a, LoginActivity.class);

        // shared=0 shows the share panel together with the second title line.
        go(a.webView, "playplus://share?share_title=Hi&share_url=http://share.example/x&share_summary=S&shared=0");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlShareContent).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvShareTitle2).getVisibility());
        click(a.findViewById(R.id.wechat_tv));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertEquals("http://share.example/x", ShareAction.lastShare.media.url);
        // After sharing, the page is told through shared() and the panel no longer shows.
        assertEquals("javascript:window.shared();", lastUrl(a.webView));
        assertTrue(a.findViewById(R.id.rlShareContent).getVisibility() != View.VISIBLE);
    }
}
