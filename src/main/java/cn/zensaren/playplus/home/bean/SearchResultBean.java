package cn.zensaren.playplus.home.bean;

/**
 * A search hit (site/search): type 1 course, 2 content.
 */
public class SearchResultBean {
    private String id;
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
