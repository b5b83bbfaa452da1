/*
 * Keeps a bounded queue of samples that the feeding thread and the UI thread share, guarded by
 * locking on the list. Each addData trims the queue to what fits the current width and requests a
 * redraw from any thread. onDraw paints a centre line plus one vertical bar per sample.
 */
package cn.zensaren.playplus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 录音波形：addData 送入采样值（可在录音线程调用），从右向左滚动显示
 */
public class WaveView extends View {

    /** 相邻两条竖线的间距（px） */
    private static final int STEP = 6;

    private final LinkedList<Short> data = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3CC08F"));
        paint.setStrokeWidth(3);
    }

    public void addData(short sample) {
        synchronized (data) {
            data.add(sample);
            // At most width/STEP samples are kept, and never fewer than one: a 600 px view holds
            // 100. Before layout the width is 0, so only the latest sample survives.
            int max = Math.max(getWidth() / STEP, 1);
            while (data.size() > max) {
                data.removeFirst();
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY, getWidth(), centerY, paint);
        synchronized (data) {
            // Bars are right-aligned: with 100 samples in 600 px, the oldest is at x=0 and the
            // newest at x=594.
            float x = getWidth() - data.size() * STEP;
            for (Short sample : data) {
                // Scales |sample| to half the view height, e.g. 16384 in a 200 px view gives about
                // 50 px on each side of the centre.
                float half = Math.abs(sample) / (float) Short.MAX_VALUE * centerY;
                canvas.drawLine(x, centerY - half, x, centerY + half, paint);
                x += STEP;
            }
        }
    }
}
