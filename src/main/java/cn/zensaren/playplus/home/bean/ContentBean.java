/*
 * Holds one content entry read from the getcontent response, with an optional list of
 * SubContentBean children. It is Serializable, so it can be passed as a serialized object, and
 * because the list holds SubContentBean, that class must stay Serializable too. Every field starts
 * null until it is set or filled in.
 */
package cn.zensaren.playplus.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 内容(site/getcontent)：type 1文章，2视频，3子内容列表，4 H5商品
 */
public class ContentBean implements Serializable {
    private String id;
    /**
     * Stored as a String, so the type codes must be compared as text ("2", not 2), unlike
     * SearchResultBean's int type.
     */
    private String type;
    private String title;
    private String etitle;
    private String summary;
    private String desc;
    private String imgurl;
    private String productimg;
    private String href;
    private String use_userinfo;
    private String video_url;
    /**
     * Stays null when the entry has no children, so callers must null-check it before iterating.
     */
    private List<SubContentBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEtitle() {
        return etitle;
    }

    public void setEtitle(String etitle) {
        this.etitle = etitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getProductimg() {
        return productimg;
    }

    public void setProductimg(String productimg) {
        this.productimg = productimg;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getUse_userinfo() {
        return use_userinfo;
    }

    public void setUse_userinfo(String use_userinfo) {
        this.use_userinfo = use_userinfo;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * There is no matching setter, so code cannot assign the list through this class and it is
     * only filled by whatever writes the field directly.
     */
    public List<SubContentBean> getList() {
        return list;
    }
}
