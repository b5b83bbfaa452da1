/*
 * Drives the dubbing recorder, which has one page per sentence of dubbing s1. Once every sentence
 * is recorded, the bottom button uploads the recordings and opens the new work in
 * ComposeResultActivity. openScript logs in and seeds the stub server with lesson 50 and a
 * two-sentence dubbing. It also reports WiFi and makes every media source 300 ms long before
 * opening the screen. Recording, listening and playing switch the shared video between the
 * original and the mute file. A failed compose must keep the screen open with its progress dialog
 * closed, and a later try can still succeed.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.net.ConnectivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = SpeakingMicrophone.class)
public class ComposeActivityTest extends ServerTest {
    private ComposeActivity a;
    private ViewPager pager;

    @Before
    public void openScript() {
        login("7", "Kid");
        state.lessons.put("50", (JsonObject) new JsonParser().parse("{name:'打招呼'}"));
        // Two sentences with stop_time 1.0 and 2.5 and lenght 0.3 each; read_e carries markup the
        // page must strip.
        state.dubbings.put("s1", (JsonObject) new JsonParser().parse("{video:'videos/hi.mp4',n_video:'videos/hi_mute.mp4',img:'img/hi.png',"
                + "voice:[{read_e:'<b>Hi</b>',read_c:'你好',stop_time:'1.0',lenght:'0.3'},{read_e:'Bye',read_c:'再见',stop_time:'2.5',lenght:'0.3'}]}"));
        network(ConnectivityManager.TYPE_WIFI);
        // MediaInfo(300, 0): every source lasts 300 ms and is prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent i = new Intent(app, ComposeActivity.class).putExtra("id", "50").putExtra("inid", "60").putExtra("speakid", "s1")
                .putExtra("name", "打招呼").putExtra("orgin_video", "videos/hi.mp4");
        a = Robolectric.buildActivity(ComposeActivity.class, i).setup().get();
        pager = a.findViewById(R.id.viewPager);
        // Both pages are ready once the page labelled "2/2" exists.
        idleUntil(() -> Players.page(pager, "2/2") != null);
    }

    private String bottom() {
        return ((TextView) a.findViewById(R.id.bottom_tv)).getText().toString();
    }

    /** Records a sentence and waits until it stops by itself: its "listen" button turns green. */
    private void record(String pos) {
        View page = Players.page(pager, pos);
        // Recording plays the original video; the wait ends when the listen button turns to the
        // green icon, which marks the sentence as recorded.
        page.findViewById(R.id.record_iv).performClick();
        assertTrue(Players.video(a).getVideoPath().contains("videos/hi.mp4"));
        ImageView listen = page.findViewById(R.id.voice_iv);
        Players.advanceUntil(() -> shadowOf(listen.getDrawable()).getCreatedFromResId() == R.drawable.compose_voice_green_icon);
    }

    @Test
    public void recordsEverySentenceListensAndComposesIntoNewWork() {
        View first = Players.page(pager, "1/2");
        assertEquals("Hi", ((TextView) first.findViewById(R.id.e_title)).getText().toString());
        assertEquals("完成1/2", bottom());
        a.findViewById(R.id.bottom_rl).performClick();
        // With a sentence still unrecorded, the bottom button only shows a toast.
        assertEquals("你还有未完成录音的片段不能合成", ShadowToast.getTextOfLatestToast());

        record("1/2");
        // The bottom label reads the same after the first recording as before it.
        assertEquals("完成1/2", bottom());
        a.findViewById(R.id.back_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定放弃这段配音", shadowOf(ask).getMessage().toString());
        // The negative button keeps the recorder open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(!a.isFinishing());

        // Listening plays the mute video, while the play button switches back to the original.
        first.findViewById(R.id.voice_iv).performClick();
        assertTrue(Players.video(a).getVideoPath().contains("videos/hi_mute.mp4"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.findViewById(R.id.play_iv).performClick();
        assertTrue(Players.video(a).getVideoPath().contains("videos/hi.mp4"));

        pager.setCurrentItem(1);
        // Idling 500 ms lets the page change settle before the second sentence is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        record("2/2");
        // With both sentences recorded, the bottom label changes to the compose label.
        assertEquals("合成", bottom());
        a.findViewById(R.id.bottom_rl).performClick();
        // Composing finishes the recorder and opens the result screen for the work the server
        // created.
        Players.advanceUntil(() -> a.isFinishing());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ComposeResultActivity.class.getName(), result.getComponent().getClassName());
        State.Work work = state.works.get(0);
        assertEquals(work.works_id, result.getStringExtra("id"));
        assertEquals("60", result.getStringExtra("inid"));
        assertEquals("s1", work.speakid);
        assertEquals("50", work.expid);
        assertEquals(2, work.voices.size());
        // The second voice is named voiceFile_2, and its file must end in .arm and hold more than
        // 6 bytes.
        assertEquals("voiceFile_2", work.voices.get(1).name);
        assertTrue(work.voices.get(1).filename.endsWith(".arm") && work.voices.get(1).size > 6);
    }

    @Test
    public void failedComposeStaysOnRecorderAndClosesProgress() {
        record("1/2");
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        record("2/2");
        // Without the dubbing the server answers compose with an error; it is kept so the third
        // try can restore it.
        JsonObject dubbing = state.dubbings.remove("s1");
        a.findViewById(R.id.bottom_rl).performClick();
        Players.advanceUntil(() -> "配音不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Six more seconds of idling show that no launch or finish follows the error later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!a.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());

        String api = Urls.BaseUrl;
        // Nothing normally listens on port 1 of localhost, so this compose fails at the network
        // level.
        Urls.BaseUrl = "http://localhost:1/api/";
        a.findViewById(R.id.bottom_rl).performClick();
        Players.advanceUntil(() -> "合成失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        state.dubbings.put("s1", dubbing); // a third try that works opens the work it made
        Urls.BaseUrl = api;
        a.findViewById(R.id.bottom_rl).performClick();
        Players.advanceUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(state.works.get(0).works_id, shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }
}
