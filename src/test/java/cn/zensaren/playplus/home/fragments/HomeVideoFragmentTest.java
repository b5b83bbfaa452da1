package cn.zensaren.playplus.home.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import com.common.base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "达人" short-video feed of the home tab (HomeFragment's superman mode). */
public class HomeVideoFragmentTest extends ServerTest {
    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }

    private HomeActivity openHome() {
        SPUtil.put(app, "is_first_enter", "1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return home.get();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void feedPlaysPageByPageLikesAndOpensBuyBox() {
        login("7", "Ann");
        state.talent = new JsonParser().parse("{list:["
                + "{id:'v1',title:'恐龙',cover:'',video:'http://v/1.mp4',face:'',username:'Bo',count:'3',love:'0'},"
                + "{id:'v2',title:'火山',cover:'',video:'http://v/2.mp4',face:'',username:'Cy',count:'5',love:'0'}],"
                + "buy_url:'http://h/buy',lesson_url:'http://h/lesson',lesson_title:'免费试听'}").getAsJsonObject();
        HomeActivity a = openHome();
        RecyclerView feed = a.findViewById(R.id.recycler);

        a.findViewById(R.id.superman).performClick();
        idleUntil(() -> feed.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("7", state.requests("index/talent").get(0).params.get("userid"));
        assertEquals(View.GONE, a.radio_group.getVisibility());
        View page = feed.getChildAt(0);
        assertEquals("恐龙", text(page, R.id.tvDesc));
        assertEquals(ShadowVideoView.START, shadowOf((android.widget.VideoView) page.findViewById(R.id.video_view)).getCurrentVideoState());

        a.findViewById(R.id.imgFiger).performClick();
        feed.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View second = feed.getChildAt(0);
        assertEquals("火山", text(second, R.id.tvDesc));
        ShadowVideoView video = shadowOf((android.widget.VideoView) second.findViewById(R.id.video_view));
        assertEquals("http://v/2.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        second.findViewById(R.id.img_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        second.findViewById(R.id.lllove).performClick();
        idleUntil(() -> text(second, R.id.tvlovecount).equals("6"));
        assertEquals("v2", state.requests("index/love").get(0).params.get("tid"));
        second.findViewById(R.id.lllove).performClick();
        idleUntil(() -> text(second, R.id.tvlovecount).equals("5"));
        assertTrue(state.videoLikes.isEmpty());

        second.findViewById(R.id.imgbuybox).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("http://h/lesson", buy.getStringExtra("hrefUrl"));
        assertEquals("免费试听", buy.getStringExtra("title"));
    }

    @Test
    public void guestIsSentToLogin() {
        HomeActivity a = openHome();
        a.findViewById(R.id.superman).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(state.requests("index/talent").isEmpty());
    }
}
