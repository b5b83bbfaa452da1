/*
 * Shows toasts, including one cancelled after a custom delay through a handler on the main looper.
 */
package cn.zensaren.playplus.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so the delayed cancel runs on the UI thread whatever thread
     * schedules it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示 toast 并在 cnt 毫秒后关闭
     */
    public static void showMyToast(final Toast toast, int cnt) {
        toast.show();
        // Cancelling after cnt ms can shorten a toast. It cannot extend one past its own
        // LENGTH_SHORT or LENGTH_LONG.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, cnt);
    }

    /**
     * 在屏幕中间显示 toast
     */
    public static void showToastToCenterPosition(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Offsets of 0 keep it exactly at the screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
