/*
 * Attaches HelloDetailActivity's loading layout, no-network view, title and right text views, and
 * back and share icons, each found by id under the given root. The findRequired calls throw if an
 * id is missing or the view has the wrong type. The back and share icons send their clicks to the
 * activity's onClick through debounced listeners.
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

public class HelloDetailActivity_ViewBinding implements Unbinder {
  private HelloDetailActivity target;

  private View backIvClickView;

  private View shareIvClickView;

  @UiThread
  public HelloDetailActivity_ViewBinding(HelloDetailActivity target) {
    // Searches from the activity window's decor view, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelloDetailActivity_ViewBinding(final HelloDetailActivity target, View source) {
    this.target = target;

    View view;
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'share_iv' and method 'onClick'");
    target.share_iv = Utils.castView(view, R.id.share_iv, "field 'share_iv'", ImageView.class);
    shareIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // no_network is bound as a plain View with no cast, so any view type is accepted for that id.
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelloDetailActivity target = this.target;
    // this.target is cleared before the fields, so a repeated unbind hits the check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_layout = null;
    target.back_iv = null;
    target.share_iv = null;
    target.no_network = null;
    target.title_tv = null;
    target.right_tv = null;

    // The saved click views are used here, not the target's fields, because those fields were just
    // set to null.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    shareIvClickView.setOnClickListener(null);
    shareIvClickView = null;
  }
}
