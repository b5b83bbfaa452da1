/*
 * Binds ScanActivity's scanner view, its tip and result panels, and its navigation views. Three
 * views, the quit icon, the play text and the back area, send clicks through debounced listeners
 * to the activity's single onClick, which must tell them apart by view id. unbind releases
 * everything once; a second call throws.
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

import com.mylhyl.zxing.scanner.ScannerView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View quitIvClickView;

  private View playTvClickView;

  private View backLlClickView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Roots the lookup at the window's decor view, so call it after the activity has its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // The layout id is scanner_view while the field is mScannerView; both names appear in the
    // error text if the lookup fails.
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
    target.tip_rl = Utils.findRequiredViewAsType(source, R.id.tip_rl, "field 'tip_rl'", RelativeLayout.class);
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    target.tip_msg_tv = Utils.findRequiredViewAsType(source, R.id.tip_msg_tv, "field 'tip_msg_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quit_iv, "field 'quit_iv' and method 'onClick'");
    target.quit_iv = Utils.castView(view, R.id.quit_iv, "field 'quit_iv'", ImageView.class);
    quitIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scan_result_rl = Utils.findRequiredViewAsType(source, R.id.scan_result_rl, "field 'scan_result_rl'", RelativeLayout.class);
    // play_tv is a TextView but is clickable too. Each click view is kept in its own field so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.play_tv, "field 'play_tv' and method 'onClick'");
    target.play_tv = Utils.castView(view, R.id.play_tv, "field 'play_tv'", TextView.class);
    playTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call fail the check above.
    this.target = null;

    target.mScannerView = null;
    target.tip_rl = null;
    target.tip_tv = null;
    target.tip_msg_tv = null;
    target.quit_iv = null;
    target.scan_result_rl = null;
    target.play_tv = null;
    target.back_ll = null;
    target.back_iv = null;

    // Each listener captured the target, so clearing it here ends that reference; the saved views
    // are then dropped.
    quitIvClickView.setOnClickListener(null);
    quitIvClickView = null;
    playTvClickView.setOnClickListener(null);
    playTvClickView = null;
    backLlClickView.setOnClickListener(null);
    backLlClickView = null;
  }
}
