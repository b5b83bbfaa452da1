/*
 * Plays one audio source at a time through a single shared MediaPlayer and reports each state
 * change to a PlayerCallback with the data passed to start. start releases any previous player,
 * makes a fresh one and prepares it asynchronously, and playback begins once it is prepared. The
 * listeners check that the event's player is still the current one, so a replaced player is
 * ignored. pause, resume, stop and seekTo act on the current player and report to the callback
 * field. release drops the player, the callback and the data.
 */
package cn.zensaren.playplus.utils.play;

import android.media.MediaPlayer;

/**
 * 单例音频播放器（基于 MediaPlayer）：setDataSource(...).setCallback(...)，然后 start()
 * <p>
 * 回调在创建播放器的线程（主线程）上到达；播放结束或出错后回调 onFinished。
 */
public class AudioPlayerManager implements IPlayer {

    /**
     * Created lazily by the synchronized get and shared app-wide.
     */
    private static AudioPlayerManager instance;

    private MediaPlayer mediaPlayer;
    private String dataSource;
    private PlayerCallback callback;
    /**
     * Passed back in every callback to identify what is playing. It is replaced on each start.
     */
    private Object data;
    /**
     * Set only in onPrepared and cleared by stop and release. resume requires it, because starting
     * an unprepared MediaPlayer is invalid.
     */
    private boolean prepared;

    private AudioPlayerManager() {
    }

    public static synchronized AudioPlayerManager get() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public AudioPlayerManager setDataSource(String path) {
        this.dataSource = path;
        return this;
    }

    public AudioPlayerManager setCallback(PlayerCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start() {
        start(null);
    }

    @Override
    public void start(Object data) {
        // The data is stored before release, so the old player's late events, if any passed the
        // check, would already see the new data.
        this.data = data;
        releasePlayer();
        // The prepare, buffering, error and completion events go to the callback captured here. A
        // later setCallback affects only pause, resume, stop and seek reports.
        final PlayerCallback cb = callback;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player was released or replaced by another start, so its late prepare must
                // not start playback.
                if (mp != mediaPlayer) {
                    return;
                }
                if (cb != null) {
                    cb.onGetMaxDuration(mp.getDuration());
                }
                // Set before mp.start so a resume triggered inside onPlaying sees a prepared
                // player.
                prepared = true;
                mp.start();
                if (cb != null) {
                    cb.onPlaying(AudioPlayerManager.this.data, AudioPlayerManager.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mp == mediaPlayer && cb != null) {
                    cb.onBufferingUpdate(percent, AudioPlayerManager.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer && cb != null) {
                    cb.onError(AudioPlayerManager.this.data, AudioPlayerManager.this);
                }
                // 返回false：MediaPlayer随后回调完成，即onFinished
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && cb != null) {
                    cb.onFinished(AudioPlayerManager.this.data, AudioPlayerManager.this);
                }
            }
        });
        try {
            player.setDataSource(dataSource);
            // onPreparing fires only after setDataSource succeeds. prepareAsync returns at once,
            // and onPrepared follows later.
            if (cb != null) {
                cb.onPreparing(data, this);
            }
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad or null source reports onError and then onFinished immediately. The new player
            // stays current but unprepared.
            if (cb != null) {
                cb.onError(data, this);
                cb.onFinished(data, this);
            }
        }
    }

    @Override
    public void pause() {
        // Nothing is reported unless audio is actually playing, so repeated pauses are silent.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (callback != null) {
                callback.onPause(data, this);
            }
        }
    }

    @Override
    public void resume() {
        // Restarts only a prepared, paused player. After stop, prepared is false, so start must be
        // called again.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (callback != null) {
                callback.onPlaying(data, this);
            }
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // A stopped MediaPlayer needs preparing again before it can play, so resume is blocked
            // from here on.
            prepared = false;
            if (callback != null) {
                callback.onStop(data, this);
            }
        }
    }

    @Override
    public void release() {
        // Unlike stop, this also drops the callback and data, so a later start needs setCallback
        // again.
        releasePlayer();
        callback = null;
        data = null;
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            if (callback != null) {
                callback.onSeeking(data, this);
            }
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // The field is cleared before release so any listener firing during release fails the
            // mp == mediaPlayer check.
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }
}
