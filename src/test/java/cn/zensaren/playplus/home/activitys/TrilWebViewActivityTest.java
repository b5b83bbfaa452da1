/*
 * Tests the experiment and trial home screens, TrilWebViewActivity and TempTrilWebViewActivity,
 * through page links, the page's JavaScript bridge and activity lifecycle steps. The first test
 * follows the experiment home page through video play, step routes and reloads of the home URL on
 * resume. The second shares a picture the page hands over, then shares a link to unlock. The third
 * starts a trial screen from a WebViewActivity map, checks that both refresh after a study step,
 * and casts a video to the renderer tv found through a Cling registry. tv and registry are fields
 * so that removeTv can take the renderer out of the registry and PlusApplication.mDeviceList after
 * each test.
 */
package cn.zensaren.playplus.home.activitys;

import android.net.ConnectivityManager;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonParser;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.renderer.StandInMediaRenderer;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.cling.DeviceDisplay;
import cn.zensaren.playplus.purchased.activitys.*;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import static cn.zensaren.playplus.home.activitys.WebPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = WebPages.Recording.class)
public class TrilWebViewActivityTest extends ServerTest {
    /**
     * A new renderer per test instance, named as the device list and the cast panel will show it.
     */
    private final StandInMediaRenderer tv = new StandInMediaRenderer("客厅的电视");
    private Registry registry;

    /**
     * Runs after every test; registry stays null in tests that never cast, while the DeviceDisplay
     * wrapping tv is removed from the static list either way, so later tests do not see it.
     */
    @After
    public void removeTv() {
        if (registry != null) registry.removeDevice(tv);
        PlusApplication.mDeviceList.remove(new DeviceDisplay(tv));
    }

    private Intent started(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Counts loads whose URL starts with page, so a reload with added parameters still counts and
     * javascript: calls never do.
     */
    private long pageLoads(List<String> loaded, String page) {
        return loaded.stream().filter(u -> u.startsWith(page)).count();
    }

    @Test
    public void experimentHomePagePlaysOpensStepsAndReloadsAfterOne() {
        network(ConnectivityManager.TYPE_WIFI);
        login("7", "Ann");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Lesson 33 carries speakid s3, which the type 3 experiment route must read before it
        // starts ReadActivity.
        state.lessons.put("33", new JsonParser().parse("{count:'0', speakid:'s3'}").getAsJsonObject());
        String home = Urls.experimentUrl + "?userid=7&token=tk7&id=5";
        ActivityController<TrilWebViewActivity> c = Robolectric.buildActivity(TrilWebViewActivity.class, new Intent(app, TrilWebViewActivity.class)
                .putExtra("hrefUrl", home).putExtra("type", "2").putExtra("id", "5").putExtra("title", "实验首页")
                .putExtra("strUrl", Urls.subscribeUrl + "?contentId=9").putExtra("contentId", "9").putExtra("contentTitle", "盒子")).setup();
        TrilWebViewActivity a = c.get();
        // Exactly one load of the home URL at start-up, the baseline for the reload counts below.
        assertEquals(1, pageLoads(loaded(a.webView), home));

        link(a.webView, "playplus://videoplay?src=videos%2Fa.mp4");
        VideoView video = find(a.getWindow().getDecorView(), VideoView.class);
        assertTrue(shadowOf(video).getVideoPath().contains("videos/a.mp4?Expires=")); // an OSS key, signed
        assertTrue(video.isPlaying());

        // A type 2 step without finish starts ExperimentVideoActivity; the first resume after it
        // reloads the home page once, and a second resume adds no further load.
        link(a.webView, "playplus://experiment?type=2&id=31&innerid=4");
        assertEquals("31", started(a, ExperimentVideoActivity.class).getStringExtra("id"));
        c.pause().resume(); // the step is done: the page shows it
        assertEquals(2, pageLoads(loaded(a.webView), home));
        c.pause().resume();
        assertEquals(2, pageLoads(loaded(a.webView), home));
        // type 4 opens StudyAskActivity with the link's innerid; type 3 waits for the lesson data
        // before ReadActivity starts.
        link(a.webView, "playplus://experiment?type=4&id=31&innerid=4&finish=1");
        assertEquals("4", started(a, StudyAskActivity.class).getStringExtra("innerid"));
        link(a.webView, "playplus://experiment?type=3&id=33&innerid=4");
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("s3", started(a, ReadActivity.class).getStringExtra("speakid"));
        // works combines the screen's own id 5 with the link's innerid 4, and lock comes out as
        // "1" for buy=1&active=1.
        link(a.webView, "playplus://works?innerid=4&buy=1&active=1");
        Intent works = started(a, WorksListActivity.class);
        assertEquals("5|4|1", works.getStringExtra("id") + "|" + works.getStringExtra("innerid") + "|" + works.getStringExtra("lock"));

        // buy opens strUrl titled with contentTitle and carrying contentId; active shows a dialog
        // whose tvGoDetail button starts ScanActivity.
        link(a.webView, "playplus://shoulddo?action=buy");
        Intent buy = started(a, WebViewActivity.class);
        assertEquals(Urls.subscribeUrl + "?contentId=9|盒子|9", buy.getStringExtra("hrefUrl") + "|" + buy.getStringExtra("title") + "|" + buy.getStringExtra("id"));
        link(a.webView, "playplus://shoulddo?action=active");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGoDetail).performClick();
        started(a, ScanActivity.class);

        shown(a.webView, loaded(a.webView).stream().filter(u -> u.startsWith(home)).reduce((x, y) -> y).get()); // the start URL went on
        shown(a.webView, "http://x/home"); // to the page shown: back leaves the screen
        click(a, R.id.back_ll);
        assertTrue(a.isFinishing());
    }

    @Test
    public void experimentHomePageSharesItsPictureOrItsLinkToUnlock() throws Exception {
        login("7", "Ann");
        state.objects.put("covers/t.png", png());
        TrilWebViewActivity a = Robolectric.buildActivity(TrilWebViewActivity.class, new Intent(app, TrilWebViewActivity.class)
                .putExtra("hrefUrl", Urls.experimentUrl + "?id=5").putExtra("type", "2").putExtra("id", "5")).setup().get();
        // The share icon only asks the page with javascript:share(); the page answers through the
        // bridge with a cover and a PNG data URL, which opens the share board.
        click(a, R.id.share_iv);
        assertEquals("javascript:share();", last(a.webView));
        TrilWebViewActivity.JavascriptInterface page = (TrilWebViewActivity.JavascriptInterface) shadowOf(sys(a.webView)).getJavascriptInterface("experiment");
        fromPage(() -> page.setVideoBackground(Urls.BaseHtmlUrl + "covers/t.png"));
        fromPage(() -> page.shareExperiment("data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP)));
        choose(0); // cancelled: nothing unlocks
        idle();
        assertEquals("javascript:share();", last(a.webView));
        // Called on the test thread this time; nextShareGoesThrough makes this share succeed, so
        // the picture is saved as a file and the page hears window.shared().
        page.shareExperiment("data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP));
        ShareAction.nextShareGoesThrough = true;
        choose(0);
        assertTrue(new File(((UMImage) ShareAction.lastShare.media).url).isFile());
        idle();
        assertEquals("javascript:window.shared();", last(a.webView));

        // free=1 first shows an alert titled with the unlock prompt; its item 1 shares the link as
        // a UMWeb with the stored cover as thumbnail bitmap.
        link(a.webView, "playplus://share?free=1&share_url=" + Uri.encode("http://s.example/t") + "&share_title=T&share_cover="
                + Uri.encode(Urls.BaseHtmlUrl + "covers/t.png"));
        assertEquals("分享即可解锁课程实验", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShareAction.nextShareGoesThrough = true;
        choose(1);
        idleUntil(() -> ShareAction.lastShare.media instanceof UMWeb && last(a.webView).equals("javascript:window.shared();"));
        assertEquals("http://s.example/t|T", ShareAction.lastShare.media.url + "|" + ShareAction.lastShare.media.title);
        assertNotNull(ShareAction.lastShare.media.thumb.bitmap);
    }

    @Test
    public void trialHomePageRefreshesAfterAStepSharesAndFollowsTheTv() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        login("7", "Ann");
        // A type -1 map page; its trial-course link starts TempTrilWebViewActivity, which is built
        // from that very Intent so it carries the trial's share extras.
        ActivityController<WebViewActivity> map = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("type", "-1").putExtra("hrefUrl", Urls.BaseHtmlUrl + "h5/trialmap?id=6")).setup();
        link(map.get().webView, "playplus://trial-course?id=6&share_url=" + Uri.encode("http://s.example/trial") + "&share_title=T&share_cover=covers%2Ft.png&href="
                + Uri.encode(Urls.BaseHtmlUrl + "h5/trialcourse?id=6"));
        Intent trial = started(map.get(), TempTrilWebViewActivity.class);
        // The map is paused so that its later resume can be checked for the refresh call.
        map.pause();
        ActivityController<TempTrilWebViewActivity> c = Robolectric.buildActivity(TempTrilWebViewActivity.class, trial).setup();
        TempTrilWebViewActivity a = c.get();

        // A study step with finish=0 passes id, innerid and the decoded href to
        // StartOrEndTrialCourseActivity; on return both the trial page and the map get
        // window.reflesh().
        link(a.webView, "playplus://trial-course-study?id=6&innerid=4&finish=0&href=" + Uri.encode("http://x/study"));
        Intent study = started(a, StartOrEndTrialCourseActivity.class);
        assertEquals("6|4|http://x/study", study.getStringExtra("id") + "|" + study.getStringExtra("innerid") + "|" + study.getStringExtra("hrefUrl"));
        c.pause().resume();
        assertEquals("javascript:window.reflesh();", last(a.webView));
        map.resume(); // the map below refreshes too
        assertTrue(loaded(map.get().webView).contains("javascript:window.reflesh();"));
        link(a.webView, "playplus://experiment?type=1&id=6&innerid=4"); // no finish: nothing to refresh on return
        started(a, ExperimentVideoActivity.class);
        c.pause().resume();

        TempTrilWebViewActivity.JavascriptInterface page = (TempTrilWebViewActivity.JavascriptInterface) shadowOf(sys(a.webView)).getJavascriptInterface("experiment");
        fromPage(() -> page.setVideoBackground(Urls.BaseHtmlUrl + "covers/t.png"));
        fromPage(() -> page.shareExperiment("data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP)));
        choose(0);
        link(a.webView, "playplus://share");
        choose(0);
        assertEquals("http://s.example/trial|T", ShareAction.lastShare.media.url + "|" + ShareAction.lastShare.media.title);
        assertTrue(ShareAction.lastShare.media.thumb.url.contains("covers/t.png?Expires=")); // the OSS cover, signed

        link(a.webView, "playplus://shoulddo?action=buy");
        Intent buy = started(a, WebViewActivity.class);
        // The buy URL is subscribeUrl with userid, token, share=1 and contentId taken from the
        // trial id 6, titled with the trial's share title.
        assertEquals(Urls.subscribeUrl + "?userid=7&token=tk7&share=1&contentId=6|T", buy.getStringExtra("hrefUrl") + "|" + buy.getStringExtra("title"));

        // casting: the local video follows the TV's position (getPosition(trackDuration, relTime))
        registry = ((AndroidUpnpService) Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get().onBind(null)).getRegistry();
        // Three minutes of media on the TV, so that the positions checked below stay inside its
        // length.
        tv.setDurationMillis(180000);
        registry.addDevice(tv);
        link(a.webView, "playplus://videoplay?src=" + Uri.encode("http://x/v.mp4"));
        View player = a.findViewById(R.id.app_video_box);
        // The player's 投屏 button opens the device list, and the entry at position 1 is clicked to
        // cast to the TV.
        tap(player, "投屏");
        ((ListView) a.findViewById(R.id.list_device)).performItemClick(null, 1, 0);
        // Waits until the TV reports PLAYING, then runs five seconds of looper time; the local
        // video must pass 3 s without getting ahead of the TV's position.
        idleUntil(() -> StandInMediaRenderer.PLAYING.equals(tv.getTransportState()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        VideoView video = find(player, VideoView.class);
        assertTrue(video.getCurrentPosition() > 3000 && video.getCurrentPosition() <= tv.getPositionMillis());
        // The cast panel is found by its 正在投屏 label naming the device; the first child beside its
        // SeekBar pauses the TV, and 退出投屏 stops it.
        View panel = (View) VideoPlayActivityTest.find(player, TextView.class, "正在投屏：客厅的电视").getParent();
        ((ViewGroup) find(panel, SeekBar.class).getParent()).getChildAt(0).performClick();
        idle();
        assertEquals(StandInMediaRenderer.PAUSED_PLAYBACK, tv.getTransportState());
        tap(panel, "退出投屏");
        idle();
        assertEquals(StandInMediaRenderer.STOPPED, tv.getTransportState());
    }
}
