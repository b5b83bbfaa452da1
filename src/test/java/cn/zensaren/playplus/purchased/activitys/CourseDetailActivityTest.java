package cn.zensaren.playplus.purchased.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.activitys.ScanActivity;
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.utils.AppUtils;

import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailActivityTest extends ServerTest {

    private CourseDetailActivity open() {
        Intent i = new Intent(app, CourseDetailActivity.class)
                .putExtra("hrefUrl", Urls.BaseHtmlUrl + Urls.coursesDetailUrl + "?id=5")
                .putExtra("Url", "http://share/5").putExtra("title", "Course").putExtra("summary", "sum")
                .putExtra("cover", "http://img/c.png");
        return Robolectric.buildActivity(CourseDetailActivity.class, i).setup().get();
    }

    /**
     * Returns null when the link opened a dialog rather than a screen, which the to-activate case
     * relies on.
     */
    private Intent follow(CourseDetailActivity a, String url) {
        WebViewClient client = a.webView.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(a.webView, url));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void loadsPageFollowsLinksSharesAndActivatesBox() {
        login("7", "Kid");
        final CourseDetailActivity a = open();
        idleUntil(() -> a.webView.getUrl() != null);
        // version, userid and token are appended to the hrefUrl extra. After login("7", ...) the
        // token is tk7.
        assertEquals(Urls.BaseHtmlUrl + "h5/coursesdetail?id=5&version=" + AppUtils.getVersionName(app) + "&userid=7&token=tk7",
                a.webView.getUrl());

        Intent trial = follow(a, "playplus://experiment?id=9&father_id=5&father_title=T");
        assertEquals(TrilWebViewActivity.class.getName(), trial.getComponent().getClassName());
        // Only the id parameter goes into the trial URL. father_id and father_title are not part
        // of it.
        assertEquals(Urls.experimentUrl + "?userid=7&token=tk7&id=9", trial.getStringExtra("hrefUrl"));
        Intent video = follow(a, "playplus://videoplay?src=v.mp4&cover=c.png&title=V");
        assertEquals(StudyVideoForUrlActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v.mp4", video.getStringExtra("url"));

        a.findViewById(R.id.ll_share).performClick();
        // Item 1 of the share dialog is the Moments choice. The shared url and title come from the
        // Url and title extras given in open().
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        assertEquals("http://share/5", ShareAction.lastShare.media.url);
        assertEquals("Course", ShareAction.lastShare.media.title);

        // to-activate starts no screen. It shows a box whose tvGoDetail button asks for the camera
        // permission.
        assertNull(follow(a, "playplus://to-activate"));
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.tvGoDetail).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded before onRequestPermissionsResult is called by hand with request
        // code 1 and result 0 (granted), because the shadow does not deliver that callback on its
        // own.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(ScanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void experimentLinkSendsGuestToLogin() {
        CourseDetailActivity a = open();
        Intent login = follow(a, "playplus://experiment?id=9&father_id=5");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
