/*
 * Holds one song entry's eight public String fields with no logic. Being Serializable lets it be
 * put into a Bundle or Intent extra.
 */
package cn.zensaren.playplus.home.bean;

import java.io.Serializable;

public class ChildrenSongBean implements Serializable {

    public String id;
    public String title;
    public String etitle;
    public String study;
    public String summary;
    public String src;
    public String cover;
    public String video_url;
}
