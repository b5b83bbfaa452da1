/*
 * Connects HomeMainFragment to its layout. The constructor finds each required view in source,
 * casts it, and stores it into the fragment's fields. Clicks on four of those views are routed to
 * target.onClick. unbind reverses this work and may run only once per binding; a second call
 * throws IllegalStateException.
 */
package cn.zensaren.playplus.home.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  /**
   * Own references to the four clickable views, so unbind can still detach their listeners after
   * the fragment's fields are cleared.
   */
  private View leftPic;
  private View rightPic;
  private View homepage;
  private View superman;

  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.leftPic, "field 'leftPic' and method 'onClick'");
    target.leftPic = Utils.castView(view, R.id.leftPic, "field 'leftPic'", ImageView.class);
    leftPic = view;
    // The debouncing listener drops further clicks until its reset, posted to the main thread,
    // runs. A rapid double tap therefore calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightPic, "field 'rightPic' and method 'onClick'");
    target.rightPic = Utils.castView(view, R.id.rightPic, "field 'rightPic'", ImageView.class);
    rightPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage, "field 'homepage' and method 'onClick'");
    target.homepage = Utils.castView(view, R.id.homepage, "field 'homepage'", TextView.class);
    homepage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.superman, "field 'superman' and method 'onClick'");
    target.superman = Utils.castView(view, R.id.superman, "field 'superman'", TextView.class);
    superman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only receive field assignments; no listeners are attached to them.
    target.lineright = Utils.findRequiredViewAsType(source, R.id.lineright, "field 'lineright'", LinearLayout.class);
    target.lineleft = Utils.findRequiredViewAsType(source, R.id.lineleft, "field 'lineleft'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    // Clearing target first marks the binding as released, which makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is torn down.
    target.leftPic = null;
    target.rightPic = null;
    target.homepage = null;
    target.superman = null;
    target.lineright = null;
    target.lineleft = null;
    target.pager = null;

    // Listeners are removed through this binding's own view references, since the fragment's
    // fields were nulled above.
    leftPic.setOnClickListener(null);
    leftPic = null;
    rightPic.setOnClickListener(null);
    rightPic = null;
    homepage.setOnClickListener(null);
    homepage = null;
    superman.setOnClickListener(null);
    superman = null;
  }
}
