/*
 * A RelativeLayout that takes the full width and height its parent allows, rather than sizing
 * itself to its children.
 */
package cn.zensaren.playplus.playvideolist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FullWindowRelativeLayout extends RelativeLayout {

    public FullWindowRelativeLayout(Context context) {
        super(context);
    }

    public FullWindowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullWindowRelativeLayout(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize returns the spec's size for AT_MOST and EXACTLY and
        // 0 for UNSPECIFIED, so AT_MOST 1080 gives 1080.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Passing both sizes on as EXACTLY lays children out against the full area, so
        // wrap_content cannot shrink this layout.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
