/*
 * An ImageView that clips its own drawing to a circle centred in the view. The clip path is
 * rebuilt on every draw, so size changes need no extra handling.
 */
package cn.zensaren.playplus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形显示的 ImageView（头像）
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        // The radius is half the shorter side: a 100×60 view gets a circle of radius 30 at
        // (50,30), cutting off the side strips. The background is drawn before onDraw and stays
        // rectangular.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
