/*
 * Serializable sub-course entry; its is_finish and is_lock flags are kept as strings.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class SubCourseBean implements Serializable {
    public String id;
    public String etitle;
    public String title;
    public String is_finish;
    public String is_lock;
}
