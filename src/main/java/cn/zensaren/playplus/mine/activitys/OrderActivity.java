/*
 * Shows the user's orders in an embedded WebView and handles the round trip to an external weixin
 * pay link. mapUI builds the order URL from the saved user id, token and the "index" extra.
 * onResume loads that URL when the network is available; otherwise it shows the no-network view
 * after one second. The WebViewClient reloads every in-page navigation itself with a Referer
 * header, except weixin pay links, which go to an external activity and set isWechatDirect. On the
 * next onResume that flag brings up a dialog whose answer reloads the list at nav=1 or nav=0, and
 * a confirmed payment refreshes the push tags.
 */
package cn.zensaren.playplus.mine.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.no_network)
    View no_network;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    private UserInfo userInfo;
    private Intent intent;
    private String token;
    private String url;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order;
    }

    @Override
    public void mapUI(View view) {
        title_tv.setText("我的订单");
        initWebViewSettings();
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        token = (String) SPUtil.get(mContext, "token", "");
        int nav = getIntent().getIntExtra("index",0);
        // The "index" extra selects the tab through nav and defaults to 0. Example: user id 12,
        // token t and index 1 give orderUrl?userid=12&token=t&nav=1.
        url =Urls.orderUrl + "?userid=" + userInfo.getUserid() + "&token=" + token+"&nav="+nav;
        webView.setWebViewClient(client);
        // The logged string omits userid and token.
        LogUtil.e("==url===" + Urls.orderUrl + "?nav=" + nav);
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: with no network, the no-network view comes back after one second.
                // Otherwise onResume is called directly to reload url and rerun the payment check.
                loading_layout.setVisibility(View.VISIBLE);
                if(!NetworkUtil.isNetworkAvailable(mContext)){
                    handler.postDelayed(runnable,1000);
                    return;
                }
                no_network.setVisibility(View.GONE);
                onResume();
            }
        });
    }

    /**
     * Set when a weixin pay link is opened outside the app and cleared by the next onResume. It
     * survives recreation through the saved instance state.
     */
    private boolean isWechatDirect=false;
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads url, so the page reflects changes made while the user was away.
        if(!NetworkUtil.isNetworkAvailable(mContext)){
            handler.postDelayed(runnable,1000);
            return;
        }
        no_network.setVisibility(View.GONE);
        webView.loadUrl(url);
        // Cleared before the dialog is shown, so a later resume does not show it again.
        if(isWechatDirect){
            isWechatDirect=false;
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setText("支付状态")
                    .setPositive("已完成支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A confirmed payment refetches user info to update push tags and
                            // reloads at nav=1; the other button reloads at nav=0. Both store the
                            // new url, so later resumes keep that tab.
                            setBuyStatus();
                            url=Urls.orderUrl+"?userid=" + userInfo.getUserid() + "&token=" + token+"&nav=1";
                            webView.loadUrl(url);
                        }
                    })
                    .setNegative("重新支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            url=Urls.orderUrl+"?userid=" + userInfo.getUserid() + "&token=" + token+"&nav=0";
                            webView.loadUrl(url);
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }
    /**
     * Created on the thread that constructs the activity, so runnable posted here runs on that
     * thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;


        }
    };
    /**
     * Delayed fallback shared by every offline check: it shows the no-network view and hides the
     * loading overlay.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            no_network.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
        }
    };
    /**
     * Returns true in every branch, so the WebView never loads a navigation on its own; this
     * client either hands it off or reloads it.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(!NetworkUtil.isNetworkAvailable(mContext)){
                handler.postDelayed(runnable,1000);
                return true;
            }
            no_network.setVisibility(View.GONE);
            // weixin pay links are opened with ACTION_VIEW by whatever app handles that scheme.
            // The flag makes the next onResume ask for the payment result.
            if (url.startsWith("weixin://wap/pay")) {
                isWechatDirect=true;

                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                // Every other link is reloaded with an explicit Referer header added to the
                // request.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer","http://app.shop-host.example");
                view.loadUrl(url,extraHeaders);
            }
            LogUtil.e("========shouldOverrideUrlLoading=========="+url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the loading overlay once any page finishes, including pages loaded from
            // onResume or the dialog buttons.
            loading_layout.setVisibility(View.GONE);
        }
    };


    /**
     * Fetches fresh user info and re-registers push tags from it only when the identity string
     * contains "4". A non-zero code or a failure leaves the tags unchanged.
     */
    public void setBuyStatus() {
        ClassModelFactory.getInstance(mContext).getUserInfo(new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {
                    UserInfo userInfo = (UserInfo) result;
                    if (userInfo.getIdentity() != null && userInfo.getIdentity().contains("4")) {
                        initJPush(userInfo.getIdentity());
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
    public void initJPush(String identity) {
        if (identity != null) {
            // Splits on the full-width comma "，", not the ASCII one. Example: "1，4" becomes tags
            // {"1","4"}, while "1,4" stays a single tag.
            String[] ss = identity.split("，");
            Set<String> set = new HashSet<>();
            if (ss.length > 0) {
                for (int i = 0; i < ss.length; i++) {
                    set.add(ss[i]);
                }
            }
            // Passes null for the alias and ignores the callback's result code.
            JPushInterface.setAliasAndTags(OrderActivity.this, null, set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the flag so that, if the activity is recreated while the payment app is in front,
        // the restored onResume still shows the payment dialog.
        outState.putBoolean("isWechatDirect",isWechatDirect);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this before onResume, so the restored flag is in place when onResume
        // checks it.
        isWechatDirect=savedInstanceState.getBoolean("isWechatDirect");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void configureUI() {

    }

    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(client);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //启动地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes each loadUrl fetch the order page from the network, despite the app
        // cache settings above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDisplayZoomControls(false);

        // Appends " playplus" to the default user agent, so every request from this WebView
        // carries that marker.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(userAgent + " playplus");
    }


    /**
     * Bound to back_ll through the view binding; closes the screen.
     */
    @OnClick({R.id.back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }
}
