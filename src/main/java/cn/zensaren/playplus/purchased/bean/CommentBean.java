/*
 * Serializable comment record; reply nests further CommentBean objects, and TrialAdapter sets
 * work_id on a comment before passing it to the click callback.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    public String content;
    public String time;
    public String username;
    public String face;
    public String id;
    public String user_id;
    public String reply_content;
    public String reply_face;
    public String reply_time;
    public String reply_username;
    public List<CommentBean> reply;
    public String work_id;
}
