/*
 * Single-method callback through which an implementer is handed the View that was clicked.
 */
package cn.zensaren.playplus.home.callback;

import android.view.View;

public interface ClickCallback {
    void clickCall(View v);
}
