package cn.zensaren.playplus.mine.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import cn.finalteam.galleryfinal.PhotoPickActivity;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import com.common.base.util.SPUtil;
import playplus.stub.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoActivityTest extends ServerTest {
    /**
     * Content written as the picked photo and later compared byte for byte with the uploaded
     * object.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    private InfoActivity info;

    @Before
    public void openProfileFromMineTab() {
        login("7", "Tom");
        UserInfo stored = (UserInfo) SPUtil.getObject(app, "user"); // as LoginActivity stores it
        // These edits are made before the activity is built, so it starts from a user with no face
        // and "-1" birth and sex.
        stored.setFace("");
        stored.setBirth("-1");
        stored.setSex("-1");
        SPUtil.putObject(app, "user", stored);
        info = Robolectric.buildActivity(InfoActivity.class, new Intent(app, InfoActivity.class).putExtra("isFrom", "mine"))
                .setup().get();
        assertEquals("Tom", info.name_et.getText().toString());
    }

    private DialogFragment dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the dialog fragment's commit run, so the tag lookup finds it.
        return (DialogFragment) info.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the avatar, chooses 相册 (0) or 拍照 (1), and lets the picker answer with a photo; returns its file name. */
    private String pickAvatar(int choice) throws Exception {
        info.head_iv.performClick();
        shadowOf((AlertDialog) dialog("actionSheet").getDialog()).clickOnItem(choice);
        // The picker is built from the intent the action sheet started, as the system would launch
        // it.
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        Intent asked = shadowOf(pick).getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        File photo;
        // For the album, the picker gets a file Uri back as the result's data.
        if (choice == 0) {
            photo = new File(app.getCacheDir(), "avatar.jpg");
            write(new FileOutputStream(photo));
            answer.setData(Uri.fromFile(photo));
        } else {
            // For the camera, the photo goes to the output Uri the picker passed, and the answer
            // carries no data.
            Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            write(app.getContentResolver().openOutputStream(out));
            photo = new File(out.getPath());
        }
        shadowOf(pick).receiveResult(asked, Activity.RESULT_OK, answer);
        return photo.getName();
    }

    private void pickBirthdayToday() {
        info.birth_tv.performClick();
        ((android.support.v7.app.AlertDialog) dialog("year_month_day").getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(OutputStream out) throws Exception {
        out.write(JPEG);
        out.close();
    }

    @Test
    public void newAvatarFromAlbumNameBirthdayAndSexAreSaved() throws Exception {
        String file = pickAvatar(0);
        info.name_et.setText("Lily");
        pickBirthdayToday();
        info.findViewById(R.id.girl_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        // Save only after idling, so the click is taken.
        info.save_btn.performClick();
        idleUntil(info::isFinishing);

        String key = "images/" + file;
        assertArrayEquals(JPEG, state.object(key));
        Calendar today = Calendar.getInstance();
        // Expected birth is local midnight of today, in seconds since the epoch.
        long birth = new java.util.GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).getTimeInMillis() / 1000;
        State.User u = state.user("7");
        // Tapping girl_rl is expected to save sex as 2. The four fields are joined into one
        // string, so a mismatch shows them all at once.
        assertEquals(key + " Lily 2 " + birth, u.face + " " + u.nickName + " " + u.sex + " " + u.birth);
        UserInfo stored = (UserInfo) SPUtil.getObject(app, "user");
        assertEquals(key + " Lily 2 " + birth, stored.getFace() + " " + stored.getNickName() + " " + stored.getSex() + " " + stored.getBirth());
        // The cached face URL must contain the uploaded key followed by a query.
        assertTrue(HomeActivity.cachFaceFlag, HomeActivity.cachFaceFlag.contains("/" + key + "?"));
    }

    @Test
    public void cameraAvatarIsUploadedAndAnErrorReplyToastsItsMessage() throws Exception {
        String file = pickAvatar(1);
        pickBirthdayToday();
        // With no users left, the server answers the save with an error whose message is expected
        // as a toast.
        state.users.clear();
        info.save_btn.performClick();
        idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(JPEG, state.object("images/" + file));
        assertFalse(info.isFinishing());
        assertEquals("Tom", ((UserInfo) SPUtil.getObject(app, "user")).getNickName());
        assertTrue(HomeActivity.cachFaceFlag == null || !HomeActivity.cachFaceFlag.contains(file)); // the unsaved photo is not shown
    }
}
