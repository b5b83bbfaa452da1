// Stand-in for GiraffePlayer's video view (tcking.github.com.giraffeplayer.IjkVideoView): an android.widget.VideoView
// (so Android's MediaPlayer plays the video) that also takes ijkplayer's IMediaPlayer.OnPreparedListener, handing it
// the MediaPlayer behind IMediaPlayer, and that can fill its box ("fitXY") instead of keeping the video's aspect.
package tcking.github.com.giraffeplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends VideoView {

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnPreparedListener playerPreparedListener;
    private boolean fitXY;

    public IjkVideoView(Context context) {
        super(context);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                playerPreparedListener.onPrepared(mp);
                if (onPreparedListener != null) {
                    // Each prepare hands a new wrapper that only forwards setVolume, while
                    // GiraffePlayer's view passes its own ijkplayer object with the full player
                    // API.
                    onPreparedListener.onPrepared(new IMediaPlayer() {
                        @Override
                        public void setVolume(float leftVolume, float rightVolume) {
                            if (mp != null) {
                                mp.setVolume(leftVolume, rightVolume);
                            }
                        }
                    });
                }
            }
        });
    }

    /** The caller's listener, called at every prepare after the player's own. */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    void setPlayerPreparedListener(MediaPlayer.OnPreparedListener listener) {
        playerPreparedListener = listener;
    }

    void setFitXY(boolean fitXY) {
        this.fitXY = fitXY;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitXY) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
