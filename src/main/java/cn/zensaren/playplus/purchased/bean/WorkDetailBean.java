/*
 * Serializable work detail whose counts and time are strings, with love_self as an int and the
 * comments as a CommentBean list.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;
import java.util.List;

public class WorkDetailBean implements Serializable {
    public String username;
    public String face;
    public String user_id;
    public String love_num;
    public String views;
    public String time;
    public String imgurl;
    public String type;
    public String share_num;
    public String comment_num;
    public int love_self; //0未点赞
    public List<CommentBean> comment_list;
}
