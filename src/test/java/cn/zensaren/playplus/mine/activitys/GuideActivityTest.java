/*
 * Runs the first-launch guide activity with different image lists and checks paging, the buttons
 * that leave it and its permission request. guide() builds the list as JSON, parses it with Gson
 * into GuideBean objects and passes it as the "list" extra before starting the activity. started()
 * drains the looper and reports the class of the next started activity, or null. The four
 * permissions are granted before each test, so the request fails only where a test denies one.
 */
package cn.zensaren.playplus.mine.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.mine.bean.GuideBean;
import com.common.base.util.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends ServerTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** The guide as the launcher would open it: a list of images (OSS keys or playboom URLs), as a reply carries it. */
    private GuideActivity guide(String... imgurls) {
        StringBuilder json = new StringBuilder("[");
        // A comma goes before every item but the first, since the builder holds just "[" until
        // then. Example: ("a", "b") gives [{"imgurl":"a"},{"imgurl":"b"}].
        for (String u : imgurls) json.append(json.length() > 1 ? "," : "").append("{\"imgurl\":\"").append(u).append("\"}");
        ArrayList<GuideBean> list = new Gson().fromJson(json + "]", new TypeToken<ArrayList<GuideBean>>() { }.getType());
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class).putExtra("list", list)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return g;
    }

    private String started(GuideActivity g) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take taps again
        Intent next = shadowOf(g).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pagesTheImagesAndTheLastImageOpensHome() {
        GuideActivity g = guide("guide/1.png", "https://playboom.oss-cn-beijing.aliyuncs.com/guide/2.png", "guide/3.png");
        ViewPager pager = g.findViewById(R.id.viewPager);
        View next = g.findViewById(R.id.bt_next);
        // Three images give three pages and three indicator views, and the next button stays
        // hidden on the first page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) g.findViewById(R.id.in_ll)).getChildCount());
        assertEquals(View.GONE, next.getVisibility());

        pager.getChildAt(0).findViewById(R.id.imageView).performClick(); // not the last page: nothing
        assertNull(started(g));

        // The next button shows only on the last page and hides again when paging back.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, next.getVisibility());
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, next.getVisibility());

        pager.setCurrentItem(2, false);
        // A tap on the last page's image opens home with CLEAR_TOP, finishes the guide and stores
        // "1" under is_first_enter.
        pager.getChildAt(2).findViewById(R.id.imageView).performClick();
        Intent home = shadowOf(g).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(g.isFinishing());
        assertEquals("1", SPUtil.get(app, "is_first_enter", ""));
    }

    @Test
    public void oneImageGuideShowsNextAtOnceAndNextOrSkipOpenLogin() {
        // With one image the first page is also the last, so next shows at once. Next and skip
        // both open login, not home.
        GuideActivity g = guide("guide/1.png");
        assertEquals(View.VISIBLE, g.findViewById(R.id.bt_next).getVisibility());
        g.findViewById(R.id.bt_next).performClick();
        assertEquals(LoginActivity.class.getName(), started(g));
        assertTrue(g.isFinishing());

        GuideActivity s = guide("guide/1.png", "guide/2.png");
        s.findViewById(R.id.btn_skip).performClick();
        assertEquals(LoginActivity.class.getName(), started(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheGuideWithAToast() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        GuideActivity g = guide("guide/1.png", "guide/2.png");
        assertFalse(g.isFinishing());
        // Results are in the same order as PERMISSIONS, so the camera, third, is the one denied.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // The guide asks for its permissions with request code 100; a denial in that result shows
        // the settings toast and closes the guide.
        assertEquals(100, shadowOf(g).getLastRequestedPermission().requestCode);
        g.onRequestPermissionsResult(100, PERMISSIONS, results);
        assertEquals("请到设置-权限管理中开启", ShadowToast.getTextOfLatestToast());
        assertTrue(g.isFinishing());
    }
}
