/*
 * Drives LoginActivity through its WebView: each test opens the screen, hands a link straight to
 * the screen's WebViewClient, then checks what SPUtil stored, which screens started and what the
 * stub server recorded. A login link must store the token and user and finish the screen. A
 * protocol link must open the agreement page without logging in. A login that an expired token
 * brings up must replace only the token. Tests use the server state, app and the login and
 * idleUntil helpers from ServerTest.
 */
package cn.zensaren.playplus.mine.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.home.activitys.SearchActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.widget.CheckIsOpenMessageFunctionDialog;
import com.common.base.util.SPUtil;

import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTest {

    private LoginActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its WebView already has
        // its start URL before any link is followed.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The login page's part: its result link, or its agreement link, handed to the screen's WebViewClient. */
    private void follow(LoginActivity login, String url) {
        // Calls the client's hook directly, as the WebView would on navigation; idling the main
        // looper then runs any work the screen posted in response.
        login.webView.getWebViewClient().shouldOverrideUrlLoading(login.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int pushDialogs() {
        int n = 0;
        // Counts every CheckIsOpenMessageFunctionDialog shown so far in the test, closed ones
        // included, so a second showing would raise the count.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CheckIsOpenMessageFunctionDialog) n++;
        return n;
    }

    @Test
    public void loginLinkStoresTheUserAndTagsBuyersAndHomeAsksForPushOnce() {
        State.User u = new State.User("7", "tk7", "小明");
        // The identity uses a full-width comma, and the test expects it split into the two tags
        // "1" and "4".
        u.identity = "1，4";
        state.users.add(u);
        // Cleared so the wait below ends only once this login has set the tags.
        JPushInterface.tags = null;
        SPUtil.put(app, "is_first_enter", "1");
        // HomeActivity is set up first so it is running when the login completes; the dialog
        // counted later shows with it open.
        Robolectric.buildActivity(HomeActivity.class).setup();

        LoginActivity login = open(new Intent(app, LoginActivity.class));
        assertEquals(Urls.LoginUrl, login.webView.getUrl());
        // The nickname is percent-encoded and must be saved decoded, matching the name the server
        // holds for user 7.
        follow(login, "playplus://login?token=tk7&userid=7&nikename=%E5%B0%8F%E6%98%8E&face=images/f.png&sex=1&birth=0&tel=138");
        assertTrue(login.isFinishing());
        assertEquals("tk7", SPUtil.get(app, "token", ""));
        UserInfo saved = (UserInfo) SPUtil.getObject(app, "user");
        assertEquals("7", saved.getUserid());
        assertEquals("小明", saved.getNickName());
        assertEquals("138", saved.getTel());

        idleUntil(() -> JPushInterface.tags != null);
        // The first getuserinfo request must name user 7, and the tags come from the identity the
        // server holds for that user.
        assertEquals("7", state.requests("user/getuserinfo").get(0).params.get("userid"));
        assertEquals(new HashSet<>(Arrays.asList("1", "4")), JPushInterface.tags);
        assertEquals(1, pushDialogs());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", SPUtil.get(app, "TYPE_2", ""));

        // A second login with the same user must not show the dialog again, so the count stays at
        // one.
        follow(open(new Intent(app, LoginActivity.class)), "playplus://login?token=tk7&userid=7&nikename=a&face=&sex=1&birth=0&tel=1");
        assertEquals(1, pushDialogs());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity login = open(new Intent(app, LoginActivity.class));
        // The href value is URL-encoded; the page must receive it decoded, with type "2" and the
        // agreement title.
        follow(login, "playplus://protocol?href=" + "http%3A%2F%2Fh5.example%2Fagreement%3Fa%3D1");
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/agreement?a=1", page.getStringExtra("hrefUrl"));
        assertEquals("2", page.getStringExtra("type"));
        assertEquals("小怪用户协议", page.getStringExtra("title"));
        assertFalse(login.isFinishing());
        assertEquals("", SPUtil.get(app, "token", ""));

        follow(login, Urls.LoginUrl + "?step=code"); // the page's own next step is no login
        assertFalse(login.isFinishing());
        assertEquals("", SPUtil.get(app, "token", ""));
    }

    @Test
    public void expiredLoginOpensLoginWhichRefreshesOnlyTheToken() {
        // The test expects user 7's token to be tk7 after this login.
        login("7", "小明");
        // Overwriting the token makes the search request fail as an expired login.
        SPUtil.put(app, "token", "expired");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("a");
        // Typing into the search box starts a request; the wait ends once the login launch it
        // causes is queued, and that intent carries "from" = "1".
        idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("1", again.getStringExtra("from"));

        // This link carries a different nickname, yet only the token changes: the stored user
        // keeps the name given at login.
        follow(open(again), "playplus://login?token=tk7&userid=7&nikename=other&face=&sex=2&birth=0&tel=1");
        assertEquals("tk7", SPUtil.get(app, "token", ""));
        assertEquals("小明", ((UserInfo) SPUtil.getObject(app, "user")).getNickName());
    }
}
