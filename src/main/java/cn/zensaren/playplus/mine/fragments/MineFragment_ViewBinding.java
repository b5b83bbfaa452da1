/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each id
 * under the given root view and stores the typed view in the fragment's field. For ids that take
 * taps, it also keeps the view in a private field and installs a listener that passes the tap to
 * the fragment's onClick(View). unbind() undoes this in two passes: it first clears the fragment's
 * fields, then removes and drops each stored listener view. The constructor needs the root view
 * already inflated, and unbind() may run only once per instance; a second call throws.
 */
package cn.zensaren.playplus.mine.fragments;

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

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implementing Unbinder lets the fragment hold this object and release every binding with one
 * unbind() call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, and that null is how a repeated unbind()
   * is detected.
   */
  private MineFragment target;

  /**
   * Views that received a click listener are kept here instead of being read back from the
   * fragment, because unbind() nulls the fragment's fields before it removes the listeners.
   */
  private View payingLlView;
  private View myWorksRlView;
  private View sendingLlView;
  private View msgRlView;
  private View recivLlView;
  private View adviseRlView;
  private View rlTopView;
  private View nameTvView;
  private View phoneTvView;
  private View addressRlView;
  private View kfRlView;
  private View settingRlView;
  private View loginNameTvView;

  /**
   * The only constructor takes the root view explicitly, so every id below is searched under
   * source and not under a window.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source. The description string names
    // both the field and the method, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.rlTop, "field 'rlTop' and method 'onClick'");
    // castView checks the found view against RelativeLayout and throws with the same description
    // if the layout declares another type there.
    target.rlTop = Utils.castView(view, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    // DebouncingOnClickListener drops rapid repeat taps. doClick passes on the clicked view
    // itself, which is the only thing the shared onClick handler receives to tell the sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'name_tv' and method 'onClick'");
    target.name_tv = Utils.castView(view, R.id.name_tv, "field 'name_tv'", TextView.class);
    nameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'phone_tv' and method 'onClick'");
    target.phone_tv = Utils.castView(view, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_rl, "field 'address_rl' and method 'onClick'");
    target.address_rl = Utils.castView(view, R.id.address_rl, "field 'address_rl'", RelativeLayout.class);
    addressRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kf_rl, "field 'kf_rl' and method 'onClick'");
    target.kf_rl = Utils.castView(view, R.id.kf_rl, "field 'kf_rl'", RelativeLayout.class);
    kfRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advise_rl, "field 'advise_rl' and method 'onClick'");
    target.advise_rl = Utils.castView(view, R.id.advise_rl, "field 'advise_rl'", RelativeLayout.class);
    adviseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_rl, "field 'msg_rl' and method 'onClick'");
    target.msg_rl = Utils.castView(view, R.id.msg_rl, "field 'msg_rl'", RelativeLayout.class);
    msgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_works_rl, "field 'my_works_rl' and method 'onClick'");
    target.my_works_rl = Utils.castView(view, R.id.my_works_rl, "field 'my_works_rl'", RelativeLayout.class);
    myWorksRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl, "field 'setting_rl' and method 'onClick'");
    target.setting_rl = Utils.castView(view, R.id.setting_rl, "field 'setting_rl'", RelativeLayout.class);
    settingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which finds and casts in one step.
    // Nothing is stored for them here because unbind() has no listener to remove.
    target.msg_arrow = Utils.findRequiredViewAsType(source, R.id.msg_arrow, "field 'msg_arrow'", ImageView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", RoundedImageView.class);
    target.d_pay_iv = Utils.findRequiredViewAsType(source, R.id.d_pay_iv, "field 'd_pay_iv'", ImageView.class);
    // This uses the same find, cast, store and listen sequence as the views above. Each id is
    // found independently, so the order of the lookups does not change the result.
    view = Utils.findRequiredView(source, R.id.paying_ll, "field 'paying_ll' and method 'onClick'");
    target.paying_ll = Utils.castView(view, R.id.paying_ll, "field 'paying_ll'", LinearLayout.class);
    payingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reciv_ll, "field 'reciv_ll' and method 'onClick'");
    target.reciv_ll = Utils.castView(view, R.id.reciv_ll, "field 'reciv_ll'", LinearLayout.class);
    recivLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sending_ll, "field 'sending_ll' and method 'onClick'");
    target.sending_ll = Utils.castView(view, R.id.sending_ll, "field 'sending_ll'", LinearLayout.class);
    sendingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pay_iv = Utils.findRequiredViewAsType(source, R.id.pay_iv, "field 'pay_iv'", ImageView.class);
    target.d_reciv_iv = Utils.findRequiredViewAsType(source, R.id.d_reciv_iv, "field 'd_reciv_iv'", ImageView.class);
    // login_name_tv and name_tv both forward to the same onClick, so the handler sees two
    // different text views from one screen.
    view = Utils.findRequiredView(source, R.id.login_name_tv, "field 'login_name_tv' and method 'onClick'");
    target.login_name_tv = Utils.castView(view, R.id.login_name_tv, "field 'login_name_tv'", TextView.class);
    loginNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msg_tv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msg_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // The target is copied to a local and the field is cleared before any other work. That makes a
    // second unbind() fail at this check instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds the old view tree after its layout
    // is torn down.
    target.rlTop = null;
    target.name_tv = null;
    target.phone_tv = null;
    target.address_rl = null;
    target.kf_rl = null;
    target.advise_rl = null;
    target.msg_rl = null;
    target.my_works_rl = null;
    target.setting_rl = null;
    target.msg_arrow = null;
    target.head_iv = null;
    target.d_pay_iv = null;
    target.paying_ll = null;
    target.reciv_ll = null;
    target.sending_ll = null;
    target.pay_iv = null;
    target.d_reciv_iv = null;
    target.login_name_tv = null;
    target.msg_tv = null;

    // Each anonymous listener captured the fragment. A view that outlives this binding would
    // otherwise keep calling onClick on it, so the listener is removed before the reference is
    // dropped.
    payingLlView.setOnClickListener(null);
    payingLlView = null;
    myWorksRlView.setOnClickListener(null);
    myWorksRlView = null;
    sendingLlView.setOnClickListener(null);
    sendingLlView = null;
    msgRlView.setOnClickListener(null);
    msgRlView = null;
    recivLlView.setOnClickListener(null);
    recivLlView = null;
    adviseRlView.setOnClickListener(null);
    adviseRlView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    nameTvView.setOnClickListener(null);
    nameTvView = null;
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
    addressRlView.setOnClickListener(null);
    addressRlView = null;
    kfRlView.setOnClickListener(null);
    kfRlView = null;
    settingRlView.setOnClickListener(null);
    settingRlView = null;
    loginNameTvView.setOnClickListener(null);
    loginNameTvView = null;
  }
}
