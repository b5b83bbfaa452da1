// Stand-in for Umeng's share SDK (com.umeng.socialize): a shared video link.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        this.url = url;
    }
}
