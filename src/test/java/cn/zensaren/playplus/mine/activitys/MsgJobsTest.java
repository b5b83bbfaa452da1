package cn.zensaren.playplus.mine.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.purchased.activitys.ImageWorkDetailActivity;
import cn.zensaren.playplus.purchased.activitys.WorkDetailActivity;
import playplus.stub.State;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MsgJobsTest extends ServerTest {

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    /**
     * Type "2" works get a video as their view, and every other type reuses the cover image.
     */
    private State.Work work(String id, String type, String expid) {
        State.Work w = new State.Work(id, "7", type, expid);
        w.img = "images/" + id + ".jpg";
        w.views.add("2".equals(type) ? "videos/" + id + ".mp4" : w.img);
        state.works.add(w);
        return w;
    }

    /** The badge number shown over a row's arrow ("" while none shows). */
    private static String badge(View arrow) {
        // The badge is a sibling of the arrow inside the arrow's parent. A hidden badge counts as
        // none.
        ViewGroup box = (ViewGroup) arrow.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View b = box.getChildAt(i);
            if (b instanceof QBadgeView && b.getVisibility() == View.VISIBLE) return ((TextView) b).getText().toString();
        }
        return "";
    }

    private static String badges(MsgListActivity a) {
        // Like, comment and notice counts in that order, joined by spaces, so "  " means that no
        // badge shows.
        return badge(a.zan_arrow_iv) + " " + badge(a.comment_arrow_iv) + " " + badge(a.notify_arrow_iv);
    }

    /** Opens the list screen that a tap on the row of the message index starts, once its rows have arrived. */
    private <T extends Activity> T open(MsgListActivity index, int row, Class<T> screen, int rows) {
        // The tap only records the intent, so the list screen is built from it here.
        index.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        T a = Robolectric.buildActivity(screen, shadowOf(index).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Waits for exactly rows items, so a list with extra rows does not pass.
        idleUntil(() -> list.getAdapter().getItemCount() == rows);
        return a;
    }

    private Intent tapRow(Activity a, int position, String text, int textId) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The holder is null for a row that is not laid out, so only positions on the first screen
        // are used.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(text, ((TextView) row.findViewById(textId)).getText().toString());
        row.performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void countsShowAsBadgesAndEachListOpensWhatItsRowIsAbout() {
        login("7", "Tom");
        State.User ann = new State.User("8", "tk8", "Ann");
        ann.face = "images/ann.png";
        state.users.add(ann);
        work("101", "1", "");      // image work
        work("102", "2", "e1");    // dubbing work
        work("103", "4", "d2");    // daily sentence work (expid = the daily sentence)
        state.likes.add(new State.Like("101", "8"));
        state.likes.add(new State.Like("103", "8"));
        state.likes.add(new State.Like("102", "7")); // own like: no message
        state.comments.add(new State.Comment("201", "102", "8", "Nice"));
        state.dailies.add(json("{id:'d1',imgurl:'images/d1.jpg',mp3url:'audio/d1.mp3',mp3title:'t1',etitle:'One'}"));
        state.dailies.add(json("{id:'d2',imgurl:'images/d2.jpg',mp3url:'audio/d2.mp3',mp3title:'t2',etitle:'Two'}"));
        state.notices.add(json("{id:'1',href:'http://localhost/h5/notice1',title:'New course',summary:'s',"
                + "img:'images/n.png',create_time:'1700000000'}"));

        ActivityController<MsgListActivity> c = Robolectric.buildActivity(MsgListActivity.class).setup();
        MsgListActivity index = c.get();
        // Waits on the notice badge, then checks all three. "2 1 1" is two likes from another user
        // (the own like is excluded), one comment and one notice.
        idleUntil(() -> !badge(index.notify_arrow_iv).isEmpty());
        assertEquals("2 1 1", badges(index));

        MsgZanListActivity likes = open(index, R.id.zan_rl, MsgZanListActivity.class, 2);
        // Row 0 is the like on work 103, a daily sentence work, so it opens the daily list for its
        // expid d2, titled with that sentence's etitle.
        Intent daily = tapRow(likes, 0, "Ann 给您点赞了", R.id.name_tv);
        assertEquals(DailydubbinglistActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals(cn.zensaren.playplus.base.Urls.BaseHtmlUrl + "h5/dailydubbinglist?id=d2&userid=7&token=tk7",
                daily.getStringExtra("hrefUrl"));
        assertEquals("Two d2", daily.getStringExtra("title") + " " + daily.getStringExtra("id"));
        Intent image = tapRow(likes, 1, "Ann 给您点赞了", R.id.name_tv);
        assertEquals(ImageWorkDetailActivity.class.getName() + " 101", image.getComponent().getClassName() + " " + image.getStringExtra("id"));

        MsgCommentListActivity comments = open(index, R.id.comment_rl, MsgCommentListActivity.class, 1);
        Intent video = tapRow(comments, 0, "评论了你：Nice", R.id.comment_tv);
        assertEquals(WorkDetailActivity.class.getName() + " 102", video.getComponent().getClassName() + " " + video.getStringExtra("id"));

        MsgNotifyListActivity notices = open(index, R.id.notify_rl, MsgNotifyListActivity.class, 1);
        Intent page = tapRow(notices, 0, "New course", R.id.title_tv);
        assertEquals(WebViewActivity.class.getName() + " http://localhost/h5/notice1",
                page.getComponent().getClassName() + " " + page.getStringExtra("hrefUrl"));

        // Resuming reloads the counts, and opening each list has marked it read, so every badge
        // clears.
        c.pause().resume(); // back on the index, everything has been read
        idleUntil(() -> badges(index).equals("  "));
    }
}
