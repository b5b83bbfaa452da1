/*
 * Binds VideoPlayActivity's share-card views and its click targets to the activity, sending every
 * click to one onClick. Lookups run under a root view and throw on a missing id or wrong class.
 * Three clickable views also become activity fields, while img_back and img_refresh are held only
 * by this binding. unbind clears the six fields and then the five listeners, and it may run only
 * once.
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

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Click views are stored here so unbind can detach their listeners without going through the
   * activity, which has no field for img_back or img_refresh.
   */
  private View wechatTvClickView;

  private View wechatLineTvClickView;

  private View bottomRlClickView;

  private View imgBackClickView;

  private View imgRefreshClickView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Requires setContentView to have run, since every view is searched for under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // The three share-card views only receive references, with no listener, so unbind nulls them
    // but has nothing to detach.
    target.rlShareContent = Utils.findRequiredViewAsType(source, R.id.rlShareContent, "field 'rlShareContent'", RelativeLayout.class);
    target.ivShareconver = Utils.findRequiredViewAsType(source, R.id.ivShareconver, "field 'ivShareconver'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tvShareTitle, "field 'tvShareTitle'", TextView.class);
    // wechat_tv, wechat_line_tv and bottom_rl all feed the same onClick, so the handler must
    // branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.wechat_tv, "field 'wechat_tv' and method 'onClick'");
    target.wechat_tv = Utils.castView(view, R.id.wechat_tv, "field 'wechat_tv'", TextView.class);
    wechatTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_line_tv, "field 'wechat_line_tv' and method 'onClick'");
    target.wechat_line_tv = Utils.castView(view, R.id.wechat_line_tv, "field 'wechat_line_tv'", TextView.class);
    wechatLineTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    bottomRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No activity field is assigned for img_back, so a missing id still throws, but the activity
    // cannot reach this view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onClick'");
    imgRefreshClickView = view;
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
    VideoPlayActivity target = this.target;
    // The local copy lets the field be nulled at once, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlShareContent = null;
    target.ivShareconver = null;
    target.tvShareTitle = null;
    target.wechat_tv = null;
    target.wechat_line_tv = null;
    target.bottom_rl = null;

    // Runs after the fields are cleared, which is why the binding keeps its own references to the
    // clicked views.
    wechatTvClickView.setOnClickListener(null);
    wechatTvClickView = null;
    wechatLineTvClickView.setOnClickListener(null);
    wechatLineTvClickView = null;
    bottomRlClickView.setOnClickListener(null);
    bottomRlClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgRefreshClickView.setOnClickListener(null);
    imgRefreshClickView = null;
  }
}
