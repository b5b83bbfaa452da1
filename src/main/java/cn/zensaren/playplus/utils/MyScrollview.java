/*
 * NestedScrollView that reports each vertical scroll step to a listener, together with whether a
 * finger is down. dispatchTouchEvent keeps the touch flag current, and onScrollChanged reads it,
 * so scrolls from a fling after release report false.
 */
package cn.zensaren.playplus.utils;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可监听滚动位置的 NestedScrollView
 */
public class MyScrollview extends NestedScrollView {

    private OnScrollListener onScrollListener;
    /**
     * True from DOWN or MOVE until UP or CANCEL.
     */
    private boolean isTouching;

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first pointer's down and up events change the flag, since actions such as
        // POINTER_UP are not matched.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
        }
        // The flag is set before the event is passed on, so any scroll it causes already sees the
        // new state.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // disY is the signed change. For example, oldt 100 and t 140 give disY 40, moving down
            // the content, and a scroll back toward the top gives a negative value.
            onScrollListener.onScroll(isTouching, t, t - oldt);
        }
    }

    public interface OnScrollListener {
        /**
         * @param isTouching 手指是否在屏幕上
         * @param scrollY    当前滚动位置
         * @param disY       本次滚动的距离
         */
        void onScroll(boolean isTouching, int scrollY, int disY);
    }
}
