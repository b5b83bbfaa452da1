package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

/**
 * One first-run guide page.
 */
public class GuideBean implements Serializable {
    private String imgurl; // OSS key, or a full URL on playboom.oss-cn-beijing.aliyuncs.com

    public String getImgurl() {
        return imgurl;
    }
}
