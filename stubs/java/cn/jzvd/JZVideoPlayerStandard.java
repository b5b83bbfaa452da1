// Stand-in for JiaoZiVideoPlayer 6.2 (cn.jzvd.JZVideoPlayerStandard, as forked by the app): the JZVideoPlayer
// stand-in with the members StudyVideoActivity calls (the fork's ProgressLisenter and pause()); it plays nothing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    public interface ProgressLisenter {
        void onProgressChanged(long currentPosition);
    }

    public View backButton;
    public View batteryTimeLayout;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new View(context);
        batteryTimeLayout = new View(context);
    }

    public void setProgressLisenter(ProgressLisenter progressLisenter) {
    }

    public void pause() {
    }
}
