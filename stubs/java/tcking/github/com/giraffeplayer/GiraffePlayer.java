// Stand-in for GiraffePlayer (tcking.github.com.giraffeplayer.GiraffePlayer, the app's modified fork): a video player
// drawn into the ViewGroup @id/app_video_box of the activity's layout. It adds an IjkVideoView (an Android VideoView,
// so Android's MediaPlayer plays the URL), a top bar (back, title), a bottom bar (play/pause, time, seek bar, "投屏"
// which asks the activity to pick a TV, "分享" which reports onClickSRTEnglish, "全屏"), a status text, and a casting
// panel shown while a TV plays the video (play/pause and seeking go to the activity's StatusListener, "退出投屏" ends
// it). Completion runs the onComplete Runnable, errors the OnErrorListener. No ads and no subtitles are shown.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class GiraffePlayer {
    public static final String SCALETYPE_FITXY = "fitXY";
    protected static final int MESSAGE_SHOW_PROGRESS = 1;

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface StatusListener {
        void start();

        void pause();

        void stop();

        void complete();

        void error();

        /** The user dragged the casting seek bar to this second. */
        void onProgressChange(long seconds);

        void onVolumeChange(float percentage);

        /** The user tapped "投屏". */
        void selectDevice();
    }

    public interface ADListener {
        void adIsShowing(boolean isShowing);

        void adFrontPlayOver();

        void adBehindPlayOver();

        void adClick(String clickUrl, boolean isFrontAd);
    }

    public interface StatisticsListener {
        void onClickPlayList();

        void onClickSRTNone();

        void onClickSRTChinese();

        void onClickSRTEnglish();

        void onClickAudio(boolean isAudio);

        void onClickExitAudio(boolean isAudio);

        void onClickSmallTV();

        void onClickCloseTV();

        void onClickLargeTV();

        void onClickPlay();

        void onSmallScrollPre();

        void onSmallScrollNext();

        void onSmallScrollVolDown();

        void onSmallScrollVolUp();

        void onLargeScrollPre();

        void onLargeScrollNext();

        void onLargeScrollVolDown();

        void onLargeScrollVolUp();
    }

    public IjkVideoView videoView;
    public SeekBar mSeekBar;
    public TextView video_title_tv;
    public View llVideoShare;
    public Handler myHandler;
    public boolean mIsPause;
    public boolean isFast;
    public boolean isShowFinish;
    public boolean isShowTitle;
    public boolean isForceHideFullScreenBut;
    public boolean isInitPortrait;
    public boolean forceFullScreenOnly;
    public boolean isDragging;
    public boolean isStop;
    public String mFromType;
    public long currentPosition;
    public int stopSeconds = -1;

    /** Updates the progress every second while a video is on (message MESSAGE_SHOW_PROGRESS). */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_SHOW_PROGRESS) {
                onProgressTick();
                sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
            }
        }
    };

    protected final Activity activity;
    protected final FrameLayout root;
    private final OnInfoListener onInfoListener;
    private final StatusListener statusListener;
    private final ViewGroup box;
    private final int initHeight;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final View navIcon;
    private final ImageView playButton;
    private final TextView currentTimeView;
    private final TextView endTimeView;
    private final TextView fullscreenButton;
    private final TextView statusView;
    private final LinearLayout dlnaLayout;
    private final TextView dlnaTitleView;
    private final ImageView dlnaPlayButton;
    private final SeekBar dlnaSeekBar;
    private final TextView dlnaTimeView;

    private Runnable oncomplete;
    private OnErrorListener onErrorListener;
    private StatisticsListener statisticsListener;
    private String url;
    private String loadedUrl;
    private boolean playing;
    private boolean portrait;
    private boolean fullScreenOnly;
    private boolean isDLNA;
    private boolean dlnaPlaying;
    private int dlnaDuration;

    public GiraffePlayer(final Activity activity, OnInfoListener onInfoListener, String from,
                         StatusListener statusListener, ADListener adListener) {
        this.activity = activity;
        this.onInfoListener = onInfoListener;
        this.statusListener = statusListener;
        this.mFromType = from;
        int boxId = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        box = (ViewGroup) activity.findViewById(boxId);
        initHeight = box.getLayoutParams().height;
        portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        // In this stub the video is decoded by Android's own VideoView and MediaPlayer, while the
        // published GiraffePlayer plays it through ijkplayer, so the supported formats and the
        // what/extra codes handed to the OnErrorListener and OnInfoListener may differ.
        videoView = new IjkVideoView(activity);
        root.addView(videoView, new FrameLayout.LayoutParams(match, match, Gravity.CENTER));
        statusView = text(activity, "");
        statusView.setVisibility(View.GONE);
        root.addView(statusView, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));

        topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        navIcon = text(activity, "返回");
        topBar.addView(navIcon);
        video_title_tv = text(activity, "");
        topBar.addView(video_title_tv, new LinearLayout.LayoutParams(0, wrap, 1));
        root.addView(topBar, new FrameLayout.LayoutParams(match, wrap, Gravity.TOP));

        bottomBar = new LinearLayout(activity);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageView(activity);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        bottomBar.addView(playButton);
        currentTimeView = text(activity, generateTime(0));
        bottomBar.addView(currentTimeView);
        mSeekBar = new SeekBar(activity);
        mSeekBar.setMax(1000);
        bottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, wrap, 1));
        endTimeView = text(activity, generateTime(0));
        bottomBar.addView(endTimeView);
        TextView tvButton = text(activity, "投屏");
        bottomBar.addView(tvButton);
        LinearLayout shareLayout = new LinearLayout(activity);
        shareLayout.addView(text(activity, "分享"));
        llVideoShare = shareLayout;
        bottomBar.addView(llVideoShare);
        fullscreenButton = text(activity, "全屏");
        bottomBar.addView(fullscreenButton);
        root.addView(bottomBar, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));

        dlnaLayout = new LinearLayout(activity);
        dlnaLayout.setOrientation(LinearLayout.VERTICAL);
        dlnaLayout.setGravity(Gravity.CENTER);
        dlnaLayout.setBackgroundColor(Color.BLACK);
        dlnaLayout.setVisibility(View.GONE);
        dlnaTitleView = text(activity, "");
        dlnaLayout.addView(dlnaTitleView);
        LinearLayout dlnaControls = new LinearLayout(activity);
        dlnaControls.setGravity(Gravity.CENTER_VERTICAL);
        dlnaPlayButton = new ImageView(activity);
        dlnaPlayButton.setImageResource(android.R.drawable.ic_media_pause);
        dlnaControls.addView(dlnaPlayButton);
        dlnaSeekBar = new SeekBar(activity);
        dlnaSeekBar.setMax(1000);
        dlnaControls.addView(dlnaSeekBar, new LinearLayout.LayoutParams(0, wrap, 1));
        dlnaTimeView = text(activity, generateTime(0) + "/" + generateTime(0));
        dlnaControls.addView(dlnaTimeView);
        dlnaLayout.addView(dlnaControls, new LinearLayout.LayoutParams(match, wrap));
        TextView exitDlna = text(activity, "退出投屏");
        dlnaLayout.addView(exitDlna);
        root.addView(dlnaLayout, new FrameLayout.LayoutParams(match, match));

        box.addView(root, new ViewGroup.LayoutParams(match, match));
        updateFullScreenButton();

        videoView.setPlayerPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                GiraffePlayer.this.onPrepared();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                onProgressTick();
                handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                GiraffePlayer.this.statusListener.complete();
                if (oncomplete != null) {
                    oncomplete.run();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                updatePausePlay();
                GiraffePlayer.this.statusListener.error();
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                GiraffePlayer.this.onInfoListener.onInfo(what, extra);
                return true;
            }
        });

        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fullScreenOnly && !portrait) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.finish();
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statisticsListener != null) {
                    statisticsListener.onClickPlay();
                }
                if (videoView.isPlaying()) {
                    pause();
                } else if (playing) {
                    start();
                } else if (url != null) {
                    play(url);
                }
            }
        });
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiraffePlayer.this.statusListener.selectDevice();
            }
        });
        llVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statisticsListener != null) {
                    statisticsListener.onClickSRTEnglish();
                }
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentTimeView.setText(generateTime((long) videoView.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDragging = false;
                int duration = videoView.getDuration();
                if (duration > 0) {
                    videoView.seekTo((int) ((long) duration * seekBar.getProgress() / 1000));
                }
            }
        });
        dlnaPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlnaPlaying) {
                    GiraffePlayer.this.statusListener.pause();
                } else {
                    GiraffePlayer.this.statusListener.start();
                }
            }
        });
        dlnaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDragging = false;
                GiraffePlayer.this.statusListener.onProgressChange(
                        (long) dlnaDuration * seekBar.getProgress() / 1000 / 1000);
            }
        });
        exitDlna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDLNA();
                GiraffePlayer.this.statusListener.stop();
            }
        });
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static String generateTime(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The media is prepared: playback begins (VideoView starts it when start() was asked for). */
    protected void onPrepared() {
        statusView.setVisibility(View.GONE);
        onProgressTick();
    }

    /** Shows the position on the seek bar and the time labels. */
    protected void onProgressTick() {
        currentPosition = videoView.getCurrentPosition();
        updatePausePlay();
        if (isDragging || isDLNA) {
            return;
        }
        int duration = videoView.getDuration();
        if (duration > 0) {
            mSeekBar.setProgress((int) (1000L * currentPosition / duration));
        }
        mSeekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
        currentTimeView.setText(generateTime(currentPosition));
        endTimeView.setText(generateTime(duration));
    }

    private void updatePausePlay() {
        playButton.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    public GiraffePlayer setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        updateFullScreenButton();
        return this;
    }

    public GiraffePlayer setShowNavIcon(boolean show) {
        navIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public GiraffePlayer setScaleType(String scaleType) {
        videoView.setFitXY(SCALETYPE_FITXY.equals(scaleType));
        return this;
    }

    public void setTopLayoutBg() {
        topBar.setBackgroundColor(0x80000000);
    }

    public void showBottomControl(boolean show) {
        bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateFullScreenButton() {
        fullscreenButton.setVisibility(isForceHideFullScreenBut || fullScreenOnly ? View.GONE : View.VISIBLE);
        fullscreenButton.setText(portrait ? "全屏" : "退出全屏");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams params = box.getLayoutParams();
        params.height = portrait ? initHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        box.setLayoutParams(params);
        if (portrait) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        updateFullScreenButton();
    }

    public GiraffePlayer onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public GiraffePlayer setOnStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
        return this;
    }

    /** Every caller passes empty captions; the stand-in draws no subtitles. */
    public void setSRT(VideoBean videoBean) {
    }

    /** The video to go on with: start() loads it if another one is loaded (e.g. a switch to the muted clip). */
    public void setUrl(String url) {
        this.url = url;
    }

    public void play(String url) {
        this.url = url;
        statusView.setVisibility(View.GONE);
        videoView.setVideoPath(url);
        loadedUrl = url;
        videoView.start();
        playing = true;
        mIsPause = false;
        updatePausePlay();
        resumeTimer();
    }

    public void start() {
        if (url != null && !url.equals(loadedUrl)) {
            videoView.setVideoPath(url);
            loadedUrl = url;
        }
        videoView.start();
        playing = true;
        mIsPause = false;
        updatePausePlay();
        resumeTimer();
    }

    public void pause() {
        videoView.pause();
        mIsPause = true;
        updatePausePlay();
    }

    public void stop() {
        videoView.stopPlayback();
        playing = false;
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        updatePausePlay();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public void showStatus(String status) {
        statusView.setText(status);
        statusView.setVisibility(View.VISIBLE);
    }

    /** The activity is paused: pause the video and remember where. */
    public void onPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        currentPosition = videoView.getCurrentPosition();
        mIsPause = true;
        updatePausePlay();
    }

    /** The activity is back: go on with a video that was playing (not while a TV plays it). */
    public void onResume() {
        if (isDLNA || !playing) {
            return;
        }
        videoView.start();
        mIsPause = false;
        updatePausePlay();
        resumeTimer();
    }

    /** The stand-in shows no ads, so this is the same as onResume(). */
    public void onADResume() {
        onResume();
    }

    public void resumeTimer() {
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        playing = false;
    }

    public void setDLNA(boolean isDLNA) {
        this.isDLNA = isDLNA;
    }

    public boolean getIsDLNA() {
        return isDLNA;
    }

    /** A TV plays the video: show the casting panel. */
    public void dlnaStart(String deviceName) {
        dlnaPlaying = true;
        dlnaTitleView.setText("正在投屏：" + deviceName);
        dlnaPlayButton.setImageResource(android.R.drawable.ic_media_pause);
        dlnaLayout.setVisibility(View.VISIBLE);
    }

    /** The TV paused. */
    public void dlnaPause() {
        dlnaPlaying = false;
        dlnaPlayButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Casting ended: back to the local player, at the position the TV reached. */
    public void stopDLNA() {
        isDLNA = false;
        dlnaPlaying = false;
        dlnaLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        onProgressTick();
    }

    /** The TV's position and duration (ms): shown on the casting panel; the local video follows. */
    public void seekTo(int position, int duration) {
        dlnaDuration = duration;
        if (!isDragging) {
            dlnaSeekBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
            dlnaTimeView.setText(generateTime(position) + "/" + generateTime(duration));
        }
        videoView.seekTo(position);
        currentPosition = position;
    }
}
