/*
 * Serializable feed entry rendered by TrialAdapter, which compares dataType with "video" to choose
 * the layout and reads create_time as epoch seconds. The counts and the love_self flag stay
 * strings and are shown or compared as text.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;
import java.util.List;

public class WorksBean implements Serializable {
    public String works_id;
    public String img;
    public String type;
    public String love;
    public String comment;
    public String share;
    public String create_time;
    public String user_id;
    public String user_name;
    public String user_face;
    public String title;
    public String love_self; //0未点赞 1点赞
    public String dataType;  //是图片 还是视频
    public List<CommentBean> commentList; //评论列表
    public List<MediaBean> mediaList;   //如果是图片 图片列表,如果是视频 只有一个视频
}
