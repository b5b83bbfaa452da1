/*
 * RadioButton that, after its normal drawing, paints a red circle with white centered text near
 * the top right of its content. The badge appears only when there is a top compound drawable and
 * the badge text is non-empty. init sets default sizes of 9 sp for the text and 15 dp for the
 * circle's diameter. The setters change the paints or the stored values used by drawBadge.
 */
package cn.zensaren.playplus.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.zensaren.playplus.utils.ScreenUtil;

/**
 * 带小红点功能的RadioButton
 */
@SuppressLint("AppCompatCustomView")
public class RadioBadgeButton extends RadioButton {

    private final Paint mBadgePaint = new Paint();
    private final Paint mTextPaint = new Paint();
    private String mBadgeText;
    private int mBadgeRadius;
    private float mHalfBadgeTextWidth;
    /**
     * Extra shift applied to the badge rectangle after it is positioned.
     */
    private int mDx, mDy;
    public RadioBadgeButton(Context context) {
        super(context);
        init(context);
    }

    public RadioBadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioBadgeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RadioBadgeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBadge(canvas);
    }

    private void drawBadge(Canvas canvas) {
        // Index 1 of the compound drawables is the top one.
        Drawable topDrawable = getCompoundDrawables()[1];
        if (topDrawable == null || TextUtils.isEmpty(mBadgeText)) {
            return;
        }
        int width = getRight() - getLeft();
        int drawableWidth = width - topDrawable.getIntrinsicWidth();
        // iconOffset is the left edge of a horizontally centered icon, and juli is the left margin
        // of the centered label. Taking the smaller of the two aligns the badge's right edge with
        // whichever is wider. For example, width 200, icon 48, text 60 and radius 15 give
        // iconOffset 76 and juli 70. That makes right 130 and left 100.
        int iconOffset = getScrollX() + drawableWidth / 2;
        int measuredWidth = getWidth();
        float textWidth = getPaint().measureText(getText().toString());
        int juli = (int) (measuredWidth - textWidth) / 2;
        juli = Math.min(juli, iconOffset);
        int right = measuredWidth - juli;
        int left = right - mBadgeRadius * 2;
        int top = getScrollY();
        int bottom = getScrollY() + 2 * mBadgeRadius;
        Rect badgeRect = new Rect(left, top, right, bottom);
        badgeRect.offset(mDx, mDy);
        float cx = badgeRect.exactCenterX();
        float cy = badgeRect.exactCenterY();
        canvas.drawCircle(cx, cy, mBadgeRadius, mBadgePaint);
        // Subtracting half of ascent plus descent centers the glyphs vertically. For example,
        // ascent -20 and descent 5 put the baseline 7.5 px below the center.
        float baseline = badgeRect.exactCenterY() - (mTextPaint.ascent() + mTextPaint.descent()) * 0.5f;
        canvas.drawText(mBadgeText, cx, baseline, mTextPaint);
    }

    private void init(Context context) {
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setBadgTextSize(ScreenUtil.sp2px(context, 9));  //设置文本大小
        setBadgetSize(ScreenUtil.dip2px(context, 15));  //设置红点直径的大小
    }

    public void setBadgetSize(int size) {
        // Integer halving means an odd size loses a pixel: 15 gives radius 7, so the diameter
        // drawn is 14.
        this.mBadgeRadius = size / 2;
        invalidate();
    }

    public void setBadgTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Does not invalidate, so the new offset shows on the next redraw.
     */
    public void setBadgetOffset(int dx, int dy) {
        this.mDx = dx;
        this.mDy = dy;
    }

    public void setBadgeText(String badgeText) {
        // Null becomes "", which hides the badge on the next draw.
        mBadgeText = badgeText == null ? "" : badgeText;
        Rect textRect = new Rect();
        mTextPaint.getTextBounds(mBadgeText, 0, mBadgeText.length(), textRect);
        // 测量文字的一半宽度
        mHalfBadgeTextWidth = textRect.width() / 2.0f;
        invalidate();
    }
}
