/*
 * Serializable teacher record: three description strings, a background colour string, an image, a
 * name and other string fields.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class TeachInfoBean implements Serializable {
    public String desc_one;
    public String desc_two;
    public String desc_three;
    public String bgcolor;
    public String wx;
    public String img;
    public String roof;
    public String name;
}
