/*
 * Tests three video screens. ExperimentVideoActivity plays the lesson video, records the step as
 * done and sets the static TrilWebViewActivity.canFinishPlay flag. StudyVideoForUrlActivity plays
 * a given URL, shares it, and steps through the aftervideos JSON on each completion until it
 * finishes. PreviewVideoActivity plays a local file only after its dialog is confirmed.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.net.ConnectivityManager;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import cn.zensaren.playplus.purchased.bean.MediaBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StudyVideoTest extends ServerTest {

    @Test
    public void experimentVideoPlaysLessonVideoAndMarksStepDone() {
        login("7", "Kid");
        network(ConnectivityManager.TYPE_WIFI);
        JsonObject lesson = new JsonObject();
        lesson.addProperty("name", "Rainbow");
        lesson.addProperty("video", "videos/rainbow.mp4");
        state.lessons.put("40", lesson);
        // The static flag is cleared first, so the later assertion shows that this activity set
        // it.
        TrilWebViewActivity.canFinishPlay = false;
        Intent i = new Intent(app, ExperimentVideoActivity.class).putExtra("id", "40").putExtra("type", "1").putExtra("innerid", "35");
        ExperimentVideoActivity a = Robolectric.buildActivity(ExperimentVideoActivity.class, i).setup().get();
        idleUntil(() -> state.completed.contains("7:35"));
        assertTrue(Players.video(a).getVideoPath().contains("videos/rainbow.mp4"));
        assertTrue(TrilWebViewActivity.canFinishPlay);
    }

    @Test
    public void urlVideoWithoutCoverPlaysSharesAndGoesOnToFollowingVideos() {
        network(ConnectivityManager.TYPE_WIFI);
        // aftervideos is a JSON array with one entry, so the first completion switches to "Bees"
        // and the second finishes the activity.
        Intent i = new Intent(app, StudyVideoForUrlActivity.class).putExtra("url", "http://v/a.mp4").putExtra("id", "v1")
                .putExtra("title", "Ants").putExtra("summary", "small").putExtra("share_url", "http://s/v1")
                .putExtra("aftervideos", "[{\"title\":\"Bees\",\"cover\":\"http://c/b.png\",\"id\":\"v2\",\"src\":\"http://v/b.mp4\",\"summary\":\"\"}]");
        StudyVideoForUrlActivity a = Robolectric.buildActivity(StudyVideoForUrlActivity.class, i).setup().get();
        // Playback starts straight after setup with no dialog, with the network set to Wi-Fi.
        assertEquals("http://v/a.mp4", Players.video(a).getVideoPath());
        assertTrue(Players.button(a, "Ants").isShown());

        Players.button(a, "分享").performClick();
        assertTrue(a.findViewById(R.id.rlShareContent).isShown());
        a.findViewById(R.id.wechat_tv).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        // The share URL is shareNewVideoUrl + id "v1" + "&title=" + a fixed prefix + the title,
        // and the description comes from the summary extra.
        assertEquals(Urls.BaseHtmlUrl + Urls.shareNewVideoUrl + "v1&title=宝贝成长进行时:Ants", ShareAction.lastShare.media.url);
        assertEquals("small", ShareAction.lastShare.media.description);

        Players.complete(a);
        assertEquals("http://v/b.mp4", Players.video(a).getVideoPath());
        assertTrue(Players.button(a, "Bees").isShown());
        Players.complete(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewPlaysLocalVideoAfterAskingOnMobileData() {
        // This test calls no network(). A dialog appears and the video path stays null until the
        // dialog's confirm button is clicked.
        MediaBean m = new MediaBean();
        m.videoPath = "/sdcard/DCIM/clip.mp4";
        PreviewVideoActivity a = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(app, PreviewVideoActivity.class).putExtra("data", m)).setup().get();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(Players.video(a).getVideoPath());
        ask.findViewById(R.id.tv_dialog_choose_confirm).performClick();
        assertEquals("/sdcard/DCIM/clip.mp4", Players.video(a).getVideoPath());
        // quit_iv finishes the activity.
        a.findViewById(R.id.quit_iv).performClick();
        assertTrue(a.isFinishing());
    }
}
