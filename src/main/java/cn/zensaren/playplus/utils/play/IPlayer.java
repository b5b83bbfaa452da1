/*
 * Playback control contract, with an optional data argument when starting.
 */
package cn.zensaren.playplus.utils.play;

/**
 * 播放器接口
 */

public interface IPlayer {

    void start();

    void start(Object data);

    void pause();

    void resume();

    void stop();

    void release();

    void seekTo(int position);
}
