package cn.zensaren.playplus.purchased.activitys;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.purchased.bean.WorksSort;

import static org.robolectric.Shadows.shadowOf;

/** What a user sees and does on the dubbing and video screens: the player in @id/app_video_box, lists, pages, time. */
final class Players {
    /**
     * Holds only static helpers.
     */
    private Players() { }

    static ShadowVideoView video(Activity a) {
        // With no text, find returns the first VideoView inside app_video_box.
        return shadowOf((VideoView) find(a.findViewById(R.id.app_video_box), null));
    }

    /** The first view with this text (a TextView, or its parent when the text sits in a button layout). */
    static View button(Activity a, String text) {
        return find(a.findViewById(R.id.app_video_box), text);
    }

    /** Ends the current video as the player would. */
    static void complete(Activity a) {
        // The listener receives null for its player, so this works only while the screen's
        // listener ignores that argument.
        video(a).getOnCompletionListener().onCompletion(null);
    }

    /** The works ids of a list's rows, in order. */
    @SuppressWarnings("unchecked")
    static List<String> ids(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        // Assumes the list's adapter is a BaseQuickAdapter over WorksSort.
        for (WorksSort w : ((BaseQuickAdapter<WorksSort, ?>) rv.getAdapter()).getData()) ids.add(w.works_id);
        return ids;
    }

    /** Lays out a list as the screen would draw it, and counts the rows shown. */
    static int rows(RecyclerView rv) {
        // Only rows laid out in the 480x800 area become children, so rows past it are not counted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildCount();
    }



    /** Lets time pass on the screen (timers, delayed steps) until the condition holds, as idleUntil does for replies. */
    static void advanceUntil(ServerTest.Condition c) {
        // Looper time moves in 100 ms steps between checks of the condition.
        ServerTest.runUntil(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)), c);
    }

    /** The page of a sentence ("k/N" on it) in a laid-out pager. */
    static View page(ViewGroup pager, String pos) {
        // A ViewPager keeps only pages near the current one as children, so a far page returns
        // null.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.pos_tv);
            if (t != null && pos.contentEquals(t.getText())) return pager.getChildAt(i);
        }
        return null;
    }

    private static View find(View v, String text) {
        // A null text matches a VideoView. Otherwise it matches a TextView whose text is equal.
        if (text == null ? v instanceof VideoView : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                // A match without its own click listener gives way to a clickable parent, so the
                // returned view is the one a tap acts on.
                if (f != null) return f.hasOnClickListeners() || !(g.hasOnClickListeners()) ? f : g;
            }
        }
        return null;
    }
}
