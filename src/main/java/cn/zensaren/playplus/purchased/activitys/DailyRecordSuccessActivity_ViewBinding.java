/*
 * Wires DailyRecordSuccessActivity's annotated view fields and click handler to its layout. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each required view by id and casts it to the field's type. For back_ll, llShare_wx,
 * llShare_cirl and bottom_rl it also installs a debouncing listener that forwards to the
 * activity's onClick. unbind undoes all of this, nulling the fields and listeners, and may run
 * only once.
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

public class DailyRecordSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  private DailyRecordSuccessActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View backLlClickView;
  private View llShareWxClickView;
  private View llShareCirlClickView;
  private View bottomRlClickView;

  @UiThread
  public DailyRecordSuccessActivity_ViewBinding(DailyRecordSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyRecordSuccessActivity_ViewBinding(final DailyRecordSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when a required view is missing or has
    // the wrong type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backLlClickView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
    view = Utils.findRequiredView(source, R.id.llShare_wx, "field 'llShare_wx' and method 'onClick'");
    target.llShare_wx = Utils.castView(view, R.id.llShare_wx, "field 'llShare_wx'", LinearLayout.class);
    llShareWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The llShare_cirl view fills the wechat_line_tv field, matching the annotation on the
    // activity.
    view = Utils.findRequiredView(source, R.id.llShare_cirl, "field 'wechat_line_tv' and method 'onClick'");
    target.wechat_line_tv = Utils.castView(view, R.id.llShare_cirl, "field 'wechat_line_tv'", LinearLayout.class);
    llShareCirlClickView = view;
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
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rlCover, "field 'rlCover'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyRecordSuccessActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_iv = null;
    target.back_ll = null;
    target.loading_layout = null;
    target.no_network = null;
    target.llShare_wx = null;
    target.wechat_line_tv = null;
    target.bottom_rl = null;
    target.rlCover = null;
    target.rlShare = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners that capture target.
    backLlClickView.setOnClickListener(null);
    backLlClickView = null;
    llShareWxClickView.setOnClickListener(null);
    llShareWxClickView = null;
    llShareCirlClickView.setOnClickListener(null);
    llShareCirlClickView = null;
    bottomRlClickView.setOnClickListener(null);
    bottomRlClickView = null;
  }
}
