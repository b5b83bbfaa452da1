/*
 * Serializable media entry; TrialAdapter reads imgLocalPath for image thumbnails and the first
 * entry's videoPath to play a video.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class MediaBean implements Serializable {
    public String videoPath; //视频本地绝对路径地址
    public String imgLocalPath;    //图片本地地址
    public String compressPath; //压缩之后的地址
    public int type;  //0表示图片，1表示视频

    public MediaBean() {
    }

}
