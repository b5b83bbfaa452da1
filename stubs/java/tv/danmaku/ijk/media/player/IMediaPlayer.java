// Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IMediaPlayer): the player handed to OnPreparedListener;
// GiraffePlayer's video view passes its android.media.MediaPlayer behind this interface.
package tv.danmaku.ijk.media.player;

/**
 * Only setVolume is declared here, while ijkplayer's IMediaPlayer also declares start, pause,
 * seekTo and many more.
 */
public interface IMediaPlayer {

    void setVolume(float leftVolume, float rightVolume);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
