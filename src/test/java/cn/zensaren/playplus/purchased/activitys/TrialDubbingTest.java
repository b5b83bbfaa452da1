/*
 * Tests the trial lesson flow with SpeakingMicrophone in place of the recorder. Setup seeds a
 * trial lesson and its dubbing script, which has a single voice line. The first test lists the
 * trial's works, deletes the user's own work from its detail screen, sees the list shrink on
 * return and starts ComposeTrialActivity. The second records one take, uploads it, checks the
 * stored work and lets ComposeResultActivity play the trial video.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.net.ConnectivityManager;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = SpeakingMicrophone.class)
public class TrialDubbingTest extends ServerTest {

    @Before
    public void trialLesson() {
        login("7", "Kid");
        network(ConnectivityManager.TYPE_WIFI);
        // Gson's JsonParser.parse is lenient, so unquoted keys and single-quoted strings parse.
        state.trials.put("t1", (JsonObject) new JsonParser().parse("{id:'t1',speakid:'ts1',name:'试听',ename:'Trial',"
                + "cover:'http://img/t1.png',video:'http://v/t1.mp4',csubtitle:'',esubtitle:''}"));
        // One voice entry gives one compose page, labelled "1/1", and one voice in the uploaded
        // work. The key "lenght" is kept as the stub data spells it.
        state.trialDubbings.put("t1", (JsonObject) new JsonParser().parse("{video:'http://v/t1.mp4',n_video:'http://v/t1_mute.mp4',"
                + "cover:'http://img/t1.png',voice:[{read_e:'Hello',read_c:'你好',stop_time:'1.0',lenght:'0.3'}]}"));
        // deletedId is static, so it is cleared so that it cannot drop rows in this run.
        ReadTrialActivity.deletedId = "";
    }

    @Test
    public void trialLessonPlaysListsWorksDeletesOwnWorkAndStartsDubbing() {
        // Both works are type "3" on trial "t1", and only "400" belongs to user "7".
        state.works.add(new State.Work("400", "7", "3", "t1"));
        state.works.add(new State.Work("401", "u1", "3", "t1"));
        Intent i = new Intent(app, ReadTrialActivity.class).putExtra("id", "t1").putExtra("inid", "61").putExtra("speakid", "ts1");
        ActivityController<ReadTrialActivity> c = Robolectric.buildActivity(ReadTrialActivity.class, i).setup();
        ReadTrialActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        idleUntil(() -> "试听".equals(((TextView) a.findViewById(R.id.zname_tv)).getText().toString()) && Players.ids(rv).size() == 2);
        a.findViewById(R.id.play_iv).performClick();
        assertEquals("http://v/t1.mp4", Players.video(a).getVideoPath());

        Players.rows(rv);
        // Row order is not fixed here, so the row is found by the index of "400".
        rv.getChildAt(Players.ids(rv).indexOf("400")).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkDetailTrailActivity.class.getName(), detail.getComponent().getClassName());
        // The list is paused and stopped as if the detail screen covered it, so the later restart
        // and resume is the point where the deleted work is dropped.
        c.pause().stop();
        WorkDetailTrailActivity d = Robolectric.buildActivity(WorkDetailTrailActivity.class, detail).setup().get();
        View more = d.findViewById(R.id.top_dot_tv);
        idleUntil(() -> more.getVisibility() == View.VISIBLE);
        // The more button appears only after the single worksinfo request has loaded the work.
        assertEquals(1, state.requests("appapplet/worksinfo").size());
        more.performClick();
        // Idling lets the dialog appear before its item is clicked. Item 0 deletes the work, as
        // the null state.work("400") shows.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idleUntil(d::isFinishing);
        assertEquals(null, state.work("400"));
        c.restart().start().resume();
        // The row count is checked right after resume, with no wait: two rows become one.
        assertEquals(1, Players.ids(rv).size());

        a.findViewById(R.id.bottom_rl).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 with grant results 0 (PERMISSION_GRANTED) stands in for the user
        // accepting.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        Intent compose = shadowOf(a).getNextStartedActivity();
        assertEquals(ComposeTrialActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("t1", compose.getStringExtra("id"));
        assertEquals("ts1", compose.getStringExtra("speakid"));
    }

    @Test
    public void trialComposeUploadsTakeAndResultPlaysTrialWork() {
        Intent i = new Intent(app, ComposeTrialActivity.class).putExtra("id", "t1").putExtra("inid", "61").putExtra("speakid", "ts1")
                .putExtra("name", "试听").putExtra("orgin_video", "http://v/t1.mp4");
        ComposeTrialActivity a = Robolectric.buildActivity(ComposeTrialActivity.class, i).setup().get();
        idleUntil(() -> Players.page(a.findViewById(R.id.viewPager), "1/1") != null);
        View page = Players.page(a.findViewById(R.id.viewPager), "1/1");
        page.findViewById(R.id.record_iv).performClick();
        ImageView listen = page.findViewById(R.id.voice_iv);
        // record_iv starts a take, and SpeakingMicrophone supplies the level and the file. The
        // test advances until the listen button shows the green voice drawable.
        Players.advanceUntil(() -> shadowOf(listen.getDrawable()).getCreatedFromResId() == R.drawable.compose_voice_green_icon);
        // bottom_rl uploads the takes. The activity finishes and starts the result screen with
        // type "trial" and the new work's id.
        a.findViewById(R.id.bottom_rl).performClick();
        Players.advanceUntil(a::isFinishing);

        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals("trial", result.getStringExtra("type"));
        State.Work w = state.work(result.getStringExtra("id"));
        // The stored work keeps type "3", the trial id as expid, the speakid and exactly one
        // voice, matching the script's single line.
        assertEquals("3", w.type);
        assertEquals("t1", w.expid);
        assertEquals("ts1", w.speakid);
        assertEquals(1, w.voices.size());

        ComposeResultActivity r = Robolectric.buildActivity(ComposeResultActivity.class, result).setup().get();
        // The result screen records inid "61" as done for user "7", loads my works once and plays
        // the trial's original video.
        idleUntil(() -> state.completed.contains("7:61") && Players.video(r).getVideoPath() != null);
        assertEquals(1, state.requests("appapplet/getmyworks").size());
        assertEquals("http://v/t1.mp4", Players.video(r).getVideoPath());
    }
}
