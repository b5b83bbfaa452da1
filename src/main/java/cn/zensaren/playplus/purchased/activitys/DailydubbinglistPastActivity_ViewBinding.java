/*
 * Binds a DailydubbinglistPastActivity's views by id and routes taps on five of them to its
 * onClick(View). The other views, from the share layout to the no-network view, are only stored in
 * fields. The constructor fills the fields and keeps the tapped views privately; unbind() clears
 * the fields, then removes each listener. The single-argument constructor searches the window's
 * decor view, so it needs the content view already set.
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

public class DailydubbinglistPastActivity_ViewBinding implements Unbinder {
  private DailydubbinglistPastActivity target;

  private View backIvView;
  private View shareIvView;
  private View wechatTvView;
  private View wechatLineTvView;
  private View bottomRlView;

  @UiThread
  public DailydubbinglistPastActivity_ViewBinding(DailydubbinglistPastActivity target) {
    // Uses the decor view as the search root; an id that is not yet in the window makes
    // findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailydubbinglistPastActivity_ViewBinding(final DailydubbinglistPastActivity target, View source) {
    this.target = target;

    View view;
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    // back_iv both fills a field and takes taps, so it is found once, cast to ImageView, stored
    // for unbind(), then given a listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'share_iv' and method 'onClick'");
    target.share_iv = Utils.castView(view, R.id.share_iv, "field 'share_iv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlLayout and rlShareContent get no listener; findRequiredViewAsType finds and casts them in
    // one step.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
    target.rlShareContent = Utils.findRequiredViewAsType(source, R.id.rlShareContent, "field 'rlShareContent'", RelativeLayout.class);
    // wechat_tv and wechat_line_tv both forward to the same onClick, so the handler tells them
    // apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.wechat_tv, "field 'wechat_tv' and method 'onClick'");
    target.wechat_tv = Utils.castView(view, R.id.wechat_tv, "field 'wechat_tv'", TextView.class);
    wechatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_line_tv, "field 'wechat_line_tv' and method 'onClick'");
    target.wechat_line_tv = Utils.castView(view, R.id.wechat_line_tv, "field 'wechat_line_tv'", TextView.class);
    wechatLineTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    bottomRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tvShareTitle, "field 'tvShareTitle'", TextView.class);
    // ivtest and ivtest1 must both exist as ImageViews in the layout, or construction throws here.
    target.ivtest = Utils.findRequiredViewAsType(source, R.id.ivtest, "field 'ivtest'", ImageView.class);
    target.ivtest1 = Utils.findRequiredViewAsType(source, R.id.ivtest1, "field 'ivtest1'", ImageView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    // no_network is found without a type, so it is stored as a plain View and any view type is
    // accepted.
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DailydubbinglistPastActivity target = this.target;
    // A second unbind() finds target already null and throws, because the field is cleared on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the activity is nulled here, including the ones that had
    // no listener.
    target.right_tv = null;
    target.back_iv = null;
    target.title_tv = null;
    target.share_iv = null;
    target.rlLayout = null;
    target.rlShareContent = null;
    target.wechat_tv = null;
    target.wechat_line_tv = null;
    target.bottom_rl = null;
    target.tvShareTitle = null;
    target.ivtest = null;
    target.ivtest1 = null;
    target.loading_layout = null;
    target.no_network = null;

    // Each tap listener captured the activity. It is removed before the view reference is dropped,
    // so a surviving view cannot call onClick on a released activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    wechatTvView.setOnClickListener(null);
    wechatTvView = null;
    wechatLineTvView.setOnClickListener(null);
    wechatLineTvView = null;
    bottomRlView.setOnClickListener(null);
    bottomRlView = null;
  }
}
