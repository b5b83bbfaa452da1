/*
 * Read-only child entry of ContentBean's list. It must stay Serializable, because a serialized
 * ContentBean carries its list of these.
 */
package cn.zensaren.playplus.home.bean;

import java.io.Serializable;

/**
 * 内容列表中的一项(ContentBean.list)
 */
public class SubContentBean implements Serializable {
    private String id;
    /**
     * A String code, compared as text the same way as ContentBean's type.
     */
    private String type;
    private String title;
    private String summary;
    private String desc;
    private String imgurl;
    private String video_url;
    private String create_time;
    private String href;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHref() {
        return href;
    }
}
