/*
 * Tests the QR scanner screen. Each scanned text is delivered straight into the ScannerView,
 * looked up as a card through user/activate, and the reply decides the outcome. A course card
 * (type 1) shows a result panel and sets the application's theme id; its play button sends the
 * home screen to the purchased tab with that theme expanded. Link cards (types 2 and 3) open a
 * page chosen by the URL's path and close the scanner. Unknown codes toast and close; a guest scan
 * sends no request. Before each test the camera is granted and the static theme_id and courseData
 * are reset, since static fields carry over between tests.
 */
package cn.zensaren.playplus.home.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.purchased.activitys.StartOrEndTrialCourseActivity;
import com.common.base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanActivityTest extends ServerTest {

    @Before
    public void cameraAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PlusApplication.theme_id = "";
        HomeActivity.courseData = null;
    }

    /**
     * Registers the server's reply for serial number sn.
     */
    private void card(String sn, String json) {
        state.cards.put(sn, new JsonParser().parse(json).getAsJsonObject());
    }

    /** Opens the scanner, lets the camera read the text, and waits for the server's reply to take effect. */
    private ScanActivity scan(String text) {
        ScanActivity s = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((ScannerView) s.findViewById(R.id.scanner_view)).deliverResult(text);
        // A scan ends one of two ways: the scanner finishes after opening a page or toasting, or
        // it shows the result panel for a course card.
        idleUntil(() -> s.isFinishing() || s.findViewById(R.id.scan_result_rl).getVisibility() == View.VISIBLE);
        return s;
    }

    /**
     * A link card must both start its page and close the scanner.
     */
    private static Intent opened(ScanActivity s, Class<?> screen) {
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertTrue(s.isFinishing());
        return i;
    }

    @Test
    public void courseCardActivatesAndPlayOpensItsThemeInMyCourses() {
        login("7", "Ann");
        SPUtil.put(app, "is_first_enter", "1");
        card("CARD-12", "{type:'1',theme_id:'12'}");
        // Two courses are listed; the card's theme 12 is the second one, so position 1 is expected
        // expanded and position 0 collapsed.
        state.courses = new JsonParser().parse("{teacher:null,no_finish:[],list:["
                + "{id:'11',title:'恐龙',etitle:'D',img:'http://i/1.png',summary:'',percent:0,explist:[]},"
                + "{id:'12',title:'火山',etitle:'V',img:'http://i/2.png',summary:'',percent:0,explist:[]}]}").getAsJsonObject();
        // Home is built before the scan so it already exists when play is pressed.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

        ScanActivity s = scan("CARD-12");
        // The activation request sends the scanned text as sn and the logged-in user's id as
        // userid.
        assertEquals("CARD-12", state.requests("user/activate").get(0).params.get("sn"));
        assertEquals("7", state.requests("user/activate").get(0).params.get("userid"));
        assertEquals("12", PlusApplication.theme_id);
        s.findViewById(R.id.play_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.isFinishing());

        HomeActivity a = home.get();
        // Play switches the home screen to the purchased tab.
        assertEquals(R.id.rb_purchased, a.radio_group.getCheckedRadioButtonId());
        idleUntil(() -> HomeActivity.courseData != null);
        // A further 500 ms of main-thread time lets delayed work run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView rv = a.getSupportFragmentManager().findFragmentByTag("purchased").getView().findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.content_ll).getVisibility());
        assertEquals(View.GONE, rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.content_ll).getVisibility());
        home.pause().stop().destroy();
    }

    @Test
    public void linkCardsOpenTheirPages() {
        login("7", "Ann");
        card("WORDS", "{type:'3',url:'http://h/wordcard/list',share_summary:'',share_title:'单词',share_cover:''}");
        card("DAILY", "{type:'3',url:'http://h/daily?id=5&title=早安',share_summary:'每日',share_title:'一句',share_cover:'c.png'}");
        card("END", "{type:'2',url:'http://h/trial/buy/end?id=3',share_summary:'',share_title:'',share_cover:''}");
        card("PAGE", "{type:'2',url:'http://h/page',share_summary:'介绍',share_title:'活动',share_cover:'p.png'}");

        // A wordcard/list URL opens the web screen titled 我的单词卡 with sharing hidden; like every
        // link card, its URL gets share=1 appended.
        Intent words = opened(scan("WORDS"), WebViewActivity.class);
        assertEquals("http://h/wordcard/list?share=1", words.getStringExtra("hrefUrl"));
        assertEquals("我的单词卡", words.getStringExtra("title"));
        assertEquals("1", words.getStringExtra("hideShareFlag"));

        Intent daily = opened(scan("DAILY"), DailydubbinglistActivity.class);
        // The daily page's query is split up: id=5 becomes the id extra and title=早安 becomes
        // top_title, while the card's share_title becomes title.
        assertEquals("http://h/daily?id=5&title=早安&share=1", daily.getStringExtra("hrefUrl"));
        assertEquals("5", daily.getStringExtra("id"));
        assertEquals("早安", daily.getStringExtra("top_title"));
        assertEquals("一句", daily.getStringExtra("title"));

        // Both END and PAGE are type 2, so the path decides: the trial/buy/end URL goes to the
        // trial course screen, and the other one opens as a type 4 web page.
        Intent end = opened(scan("END"), StartOrEndTrialCourseActivity.class);
        assertEquals("http://h/trial/buy/end?id=3&share=1", end.getStringExtra("hrefUrl"));

        Intent page = opened(scan("PAGE"), WebViewActivity.class);
        assertEquals("http://h/page?share=1", page.getStringExtra("hrefUrl"));
        assertEquals("4", page.getStringExtra("type"));
        assertEquals("活动", page.getStringExtra("shareTitle"));
    }

    @Test
    public void unknownCodeToastsAndGuestSendsNothing() {
        login("7", "Ann");
        // No card is stored for NOPE, so the scanner toasts and closes.
        assertTrue(scan("NOPE").isFinishing());
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());

        // Removing the stored user turns the next scan into a guest scan.
        SPUtil.remove(app, "user");
        ScanActivity s = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((ScannerView) s.findViewById(R.id.scanner_view)).deliverResult("NOPE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The one request is the earlier logged-in scan; the guest scan neither sends a request
        // nor closes the screen.
        assertEquals(1, state.requests("user/activate").size());
        assertFalse(s.isFinishing());
    }

    @Test
    public void tipShowsOnceAndRefusedCameraCloses() {
        // With nothing stored yet the tip shows; quitting it hides it, and a new scanner no longer
        // shows it.
        ScanActivity first = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tip_rl).getVisibility());
        first.findViewById(R.id.quit_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, first.findViewById(R.id.tip_rl).getVisibility());
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tip_rl).getVisibility());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity s = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // With the camera denied the screen asks for permission with REQUEST_CODE; the denial is
        // then delivered by hand through onRequestPermissionsResult.
        assertEquals(ScanActivity.REQUEST_CODE, shadowOf(s).getLastRequestedPermission().requestCode);
        s.onRequestPermissionsResult(ScanActivity.REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开摄像头权限", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }
}
