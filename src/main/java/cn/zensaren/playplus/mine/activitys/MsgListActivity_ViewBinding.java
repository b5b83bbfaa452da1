/*
 * Connects MsgListActivity's views for back, no-network and three row types to the layout. The
 * three row types are like, comment and notify. Each of the five clickable views sends clicks to
 * the activity's single onClick. unbind clears all eight fields and all five listeners, and may
 * run once only.
 */
package cn.zensaren.playplus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;

  /**
   * The five clickable views are kept so their listeners can be removed in unbind.
   */
  private View backIvView;
  private View zanRlView;
  private View commentRlView;
  private View notifyRlView;
  private View noNetworkView;

  @UiThread
  public MsgListActivity_ViewBinding(MsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
    this.target = target;

    View view;
    // back_iv is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tapping the no-network view also goes to onClick, where the activity can decide to retry.
    view = Utils.findRequiredView(source, R.id.no_network, "field 'no_network' and method 'onClick'");
    target.no_network = Utils.castView(view, R.id.no_network, "field 'no_network'", RelativeLayout.class);
    noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrow images are display-only and get no listener.
    target.zan_arrow_iv = Utils.findRequiredViewAsType(source, R.id.zan_arrow_iv, "field 'zan_arrow_iv'", ImageView.class);
    target.comment_arrow_iv = Utils.findRequiredViewAsType(source, R.id.comment_arrow_iv, "field 'comment_arrow_iv'", ImageView.class);
    target.notify_arrow_iv = Utils.findRequiredViewAsType(source, R.id.notify_arrow_iv, "field 'notify_arrow_iv'", ImageView.class);
    // The like, comment and notify rows all share onClick and are told apart by view id.
    view = Utils.findRequiredView(source, R.id.zan_rl, "field 'zan_rl' and method 'onClick'");
    target.zan_rl = Utils.castView(view, R.id.zan_rl, "field 'zan_rl'", RelativeLayout.class);
    zanRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_rl, "field 'comment_rl' and method 'onClick'");
    target.comment_rl = Utils.castView(view, R.id.comment_rl, "field 'comment_rl'", RelativeLayout.class);
    commentRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_rl, "field 'notify_rl' and method 'onClick'");
    target.notify_rl = Utils.castView(view, R.id.notify_rl, "field 'notify_rl'", RelativeLayout.class);
    notifyRlView = view;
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
    MsgListActivity target = this.target;
    // Throws if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.no_network = null;
    target.zan_arrow_iv = null;
    target.comment_arrow_iv = null;
    target.notify_arrow_iv = null;
    target.zan_rl = null;
    target.comment_rl = null;
    target.notify_rl = null;

    // Every stored click view has its listener removed, even though the removal order differs from
    // the binding order.
    backIvView.setOnClickListener(null);
    backIvView = null;
    zanRlView.setOnClickListener(null);
    zanRlView = null;
    commentRlView.setOnClickListener(null);
    commentRlView = null;
    notifyRlView.setOnClickListener(null);
    notifyRlView = null;
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
