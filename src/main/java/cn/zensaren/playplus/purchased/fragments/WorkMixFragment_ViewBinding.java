/*
 * Connects a WorkMixFragment to the views of its inflated layout. The constructor looks up each
 * view by resource id and stores it in the matching fragment field. It also attaches click
 * forwarding to three of those views, and unbind undoes all of it. The constructor runs on the UI
 * thread once the layout exists. unbind may be called once per binding, and a second call throws.
 */
package cn.zensaren.playplus.purchased.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkMixFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private WorkMixFragment target;

  /**
   * Kept only so unbind can detach this view's click listener after the fragment's own field is
   * cleared. The next two fields serve the same purpose for publish_tv and close_ll.
   */
  private View bottomRlView;

  private View publishTvView;

  private View closeLlView;

  /**
   * Every lookup here is required, so a layout missing any of these ids fails at bind time, and
   * the quoted description names the missing field in the error. The fragment parameter is final
   * so the anonymous listeners below can capture it.
   */
  @UiThread
  public WorkMixFragment_ViewBinding(final WorkMixFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A view that also gets a click handler is fetched as a plain View first and then cast for the
    // field, so the same object can take the listener. A view of the wrong class fails inside
    // castView.
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    bottomRlView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread. It then passes the clicked view to the fragment's single onClick,
    // which must tell bottom_rl, publish_tv and close_ll apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.comment_rl = Utils.findRequiredViewAsType(source, R.id.comment_rl, "field 'comment_rl'", RelativeLayout.class);
    target.close_iv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'close_iv'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.comment_recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'comment_recyclerView'", RecyclerView.class);
    target.comment_title_tv = Utils.findRequiredViewAsType(source, R.id.comment_title_tv, "field 'comment_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_tv, "field 'publish_tv' and method 'onClick'");
    target.publish_tv = Utils.castView(view, R.id.publish_tv, "field 'publish_tv'", TextView.class);
    publishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.input_et = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'input_et'", EditText.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.zp_tv = Utils.findRequiredViewAsType(source, R.id.zp_tv, "field 'zp_tv'", TextView.class);
    target.py_tv = Utils.findRequiredViewAsType(source, R.id.py_tv, "field 'py_tv'", TextView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.no_network = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'no_network'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_ll, "field 'close_ll' and method 'onClick'");
    target.close_ll = Utils.castView(view, R.id.close_ll, "field 'close_ll'", LinearLayout.class);
    closeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // SmartRefreshLayout comes from a third-party library, so the layout must declare that class
    // at this id or the typed lookup fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkMixFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views once its view is torn down.
    // Fragment code that runs after this must expect these fields to be null.
    target.recyclerView = null;
    target.bottom_rl = null;
    target.comment_rl = null;
    target.close_iv = null;
    target.tv_no_data = null;
    target.comment_recyclerView = null;
    target.comment_title_tv = null;
    target.publish_tv = null;
    target.input_et = null;
    target.empty_layout = null;
    target.loading_layout = null;
    target.zp_tv = null;
    target.py_tv = null;
    target.empty_tv = null;
    target.empty_iv = null;
    target.no_network = null;
    target.close_ll = null;
    target.refreshLayout = null;

    // The listeners are removed as well, because each one captured the fragment and would
    // otherwise keep it reachable through the view tree.
    bottomRlView.setOnClickListener(null);
    bottomRlView = null;
    publishTvView.setOnClickListener(null);
    publishTvView = null;
    closeLlView.setOnClickListener(null);
    closeLlView = null;
  }
}
