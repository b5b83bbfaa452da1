/*
 * Connects DailyRecordFragment's loading_layout and no_network fields to views in its inflated
 * layout and clears them again on unbind.
 */
package cn.zensaren.playplus.purchased.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zensaren.playplus.R;

public class DailyRecordFragment_ViewBinding implements Unbinder {
    private DailyRecordFragment target;

    @UiThread
    public DailyRecordFragment_ViewBinding(DailyRecordFragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing from the layout; webView is not bound here.
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
        target.no_network = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRecordFragment target = this.target;
        // A second unbind call throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading_layout = null;
        target.no_network = null;
    }
}
