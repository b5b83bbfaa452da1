/*
 * Serializable holder that pairs a list of PlayVideoBean entries with a purchase URL, a lesson URL
 * and a lesson title, all reached through plain getters and setters.
 */
package cn.zensaren.playplus.home.bean;

import java.io.Serializable;
import java.util.List;

public class PlayVideoListBean implements Serializable{
    /**
     * The list is kept by reference: setList stores the caller's list and getList returns that
     * same object. Serialization succeeds only if that list and its elements are serializable.
     */
    private List<PlayVideoBean> list;
    private String buy_url;
    private String lesson_url;
    private String lesson_title;

    public List<PlayVideoBean> getList() {
        return list;
    }

    public void setList(List<PlayVideoBean> list) {
        this.list = list;
    }

    public String getBuy_url() {
        return buy_url;
    }

    public void setBuy_url(String buy_url) {
        this.buy_url = buy_url;
    }

    public String getLesson_url() {
        return lesson_url;
    }

    public void setLesson_url(String lesson_url) {
        this.lesson_url = lesson_url;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public void setLesson_title(String lesson_title) {
        this.lesson_title = lesson_title;
    }
}
