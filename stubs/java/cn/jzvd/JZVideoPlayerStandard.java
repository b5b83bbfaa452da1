// Stand-in for JiaoZiVideoPlayer 6.2 (cn.jzvd.JZVideoPlayerStandard, as forked by the app): the JZVideoPlayer
// stand-in with a top bar (back button, title, battery/time layout), the fork's ProgressLisenter, told the position
// (ms) every 300 ms while playing, and the fork's pause().
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    public interface ProgressLisenter {
        void onProgressChanged(long currentPosition);
    }

    public ImageView backButton;
    public TextView titleTextView;
    public LinearLayout batteryTimeLayout;
    private ProgressLisenter progressLisenter;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout topContainer = new LinearLayout(context);
        topContainer.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topContainer.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        batteryTimeLayout = new LinearLayout(context);
        TextView time = new TextView(context);
        time.setTextColor(Color.WHITE);
        batteryTimeLayout.addView(time);
        topContainer.addView(batteryTimeLayout);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        titleTextView.setText(String.valueOf(objects[0]));
    }

    public void setProgressLisenter(ProgressLisenter progressLisenter) {
        this.progressLisenter = progressLisenter;
    }

    /** Pauses a playing video; goOnPlayOnResume() plays it on. */
    public void pause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            onStatePause();
        }
    }

    @Override
    protected void onProgress(long position) {
        if (progressLisenter != null) {
            progressLisenter.onProgressChanged(position);
        }
    }
}
