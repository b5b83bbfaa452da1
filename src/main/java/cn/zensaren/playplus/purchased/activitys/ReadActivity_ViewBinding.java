/*
 * Binds the views of ReadActivity's dubbing screen from one root and routes every click to
 * target.onClick. Seven views get debouncing click listeners. Five of them are also stored in
 * fields: back_ll, bd_tv, new_tv, bottom_rl and cover_rl. The other two, img_back and img_refresh,
 * are kept only in this class for unbinding. Every lookup is required, so a missing id fails at
 * bind time with a message naming the field or method. unbind sets each activity field to null and
 * detaches each listener; a second call throws.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  private View backLlView;
  private View bdTvView;
  private View newTvView;
  private View bottomRlView;
  private View coverRlView;
  private View imgBackView;
  private View imgRefreshView;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Uses the window's decor view as the root, which needs the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // back_ll is stored as a plain View, so no type check is made. The castView and
    // findRequiredViewAsType calls elsewhere check the declared widget type and fail if the
    // layout's view is of another type.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = view;
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title_layout and bd_view are plain View fields and get no listener.
    target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    view = Utils.findRequiredView(source, R.id.bd_tv, "field 'bd_tv' and method 'onClick'");
    target.bd_tv = Utils.castView(view, R.id.bd_tv, "field 'bd_tv'", TextView.class);
    bdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_tv, "field 'new_tv' and method 'onClick'");
    target.new_tv = Utils.castView(view, R.id.new_tv, "field 'new_tv'", TextView.class);
    newTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.user_rl = Utils.findRequiredViewAsType(source, R.id.user_rl, "field 'user_rl'", RelativeLayout.class);
    target.ename_tv = Utils.findRequiredViewAsType(source, R.id.ename_tv, "field 'ename_tv'", TextView.class);
    target.zname_tv = Utils.findRequiredViewAsType(source, R.id.zname_tv, "field 'zname_tv'", TextView.class);
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.bd_detail_tv = Utils.findRequiredViewAsType(source, R.id.bd_detail_tv, "field 'bd_detail_tv'", TextView.class);
    target.zan_num_tv = Utils.findRequiredViewAsType(source, R.id.zan_num_tv, "field 'zan_num_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // bottom_rl, cover_rl and the image buttons below all share one onClick, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.bottom_rl, "field 'bottom_rl' and method 'onClick'");
    target.bottom_rl = Utils.castView(view, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    bottomRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bd_view = Utils.findRequiredView(source, R.id.bd_view, "field 'bd_view'");
    // cover_rl is clickable, but cover_iv and play_iv are bound below only as fields with no
    // listener of their own.
    view = Utils.findRequiredView(source, R.id.cover_rl, "field 'cover_rl' and method 'onClick'");
    target.cover_rl = Utils.castView(view, R.id.cover_rl, "field 'cover_rl'", RelativeLayout.class);
    coverRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.play_iv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'play_iv'", ImageView.class);
    // img_back and img_refresh have no field in the activity; only a listener is set, and the view
    // is kept so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onClick'");
    imgRefreshView = view;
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
    // target is copied into a local before the field is cleared, so the activity's fields can
    // still be set to null below.
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.recyclerView = null;
    target.back_ll = null;
    target.title_layout = null;
    target.bd_tv = null;
    target.new_tv = null;
    target.title_tv = null;
    target.user_rl = null;
    target.ename_tv = null;
    target.zname_tv = null;
    target.desc_tv = null;
    target.empty_layout = null;
    target.loading_layout = null;
    target.head_iv = null;
    target.name_tv = null;
    target.bd_detail_tv = null;
    target.zan_num_tv = null;
    target.back_iv = null;
    target.bottom_rl = null;
    target.bd_view = null;
    target.cover_rl = null;
    target.cover_iv = null;
    target.play_iv = null;

    // The listeners are removed so the retained views stop holding the activity through their
    // debouncing callbacks.
    backLlView.setOnClickListener(null);
    backLlView = null;
    bdTvView.setOnClickListener(null);
    bdTvView = null;
    newTvView.setOnClickListener(null);
    newTvView = null;
    bottomRlView.setOnClickListener(null);
    bottomRlView = null;
    coverRlView.setOnClickListener(null);
    coverRlView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
  }
}
