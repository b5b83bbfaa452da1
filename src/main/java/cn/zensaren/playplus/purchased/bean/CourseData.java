/*
 * Serializable pairing of a TeachInfoBean with two CourseBean lists, list and no_finish.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;
import java.util.List;

public class CourseData implements Serializable {
    public TeachInfoBean teacher;
    public List<CourseBean> list;
    public List<CourseBean> no_finish;
}
