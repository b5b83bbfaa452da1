package cn.zensaren.playplus.home.bean;

/**
 * A search keyword (site/getkeyword).
 */
public class KeywordBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
