/*
 * Feeds MyReceiver the broadcast for an opened notification and checks which screen each payload
 * starts. A daily sentence push opens that sentence's list page, and any other push opens Home.
 * Without a stored user, any push opens LoginActivity.
 */
package cn.zensaren.playplus.mine.receiver;

import android.content.Intent;

import com.google.gson.JsonParser;

import org.junit.Test;

import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import com.common.base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyReceiverTest extends ServerTest {

    /** JPush's broadcast when the user opens a notification carrying this payload; returns the screen it opens. */
    private Intent open(String extra) {
        // Calls onReceive directly with the app context; the category is the app's package and the
        // payload goes under the extra key.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        // The launch may follow async work, so the test waits for it to be queued on the
        // application.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent i = shadowOf(app).getNextStartedActivity();
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return i;
    }

    @Test
    public void dailySentencePushOpensThatSentence() {
        login("7", "Tom");
        state.dailies.add(new JsonParser().parse("{id:'d1',imgurl:'images/d1.jpg',mp3url:'a/d1.mp3',mp3title:'t',etitle:'One'}").getAsJsonObject());
        state.dailies.add(new JsonParser().parse("{id:'d2',imgurl:'images/d2.jpg',mp3url:'a/d2.mp3',mp3title:'t',etitle:'Two'}").getAsJsonObject());
        // pushType 1 with contentType 1 picks the daily page; contentId d2 selects the second
        // entry, whose etitle and imgurl become title and cover.
        Intent daily = open("{\"pushType\":\"1\",\"contentType\":\"1\",\"contentId\":\"d2\"}");
        assertEquals(DailydubbinglistActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals(Urls.BaseHtmlUrl + "h5/dailydubbinglist?id=d2&userid=7&token=tk7", daily.getStringExtra("hrefUrl"));
        assertEquals("Two images/d2.jpg", daily.getStringExtra("title") + " " + daily.getStringExtra("cover"));
    }

    @Test
    public void anyOtherPushOpensHomeOrLoginWithoutUser() {
        login("7", "Tom");
        // contentType 2 falls through to Home, marked with from_receiver.
        Intent home = open("{\"pushType\":\"1\",\"contentType\":\"2\",\"contentId\":\"9\"}");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("from_receiver", false));
        assertEquals(HomeActivity.class.getName(), open("{\"pushType\":\"2\"}").getComponent().getClassName());

        SPUtil.remove(app, "user");
        // With the user removed, even an empty payload opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), open("{}").getComponent().getClassName());
    }
}
