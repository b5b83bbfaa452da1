/*
 * Holds one video entry for a play list. It is Serializable, so instances can be passed as
 * serialized objects. summary, video, face and username have getters but no setters, while count
 * and love are writable Strings that a caller must parse before doing any arithmetic on them.
 */
package cn.zensaren.playplus.home.bean;

import java.io.Serializable;

/**
 * 播放列表中的视频(index/talent短视频、内容列表)
 */
public class PlayVideoBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String src;
    private String summary;
    private String video;
    private String face;
    private String username;
    /**
     * Kept as a String, so a value that is not numeric only fails where someone parses it.
     */
    private String count;
    private String love;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSummary() {
        return summary;
    }

    public String getVideo() {
        return video;
    }

    public String getFace() {
        return face;
    }

    public String getUsername() {
        return username;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }
}
