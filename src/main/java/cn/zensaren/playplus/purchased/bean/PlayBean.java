/*
 * Serializable holder of speakid, two title strings and an image URL.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class PlayBean implements Serializable{
    public String speakid;
    public String title;
    public String etitle;
    public String imgurl;
}
