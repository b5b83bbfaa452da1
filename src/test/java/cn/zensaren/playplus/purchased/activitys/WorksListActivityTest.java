/*
 * Robolectric tests of WorksListActivity, which shows a lesson's works in two ViewPager tabs, each
 * with a bottom button. WorkTrialFragment holds works of type "1" and WorkMixFragment holds type
 * "2". Each test seeds works into the shared state with work(), then starts the activity through
 * start() or open(), passing the lesson id, lock and free flags as extras. It then waits with
 * idleUntil on rows(), which reads -1 until the ViewPager has made a tab. Rows are read through
 * holder(), which scrolls and runs the main looper so the view holder is bound, and taps go
 * through click(), which runs the looper after each one.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.purchased.fragments.WorkMixFragment;
import cn.zensaren.playplus.purchased.fragments.WorkTrialFragment;
import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorksListActivityTest extends ServerTest {

    /**
     * Adds a work to state.works with title "title <id>", one image path and create_time set to
     * time; the lists tested below put the largest create_time first, so time decides row order.
     */
    static State.Work work(State state, String id, String user, String type, String expid, long time) {
        State.Work w = new State.Work(id, user, type, expid);
        w.title = "title " + id;
        w.views.add("images/" + id + ".jpg");
        w.create_time = time;
        state.works.add(w);
        return w;
    }

    /**
     * Every activity gets innerid "i1", which comes back as the inid extra of ReadActivity;
     * setup() runs create, start and resume before the controller is returned, so a test can drive
     * pause and resume later.
     */
    static ActivityController<WorksListActivity> start(String id, String lock, boolean free) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WorksListActivity.class)
                .putExtra("id", id).putExtra("innerid", "i1").putExtra("lock", lock).putExtra("isFree", free);
        return Robolectric.buildActivity(WorksListActivity.class, i).setup();
    }

    static WorksListActivity open(String id, String lock, boolean free) {
        return start(id, lock, free).get();
    }

    /** The page of a tab (experiment works or dubbing works), once the ViewPager has made it. */
    static View tab(WorksListActivity a, Class<? extends Fragment> c) {
        // Only fragments the manager already holds are searched, so a tab the ViewPager has not
        // made yet gives null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        return null;
    }

    static RecyclerView list(View tab) {
        return tab.findViewById(R.id.recyclerView);
    }

    static int rows(WorksListActivity a, Class<? extends Fragment> c) {
        View t = tab(a, c);
        // Gives -1 instead of a count when the tab is missing, so a wait for 0 rows cannot pass
        // before the tab exists.
        return t == null ? -1 : list(t).getAdapter().getItemCount();
    }

    /** The row at this position, scrolled into view. */
    static View holder(RecyclerView list, int position) {
        // Scrolling alone does not bind the row; the looper must run before
        // findViewHolderForAdapterPosition can return it, and a position that is still unbound
        // makes .itemView throw a NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(View tab, int position) {
        return holder(list(tab), position);
    }

    /** A tap, then the main looper runs (ButterKnife lets one click through per looper turn). */
    static void click(View v) {
        // performClick returns false when the view has no click listener, so the assert fails the
        // test for a button that does nothing.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry with this title in the sheet or share board that is showing. */
    static void choose(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest dialog is searched; each item is compared as String.valueOf against the
        // title, and the first match is tapped.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < d.getListView().getCount(); i++) {
            if (title.equals(String.valueOf(d.getListView().getAdapter().getItem(i)))) {
                shadowOf(d).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the sheet");
    }

    @Test
    public void listsTheLessonsWorksPagedAndOpensPublishOrDubbing() {
        login("u1", "Ann");
        // Twelve trial works of lesson e1 at times 1000 to 1011, one type "2" work that fills the
        // dubbing tab, and one work of another lesson that must not show.
        for (int i = 0; i < 12; i++) work(state, "w" + i, "u2", "1", "e1", 1000 + i);
        work(state, "d1", "u2", "2", "e1", 1000);
        work(state, "x1", "u2", "1", "other", 1000);
        JsonObject lesson = new JsonObject();
        lesson.addProperty("count", "0");
        lesson.addProperty("speakid", "s1");
        // The speakid s1 stored for lesson e1 is expected later as the speakid extra of
        // ReadActivity.
        state.lessons.put("e1", lesson);

        ActivityController<WorksListActivity> c = start("e1", "1", false);
        WorksListActivity a = c.get();
        // The first page holds ten of the twelve works.
        idleUntil(() -> rows(a, WorkTrialFragment.class) == 10 && rows(a, WorkMixFragment.class) == 1);
        View trial = tab(a, WorkTrialFragment.class);
        SmartRefreshLayout refresh = trial.findViewById(R.id.refreshLayout);
        // Loading more adds the last two: 10 + 2 = 12.
        refresh.autoLoadMore();
        idleUntil(() -> rows(a, WorkTrialFragment.class) != 10);
        assertEquals(12, rows(a, WorkTrialFragment.class));

        // A newer work at time 2000 followed by a refresh: the list goes back to one page of ten,
        // with w12 on top.
        work(state, "w12", "u2", "1", "e1", 2000);
        refresh.autoRefresh();
        idleUntil(() -> rows(a, WorkTrialFragment.class) != 12);
        assertEquals(10, rows(a, WorkTrialFragment.class));
        assertEquals("title w12", ((TextView) row(trial, 0).findViewById(R.id.title_tv)).getText().toString());

        // Loading more again brings the count to 13, so the reload after resume shows as a change
        // back to 10.
        refresh.autoLoadMore();
        idleUntil(() -> rows(a, WorkTrialFragment.class) != 10);
        // With lock "1" the trial tab's bottom button opens PublishActivity and passes the lesson
        // id as works_id.
        click(trial.findViewById(R.id.bottom_rl));
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("e1", publish.getStringExtra("works_id"));
        // A work by the logged-in user at time 3000 is on top once pause and resume have reloaded
        // the first page.
        work(state, "w13", "u1", "1", "e1", 3000);
        c.pause().resume();
        idleUntil(() -> rows(a, WorkTrialFragment.class) != 13);
        assertEquals(10, rows(a, WorkTrialFragment.class));
        assertEquals("title w13", ((TextView) row(trial, 0).findViewById(R.id.title_tv)).getText().toString());

        click(tab(a, WorkMixFragment.class).findViewById(R.id.bottom_rl));
        // The dubbing tab starts ReadActivity some time after the click, so the start is awaited
        // rather than read at once.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // type is "3", inid is the innerid i1 and speakid is the lesson's s1; joining them lets
        // one assert check all four.
        assertEquals("e1|3|i1|s1", read.getStringExtra("id") + "|" + read.getStringExtra("type") + "|"
                + read.getStringExtra("inid") + "|" + read.getStringExtra("speakid"));
    }

    @Test
    public void bottomButtonIsLockedUnlessFreeOrActive() {
        login("u1", "Ann");
        // Lock "0" without isFree: both bottom buttons start nothing, and no class/getinteraction
        // request is made.
        WorksListActivity locked = open("e1", "0", false);
        idleUntil(() -> rows(locked, WorkTrialFragment.class) == 0 && rows(locked, WorkMixFragment.class) == 0);
        click(tab(locked, WorkTrialFragment.class).findViewById(R.id.bottom_rl));
        click(tab(locked, WorkMixFragment.class).findViewById(R.id.bottom_rl));
        assertNull(shadowOf(locked).getNextStartedActivity());
        assertTrue(state.requests("class/getinteraction").isEmpty());

        // The same lock with isFree true lets the trial tab open PublishActivity.
        WorksListActivity free = open("e1", "0", true);
        idleUntil(() -> rows(free, WorkTrialFragment.class) == 0);
        click(tab(free, WorkTrialFragment.class).findViewById(R.id.bottom_rl));
        assertEquals(PublishActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownWorksWithoutLessonShowPageTwoOnceAndDotsOnlyOnOwnComments() {
        login("u1", "Ann");
        state.users.add(new State.User("u2", "tk2", "Bob"));
        // Twelve works by the logged-in user, each on its own lesson e0 to e11; with an empty
        // lesson id all of them are listed.
        for (int i = 0; i < 12; i++) work(state, "w" + i, "u1", "1", "e" + i, 1000 + i);
        // Bob comments on w11, the newest work, so his comment shows in row 0.
        state.comments.add(new State.Comment("c1", "w11", "u2", "nice"));

        WorksListActivity a = open("", "1", false);
        idleUntil(() -> rows(a, WorkTrialFragment.class) == 10);
        View trial = tab(a, WorkTrialFragment.class);
        RecyclerView comments = row(trial, 0).findViewById(R.id.comment_recyclerView);
        View bobsComment = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("nice", ((TextView) bobsComment.findViewById(R.id.comment_content_tv)).getText().toString());
        // The dot stays hidden on a comment by another user.
        assertEquals(View.GONE, bobsComment.findViewById(R.id.comment_dot_tv).getVisibility());

        ((SmartRefreshLayout) trial.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Page two takes the count from 10 to exactly 12, so its rows are added only once.
        idleUntil(() -> rows(a, WorkTrialFragment.class) != 10);
        assertEquals(12, rows(a, WorkTrialFragment.class));
    }
}
