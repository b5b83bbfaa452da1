/*
 * Pages over a caller-supplied list of ready-made views, one view per page, adding and removing
 * them in the pager container as pages are shown or dropped.
 */
package cn.zensaren.playplus.mine.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 显示传入控件的PagerAdapter，每页一个
 */
public class ViewPagerAdatper extends PagerAdapter {
    /**
     * The list is kept as given, so changing it later without notifying the pager desynchronizes
     * getCount.
     */
    private List<View> mViewList;

    public ViewPagerAdatper(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view must not already have a parent, or addView throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached and stays in the list for reuse when the page comes back.
        container.removeView((View) object);
    }
}
