package cn.zensaren.playplus.home.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.regex.Pattern;


import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.ChildrenSongActivity;
import cn.zensaren.playplus.home.activitys.ContentListActivity;
import cn.zensaren.playplus.home.activitys.HelloDetailActivity;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.home.activitys.LiveDetailActivity;
import cn.zensaren.playplus.home.activitys.ScanActivity;
import cn.zensaren.playplus.home.activitys.SearchActivity;
import cn.zensaren.playplus.home.activitys.VideoPlayActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.activitys.MsgListActivity;
import cn.zensaren.playplus.purchased.activitys.CourseDetailActivity;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.purchased.activitys.StartOrEndTrialCourseActivity;
import cn.zensaren.playplus.purchased.activitys.StudyVideoForUrlActivity;
import cn.zensaren.playplus.purchased.fragments.PurchasedFragment1;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.widget.PopUpBuyTempCourseDialog;
import com.common.base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ServerTest {
    private HomeActivity home;
    private HomeFragment hf;

    @Before
    public void resetStatics() {
        // The guide test shows the guide storing this same "1" when it finishes, so the home
        // screen opens as for a returning user.
        SPUtil.put(app, "is_first_enter", "1");
        HomeActivity.isBuyTempCourse = false;
        HomeActivity.courseData = null;
        PlusApplication.cacheUrl = null;
        PlusApplication.theme_id = "";
    }

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The fragment is found by the "home" tag the activity adds it under; idle() first lets
        // that fragment transaction commit.
        hf = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("home");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void later(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The home page's part: one of its playplus:// links, handed to the fragment's WebViewClient. */
    private void go(String link) {
        // The scheme is added here, so callers pass only the host and query of each link.
        hf.webView.getWebViewClient().shouldOverrideUrlLoading(hf.webView, "playplus://" + link);
        idle();
    }

    private Intent next() {
        // The application shadow sees starts made from any context. Each call takes the intent off
        // the queue, so repeated calls return successive starts and then null.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String enc(String s) throws Exception {
        // Used for href values that carry their own query, so their '?' and '&' do not split the
        // outer link's parameters.
        return URLEncoder.encode(s, "UTF-8");
    }

    private void network(boolean on) {
        // Off is passed as type -1 and on as the Wi-Fi type.
        network(on ? ConnectivityManager.TYPE_WIFI : -1);
    }

    @Test
    public void homePageCarriesVersionAndTheUserAndPullToRefreshReloadsIt() {
        open();
        String version = "&version=" + AppUtils.getVersionName(app);
        // A guest's URL has only a numeric time and the version:
        // HomeUrl?time=<digits>&version=<name>.
        assertTrue(hf.webView.getUrl().matches(Pattern.quote(Urls.HomeUrl) + "\\?time=\\d+"
                + Pattern.quote(version)));

        login("7", "小明");
        hf.refreshLayout.autoRefresh();
        assertEquals(View.VISIBLE, hf.loading_layout.getVisibility());
        // After login, the user id and its token tk7 sit between time and version in the reloaded
        // URL.
        assertTrue(hf.webView.getUrl().matches(Pattern.quote(Urls.HomeUrl)
                + "\\?time=\\d+&userid=7&token=tk7" + Pattern.quote(version)));
        later(1000);
        assertEquals(View.GONE, hf.loading_layout.getVisibility());
        // One second later the loading layout is gone and the last loaded URL is the page's onShow
        // script call.
        assertEquals("javascript:window.onShow();", hf.webView.getUrl());
    }

    @Test
    public void noNetworkViewRetriesOnTap() {
        network(false);
        open();
        // Offline, the retry view stays visible even after a tap and another second.
        later(1000);
        assertEquals(View.VISIBLE, hf.no_network.getVisibility());
        hf.no_network.performClick();
        later(1000);
        assertEquals(View.VISIBLE, hf.no_network.getVisibility());

        network(true);
        hf.no_network.performClick();
        // Once the network is back, one tap hides the retry view and reloads the home URL at once.
        assertEquals(View.GONE, hf.no_network.getVisibility());
        assertTrue(hf.webView.getUrl().startsWith(Urls.HomeUrl + "?time="));
    }

    @Test
    public void eachHostOpensItsScreenWithItsExtras() throws Exception {
        login("7", "小明");
        open();
        String[][] table = {
                {"search?keyword=a,b", SearchActivity.class.getName(), "keyword", "a,b"},
                {"product?resource_type=4&name=N&use_userinfo=1&href=" + enc("http://h/p?a=1"),
                        WebViewActivity.class.getName(), "hrefUrl", "http://h/p?a=1&userid=7&token=tk7"},
                {"trial?resource_type=4&id=9&share_url=s&share_cover=sc&href=" + enc("http://h/t?a=1"),
                        WebViewActivity.class.getName(), "hrefUrl", "http://h/t?a=1&share=1"},
                {"banner?resource_type=2&videourl=v.mp4&name=N&id=3", VideoPlayActivity.class.getName(), "videoUrl", "v.mp4"},
                {"more?action=videos&id=1&contentId=2&title=T", WebViewActivity.class.getName(), "hrefUrl",
                        Urls.baseHtmlUrl + "videos?id=1&contentId=2&userid=7&token=tk7&share=true"},
                {"videoplay?src=v.mp4&title=T", StudyVideoForUrlActivity.class.getName(), "url", "v.mp4"},
                {"user", MsgListActivity.class.getName(), null, null},
                {"experiments?id=5&share_title=S", CourseDetailActivity.class.getName(), "hrefUrl",
                        Urls.BaseHtmlUrl + Urls.coursesDetailUrl + "?id=5"},
                {"daily?id=8&share_title=S", DailydubbinglistActivity.class.getName(), "hrefUrl",
                        Urls.BaseHtmlUrl + Urls.dailydubbinglistUrl + "8"},
                {"animation?href=http://h/a&title=T", WebViewActivity.class.getName(), "hrefUrl", "http://h/a/?share=1"},
                {"steam?href=http://h/a&title=T", WebViewActivity.class.getName(), "hrefUrl", "http://h/a/?share=1"},
                {"knowledge?href=http://h/a&title=T", WebViewActivity.class.getName(), "hrefUrl", "http://h/a/?share=1"},
                {"song?albumId=2&id=3&href=" + enc("http://h/s?x=1"), ChildrenSongActivity.class.getName(), "hrefUrl",
                        "http://h/s?x=1&share=1"},
                {"math-thinking?href=http://h/m", WebViewActivity.class.getName(), "hideShareFlag", "1"},
                {"yearcourse?id=1&href=" + enc("http://h/y?a=1"), WebViewActivity.class.getName(), "hrefUrl", "http://h/y?a=1&share=1"},
                {"playbox?id=1&href=" + enc("http://h/y?a=1"), WebViewActivity.class.getName(), "hrefUrl", "http://h/y?a=1&share=1"},
                {"courses-years?id=1&href=" + enc("http://h/y?a=1"), WebViewActivity.class.getName(), "type", "4"},
                {"hello-ike?href=http://h/h&title=T", HelloDetailActivity.class.getName(), "hrefUrl", "http://h/h"},
                {"live?href=http://h/l&title=T", LiveDetailActivity.class.getName(), "hrefUrl", "http://h/l"},
                {"animation-detail?href=http://h/d", WebViewActivity.class.getName(), "showVideoShare", "1"},
                {"trial-buy-end?href=http://h/e&id=4", StartOrEndTrialCourseActivity.class.getName(), "hrefUrl", "http://h/e?id=4"},
                {"trial-experience-map?href=http://h/m&title=T&id=1", WebViewActivity.class.getName(), "actionType", "trial"},
                {"trial-experience?href=http://h/x&type=open", WebViewActivity.class.getName(), "actionType", "open"},
                {"login", LoginActivity.class.getName(), null, null},
        };
        // Each link must start exactly one screen: next() takes one intent per row, and a row that
        // starts none gives null and fails on getComponent. The link is the assertion message, so
        // a failure names its row.
        for (String[] row : table) {
            go(row[0]);
            Intent i = next();
            assertEquals(row[0], row[1], i.getComponent().getClassName());
            if (row[2] != null) assertEquals(row[0], row[3], i.getStringExtra(row[2]));
        }
    }

    @Test
    public void contentLinksRouteByTheServersContentType() {
        login("7", "小明");
        for (int t = 1; t <= 4; t++) {
            // Stub contents c1 to c4 carry content types 1 to 4; type 3 also has a one-item list.
            state.contents.put("c" + t, new JsonParser().parse("{id:'c" + t + "',type:'" + t + "',title:'T" + t
                    + "',video_url:'v.mp4',href:'http://h/p',use_userinfo:'1',list:[{id:'s1',type:'2',title:'S'}]}").getAsJsonObject());
        }
        open();
        // Five slots so the index equals the content type; slot 0 stays unused.
        Intent[] opened = new Intent[5];
        for (int t = 1; t <= 4; t++) {
            go("menu?resource_type=3&id=c" + t);
            // A menu link first fetches its content from the server, so the start happens only
            // after that reply arrives.
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            opened[t] = next();
        }
        // Each menu link makes one getcontent request, four in all.
        assertEquals(4, state.requests("site/getcontent").size());
        assertEquals(WebViewActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals("T1", ((ContentBean) opened[1].getSerializableExtra("content")).getTitle());
        assertEquals(VideoPlayActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals("v.mp4", opened[2].getStringExtra("videoUrl"));
        assertEquals(ContentListActivity.class.getName(), opened[3].getComponent().getClassName());
        assertEquals(1, ((ContentBean) opened[3].getSerializableExtra("bean")).getList().size());
        assertEquals(WebViewActivity.class.getName(), opened[4].getComponent().getClassName());
        // Type 4 opens the content's href with userid and token, since the content sets
        // use_userinfo to 1.
        assertEquals("http://h/p?userid=7&token=tk7", opened[4].getStringExtra("hrefUrl"));
    }

    @Test
    public void guestIsSentToLoginByTheHostsThatNeedAUser() {
        open();
        // Each of these links sends a guest to login instead of its own screen.
        for (String link : new String[]{"experiments?id=5", "yearcourse?href=h", "playbox?href=h", "trial-experience-map?href=h"}) {
            go(link);
            assertEquals(link, LoginActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void courseLinkSwitchesToMyCoursesWithThatCourseExpanded() {
        login("7", "小明");
        // Two courses, ids 7 and 12. Linking to 12 should expand only the second row, position 1.
        state.courses = new JsonParser().parse("{list:[{id:'7',title:'A',etitle:'A',img:'images/a.png',summary:'',percent:0,"
                + "explist:[{id:'21',title:'a1',etitle:'a1',is_finish:'0',is_lock:'0'}]},{id:'12',title:'B',etitle:'B',img:'images/b.png',summary:'',"
                + "percent:0,explist:[{id:'31',title:'b1',etitle:'b1',is_finish:'0',is_lock:'0'}]}],no_finish:[]}").getAsJsonObject();
        open();
        go("course?id=12");
        assertEquals(R.id.rb_purchased, home.radio_group.getCheckedRadioButtonId());
        PurchasedFragment1 pf = (PurchasedFragment1) home.getSupportFragmentManager().findFragmentByTag("purchased");
        assertFalse(pf.isHidden());
        assertTrue(hf.isHidden());
        RecyclerView list = pf.getView().findViewById(R.id.recyclerView);
        // Waits for both rows to load; the extra 300 ms lets the expansion of the linked row take
        // effect before the views are checked.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        later(300);
        RecyclerView.ViewHolder b = list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, b.itemView.findViewById(R.id.content_ll).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_ll).getVisibility());
    }

    @Test
    public void trialElementShowsTheGuideOverlayOnceAndThenTheBuyTrialPopup() throws Exception {
        login("7", "小明");
state.objects.put("images/cover.png", png());
        open();
        // The cacheproduct link starts nothing. The buy popup's picture later opens this stored
        // product with userid and token appended and the same title.
        go("cacheproduct?resource_type=4&name=" + enc("选课") + "&use_userinfo=1&href=" + enc("http://h/choose?a=1"));
        assertNull(next());
        // Worked example: left=20 times dpr=2 is expected to give the guide image a left margin of
        // 40 pixels.
        String element = "trial-element?is_buy=0&buy_cover=b.png&dpr=2&width=100&height=50&top=10&left=20&title=T&id=9"
                + "&href=" + enc("http://h/t") + "&cover=" + enc(server.url() + "images/cover.png");
        go(element);
        assertEquals(View.VISIBLE, hf.rightPic.getVisibility());
        idleUntil(() -> home.rlLayout.getVisibility() == View.VISIBLE);
        assertEquals(40, ((RelativeLayout.LayoutParams) home.imgYD.getLayoutParams()).leftMargin);
        // The overlay stores "1" under is_first_load_yd; the second open below sees it, and the
        // overlay stays hidden.
        assertEquals("1", SPUtil.get(app, "is_first_load_yd", ""));

        home.imgYD.performClick();
        assertEquals(View.GONE, home.rlLayout.getVisibility());
        Intent trial = next();
        assertEquals("http://h/t", trial.getStringExtra("hrefUrl"));
        // The trial page is started for a result with request code 4096; answering it with
        // RESULT_OK is what brings up the buy popup.
        assertEquals(4096, trial.getIntExtra("request_code", -1));
        shadowOf(home).receiveResult(trial, Activity.RESULT_OK, new Intent(app, HomeActivity.class));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopUpBuyTempCourseDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_pic).performClick();
        Intent choose = next();
        assertEquals("http://h/choose?a=1&userid=7&token=tk7", choose.getStringExtra("hrefUrl"));
        assertEquals("选课", choose.getStringExtra("title"));

        open();
        go(element);
        later(1000);
        assertEquals(View.GONE, home.rlLayout.getVisibility());
    }

    @Test
    public void scanAsksForTheCameraAndCustomerServiceOpens() {
        open();
        hf.scan_iv.performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, req.requestedPermissions[0]);
        // The permission request itself shows up as a started intent with the system's request
        // action, which is taken off the queue here.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction()); // the system's dialog
        home.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting the camera permission starts the scan screen.
        assertEquals(ScanActivity.class.getName(), next().getComponent().getClassName());

        idle(); // ButterKnife takes the next tap only after this
        hf.back_iv.performClick();
        idle();
        // The customer-service button is expected to show an alert dialog with this title.
        assertEquals("在线客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The "达人" short-video feed of the home tab (HomeFragment's superman mode). */
    @Test
    public void feedPlaysPageByPageLikesAndOpensBuyBox() {
        login("7", "Ann");
        // Two feed videos with like counts 3 and 5, plus lesson and buy URLs for the buy box.
        state.talent = new JsonParser().parse("{list:["
                + "{id:'v1',title:'恐龙',cover:'',video:'http://v/1.mp4',face:'',username:'Bo',count:'3',love:'0'},"
                + "{id:'v2',title:'火山',cover:'',video:'http://v/2.mp4',face:'',username:'Cy',count:'5',love:'0'}],"
                + "buy_url:'http://h/buy',lesson_url:'http://h/lesson',lesson_title:'免费试听'}").getAsJsonObject();
        open();
        RecyclerView feed = home.findViewById(R.id.recycler);

        home.findViewById(R.id.superman).performClick();
        idleUntil(() -> feed.getAdapter() != null);
        later(100);
        // The feed request carries the logged-in user's id, and the bottom tab bar is hidden while
        // the feed shows.
        assertEquals("7", state.requests("index/talent").get(0).params.get("userid"));
        assertEquals(View.GONE, home.radio_group.getVisibility());
        View page = feed.getChildAt(0);
        assertEquals("恐龙", text(page, R.id.tvDesc));
        // The first video starts playing as soon as its page is shown.
        assertEquals(ShadowVideoView.START, shadowOf((android.widget.VideoView) page.findViewById(R.id.video_view)).getCurrentVideoState());

        home.findViewById(R.id.imgFiger).performClick();
        feed.smoothScrollToPosition(1);
        later(2000);
        // Each page fills the list, so after the scroll settles the second video is the only
        // child, at index 0.
        View second = feed.getChildAt(0);
        assertEquals("火山", text(second, R.id.tvDesc));
        ShadowVideoView video = shadowOf((android.widget.VideoView) second.findViewById(R.id.video_view));
        assertEquals("http://v/2.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        second.findViewById(R.id.img_play).performClick();
        // Tapping the play image pauses the video that is playing.
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        second.findViewById(R.id.lllove).performClick();
        // A like raises the count from 5 to 6 and sends the video id as tid; a second tap undoes
        // it, back to 5, and leaves the server with no likes.
        idleUntil(() -> text(second, R.id.tvlovecount).equals("6"));
        assertEquals("v2", state.requests("index/love").get(0).params.get("tid"));
        second.findViewById(R.id.lllove).performClick();
        idleUntil(() -> text(second, R.id.tvlovecount).equals("5"));
        assertTrue(state.videoLikes.isEmpty());

        second.findViewById(R.id.imgbuybox).performClick();
        Intent buy = next();
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        // The buy box opens lesson_url with lesson_title, not buy_url.
        assertEquals("http://h/lesson", buy.getStringExtra("hrefUrl"));
        assertEquals("免费试听", buy.getStringExtra("title"));
    }

    @Test
    public void guestIsSentToLogin() {
        open();
        home.findViewById(R.id.superman).performClick();
        idle();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A guest is sent to login before any feed request is made.
        assertTrue(state.requests("index/talent").isEmpty());
    }
}
