/*
 * A JUnit entry that boots the app under Robolectric against a local server holding sample data,
 * then prints the visible view tree of the launcher screen and names any activity the launcher
 * started. The server is started and its URL set as the host before any activity exists. The
 * server is stopped in finally whether or not the launch succeeds.
 */
package cn.zensaren.playplus;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zensaren.playplus.base.Urls;
import com.common.base.util.SPUtil;

import playplus.stub.State;
import playplus.stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (not a test; README: mvn test -Dtest=Start): the backend stand-in with the sample data, the host
 * setting pointed at it, the launcher activity of the manifest, and what its screen shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(State.sample());
        try {
            Urls.setHost(server.url());
            Application app = RuntimeEnvironment.getApplication();
            // Unless the JVM property guide is set (-Dguide), is_first_enter is stored as "1"
            // before the launcher starts.
            if (System.getProperty("guide") == null) {
                SPUtil.put(app, "is_first_enter", "1");
            }
            // The launcher component comes from the manifest. It is loaded by class name and
            // driven by setup() through its lifecycle to a resumed, visible state.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            android.app.Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch)
                    .setup().get();
            // Idling the main looper runs the work the screen posted during startup before the
            // tree is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server.url() + ")");
            print(activity.getWindow().getDecorView(), "");
            // When the launcher forwards to another screen, the intent is recorded here; without
            // one it is null, and nothing more is printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("== then started: " + next.getComponent().getClassName());
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View v, String indent) {
        // An invisible view hides its whole subtree, including children that are themselves
        // visible.
        if (v.getVisibility() != View.VISIBLE) return;
        // Views without an id carry NO_ID (-1), so only positive ids are looked up as resource
        // entry names.
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Views with neither an id nor text are not printed, but their children still are, one
        // indent step of two spaces deeper than the parent.
        if (!name.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + " " + name + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
