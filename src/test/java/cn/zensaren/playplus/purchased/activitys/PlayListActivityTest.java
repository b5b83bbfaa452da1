/*
 * Checks that the clip list for item 50 shows one row per entry in the server's interlist. Tapping
 * a row opens ReadActivity with that row's speakid, and the id, inid and type extras are passed
 * through unchanged.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlayListActivityTest extends ServerTest {

    @Test
    public void listsClipsAndOpensTheChosenOneForDubbing() {
        login("7", "Kid");
        // Two clips are stored for id 50, so the list must show exactly two rows. The second row
        // shows its etitle in ename_tv.
        state.interlists.put("50", (JsonArray) new JsonParser().parse("[{speakid:'s1',title:'你好',etitle:'Hello',imgurl:'img/a.png'},"
                + "{speakid:'s2',title:'再见',etitle:'Bye',imgurl:'img/b.png'}]"));
        Intent i = new Intent(app, PlayListActivity.class).putExtra("id", "50").putExtra("type", "3").putExtra("inid", "60");
        PlayListActivity a = Robolectric.buildActivity(PlayListActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Rows only exist after layout, so Players.rows lays the list out at 480 by 800 on every
        // poll.
        idleUntil(() -> Players.rows(rv) == 2);
        assertEquals("Bye", ((TextView) rv.getChildAt(1).findViewById(R.id.ename_tv)).getText().toString());

        // The second row is tapped so that s2 proves the tap maps to the row's own clip and not to
        // the first one.
        rv.getChildAt(1).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("s2", read.getStringExtra("speakid"));
        assertEquals("50", read.getStringExtra("id"));
        assertEquals("60", read.getStringExtra("inid"));
        assertEquals("3", read.getStringExtra("type"));
    }
}
