/*
 * Keeps one process-wide Toast built from the application context, so each message reuses and
 * replaces the same toast instead of queuing new ones. The first getInstanc call fixes the context
 * and later calls ignore theirs. destory cancels and drops both the toast and the instance, so the
 * next getInstanc builds a fresh one.
 */
package com.common.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * des:自定义单例的 Toast 工具类
 */
public class ToastUtil {

    private static ToastUtil mToastUtils = null;
    private Toast mToast;

    private ToastUtil(Context context) {
        mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    /**
     * 获取当前类的实例化对象，单例模式
     */
    synchronized public static ToastUtil getInstanc(Context context) {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtil(context);
        }
        return mToastUtils;
    }

    /**
     * 显示Toast
     *
     * @param messageResId 字符串ID
     */
    public void showToast(int messageResId) {
        mToast.setText(messageResId);
        mToast.show();
    }

    /**
     * 显示Toast
     *
     * @param message 字符串
     */
    public void showToast(String message) {
        mToast.setText(message);
        mToast.show();
    }

    /**
     * 取消Toast显示
     */
    public void destory() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToastUtils = null;
    }

}
