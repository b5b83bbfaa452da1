/*
 * Binds TrilWebViewActivity's views to its fields and wires five clickable views to the activity's
 * one onClick. Each lookup runs under a root view and throws if the id is missing or has the wrong
 * class. Two of the clickable views, img_back and img_refresh, have no activity field, so the
 * binding's own view references are the only way unbind can reach them. unbind nulls every
 * activity field first and then detaches all five listeners.
 */
package cn.zensaren.playplus.home.activitys;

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

import com.tencent.smtt.sdk.WebView;

public class TrilWebViewActivity_ViewBinding implements Unbinder {
  private TrilWebViewActivity target;

  /**
   * Each ...ClickView field holds the view that received a listener, so unbind can detach it even
   * after the matching activity field is null.
   */
  private View backLlClickView;

  private View rightTvClickView;

  private View shareIvClickView;

  private View imgBackClickView;

  private View imgRefreshClickView;

  @UiThread
  public TrilWebViewActivity_ViewBinding(TrilWebViewActivity target) {
    // The decor view only holds the layout after setContentView, so this constructor has to be
    // called after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrilWebViewActivity_ViewBinding(final TrilWebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The layout must declare the Tencent SDK WebView class for this cast to pass, because a
    // platform android.webkit.WebView would fail the type check.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    // no_network is bound as a plain View with no cast, so any widget with that id satisfies it.
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'share_iv' and method 'onClick'");
    target.share_iv = Utils.castView(view, R.id.share_iv, "field 'share_iv'", ImageView.class);
    shareIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.iv_item_course_tips_single_image = Utils.findRequiredViewAsType(source, R.id.iv_item_course_tips_single_image, "field 'iv_item_course_tips_single_image'", ImageView.class);
    // Bound only for its click, with no activity field, so imgBackClickView is the sole reference
    // unbind can use.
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
    TrilWebViewActivity target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_ll = null;
    target.title_tv = null;
    target.webView = null;
    target.loading_layout = null;
    target.no_network = null;
    target.right_tv = null;
    target.back_iv = null;
    target.share_iv = null;
    target.rl_content = null;
    target.iv_item_course_tips_single_image = null;

    // Listener removal relies on the stored views rather than the activity fields, which are
    // already null at this point and never existed for img_back or img_refresh.
    backLlClickView.setOnClickListener(null);
    backLlClickView = null;
    rightTvClickView.setOnClickListener(null);
    rightTvClickView = null;
    shareIvClickView.setOnClickListener(null);
    shareIvClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgRefreshClickView.setOnClickListener(null);
    imgRefreshClickView = null;
  }
}
