/*
 * Connects GuideActivity's pager, indicator dot, container and two buttons to the layout. Both
 * buttons send clicks to the same onClick, which must tell them apart by view id. unbind clears
 * every field and both listeners, and a second call throws.
 */
package cn.zensaren.playplus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Button views kept here so unbind can detach their listeners.
   */
  private View btNextView;
  private View btnSkipView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_light_dots = Utils.findRequiredViewAsType(source, R.id.iv_light_dots, "field 'iv_light_dots'", ImageView.class);
    target.in_ll = Utils.findRequiredViewAsType(source, R.id.in_ll, "field 'in_ll'", LinearLayout.class);
    // The same view serves as a field and as a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    btNextView = view;
    // Debounced, so rapid taps on next produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Skip shares the activity's onClick with next.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btn_skip' and method 'onClick'");
    target.btn_skip = Utils.castView(view, R.id.btn_skip, "field 'btn_skip'", Button.class);
    btnSkipView = view;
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
    GuideActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.iv_light_dots = null;
    target.in_ll = null;
    target.bt_next = null;
    target.btn_skip = null;

    // Listeners are cleared after the fields; the order does not matter because these references
    // are held separately.
    btNextView.setOnClickListener(null);
    btNextView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
