/*
 * Base screen that, in onCreate, sets the subclass layout, binds ButterKnife views, then calls
 * mapUI with the content root and configureUI, registers itself with ActivityManager and applies a
 * translucent status bar with a white color. Subclasses supply the layout and the two UI hooks,
 * which run after binding and before registration and status bar setup. onResume and onPause
 * report to Umeng analytics, and onDestroy releases the ButterKnife binding. showLoading and
 * hideLoading share the dialogFragment field, which holds the dialog from the latest showLoading
 * call.
 */
package com.common.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.base.util.StatusBarUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    public Activity mContext;
    public DialogFragment dialogFragment;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResource());
        // Binding must follow setContentView so annotated fields can find their views; the
        // returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        mapUI(findViewById(android.R.id.content));
        configureUI();
        //将每个界面添加到activity栈中
        ActivityManager.getInstance().addActivity(this);
        // 透明状态栏
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setFitSystemWindow(true, this);
        StatusBarUtil.setStatusBarMode(this, true, android.R.color.white);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Provides the current activity/fragment layout resource.
     *
     * @return Layout resource.
     */
    public abstract int getLayoutResource();

    /**
     * Maps the views below the given root view.
     */
    public abstract void mapUI(View view);

    /**
     * Configure the UI.
     */
    public abstract void configureUI();

    /**
     * Show loading view.
     */
    public void showLoading(String title, String msg) {
        String pss = "操作中";
        // The title argument is not used; a null msg keeps the default text.
        if (msg != null) {
            pss = msg;
        }
        dialogFragment = new CircleDialog.Builder()
                .setProgressText(pss)
                .setProgressStyle(1)
                .show(getSupportFragmentManager());
    }

    /**
     * Hide loading view.
     */
    public void hideLoading() {
        // Does nothing before the first showLoading; the field keeps the dismissed dialog
        // afterwards.
        if (dialogFragment!=null){
            dialogFragment.dismiss();
        }

    }
}
