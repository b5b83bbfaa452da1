// Stand-in for JiaoZiVideoPlayer 6.2 (cn.jzvd.JZVideoPlayer, as forked by the app): a FrameLayout hosting an Android
// VideoView, with a start/pause button and a fullscreen button. setUp takes JiaoZi's data source array
// {LinkedHashMap of URLs, Boolean looping, Map headers}; startVideo plays the chosen URL and makes this the current
// player that the static goOnPlayOnPause/goOnPlayOnResume/releaseAllVideos act on. While playing, onProgress gets the
// position every 300 ms. The stand-in keeps no saved progress.
package cn.jzvd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.util.Map;

public abstract class JZVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int PROGRESS_INTERVAL = 300;

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    private static JZVideoPlayer currentJzvd;
    private static int onPlayPauseTmpState;

    public int currentState = CURRENT_STATE_NORMAL;
    public ImageView startButton;
    public ImageView fullscreenButton;
    protected VideoView videoView;
    protected LinearLayout bottomContainer;
    protected String url;
    protected boolean looping;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING) {
                onProgress(videoView.getCurrentPosition());
                progressHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        bottomContainer.addView(startButton);
        bottomContainer.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottomContainer.addView(fullscreenButton);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    onStatePause();
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    onStatePlaying();
                } else if (url != null) {
                    startVideo();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != null) {
                    mp.setLooping(looping);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (looping) {
                    videoView.start();
                } else {
                    setState(CURRENT_STATE_AUTO_COMPLETE);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
    }

    /**
     * @param dataSourceObjects  {LinkedHashMap of URLs, Boolean looping, Map of headers}
     * @param defaultUrlMapIndex which URL of the map to play
     * @param screen             JiaoZi's screen mode (the stand-in always plays in its own view)
     * @param objects            objects[0] is the title
     */
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        Map<?, ?> urls = (Map<?, ?>) dataSourceObjects[0];
        int index = 0;
        for (Object value : urls.values()) {
            if (index++ == defaultUrlMapIndex) {
                url = String.valueOf(value);
            }
        }
        looping = Boolean.TRUE.equals(dataSourceObjects[1]);
        setState(CURRENT_STATE_NORMAL);
    }

    public void startVideo() {
        if (currentJzvd != null && currentJzvd != this) {
            releaseAllVideos();
        }
        currentJzvd = this;
        videoView.setVideoPath(url);
        videoView.start();
        setState(CURRENT_STATE_PLAYING);
    }

    protected void onStatePlaying() {
        videoView.start();
        setState(CURRENT_STATE_PLAYING);
    }

    protected void onStatePause() {
        videoView.pause();
        setState(CURRENT_STATE_PAUSE);
    }

    private void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        progressHandler.removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) {
            progressHandler.postDelayed(progressTask, PROGRESS_INTERVAL);
        }
    }

    /** The position (ms) while playing, every 300 ms. */
    protected void onProgress(long position) {
    }

    public static void clearSavedProgress(Context context, String url) {
    }

    public static void goOnPlayOnPause() {
        if (currentJzvd == null) {
            return;
        }
        if (currentJzvd.currentState == CURRENT_STATE_AUTO_COMPLETE || currentJzvd.currentState == CURRENT_STATE_NORMAL
                || currentJzvd.currentState == CURRENT_STATE_ERROR) {
            releaseAllVideos();
        } else {
            onPlayPauseTmpState = currentJzvd.currentState;
            currentJzvd.onStatePause();
        }
    }

    public static void goOnPlayOnResume() {
        if (currentJzvd == null || currentJzvd.currentState != CURRENT_STATE_PAUSE) {
            return;
        }
        if (onPlayPauseTmpState != CURRENT_STATE_PAUSE) {
            currentJzvd.onStatePlaying();
        }
        onPlayPauseTmpState = 0;
    }

    public static void releaseAllVideos() {
        if (currentJzvd != null) {
            currentJzvd.videoView.stopPlayback();
            currentJzvd.setState(CURRENT_STATE_NORMAL);
            currentJzvd = null;
        }
    }
}
