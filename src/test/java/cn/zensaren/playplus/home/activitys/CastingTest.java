/*
 * Drives one casting scenario from two player screens. The player's 投屏 button opens the device
 * list, a renderer added to the cling registry appears in it, and choosing that renderer starts
 * remote playback of the screen's URL. The casting panel then follows elapsed time, seeking,
 * pausing and exit. Each test builds a fresh renderer and registry, and removeTv takes the
 * renderer out of the registry and out of the application's device list afterwards.
 */
package cn.zensaren.playplus.home.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.renderer.StandInMediaRenderer;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.ServerTest;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.cling.DeviceDisplay;
import cn.zensaren.playplus.purchased.activitys.PreviewVideoActivity;
import cn.zensaren.playplus.purchased.bean.MediaBean;

import static cn.zensaren.playplus.home.activitys.VideoPlayActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** DLNA casting (PlayerBaseActivity, DMCControl) from a player, to the TV the cling stand-in's registry holds. */
public class CastingTest extends ServerTest {
    private Registry registry;
    private final StandInMediaRenderer tv = new StandInMediaRenderer("客厅的电视");

    @After
    public void removeTv() {
        registry.removeDevice(tv);
        PlusApplication.mDeviceList.remove(new DeviceDisplay(tv));
    }

    private void shows(View panel, String text) {
        assertNotNull(text, find(panel, TextView.class, text));
    }

    private String row(ListView list) {
        // Reads the device name of adapter position 1, the row that shows the empty-list message
        // before any device exists and the device name once one is added.
        return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_device_name)).getText().toString();
    }

    private void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs what falls due; idleFor(0) runs
        // only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void castsFromTheVideoScreen() {
        castsToTheChosenTvAndFollowsPauseSeekStop(Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("videoUrl", "http://cdn/w.mp4")));
    }

    @Test
    public void castsFromThePreviewOfAWork() {
        MediaBean media = new MediaBean();
        media.videoPath = "http://cdn/w.mp4";
        castsToTheChosenTvAndFollowsPauseSeekStop(Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(app, PreviewVideoActivity.class).putExtra("data", media)));
    }

    private void castsToTheChosenTvAndFollowsPauseSeekStop(ActivityController<? extends Activity> screen) {
        // The cling service is created and bound directly, and its registry is kept for adding and
        // removing the renderer.
        registry = ((AndroidUpnpService) Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get().onBind(null)).getRegistry();
        network(ConnectivityManager.TYPE_WIFI);
        Activity a = screen.setup().get();
        View player = a.findViewById(R.id.app_video_box);
        find(player, TextView.class, "投屏").performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_device_list).getVisibility());
        ListView list = a.findViewById(R.id.list_device);
        idleFor(0);
        assertEquals("未找到连接设备，请点击搜索", row(list));

        tv.setDurationMillis(60000);
        // The list reflects the added device with no looper idling in between.
        registry.addDevice(tv);
        assertEquals("客厅的电视", row(list));
        // Clicking position 1 picks the TV. Control replies arrive on other threads, hence the
        // wait with idleUntil for the PLAYING state.
        list.performItemClick(null, 1, 0);
        idleUntil(() -> StandInMediaRenderer.PLAYING.equals(tv.getTransportState()));
        idleFor(0);
        // The renderer is handed the same URL the screen was started with.
        assertEquals("http://cdn/w.mp4", tv.getURI());
        assertEquals(View.GONE, a.findViewById(R.id.layout_device_list).getVisibility());
        // The casting panel is found as the parent of its 正在投屏：<device name> label.
        View panel = (View) find(player, TextView.class, "正在投屏：客厅的电视").getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // With a 60000 ms duration, one second of looper time shows 00:01/01:00.
        idleFor(1000);
        shows(panel, "00:01/01:00");

        SeekBar seek = find(panel, SeekBar.class, null);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself.
        // Progress 500 seeks to 30000 ms, half of the 60000 ms media.
        seek.setProgress(500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idleFor(0);
        assertEquals(30000, tv.getPositionMillis());
        // Half a second later the panel shows the new position, 00:30.
        idleFor(500);
        shows(panel, "00:30/01:00");

        ((ViewGroup) seek.getParent()).getChildAt(0).performClick();
        idleFor(0);
        assertEquals(StandInMediaRenderer.PAUSED_PLAYBACK, tv.getTransportState());

        // Exiting stops the renderer and hides the panel.
        find(panel, TextView.class, "退出投屏").performClick();
        idleFor(0);
        assertEquals(StandInMediaRenderer.STOPPED, tv.getTransportState());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
