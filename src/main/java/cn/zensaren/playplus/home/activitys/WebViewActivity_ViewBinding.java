/*
 * Binds WebViewActivity's views to its fields and routes seven clickable views to the activity's
 * single onClick. Each lookup runs under a root view, is cast to the field's widget type and
 * throws if the id is missing or mismatched. The binding keeps its own reference to each clicked
 * view so unbind can detach the listeners after nulling all twelve activity fields. Create it
 * after the layout is set and unbind it once.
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

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * One stored view per listener; unbind calls setOnClickListener(null) on each, so all seven must
   * be set by the constructor before unbind runs.
   */
  private View backIvClickView;

  private View shareIvClickView;

  private View rightTvClickView;

  private View rlImgContainerClickView;

  private View bottomRlClickView;

  private View wechatTvClickView;

  private View wechatLineTvClickView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The one-argument form finds views under the window's decor view and therefore needs the
    // content view in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // All seven listeners pass the clicked view to the same onClick, so the activity tells
    // back_iv, share_iv and the others apart by id.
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
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // no_network has no type cast, so any view class with that id is accepted.
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCoverShow = Utils.findRequiredViewAsType(source, R.id.rlCoverShow, "field 'rlCoverShow'", LinearLayout.class);
    // The rlImgContainer container takes clicks, while rlCoverShow and ivCoverShow are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.rlImgContainer, "field 'rlImgContainer' and method 'onClick'");
    target.rlImgContainer = Utils.castView(view, R.id.rlImgContainer, "field 'rlImgContainer'", RelativeLayout.class);
    rlImgContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCoverShow = Utils.findRequiredViewAsType(source, R.id.ivCoverShow, "field 'ivCoverShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    bottomRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // wechat_tv and wechat_line_tv are bound the same way as on the video screen, each as a
    // TextView with its own listener.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Once target is null, a second unbind fails here instead of reaching the already-cleared
    // click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.share_iv = null;
    target.title_tv = null;
    target.no_network = null;
    target.loading_layout = null;
    target.right_tv = null;
    target.rlCoverShow = null;
    target.rlImgContainer = null;
    target.ivCoverShow = null;
    target.bottom_rl = null;
    target.wechat_tv = null;
    target.wechat_line_tv = null;

    // Listeners are removed only after every activity field has been nulled, using the binding's
    // own view references.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    shareIvClickView.setOnClickListener(null);
    shareIvClickView = null;
    rightTvClickView.setOnClickListener(null);
    rightTvClickView = null;
    rlImgContainerClickView.setOnClickListener(null);
    rlImgContainerClickView = null;
    bottomRlClickView.setOnClickListener(null);
    bottomRlClickView = null;
    wechatTvClickView.setOnClickListener(null);
    wechatTvClickView = null;
    wechatLineTvClickView.setOnClickListener(null);
    wechatLineTvClickView = null;
  }
}
