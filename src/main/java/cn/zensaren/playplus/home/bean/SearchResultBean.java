/*
 * Read-only search hit with no setters, so every field is filled from outside and otherwise keeps
 * its default.
 */
package cn.zensaren.playplus.home.bean;

/**
 * 搜索结果(site/search)：type 1课程，2内容
 */
public class SearchResultBean {
    private String id;
    /**
     * A primitive int, so an absent type reads as 0 rather than null.
     */
    private int type;
    private String title;
    private String desc;
    private String img;
    private String videourl;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getVideourl() {
        return videourl;
    }
}
