/*
 * Binds PayingOrderDetailActivity's title, back icon and back container, and routes back_ll clicks
 * to the activity's onClick. unbind clears the three fields and removes the listener. unbind
 * throws if it is called a second time.
 */
package cn.zensaren.playplus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class PayingOrderDetailActivity_ViewBinding implements Unbinder {
  private PayingOrderDetailActivity target;

  private View view7f090063;

  @UiThread
  public PayingOrderDetailActivity_ViewBinding(PayingOrderDetailActivity target) {
    // Uses the decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayingOrderDetailActivity_ViewBinding(final PayingOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // Resolved once as a View, so the field cast and the click listener share the same instance.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    // Kept so unbind can remove the listener set on it.
    view7f090063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayingOrderDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_iv = null;
    target.back_ll = null;

    view7f090063.setOnClickListener(null);
    view7f090063 = null;
  }
}
