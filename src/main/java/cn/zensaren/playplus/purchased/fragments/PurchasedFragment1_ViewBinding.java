/*
 * Connects PurchasedFragment1's view fields to its layout and routes clicks on btn1 and scan_iv to
 * the fragment's onClick. The constructor looks up each required view, casts it to the field's
 * type and keeps the two clickable views so unbind can detach their listeners. unbind then nulls
 * every field, so the fragment no longer holds its views.
 */
package cn.zensaren.playplus.purchased.fragments;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchasedFragment1_ViewBinding implements Unbinder {
    private PurchasedFragment1 target;

    /**
     * Held only so unbind can remove the click listeners; the fields on target are nulled
     * separately.
     */
    private View viewBtn1;

    private View viewScanIv;

    @UiThread
    public PurchasedFragment1_ViewBinding(final PurchasedFragment1 target, View source) {
        this.target = target;

        View view;
        // The view is found once, checked against the field type by castView, and shared by the
        // field and the listener.
        view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
        target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
        viewBtn1 = view;
        // The debouncing listener ignores further clicks on bound views until the current one has
        // been handled and posted through, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.empty_choice_iv = Utils.findRequiredViewAsType(source, R.id.empty_choice_iv, "field 'empty_choice_iv'", ImageView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.back_ll = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
        target.no_network = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'no_network'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", RelativeLayout.class);
        // scan_iv is wired the same way as btn1 and goes to the same onClick, which receives the
        // tapped view.
        view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scan_iv' and method 'onClick'");
        target.scan_iv = Utils.castView(view, R.id.scan_iv, "field 'scan_iv'", ImageView.class);
        viewScanIv = view;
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
        PurchasedFragment1 target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn1 = null;
        target.empty_choice_iv = null;
        target.title_tv = null;
        target.back_iv = null;
        target.back_ll = null;
        target.empty_layout = null;
        target.no_network = null;
        target.refreshLayout = null;
        target.loading_layout = null;
        target.scan_iv = null;

        // Removing the listeners stops the anonymous classes, which capture target, from keeping
        // the fragment alive through its views.
        viewBtn1.setOnClickListener(null);
        viewBtn1 = null;
        viewScanIv.setOnClickListener(null);
        viewScanIv = null;
    }
}
