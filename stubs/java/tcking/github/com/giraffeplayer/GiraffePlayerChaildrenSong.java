// Stand-in for GiraffePlayer's children-song variant (tcking.github.com.giraffeplayer.GiraffePlayerChaildrenSong):
// the GiraffePlayer stand-in plus a music mode panel (llMusicMode with the rotating cover roundeMusicModel) and
// reports to myHandler: what=100 when the media is prepared, what=101 with arg1 = position (ms) every second while
// playing (handler's message 1 drives it; removing it stops the reports).
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GiraffePlayerChaildrenSong extends GiraffePlayer {

    public LinearLayout llMusicMode;
    public ImageView roundeMusicModel;

    public GiraffePlayerChaildrenSong(Activity activity, OnInfoListener onInfoListener, String from,
                                      StatusListener statusListener, ADListener adListener) {
        super(activity, onInfoListener, from, statusListener, adListener);
        llMusicMode = new LinearLayout(activity);
        llMusicMode.setGravity(Gravity.CENTER);
        llMusicMode.setBackgroundColor(Color.BLACK);
        llMusicMode.setVisibility(View.GONE);
        roundeMusicModel = new ImageView(activity);
        int size = (int) (120 * activity.getResources().getDisplayMetrics().density);
        llMusicMode.addView(roundeMusicModel, new LinearLayout.LayoutParams(size, size));
        root.addView(llMusicMode, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** The H5 page moved the song to this position (ms). */
    public void setCurrentOperationPosition(int position) {
        videoView.seekTo(position);
        currentPosition = position;
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        if (myHandler != null) {
            myHandler.sendEmptyMessage(100);
        }
    }

    @Override
    protected void onProgressTick() {
        super.onProgressTick();
        if (myHandler != null && videoView.isPlaying()) {
            myHandler.obtainMessage(101, (int) currentPosition, 0).sendToTarget();
        }
    }
}
