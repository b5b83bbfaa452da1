/*
 * Publishes works through the publish screen, then checks the server's createworks request and the
 * objects it stored. Photos come in through the album picker. A video comes from the camera
 * screen, with its cover from the cover chooser. Each screen started for a result is run on its
 * own, and answer() hands its result back. The VideoDecoder shadow makes every video 10 seconds
 * long with 16 by 9 frames, so no real media is needed. publish() types a title, taps send, and
 * returns the parameters of the single createworks call once the screen has finished.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import cn.finalteam.galleryfinal.PhotoPickActivity;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.purchased.bean.MediaBean;
import cn.zensaren.playplus.purchased.fragments.WorkTrialFragment;

import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.choose;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.click;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.open;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.row;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.rows;
import static cn.zensaren.playplus.purchased.activitys.WorksListActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs VideoDecoder for every test in this class in place of MediaMetadataRetriever's own
 * behaviour.
 */
@Config(shadows = PublishActivityTest.VideoDecoder.class)
public class PublishActivityTest extends ServerTest {

    /** The device's video decoder: every video lasts 10 s and every frame is a small bitmap. */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoDecoder extends ShadowMediaMetadataRetriever {
        @Implementation
        protected String extractMetadata(int keyCode) {
            // Returns 10000 for every metadata key, so any duration the screen reads comes back as
            // 10000 ms.
            return "10000";
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            return Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Writes size zero bytes under the app cache. This lets a test set the file size the screen
     * sees, which the compression check relies on.
     */
    private File file(String name, int size) throws IOException {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Logs in as u1 before the screen starts. The works_id e1 later comes back as the expid
     * parameter.
     */
    private PublishActivity publishActivity() {
        login("u1", "Ann");
        return Robolectric.buildActivity(PublishActivity.class,
                new Intent(app, PublishActivity.class).putExtra("works_id", "e1")).setup().get();
    }

    private static RecyclerView grid(PublishActivity p) {
        return p.findViewById(R.id.recyclerView);
    }

    private static View item(PublishActivity p, int position, int id) {
        // row() finds the grid item at that position in the window's view tree. The view with the
        // given id is then looked up inside it.
        return row(p.getWindow().getDecorView(), position).findViewById(id);
    }

    /** Taps the add tile, chooses the album, and the system picker answers with these files. */
    private static void pickPhotos(PublishActivity p, File... files) {
        // The add tile is the grid's last item, so its index is the count minus one. With only the
        // tile shown, that index is 0.
        click(item(p, grid(p).getAdapter().getItemCount() - 1, R.id.cover_iv));
        choose("相册");
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        // The answer carries every file as a clip item: the first goes into newRawUri and the rest
        // are added in order. At least one file must be passed.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent answer = new Intent();
        answer.setClipData(clip);
        // The picker started its own chooser, so the result goes to the picker, which then answers
        // the publish screen. Idling the main looper delivers both steps.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, answer);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the screen started for a result, then hands its result back to the publish screen. */
    private static void answer(PublishActivity p, Intent started, Activity screen) {
        ShadowActivity s = shadowOf(screen);
        // The screen must already have finished, or its result code and intent may not be final
        // yet.
        assertTrue(screen.isFinishing());
        shadowOf(p).receiveResult(started, s.getResultCode(), s.getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Map<String, String> publish(PublishActivity p, String title) {
        ((EditText) p.findViewById(R.id.input_et)).setText(title);
        click(p.findViewById(R.id.right_tv));
        // Waits for exactly one createworks request and for the screen to finish, then reads that
        // request's parameters.
        idleUntil(() -> state.requests("user/createworks").size() == 1 && p.isFinishing());
        return state.requests("user/createworks").get(0).params;
    }

    @Test
    public void publishesCompressedPhotosThroughOssAndTheWorkIsInTheList() throws IOException {
        PublishActivity p = publishActivity();
        // 150 KB is large enough that the stored copy has to come out smaller, which shows
        // compression. The 1000-byte file is picked second.
        File big = file("big.jpg", 150 * 1024);
        pickPhotos(p, big, file("small.jpg", 1000));
        // Two photos plus the add tile make three items.
        assertEquals(3, grid(p).getAdapter().getItemCount());

        // Item 1 is the second photo. The preview's right_tv removes it, so after the answer the
        // grid holds the big photo and the tile.
        click(item(p, 1, R.id.cover_iv));
        Intent look = shadowOf(p).getNextStartedActivity();
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, look).setup().get();
        click(preview.findViewById(R.id.right_tv));
        click(preview.findViewById(R.id.back_iv));
        answer(p, look, preview);
        assertEquals(2, grid(p).getAdapter().getItemCount());

        // Checking the sync box makes the work also go out as a WEIXIN_CIRCLE share after
        // publishing, which is checked below.
        p.findViewById(R.id.chSyncWeiXin).performClick();
        Map<String, String> posted = publish(p, "My rocket");
        // views is a comma-separated list of keys. With one photo left, removing the commas leaves
        // that photo's key, which must be a renamed image.
        String key = posted.get("views").replace(",", "");
        assertTrue(key.startsWith("images/") && !key.equals("images/big.jpg"));
        assertTrue(state.object(key).length < big.length());
        // Joined so that one check covers all four values: expid e1, type 1, category 1 for
        // photos, and an empty img.
        assertEquals("e1|1|1|", posted.get("expid") + "|" + posted.get("type") + "|" + posted.get("category") + "|" + posted.get("img"));
        idleUntil(() -> ShareAction.lastShare != null && ShareAction.lastShare.platform == SHARE_MEDIA.WEIXIN_CIRCLE);
        assertEquals(Urls.BaseHtmlUrl + Urls.shareVideoUrl + "e1", ShareAction.lastShare.media.url);

        // Opens the works list for e1 as WorksListActivityTest does. The new work must be the only
        // row on the WorkTrialFragment tab.
        WorksListActivity list = open("e1", "1", false);
        idleUntil(() -> rows(list, WorkTrialFragment.class) == 1);
        assertEquals("My rocket", ((android.widget.TextView) row(tab(list, WorkTrialFragment.class), 0)
                .findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void shootsAVideoChoosesItsCoverAndPublishesBoth() throws IOException {
        PublishActivity p = publishActivity();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first so the shoot choice can go ahead. With an empty
        // grid, the add tile is at 0.
        click(item(p, 0, R.id.cover_iv));
        choose("拍摄");
        Intent shoot = shadowOf(p).getNextStartedActivity();
        PublisVideoActivity camera = Robolectric.buildActivity(PublisVideoActivity.class, shoot).setup().get();
        // The camera screen started a recorder. Answering it with a 2000-byte clip makes the
        // camera screen finish by itself, and its result then goes back to the publish screen.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("clip.mp4", 2000))));
        idleUntil(camera::isFinishing);
        answer(p, shoot, camera);
        // The video takes the only place in the grid. Item 0 then opens a video preview rather
        // than the picker.
        assertEquals(1, grid(p).getAdapter().getItemCount());

        click(item(p, 0, R.id.cover_tv));
        Intent pick = shadowOf(p).getNextStartedActivity();
        VideoCoverSelectActivity covers = Robolectric.buildActivity(VideoCoverSelectActivity.class, pick).setup().get();
        RecyclerView frames = covers.findViewById(R.id.recyclerView);
        // The 10-second clip from VideoDecoder yields ten frames to choose from. right_tv confirms
        // the choice.
        idleUntil(() -> frames.getAdapter().getItemCount() == 10);
        click(covers.findViewById(R.id.right_tv));
        answer(p, pick, covers);

        click(item(p, 0, R.id.cover_iv));
        Intent play = shadowOf(p).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), play.getComponent().getClassName());
        // The preview's data extra holds the local video and cover paths. The expected upload keys
        // are derived from these.
        MediaBean video = (MediaBean) play.getSerializableExtra("data");

        Map<String, String> posted = publish(p, "Volcano");
        // Each key is a folder plus the local file name: videos/ for the clip and images/ for the
        // cover. Category 2 is sent for this video work, where photos sent 1.
        assertEquals("videos/" + new File(video.videoPath).getName(), posted.get("views"));
        assertEquals("images/" + new File(video.imgLocalPath).getName(), posted.get("img"));
        assertEquals("2", posted.get("category"));
        assertNotNull(state.object(posted.get("views")));
        assertNotNull(state.object(posted.get("img")));
    }

    @Test
    public void eightPhotosArePublishedWithoutTheAddTile() throws IOException {
        PublishActivity p = publishActivity();
        File[] photos = new File[8];
        for (int i = 0; i < 8; i++) photos[i] = file("p" + i + ".jpg", 100);
        pickPhotos(p, photos);
        // Eight photos plus the add tile make nine items.
        assertEquals(9, grid(p).getAdapter().getItemCount());
        String views = publish(p, "Eight").get("views");
        assertEquals(8, views.split(",").length);
        // Only the eight photos are uploaded. No key in the list contains -1.
        assertTrue(views, !views.contains("-1"));
    }
}
