// Stand-in for Umeng's share SDK (com.umeng.socialize): what is shared (link, title, description, thumbnail).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    public String url;
    public String title;
    public String description;
    public UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
