/*
 * Connects InfoActivity's view fields and its click handler to the views in its layout, and undoes
 * that on unbind. The constructor looks up each id under a root view (the window's decor view in
 * the one-argument form) and casts it to the field's type. For the seven clickable ids it keeps
 * the view and sets a debouncing listener that forwards to target.click. unbind clears the fields,
 * removes the listeners, and throws if called twice.
 */
package cn.zensaren.playplus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private InfoActivity target;

  /**
   * The clickable views are held so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View headIvView;
  private View birthTvView;
  private View saveBtnView;
  private View delIvView;
  private View boyRlView;
  private View girlRlView;
  private View backLlView;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // Uses the decor view as root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'head_iv' and method 'click'");
    target.head_iv = Utils.castView(view, R.id.head_iv, "field 'head_iv'", ImageView.class);
    headIvView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled; each view forwards to the same click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_tv, "field 'birth_tv' and method 'click'");
    target.birth_tv = Utils.castView(view, R.id.birth_tv, "field 'birth_tv'", TextView.class);
    birthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'click'");
    target.save_btn = Utils.castView(view, R.id.save_btn, "field 'save_btn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // name_et, girl_iv, girl_tv, boy_iv, boy_tv, reg_tv, reg_sub_tv and back_iv are bound as
    // fields only, with no listener.
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.del_iv, "field 'del_iv' and method 'click'");
    target.del_iv = Utils.castView(view, R.id.del_iv, "field 'del_iv'", ImageView.class);
    delIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy_rl, "field 'boy_rl' and method 'click'");
    target.boy_rl = Utils.castView(view, R.id.boy_rl, "field 'boy_rl'", RelativeLayout.class);
    boyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_rl, "field 'girl_rl' and method 'click'");
    target.girl_rl = Utils.castView(view, R.id.girl_rl, "field 'girl_rl'", RelativeLayout.class);
    girlRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.girl_iv = Utils.findRequiredViewAsType(source, R.id.girl_iv, "field 'girl_iv'", ImageView.class);
    target.girl_tv = Utils.findRequiredViewAsType(source, R.id.girl_tv, "field 'girl_tv'", TextView.class);
    target.boy_iv = Utils.findRequiredViewAsType(source, R.id.boy_iv, "field 'boy_iv'", ImageView.class);
    target.boy_tv = Utils.findRequiredViewAsType(source, R.id.boy_tv, "field 'boy_tv'", TextView.class);
    target.reg_tv = Utils.findRequiredViewAsType(source, R.id.reg_tv, "field 'reg_tv'", TextView.class);
    target.reg_sub_tv = Utils.findRequiredViewAsType(source, R.id.reg_sub_tv, "field 'reg_sub_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // back_ll is clickable, while back_iv inside it is not, so taps on the back row go through
    // back_ll's id.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'click'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips even if a later step throws.
    this.target = null;

    target.head_iv = null;
    target.birth_tv = null;
    target.save_btn = null;
    target.name_et = null;
    target.del_iv = null;
    target.boy_rl = null;
    target.girl_rl = null;
    target.girl_iv = null;
    target.girl_tv = null;
    target.boy_iv = null;
    target.boy_tv = null;
    target.reg_tv = null;
    target.reg_sub_tv = null;
    target.back_iv = null;
    target.back_ll = null;

    // Removing the listeners drops the views' hold on the activity through the anonymous
    // listeners.
    headIvView.setOnClickListener(null);
    headIvView = null;
    birthTvView.setOnClickListener(null);
    birthTvView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    delIvView.setOnClickListener(null);
    delIvView = null;
    boyRlView.setOnClickListener(null);
    boyRlView = null;
    girlRlView.setOnClickListener(null);
    girlRlView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
