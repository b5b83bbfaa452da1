/*
 * Callback interface through which an AudioPlayerManager reports state changes, progress,
 * buffering percent, the media's maximum duration and completion. Most callbacks pass the playing
 * source object and the manager that raised them.
 */
package cn.zensaren.playplus.utils.play;

/**
 * AudioPlayerManager 的播放状态回调
 */
public interface PlayerCallback {

    void onPreparing(Object source, AudioPlayerManager manager);

    void onPlaying(Object source, AudioPlayerManager manager);

    void onPause(Object source, AudioPlayerManager manager);

    void onSeeking(Object source, AudioPlayerManager manager);

    void onProgress(int progress, Object source, AudioPlayerManager manager);

    void onStop(Object source, AudioPlayerManager manager);

    void onError(Object source, AudioPlayerManager manager);

    void onBufferingUpdate(int percent, AudioPlayerManager manager);

    void onGetMaxDuration(int maxDuration);

    void onFinished(Object source, AudioPlayerManager manager);
}
