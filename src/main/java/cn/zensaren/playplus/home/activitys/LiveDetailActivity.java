/*
 * Shows a web page in an embedded WebView and links it to native sharing, clipboard copy and
 * navigation. mapUI reads the page URL, title and share data from the launching intent, sets up
 * the WebView and the share board, then calls LoadWebView. LoadWebView normalises the URL, adds
 * the app version and, for the app's own HTML host, the stored user id and token before loading.
 * Page navigation is intercepted: the hosts copy, share and playbox trigger native actions, and
 * http(s) links load in place. Share flags and lifecycle callbacks call JavaScript functions such
 * as window.toggleDialog back into the page.
 */
package cn.zensaren.playplus.home.activitys;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.HtmlService;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.ToastUtils;
import cn.zensaren.playplus.widget.MyWebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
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

/**
 * webView的activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class LiveDetailActivity extends BaseActivity{
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.no_network)
    View no_network;
    /**
     * Looked up by hand in mapUI rather than bound, so it stays null until mapUI runs. Every
     * JavaScript call below relies on it.
     */
    MyWebView webView;
    private String token;
    private UserInfo userInfo;
    private String type;
    private boolean isResume;
    /**
     * Set to true and back to false around the share call in the share host branch, and reset in
     * onPause.
     */
    public boolean isWebchatlineShared= false;
    /**
     * Set when an image share is handed to the share SDK. onRestart reads it to tell the page the
     * user came back from sharing, and onResume clears it.
     */
    private boolean isSharing;
    // 分享id
    private String id = "";
    private String hrefUrl = "";
    private String title = "";
    /**
     * Cover image reference. It may be a storage key rather than a URL until getShareUrl resolves
     * it, and a share host link can replace it.
     */
    public String cover;
    public String summary;
    public String shareTitle;
    public String shareUrl;
    public String imgUrl;
    /**
     * Share board holding the WEIXIN and WEIXIN_CIRCLE targets. It is built once in mapUI and
     * opened from the share icon.
     */
    private ShareAction mShareAction;
    //友盟分享
    private UMShareListener mShareListener;
    private Intent intent;

    @Override
    public int getLayoutResource() {
        // The soft input mode is set here, before the layout is returned, so the window pans
        // instead of resizing when the keyboard opens over page inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_livedetail;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void mapUI(View view) {
        title_tv.setText("");
        webView = (MyWebView) view.findViewById(R.id.webView);
        // These stored values are read once here. LoadWebView reads the user and token again when
        // it builds the URL, so later changes are picked up on reload.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo)SPUtil.getObject(mContext, "user");
        // Must run after webView is found, because it attaches the clients and settings that the
        // first load depends on.
        initWebViewSettings();
        hrefUrl = getIntent().getStringExtra("hrefUrl");
        title_tv.setText("");
        title = getIntent().getStringExtra("title");
        title_tv.setText(title);
        // The share icon is shown only when the intent carries a share extra, whatever its value.
        if (getIntent().getStringExtra("share")!=null) {
            share_iv.setVisibility(View.VISIBLE);
        } else {
            share_iv.setVisibility(View.GONE);
        }
        id = getIntent().getStringExtra("id");
        shareTitle = getIntent().getStringExtra("shareTitle");
        summary = getIntent().getStringExtra("summary");
        cover = getIntent().getStringExtra("cover");
        // The cover is resolved to a full URL first, then preloaded into Glide's disk cache. The
        // thumbnail is then likely cached when the user opens the share board.
        cover=getShareUrl(cover);
        if(cover!=null&&(cover.startsWith("http")||cover.startsWith("https"))){
            Glide.with(this).load(cover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
        // The share link comes from the Url extra. onPageFinished also uses its title query
        // parameter as a title fallback.
        shareUrl = getIntent().getStringExtra("Url");
        //友盟分享初始化
        mShareListener = new CustomShareListener(mContext);
        mShareAction = new ShareAction(mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            // 微信好友
                            MobclickAgent.onEvent(mContext, "6002");
                        } else {
                            //朋友圈
                            MobclickAgent.onEvent(mContext, "6003");
                        }
                        // Builds a web link share from the intent's share fields. A blank or null
                        // summary becomes a single space, so the description is never empty.
                        UMWeb  web = new UMWeb(shareUrl);
                        web.setTitle(shareTitle);//标题
                        web.setDescription(summary!=null&&!summary.trim().equals("")?summary.trim():" ");//描述
                        if(cover!=null&&!cover.trim().equals("")){
                            web.setThumb(new UMImage(LiveDetailActivity.this,getShareUrl(cover)));
                        }
                        //微信回调
                        new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                        // After the share is started, the page is told through window.shared().
                        // This happens without waiting for the share result.
                        if(webView!=null){
                            webView.loadUrl(
                                    "javascript:window.shared();");
                        }
                    }
                });
        setTheme(R.style.ActionSheetStyleiOS7);
        LoadWebView();
    }
    /**
     * Resolves a cover reference to a loadable URL. Null and any value starting with http, checked
     * case-insensitively, pass through unchanged. Anything else is treated as a key and passed to
     * OssUtil.getOssFile.
     */
    public String getShareUrl(String url) {
        if(url!=null&&!url.toLowerCase().startsWith("http")) {
            return OssUtil.getOssFile(url, null,mContext);
        }
        return url;
    }
    /**
     * Shows the no-network view and stops if offline. Otherwise it rewrites hrefUrl and loads it.
     * The intent must supply hrefUrl, because a null value fails at the scheme check.
     */
    public void LoadWebView() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            no_network.setVisibility(View.GONE);
        }

        if (!hrefUrl.startsWith("http") && !hrefUrl.startsWith("https")) {
            hrefUrl = "http://" + hrefUrl;
        }
        // 在url后面添加版本号
        if (hrefUrl.indexOf("?") != -1) {
            hrefUrl += "&version=" + AppUtils.getVersionName(mContext);
        } else {
            hrefUrl += "?version=" + AppUtils.getVersionName(mContext);
        }
        // The HTML is fetched on a background thread only so it can be logged. Failures are caught
        // and leave content null. The WebView still loads the URL itself on the UI thread
        // afterwards.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String content=null;
                        try {
                            content= HtmlService.getHtml(hrefUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("======content======"+content);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 在附加登录凭据之前记录地址
                                LogUtil.e("=====url========" + hrefUrl);
                                UserInfo user = (UserInfo) SPUtil.getObject(mContext, "user");
                                // Credentials are appended only when a user is stored and the
                                // URL's host matches the host of Urls.BaseHtmlUrl, compared
                                // case-insensitively. Links to other hosts never get the user id
                                // or token.
                                if (user != null && Uri.parse(Urls.BaseHtmlUrl).getHost().equalsIgnoreCase(Uri.parse(hrefUrl).getHost())) {
                                    String token = (String) SPUtil.get(mContext, "token", "");
                                    // Appending modifies the hrefUrl field itself. Calling
                                    // LoadWebView again adds the version and credentials a second
                                    // time.
                                    if (hrefUrl.indexOf("?") == -1) {
                                        hrefUrl += "?userid=" + user.getUserid() + "&token=" + token;

                                    } else {
                                        hrefUrl += "&userid=" + user.getUserid() + "&token=" + token;
                                    }
                                }
                                webView.loadUrl(hrefUrl);
                            }
                        });
                    }
                }).start();
    }

    /**
     * Applies the WebView configuration: JavaScript, DOM, database and app cache storage, and no
     * zoom. The cache mode always fetches from the network.
     */
    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开启Application Cache功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // 设置支持DomStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 不限制Application Cache大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // none不使用缓存，仅从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        // 播放音频
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: 始终允许混合内容
            webSettings.setMixedContentMode(0);
        }
        // API 16 is Jelly Bean, the level where setAllowFileAccessFromFileURLs was added.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }

        String ua = webView.getSettings().getUserAgentString();
        // Appends " playplus" to the default user agent, so page scripts can detect the app by
        // matching this suffix.
        webView.getSettings().setUserAgent(ua + " playplus");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isWebchatlineShared = false;
        isResume = false;
        Log.e("test01", "1");
    }
    /**
     * Handles every navigation itself and always returns true, so the WebView never follows a link
     * on its own. Custom hosts run native actions, http and https URLs are reloaded in the same
     * view, and any other scheme is dropped.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            } else {
                no_network.setVisibility(View.GONE);
            }
            LogUtil.e("test001", "Load url=" + url);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            uri.getQueryParameter("share");
            if ("copy".equals(host)) {
                String text = uri.getQueryParameter("text");
                android.text.ClipboardManager cmb;
                if (Build.VERSION.SDK_INT > 11)
                    cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                else
                    cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                cmb.setText(text);
                ToastUtils.showMyToast(Toast.makeText(
                        mContext, "兑换码已复制", Toast.LENGTH_LONG), 2000);
                handler.postDelayed(runnableGoWX, 2000);
            } else if ("share".equals(host)) {
                cover = uri.getQueryParameter("share_cover");
                if(!isWebchatlineShared){
                    //启动微信分享
                    Log.e("test001", "aaa");
                    isWebchatlineShared = true;
                    share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                    isWebchatlineShared=false;
                }
            } else if ("playbox".equals(host)) {
                String playboxId = uri.getQueryParameter("id");

                String href = uri.getQueryParameter("href");
                String playboxShareUrl = uri.getQueryParameter("share_url");
                String playboxSummary = uri.getQueryParameter("share_summary");
                String playboxShareTitle = uri.getQueryParameter("share_title");
                String playboxCover = uri.getQueryParameter("share_cover");

                String shareHref = href + "&share=1";
                String playboxTitle = uri.getQueryParameter("title");

                String decodedHref = URLDecoder.decode(shareHref);
                LogUtil.e("=======update Href============" + decodedHref);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl", decodedHref);
                intent.putExtra("type", "4");
                intent.putExtra("title", playboxTitle);
                intent.putExtra("share", "1");//分享
                intent.putExtra("summary", playboxSummary);
                intent.putExtra("cover", playboxCover);
                intent.putExtra("shareUrl", playboxShareUrl);
                intent.putExtra("isLoadPic", false);
                intent.putExtra("id", playboxId);
                intent.putExtra("shareTitle", playboxShareTitle);
                startActivity(intent);
            } else {
                if (url == null)
                    return true;
                if (url.toLowerCase().startsWith("http://") || url.toLowerCase()
                        .startsWith("https://")) {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling makes the load stop on any SSL certificate error instead of continuing.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //开启js
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Page title priority: the intent title, then the document title, then the title query
            // parameter of the current URL, then the one in shareUrl. A candidate starting with
            // http is never shown, since it is a URL rather than a title.
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(webView, url);
            hideLoading();
            loading_layout.setVisibility(View.GONE);
            if (title != null && !title.trim().equals("")) {
                title_tv.setText(title);
            } else {
                String t = webView.getTitle();
                if (t == null || t.trim().equals("")) {
                    Uri uri = Uri.parse(webView.getUrl());
                    t = uri.getQueryParameter("title");
                    if (t == null || t.trim().equals("")) {
                        if (shareUrl != null) {
                            Uri uri1 = Uri.parse(shareUrl);
                            t = uri1.getQueryParameter("title");
                        }
                    }
                }
                if (t != null && !t.toLowerCase().startsWith("http") && !t.toLowerCase().startsWith("https")) {
                    title_tv.setText(t);
                }
                // Repeats the same lookup one second later, after the page has had time to set its
                // document title. If every source is still empty, it shows a fixed default title.
                if (t == null || t.toLowerCase().startsWith("http") || !t.toLowerCase().startsWith("https")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String t = webView.getTitle();
                                    if (t == null || t.trim().equals("")) {
                                        Uri uri = Uri.parse(webView.getUrl());
                                        t = uri.getQueryParameter("title");
                                        if (t == null || t.trim().equals("")) {
                                            if (shareUrl != null) {
                                                Uri uri1 = Uri.parse(shareUrl);
                                                t = uri1.getQueryParameter("title");
                                            }
                                        }
                                    }
                                    if (t != null && !t.trim().equals("")) {
                                        if (t != null && !t.toLowerCase().startsWith("http") && !t.toLowerCase().startsWith("https")) {
                                            title_tv.setText(t);
                                        }
                                    } else {
                                        title_tv.setText("认识小怪艾克");
                                    }
                                }
                            });
                        }
                    }, 1000);
                }
            }
        }
    };
    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // JavaScript is re-enabled on every progress update, as it is in onPageStarted and
            // onPageFinished.
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, newProgress);
        }

        public void addImageClickListener(WebView webView) {
        }
    };
    private boolean isClickBanner = false;

    /**
     * Back closes the activity. Share opens the board with the page indicator hidden, records an
     * analytics event, and leaves the no-network view in charge when offline.
     */
    @OnClick({R.id.back_iv, R.id.share_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_iv:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    no_network.setVisibility(View.VISIBLE);
                    return;
                } else {
                    no_network.setVisibility(View.GONE);
                }
                ShareBoardConfig config= new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                mShareAction.open(config);
                MobclickAgent.onEvent(mContext, "6001");
                break;

        }
    }

    @Override
    public void configureUI() {

    }


    @Override
    public void onResume() {
        super.onResume();
        isSharing = false;
        isResume = true;
        Log.e("test01", "2");
    }

    /**
     * onRestart runs before onStart and onResume. It therefore still sees isSharing set by share
     * before onResume clears it, and can tell the page to show its dialog after the user returns
     * from the share target.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("TAG", "onRestart");
        Log.e("test01", "3");
        if (isSharing) {
            Log.e("test01", "4");
            webView.loadUrl("javascript:window.toggleDialog(true);");
            isSharing = false;
        }
    }

    @Override
    public void onStop() {
        // Tells the page it is being hidden through window.onHide() before the activity stops.
        addHiddenClickListener();
        super.onStop();
    }

    /**
     * Used only to post delayed runnables. It is created on the main thread, so the runnables run
     * there, and handleMessage handles no message codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the pending copy follow-up so it cannot run against a destroyed WebView after
        // the activity is gone.
        handler.removeCallbacks(runnableGoWX);
        super.onDestroy();
    }

    /**
     * Posted two seconds after a copy link. It calls AppUtils.getWechatApi and then
     * window.toggleDialog(false) in the page.
     */
    Runnable runnableGoWX = new Runnable() {
        @Override
        public void run() {
            AppUtils.getWechatApi(mContext);
            webView.loadUrl("javascript:window.toggleDialog(false);");
        }
    };

    public void addHiddenClickListener() {
        // 调用页面的js函数
        webView.loadUrl(
                "javascript:window.onHide();");
    }

    public void addPlayClickListener() {
        // 调用页面的js函数
        webView.loadUrl(
                "javascript:window.onShow();");
    }

    /**
     * Records an analytics event per target, resolves the cover, then loads it as a bitmap with
     * Glide. The share starts only inside onResourceReady, so if the image fails to load, no share
     * happens and isSharing stays false.
     */
    private void share(final SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            // 微信好友
            MobclickAgent.onEvent(mContext, "6002");
        } else {
            //朋友圈
            MobclickAgent.onEvent(mContext, "6003");
        }
        cover=getShareUrl(cover);
        if(cover!=null&&(cover.startsWith("http")||cover.startsWith("https"))){
            Glide.with(this).load(getShareUrl(cover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    UMImage ss=new UMImage(mContext,resource);
                    isSharing = true;
                    new ShareAction(mContext).withMedia(ss).setPlatform(share_media).setCallback(mShareListener).share();
                }
            });

        }
    }


    /**
     * Receives share SDK callbacks and reports results with toasts. It holds the context passed in
     * from mapUI.
     */
    private class CustomShareListener implements UMShareListener {

        private Context context;

        private CustomShareListener(Context context) {
            this.context = context;
        }
        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by enum name. The listed platforms get no feedback. Any
            // other successful platform triggers window.toggleDialog(true) in the page and a
            // success toast.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else if(platform==SHARE_MEDIA.MORE
                    ||platform==SHARE_MEDIA.SMS
                    ||platform==SHARE_MEDIA.EMAIL
                    ||platform==SHARE_MEDIA.FLICKR
                    ||platform==SHARE_MEDIA.FOURSQUARE
                    ||platform==SHARE_MEDIA.TUMBLR
                    ||platform==SHARE_MEDIA.POCKET
                    ||platform==SHARE_MEDIA.PINTEREST
                    ||platform==SHARE_MEDIA.INSTAGRAM
                    ||platform==SHARE_MEDIA.GOOGLEPLUS
                    ||platform==SHARE_MEDIA.YNOTE
                    ||platform==SHARE_MEDIA.EVERNOTE){
            }else{
                webView.loadUrl(
                        "javascript:window.toggleDialog(true);");
                Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            // Logs the error, then shows a failure toast unless the platform is one of the listed
            // silent ones.
            LogUtil.e("=====share====="+t.toString());
            if(platform==SHARE_MEDIA.MORE
                    ||platform==SHARE_MEDIA.SMS
                    ||platform==SHARE_MEDIA.EMAIL
                    ||platform==SHARE_MEDIA.FLICKR
                    ||platform==SHARE_MEDIA.FOURSQUARE
                    ||platform==SHARE_MEDIA.TUMBLR
                    ||platform==SHARE_MEDIA.POCKET
                    ||platform==SHARE_MEDIA.PINTEREST
                    ||platform==SHARE_MEDIA.INSTAGRAM
                    ||platform==SHARE_MEDIA.GOOGLEPLUS
                    ||platform==SHARE_MEDIA.YNOTE
                    ||platform==SHARE_MEDIA.EVERNOTE){
            }else{
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            // A cancel always records an analytics event and shows a toast, whatever the platform.
            MobclickAgent.onEvent(context, "6004");
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }
    }
}
