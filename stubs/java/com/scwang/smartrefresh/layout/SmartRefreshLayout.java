// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout): a FrameLayout around its
// content. Pulling down when the content is at its top (or autoRefresh()) shows a spinner and calls onRefresh;
// pulling up at the bottom (or autoLoadMore()) calls onLoadMore while load more is enabled and there is more data.
// finishRefresh / finishLoadMore hide the spinner again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private final ProgressBar spinner;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        // A plain ProgressBar stands in for the library's header and footer views, which this stub
        // never shows.
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /**
     * The spinner is hidden at once, whereas the library lets its header animate back.
     */
    public RefreshLayout finishRefresh() {
        refreshing = false;
        spinner.setVisibility(GONE);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        spinner.setVisibility(GONE);
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        noMoreData = false;
        showSpinner(Gravity.TOP);
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (refreshing || loading || !enableLoadMore || noMoreData) {
            return false;
        }
        loading = true;
        showSpinner(Gravity.BOTTOM);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    private void showSpinner(int verticalGravity) {
        if (spinner.getParent() == null) {
            addView(spinner, new LayoutParams(pullDistance / 2, pullDistance / 2));
        }
        ((LayoutParams) spinner.getLayoutParams()).gravity = verticalGravity | Gravity.CENTER_HORIZONTAL;
        spinner.requestLayout();
        spinner.setVisibility(VISIBLE);
    }

    private View content() {
        return getChildAt(0);
    }

    private boolean canPullDown(float dy) {
        View content = content();
        return dy > touchSlop && !refreshing && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(float dy) {
        View content = content();
        return -dy > touchSlop && enableLoadMore && !noMoreData && !loading
                && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return canPullDown(dy) || canPullUp(dy);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            // Unlike the library, the content is not dragged with the finger. Only the distance at
            // release decides: it must be at least pullDistance (64dp), and the pull conditions
            // must still hold, to start a refresh or a load more.
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (dy >= pullDistance && canPullDown(dy)) {
                    autoRefresh();
                } else if (-dy >= pullDistance && canPullUp(dy)) {
                    autoLoadMore();
                }
                return true;
            default:
                return true;
        }
    }
}
