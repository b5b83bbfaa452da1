/*
 * Wires a MsgNotifyListActivity to its layout. The constructor looks up the title, back, list and
 * empty-state views by id, stores them in the activity's fields, and routes clicks on back_ll to
 * the activity's onClick. unbind reverses this by clearing those fields and detaching the click
 * listener. unbind works only once after construction; a second call throws.
 */
package cn.zensaren.playplus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class MsgNotifyListActivity_ViewBinding implements Unbinder {
  private MsgNotifyListActivity target;

  private View view7f090063;

  @UiThread
  public MsgNotifyListActivity_ViewBinding(MsgNotifyListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgNotifyListActivity_ViewBinding(final MsgNotifyListActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // back_ll is looked up as a plain View first, so the same reference can be cast into the field
    // and also carry the click listener.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    // Kept so unbind can remove the listener installed just below.
    view7f090063 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNotifyListActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_iv = null;
    target.back_ll = null;
    target.recyclerView = null;
    target.empty_layout = null;
    target.empty_iv = null;
    target.empty_tv = null;

    view7f090063.setOnClickListener(null);
    view7f090063 = null;
  }
}
