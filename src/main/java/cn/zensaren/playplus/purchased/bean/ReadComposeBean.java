/*
 * Serializable composition input: video, image and cover strings plus a list of ComposeDetailBean
 * voice segments.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;
import java.util.List;

//朗读合成使用的实体类
public class ReadComposeBean implements Serializable {
    public String video;
    public String img;
    public String n_video;
    public String cover;
    public List<ComposeDetailBean> voice;
}
