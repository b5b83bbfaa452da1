/*
 * One guide page, holding only an image reference; it is serializable so it can be passed in an
 * intent or bundle.
 */
package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

/**
 * 首次启动的一页引导
 */
public class GuideBean implements Serializable {
    private String imgurl; // OSS key，或playboom.oss-cn-beijing.aliyuncs.com上的完整地址

    public String getImgurl() {
        return imgurl;
    }
}
