package cn.zensaren.playplus.mine.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One stored reference per clickable view, used only to detach listeners in unbind.
   */
  private View backLlView;
  private View copyrightRlView;
  private View aboutRlView;
  private View logoutBtnView;
  private View cleanRlView;
  private View devRlView;
  private View aboutRl1View;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // back_iv is display-only; taps are handled through back_ll.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // Looked up once and cast, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copyright_rl, "field 'copyright_rl' and method 'onClick'");
    target.copyright_rl = Utils.castView(view, R.id.copyright_rl, "field 'copyright_rl'", RelativeLayout.class);
    copyrightRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "field 'about_rl' and method 'onClick'");
    target.about_rl = Utils.castView(view, R.id.about_rl, "field 'about_rl'", RelativeLayout.class);
    aboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_rl, "field 'clean_rl' and method 'onClick'");
    target.clean_rl = Utils.castView(view, R.id.clean_rl, "field 'clean_rl'", RelativeLayout.class);
    cleanRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl1, "field 'about_rl1' and method 'onClick'");
    target.about_rl1 = Utils.castView(view, R.id.about_rl1, "field 'about_rl1'", RelativeLayout.class);
    aboutRl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_rl, "field 'dev_rl' and method 'onClick'");
    target.dev_rl = Utils.castView(view, R.id.dev_rl, "field 'dev_rl'", RelativeLayout.class);
    devRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Logout is a Button, but its click still goes through the shared onClick.
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logout_btn' and method 'onClick'");
    target.logout_btn = Utils.castView(view, R.id.logout_btn, "field 'logout_btn'", Button.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views get no listener; the activity fills them after binding.
    target.size_tv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'size_tv'", TextView.class);
    target.version_value_tv = Utils.findRequiredViewAsType(source, R.id.version_value_tv, "field 'version_value_tv'", TextView.class);
    target.dev_tv = Utils.findRequiredViewAsType(source, R.id.dev_tv, "field 'dev_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.back_ll = null;
    target.title_tv = null;
    target.copyright_rl = null;
    target.about_rl = null;
    target.clean_rl = null;
    target.about_rl1 = null;
    target.dev_rl = null;
    target.logout_btn = null;
    target.size_tv = null;
    target.version_value_tv = null;
    target.dev_tv = null;

    // The order of listener removal differs from the binding order, which has no effect.
    backLlView.setOnClickListener(null);
    backLlView = null;
    copyrightRlView.setOnClickListener(null);
    copyrightRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    cleanRlView.setOnClickListener(null);
    cleanRlView = null;
    devRlView.setOnClickListener(null);
    devRlView = null;
    aboutRl1View.setOnClickListener(null);
    aboutRl1View = null;
  }
}
