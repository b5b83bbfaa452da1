/*
 * Drives the lesson reading screen under Robolectric against the stub server state that ServerTest
 * provides. Setup seeds one lesson, twelve works by other users and one older work by the
 * logged-in user "7", then waits until the header is filled and the first page of ten rows shows.
 * The first test covers the detail request, the top work, paging, a refresh on restart and
 * switching sort order. The second covers a row leaving through the static deletedId, and the dub
 * button that asks for permissions before it opens ComposeActivity.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.net.ConnectivityManager;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadActivityTest extends ServerTest {
    private ActivityController<ReadActivity> controller;
    private ReadActivity a;
    private RecyclerView rv;

    @Before
    public void lessonWithWorks() {
        login("7", "Kid");
        network(ConnectivityManager.TYPE_WIFI);
        JsonObject lesson = new JsonObject();
        lesson.addProperty("name", "打招呼");
        lesson.addProperty("ename", "Greeting");
        lesson.addProperty("summary", "Say hi");
        lesson.addProperty("video", "videos/hi.mp4");
        state.lessons.put("50", lesson);
        // Ids come from "10" + k, so they run 100 to 109, then 1010 and 1011, with create times
        // 1000 to 1011; 1011 is the newest, which is why the newest sort shows it first.
        for (int k = 0; k < 12; k++) {
            state.users.add(new State.User("u" + k, "t" + k, "Kid" + k));
            State.Work w = new State.Work("10" + k, "u" + k, "2", "50");
            w.create_time = 1000 + k;
            state.works.add(w);
        }
        // The user's own work is older (900) and gets one like from u1; the header's top-work
        // block shows this work, with "1" in bd_detail_tv.
        State.Work mine = new State.Work("200", "7", "2", "50");
        mine.create_time = 900;
        state.works.add(mine);
        state.likes.add(new State.Like("200", "u1"));
        // deletedId is static and WorkDetailTest leaves it set to "wV", so it is cleared before
        // the activity is built.
        ReadActivity.deletedId = "";
        Intent i = new Intent(app, ReadActivity.class).putExtra("id", "50").putExtra("type", "3").putExtra("inid", "60").putExtra("speakid", "s1");
        controller = Robolectric.buildActivity(ReadActivity.class, i).setup();
        a = controller.get();
        rv = a.findViewById(R.id.recyclerView);
        // Thirteen works exist, but only the first page of ten is loaded at this point.
        idleUntil(() -> "Greeting".equals(text(R.id.ename_tv)) && Players.ids(rv).size() == 10);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call checks a newer
     * start and returns null when none is left.
     */
    private Intent opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsLessonTopWorkAndPagedListsThatOpenWorks() {
        State.Request detail = state.requests("class/workssort").get(0);
        assertEquals("3", detail.params.get("type"));
        assertEquals("s1", detail.params.get("speakid"));
        assertTrue(Players.video(a).getVideoPath().contains("videos/hi.mp4"));
        assertEquals("Kid", text(R.id.name_tv));
        assertEquals("1", text(R.id.bd_detail_tv));
        a.findViewById(R.id.user_rl).performClick();
        assertEquals("200", opened(a).getStringExtra("id"));

        // Scrolling to the last row of the first page brings in the second page: 10 + 3 = 13 rows.
        rv.scrollToPosition(9);
        Players.rows(rv);
        idleUntil(() -> Players.ids(rv).size() == 13);
        assertEquals("200", Players.ids(rv).get(0));
        rv.scrollToPosition(0);
        Players.rows(rv);
        rv.getChildAt(1).performClick();
        assertEquals(Players.ids(rv).get(1), opened(a).getStringExtra("id"));

        List<String> before = Players.ids(rv);
        // A full stop and restart cycle fetches the detail again, giving a second workssort
        // request. The list must keep its rows and their order.
        controller.pause().stop().restart().start().resume();
        idleUntil(() -> state.requests("class/workssort").size() == 2);
        settle();
        assertEquals(before, Players.ids(rv));

        // The newest sort reloads from page 1 with sort "2", so there are ten rows again and
        // "1011" comes first. Going back to bd_tv restores the earlier order.
        a.findViewById(R.id.new_tv).performClick();
        idleUntil(() -> Players.ids(rv).size() == 10 && Players.ids(rv).get(0).equals("1011"));
        State.Request newest = state.requests("class/getsort").get(state.requests("class/getsort").size() - 1);
        assertEquals("2", newest.params.get("sort"));
        assertEquals("1", newest.params.get("page"));
        a.findViewById(R.id.bd_tv).performClick();
        assertEquals(before, Players.ids(rv));
    }

    @Test
    public void deletedWorkLeavesListAndDubAsksForMicrophoneThenOpensCompose() {
        // No server change is made: setting the static id and running pause/resume alone drops the
        // row, so ten rows become nine.
        ReadActivity.deletedId = "103";
        controller.pause().resume();
        assertEquals(9, Players.ids(rv).size());
        assertTrue(!Players.ids(rv).contains("103"));

        a.findViewById(R.id.bottom_rl).performClick();
        // The permission request comes first; no activity is started until the result arrives.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 with grant results 0 (PackageManager.PERMISSION_GRANTED) stands in for
        // the user accepting both permissions.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        Intent compose = shadowOf(a).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
        // speakid and inid come from the launching intent, while the video path and name come from
        // the lesson stored in state.
        assertEquals("s1", compose.getStringExtra("speakid"));
        assertEquals("videos/hi.mp4", compose.getStringExtra("orgin_video"));
        assertEquals("50", compose.getStringExtra("id"));
        assertEquals("60", compose.getStringExtra("inid"));
        assertEquals("打招呼", compose.getStringExtra("name"));
    }
}
