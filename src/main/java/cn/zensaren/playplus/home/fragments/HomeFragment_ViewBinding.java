/*
 * Binds HomeFragment's views to its fields and routes seven clickable views to the fragment's
 * single onClick. There is only a constructor that takes an explicit root, because a fragment has
 * no window of its own, so the caller passes the inflated fragment view. Each lookup throws if the
 * id is missing or the widget class differs from the field's type. unbind clears all eighteen
 * fields and then the seven listeners, and it must be called exactly once, before the fragment's
 * view is discarded.
 */
package cn.zensaren.playplus.home.fragments;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

/**
 * Unlike the activity bindings, this one offers no decor-view constructor, so it is always built
 * from the fragment's root view.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The ...ClickView fields mirror the seven clickable fragment fields so unbind can detach
   * listeners after those fields are nulled.
   */
  private View leftPicClickView;

  private View rightPicClickView;

  private View backIvClickView;

  private View scanIvClickView;

  private View imgFigerClickView;

  private View homepageClickView;

  private View supermanClickView;

  /**
   * source must be the view inflated for the fragment; a view from another layout makes the first
   * missing id throw.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // leftPic and rightPic share onClick with five other views, so the handler distinguishes them
    // by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.leftPic, "field 'leftPic' and method 'onClick'");
    target.leftPic = Utils.castView(view, R.id.leftPic, "field 'leftPic'", ImageView.class);
    leftPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightPic, "field 'rightPic' and method 'onClick'");
    target.rightPic = Utils.castView(view, R.id.rightPic, "field 'rightPic'", ImageView.class);
    rightPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlRight and rlLeft are reference-only containers; they get no listener and are simply nulled
    // in unbind.
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rlRight, "field 'rlRight'", RelativeLayout.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rlLeft, "field 'rlLeft'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scan_iv' and method 'onClick'");
    target.scan_iv = Utils.castView(view, R.id.scan_iv, "field 'scan_iv'", ImageView.class);
    scanIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineleft = Utils.findRequiredViewAsType(source, R.id.lineleft, "field 'lineleft'", LinearLayout.class);
    target.lineright = Utils.findRequiredViewAsType(source, R.id.lineright, "field 'lineright'", LinearLayout.class);
    // The layout must use the Tencent SDK WebView class, otherwise this typed lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // no_network must be a RelativeLayout here, while the web activities bind their no_network as
    // a plain View.
    target.no_network = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'no_network'", RelativeLayout.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
    // The refresh container is a SmartRefreshLayout from the scwang library, and the cast fails
    // for any other container class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.top_content = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'top_content'", RelativeLayout.class);
    // The field name and id differ: mRecyclerView is looked up by R.id.recycler, so renaming
    // either side has to keep this mapping.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.rlVideoLayout = Utils.findRequiredViewAsType(source, R.id.rlVideoLayout, "field 'rlVideoLayout'", RelativeLayout.class);
    // imgFiger is both a field and a click target, so it is stored twice: on the fragment and in
    // imgFigerClickView.
    view = Utils.findRequiredView(source, R.id.imgFiger, "field 'imgFiger' and method 'onClick'");
    target.imgFiger = Utils.castView(view, R.id.imgFiger, "field 'imgFiger'", ImageView.class);
    imgFigerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage, "field 'homepage' and method 'onClick'");
    target.homepage = Utils.castView(view, R.id.homepage, "field 'homepage'", TextView.class);
    homepageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // homepage and superman are TextViews with their own listeners, both passing the clicked view
    // to the same onClick.
    view = Utils.findRequiredView(source, R.id.superman, "field 'superman' and method 'onClick'");
    target.superman = Utils.castView(view, R.id.superman, "field 'superman'", TextView.class);
    supermanClickView = view;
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
    HomeFragment target = this.target;
    // Copying the field to a local and nulling it makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftPic = null;
    target.rightPic = null;
    target.rlRight = null;
    target.rlLeft = null;
    target.back_iv = null;
    target.scan_iv = null;
    target.lineleft = null;
    target.lineright = null;
    target.webView = null;
    target.no_network = null;
    target.loading_layout = null;
    target.refreshLayout = null;
    target.top_content = null;
    target.mRecyclerView = null;
    target.rlVideoLayout = null;
    target.imgFiger = null;
    target.homepage = null;
    target.superman = null;

    // Detaching runs after the fields are cleared, through the views the binding kept in its own
    // fields.
    leftPicClickView.setOnClickListener(null);
    leftPicClickView = null;
    rightPicClickView.setOnClickListener(null);
    rightPicClickView = null;
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    scanIvClickView.setOnClickListener(null);
    scanIvClickView = null;
    imgFigerClickView.setOnClickListener(null);
    imgFigerClickView = null;
    homepageClickView.setOnClickListener(null);
    homepageClickView = null;
    supermanClickView.setOnClickListener(null);
    supermanClickView = null;
  }
}
