/*
 * Checks the main screen's tab switching and its first-run path. The launcher intent must resolve
 * to HomeActivity; with is_first_enter set to "1", the home fragment shows and each bottom radio
 * button swaps the visible fragment. Without that flag, home starts the guide; the guide, given no
 * list, starts login, finishes itself and stores "1", the same value the first test sets to skip
 * the guide.
 */
package cn.zensaren.playplus.home.activitys;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.home.fragments.HomeFragment;
import cn.zensaren.playplus.mine.activitys.GuideActivity;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.fragments.MineFragment;
import cn.zensaren.playplus.purchased.fragments.PurchasedFragment1;
import com.common.base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends ServerTest {

    /**
     * Runs pending main-looper work so that fragment transactions are committed, then returns the
     * first fragment that is added and not hidden, or null if there is none. The hidden check is
     * what picks out the current tab among fragments that stay added.
     */
    private Fragment shown(HomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void launcherOpensHomeTabAndSwitchesTabs() {
        // The guide counts as already seen, so launching goes straight to the tabs.
        SPUtil.put(app, "is_first_enter", "1");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);

        activity.findViewById(R.id.rb_purchased).performClick();
        assertTrue(shown(activity) instanceof PurchasedFragment1);
        activity.findViewById(R.id.rb_mine).performClick();
        assertTrue(shown(activity) instanceof MineFragment);
        activity.findViewById(R.id.rb_home).performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void firstRunOpensGuideWhichWithoutListOpensLogin() {
        // No is_first_enter value is stored here, so home is expected to open the guide first.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class, guide).setup();
        Intent login = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The guide finishes itself once it has handed over to login.
        assertTrue(c.get().isFinishing());
        assertEquals("1", SPUtil.get(app, "is_first_enter", ""));
    }
}
