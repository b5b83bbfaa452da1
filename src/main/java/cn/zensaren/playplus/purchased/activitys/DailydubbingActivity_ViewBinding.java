/*
 * Binds the views of a DailydubbingActivity layout to the activity's fields, sends clicks on three
 * of them to the activity's onClick, and undoes both on unbind. The constructor looks up each view
 * by resource id under a root view, casts it to the field's declared type, and assigns it to the
 * target. The three clickable views are also kept in private fields of this class, so unbind can
 * detach their listeners after clearing the activity's fields. The expected order is constructor
 * first, then unbind at most once; a second unbind throws.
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
import cn.zensaren.playplus.widget.WaveView;

public class DailydubbingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set by the constructor and nulled by unbind, so null here
   * means the bindings are already cleared.
   */
  private DailydubbingActivity target;

  /**
   * Holds the back_iv view only so unbind can remove its click listener; the next two fields do
   * the same for llStartRecord and llPauseRecord.
   */
  private View view2131296354;

  private View view2131296655;

  private View view2131296647;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the required lookups below will fail.
   */
  @UiThread
  public DailydubbingActivity_ViewBinding(DailydubbingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is missing
   * under source, or when the view is not of the requested type, so a layout change that drops or
   * retypes one of these views fails here rather than later.
   */
  @UiThread
  public DailydubbingActivity_ViewBinding(final DailydubbingActivity target, View source) {
    this.target = target;

    // Scratch variable reused for the three views that need both a typed field and a click
    // listener.
    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The description names both the field and the method, so a missing back_iv reports that the
    // click handler was also expected.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view2131296354 = view;
    // DebouncingOnClickListener keeps one enable flag shared by all its instances and re-enables
    // it on a posted main-thread task, so two quick taps, even on different views, reach onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so the activity must tell the views apart by
        // the view it receives.
        target.onClick(p0);
      }
    });
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.ivMyRecord = Utils.findRequiredViewAsType(source, R.id.ivMyRecord, "field 'ivMyRecord'", ImageView.class);
    target.ivPublishRecord = Utils.findRequiredViewAsType(source, R.id.ivPublishRecord, "field 'ivPublishRecord'", ImageView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.loading_score = Utils.findRequiredViewAsType(source, R.id.loading_score, "field 'loading_score'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
    view = Utils.findRequiredView(source, R.id.llPauseRecord, "field 'llPauseRecord' and method 'onClick'");
    target.llPauseRecord = Utils.castView(view, R.id.llPauseRecord, "field 'llPauseRecord'", LinearLayout.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStartRecord, "field 'llStartRecord' and method 'onClick'");
    target.llStartRecord = Utils.castView(view, R.id.llStartRecord, "field 'llStartRecord'", LinearLayout.class);
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMyRecord = Utils.findRequiredViewAsType(source, R.id.llMyRecord, "field 'llMyRecord'", LinearLayout.class);
    target.llPublishRecord = Utils.findRequiredViewAsType(source, R.id.llPublishRecord, "field 'llPublishRecord'", LinearLayout.class);
    target.tvStartRecord = Utils.findRequiredViewAsType(source, R.id.tvStartRecord, "field 'tvStartRecord'", TextView.class);
    target.tvMyRecord = Utils.findRequiredViewAsType(source, R.id.tvMyRecord, "field 'tvMyRecord'", TextView.class);
    target.tvPublishRecord = Utils.findRequiredViewAsType(source, R.id.tvPublishRecord, "field 'tvPublishRecord'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
  }

  /**
   * Clears the activity's fields first and then the listeners, so the activity no longer holds
   * these views and the views no longer hold listeners that reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    DailydubbingActivity target = this.target;
    // Guard that makes unbind one-shot: the first call nulls target, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_iv = null;
    target.right_tv = null;
    target.ivMyRecord = null;
    target.ivPublishRecord = null;
    target.loading_layout = null;
    target.loading_score = null;
    target.no_network = null;
    target.llPauseRecord = null;
    target.llStartRecord = null;
    target.llMyRecord = null;
    target.llPublishRecord = null;
    target.tvStartRecord = null;
    target.tvMyRecord = null;
    target.tvPublishRecord = null;
    target.waveView = null;
    target.tv_record_time = null;

    // Each anonymous listener captured the final target parameter, so removing it drops the last
    // reference from these views back to the activity.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
  }
}
