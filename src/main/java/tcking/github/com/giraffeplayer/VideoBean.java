/*
 * Holds one video's id, cover, English and Chinese captions and two playback URLs, each URL getter
 * preferring its mp4 field.
 */
package tcking.github.com.giraffeplayer;

import android.text.TextUtils;

public class VideoBean {
    private String full_video;
    private String full_video_other;

    // Preferred over the plain URLs by the getters when not empty
    private String full_video_mp4;
    private String full_video_other_mp4;

    private int video_id;
    private String video_cover;
    private String caption_en;
    private String caption_cn;

    public String getFull_video_other() {
        // TextUtils.isEmpty treats null and "" alike, so an mp4 value of either kind falls back to
        // full_video_other.
        return !TextUtils.isEmpty(full_video_other_mp4) ? full_video_other_mp4 : full_video_other;
    }

    /**
     * Only sets the fallback, so the getter ignores this value while full_video_other_mp4 is
     * non-empty.
     */
    public void setFull_video_other(String full_video_other) {
        this.full_video_other = full_video_other;
    }

    public String getFull_video() {
        return !TextUtils.isEmpty(full_video_mp4) ? full_video_mp4 : full_video;
    }

    /**
     * Same rule as the other setter: a non-empty full_video_mp4 hides this value from
     * getFull_video.
     */
    public void setFull_video(String full_video) {
        this.full_video = full_video;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getCaption_cn() {
        return caption_cn;
    }

    public void setCaption_cn(String caption_cn) {
        this.caption_cn = caption_cn;
    }

    public String getCaption_en() {
        return caption_en;
    }

    public void setCaption_en(String caption_en) {
        this.caption_en = caption_en;
    }

}
