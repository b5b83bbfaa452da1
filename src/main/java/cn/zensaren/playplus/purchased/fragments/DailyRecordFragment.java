package cn.zensaren.playplus.purchased.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.widget.MyWebView;

import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

public class DailyRecordFragment extends BaseFragment {
    /**
     * Looked up by hand in mapUI rather than bound, so the binding class leaves it untouched.
     */
    MyWebView webView;

    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.no_network)
    View no_network;

    private String token;
    private UserInfo userInfo;
    String hrefUrl;

    private Intent intent;

    /**
     * Returns true for every URL, so the web view never navigates by itself; each link is handled
     * natively, reloaded explicitly or dropped.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Checked on each navigation: offline shows the no-network view and swallows the link,
            // while online hides that view again.
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            } else {
                no_network.setVisibility(View.GONE);
            }
            Uri uri = Uri.parse(url);
            uri.getHost();
            if (url.startsWith("playplus://daily-myworks")) {
                MobclickAgent.onEvent(mContext,"5010");
                String url1 = Urls.BaseHtmlUrl + Urls.dailydubbingmyworksUrl + uri.getQueryParameter("id");
                url1 += "&userid=" + userInfo.getUserid() + "&token=" + token;

                Intent intent = new Intent(mContext, DailydubbinglistActivity.class);
                intent.putExtra("hrefUrl", url1);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("share_title"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                intent.putExtra("actionType", "2");
                startActivity(intent);
            } else if (url.startsWith("playplus://daily-delete")) {
                // Asks before deleting; the sheet adds only one extra button, so index 0 is the
                // delete choice.
                ActionSheet.createBuilder(mContext, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("删除")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        // Qualified with the fragment because the callback
                                        // parameter named webView shadows the field; the deletion
                                        // is handed to the page's window.deleteWorks function.
                                        DailyRecordFragment.this.webView.loadUrl("javascript:window.deleteWorks();");
                                        break;
                                }
                            }
                        }).show();
            } else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                // Uses the WebView that raised the callback, which is the one this client is
                // installed on.
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every certificate error aborts the load instead of proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            WebSettings settings = webView.getSettings();
            // JavaScript is switched on again at each page start, page finish and progress step,
            // on top of initWebViewSettings.
            settings.setJavaScriptEnabled(true);
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            super.onPageFinished(webView, s);
            // Both hideLoading and the layout's loading view are cleared once any page finishes,
            // including in-place http loads.
            hideLoading();
            loading_layout.setVisibility(View.GONE);
        }
    };
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            DailyRecordFragment.this.webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(webView, i);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("=====onResume====PurchasedFragment=========");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_dailyrecord;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void mapUI(View view) {
        webView = (MyWebView) view.findViewById(R.id.webView);
        // Token and user come from shared storage; the user's id is read in LoadWebView and for
        // myworks links, so a stored user is needed before any page loads.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");

        // Settings and clients go in before the first load, so the first page already passes
        // through the interceptor and clears the loading views when done.
        initWebViewSettings();//WebView设置
        LoadWebView();//加载webView
    }

    @Override
    public void configureUI() {

    }


    /**
     * WebView设置
     */
    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();

        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);// 设置不支持缩放
        webSettings.setBuiltInZoomControls(false);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets the largest possible app-cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE ignores cached copies and fetches each resource from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0：始终允许混合内容
            webSettings.setMixedContentMode(0);
        }
        // These two setters exist from API 16; with both false, file-scheme pages may not read
        // other files or other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        /**
         * 在原有UserAgent后追加playplus标识
         * */
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(userAgent + " playplus");
    }


    /**
     * 加载WebView
     */
    public void LoadWebView() {
        // Without a network the page is not requested at all, and only the no-network view shows.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
            return;
        }else {
            no_network.setVisibility(View.GONE);
        }
        // The URL ends with the user id and the token as query values, for example BaseHtmlUrl +
        // dailydubbingmyindexUrl + "42" + "&token=" + token.
        hrefUrl = Urls.BaseHtmlUrl + Urls.dailydubbingmyindexUrl + userInfo.getUserid()+"&token="+token;

        if (!(hrefUrl.startsWith("http") || hrefUrl.startsWith("https"))) {
            hrefUrl = "http://" + hrefUrl;
        }
        // The worker thread only posts back to the UI thread, where WebView calls have to run, so
        // the load itself happens on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("=====url========" + Urls.BaseHtmlUrl + Urls.dailydubbingmyindexUrl);
                        webView.loadUrl(hrefUrl);
                    }
                });
            }
        }).start();
    }
}
