/*
 * Binds an ExperimentVideoActivity's views by id and sends taps on six of them to its
 * onClick(View). The question controls and the three numbered icons are tapped views, and the
 * layout containers are field-only. The constructor stores each view and listener source; unbind()
 * clears the activity's fields first, then detaches each listener. The single-argument constructor
 * searches the window's decor view, so it runs after the content view is set.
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

public class ExperimentVideoActivity_ViewBinding implements Unbinder {
  private ExperimentVideoActivity target;

  private View questionIvView;
  private View oneIvView;
  private View twoIvView;
  private View threeIvView;
  private View imgBackView;
  private View imgRefreshView;

  @UiThread
  public ExperimentVideoActivity_ViewBinding(ExperimentVideoActivity target) {
    // Searches the whole window. Ids that are not yet present make findRequiredView throw, naming
    // the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentVideoActivity_ViewBinding(final ExperimentVideoActivity target, View source) {
    this.target = target;

    View view;
    // question_ll only needs a field; findRequiredViewAsType finds it and checks it is a
    // LinearLayout in one call.
    target.question_ll = Utils.findRequiredViewAsType(source, R.id.question_ll, "field 'question_ll'", LinearLayout.class);
    // question_iv is found as a View first so the same object can be cast into the field, kept for
    // unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.question_iv, "field 'question_iv' and method 'onClick'");
    target.question_iv = Utils.castView(view, R.id.question_iv, "field 'question_iv'", ImageView.class);
    questionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.question_tv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'question_tv'", TextView.class);
    // one_iv, two_iv and three_iv all forward to the one onClick; the handler gets the tapped view
    // itself as its only way to tell them apart.
    view = Utils.findRequiredView(source, R.id.one_iv, "field 'one_iv' and method 'onClick'");
    target.one_iv = Utils.castView(view, R.id.one_iv, "field 'one_iv'", ImageView.class);
    oneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_iv, "field 'two_iv' and method 'onClick'");
    target.two_iv = Utils.castView(view, R.id.two_iv, "field 'two_iv'", ImageView.class);
    twoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_iv, "field 'three_iv' and method 'onClick'");
    target.three_iv = Utils.castView(view, R.id.three_iv, "field 'three_iv'", ImageView.class);
    threeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.q_rl = Utils.findRequiredViewAsType(source, R.id.q_rl, "field 'q_rl'", RelativeLayout.class);
    target.bg_rl = Utils.findRequiredViewAsType(source, R.id.bg_rl, "field 'bg_rl'", RelativeLayout.class);
    // img_back has no activity field, so imgBackView is its only reference and is needed to remove
    // the listener in unbind().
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
    ExperimentVideoActivity target = this.target;
    // The target is read into a local and then cleared, so a repeated unbind() throws here instead
    // of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // q_rl and bg_rl are cleared here too, although they had no listener, since the activity held
    // them in fields.
    target.question_ll = null;
    target.question_iv = null;
    target.question_tv = null;
    target.one_iv = null;
    target.two_iv = null;
    target.three_iv = null;
    target.q_rl = null;
    target.bg_rl = null;

    // Each listener captured the activity, so it is removed before the stored view is dropped.
    questionIvView.setOnClickListener(null);
    questionIvView = null;
    oneIvView.setOnClickListener(null);
    oneIvView = null;
    twoIvView.setOnClickListener(null);
    twoIvView = null;
    threeIvView.setOnClickListener(null);
    threeIvView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
  }
}
