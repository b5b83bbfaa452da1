/*
 * Checks the works screen against the stub server. Own works of type "1" fill a paged list in
 * WorkTrialFragment, and the one own type "2" work fills WorkMixFragment. The daily tab loads a
 * page for the user. Deleting the newest work from its menu removes it on the server and from the
 * list. Helpers find each tab by fragment class through the activity's fragment manager.
 */
package cn.zensaren.playplus.mine.activitys;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.purchased.fragments.DailyRecordFragment;
import cn.zensaren.playplus.purchased.fragments.WorkMixFragment;
import cn.zensaren.playplus.purchased.fragments.WorkTrialFragment;
import cn.zensaren.playplus.widget.MyWebView;
import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyWorksActivityTest extends ServerTest {

    /**
     * Adds a work for the given user and type, with a title and one image made from its id;
     * create_time decides its place in the list.
     */
    private void work(String id, String user, String type, long time) {
        State.Work w = new State.Work(id, user, type, "e1");
        w.title = "title " + id;
        w.views.add("images/" + id + ".jpg");
        w.create_time = time;
        state.works.add(w);
    }

    private static View tab(MyWorksActivity a, Class<? extends Fragment> c) {
        // Returns the view of the first attached fragment of that class, or null while none is
        // added.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        return null;
    }

    private static RecyclerView list(MyWorksActivity a, Class<? extends Fragment> c) {
        View t = tab(a, c);
        return t == null ? null : (RecyclerView) t.findViewById(R.id.recyclerView);
    }

    private static int rows(MyWorksActivity a, Class<? extends Fragment> c) {
        RecyclerView l = list(a, c);
        // -1 means the tab or its list is not there yet, so a wait keeps polling instead of
        // failing on null.
        return l == null ? -1 : l.getAdapter().getItemCount();
    }

    @Test
    public void ownWorksPagedDailyPageAndDeleteOwnWork() {
        login("7", "Tom");
        // Eleven own works with create_time 1000 to 1010, so a first page of ten leaves one for
        // the next page.
        for (int i = 0; i < 11; i++) work("w" + i, "7", "1", 1000 + i);
        work("x1", "8", "1", 3000);   // someone else's
        work("d1", "7", "2", 1000);   // own dubbing work

        MyWorksActivity a = Robolectric.buildActivity(MyWorksActivity.class).setup().get();
        // The trial list must show ten of the eleven before loading more; the mix tab gets only
        // d1, since x1 belongs to user 8.
        idleUntil(() -> rows(a, WorkTrialFragment.class) == 10 && rows(a, WorkMixFragment.class) == 1);
        ((SmartRefreshLayout) tab(a, WorkTrialFragment.class).findViewById(R.id.refreshLayout)).autoLoadMore();
        // Waits for any change from ten rather than exactly eleven, so a wrong count fails the
        // assertion below instead of timing out.
        idleUntil(() -> rows(a, WorkTrialFragment.class) != 10);
        assertEquals(11, rows(a, WorkTrialFragment.class));

        MyWebView daily = tab(a, DailyRecordFragment.class).findViewById(R.id.webView);
        idleUntil(() -> daily.getUrl() != null);
        assertEquals(Urls.BaseHtmlUrl + "h5/dailydubbingmyindex?userid=7&token=tk7", daily.getUrl());

        // w10 has the largest create_time, 1010, so newest-first order puts it at position 0.
        View newest = list(a, WorkTrialFragment.class).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("title w10", ((TextView) newest.findViewById(R.id.title_tv)).getText().toString());
        newest.findViewById(R.id.top_dot_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除", sheet.getListView().getAdapter().getItem(0));
        shadowOf(sheet).clickOnItem(0);
        // After deletion the list is back to ten rows and the stub server no longer holds w10.
        idleUntil(() -> rows(a, WorkTrialFragment.class) == 10);
        assertNull(state.work("w10"));
    }
}
