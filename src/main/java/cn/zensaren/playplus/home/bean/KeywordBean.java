/*
 * Holds a single search keyword string.
 */
package cn.zensaren.playplus.home.bean;

/**
 * 搜索关键词(site/getkeyword)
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
