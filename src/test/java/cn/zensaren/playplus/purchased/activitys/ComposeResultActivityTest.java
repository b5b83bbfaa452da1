/*
 * Drives the compose-result screen against the server state from ServerTest. User 7, on Wi-Fi,
 * opens the result of work 300 within step 60. The test waits until the screen has reported the
 * step done and loaded the work's video, then taps the Moments share row and checks the share that
 * reaches ShareAction.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.net.ConnectivityManager;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ComposeResultActivityTest extends ServerTest {

    @Test
    public void marksStepDonePlaysNewWorkAndSharesItToMoments() throws Exception {
        login("7", "Kid");
        network(ConnectivityManager.TYPE_WIFI);
        // Work 300 belongs to user 7. Its first view is the video the player must load, and its
        // img key is stored below so the share can fetch a thumbnail.
        State.Work w = new State.Work("300", "7", "2", "50");
        w.views.add("videos/w300.mp4");
        w.img = "img/w300.png";
        state.works.add(w);
        state.objects.put("img/w300.png", png());
        // Cleared first, so the later assertion shows that this screen set the flag again.
        TrilWebViewActivity.canFinishSpeak = false;
        Intent i = new Intent(app, ComposeResultActivity.class).putExtra("id", "300").putExtra("inid", "60").putExtra("name", "打招呼");
        ComposeResultActivity a = Robolectric.buildActivity(ComposeResultActivity.class, i).setup().get();
        // completed holds "user:step" entries, so "7:60" is user 7 with the inid extra 60.
        idleUntil(() -> state.completed.contains("7:60") && Players.video(a).getVideoPath() != null);
        assertTrue(Players.video(a).getVideoPath().contains("videos/w300.mp4"));
        assertTrue(TrilWebViewActivity.canFinishSpeak);

        a.findViewById(R.id.wechat_line_tv).performClick();
        // The share does not happen at once, so main-looper time is moved on in 100 ms slices
        // until a share is recorded.
        Players.advanceUntil(() -> ShareAction.lastShare != null);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        assertEquals(Urls.BaseHtmlUrl + Urls.shareVideoUrl + "300", ShareAction.lastShare.media.url);
        assertEquals("我在小怪艾克APP中完成了配音作品《打招呼》，速来围观！", ShareAction.lastShare.media.description);
        assertNotNull(ShareAction.lastShare.media.thumb);
    }
}
