/*
 * Serializable holder for one daily item: id, image URL, mp3 URL and title, and English title.
 */
package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

public class DailyBean implements Serializable {
    public String id;
    public String imgurl;//推荐作品
    public String mp3url;//mp3地址
    public String mp3title;//mp3标题
    public String etitle;//英文标题
}
