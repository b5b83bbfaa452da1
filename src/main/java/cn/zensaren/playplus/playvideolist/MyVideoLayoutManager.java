/*
 * Lays out a RecyclerView as a linear list that snaps one item per swipe and reports page events
 * to an OnViewPagerListener. The snap helper is created in the constructor but is tied to the list
 * only in onAttachedToWindow. That method also registers the child attach listener, so no page
 * callback fires before attachment. The scroll overrides record the last delta in mDrift, and the
 * detach callback reads it to report the direction.
 */
package cn.zensaren.playplus.playvideolist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 整页翻动的视频列表：PagerSnapHelper让每次滑动停在一页上，
 * 停下时回调onPageSelected，页面移出时回调onPageRelease，第一页显示时回调onInitComplete
 */
public class MyVideoLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    private int mDrift;//位移，用来判断移动方向

    public MyVideoLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView also installs the helper's fling handling on the list, and it
        // throws if the list already has a different fling listener.
        mPagerSnapHelper.attachToRecyclerView(view);
        mRecyclerView = view;
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    /**
     * 滑动状态的改变：停下且对齐一页时选中这一页
     */
    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state is handled, so no page is selected while the user drags or while the
        // list is still settling.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View viewIdle = mPagerSnapHelper.findSnapView(this);
            // findSnapView returns null when no child is laid out, for example with an empty
            // adapter.
            if (viewIdle == null) {
                return;
            }
            // The result is {x, y}, the distance still needed to align viewIdle; both being 0
            // means the page sits exactly in place.
            int[] distance = mPagerSnapHelper.calculateDistanceToFinalSnap(this, viewIdle);
            int positionIdle = getPosition(viewIdle);
            if (mOnViewPagerListener != null && distance[0] == 0 && distance[1] == 0) {
                // The second argument is true only for the last item: with 10 items, position 9
                // gives true.
                mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the signed delta of each scroll step, such as +35 or -20, so mDrift holds the
        // direction of the most recent step.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever a child attaches while it is the only one laid out, as happens for
            // the first page.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // mDrift >= 0 gives true for a last step of +35 or 0 and false for -20.
                // getPosition reads the adapter position of the view that is leaving.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };
}
