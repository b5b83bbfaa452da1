/*
 * Connects MyWorksActivity's pager and title fields to the layout. It routes the three tab labels
 * and the back icon to onClick. The tab views and back view are kept only for their listeners.
 * unbind clears both fields and all four listeners, and a second call throws.
 */
package cn.zensaren.playplus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class MyWorksActivity_ViewBinding implements Unbinder {
  private MyWorksActivity target;

  /**
   * The activity has no fields for these four views; they are held here only to detach listeners.
   */
  private View trilTvView;
  private View mixTvView;
  private View dailyTvView;
  private View backIvView;

  @UiThread
  public MyWorksActivity_ViewBinding(MyWorksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorksActivity_ViewBinding(final MyWorksActivity target, View source) {
    this.target = target;

    View view;
    // Only the click method is bound, so the view is not cast to a type.
    view = Utils.findRequiredView(source, R.id.tril_tv, "method 'onClick'");
    trilTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mix_tv, "method 'onClick'");
    mixTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_tv, "method 'onClick'");
    dailyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewPager is required; a missing id throws during binding.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title is bound last, but mapUI sets its text only after binding completes.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorksActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.title_tv = null;

    // Each listener is cleared so the views no longer reference the activity.
    trilTvView.setOnClickListener(null);
    trilTvView = null;
    mixTvView.setOnClickListener(null);
    mixTvView = null;
    dailyTvView.setOnClickListener(null);
    dailyTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
