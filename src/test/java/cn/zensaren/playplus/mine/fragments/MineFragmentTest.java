/*
 * Tests the mine tab inside HomeActivity for a logged-in user and a guest. openMine starts Home,
 * switches to the tab and keeps its view in tab, which tap and badge then search. home is kept so
 * the activity is torn down after each test. A logged-in user sees name, phone, face and
 * order-count badges fetched with their token, and each entry opens its screen. A guest is sent to
 * LoginActivity from each gated entry but reaches settings directly. The guest sends no
 * order-count request and gets the new face once back from logging in.
 */
package cn.zensaren.playplus.mine.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.mine.activitys.InfoActivity;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.activitys.MsgListActivity;
import cn.zensaren.playplus.mine.activitys.MyWorksActivity;
import cn.zensaren.playplus.mine.activitys.OrderActivity;
import cn.zensaren.playplus.mine.activitys.SettingActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import com.common.base.util.SPUtil;

import playplus.stub.State;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends ServerTest {
    /**
     * Set by openMine; closeHome destroys it after any test that opened Home.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Root view of the fragment tagged "mine", set by openMine.
     */
    private View tab;

    @Before
    public void noGuide() {
        // Runs before each test so Home is created with this flag already stored.
        SPUtil.put(app, "is_first_enter", "1");
    }

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }

    private HomeActivity openMine() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = home.get();
        // Clicking rb_mine shows the mine fragment; idling lets its transaction commit before the
        // tag lookup.
        a.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = a.getSupportFragmentManager().findFragmentByTag("mine").getView();
        return a;
    }

    private Intent tap(HomeActivity a, int id, Class<?> screen) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this one has settled
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails the test when the click starts nothing or starts a different screen.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The number the badge over a target shows, or null when none is shown. */
    private String badge(int targetId) {
        // Badges sit as siblings of their target in its parent layout, so the search walks the
        // parent's children.
        ViewGroup box = (ViewGroup) tab.findViewById(targetId).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            // A hidden badge counts as none, so it reads as null.
            if (v instanceof QBadgeView && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText().toString();
        }
        return null;
    }

    @Test
    public void showsUserBadgesAndOpensEachEntry() {
        login("7", "Ann");
        UserInfo u = (UserInfo) SPUtil.getObject(app, "user");
        // The phone and face are written into the stored user before the tab opens, and the tab
        // shows them from there.
        u.setTel("13800000000");
        u.setFace("images/ann.png");
        SPUtil.putObject(app, "user", u);
        state.orders.add(new State.Order("1", "7"));
        state.orders.add(new State.Order("2", "7"));
        State.Order paid = new State.Order("3", "7");
        state.orders.add(paid);
        // Three orders, one marked paid: the badges below expect 2 on pay_iv and 1 on d_pay_iv.
        state.markPaid("3");
        HomeActivity a = openMine();

        assertEquals("Ann", ((TextView) tab.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("13800000000", ((TextView) tab.findViewById(R.id.phone_tv)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.login_name_tv).getVisibility());
        // The face path must appear in the static cachFaceFlag followed by a query string.
        assertTrue(HomeActivity.cachFaceFlag.contains("/images/ann.png?"));
        // The counts come from the getordernum request, so the test waits for the first badge to
        // show.
        idleUntil(() -> badge(R.id.pay_iv) != null);
        assertEquals("2", badge(R.id.pay_iv));
        assertEquals("1", badge(R.id.d_pay_iv));
        assertNull(badge(R.id.d_reciv_iv));
        assertEquals("tk7", state.requests("user/getordernum").get(0).params.get("token"));

        assertEquals("mine", tap(a, R.id.rlTop, InfoActivity.class).getStringExtra("isFrom"));
        // The three order entries open OrderActivity with index 0, 1 and 2.
        assertEquals(0, tap(a, R.id.paying_ll, OrderActivity.class).getIntExtra("index", -1));
        assertEquals(1, tap(a, R.id.sending_ll, OrderActivity.class).getIntExtra("index", -1));
        assertEquals(2, tap(a, R.id.reciv_ll, OrderActivity.class).getIntExtra("index", -1));
        tap(a, R.id.msg_rl, MsgListActivity.class);
        tap(a, R.id.my_works_rl, MyWorksActivity.class);
        tap(a, R.id.setting_rl, SettingActivity.class);
        // The address page URL carries user 7's id and token.
        assertEquals(Urls.BaseHtmlUrl + Urls.addressUrl + "?userid=7&token=tk7",
                tap(a, R.id.address_rl, WebViewActivity.class).getStringExtra("hrefUrl"));
        assertEquals("在线客服", tap(a, R.id.kf_rl, WebViewActivity.class).getStringExtra("title"));
        assertEquals("意见反馈", tap(a, R.id.advise_rl, WebViewActivity.class).getStringExtra("title"));
    }

    @Test
    public void guestGoesToLoginFirst() {
        HomeActivity a = openMine();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login_name_tv).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.name_tv).getVisibility());
        int[] gated = {R.id.login_name_tv, R.id.rlTop, R.id.paying_ll, R.id.sending_ll, R.id.reciv_ll,
                R.id.msg_rl, R.id.my_works_rl, R.id.address_rl};
        for (int id : gated) {
            // getFlags must equal FLAG_ACTIVITY_CLEAR_TOP, so no other flag may be set on these
            // login launches.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tap(a, id, LoginActivity.class).getFlags());
        }
        // Settings is the one entry here that does not need a login.
        tap(a, R.id.setting_rl, SettingActivity.class);
        assertTrue(state.requests("user/getordernum").isEmpty());

        // Pausing Home before the login and resuming it after replays a return from the login
        // screen; resume must pick up the new face.
        home.pause();
        login("8", "Bo");
        UserInfo u = (UserInfo) SPUtil.getObject(app, "user");
        u.setFace("images/bo.png");
        SPUtil.putObject(app, "user", u);
        home.resume(); // back from the login screen
        assertTrue(HomeActivity.cachFaceFlag.contains("/images/bo.png?"));
    }
}
