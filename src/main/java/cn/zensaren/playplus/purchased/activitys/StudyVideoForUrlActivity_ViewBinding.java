/*
 * Binds StudyVideoForUrlActivity's views with ButterKnife. The constructor looks up each required
 * view in the source tree and stores it in a field on the activity. Five views also get a
 * debouncing click listener that forwards the clicked view to the activity's onClick, and those
 * five are kept in fields here so unbind can remove their listeners later. unbind can run only
 * once after binding: it drops the target, nulls every bound activity field, then detaches and
 * forgets each listener.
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

public class StudyVideoForUrlActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private StudyVideoForUrlActivity target;

  /**
   * Holds the wechat_line_tv view so that unbind can clear the click listener set on it.
   */
  private View view2131297092;

  /**
   * Holds the wechat_tv view so that its listener can be removed in unbind.
   */
  private View view2131297093;

  /**
   * Holds the bottom_rl view so that its listener can be removed in unbind.
   */
  private View view2131296369;

  /**
   * Holds the img_back view, which has no activity field, so that its listener can still be
   * removed.
   */
  private View view2131296534;

  /**
   * Holds the img_refresh view, which has no activity field, so that its listener can still be
   * removed.
   */
  private View view2131296540;

  @UiThread
  public StudyVideoForUrlActivity_ViewBinding(StudyVideoForUrlActivity target) {
    // Searches from the window's decor view, so the layout must already be set; each required
    // lookup fails when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyVideoForUrlActivity_ViewBinding(final StudyVideoForUrlActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // only names the field in that error message.
    target.one_iv = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'one_iv'", ImageView.class);
    target.two_iv = Utils.findRequiredViewAsType(source, R.id.two_iv, "field 'two_iv'", ImageView.class);
    target.q_rl = Utils.findRequiredViewAsType(source, R.id.q_rl, "field 'q_rl'", RelativeLayout.class);
    target.three_iv = Utils.findRequiredViewAsType(source, R.id.three_iv, "field 'three_iv'", ImageView.class);
    target.question_tv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'question_tv'", TextView.class);
    target.question_iv = Utils.findRequiredViewAsType(source, R.id.question_iv, "field 'question_iv'", ImageView.class);
    target.question_ll = Utils.findRequiredViewAsType(source, R.id.question_ll, "field 'question_ll'", LinearLayout.class);
    target.bg_rl = Utils.findRequiredViewAsType(source, R.id.bg_rl, "field 'bg_rl'", RelativeLayout.class);
    target.rlShareContent = Utils.findRequiredViewAsType(source, R.id.rlShareContent, "field 'rlShareContent'", RelativeLayout.class);
    target.ivShareconver = Utils.findRequiredViewAsType(source, R.id.ivShareconver, "field 'ivShareconver'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tvShareTitle, "field 'tvShareTitle'", TextView.class);
    // A clickable view is found once as a plain View and then cast, so the same reference can be
    // stored on the activity and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.wechat_line_tv, "field 'wechat_line_tv' and method 'onClick'");
    target.wechat_line_tv = Utils.castView(view, R.id.wechat_line_tv, "field 'wechat_line_tv'", TextView.class);
    view2131297092 = view;
    // The debouncing listener drops clicks that follow too closely, so a burst of taps reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_tv, "field 'wechat_tv' and method 'onClick'");
    target.wechat_tv = Utils.castView(view, R.id.wechat_tv, "field 'wechat_tv'", TextView.class);
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back and img_refresh only get click handling; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onClick'");
    view2131296540 = view;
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
    StudyVideoForUrlActivity target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding no longer holds the activity.
    this.target = null;

    // Nulls the activity's view fields so that the activity no longer references the bound views.
    target.one_iv = null;
    target.two_iv = null;
    target.q_rl = null;
    target.three_iv = null;
    target.question_tv = null;
    target.question_iv = null;
    target.question_ll = null;
    target.bg_rl = null;
    target.rlShareContent = null;
    target.ivShareconver = null;
    target.tvShareTitle = null;
    target.wechat_line_tv = null;
    target.wechat_tv = null;
    target.bottom_rl = null;

    // Removing each listener also drops the anonymous class that captured target.
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
