/*
 * String fields for the video URL, image URL and works id of a composition.
 */
package cn.zensaren.playplus.purchased.bean;

//合成结果
public class ComposeResultBean {
    public String video_url;
    public String img_url;
    public String worksid;
}
