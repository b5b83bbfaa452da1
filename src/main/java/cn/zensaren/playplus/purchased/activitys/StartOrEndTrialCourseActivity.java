/*
 * Displays a course web page for starting or ending a trial course, and handles a few custom links
 * from that page. mapUI reads the stored token and user, configures the web view and then calls
 * LoadWebView with the hrefUrl extra. If an innerid extra is present, it also reports completion
 * through ClassModelFactory.completeinter. LoadWebView normalises the URL and adds a version
 * parameter, then loads it on the UI thread after a background fetch. The WebViewClient routes
 * each navigation: copy links fill the clipboard and schedule runnableGoWX on the handler two
 * seconds later, wordcard-list links open WebViewActivity, and other http(s) links load in place.
 * onDestroy removes that pending runnable.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.HtmlService;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.ToastUtils;
import cn.zensaren.playplus.widget.MyWebView;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class StartOrEndTrialCourseActivity extends BaseActivity {
    private String hrefUrl = "";
    private String type;
    private String title = "";
    private String id = "";
    private String innerid;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.no_network)
    View no_network;
    private String token;
    private UserInfo userInfo;
    private Intent intent;
    MyWebView webView;
    @Override
    public int getLayoutResource() {
        // Pan mode shifts the window so a focused input stays visible, instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_startendtrialcourse;
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void mapUI(View v) {
        // The web view is not annotation-bound, so it is looked up from the root view here. This
        // must happen before initWebViewSettings, which dereferences it.
        webView = (MyWebView) v.findViewById(R.id.webView);
        token = (String) SPUtil.get(mContext,"token","");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");

        // Clients and settings have to be attached before LoadWebView calls loadUrl. Otherwise the
        // link routing and the onPageFinished handling would not apply to the first page.
        initWebViewSettings();
        // LoadWebView calls startsWith on this value whenever the network is up, so the extra is
        // required in that case.
        hrefUrl = getIntent().getStringExtra("hrefUrl");
        title_tv.setText("");
        id = getIntent().getStringExtra("id");
        innerid = getIntent().getStringExtra("innerid");
        // 设置Actionsheet 样式。
        setTheme(R.style.ActionSheetStyleiOS7);
        LoadWebView();
        // Completion is reported only when the caller passed innerid, and it runs whether or not
        // the page loads.
        if (null != innerid) {
            doTask();
        }
    }
    /**
     * Sends innerid to completeinter; both callbacks are empty, so success and failure are treated
     * alike.
     */
    public void doTask(){
        ClassModelFactory.getInstance(mContext).completeinter(innerid, new OnResultListener() {
            @Override
            public void onSuccess(int requestTag, Object data) {

            }

            @Override
            public void onFailure() {

            }
        });
    }
    public void LoadWebView(){
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(mContext);
        // Offline, only the no_network overlay is shown and nothing is loaded; the shown code has
        // no retry.
        if (!networkAvailable){
            no_network.setVisibility(View.VISIBLE);
        }else{
            no_network.setVisibility(View.GONE);
            boolean isHttpUrl = hrefUrl.startsWith("http") || hrefUrl.startsWith("https");
            if (!isHttpUrl) {
                hrefUrl = "http://" + hrefUrl;
            }
            int isv = hrefUrl.indexOf("version=");
            if (isv == -1) {
                int idx = hrefUrl.indexOf("?");
                if (idx != -1) {
                    hrefUrl += "&version=" + AppUtils.getVersionName(mContext);
                } else {
                    hrefUrl += "?version=" + AppUtils.getVersionName(mContext);
                }
            }
            // HtmlService.getHtml does network I/O, so it runs off the main thread. Its result is
            // only logged, and a thrown exception leaves content null without stopping the load.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String content= null;
                    try {
                        content = HtmlService.getHtml(hrefUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.e("======content======" + content);
                    // WebView calls must be made on the UI thread, so loadUrl is posted back with
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("=====url========" + hrefUrl);
                            webView.loadUrl(hrefUrl);
                        }
                    });
                }
            }).start();
        }

    }

    private void initWebViewSettings() {
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);  // 禁用缩放
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAppCacheEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setDatabaseEnabled(true); // 开启database storage API功能
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE); // 设置缓冲大小
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); // 可以播放flash
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }
        // 设置可以访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        // Appends a word to the existing user agent instead of replacing it, so the default
        // browser identification is kept.
        String oldUA = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(oldUA + " playplus");
    }
    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Connectivity is checked again on every navigation. Offline, the overlay is shown and
            // the navigation is consumed by the final return true.
            boolean networkAvailable = NetworkUtil.isNetworkAvailable(mContext);
            if (!networkAvailable){
                no_network.setVisibility(View.VISIBLE);
            }else{
                no_network.setVisibility(View.GONE);
                LogUtil.e("test001", "Load url=" + url);
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // Only the host is compared, so any scheme works. For example, a link with host
                // copy and query text=abc puts "abc" on the clipboard.
                if ("copy".equals(host)) {
                    String text = uri.getQueryParameter("text");
                    // Above API 11 the android.content ClipboardManager is used; older levels fall
                    // back to the android.text one.
                    if (Build.VERSION.SDK_INT > 11) {
                        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);

                    } else {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);
                    }
                    // The toast lasts 2000 ms, the same delay used for runnableGoWX, so the WeChat
                    // call follows the end of the toast.
                    ToastUtils.showMyToast(Toast.makeText(mContext, "微信号码已复制", Toast.LENGTH_LONG),2000);
                    // This is posted on the activity's handler so onDestroy can cancel it if the
                    // screen closes first.
                    handler.postDelayed(runnableGoWX, 2000);
                } else if ("wordcard-list".equals(host)) {
                    String cardTitle = uri.getQueryParameter("title");
                    String cardHref = uri.getQueryParameter("href");
                    // Opens the card list in WebViewActivity with type "2", using the link's title
                    // and href query parameters, and sets hideShareFlag to "1".
                    intent = new Intent(mContext,WebViewActivity.class);
                    intent.putExtra("hrefUrl", cardHref);
                    intent.putExtra("type", "2");
                    intent.putExtra("title", cardTitle);
                    intent.putExtra("hideShareFlag", "1");
                    startActivity(intent);
                } else if (url == null || (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))) {
                    return true;
                } else {
                    // The load is started manually, which is why the method still returns true
                    // below.
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops the load of any page whose certificate check fails.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // The header shows the page's own title once loading ends; mapUI cleared it to an
            // empty string.
            title_tv.setText(view.getTitle());
            // Both BaseActivity's loading indicator and the layout's own loading overlay are
            // hidden.
            hideLoading();
            loading_layout.setVisibility(View.GONE);
        }

    };

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, progress);
        }

        public void addImageClickListener(WebView view) {
        }

    };

    @OnClick({R.id.back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // The back arrow closes the activity directly instead of stepping back through web
                // history.
                finish();
                break;
        }
    }

    @Override
    public void configureUI() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending WeChat call so it cannot run after the activity is destroyed.
        handler.removeCallbacks(runnableGoWX);
        super.onDestroy();
    }

    /**
     * Created during field initialisation on the main thread, so posted runnables run on the main
     * looper. handleMessage has no cases, so the handler is used only for postDelayed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };
    Runnable runnableGoWX = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread two seconds after a copy link, through the handler.
            AppUtils.getWechatApi(mContext);

        }
    };

}
