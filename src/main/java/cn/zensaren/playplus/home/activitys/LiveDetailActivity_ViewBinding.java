/*
 * Binds a LiveDetailActivity's views to its fields and sends clicks on the back and share images
 * to the activity's onClick, then undoes this in unbind. The constructor looks up each required
 * view by id under the given root. The two clickable views are also kept in this object, so unbind
 * can detach their listeners after the activity fields are cleared. unbind works once per binding;
 * a second call throws.
 */
package cn.zensaren.playplus.home.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  private LiveDetailActivity target;

  /**
   * The back_iv view, kept so unbind can remove its click listener.
   */
  private View view2131296354;

  /**
   * The share_iv view, kept for the same reason as the back view.
   */
  private View view2131296911;

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    // With no root given, views are looked up under the window's decor view, so the activity's
    // layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view2131296354 = view;
    // Both clickable views forward to the same target.onClick, which has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'share_iv' and method 'onClick'");
    target.share_iv = Utils.castView(view, R.id.share_iv, "field 'share_iv'", ImageView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailActivity target = this.target;
    // A null target means unbind already ran, so repeat calls fail here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_iv = null;
    target.right_tv = null;
    target.share_iv = null;
    target.loading_layout = null;
    target.no_network = null;

    // The saved view references are used here because the activity's fields were set to null just
    // above.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
