// Stand-in for JiaoZiVideoPlayer 6.2 (cn.jzvd.JZVideoPlayer, as forked by the app). Only StudyVideoActivity uses it,
// and nothing opens that screen: it keeps just the members the screen calls, in their plainest form, and plays nothing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class JZVideoPlayer extends FrameLayout {
    public static int FULLSCREEN_ORIENTATION;

    public View fullscreenButton;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullscreenButton = new View(context);
    }

    public static void clearSavedProgress(Context context, String url) {
    }

    public static void goOnPlayOnPause() {
    }

    public static void goOnPlayOnResume() {
    }

    public static void releaseAllVideos() {
    }

    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
    }

    public void startVideo() {
    }
}
