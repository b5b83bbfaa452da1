/*
 * Connects TestX5WebViewActivity's title and web view fields to the layout, and routes back_ll
 * clicks to onClick. unbind clears both fields and the listener, and a second call throws.
 */
package cn.zensaren.playplus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

import cn.zensaren.playplus.widget.MyWebView;

public class TestX5WebViewActivity_ViewBinding implements Unbinder {
  private TestX5WebViewActivity target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View backLlView;

  @UiThread
  public TestX5WebViewActivity_ViewBinding(TestX5WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestX5WebViewActivity_ViewBinding(final TestX5WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The activity has no field for back_ll, so the view is not cast.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onClick'");
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must declare the MyWebView class for this typed lookup to succeed.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestX5WebViewActivity target = this.target;
    // Throws if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.webView = null;

    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
