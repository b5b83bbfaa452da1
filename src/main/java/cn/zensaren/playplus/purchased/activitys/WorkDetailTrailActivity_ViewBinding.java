/*
 * Binds WorkDetailTrailActivity's views with ButterKnife. The constructor finds each required view
 * under the source root and assigns it to the activity's field. Eleven views get a debouncing
 * click listener that forwards to the activity's onClick, and each of those is kept in a field
 * here so unbind can detach it. Three of them (play_iv, img_back, img_refresh) are wired for
 * clicks only and have no activity field. unbind may run once: it clears the target, nulls all
 * twenty-two bound activity fields, then removes and forgets every listener.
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

public class WorkDetailTrailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, so a repeated unbind is caught.
   */
  private WorkDetailTrailActivity target;

  /**
   * Holds the back_iv view so that unbind can clear its click listener.
   */
  private View view2131296354;

  /**
   * Holds the all_commnet_tv view for listener removal.
   */
  private View view2131296317;

  /**
   * Holds the close_iv view for listener removal.
   */
  private View view2131296405;

  /**
   * Holds the love_tv view for listener removal.
   */
  private View view2131296688;

  /**
   * Holds the share_tv view for listener removal.
   */
  private View view2131296912;

  /**
   * Holds the publish_tv view for listener removal.
   */
  private View view2131296808;

  /**
   * Holds the publish_2_tv view for listener removal.
   */
  private View view2131296807;

  /**
   * Holds the top_dot_tv view for listener removal.
   */
  private View view2131296984;

  /**
   * Holds the play_iv view, which has no activity field, so that unbind can still detach its
   * listener.
   */
  private View view2131296799;

  /**
   * Holds the img_back view, which has no activity field, for listener removal.
   */
  private View view2131296534;

  /**
   * Holds the img_refresh view, which has no activity field, for listener removal.
   */
  private View view2131296540;

  @UiThread
  public WorkDetailTrailActivity_ViewBinding(WorkDetailTrailActivity target) {
    // Uses the decor view as the root, so every id is searched across the whole window; the
    // content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailTrailActivity_ViewBinding(final WorkDetailTrailActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and type-checked in one call; a missing id or a wrong view type
    // throws, and the quoted text only names the field in the error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // A clickable field is fetched as a View first, so the same reference can be cast for the
    // activity and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view2131296354 = view;
    // Clicks that follow too closely are dropped by the debouncing listener; every listener here
    // forwards the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // head_iv must be a RoundedImageView in the layout, or the type check throws.
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", RoundedImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_commnet_tv, "field 'all_commnet_tv' and method 'onClick'");
    target.all_commnet_tv = Utils.castView(view, R.id.all_commnet_tv, "field 'all_commnet_tv'", TextView.class);
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comment_rl = Utils.findRequiredViewAsType(source, R.id.comment_rl, "field 'comment_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onClick'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to input_2_et, the plain fields are assigned in layout lookup order, interleaved
    // with the clickable ones.
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.cover_rl = Utils.findRequiredViewAsType(source, R.id.cover_rl, "field 'cover_rl'", RelativeLayout.class);
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.love_tv, "field 'love_tv' and method 'onClick'");
    target.love_tv = Utils.castView(view, R.id.love_tv, "field 'love_tv'", TextView.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'share_tv' and method 'onClick'");
    target.share_tv = Utils.castView(view, R.id.share_tv, "field 'share_tv'", TextView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comment_count_tv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'comment_count_tv'", TextView.class);
    // Two separate RecyclerViews are bound: comment_recyclerView and list_comment_recyclerView.
    target.comment_recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerView, "field 'comment_recyclerView'", RecyclerView.class);
    target.list_comment_recyclerView = Utils.findRequiredViewAsType(source, R.id.list_comment_recyclerView, "field 'list_comment_recyclerView'", RecyclerView.class);
    target.comment_title_tv = Utils.findRequiredViewAsType(source, R.id.comment_title_tv, "field 'comment_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_tv, "field 'publish_tv' and method 'onClick'");
    target.publish_tv = Utils.castView(view, R.id.publish_tv, "field 'publish_tv'", TextView.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two inputs are bound without listeners; only their publish buttons are clickable.
    target.input_et = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'input_et'", EditText.class);
    target.input_2_et = Utils.findRequiredViewAsType(source, R.id.input_2_et, "field 'input_2_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.publish_2_tv, "field 'publish_2_tv' and method 'onClick'");
    target.publish_2_tv = Utils.castView(view, R.id.publish_2_tv, "field 'publish_2_tv'", TextView.class);
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_dot_tv, "field 'top_dot_tv' and method 'onClick'");
    target.top_dot_tv = Utils.castView(view, R.id.top_dot_tv, "field 'top_dot_tv'", TextView.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // play_iv is required in the layout even though the activity keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.play_iv, "method 'onClick'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The img_back and img_refresh ids are required here too, so the layout must contain them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onClick'");
    view2131296540 = view;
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
    WorkDetailTrailActivity target = this.target;
    // Throws on a second call because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so that this binding stops holding the activity.
    this.target = null;

    // Nulls all view fields set in the constructor so that the activity no longer references the
    // view tree.
    target.title_tv = null;
    target.back_iv = null;
    target.head_iv = null;
    target.name_tv = null;
    target.all_commnet_tv = null;
    target.comment_rl = null;
    target.close_iv = null;
    target.tv_no_data = null;
    target.cover_rl = null;
    target.cover_iv = null;
    target.date_tv = null;
    target.love_tv = null;
    target.share_tv = null;
    target.comment_count_tv = null;
    target.comment_recyclerView = null;
    target.list_comment_recyclerView = null;
    target.comment_title_tv = null;
    target.publish_tv = null;
    target.input_et = null;
    target.input_2_et = null;
    target.publish_2_tv = null;
    target.top_dot_tv = null;

    // Each stored view loses its listener, which also releases the captured target, before the
    // reference is dropped.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    // img_refresh is detached last, which completes the cleanup for all eleven clickable views.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
