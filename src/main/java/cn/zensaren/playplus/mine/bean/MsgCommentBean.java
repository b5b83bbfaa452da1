/*
 * Serializable public-field record of one comment message: type, work id, sender id, name and
 * face, time, content and image URL.
 */
package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

public class MsgCommentBean implements Serializable {
    public String type;
    public String works_id;//作品ID
    public String user_id;
    public String user_name;
    public String user_face;
    public String time;
    public String content;
    public String imgurl;//推荐作品
}
