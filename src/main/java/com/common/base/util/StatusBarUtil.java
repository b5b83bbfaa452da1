/*
 * Static helpers that adjust an activity's window for the status bar: drawing content beneath a
 * transparent bar, letting the layout root pad itself for the bar, and setting the bar colour with
 * dark or light icons. setTranslucentStatus replaces all system UI flags and makes the bar
 * transparent, so calling it after setStatusBarMode undoes that call's colour and icon choice.
 */
package com.common.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：透明状态栏、内容的fitsSystemWindows、状态栏颜色和文字颜色
 */
public class StatusBarUtil {

    /** 透明状态栏，内容延伸到状态栏下 */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system bar backgrounds are enabled so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** 布局的根控件是否给状态栏留出位置 */
    public static void setFitSystemWindow(boolean fitSystemWindow, Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the view passed to setContentView, so this
        // must run after that call; before it, nothing is changed.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindow);
        }
    }

    /** 设置状态栏颜色，文字和图标为深色(true)或浅色 */
    public static void setStatusBarMode(Activity activity, boolean darkText, int colorRes) {
        Window window = activity.getWindow();
        // colorRes is a colour resource id, not a colour value.
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
        View decor = window.getDecorView();
        // Only the light-status-bar bit changes, so the layout flags set by setTranslucentStatus
        // survive; that bit has an effect from API 23.
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
