/*
 * Shows a web page in an embedded WebView and turns the page's custom links into native screens.
 * mapUI reads the launch extras and the stored login, configures the WebView, builds the share
 * board, then calls LoadWebView. LoadWebView normalizes hrefUrl, fetches the HTML on a background
 * thread, then loads the URL on the UI thread, adding userid and token when a user is stored. The
 * WebViewClient takes over every link the page follows and routes it by host. hrefUrl is shared
 * state: LoadWebView rewrites it, and both back handlers compare web history against it to choose
 * between going back and finishing.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.home.activitys.ScanActivity;
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.other.MJavascriptInterface;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.HtmlService;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.widget.CommomDialog;
import cn.zensaren.playplus.widget.MyWebView;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.StatusBarUtil;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Hosts the page and its share board; the lint suppression covers JavaScript, which the settings
 * and both clients switch on repeatedly.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CourseDetailActivity extends BaseActivity {
    /**
     * Looked up by hand in mapUI rather than bound, so it is null until mapUI runs; onResume
     * checks for that before reloading.
     */
    MyWebView webView;
    /**
     * Rewritten in place by LoadWebView, so after a load it holds the scheme prefix, the version
     * parameter and possibly userid and token. The back handlers compare history entries against
     * this rewritten value, not the raw extra.
     */
    private String hrefUrl = "";
    private String type;
    private String title = "";
    private String id = "";
    private boolean isWechatDirect = false;
    @BindView(R.id.no_network)
    View no_network;
    private ContentBean bean;
    @BindView(R.id.share_iv)
    ImageView share_iv;


    @BindView(R.id.ll_return)
    LinearLayout ll_return;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;

    private String[] imageUrls;

    public String videoShareId;    //是否是分享的视频，视频id
    public boolean isShareVideo;   //是否是分享的视频，true是，false不是，默认false
    public String summary;   //分享内容提要
    public String cover;   //分享封面图
    public String imgUrl;   //分享封面图
    public String bannerArticleType;   //分享类型
    public String shareUrl;   //分享url
    public boolean isShareProductList;   //是否是产品列表
    /**
     * Read from preferences under "token" and read again before each URL is built, so a later
     * login is picked up.
     */
    private String token;
    /**
     * Null means no user is logged in; the experiment link sends the user to login in that case.
     */
    private UserInfo userInfo;



    @Override
    public int getLayoutResource() {
        return R.layout.activity_coursedetail;
    }

    @Override
    public void configureUI() {

    }

    /**
     * Runs with the inflated view. initWebViewSettings must come before LoadWebView so both
     * clients are attached before the first load.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void mapUI(View view) {
        webView = view.findViewById(R.id.webView);
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        initWebViewSettings();
        hrefUrl = getIntent().getStringExtra("hrefUrl");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        bean = (ContentBean) getIntent().getSerializableExtra("content");

        videoShareId=getIntent().getStringExtra("share_video_id");
        isShareVideo=getIntent().getBooleanExtra("share_video",false);
        summary=getIntent().getStringExtra("summary");
        cover=getIntent().getStringExtra("cover");
        bannerArticleType=getIntent().getStringExtra("banner_article_type");
        isShareProductList=getIntent().getBooleanExtra("product_list",false);
        // The share link comes from the extra "Url", separate from the "hrefUrl" that is
        // displayed.
        shareUrl=getIntent().getStringExtra("Url");
        mShareListener = new CourseDetailActivity.CustomShareListener(mContext);
        // mShareAction only opens the board. Tapping a target builds a fresh web share from the
        // current title, summary and cover and sends it with mShareListener as the callback.
        mShareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
                        // Each target logs its own analytics event before sharing.
                        if (platform == SHARE_MEDIA.WEIXIN) {
                            MobclickAgent.onEvent(mContext, "6002");
                        } else {
                            MobclickAgent.onEvent(mContext, "6003");
                        }
                        String newId = id;
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(title);//标题
                        // A missing or blank summary becomes a single space, e.g. "   " becomes "
                        // ", so a description is always set.
                        web.setDescription((summary != null && !summary.trim().equals("")) ? summary.trim() : " ");
                        // A thumbnail is added only for a non-blank cover; getShareUrl turns a
                        // non-http cover into an OSS file address.
                        if (cover != null && !cover.trim().equals("")) {
                            web.setThumb(new UMImage(CourseDetailActivity.this, getShareUrl(cover)));
                        }
                        new ShareAction(mContext).withMedia(web)
                                .setPlatform(platform)
                                .setCallback(mShareListener)
                                .share();
                    }
                });


        LoadWebView();

    }

    /**
     * Called from mapUI and again on every later onResume, so each rewrite below appends a
     * parameter only when it is absent, and reloading does not pile up parameters.
     */
    public void LoadWebView() {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(this.mContext);
        // When offline, only the overlay is shown and nothing loads; loading_layout stays visible
        // until some later page finishes.
        if (!isNetworkAvailable) {
            no_network.setVisibility(View.VISIBLE);
        } else {
            no_network.setVisibility(View.GONE);
            boolean isHttpUrl = hrefUrl.startsWith("http") || hrefUrl.startsWith("https");
            if (!isHttpUrl) {
                hrefUrl = "http://" + hrefUrl;
            }

            if (hrefUrl.indexOf("version=") == -1) {
                if (hrefUrl.indexOf("?") != -1) {
                    hrefUrl = hrefUrl + "&version=" + AppUtils.getVersionName(mContext);
                } else {
                    hrefUrl = hrefUrl + "?version=" + AppUtils.getVersionName(mContext);
                }
            }

            // The HTML is fetched off the main thread and only logged; the WebView fetches the
            // page again itself. A failed fetch prints the exception and leaves content null.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String content = null;
                    try {
                        content = HtmlService.getHtml(hrefUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.e("======content======" + content);
                    // WebView calls must run on the UI thread, so registering the bridge and
                    // loading the page are posted back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 不把 token 写进日志
                            LogUtil.e("=====url========" + hrefUrl.replaceAll("token=[^&]*", "token=***"));
                            // The bridge is exposed to scripts as "imagelistener", the name the
                            // script in addImageClickListener calls.
                            webView.addJavascriptInterface(new MJavascriptInterface(CourseDetailActivity.this, imageUrls), "imagelistener");
                            // User and token are read again here so a login finished in
                            // LoginActivity counts on the reload from onResume.
                            userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
                            if (userInfo != null) {
                                token = (String) SPUtil.get(mContext, "token", "");
                                // Added only when "userid=" is absent. Once appended, later
                                // reloads keep the first userid and token in hrefUrl.
                                if (hrefUrl.indexOf("userid=") == -1) {
                                    if (hrefUrl.indexOf("?") != -1) {
                                        hrefUrl = hrefUrl + "&userid=" + userInfo.getUserid() + "&token=" + token;
                                    } else {
                                        hrefUrl = hrefUrl + "?userid=" + userInfo.getUserid() + "&token=" + token;
                                    }
                                }
                            }

                            webView.loadUrl(hrefUrl);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Every branch returns true, so the WebView never follows a link itself. Recognized links open
     * native screens or a dialog; any other URL is dropped.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(mContext);
            if (!isNetworkAvailable) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            } else {
                no_network.setVisibility(View.GONE);
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // An empty host stands in for null so the equals checks below cannot throw on URLs
            // without a host.
            String host = uri.getHost() == null ? "" : uri.getHost();
            LogUtil.e("test001", "========shouldOverrideUrlLoading==========" + url);
            // This branch matches a case-insensitive prefix of the whole URL; the branches after
            // it match only the host, whatever the scheme.
            if (url.toLowerCase().startsWith("playplus://experiment")) {
                // Without a stored user, the login screen opens with CLEAR_TOP and the link is
                // consumed.
                if (userInfo == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return true;
                }
                String id = uri.getQueryParameter("id");
                String father_id = uri.getQueryParameter("father_id");
                String father_title = uri.getQueryParameter("father_title");
                // Builds an experiment URL and a subscribe URL that both carry userid and token;
                // father_id becomes contentId. A missing query parameter is concatenated as the
                // text "null".
                String href = Urls.experimentUrl + "?userid=" + userInfo.getUserid() + "&token=" + token + "&id=" + id;
                String strUrl = Urls.subscribeUrl + "?userid=" + userInfo.getUserid() + "&token=" + token + "&share=1&contentId=" + father_id;
                Intent intent = new Intent(mContext, TrilWebViewActivity.class);
                intent.putExtra("hrefUrl", href);
                intent.putExtra("type", "2");
                intent.putExtra("id", id);
                intent.putExtra("title", "实验首页");
                intent.putExtra("strUrl", strUrl);
                intent.putExtra("contentId", father_id);
                intent.putExtra("contentTitle", father_title);

                HashMap<String, String> map = new HashMap<String, String>();
                // Concatenating with "" turns a null id into "null", so the map never holds a null
                // value.
                map.put("id", id + "");
                MobclickAgent.onEvent(mContext, "4001", map);
                mContext.startActivity(intent);
            }  else if (host.equals("trial-experience-map")) {
                String name = uri.getQueryParameter("title");
                String href = uri.getQueryParameter("href");
                String id = uri.getQueryParameter("id");
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("hrefUrl", href);
                // The type "-1" and actionType "year" are passed to WebViewActivity unchanged.
                intent.putExtra("type", "-1");
                intent.putExtra("id", id);
                intent.putExtra("actionType","year");
                startActivity(intent);
            } else if (host.equals("yearcourse")) {
                String course_id = uri.getQueryParameter("id");
                String course_href = uri.getQueryParameter("href");
                String course_share_url = uri.getQueryParameter("share_url");
                String course_share_summary = uri.getQueryParameter("share_summary");
                String course_share_title = uri.getQueryParameter("share_title");
                String course_share_cover = uri.getQueryParameter("share_cover");

                // "&share=1" is always appended with '&', so the href is expected to carry a query
                // already.
                course_href += "&share=1";
                String course_title = uri.getQueryParameter("title");
                course_href = URLDecoder.decode(course_href);
                LogUtil.e("=======update Href============" + course_href);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl", course_href);
                intent.putExtra("type", "4");
                intent.putExtra("title", course_title);
                intent.putExtra("share", "1");
                intent.putExtra("summary", course_share_summary);
                intent.putExtra("cover", course_share_cover);
                intent.putExtra("shareUrl", course_share_url);
                intent.putExtra("isLoadPic", false);
                intent.putExtra("id", course_id);
                intent.putExtra("shareTitle", course_share_title);
                startActivity(intent);
            } else if (host.equals("login")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (host.equals("videoplay")) {
                String src = uri.getQueryParameter("src");
                Intent intent = new Intent(mContext, StudyVideoForUrlActivity.class);
                intent.putExtra("url",src);
                intent.putExtra("title", uri.getQueryParameter("title"));
                intent.putExtra("cover", uri.getQueryParameter("cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                intent.putExtra("summary", uri.getQueryParameter("summary"));
                intent.putExtra("aftervideos", uri.getQueryParameter("aftervideos"));
                intent.putExtra("share_title", uri.getQueryParameter("share_title"));
                intent.putExtra("share_summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("share_cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("share_url", uri.getQueryParameter("share_url"));
                startActivity(intent);
            } else if (host.equals("to-activate")) {
                // Of the dialog callbacks, only onGoDetail acts: it logs an event, starts the
                // camera-permission flow, then dismisses the dialog.
                dialogShow = new CommomDialog(mContext, R.style.dialog, "\n请确认是否收到了盒子，" +
                        "点击激活可扫描盒子上的二维码激活课程。",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(boolean confirm) {

                            }

                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {

                            }

                            @Override
                            public void onGoDetail(Dialog dialog, boolean confirm) {
                                MobclickAgent.onEvent(mContext, "2002");
                                getPermissions();
                                dialog.dismiss();
                            }

                            @Override
                            public void onGoScran(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                            }
                        }).setTitle("提示");
                dialogShow.show();
                // Set after show, so tapping outside dismisses the dialog.
                dialogShow.setCanceledOnTouchOutside(true);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书有问题时不继续加载
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // JavaScript is switched on again at the start and end of each page, and on each
            // progress tick in chromeClient.
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(webView, s);

            // Hides both the base class's loading indicator and this screen's own loading overlay.
            hideLoading();
            loading_layout.setVisibility(View.GONE);
        }
    };

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            CourseDetailActivity.this.webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(webView, newProgress);
        }

        // Not an override, so it runs only when called. The injected script attaches a click
        // handler to every img; each handler alerts the image source and then passes it to
        // imagelistener.openImage.
        public void addImageClickListener(WebView webView) {
            webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); " + "alert(objs.length);" + "for(var i=0;i<objs.length;i++)  " + "{"
                    + "    objs[i].onclick=function()  " + "    {  " + "        alert(this.src);" // 通过js代码获取被点击图片的信息
                    + "window.imagelistener.openImage(this.src);" + "  " + "    }  " + "}" + "})()");
        }
    };





    /**
     * The flag is written before super so it is in the bundle that onRestoreInstanceState reads
     * back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putBoolean("isWechatDirect",isWechatDirect);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        isWechatDirect=savedInstanceState.getBoolean("isWechatDirect");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Requires webView to be assigned already. It attaches both clients and sets JavaScript,
     * storage, zoom and cache options before any load.
     */
    private void initWebViewSettings() {
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Turns off caching, so every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // load online by default
        webView.getSettings().setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21, hence the version guard.
        boolean isOver5 = Build.VERSION.SDK_INT >= 21;
        if (isOver5) {
            settings.setMixedContentMode(0);
        }
        // Appends " playplus" to the default agent, e.g. "<default agent> playplus", which pages
        // can check for.
        final String userAgentString = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(userAgentString + " playplus");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Lets the first onResume skip reloading, because mapUI has already started the first load.
     */
    boolean isFirstLoad = true;

    public String getShareUrl(String url) {
        boolean isHttpUrl = url.toLowerCase().startsWith("http");
        if (!isHttpUrl) {
            return OssUtil.getOssFile(url, null, mContext);
        } else {
            return url;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setTranslucentStatus(this);
        // LoadWebView posts its load through a background thread, so the window.reflesh call below
        // runs first, against the page already on screen.
        if(!isFirstLoad&&webView!=null){
            LoadWebView();
            webView.loadUrl("javascript:window.reflesh(function(){ console.log('done!',Date.now());});");
        }
        isFirstLoad=false;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private UMShareListener mShareListener;
    private ShareAction mShareAction;

    @OnClick({R.id.ll_return, R.id.ll_share})
    public void onClick(View v) {
        switch (v.getId()) {
            // When offline, the overlay is shown and the share board does not open.
            case R.id.ll_share: {
                boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(mContext);
                if (!isNetworkAvailable) {
                    no_network.setVisibility(View.VISIBLE);
                    break;
                } else {
                    no_network.setVisibility(View.GONE);
                }
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                mShareAction.open(config);
                MobclickAgent.onEvent(mContext, "6001");
            }
            break;
            case R.id.ll_return:
                if (webView.canGoBack()) {
                    WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                    if (mWebBackForwardList.getCurrentIndex() > 0) {
                        String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                        if (!historyUrl.equals(hrefUrl)) {
                            if (hrefUrl.contains(historyUrl)) {
                                finish();
                            } else {
                                webView.goBack();
                            }
                        } else {
                            finish();
                        }
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Back either steps through web history or finishes, using the same hrefUrl comparison as
     * ll_return. When canGoBack is true but the current index is 0, the key falls through to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0) { // check if history
                    // exist
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                    if (!historyUrl.equals(hrefUrl)) {
                        if (hrefUrl.contains(historyUrl)) {
                            finish();
                            return true;
                        } else {
                            webView.goBack();
                            return true;
                        }
                    } else {
                        finish();
                        return true;
                    }
                }
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    CommomDialog dialogShow;


    private Intent intent;
    /**
     * From API 23, a camera permission already granted opens the scanner at once; otherwise a
     * request is made and onRequestPermissionsResult continues. Below API 23, the scanner opens
     * directly.
     */
    private void getPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                granted=true;
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA},GET_PERMISSION_REQUEST);
                granted=false;
            }
        }else {
            intent = new Intent(mContext, ScanActivity.class);
            startActivity(intent);
        }
    }

    private boolean granted = false;

    /**
     * The request code that onRequestPermissionsResult matches.
     */
    private int GET_PERMISSION_REQUEST = 1;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Reset first, then set only if CAMERA appears among the results as granted. Empty
            // results, such as a cancelled request, leave it false, and nothing starts.
            granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (permissions[i].equals(Manifest.permission.CAMERA)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            LogUtil.e("=======granted=======" + granted);
            if (granted) {
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows a toast for the outcome of each share and logs an analytics event on cancel.
     */
    private class CustomShareListener implements UMShareListener {
        private Context context;

        private CustomShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // WEIXIN_FAVORITE is matched by enum name and gets the favorite toast instead of the
            // share toast.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, share_media + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The success toast appears for any platform not on this exclusion list.
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL
                        && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE
                        && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET
                        && share_media != SHARE_MEDIA.PINTEREST

                        && share_media != SHARE_MEDIA.INSTAGRAM
                        && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE
                        && share_media != SHARE_MEDIA.EVERNOTE) {

                    Toast.makeText(context, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error is always logged; the failure toast uses the same exclusion list as
            // onResult.
            LogUtil.e("=====share====="+throwable.toString());
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL
                    && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE
                    && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET
                    && share_media != SHARE_MEDIA.PINTEREST

                    && share_media != SHARE_MEDIA.INSTAGRAM
                    && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {

                Toast.makeText(context, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
                // Cancel has no exclusion list: every platform logs the event and shows the toast.
                MobclickAgent.onEvent(context, "6004");
                Toast.makeText(context, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    }

}
