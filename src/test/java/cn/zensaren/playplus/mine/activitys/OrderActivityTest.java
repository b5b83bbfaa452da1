/*
 * Covers the order screen's WeChat payment flow. pay hands a weixin link to the WebView's client,
 * which must leave the app with an ACTION_VIEW intent. When the screen comes back into view, a
 * status dialog tagged "circleDialog" asks whether payment went through. Its positive button loads
 * tab 1 and refetches user info; its negative button loads tab 0. The question survives the
 * activity being destroyed and restored while away.
 */
package cn.zensaren.playplus.mine.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.zensaren.playplus.base.Urls;
import playplus.stub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderActivityTest extends cn.zensaren.playplus.ServerTest {

    private static final String PAY = "weixin://wap/pay?prepayid=wx1&package=1";

    private String page(String nav) {
        // Builds the URL the screen is expected to load for a tab, with user 7's id and token.
        return Urls.orderUrl + "?userid=7&token=tk7&nav=" + nav;
    }

    private DialogFragment payStatus(OrderActivity a) {
        // Idles first so a dialog fragment committed on resume is attached before the lookup;
        // returns null when none is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("circleDialog");
    }

    private void answer(OrderActivity a, int button) {
        ((AlertDialog) payStatus(a).getDialog()).getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void pay(OrderActivity a) {
        a.webView.getWebViewClient().shouldOverrideUrlLoading(a.webView, PAY);
        Intent wechat = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals(PAY, wechat.getDataString());
    }

    @Test
    public void payLinkLeavesForWechatAndPaidShowsTabOneOnce() {
        login("7", "Tom");
        state.orders.add(new State.Order("o1", "7"));
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class,
                new Intent(app, OrderActivity.class).putExtra("index", 2)).setup();
        OrderActivity a = c.get();
        // The "index" extra 2 selects nav=2, and no status dialog shows before a payment starts.
        assertEquals(page("2"), a.webView.getUrl());
        assertNull(payStatus(a));

        pay(a);
        // The trip to WeChat and back is replayed through the lifecycle, and the return brings up
        // the status dialog.
        c.pause().stop().restart().start().resume();
        answer(a, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> !state.requests("user/getuserinfo").isEmpty());
        assertEquals("7", state.requests("user/getuserinfo").get(0).params.get("userid"));
        assertEquals(page("1"), a.webView.getUrl());
        // Answering positively leaves the order as it was, with status "0" on the server.
        assertEquals("0", state.orders.get(0).status); // only the server's own record makes it paid

        c.pause().stop().restart().start().resume();
        // A second return without a new payment shows no dialog, so the question comes once per
        // payment.
        assertNull(payStatus(a));
    }

    @Test
    public void notPaidShowsTabZeroAfterTheScreenWasRecreatedInWechat() {
        login("7", "Tom");
        Intent open = new Intent(app, OrderActivity.class).putExtra("index", 1);
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class, open).setup();
        pay(c.get());
        Bundle saved = new Bundle();
        // The pending payment has to live in the saved state, because this instance is destroyed
        // before the return.
        c.pause().stop().saveInstanceState(saved).destroy();

        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, open).setup(saved).get();
        answer(a, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(page("0"), a.webView.getUrl());
        // Answering no loads tab 0 and sends no user info request.
        assertEquals(0, state.requests("user/getuserinfo").size());
    }
}
