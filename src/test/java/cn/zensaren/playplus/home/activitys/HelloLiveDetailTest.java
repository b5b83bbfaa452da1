/*
 * Tests the two detail screens, HelloDetailActivity and LiveDetailActivity, both built from the
 * same intent by detail and driven as a page would drive them. The tests cover the share icon and
 * board, copy links, product and menu routes, and the page URL each screen loads.
 * sharesTheLinkAndCopies runs the part both screens share and takes the toast text that differs
 * between them. Routed links are checked through the next started Intent, whose target class
 * started asserts. Menu routes for ids 41, 43 and 44 read their content from state.contents, which
 * is filled before the screen opens.
 */
package cn.zensaren.playplus.home.activitys;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.utils.AppUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import static cn.zensaren.playplus.home.activitys.WebPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = WebPages.Recording.class)
public class HelloLiveDetailTest extends ServerTest {

    /**
     * Url, shareTitle and cover feed the shares the two screens make, and hrefUrl is the page they
     * load.
     */
    private Intent detail(Class<?> screen) {
        return new Intent(app, screen).putExtra("hrefUrl", Urls.BaseHtmlUrl + "h5/hello?id=2").putExtra("Url", "http://s.example/ike")
                .putExtra("title", "认识小怪艾克").putExtra("share", "1").putExtra("shareTitle", "艾克").putExtra("cover", Urls.BaseHtmlUrl + "c.png");
    }

    /**
     * Takes the next started Intent off the queue and fails unless it targets screen, so each call
     * consumes exactly one start.
     */
    private Intent started(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Shares through the icon and the first board item, then copies: the text reaches the
     * clipboard, the given toast shows, and after two seconds of looper time an activity of the
     * com.tencent.mm package is started.
     */
    private void sharesTheLinkAndCopies(Activity a, com.tencent.smtt.sdk.WebView webView, String copied) {
        click(a, R.id.share_iv);
        choose(0);
        assertEquals("http://s.example/ike|艾克|" + Urls.BaseHtmlUrl + "c.png", ShareAction.lastShare.media.url + "|"
                + ShareAction.lastShare.media.title + "|" + ShareAction.lastShare.media.thumb.url);
        assertTrue(loaded(webView).contains("javascript:window.shared();"));

        link(webView, "playplus://copy?text=ike2024");
        assertEquals("ike2024", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals(copied, ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void helloDetailSharesCopiesAndRoutesProducts() {
        login("7", "Ann");
        // The content type picks the menu route: 1 opens an article page, 3 a content list, and 4
        // a web page with user info appended because use_userinfo is 1.
        state.contents.put("41", new JsonParser().parse("{id:'41', type:'1', title:'文章', desc:'d'}").getAsJsonObject());
        state.contents.put("43", new JsonParser().parse("{id:'43', type:'3', title:'合集'}").getAsJsonObject());
        state.contents.put("44", new JsonParser().parse("{id:'44', type:'4', title:'商品', href:'http://x/p', use_userinfo:'1'}").getAsJsonObject());
        ActivityController<HelloDetailActivity> c = Robolectric.buildActivity(HelloDetailActivity.class, detail(HelloDetailActivity.class)).setup();
        HelloDetailActivity a = c.get();
        // The hello page URL is loaded exactly as given, with no version or login parameters.
        idleUntil(() -> last(a.webView).equals(Urls.BaseHtmlUrl + "h5/hello?id=2"));
        sharesTheLinkAndCopies(a, a.webView, "微信号码已复制");
        link(a.webView, "tel:4000000000"); // a link with no host leaves the screen as it is
        assertFalse(a.isFinishing());

        // href is encoded so its own ?id=6 stays one value; with use_userinfo=1 the opened page
        // gets &userid=7&token=tk7 appended after it.
        String href = Uri.encode("http://x/p?id=6");
        link(a.webView, "playplus://product?resource_type=4&id=6&use_userinfo=1&href=" + href);
        Intent page = started(a, WebViewActivity.class);
        assertEquals("4|http://x/p?id=6&userid=7&token=tk7", page.getStringExtra("type") + "|" + page.getStringExtra("hrefUrl"));
        link(a.webView, "playplus://banner?resource_type=2&id=6&videourl=v.mp4");
        assertNull(shadowOf(a).getNextStartedActivity()); // one tap at a time, until the screen is back
        Object[][] routes = {
                {"banner?resource_type=2&id=6&videourl=v.mp4&name=V", VideoPlayActivity.class, "videoUrl", "v.mp4"},
                {"trial?resource_type=4&id=6&share_url=u&href=" + href, WebViewActivity.class, "hrefUrl", "http://x/p?id=6&share=1"},
                {"yearcourse?id=6&href=" + href, WebViewActivity.class, "type", "4"},
                {"menu?resource_type=1&id=41", WebViewActivity.class, "banner_article_type", "1"},
                {"menu?resource_type=1&id=43", ContentListActivity.class, "title", "合集"},
                {"menu?resource_type=1&id=44", WebViewActivity.class, "hrefUrl", "http://x/p?userid=7&token=tk7"},
        };
        for (Object[] r : routes) {
            // A pause and resume before each link lifts the one-tap block seen above, so every row
            // gets its own start.
            c.pause().resume();
            link(a.webView, "playplus://" + r[0]);
            // Routes such as the menu ones fetch content first, so the loop waits for a started
            // activity before taking it.
            idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals((String) r[0], r[3], started(a, (Class<?>) r[1]).getStringExtra((String) r[2]));
        }
        // The first site/getcontent request was for id 41, the first menu row.
        assertEquals("41", state.requests("site/getcontent").get(0).params.get("id"));
        // An ordinary http link is loaded in the same WebView rather than routed.
        link(a.webView, "http://x/more");
        assertEquals("http://x/more", last(a.webView));
    }

    @Test
    public void liveDetailSharesCopiesAndOpensPlaybox() {
        login("7", "Ann");
        ActivityController<LiveDetailActivity> c = Robolectric.buildActivity(LiveDetailActivity.class, detail(LiveDetailActivity.class)).setup();
        LiveDetailActivity a = c.get();
        // Under BaseHtmlUrl the live screen appends version and then userid=7&token=tk7; compare
        // the x/live case at the end.
        idleUntil(() -> last(a.webView).startsWith("http"));
        assertEquals(Urls.BaseHtmlUrl + "h5/hello?id=2&version=" + AppUtils.getVersionName(app) + "&userid=7&token=tk7", last(a.webView));
        sharesTheLinkAndCopies(a, a.webView, "兑换码已复制");
        // After the copy flow, the last call closes the page's dialog with toggleDialog(false);
        // the resume below reopens it with true.
        assertEquals("javascript:window.toggleDialog(false);", last(a.webView));

        state.objects.put("covers/live.png", png());
        // Cleared so that idleUntil below waits for this share, not the earlier one.
        ShareAction.lastShare = null;
        // share with share_cover goes straight to WEIXIN_CIRCLE with no board, as an image whose
        // bitmap is drawn from the stored cover.
        link(a.webView, "playplus://share?share_cover=" + Uri.encode(Urls.BaseHtmlUrl + "covers/live.png"));
        idleUntil(() -> ShareAction.lastShare != null);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        assertNotNull(((UMImage) ShareAction.lastShare.media).bitmap);
        c.pause().stop().restart().start().resume(); // back from WeChat
        assertTrue(loaded(a.webView).contains("javascript:window.toggleDialog(true);"));

        // playbox opens a type 4 web page, with &share=1 appended to the decoded href.
        link(a.webView, "playplus://playbox?id=6&title=P&href=" + Uri.encode("http://x/box?id=6"));
        Intent box = started(a, WebViewActivity.class);
        assertEquals("4|http://x/box?id=6&share=1", box.getStringExtra("type") + "|" + box.getStringExtra("hrefUrl"));

        LiveDetailActivity elsewhere = Robolectric.buildActivity(LiveDetailActivity.class, detail(LiveDetailActivity.class).putExtra("hrefUrl", "x/live")).setup().get();
        idleUntil(() -> last(elsewhere.webView) != null);
        assertEquals("http://x/live?version=" + AppUtils.getVersionName(app), last(elsewhere.webView)); // no login for another site
    }
}
