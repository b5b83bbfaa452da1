/*
 * Binds views from a WorkDetailActivity layout to the activity's fields and sends clicks on eleven
 * of them to the activity's single onClick(View) method. The constructor does all lookups and
 * listener setup at once, filling 22 activity fields. The private View fields remember which views
 * got listeners. unbind later clears the activity fields, detaches each listener and drops the
 * activity reference, so it can run only once per instance.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the activity only between construction and unbind.
 */
public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  /**
   * Each of these eleven fields keeps a view that received a click listener, so unbind can detach
   * it. img_refresh and img_back have no activity field, so imgRefreshView and imgBackView are
   * their only reference here.
   */
  private View backIvView;
  private View loveTvView;
  private View shareTvView;
  private View allCommnetTvView;
  private View closeIvView;
  private View inputEtView;
  private View publishTvView;
  private View publish2TvView;
  private View topDotTvView;
  private View imgRefreshView;
  private View imgBackView;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be in its
    // window or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException naming the field when the
    // id is absent or the view has another type. A layout that loses any of these ids fails at
    // bind time rather than with a later null access.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Clickable views are fetched untyped first, so the same instance can be cast into the
    // activity field and also kept in backIvView for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    // All eleven listeners forward to the same target.onClick(v), so the passed view is the only
    // thing telling the handler which control was tapped. The debouncing base class drops a repeat
    // click that arrives before the previous click's reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final constructor parameter, so the activity stays reachable
        // from this view until unbind removes the listener.
        target.onClick(v);
      }
    });
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.cover_rl = Utils.findRequiredViewAsType(source, R.id.cover_rl, "field 'cover_rl'", RelativeLayout.class);
    // head_iv is typed as RoundedImageView, so the layout must use that class or a subclass under
    // this id, or castView throws.
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", RoundedImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.love_tv, "field 'love_tv' and method 'onClick'");
    target.love_tv = Utils.castView(view, R.id.love_tv, "field 'love_tv'", TextView.class);
    loveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'share_tv' and method 'onClick'");
    target.share_tv = Utils.castView(view, R.id.share_tv, "field 'share_tv'", TextView.class);
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.comment_title_tv = Utils.findRequiredViewAsType(source, R.id.comment_title_tv, "field 'comment_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_commnet_tv, "field 'all_commnet_tv' and method 'onClick'");
    target.all_commnet_tv = Utils.castView(view, R.id.all_commnet_tv, "field 'all_commnet_tv'", TextView.class);
    allCommnetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.comment_recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'comment_recyclerView'", RecyclerView.class);
    target.comment_rl = Utils.findRequiredViewAsType(source, R.id.comment_rl, "field 'comment_rl'", RelativeLayout.class);
    target.list_comment_recyclerView = Utils.findRequiredViewAsType(source, R.id.list_comment_recyclerView, "field 'list_comment_recyclerView'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onClick'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.comment_count_tv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'comment_count_tv'", TextView.class);
    // input_et is an EditText yet also gets a click listener, so taps on the field reach onClick
    // like the buttons do. input_2_et below gets none.
    view = Utils.findRequiredView(source, R.id.input_et, "field 'input_et' and method 'onClick'");
    target.input_et = Utils.castView(view, R.id.input_et, "field 'input_et'", EditText.class);
    inputEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.input_2_et = Utils.findRequiredViewAsType(source, R.id.input_2_et, "field 'input_2_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.publish_tv, "field 'publish_tv' and method 'onClick'");
    target.publish_tv = Utils.castView(view, R.id.publish_tv, "field 'publish_tv'", TextView.class);
    publishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_2_tv, "field 'publish_2_tv' and method 'onClick'");
    target.publish_2_tv = Utils.castView(view, R.id.publish_2_tv, "field 'publish_2_tv'", TextView.class);
    publish2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_dot_tv, "field 'top_dot_tv' and method 'onClick'");
    target.top_dot_tv = Utils.castView(view, R.id.top_dot_tv, "field 'top_dot_tv'", TextView.class);
    topDotTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // img_refresh is looked up only for its click handler. No activity field receives it, but a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onClick'");
    imgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same as img_refresh: img_back is bound only for its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    // Copies target to a local so the method can keep writing to the activity after the field is
    // cleared.
    WorkDetailActivity target = this.target;
    // A second call, or a call after an earlier unbind stopped partway past the next line, finds
    // null and throws instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 22 fields the constructor filled, so the activity no longer holds the views after
    // unbinding.
    target.title_tv = null;
    target.back_iv = null;
    target.cover_iv = null;
    target.cover_rl = null;
    target.head_iv = null;
    target.name_tv = null;
    target.date_tv = null;
    target.love_tv = null;
    target.share_tv = null;
    target.comment_title_tv = null;
    target.all_commnet_tv = null;
    target.comment_recyclerView = null;
    target.comment_rl = null;
    target.list_comment_recyclerView = null;
    target.tv_no_data = null;
    target.close_iv = null;
    target.comment_count_tv = null;
    target.input_et = null;
    target.input_2_et = null;
    target.publish_tv = null;
    target.publish_2_tv = null;
    target.top_dot_tv = null;

    // Removes each listener before dropping its view. The anonymous listeners capture the
    // activity, so leaving them attached would keep it reachable from its views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    loveTvView.setOnClickListener(null);
    loveTvView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    allCommnetTvView.setOnClickListener(null);
    allCommnetTvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    inputEtView.setOnClickListener(null);
    inputEtView = null;
    publishTvView.setOnClickListener(null);
    publishTvView = null;
    publish2TvView.setOnClickListener(null);
    publish2TvView = null;
    topDotTvView.setOnClickListener(null);
    topDotTvView = null;
    // img_refresh and img_back are detached here even though the activity never held them in
    // fields.
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
