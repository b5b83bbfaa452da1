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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.mine.bean.BaseData;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.HtmlService;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.ToastUtils;
import cn.zensaren.playplus.widget.MyWebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 根据链接来判断该显示什么内容
 * H5：hrefUrl加载
 */
@SuppressLint("SetJavaScriptEnabled")
public class HelloDetailActivity extends BaseActivity {

    /**
     * Not bound by ButterKnife; mapUI looks it up from the inflated view before
     * initWebViewSettings runs, so every loadUrl call here assumes mapUI has already run.
     */
    MyWebView webView;
    private String hrefUrl = "";
    /**
     * Title passed in the intent; when it is not blank it wins over any title found on the page in
     * onPageFinished.
     */
    private String title = "";
    private String id = "";
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.no_network)
    View no_network;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    /**
     * Shared by getContent and the video branch of shouldOverrideUrlLoading; the other link
     * branches build local intents instead.
     */
    private Intent intent;
    public String shareTitle;
    /**
     * Read from the "Url" extra, not "shareUrl"; it is also the last fallback source of a "title"
     * query parameter in onPageFinished.
     */
    public String shareUrl;//分享的链接
    public String summary;
    /**
     * Normalised by getShareUrl in mapUI, so a relative path becomes an OSS URL before it is
     * preloaded or shared.
     */
    public String cover; //分享的图片
    public String imgUrl;
    private String type;
    /**
     * Read from SPUtil in mapUI; together with userInfo it is appended to content links whose
     * use_userinfo parameter is "1".
     */
    private String token;
    private UserInfo userInfo;
    /**
     * Built once in mapUI and opened on each share_iv click; the board's click callback reads the
     * share fields at click time, not at build time.
     */
    private ShareAction mShareAction;//分享面板
    private UMShareListener mShareListener;

    @Override
    public int getLayoutResource() {
        //处理软键盘，不挡住布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_hellodetail;
    }

    /**
     * Order matters here: webView must be found before initWebViewSettings, and hrefUrl must be
     * read before the final LoadWebView call. share_iv is shown whenever a "share" extra exists,
     * whatever its value.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void mapUI(View view) {
        title_tv.setText("");
        webView = (MyWebView) view.findViewById(R.id.webView);
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");

        initWebViewSettings();
        hrefUrl = getIntent().getStringExtra("hrefUrl");
        title_tv.setText("");
        title = getIntent().getStringExtra("title");
        title_tv.setText(title);
        if (getIntent().getStringExtra("share") != null) share_iv.setVisibility(View.VISIBLE);
        else share_iv.setVisibility(View.GONE);
        id = getIntent().getStringExtra("id");
        shareTitle = getIntent().getStringExtra("shareTitle");
        summary = getIntent().getStringExtra("summary");
        cover = getIntent().getStringExtra("cover");
        cover = getShareUrl(cover);
        //预加载图片
        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
            Glide.with(this).load(cover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
        shareUrl = getIntent().getStringExtra("Url");
        mShareListener = new CustomShareListener(mContext);
        //分享面板
        mShareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Logs an analytics event for the chosen platform: one id for WEIXIN and
                        // another for every other platform on the board.
                        if (share_media == SHARE_MEDIA.WEIXIN)
                            MobclickAgent.onEvent(mContext, "6002");
                        else MobclickAgent.onEvent(mContext, "6003");
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(shareTitle);
                        // A null or blank summary is sent as a single space instead of being left
                        // unset; a non-blank one is trimmed.
                        web.setDescription(summary != null && !summary.trim().equals("") ? summary.trim() : " ");
                        if (cover != null && !cover.trim().equals("")) {
                            // cover is already absolute after mapUI, so getShareUrl passes it
                            // through unchanged here.
                            web.setThumb(new UMImage(HelloDetailActivity.this, getShareUrl(cover)));
                        }
                        new ShareAction(mContext)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                        // Calls the page's window.shared() script right after the share starts,
                        // before the share listener reports any result.
                        if (webView != null)
                            webView.loadUrl("javascript:window.shared();");
                    }
                });
        setTheme(R.style.ActionSheetStyleiOS7);
        LoadWebView();
    }

    /**
     * Set in onPageStarted to the URL now loading; stays null until the first page starts.
     */
    private String pageUrl;

    private boolean isOwnPage() {
        String own = Uri.parse(hrefUrl).getHost();
        return pageUrl == null || own != null && own.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    public String getShareUrl(String cover) {
        if (cover != null && !cover.toLowerCase().startsWith("http")) {
            cover = OssUtil.getOssFile(cover, null, mContext);
        }
        return cover;
    }

    /**
     * 判断是否需要显示H5，并加载H5链接
     */
    public void LoadWebView() {
        // When offline it shows the no-network view and returns without loading anything. Nothing
        // else in this class calls LoadWebView again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
            return;
        } else no_network.setVisibility(View.GONE);

        boolean startHttp = (hrefUrl.startsWith("http") || hrefUrl.startsWith("https"));
        if (!startHttp)
            hrefUrl = "http://" + hrefUrl;

        // The HtmlService fetch runs off the main thread. Its exceptions are printed and ignored,
        // and the WebView load is posted back to the UI thread only after the fetch returns or
        // throws.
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

    /**
     * 配置WebViewer
     */
    private void initWebViewSettings() {
        // client and chromeClient are field initializers that run when the activity is
        // constructed, so both are already set when they are attached here.
        com.tencent.smtt.sdk.WebSettings mWebSettings = this.webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDisplayZoomControls(false);
        // 这个属性能够让网页支持HTML5的本地存储功能
        mWebSettings.setDatabaseEnabled(true);
        // 这个属性能够让网页支持HTML的DOM Storage特性（文本化javascript localStorage和sessionStorage存储）。
        mWebSettings.setDomStorageEnabled(true);
        // 启用地理定位
        mWebSettings.setGeolocationEnabled(true);
        // 设置缓存大小
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //启用关闭插件
        mWebSettings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);
        // 不使用缓存
        mWebSettings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // 允许混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        //在源有的Ua上拼接字符串
        String string = webView.getSettings().getUserAgentString();
        // Pages served to this view see the default user agent followed by " playplus".
        webView.getSettings().setUserAgent(string + " playplus");
    }

    //根据type来来确定跳转
    private void getContent(String content_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", "2");
        map.put("token", SPUtil.get(mContext, "token", ""));
        map.put("id", content_id);

        ClassModelFactory.getInstance(mContext).postContent(content_id, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                try {
                    ResponseBody responseBody = (ResponseBody) response;
                    // bytes() reads the whole body; the String constructor decodes it with the
                    // platform default charset, which is UTF-8 on Android.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("======== result========" + result);
                    Type beanType = new TypeToken<BaseData<ContentBean>>() {
                    }.getType();
                    BaseData<ContentBean> data = new Gson().fromJson(result, beanType);
                    if (data != null && data.getCode() == 0) {
                        ContentBean bean = data.getData();
                        String type = bean.getType();
                        if (type.equals("1")) {
                            intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("type", "1");//资讯类型
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("content", bean);
                            intent.putExtra("share", "true");
                            intent.putExtra("cover", bean.getImgurl());
                            intent.putExtra("banner_article_type", "1");
                            startActivity(intent);
                        } else if (type.equals("2")) {
                            bean.getTitle();
                            intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("videoUrl", bean.getVideo_url());
                            intent.putExtra("cover", bean.getImgurl());
                            intent.putExtra("id", bean.getId());
                            startActivity(intent);
                        } else if (type.equals("3")) {
                            intent = new Intent(mContext, ContentListActivity.class);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("bean", bean);
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("summary", bean.getSummary());
                            intent.putExtra("imgurl", bean.getImgurl());
                            intent.putExtra("href", bean.getHref());
                            startActivity(intent);
                        } else if (type.equals("4")) {
                            String use_userinfo = bean.getUse_userinfo();
                            //如果为H5正课的时候才需要判断但是否需要传递userinfo
                            String href = bean.getHref();
                            if (use_userinfo != null && use_userinfo.equals("1")) {
                                href = href + "?userid=" + userInfo.getUserid() + "&token=" + token;
                            }
                            intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("hrefUrl", href);
                            startActivity(intent);
                        }
                        LogUtil.e("====type=========" + bean.getType() + "======title======" + bean.getTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Back closes the screen. Share checks the network first, then opens the board without its
     * page indicator and logs an analytics event.
     */
    @OnClick({R.id.back_iv, R.id.share_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_iv:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    no_network.setVisibility(View.VISIBLE);
                    return;
                } else no_network.setVisibility(View.GONE);
                //这样就可以让ActionSheet点击完图标后收起
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                mShareAction.open(config);
                MobclickAgent.onEvent(mContext, "6001");
                break;
        }
    }

    @Override
    public void configureUI() {

    }

    /**
     * Turns JavaScript on again at every progress update; initWebViewSettings enables it as well.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, newProgress);
        }

        public void addImageClickListener(WebView webView) {
        }

    };

    /**
     * 记录banner点击
     */
    private boolean isClickBanner = false;


    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Records the URL that isOwnPage later checks against hrefUrl.
            pageUrl = s;
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(final WebView webView, String s) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(webView, s);
            // Hides the loading views, then fills the title. A non-blank intent title is shown as
            // it is. Otherwise the page title is tried first, then the "title" query parameter of
            // the current URL, and finally the one in shareUrl. Values starting with "http" are
            // never shown.
            hideLoading();
            loading_layout.setVisibility(View.GONE);
            if (title == null || title.trim().equals("")) {
                String webTitle = webView.getTitle();
                if (webTitle == null || webTitle.trim().equals("")) {
                    webTitle = Uri.parse(webView.getUrl()).getQueryParameter("title");
                    if (webTitle == null || webTitle.trim().equals("")) {
                        if (shareUrl != null)
                            webTitle = Uri.parse(shareUrl).getQueryParameter("title");
                    }
                }
                if (webTitle != null && !webTitle.toLowerCase().startsWith("http") && !webTitle.toLowerCase().startsWith("https"))
                    title_tv.setText(webTitle);

                // Schedules a second title lookup 1000 ms later on the main-thread handler. If
                // that lookup still finds no title, a fixed fallback text is shown.
                if (webTitle == null || webTitle.toLowerCase().startsWith("http") || !webTitle.toLowerCase().startsWith("https")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String webTitle = webView.getTitle();
                                    if (webTitle == null || webTitle.trim().equals("")) {
                                        webTitle = Uri.parse(webView.getUrl()).getQueryParameter("title");
                                        if (webTitle == null || webTitle.trim().equals("")) {
                                            if (shareUrl != null)
                                                webTitle = Uri.parse(shareUrl).getQueryParameter("title");
                                        }
                                    }
                                    if (webTitle != null && !webTitle.trim().equals("")) {
                                        if (webTitle != null && !webTitle.toLowerCase().startsWith("http") && !webTitle.toLowerCase().startsWith("https"))
                                            title_tv.setText(webTitle);
                                    } else title_tv.setText("认识小怪艾克");
                                }
                            });
                        }
                    }, 1000);
                }

            } else {
                title_tv.setText(title);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            } else no_network.setVisibility(View.GONE);

            LogUtil.e("test001", "Load url=" + url);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Links with no host, such as "about:blank", are swallowed without any action.
            if (host == null) {
                return true;
            }
            // Used only when a type-"4" link is forwarded; in the trial branch it is replaced by
            // the share_url parameter.
            String share = uri.getQueryParameter("share");
            //复制微信号
            if (host.equals("copy")) {
                String text = uri.getQueryParameter("text");
                // Both managers come from the same clipboard service; the older android.text type
                // is used on API 11 and below.
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentapiVersion > 11) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                }
                ToastUtils.showMyToast(Toast.makeText(mContext, "微信号码已复制", Toast.LENGTH_LONG), 2000);
                // Runs runnableGoWX 2000 ms after the toast; onDestroy removes it, so leaving the
                // screen within that time cancels it.
                handler.postDelayed(runnableGoWX, 2000);

            } else if (host.equals("yearcourse")) {
                //这里是资讯体验课数据
                String content_id = uri.getQueryParameter("id");
                String href = uri.getQueryParameter("href");
                String share_url = uri.getQueryParameter("share_url");
                String share_summary = uri.getQueryParameter("share_summary");
                String share_title = uri.getQueryParameter("share_title");
                String share_cover = uri.getQueryParameter("share_cover");
                href = href + "&share=1";
                String title = uri.getQueryParameter("title");
                String update_href = URLDecoder.decode(href);
                LogUtil.e("=======update Href============" + update_href);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl", update_href);//加载网页
                intent.putExtra("type", "4");
                intent.putExtra("title", title);//标题
                intent.putExtra("share", "1");
                intent.putExtra("summary", share_summary);
                intent.putExtra("cover", share_cover);
                intent.putExtra("shareUrl", share_url);
                intent.putExtra("isLoadPic", false);
                intent.putExtra("id", content_id);
                intent.putExtra("shareTitle", share_title);
                startActivity(intent);
            } else if (host.equals("menu") || host.equals("product") || host.equals("banner") || host.equals("trial")) {
                // A second banner-like link is ignored until onResume resets the flag.
                if (isClickBanner) {
                    return true;
                } else {
                    isClickBanner = true;
                }
                String type = uri.getQueryParameter("resource_type");
                String videoUrl = uri.getQueryParameter("videourl");
                String imgUrl = uri.getQueryParameter("imgurl");
                String summary = uri.getQueryParameter("summary");
                String href = uri.getQueryParameter("href");
                String title = uri.getQueryParameter("name");
                String content_id = uri.getQueryParameter("id");
                // Product and banner clicks each log their own analytics event, keyed by the
                // content id.
                if (host.equals("product")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", content_id);
                    MobclickAgent.onEvent(mContext, "2005", map);
                }
                if (host.equals("banner")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", content_id);
                    MobclickAgent.onEvent(mContext, "2004", map);
                }

                //根据resource_type区分跳转
                if (type.equals("4")) { //h5 正课
                    LogUtil.e("=======videourl=========" + videoUrl + "==========href=========" + href);
                    String share_url = null;
                    String id = null;
                    boolean isLoadPic = true;
                    String use_userinfo = uri.getQueryParameter("use_userinfo");
                    String unionid = uri.getQueryParameter("contentid");
                    if (use_userinfo != null && use_userinfo.equals("1") && isOwnPage())
                        //判断是否需要传递UserInfo 如果需要则传递
                        href = href + "&userid=" + userInfo.getUserid() + "&token=" + token;
                    imgUrl = uri.getQueryParameter("imgurl");
                    // Trial links read href again, dropping any user info added above. Their share
                    // fields come from the share_* parameters, "&share=1" is added only when
                    // share_url is present, and the title is a fixed text.
                    if (host.equals("trial")) {
                        isLoadPic = false;
                        imgUrl = uri.getQueryParameter("share_cover");
                        summary = uri.getQueryParameter("share_summary");
                        share_url = uri.getQueryParameter("share_url");
                        share = uri.getQueryParameter("share_url");
                        href = uri.getQueryParameter("href");
                        id = uri.getQueryParameter("id");
                        if (share != null) {
                            href = href + "&share=1";
                        }
                        title = "小怪艾克体验课";
                    }
                    String update_href = URLDecoder.decode(href);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl", update_href);//加载网页
                    intent.putExtra("type", type);
                    intent.putExtra("title", title);//标题
                    intent.putExtra("share", share);
                    intent.putExtra("summary", summary);
                    intent.putExtra("cover", imgUrl);
                    intent.putExtra("shareUrl", share_url);
                    intent.putExtra("isLoadPic", isLoadPic);
                    intent.putExtra("id", id);
                    intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                    startActivity(intent);
                } else if (type.equals("2")) { //视频
                    intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("title", title);
                    intent.putExtra("cover", imgUrl);
                    intent.putExtra("id", content_id);
                    intent.putExtra("summary", summary);
                    startActivity(intent);
                } else {
                    getContent(content_id);
                }
                LogUtil.e("=======name=========" + title);
            } else {
                // Other hosts are followed in this same view only when the link uses the http or
                // https scheme; anything else is dropped.
                if (url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops the load of any page whose SSL check fails; no prompt is shown.
            sslErrorHandler.cancel();
        }
    };

    /**
     * Created on the main thread while the activity is constructed, so posted runnables run on the
     * UI thread. handleMessage has no cases; the handler is used only for postDelayed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                default:
                    break;
            }
        }
    };
    /**
     * Posted after a "copy" link with a 2000 ms delay, so the toast is on screen before
     * AppUtils.getWechatApi runs.
     */
    Runnable runnableGoWX = new Runnable() {
        @Override
        public void run() {

            AppUtils.getWechatApi(mContext);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        isClickBanner = false;
        if (webView != null)
            webView.reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Tells the page through window.onHide() before the activity stops.
        addHiddenClickListener();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending runnableGoWX so it cannot run after the activity is gone.
        handler.removeCallbacks(runnableGoWX);
        super.onDestroy();
    }

    /**
     * 调用js方法（暂停后 页面处理）
     */
    public void addHiddenClickListener() {
        webView.loadUrl("javascript:window.onHide();");
    }

    /**
     * 调用js方法（继续后 页面处理）
     */
    public void addPlayClickListener() {
        webView.loadUrl("javascript:window.onShow();");

    }

    /**
     * Reports share outcomes with toasts. The listed platforms get no success or failure toast, a
     * cancel is always logged as an analytics event and shown, and onStart does nothing.
     */
    private class CustomShareListener implements UMShareListener {

        private Context context;

        private CustomShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Matched by enum name, so only the WEIXIN_FAVORITE result gets the "saved to
            // favourites" text instead of the success text.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS

                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MobclickAgent.onEvent(context, "6004");
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    }
}
