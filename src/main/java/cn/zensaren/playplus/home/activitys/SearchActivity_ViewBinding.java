/*
 * Binds SearchActivity's layout views to the activity's fields and sends clicks on search_tv to
 * the activity's onClick. The constructor looks up each id under a root view and casts it to the
 * field's widget type. Each lookup throws if the id is missing or has the wrong class. unbind
 * later clears those fields and detaches the listener, so build the binding once the layout is in
 * place and unbind it exactly once.
 */
package cn.zensaren.playplus.home.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept apart from target.search_tv so unbind can still reach the view and detach its listener
   * after the activity's fields have been cleared.
   */
  private View searchTvClickView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.hot_list_rl = Utils.findRequiredViewAsType(source, R.id.hot_list_rl, "field 'hot_list_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'search_tv' and method 'onClick'");
    target.search_tv = Utils.castView(view, R.id.search_tv, "field 'search_tv'", TextView.class);
    searchTvClickView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.hot_search_lab_tv = Utils.findRequiredViewAsType(source, R.id.hot_search_lab_tv, "field 'hot_search_lab_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The field is copied to a local and nulled before anything else, so a second unbind fails
    // here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_layout = null;
    target.hot_list_rl = null;
    target.search_tv = null;
    target.search_et = null;
    target.gridView = null;
    target.hot_search_lab_tv = null;
    target.recyclerView = null;

    searchTvClickView.setOnClickListener(null);
    searchTvClickView = null;
  }
}
