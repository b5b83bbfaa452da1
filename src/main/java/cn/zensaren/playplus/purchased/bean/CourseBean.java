/*
 * Serializable course record holding its sub-courses in explist, an isExporle flag and an int
 * percent; all other fields are strings.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {
    public String id;
    public String title;
    public String etitle;
    public String img;
    public String summary;
    public String activation;
    public boolean isExporle;
    public int percent; //百分比
    public List<SubCourseBean> explist;

}
