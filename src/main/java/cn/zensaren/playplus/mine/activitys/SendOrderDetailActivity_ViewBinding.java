/*
 * Binds views for SendOrderDetailActivity in ButterKnife style. The constructor looks up the four
 * annotated views in a source view, which is the window's decor view by default, stores them in
 * the activity's fields and wires back_ll to the activity's onClick. unbind reverses this by
 * nulling the fields and detaching the click listener, and it can run only once per binding.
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

public class SendOrderDetailActivity_ViewBinding implements Unbinder {
  private SendOrderDetailActivity target;

  private View backLlView;

  @UiThread
  public SendOrderDetailActivity_ViewBinding(SendOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendOrderDetailActivity_ViewBinding(final SendOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    // The back view is kept so unbind can still remove its listener after the activity field has
    // been cleared.
    backLlView = view;
    // DebouncingOnClickListener drops clicks that follow a handled click in quick succession, so a
    // fast double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendOrderDetailActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_iv = null;
    target.back_ll = null;
    target.content_ll = null;

    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
