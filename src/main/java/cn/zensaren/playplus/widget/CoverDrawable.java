/*
 * Wraps another drawable and, if a circle or rounded-rect path was given, erases that shape from
 * it so whatever lies beneath shows through. The path uses canvas coordinates fixed at
 * construction; it does not scale with the bounds. Alpha, color filter and opacity pass straight
 * to the wrapped drawable.
 */
package cn.zensaren.playplus.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

/**
 * 封面drawable，可以裁剪并显示封面
 */
public class CoverDrawable extends Drawable {

    private Drawable drawable;
    private Paint paint;
    private Path path;

    public CoverDrawable(@NonNull Drawable drawable) {
        path = new Path();
        this.drawable = drawable;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public CoverDrawable(@NonNull Drawable drawable, int centerX, int centerY, int radius) {
        this(drawable);
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CoverDrawable(@NonNull Drawable drawable, int left, int top, int right, int bottom, int rx, int ry) {
        this(drawable);
        path.addRoundRect(left, top, right, bottom, rx, ry, Path.Direction.CW);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Copies this drawable's bounds each time, so the wrapped drawable follows any resize.
        drawable.setBounds(getBounds());

        // The path is empty only when the one-argument constructor was used; then no layer is
        // needed.
        if (path == null || path.isEmpty()) {
            drawable.draw(canvas);
            return;
        }

        // An offscreen layer means CLEAR erases only the wrapped drawable's pixels, not what the
        // canvas already held underneath.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        drawable.draw(canvas);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, paint);
        // The paint is kept for the next saveLayer, so its CLEAR mode is removed before reuse.
        paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

}
