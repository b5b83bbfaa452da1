/*
 * Robolectric tests of WebViewActivity, the H5 screen. Each test opens the screen with an intent
 * (hrefUrl, type and share flags), then feeds it page events through WebPages: link acts as the
 * page following a URL, and shown acts as a finished load. The tests then check what the screen
 * did: the next started activity and its extras, the last URL or javascript: call given to the
 * WebView, ShareAction.lastShare, and the requests recorded in state. controller always refers to
 * the screen built most recently, so a test that must resume an older screen keeps its own
 * reference first.
 */
package cn.zensaren.playplus.home.activitys;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.other.MJavascriptInterface;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.activitys.OrderActivity;
import cn.zensaren.playplus.purchased.activitys.*;
import cn.zensaren.playplus.utils.AppUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import playplus.stub.State;

import static cn.zensaren.playplus.home.activitys.WebPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Recording shadow lets loaded() list every loadUrl call, not only the last one; the final
 * test needs that.
 */
@Config(shadows = WebPages.Recording.class)
public class WebViewActivityTest extends ServerTest {
    /**
     * Each open and direct build overwrites this field, so pause and resume act on the most
     * recently opened screen.
     */
    private ActivityController<WebViewActivity> controller;

    private Intent page(String path) {
        // Type "-1" marks a plain page, and its hrefUrl is absolute.
        return new Intent(app, WebViewActivity.class).putExtra("type", "-1").putExtra("hrefUrl", Urls.BaseHtmlUrl + path);
    }

    /** Opens the screen and lets its page finish loading. */
    private WebViewActivity open(Intent intent) {
        // Setup may hand the URL to the WebView later, so the test waits for an http URL. It then
        // reports that URL as a finished load, so the screen's page-finished handling runs before
        // the test acts.
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity a = controller.get();
        idleUntil(() -> last(a.webView).startsWith("http"));
        settle();
        shown(a.webView, last(a.webView));
        return a;
    }

    private String creds() {
        // This is the query tail the screen appends for the user logged in as "7" with token
        // "tk7", for example "version=<versionName>&userid=7&token=tk7".
        return "version=" + AppUtils.getVersionName(app) + "&userid=7&token=tk7";
    }

    private Intent started(Activity a, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check started
        // screens one by one, in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void loadsArticleOrPageAndOpensImages() {
        ContentBean bean = new ContentBean();
        bean.setTitle("水的实验");
        // The description is HTML-escaped. The screen unescapes it and puts imgBaseUrl in front of
        // the relative src, as the next assertions show.
        bean.setDesc("&lt;p&gt;&lt;img src=&quot;/up/a.png&quot;&gt;&lt;/p&gt;");
        controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("type", "1").putExtra("content", bean)).setup();
        WebViewActivity a = controller.get();
        assertEquals("水的实验", a.title_tv.getText().toString());
        assertTrue(shadowOf(sys(a.webView)).getLastLoadDataWithBaseURL().data.contains("src=\"" + Urls.imgBaseUrl + "/up/a.png\""));
        ((MJavascriptInterface) shadowOf(sys(a.webView)).getJavascriptInterface("imagelistener")).openImage(Urls.imgBaseUrl + "/up/a.png");
        Intent photos = started(a, PhotoBrowserActivity.class);
        assertEquals(Urls.imgBaseUrl + "/up/a.png", photos.getStringExtra("curImageUrl"));
        assertArrayEquals(new String[]{Urls.imgBaseUrl + "/up/a.png"}, photos.getStringArrayExtra("imageUrls"));

        // a page, started without "type" (content lists, search results, the home tab do so): version and credentials
        login("7", "Ann");
        a = open(new Intent(app, WebViewActivity.class).putExtra("hrefUrl", Urls.BaseHtmlUrl.replace("http://", "") + "h5/product?id=5"));
        assertEquals(Urls.BaseHtmlUrl + "h5/product?id=5&" + creds(), last(a.webView));
    }

    /** Shares the page as the board's first platform (WeChat) and tells what went out. */
    private String share(WebViewActivity a) {
        // Item 0 of the board is WeChat. Joining url and title with "|" lets a single assertEquals
        // check both.
        click(a, R.id.share_iv);
        choose(0);
        return ShareAction.lastShare.media.url + "|" + ShareAction.lastShare.media.title;
    }

    @Test
    public void sharesTheRightLinkAfterLogin() {
        // With nobody logged in, the share icon opens LoginActivity with isReurnToStart "1"
        // instead of the board.
        WebViewActivity a = open(page("h5/detail?id=12").putExtra("share", "1"));
        click(a, R.id.share_iv);
        assertEquals("1", started(a, LoginActivity.class).getStringExtra("isReurnToStart"));

        login("7", "Ann");
        // A plain detail page shares h5/share with the same id and a fixed title.
        String box = Urls.BaseHtmlUrl + "h5/share?id=12|我发现了一套超级有趣的盒子";
        assertEquals(box, share(open(page("h5/detail?id=12"))));
        // product_list switches the link to h5/sharearticles and takes the title from the "title"
        // extra.
        assertEquals(Urls.BaseHtmlUrl + "h5/sharearticles?id=12|套餐",
                share(open(page("h5/detail?id=12").putExtra("product_list", true).putExtra("title", "套餐"))));
        // share_video builds h5/xiaoesharevideolist from share_video_id ("8") and the title.
        assertEquals(Urls.BaseHtmlUrl + "h5/xiaoesharevideolist?id=8&title=儿歌|儿歌", share(open(page("h5/list?id=12")
                .putExtra("share_video", true).putExtra("share_video_id", "8").putExtra("title", "儿歌").putExtra("cover", Urls.BaseHtmlUrl + "c.png"))));
        ContentBean bean = new ContentBean();
        bean.setId("30");
        bean.setTitle("水的实验");
        // An article shown from a ContentBean with banner_article_type shares h5/sharearticle with
        // the bean's id and title.
        assertEquals(Urls.BaseHtmlUrl + "h5/sharearticle?id=30|水的实验", share(Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("type", "1").putExtra("content", bean).putExtra("banner_article_type", "1")).setup().get()));

        // the page asks for the board itself (hideShareFlag), shares its own link, and hears window.shared()
        a = open(page("h5/poster?id=12").putExtra("hideShareFlag", "1").putExtra("shareUrl", "http://s.example/x").putExtra("shareTitle", "来玩"));
        link(a.webView, "playplus://share");
        choose(1);
        assertEquals("http://s.example/x|来玩", ShareAction.lastShare.media.url + "|" + ShareAction.lastShare.media.title);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        // After sharing, the screen tells the page by calling window.shared().
        assertEquals("javascript:window.shared();", last(a.webView));

        // cover poster: after shareinfo, share shows the cover with the WeChat buttons
        state.objects.put("covers/c.png", png());
        a = open(page("h5/poster?id=12"));
        link(a.webView, "playplus://shareinfo?share_url=http%3A%2F%2Fs.example%2Fp&share_cover=" + Uri.encode(Urls.BaseHtmlUrl + "covers/c.png"));
        WebViewActivity poster = a;
        // The cover arrives after the link has been handled, so the test waits for the bitmap
        // before asking to share.
        idleUntil(() -> poster.shareCoverBitmap != null);
        link(a.webView, "playplus://share");
        // Once a cover is known, share shows the cover panel instead of the board. wechat_tv then
        // shares that exact bitmap and sets the panel to INVISIBLE.
        assertEquals(View.VISIBLE, a.rlCoverShow.getVisibility());
        click(a, R.id.wechat_tv);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        assertSame(a.shareCoverBitmap, ((UMImage) ShareAction.lastShare.media).bitmap);
        assertEquals(View.INVISIBLE, a.rlCoverShow.getVisibility());
    }

    @Test
    public void captureUploadsThePhotoAndSavesIt() throws Exception {
        login("7", "Ann");
        WebViewActivity a = open(page("h5/map?id=3"));
        // A trial-ceremony link with type=end sends one class/savepic request and then refreshes
        // the page through window.reflesh().
        link(a.webView, "playplus://trial-ceremony?id=55&type=end&href=" + Uri.encode(Urls.BaseHtmlUrl + "h5/ceremony?id=55"));
        idleUntil(() -> state.requests("class/savepic").size() == 1);
        settle();
        assertEquals("javascript:window.reflesh();", last(a.webView));

        // The capture link opens the picker, and the photo leads to a second savepic request.
        link(a.webView, "playplus://capture");
        takePhoto(a);
        idleUntil(() -> state.requests("class/savepic").size() == 2);
        settle();
        // The photo upload is the only PUT among the recorded requests, and its key lies under
        // images/.
        State.Request put = state.requests().stream().filter(r -> r.method.equals("PUT")).findFirst().get();
        assertTrue(put.path.startsWith("images/"));
        State.Request saved = state.requests("class/savepic").get(1);
        // The capture link carries no id, so lessonid "55" must be kept from the earlier ceremony
        // link.
        assertEquals("55", saved.params.get("lessonid"));
        assertTrue(saved.params.get("img").contains(put.path));
        idleUntil(() -> last(a.webView).equals("javascript:window.reflesh();"));
    }

    @Test
    public void workCameraUploadsThePhotoForThePage() throws Exception {
        login("7", "Ann");
        WebViewActivity a = open(page("h5/work?id=3"));
        link(a.webView, "playplus://work-camera?id=9");
        // Item 1 of the action sheet leads to the picker that takePhoto drives.
        choose(1);
        takePhoto(a);
        idleUntil(() -> last(a.webView).startsWith("javascript:window.camera("));
        // The upload sends cid from the link's id ("9") and a file part named "image".
        State.Request up = state.requests("class/uploadpic").get(0);
        assertEquals("9", up.params.get("cid"));
        assertEquals("image", up.files.get(0).name);
        // The regex keeps the quoted URL passed to window.camera. Removing scheme and host gives
        // the key of the stored object.
        String path = last(a.webView).replaceAll(".*'(.*)'.*", "$1");
        assertNotNull(state.object(path.replaceFirst("http://[^/]*/", "")));
    }

    @Test
    public void experimentsAndDubbingOpenTheirScreens() {
        login("7", "Ann");
        // Lesson 31 has count '0' and lesson 32 has count '2'. Below, 31 opens ReadActivity and 32
        // opens PlayListActivity, each with its own speakid.
        state.lessons.put("31", new JsonParser().parse("{count:'0', speakid:'s1'}").getAsJsonObject());
        state.lessons.put("32", new JsonParser().parse("{count:'2', speakid:'s2'}").getAsJsonObject());
        state.trials.put("8", new JsonParser().parse("{id:'80', speakid:'s8'}").getAsJsonObject());
        WebViewActivity a = open(page("h5/experience/map?id=3").putExtra("id", "3"));
        // Type 2 opens the video screen with the link's id, and type 4 opens StudyAskActivity with
        // innerid; neither waits for a request.
        link(a.webView, "playplus://experiment?type=2&id=30&innerid=4");
        assertEquals("30", started(a, ExperimentVideoActivity.class).getStringExtra("id"));
        link(a.webView, "playplus://experiment?type=4&id=30&innerid=4");
        assertEquals("4", started(a, StudyAskActivity.class).getStringExtra("innerid"));
        link(a.webView, "playplus://experiment?type=3&id=31&innerid=4");
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent read = started(a, ReadActivity.class);
        // Type 3 is looked up first. The type extra is the screen's own "id" extra ("3"), inid is
        // innerid, and speakid comes from lesson 31.
        assertEquals(Arrays.asList("31", "3", "4", "s1"), Arrays.asList(read.getStringExtra("id"),
                read.getStringExtra("type"), read.getStringExtra("inid"), read.getStringExtra("speakid")));
        link(a.webView, "playplus://experience-dubbing?type=3&id=99");
        // Lesson 99 is unknown and only gives a toast.
        idleUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast())); // refused: the next tap still counts
        link(a.webView, "playplus://experience-dubbing?type=3&id=32");
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("s2", started(a, PlayListActivity.class).getStringExtra("speakid"));
        link(a.webView, "playplus://experience-dubbing?type=trial&id=8");
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("80", started(a, ReadTrialActivity.class).getStringExtra("id"));
        // The getinteraction requests go out in link order (31, 99, 32), so index 2 belongs to
        // lesson 32.
        assertEquals("32", state.requests("class/getinteraction").get(2).params.get("expid"));
        link(a.webView, "playplus://works?innerid=4");
        Intent works = started(a, WorksListActivity.class);
        // The works screen gets its id from the screen's "id" extra, not from the link.
        assertEquals("3", works.getStringExtra("id"));
        assertEquals("4", works.getStringExtra("innerid"));
    }

    @Test
    public void linksOpenTheirScreens() {
        login("7", "Ann");
        WebViewActivity a = open(page("h5/index?id=3"));
        String href = Uri.encode(Urls.BaseHtmlUrl + "h5/x?id=6");
        Object[][] links = {
                {"experiments?id=6&use_userinfo=1&share_title=T", CourseDetailActivity.class, "hrefUrl", Urls.BaseHtmlUrl + "h5/coursesdetail?id=6&userid=7&token=tk7"},
                {"trial-course?id=6&href=" + href, TempTrilWebViewActivity.class, "title", "实验首页"},
                {"song-list?title=S&href=" + Uri.encode("http://x/songs"), WebViewActivity.class, "hrefUrl", "http://x/songs/?share=1"},
                {"playbox?id=6&title=P&href=" + href, WebViewActivity.class, "hrefUrl", Urls.BaseHtmlUrl + "h5/x?id=6&share=1"},
                {"song?id=6&active=0&share_title=S&href=" + href, ChildrenSongActivity.class, "hrefUrl", Urls.BaseHtmlUrl + "h5/x?id=6&share=1"},
                {"live?id=6&share_title=L&href=" + href, LiveDetailActivity.class, "share", "1"},
                {"daily?id=6&use_userinfo=1", DailydubbinglistActivity.class, "hrefUrl", Urls.BaseHtmlUrl + "h5/dailydubbinglist?id=6&userid=7&token=tk7"},
                {"wordcard-detail?id=6&title=W&href=" + href, DailydubbinglistActivity.class, "top_title", "W"},
                {"experience-work?title=E&href=" + href, WebViewActivity.class, "id", "6"},
                {"experience-report?title=R&href=" + href, WebViewReportActivity.class, "id", "6"},
                {"trial?resource_type=4&id=6&share_url=u&href=" + href, WebViewActivity.class, "title", "小怪艾克体验课"},
                {"trial-buy-end?id=6&href=" + Uri.encode("http://x/end"), StartOrEndTrialCourseActivity.class, "hrefUrl", "http://x/end?id=6"},
                {"trial-experience-map?title=M&href=" + href, WebViewActivity.class, "type", "-1"},
                {"knowledgeAudio?title=K&href=" + href, WebViewActivity.class, "title", "K"},
                {"videoplay?src=v.mp4&title=V&share_url=u", StudyVideoForUrlActivity.class, "share_url", "u"},
        };
        for (Object[] l : links) {
            link(a.webView, "playplus://" + l[0]);
            // The link is used as the failure message. started consumes each intent, so rows are
            // checked strictly in order on the same screen.
            assertEquals((String) l[0], l[3], started(a, (Class<?>) l[1]).getStringExtra((String) l[2]));
        }
        // Only the last row, videoplay, finishes the screen, so the loop ends with it.
        assertTrue(a.isFinishing()); // videoplay closes the page

        a = open(page("h5/index?id=3"));
        link(a.webView, "playplus://login");
        started(a, LoginActivity.class);
        assertTrue(a.isFinishing());
        // isReloadfresh is static and outlives the test, so it is reset here by hand.
        assertTrue(WebViewActivity.isReloadfresh);
        WebViewActivity.isReloadfresh = false;
    }

    @Test
    public void linksActInThePage() {
        login("7", "Ann");
        WebViewActivity a = open(page("h5/report?id=3"));
        link(a.webView, "playplus://showShareBtn");
        // The first showShareBtn calls shareShow() in the page and sets the right-hand text.
        assertEquals("javascript:shareShow()", last(a.webView));
        assertEquals("宝贝成绩", a.right_tv.getText().toString());
        link(a.webView, "http://x/next");
        // After navigation, a second showShareBtn loads nothing new, so the last URL stays the
        // followed link.
        link(a.webView, "playplus://showShareBtn"); // only the first time
        assertEquals("http://x/next", last(a.webView));

        link(a.webView, "playplus://copy?text=kids01");
        assertEquals("kids01", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("微信号码已复制", ShadowToast.getTextOfLatestToast());
        // The WeChat app is opened only after a delay, so two seconds of main-looper time are run
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());

        link(a.webView, "playplus://yearcourse?id=5&share_url=u&href=" + Uri.encode("http://x/year?id=5"));
        // yearcourse loads its href in place with "&share=1" and sends no savepic request.
        assertEquals("http://x/year?id=5&share=1", last(a.webView));
        assertTrue(state.requests("class/savepic").isEmpty());
        link(a.webView, "playplus://customer");
        // The customer link loads the chat page and retitles the screen.
        assertTrue(last(a.webView).startsWith("https://www.sobot.com/chat/h5/"));
        assertEquals("客服", a.title_tv.getText().toString());

        // posters: a cut of the page, to the board or straight to WeChat
        link(a.webView, "playplus://share?img=1&dpr=1&width=20&height=10&x=0&y=0&top=0&bottom=0&left=0&right=0");
        WebViewActivity page = a;
        idleUntil(() -> page.shareBitmap != null);
        choose(0);
        assertEquals(20, a.shareBitmap.getWidth());
        assertSame(a.shareBitmap, ((UMImage) ShareAction.lastShare.media).bitmap);
        // friend shares straight to WeChat Moments without the board.
        link(a.webView, "playplus://friend?dpr=1&width=20&height=10&x=0&y=0");
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        link(a.webView, "playplus://experience-poster?dpr=1&width=20&height=10&x=0&y=0");
        // experience-poster opens its board only after a delay, so the looper is run forward
        // before choosing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        choose(0);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
    }

    @Test
    public void wechatPayReturnAsksTheOrder() {
        State.User u = login("7", "Ann");
        State.Order order = new State.Order("77", u.userid);
        state.orders.add(order);
        WebViewActivity a = open(page("h5/buy?id=6").putExtra("id", "6"));
        link(a.webView, "weixin://wap/pay?prepayid=p1");
        // A weixin: URL is not loaded in the page; it is passed to another app as intent data.
        assertEquals("weixin://wap/pay?prepayid=p1", shadowOf(a).getNextStartedActivity().getDataString());
        link(a.webView, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=p1&oid=77");
        // The tenpay check page is loaded with the app's Referer header.
        assertEquals("http://app.example", shadowOf(sys(a.webView)).getLastAdditionalHttpHeaders().get("Referer"));

        // Resuming after the pay link shows the "paid?" dialog. Order 77 comes from the oid in the
        // tenpay URL.
        controller.pause().resume(); // back from WeChat, not paid
        clickDialogButton("已完成支付");
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The order is still unpaid, so the screen opens the trial-end page, built from the "id"
        // extra (6) and the credentials.
        assertEquals(Urls.BaseHtmlUrl + "h5/buytrialend?userid=7&token=tk7&id=6",
                started(a, StartOrEndTrialCourseActivity.class).getStringExtra("hrefUrl"));
        assertEquals("77", state.requests("order/getorder").get(0).params.get("oid"));
        int asked = ShadowDialog.getShownDialogs().size();
        // The pending order is cleared once it has been asked about, so the dialog count stays the
        // same.
        controller.pause().resume(); // a later return asks no more
        idle();
        assertEquals(asked, ShadowDialog.getShownDialogs().size());

        WebViewActivity b = open(page("h5/buy?id=6"));
        link(b.webView, "weixin://wap/pay?prepayid=p2");
        shadowOf(b).getNextStartedActivity();
        link(b.webView, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=p2&oid=77");
        state.markPaid("77");
        // controller now refers to screen b. The order is marked paid before the return, which
        // leads to OrderActivity with index 0.
        controller.pause().resume();
        clickDialogButton("已完成支付");
        idleUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(0, started(b, OrderActivity.class).getIntExtra("index", -1));
    }

    private void clickDialogButton(String text) {
        // Idling first lets the dialog show. The tap then matches the button by its text anywhere
        // in the dialog's view tree.
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        idle();
    }

    @Test
    public void backWalksThePageHistoryAndReloadsAfterLogin() {
        // Nobody is logged in here, so the first URL has no credentials; start is checked for that
        // below.
        WebViewActivity a = open(page("h5/index?id=3").putExtra("request_code", 9));
        String start = last(a.webView);
        link(a.webView, "http://x/list");
        shown(a.webView, "http://x/list");
        link(a.webView, "http://x/detail");
        shown(a.webView, "http://x/detail");
        click(a, R.id.back_iv);
        // History holds start, list and detail. The first back steps back inside the WebView
        // instead of closing.
        assertEquals(1, shadowOf(sys(a.webView)).getGoBackInvocations());
        // The test's comment gives the reason. Because the screen was given a request_code, it
        // finishes with RESULT_OK.
        click(a, R.id.back_iv); // the previous page is where the screen began: close, with a result for the home tab
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(start.contains("userid"));

        a = open(page("h5/index?id=3"));
        // The first screen's controller is kept before open replaces the field.
        ActivityController<WebViewActivity> behind = controller.pause();
        link(open(page("h5/login-needed")).webView, "playplus://login");
        login("7", "Ann");
        behind.resume();
        // Resuming after a login made elsewhere makes the first screen reload its own URL with
        // credentials through window.location.replace. The flag is cleared afterwards.
        assertTrue(loaded(a.webView).contains("javascript:window.location.replace('" + Urls.BaseHtmlUrl + "h5/index?id=3&" + creds() + "');"));
        assertFalse(WebViewActivity.isReloadfresh);
    }
}
