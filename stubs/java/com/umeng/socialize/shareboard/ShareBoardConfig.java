// Stand-in for Umeng's share SDK (com.umeng.socialize): the share board's look; only the title is used.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public String mTitleText;

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setTitleText(String text) {
        mTitleText = text;
    }
}
