/*
 * Binds a ComposeResultActivity's views by id and sends taps on six of them to its onClick(View).
 * The constructor stores typed views in the activity's fields and keeps each tapped view
 * privately. unbind() clears the fields, then strips and drops the listeners. The single-argument
 * constructor reads the window's decor view, so it can run only after the content view exists.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class ComposeResultActivity_ViewBinding implements Unbinder {
  private ComposeResultActivity target;

  private View bottomRlView;
  private View backLlView;
  private View wechatLineTvView;
  private View wechatTvView;
  private View imgBackView;
  private View imgRefreshView;

  @UiThread
  public ComposeResultActivity_ViewBinding(ComposeResultActivity target) {
    // Delegates with the decor view as the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComposeResultActivity_ViewBinding(final ComposeResultActivity target, View source) {
    this.target = target;

    View view;
    // bottom_rl is bound first, but each id is looked up on its own, so this order has no effect
    // on the result.
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    bottomRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    // Here back_ll is cast to LinearLayout, so the layout must declare that type or castView
    // throws with this description.
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // wechat_line_tv and wechat_tv are separate views that both forward to the one onClick; the
    // handler gets the view itself to tell them apart.
    view = Utils.findRequiredView(source, R.id.wechat_line_tv, "field 'wechat_line_tv' and method 'onClick'");
    target.wechat_line_tv = Utils.castView(view, R.id.wechat_line_tv, "field 'wechat_line_tv'", TextView.class);
    wechatLineTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_tv, "field 'wechat_tv' and method 'onClick'");
    target.wechat_tv = Utils.castView(view, R.id.wechat_tv, "field 'wechat_tv'", TextView.class);
    wechatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // loading_layout is found and cast to RelativeLayout in one step and gets no listener.
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    // This view is bound only for its click. No activity field receives it, so imgBackView is the
    // only place it is kept.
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
    ComposeResultActivity target = this.target;
    // Clearing the field right after the check makes any later unbind() fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the activity's hold on the old view tree.
    target.bottom_rl = null;
    target.title_tv = null;
    target.back_iv = null;
    target.back_ll = null;
    target.wechat_line_tv = null;
    target.wechat_tv = null;
    target.loading_layout = null;

    // Each listener holds the activity it was built with, so it is set to null before the stored
    // view is dropped.
    bottomRlView.setOnClickListener(null);
    bottomRlView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
    wechatLineTvView.setOnClickListener(null);
    wechatLineTvView = null;
    wechatTvView.setOnClickListener(null);
    wechatTvView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
  }
}
