/*
 * Callbacks a paged video list raises when setup finishes, when a page is released and when a page
 * is selected.
 */
package cn.zensaren.playplus.playvideolist;

public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放视频资源
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 播放视频
     */
    void onPageSelected(int position, boolean isBottom);
}
