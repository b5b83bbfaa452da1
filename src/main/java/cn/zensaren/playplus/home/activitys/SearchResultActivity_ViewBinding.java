/*
 * Binds SearchResultActivity's views to its fields and routes clicks on the two search views to
 * the activity's single onClick. Lookups run under a root view, cast to each field's type and
 * throw on a missing id or mismatched class. unbind nulls the fields and then removes both
 * listeners, so it must run once, after the binding is built.
 */
package cn.zensaren.playplus.home.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * search_et and search_tv both call the same onClick with the clicked view, so the handler has
   * to tell them apart by the view it receives.
   */
  private View searchEtClickView;

  private View searchTvClickView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the decor view as the search root, which is only populated after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_et, "field 'search_et' and method 'onClick'");
    // Here search_et is bound as a TextView and made clickable, while the search screen binds its
    // search_et as an EditText.
    target.search_et = Utils.castView(view, R.id.search_et, "field 'search_et'", TextView.class);
    searchEtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'search_tv' and method 'onClick'");
    target.search_tv = Utils.castView(view, R.id.search_tv, "field 'search_tv'", TextView.class);
    searchTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // Nulling this.target before clearing anything makes any repeat call throw instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_et = null;
    target.search_tv = null;
    target.recyclerView = null;
    target.empty_layout = null;
    target.empty_tv = null;
    target.empty_iv = null;

    searchEtClickView.setOnClickListener(null);
    searchEtClickView = null;
    searchTvClickView.setOnClickListener(null);
    searchTvClickView = null;
  }
}
