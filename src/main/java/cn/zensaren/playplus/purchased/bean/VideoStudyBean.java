/*
 * Serializable video-study entry holding names, a question with its voice and answer feedback
 * fields, images, subtitles, video fields and a stop time. Every field is a string, including
 * type, count and the answer flags, so callers compare or parse them as text.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class VideoStudyBean implements Serializable {
    public String id;
    public String name;
    public String ename;
    public String speakid;
    public String question_voice;
    public String right_voice;
    public String error_voice;
    public String yes_img;
    public String img;
    public String count;
    public String answer_yes;  //看动画视频标识
    public String answer_no;   //闯乐园
    public String question;
    public String desc;
    public String type;     //0判断 1选择
    public String csubtitle;
    public String esubtitle;
    public String Interaction;
    public String n_video;
    public String video;
    public String stop_time; //结束时间点
}
