// Stand-in for QBadgeView (q.rorbin.badgeview.QBadgeView): a red round TextView laid over the bound target. Like the
// library, bindTarget wraps the target in a FrameLayout (in the target's place) that holds the target and the badge.
// A number above 0 shows it ("99+" above 99); 0 or hide() hides it.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {

    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E84E40"));
        background.setCornerRadius(dp(8));
        setBackground(background);
        setVisibility(GONE);
    }

    public Badge bindTarget(View targetView) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent targetParent = targetView.getParent();
        if (targetParent instanceof BadgeContainer) {
            ((BadgeContainer) targetParent).addView(this, badgeParams());
        } else {
            ViewGroup targetContainer = (ViewGroup) targetParent;
            int index = targetContainer.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetContainer.removeView(targetView);
            BadgeContainer badgeContainer = new BadgeContainer(getContext());
            if (targetContainer instanceof RelativeLayout) {
                badgeContainer.setId(targetView.getId());
            }
            targetContainer.addView(badgeContainer, index, targetParams);
            badgeContainer.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            badgeContainer.addView(this, badgeParams());
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
        // A negative number hides the badge here, while the library draws it as a dot without a
        // number.
        setVisibility(badgeNum > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        applyParams();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        // isDpValue is ignored and the offsets are always converted from dp, while the library
        // takes them as pixels when it is false.
        this.offsetX = dp(offsetX);
        this.offsetY = dp(offsetY);
        applyParams();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // No shadow is drawn here whatever the argument, while the library draws one when
        // showShadow is true.
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // animate is ignored, so the badge just disappears without the library's hide animation.
        setBadgeNumber(0);
    }

    private FrameLayout.LayoutParams badgeParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity);
        params.setMargins(offsetX, offsetY, offsetX, offsetY);
        params.setMarginStart(offsetX);
        params.setMarginEnd(offsetX);
        return params;
    }

    private void applyParams() {
        setLayoutParams(badgeParams());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // Sized as the target alone (the badge does not move the layout around it), badges drawn over it.
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View target = getChildAt(0);
            target.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            }
        }
    }
}
