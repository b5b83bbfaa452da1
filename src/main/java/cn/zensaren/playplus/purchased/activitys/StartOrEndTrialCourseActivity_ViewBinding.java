/*
 * Connects StartOrEndTrialCourseActivity's annotated fields to views from a source view and routes
 * back_iv clicks to its onClick. unbind reverses this, and a second call throws.
 */
package cn.zensaren.playplus.purchased.activitys;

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

public class StartOrEndTrialCourseActivity_ViewBinding implements Unbinder {
  private StartOrEndTrialCourseActivity target;

  private View view2131296354;

  @UiThread
  public StartOrEndTrialCourseActivity_ViewBinding(StartOrEndTrialCourseActivity target) {
    // The single-argument form uses the window's decor view as the source, so every view is found
    // in the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartOrEndTrialCourseActivity_ViewBinding(final StartOrEndTrialCourseActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view2131296354 = view;
    // The debouncing listener drops a click that follows too closely on a previous one before
    // forwarding it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StartOrEndTrialCourseActivity target = this.target;
    // Clearing target first makes any later unbind fail immediately instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_iv = null;
    target.loading_layout = null;
    target.no_network = null;

    // The listener is removed so the clicked view no longer holds a reference to the activity.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
