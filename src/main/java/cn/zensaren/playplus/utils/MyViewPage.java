/*
 * A ViewPager whose height follows the content of one registered page plus an extra amount. Pages
 * are registered by position with setObjectForPosition. resetHeight picks the page and the extra
 * and requests layout, and onMeasure then measures that page and fixes the pager's height. If the
 * current page was never registered, the normal ViewPager measurement is used.
 */
package cn.zensaren.playplus.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的 ViewPager
 */
public class MyViewPage extends ViewPager {

    /**
     * Maps page position to the view measured for it. Registering the same position again replaces
     * the view.
     */
    private final Map<Integer, View> childrenViews = new HashMap<>();
    private int current;
    private int extraHeight;

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 登记某一页的视图，用于测量该页的高度
     */
    public void setObjectForPosition(View view, int position) {
        childrenViews.put(position, view);
    }

    /**
     * 切到某页后按该页内容重新计算高度，extra 为额外增加的高度
     */
    public void resetHeight(int position, int extra) {
        this.current = position;
        this.extraHeight = extra;
        // Triggers onMeasure, which reads current and extraHeight.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = childrenViews.get(current);
        if (child != null) {
            // Measures with an unspecified height so the page reports its full content height, not
            // one limited by the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // For example, a page measuring 1200 px with extra 60 makes the pager exactly 1260 px
            // tall.
            int height = child.getMeasuredHeight() + extraHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
