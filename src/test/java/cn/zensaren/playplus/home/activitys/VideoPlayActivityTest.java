/*
 * Robolectric tests start VideoPlayActivity with an intent that carries a relative video URL, a
 * title, an id, a summary and a list of following videos. Each test sets the network type first,
 * because setup either plays at once or asks first. The tests then read the player's state through
 * the VideoView shadow and call its completion listener to move to the next video. Share results
 * are read from ShareAction.lastShare. find searches the view tree depth first, and video narrows
 * that search to the player box.
 */
package cn.zensaren.playplus.home.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.home.bean.PlayVideoListBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayActivityTest extends ServerTest {

    /** The first view under root that is of the given type, or a TextView showing the given text. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // The node is checked before its children, so the outermost match wins. With a null text
        // the type alone decides; otherwise the view's text must also equal text exactly, compared
        // as a String.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched in index order, and the first non-null hit is returned
                // without looking further.
                T v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) return v;
            }
        // Leaves and groups with no match give null, and callers such as video pass that on.
        return null;
    }

    static VideoView video(Activity a) {
        // Only views inside app_video_box are searched, so a VideoView elsewhere on the screen
        // can't be returned.
        return find(a.findViewById(R.id.app_video_box), VideoView.class, null);
    }


    /**
     * following is a JSON array placed inside "{list:...}", so "[]" gives an empty list. Gson's
     * lenient reading accepts the unquoted keys and single quotes used in the tests.
     */
    private Intent intent(String following) {
        return new Intent(app, VideoPlayActivity.class).putExtra("videoUrl", "vid/1.mp4").putExtra("title", "视频一")
                .putExtra("id", "v1").putExtra("summary", "第一集")
                .putExtra("video_bean", new Gson().fromJson("{list:" + following + "}", PlayVideoListBean.class));
    }

    @Test
    public void playsSignedUrlSharesThenFollowingVideosAndCloses() {
        network(ConnectivityManager.TYPE_WIFI);
        // The cover is served so that the share can carry a thumbnail, which is checked further
        // down.
        state.objects.put("img/c.png", png());
        // The cover is given as an absolute URL on the test server; videoUrl stays relative.
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class,
                intent("[{id:'v2',title:'视频二',src:'http://cdn/2.mp4'}]").putExtra("cover", server.url() + "img/c.png")).setup().get();
        String played = shadowOf(video(a)).getVideoPath();
        // The relative "vid/1.mp4" must come out as a localhost URL whose query carries a
        // Signature parameter.
        assertTrue(played, played.matches("http://localhost\\S*/vid/1\\.mp4\\?.*Signature=.*"));
        assertTrue(video(a).isPlaying());

        ((View) find(a.findViewById(R.id.app_video_box), TextView.class, "分享").getParent()).performClick();
        // The tap goes to the parent of the "分享" text, and it makes the share panel visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlShareContent).getVisibility());
        a.findViewById(R.id.wechat_tv).performClick();
        idleUntil(() -> ShareAction.lastShare != null);
        assertNotNull(ShareAction.lastShare.media.thumb);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);
        // The link is built from BaseHtmlUrl, the "id" extra (v1) and the "title" extra, with a
        // fixed prefix before the title.
        assertEquals(Urls.BaseHtmlUrl + "h5/xiaoesharevideo?id=v1&title=宝贝成长进行时:视频一", ShareAction.lastShare.media.url);
        assertEquals("第一集", ShareAction.lastShare.media.description);

        // The first completion moves to the one following video: its src becomes the path and its
        // title is shown.
        shadowOf(video(a)).getOnCompletionListener().onCompletion(null);
        assertEquals("http://cdn/2.mp4", shadowOf(video(a)).getVideoPath());
        assertEquals(View.VISIBLE, find(a.getWindow().getDecorView(), TextView.class, "视频二").getVisibility());
        // No following videos remain at this point, so this completion closes the screen.
        shadowOf(video(a)).getOnCompletionListener().onCompletion(null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void onMobileDataAsksBeforePlaying() {
        network(ConnectivityManager.TYPE_MOBILE);
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class, intent("[]")).setup().get();
        // On mobile data, setup shows this dialog instead of playing, so the video path is still
        // null.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.playing_by_flow), ((TextView) ask.findViewById(R.id.tv_dialog_choose_title)).getText().toString());
        assertNull(shadowOf(video(a)).getVideoPath());

        // Only the confirm tap starts playback.
        ask.findViewById(R.id.tv_dialog_choose_confirm).performClick();
        assertTrue(shadowOf(video(a)).getVideoPath().contains("vid/1.mp4"));
        assertTrue(video(a).isPlaying());
    }

    @Test
    public void followingVideosFromThePageAskAgainOnMobileDataAndPlayTheNextOne() {
        network(ConnectivityManager.TYPE_MOBILE);
        // This route passes the following list as an "aftervideos" JSON string instead of a
        // video_bean.
        VideoPlayActivity a = Robolectric.buildActivity(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class)
                .putExtra("videoUrl", "vid/1.mp4").putExtra("title", "视频一").putExtra("aftervideos", "[{id:'v2',title:'视频二',src:'http://cdn/2.mp4'}]"))
                .setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_choose_confirm).performClick();
        assertTrue(shadowOf(video(a)).getVideoPath().contains("vid/1.mp4"));

        // Moving on to the next video asks again on mobile data, and the path changes only after
        // the new dialog is confirmed.
        shadowOf(video(a)).getOnCompletionListener().onCompletion(null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_dialog_choose_confirm).performClick();
        assertEquals("http://cdn/2.mp4", shadowOf(video(a)).getVideoPath());
    }
}
