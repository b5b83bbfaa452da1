package cn.zensaren.playplus.purchased.activitys;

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

import cn.jzvd.JZVideoPlayerStandard;

public class StudyVideoActivity_ViewBinding implements Unbinder {
  private StudyVideoActivity target;

  private View oneIvView;
  private View twoIvView;
  private View backIvView;
  private View questionIvView;
  private View threeIvView;

  @UiThread
  public StudyVideoActivity_ViewBinding(StudyVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyVideoActivity_ViewBinding(final StudyVideoActivity target, View source) {
    this.target = target;

    View view;
    target.jzVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jzVideoPlayerStandard'", JZVideoPlayerStandard.class);
    target.bg_rl = Utils.findRequiredViewAsType(source, R.id.bg_rl, "field 'bg_rl'", RelativeLayout.class);
    target.q_rl = Utils.findRequiredViewAsType(source, R.id.q_rl, "field 'q_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.one_iv, "field 'one_iv' and method 'onClick'");
    target.one_iv = Utils.castView(view, R.id.one_iv, "field 'one_iv'", ImageView.class);
    oneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_iv, "field 'two_iv' and method 'onClick'");
    target.two_iv = Utils.castView(view, R.id.two_iv, "field 'two_iv'", ImageView.class);
    twoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.question_tv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'question_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_iv, "field 'question_iv' and method 'onClick'");
    target.question_iv = Utils.castView(view, R.id.question_iv, "field 'question_iv'", ImageView.class);
    questionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_iv, "field 'three_iv' and method 'onClick'");
    target.three_iv = Utils.castView(view, R.id.three_iv, "field 'three_iv'", ImageView.class);
    threeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.question_ll = Utils.findRequiredViewAsType(source, R.id.question_ll, "field 'question_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzVideoPlayerStandard = null;
    target.bg_rl = null;
    target.q_rl = null;
    target.one_iv = null;
    target.two_iv = null;
    target.question_tv = null;
    target.back_iv = null;
    target.question_iv = null;
    target.three_iv = null;
    target.question_ll = null;

    oneIvView.setOnClickListener(null);
    oneIvView = null;
    twoIvView.setOnClickListener(null);
    twoIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    questionIvView.setOnClickListener(null);
    questionIvView = null;
    threeIvView.setOnClickListener(null);
    threeIvView = null;
  }
}
