/*
 * Binds ChildrenSongActivity's views from a root view, routes their clicks to its onClick, and
 * undoes both in unbind. The constructor looks up each required view by id and assigns it to the
 * activity's field. For each clickable view it also stores the view in a private field and
 * attaches a debouncing listener. unbind nulls the activity's fields, detaches every listener and
 * clears the stored views. The constructor must run before unbind, and unbind may run only once.
 */
package cn.zensaren.playplus.home.activitys;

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

public class ChildrenSongActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks the binding as already released.
   */
  private ChildrenSongActivity target;

  /**
   * The six view fields keep, in declaration order, the back_ll, right_tv, share_iv, rlayout,
   * img_back and img_refresh views, so that unbind can remove their listeners.
   */
  private View view2131296355;

  private View view2131296841;

  private View view2131296911;

  private View view2131296865;

  private View view2131296534;

  private View view2131296540;

  @UiThread
  public ChildrenSongActivity_ViewBinding(ChildrenSongActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildrenSongActivity_ViewBinding(final ChildrenSongActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired* helpers throw when an id is missing from source, so every id bound here
    // must exist in the layout.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // A clickable view is first fetched as a plain View and then cast, because the same view also
    // receives a listener. The description string names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    view2131296355 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All six listeners forward to the
    // same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'share_iv' and method 'onClick'");
    target.share_iv = Utils.castView(view, R.id.share_iv, "field 'share_iv'", ImageView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    // no_network is bound as a plain View, so no cast is needed.
    target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlayout, "field 'rlayout' and method 'onClick'");
    target.rlayout = Utils.castView(view, R.id.rlayout, "field 'rlayout'", RelativeLayout.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlayoutlock = Utils.findRequiredViewAsType(source, R.id.rlayoutlock, "field 'rlayoutlock'", RelativeLayout.class);
    target.iv_item_course_tips_single_image = Utils.findRequiredViewAsType(source, R.id.iv_item_course_tips_single_image, "field 'iv_item_course_tips_single_image'", ImageView.class);
    // img_back and img_refresh only get a click listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onClick'");
    view2131296540 = view;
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
    ChildrenSongActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.back_iv = null;
    target.back_ll = null;
    target.title_tv = null;
    target.right_tv = null;
    target.share_iv = null;
    target.webView = null;
    target.loading_layout = null;
    target.no_network = null;
    target.rl_content = null;
    target.rlayout = null;
    target.rlayoutlock = null;
    target.iv_item_course_tips_single_image = null;

    // Each listener captures target, so detaching it drops that reference to the activity.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
