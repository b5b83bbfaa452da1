// Stand-in for zxing ScannerView (com.mylhyl.zxing.scanner.ScannerView): the camera is a device, so this view only
// draws the scan frame, laser line and tip text of its ScannerOptions over a dark area where the preview would be.
// A decoded text (what the camera would have read) is handed in through deliverResult(String), which beeps and
// calls the OnScannerCompletionListener with zxing's Result and ParsedResult.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

public class ScannerView extends FrameLayout {

    private ScannerOptions options;
    private OnScannerCompletionListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        invalidate();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * The body is empty here, whereas the library's onResume opens the camera and starts decoding,
     * so nothing is read until deliverResult is called.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void deliverResult(String text) {
        // The format is always the first entry of scanMode, and the Result has no raw bytes or
        // result points, whereas the library reports what the camera frame actually held.
        Result rawResult = new Result(text, null, null, options.scanMode[0]);
        MediaPlayer player = MediaPlayer.create(getContext(), options.mediaResId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
        // The barcode bitmap is always null here, whereas the library hands over an image of the
        // captured frame.
        listener.onScannerCompletion(rawResult, ResultParser.parseResult(rawResult), null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float frameWidth = dp(options.frameWidth);
        float frameHeight = dp(options.frameHeight);
        float left = (getWidth() - frameWidth) / 2;
        float top = dp(options.frameTopMargin);
        float right = left + frameWidth;
        float bottom = top + frameHeight;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(options.frameStrokeColor);
        paint.setStrokeWidth(dp(options.frameStrokeWidth));
        canvas.drawRect(left, top, right, bottom, paint);

        float corner = dp(16);
        paint.setColor(options.frameCornerColor);
        paint.setStrokeWidth(dp(options.frameCornerWidth));
        canvas.drawLine(left, top, left + corner, top, paint);
        canvas.drawLine(left, top, left, top + corner, paint);
        canvas.drawLine(right, top, right - corner, top, paint);
        canvas.drawLine(right, top, right, top + corner, paint);
        canvas.drawLine(left, bottom, left + corner, bottom, paint);
        canvas.drawLine(left, bottom, left, bottom - corner, paint);
        canvas.drawLine(right, bottom, right - corner, bottom, paint);
        canvas.drawLine(right, bottom, right, bottom - corner, paint);

        paint.setColor(options.laserLineColor);
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(left, (top + bottom) / 2, right, (top + bottom) / 2, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.tipTextColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.tipTextSize,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(options.tipText, getWidth() / 2f, bottom + dp(24), paint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
