/*
 * Serializable course-work record that nests a WorksDetail in works next to string video,
 * subtitle, summary and name fields.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class WorkCourseBean implements Serializable {
    public WorksDetail works;
    public String video;
    public String speakid;
    public String summary;
    public String img;
    public String count;
    public String csubtitle;
    public String esubtitle;
    public String name;
    public String ename;
}
