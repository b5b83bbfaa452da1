/*
 * Binds a ComposeActivity's views by id and routes taps on five of them to its onClick(View). The
 * constructor fills the activity's fields and keeps each tapped view privately, and unbind()
 * clears both. The single-argument constructor searches the window's decor view, so it belongs
 * after the content view is set.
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

public class ComposeActivity_ViewBinding implements Unbinder {
  private ComposeActivity target;

  private View backLlView;
  private View bottomRlView;
  private View playIvView;
  private View imgBackView;
  private View imgRefreshView;

  @UiThread
  public ComposeActivity_ViewBinding(ComposeActivity target) {
    // Searches the whole window. The ids exist there only once setContentView has run; before
    // that, findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComposeActivity_ViewBinding(final ComposeActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    // back_ll is stored as a plain View with no cast, so any view type in the layout is accepted
    // for it.
    target.back_ll = view;
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottom_tv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottom_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    bottomRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // play_iv is cast to ImageView; a different type under that id makes castView throw.
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'play_iv' and method 'onClick'");
    target.play_iv = Utils.castView(view, R.id.play_iv, "field 'play_iv'", ImageView.class);
    playIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    // img_back and img_refresh have no field in the activity. The private fields here are their
    // only reference, and unbind() needs them to remove the listeners.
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
    ComposeActivity target = this.target;
    // A cleared target marks a binding that was already released, so a second unbind() throws here
    // before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_iv = null;
    target.back_ll = null;
    target.bottom_tv = null;
    target.bottom_rl = null;
    target.play_iv = null;
    target.loading_layout = null;

    // Each listener captured the activity, so it is removed before the stored view reference is
    // dropped. Otherwise a view that lives on would still call into the released activity.
    backLlView.setOnClickListener(null);
    backLlView = null;
    bottomRlView.setOnClickListener(null);
    bottomRlView = null;
    playIvView.setOnClickListener(null);
    playIvView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
  }
}
