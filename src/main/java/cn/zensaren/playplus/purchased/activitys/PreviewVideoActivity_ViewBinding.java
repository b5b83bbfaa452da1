/*
 * Binds PreviewVideoActivity's views. It looks up quit_iv, img_back and img_refresh in the given
 * root and stores quit_iv in the activity's field. Clicks on all three go to target.onClick
 * through debouncing listeners. unbind may run only once; it clears the field and detaches the
 * listeners so the views stop referring to the activity.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
  private PreviewVideoActivity target;

  private View quitIvView;
  private View imgBackView;
  private View imgRefreshView;

  @UiThread
  public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without quit_iv fails here with an exception naming the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.quit_iv, "field 'quit_iv' and method 'onClick'");
    target.quit_iv = Utils.castView(view, R.id.quit_iv, "field 'quit_iv'", ImageView.class);
    quitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // img_back and img_refresh have no field in the activity; each view is kept here only so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onClick'");
    imgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewVideoActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quit_iv = null;

    quitIvView.setOnClickListener(null);
    quitIvView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
  }
}
