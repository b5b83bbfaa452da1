/*
 * Connects StudyAskActivity's annotated fields, including its web view, to views from a source
 * view. It also forwards clicks on back_ll to onClick. unbind nulls those fields and the stored
 * click view, and it throws if called twice.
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

import com.tencent.smtt.sdk.WebView;

public class StudyAskActivity_ViewBinding implements Unbinder {
  private StudyAskActivity target;

  private View view2131296355;

  @UiThread
  public StudyAskActivity_ViewBinding(StudyAskActivity target) {
    // The decor view is used as the source so the lookup covers the activity's entire layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyAskActivity_ViewBinding(final StudyAskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here instead of later.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296355 = view;
    // Only back_ll gets a listener, so back_iv itself does not receive clicks through this
    // binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyAskActivity target = this.target;
    // target is cleared before the fields, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.back_ll = null;
    target.title_tv = null;
    target.webView = null;
    target.loading_layout = null;

    // Removing the listener releases the view's reference to the activity.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
  }
}
