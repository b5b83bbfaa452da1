/*
 * Spaces grid items evenly by splitting each gap between neighbouring columns, and puts space
 * above every row but the first.
 */
package cn.zensaren.playplus.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格各项之间的等距间隔(外侧不留间隔)
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;

    public RecyclerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with space 30 and 3 columns: lefts are 0/10/20 and rights 20/10/0. Every column
        // gives up 20 in total, each inner gap is 30, and the outer edges get 0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // The first row's top stays at 0; every later row gets the full space above it.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
