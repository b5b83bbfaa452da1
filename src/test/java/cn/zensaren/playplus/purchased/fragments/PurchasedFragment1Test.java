/*
 * Robolectric tests of the purchased tab of HomeActivity, the fragment tagged "purchased", which
 * lists course themes from the class/newtheme request. Before each test, freshCache clears static
 * cache fields and seeds state.courses with a teacher card and two themes: 11 with lessons 101 and
 * 102, and 12 with lesson 201. After each test, closeHome tears the activity down. Tests open the
 * tab and wait in courses() for the request and for HomeActivity.courseData to fill. They then
 * check rows, which themes are expanded and the intents started from them.
 */
package cn.zensaren.playplus.purchased.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import com.common.base.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchasedFragment1Test extends ServerTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void freshCache() {
        // courseData and theme_id are static and outlive an activity, so they are cleared to keep
        // one test's themes out of the next.
        HomeActivity.courseData = null;
        PlusApplication.theme_id = "";
        SPUtil.put(app, "is_first_enter", "1");
        state.courses = new JsonParser().parse("{teacher:{desc_one:'李老师',desc_two:'班主任',desc_three:'长按复制',"
                + "bgcolor:'#FFEEDD',wx:'ike2019',img:'t.png',roof:'1',name:'李'},no_finish:[],list:["
                + "{id:'11',title:'恐龙',etitle:'Dino',img:'http://i/1.png',summary:'s',activation:'1',percent:50,"
                + "explist:[{id:'101',etitle:'E1',title:'第一课',is_finish:'1',is_lock:'0'},"
                + "{id:'102',etitle:'E2',title:'第二课',is_finish:'2',is_lock:'0'}]},"
                + "{id:'12',title:'火山',etitle:'Volcano',img:'http://i/2.png',summary:'s',activation:'1',percent:0,"
                + "explist:[{id:'201',etitle:'E1',title:'岩浆',is_finish:'3',is_lock:'0'}]}]}").getAsJsonObject();
    }

    @After
    public void closeHome() {
        // home is only set when a test built HomeActivity; pause, stop and destroy end its
        // lifecycle so it does not run on into the next test.
        if (home != null) home.pause().stop().destroy();
    }

    private RecyclerView courses(HomeActivity a) {
        // Both conditions are needed, because a recorded request does not yet mean its answer has
        // been stored in courseData.
        idleUntil(() -> !state.requests("class/newtheme").isEmpty() && HomeActivity.courseData != null);
        // Running 500 ms of main looper time lets posted work finish, so the list is laid out
        // before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return tab(a).findViewById(R.id.recyclerView);
    }

    private static View tab(HomeActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("purchased").getView();
    }

    private static View row(RecyclerView rv, int i) {
        // findViewByPosition gives null for a row that is not laid out.
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private static boolean expanded(RecyclerView rv, int i) {
        // A theme counts as expanded when its content_ll of lessons is VISIBLE.
        return row(rv, i).findViewById(R.id.content_ll).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsThemesExpandsOpensSubCourseCopiesWechatAndRefreshes() {
        login("7", "Ann");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = home.get();
        a.findViewById(R.id.rb_purchased).performClick();
        RecyclerView rv = courses(a);
        // The first request carries the logged-in user id 7.
        assertEquals("7", state.requests("class/newtheme").get(0).params.get("userid"));
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 is theme 12, so rows keep the order of state.courses.
        assertEquals("火山", ((TextView) row(rv, 1).findViewById(R.id.z_title_tv)).getText().toString());
        assertTrue(!expanded(rv, 0) && !expanded(rv, 1));

        row(rv, 0).findViewById(R.id.title_tv).performClick();
        // The expand is checked only after 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(expanded(rv, 0));
        ((android.view.ViewGroup) row(rv, 0).findViewById(R.id.content_ll)).getChildAt(0).performClick();
        Intent lesson = shadowOf(a).getNextStartedActivity();
        assertEquals(TrilWebViewActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(Urls.experimentUrl + "?userid=7&token=tk7&id=101", lesson.getStringExtra("hrefUrl"));
        // The default given here is false, so true shows the extra was sent.
        assertTrue(lesson.getBooleanExtra("isFree", false));

        // A long press on the teacher card copies the wx value ike2019 and shows a toast.
        tab(a).findViewById(R.id.llTchInfo).performLongClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ike2019", clip.getText().toString());
        assertEquals("复制成功！去微信添加老师,登记！", ShadowToast.getTextOfLatestToast());

        ((SmartRefreshLayout) tab(a).findViewById(R.id.refreshLayout)).autoRefresh();
        // A pull to refresh makes the second newtheme request.
        idleUntil(() -> state.requests("class/newtheme").size() == 2 && HomeActivity.courseData != null);

        // The user is switched while the activity is paused; on resume the tab must ask again, and
        // the third request carries user id 8.
        home.pause();
        login("8", "Bo"); // another user logs in: his own themes are asked for
        home.resume();
        idleUntil(() -> state.requests("class/newtheme").size() == 3);
        assertEquals("8", state.requests("class/newtheme").get(2).params.get("userid"));
    }

    @Test
    public void courseIdFromHomeExpandsItsTheme() {
        login("7", "Ann");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = home.get();
        // The radio_group tag carries the theme id 12. That theme is row 1, so only the second row
        // should be expanded.
        a.radio_group.setTag("12");
        a.radio_group.check(R.id.rb_purchased);
        RecyclerView rv = courses(a);
        assertTrue(expanded(rv, 1));
        assertTrue(!expanded(rv, 0));
    }

    @Test
    public void guestLoadsNothingAndChoosesCoursesFromCachedPage() {
        // This test has no login, so the tab requests nothing; the cached url, name and type are
        // what the choose button forwards.
        PlusApplication.cacheUrl = "http://h/product?id=3";
        PlusApplication.cacheName = "选课";
        PlusApplication.cacheType = "4";
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = home.get();
        a.findViewById(R.id.rb_purchased).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(state.requests("class/newtheme").isEmpty());

        // choice_tv is shown to a guest and opens WebViewActivity with cacheUrl as hrefUrl,
        // cacheType as type and cacheName as title.
        View choose = tab(a).findViewById(R.id.choice_tv);
        assertTrue(choose.isShown());
        choose.performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h/product?id=3", page.getStringExtra("hrefUrl"));
        assertEquals("4", page.getStringExtra("type"));
        assertEquals("选课", page.getStringExtra("title"));
    }
}
