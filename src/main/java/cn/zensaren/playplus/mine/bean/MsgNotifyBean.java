/*
 * Serializable record of one notice: id, link, title, summary, image and creation time, all kept
 * as strings.
 */
package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

public class MsgNotifyBean implements Serializable {
    public String id;
    public String href;
    public String title;
    public String summary;//内容
    public String img;//推荐作品
    public String create_time;
}
