package cn.zensaren.playplus.home.activitys;

import android.net.ConnectivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.List;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.utils.AppUtils;
import com.umeng.socialize.ShareAction;

import static cn.zensaren.playplus.home.activitys.WebPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording replaces the WebView shadow so that loaded(...) sees every URL and javascript: call,
 * not only the one last(...) returns.
 */
@Config(shadows = WebPages.Recording.class)
public class ChildrenSongActivityTest extends ServerTest {

    /**
     * Builds and sets up the screen on Wi-Fi with user 7 logged in; active "1" plays a picked song
     * at once and "0" leaves it locked, and the $title in shareTitle is what the share tests see
     * replaced by the quoted song title.
     */
    private ChildrenSongActivity open(String active) {
        network(ConnectivityManager.TYPE_WIFI);
        login("7", "Ann");
        return Robolectric.buildActivity(ChildrenSongActivity.class, new Intent(app, ChildrenSongActivity.class)
                .putExtra("hrefUrl", Urls.BaseHtmlUrl + "h5/songs?albumId=3&share=1").putExtra("title", "儿歌")
                .putExtra("shareUrl", "http://s.example/song?album=3").putExtra("shareTitle", "一起唱$title").putExtra("active", active))
                .setup().get();
    }

    /**
     * The video URL and cover are URI-encoded so their own ?, / and & stay inside one parameter,
     * e.g. id 21 gives video_url=http%3A%2F%2Fx%2F21.mp4; a null cover leaves the cover parameter
     * out.
     */
    private String song(String id, String title, String cover) {
        return "playplus://media-data?id=" + id + "&title=" + title + "&video_url=" + Uri.encode("http://x/" + id + ".mp4")
                + (cover == null ? "" : "&cover=" + Uri.encode(cover));
    }

    @Test
    public void pageSelectsSongsAndDrivesThePlayer() {
        ChildrenSongActivity a = open("1");
        // The start URL keeps its query and gets &version= plus the app's version name appended.
        assertEquals(Urls.BaseHtmlUrl + "h5/songs?albumId=3&share=1&version=" + AppUtils.getVersionName(app), last(a.webView));
        link(a.webView, song("21", "小星星", null));
        VideoView video = find(a.getWindow().getDecorView(), VideoView.class);
        ShadowVideoView player = shadowOf(video);
        List<String> js = loaded(a.webView);
        assertEquals("小星星", a.title_tv.getText().toString());
        // Picking a song makes the screen send the page onPause(0) as well as setting the title
        // and starting the video.
        assertTrue(js.contains("javascript:window.media.onPause(0);"));
        assertEquals("http://x/21.mp4", player.getVideoPath());
        assertTrue(video.isPlaying());

        player.setDuration(180000); // the media is ready: the page learns its length, then the time as it plays
        // onLoad reports the duration in whole seconds: 180000 ms becomes 180.
        player.getOnPreparedListener().onPrepared(null);
        idle();
        assertTrue(js.contains("javascript:window.media.onLoad(180);"));
        // After the page sets the time to 42 and a second of looper time passes, the last call
        // echoes 42 back to the page.
        link(a.webView, "playplus://media-timeupdate?time=42");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("javascript:window.media.onTimeUpdate(42);", last(a.webView));

        // Pause and play from the page stop and restart the VideoView, and each reports the
        // current time, 42, back to the page.
        link(a.webView, "playplus://media-pause");
        assertFalse(video.isPlaying());
        assertEquals("javascript:window.media.onPause(42);", last(a.webView));
        link(a.webView, "playplus://media-play");
        assertTrue(video.isPlaying());
        assertTrue(js.contains("javascript:window.media.onPlay(42);"));

        View musicMode = ((ViewGroup) video.getParent()).getChildAt(1); // the rotating cover of the audio mode
        // mode=mp3 shows the cover view next to the video; mode=mp4 hides it with GONE, not
        // INVISIBLE.
        link(a.webView, "playplus://media-mode?mode=mp3");
        assertEquals(View.VISIBLE, musicMode.getVisibility());
        link(a.webView, "playplus://media-mode?mode=mp4");
        assertEquals(View.GONE, musicMode.getVisibility());
    }

    @Test
    public void offlineTheNoNetworkViewLoadsThePageOnceOnline() {
        // With network(-1) the screen starts offline: no_network is visible and nothing has been
        // loaded into the WebView.
        network(-1);
        ChildrenSongActivity a = Robolectric.buildActivity(ChildrenSongActivity.class, new Intent(app, ChildrenSongActivity.class)
                .putExtra("hrefUrl", Urls.BaseHtmlUrl + "h5/songs?albumId=3")).setup().get();
        View offline = a.findViewById(R.id.no_network);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertNull(last(a.webView));

        // Once Wi-Fi is back, a tap on the offline view hides it and loads the start URL; only the
        // start of the URL is compared.
        network(ConnectivityManager.TYPE_WIFI);
        offline.performClick();
        assertEquals(View.GONE, offline.getVisibility());
        assertTrue(last(a.webView).startsWith(Urls.BaseHtmlUrl + "h5/songs?albumId=3"));
    }

    @Test
    public void lockedSongIsUnlockedBySharingIt() throws Exception {
        // The cover the song link points at is put into the server state as PNG bytes before the
        // screen opens.
        state.objects.put("covers/s21.png", png());
        // Opened with active "0": the picked song is locked, so the lock layout shows, the video
        // stays stopped and an unlock dialog opens.
        ChildrenSongActivity a = open("0");
        link(a.webView, song("21", "小星星", Urls.BaseHtmlUrl + "covers/s21.png"));
        VideoView video = find(a.getWindow().getDecorView(), VideoView.class);
        assertEquals(View.VISIBLE, a.rlayoutlock.getVisibility());
        assertFalse(video.isPlaying());

        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        // Choosing WeChat in the unlock dialog shares the song; idleUntil waits until both the
        // share and rlayout going GONE have happened.
        unlock.findViewById(R.id.wechat_tv).performClick();
        idleUntil(() -> a.rlayout.getVisibility() == View.GONE && ShareAction.lastShare != null);
        // The share URL is shareUrl plus &mode=mp4&id=21, and $title in shareTitle became the song
        // title in quotes.
        assertEquals("http://s.example/song?album=3&mode=mp4&id=21|一起唱\"小星星\"",
                ShareAction.lastShare.media.url + "|" + ShareAction.lastShare.media.title);
        assertNotNull(ShareAction.lastShare.media.thumb.bitmap); // the song's cover with a play mark
        // The share also sent song/sharesong with the song's id; after that the lock is lifted,
        // the video plays and the page hears window.shared().
        assertEquals("21", state.requests("song/sharesong").get(0).params.get("id"));
        assertEquals(View.GONE, a.rlayoutlock.getVisibility());
        assertTrue(video.isPlaying());
        assertTrue(loaded(a.webView).contains("javascript:window.shared();"));

        // the next song, shared from the page: its own link and title, not the first song's
        link(a.webView, song("22", "两只老虎", null));
        link(a.webView, "playplus://share");
        choose(0);
        assertEquals("http://s.example/song?album=3&mode=mp4&id=22|一起唱\"两只老虎\"",
                ShareAction.lastShare.media.url + "|" + ShareAction.lastShare.media.title);
        // The page's bridge is registered under the name experiment; fromPage runs its calls on a
        // separate JavaBridge thread.
        ChildrenSongActivity.JavascriptInterface page = (ChildrenSongActivity.JavascriptInterface) shadowOf(sys(a.webView)).getJavascriptInterface("experiment");
        fromPage(() -> page.setVideoBackground(Urls.BaseHtmlUrl + "covers/s21.png"));
        fromPage(() -> page.shareExperiment("data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP)));
        choose(0);

        // Two finished pages in history: first the start URL, then a different page it went on to.
        shown(a.webView, Urls.BaseHtmlUrl + "h5/songs?albumId=3&share=1&version=" + AppUtils.getVersionName(app));
        shown(a.webView, "http://x/songs"); // the start URL went on to the page shown: back leaves the screen
        click(a, R.id.back_ll);
        assertTrue(a.isFinishing());
    }
}
