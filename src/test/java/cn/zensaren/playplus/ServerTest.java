package cn.zensaren.playplus;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;

import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.mine.bean.UserInfo;
import com.common.base.util.SPUtil;
import com.umeng.socialize.ShareAction;

import playplus.stub.State;
import playplus.stub.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the backend stand-in on a free port, the app's host setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected State state;
    protected StubServer server;
    protected Application app;

    public interface Condition {
        boolean holds();
    }

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        state = new State();
        server = StubServer.start(state);
        // Set after start because the port is only known then; each test gets a fresh State.
        Urls.setHost(server.url());
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks through a posted runnable: let it run before the next test
        shadowOf(Looper.getMainLooper()).idle();
        // lastShare is static; clearing it keeps one test's share from passing the next test's
        // checks.
        ShareAction.lastShare = null;
        server.stop();
    }

    /** The phone's network: a ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE), or -1 for none. */
    protected void network(int type) {
        // No active network means offline; any negative type gives that.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A small PNG picture, e.g. a cover the server holds. */
    protected static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8x8 picture; quality 100 is ignored for PNG, which is lossless.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Stores a user as LoginActivity does, and adds it to the server. */
    protected State.User login(String userid, String nickName) {
        // The token is "tk" plus the id, e.g. "tk7" for user "7", the same value stored under
        // "token" below.
        State.User u = new State.User(userid, "tk" + userid, nickName);
        state.users.add(u);
        UserInfo info = new UserInfo();
        info.setUserid(userid);
        info.setNickName(nickName);
        SPUtil.putObject(app, "user", info);
        SPUtil.put(app, "token", u.token);
        return u;
    }

    /** Runs the main looper until the server has had no new request for a while: the screen's background loads are in. */
    protected void settle() {
        // seen starts at -1, so the first count always restarts the quiet period. Returns only
        // after 300 ms without a new request and has no time limit.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = state.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing.
                break;
            }
        }
        // Runs callbacks posted by the last replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies from the server arrive on other threads). */
    protected void idleUntil(Condition c) {
        runUntil(() -> shadowOf(Looper.getMainLooper()).idle(), c);
    }

    /** Takes the step until the condition holds, for at most ten seconds. */
    public static void runUntil(Runnable step, Condition c) {
        // Ten seconds of wall time. The step runs before each check, so it runs at least once.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            step.run();
            if (c.holds()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Reached on timeout and also after an interrupt.
        fail("condition not reached");
    }
}
