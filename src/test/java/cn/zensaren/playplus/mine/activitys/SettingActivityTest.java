package cn.zensaren.playplus.mine.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Constant;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import com.common.base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends ServerTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a ButterKnife-bound view and lets its click settle (it takes the next click only after that). */
    private static Intent tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void cacheVersionAboutPagesAndLogout() throws Exception {
        login("7", "Ann");
        SPUtil.put(app, "is_first_enter", "1");
        File cached = new File(Constant.DIR_FILE, "media/cover.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 * 1024 / 2 = 1572864 bytes, which the size label must show as "1.5M".
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        // Content 283 is what AboutActivity is expected to fetch, and its title is what the page
        // must show.
        state.contents.put("283", new JsonParser().parse("{id:'283',type:'1',title:'关于我们',desc:'<p>小怪艾克</p>'}").getAsJsonObject());
        // Home is opened so logout can be checked to finish it too; it is destroyed at the end.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals("1.5M", text(s, R.id.size_tv));
        assertEquals("V" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                text(s, R.id.version_value_tv));
        tap(s, R.id.clean_rl);
        // Clearing resets the label to "0.0M" and deletes the file written above.
        assertEquals("0.0M", text(s, R.id.size_tv));
        assertFalse(cached.exists());

        assertEquals("284", tap(s, R.id.copyright_rl).getStringExtra("id"));
        Intent about = tap(s, R.id.about_rl);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The title comes from the stub content, so this wait only ends after the site/getcontent
        // answer arrives.
        idleUntil(() -> text(page, R.id.title_tv).equals("关于我们"));
        assertEquals("283", state.requests("site/getcontent").get(0).params.get("id"));

        assertEquals(View.VISIBLE, s.findViewById(R.id.logout_btn).getVisibility());
        tap(s, R.id.logout_btn);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only confirming the dialog logs out; the tap above just shows it.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SPUtil.getObject(app, "user"));
        assertEquals("", SPUtil.get(app, "token", ""));
        // Settings, Home and the About page must all be finishing after logout.
        assertTrue(s.isFinishing() && home.get().isFinishing() && page.isFinishing());
        home.destroy();
    }

    @Test
    public void guestSeesNoLogout() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no login, the logout button stays gone.
        assertEquals(View.GONE, s.findViewById(R.id.logout_btn).getVisibility());
    }
}
