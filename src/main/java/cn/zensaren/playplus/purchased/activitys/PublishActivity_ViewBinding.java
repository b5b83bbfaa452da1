/*
 * Binds PublishActivity's views from the given root: chSyncWeiXin, recyclerView, title_tv,
 * input_et, and the two clickable views right_tv and back_iv. Clicks on right_tv and back_iv both
 * go to target.onClick through debouncing listeners. Every lookup is required, so a layout missing
 * any of these ids fails with an exception at bind time. unbind clears every field and listener
 * and may run only once.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

import ch.ielse.view.SwitchView;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View rightTvView;
  private View backIvView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.chSyncWeiXin = Utils.findRequiredViewAsType(source, R.id.chSyncWeiXin, "field 'chSyncWeiXin'", SwitchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // right_tv is stored in the activity's field and also kept in rightTvView, so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // back_iv is handled the same way as right_tv: it is stored in a field and kept for unbinding,
    // and its clicks go to the same onClick.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.input_et = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'input_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chSyncWeiXin = null;
    target.recyclerView = null;
    target.right_tv = null;
    target.title_tv = null;
    target.back_iv = null;
    target.input_et = null;

    // The listeners are removed so the retained views stop holding the activity through their
    // callbacks.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
