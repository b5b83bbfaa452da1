package cn.zensaren.playplus.home.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssService;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.UserUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.other.MJavascriptInterface;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.activitys.OrderActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.PlayListActivity;
import cn.zensaren.playplus.purchased.activitys.ReadActivity;
import cn.zensaren.playplus.purchased.activitys.ReadTrialActivity;
import cn.zensaren.playplus.purchased.activitys.StartOrEndTrialCourseActivity;
import cn.zensaren.playplus.purchased.bean.OrderInfoBean;
import cn.zensaren.playplus.purchased.bean.VideoStudyBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.FileUtils;
import cn.zensaren.playplus.utils.GlideImageLoader;
import cn.zensaren.playplus.utils.HtmlService;
import cn.zensaren.playplus.utils.HttpClientUtil;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.ScreenUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.czt.mp3recorder.Log;
import com.mylhyl.circledialog.CircleDialog;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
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

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 带网页回退的WebView
 */

@SuppressLint("SetJavaScriptEnabled")
public class WebViewReportActivity extends BaseActivity {

    /**
     * Checked in onResume and reset to false there. When true, the user id and token are appended
     * to hrefUrl if it has no userid= yet, and the page is reloaded with location.replace.
     */
    public static boolean isReloadfresh;

    /**
     * Consumed in onResume: when true, the page's window.reflesh() is called once and the flag is
     * cleared.
     */
    public static boolean isShareRefresh;

    @BindView(R.id.back_iv)
    ImageView back_iv;

    /**
     * Starting URL from the "hrefUrl" extra. LoadWebView rewrites it (scheme, version, userid and
     * token), and the back handling compares web history entries against the rewritten value, so
     * those edits change which back press closes the screen.
     */
    private String hrefUrl = "";

    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Not bound by ButterKnife. mapUI looks it up before initWebViewSettings, which depends on it
     * being set.
     */
    WebView webView;

    int currentX;

    int currentY;

    int currentWidth;

    int currentHeight;

    float currentdpr;

    @BindView(R.id.right_tv)
    TextView right_tv;

    /**
     * Cover image from the Intent, either an http(s) URL or a storage key. getShareUrl turns a key
     * into a fetchable URL before it is used as a share thumbnail or image.
     */
    public String cover;

    @BindView(R.id.share_iv)
    ImageView share_iv;
    private String title = "";

    /**
     * Read from the "actionType" extra. showShareLogic compares it with "experience-report".
     */
    public String actionTypePara;

    @BindView(R.id.no_network)
    View no_network;

    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;

    /**
     * Share board limited to WeChat chat and WeChat moments. Its click callback, set in mapUI,
     * chooses what is shared. viewShareDialog opens it.
     */
    private ShareAction mShareAction;

    private String id = "";

    /**
     * Request codes passed to GalleryFinal. Both picker paths report to
     * mOnHanlderResultCallbackPic.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    FunctionConfig functionConfig;

    CoreConfig coreConfig;

    /**
     * -1 means the caller expects no result. Any other value makes every finishing back path set
     * RESULT_OK first.
     */
    public int request_code = -1;

    /**
     * False until the first share request. showShareLogic delays only that first request and opens
     * the board immediately on later ones, because the flag is never cleared.
     */
    public boolean isPopUpShare = false;

    /**
     * Sent as the cid form field when a picked photo is uploaded.
     */
    public String uploadId;

    public String contentId;

    private String token;

    private UserInfo userInfo;

    /**
     * Written to the instance state bundle and read back on restore. When true, onResume shows the
     * payment status dialog.
     */
    private boolean isWechatDirect = false;

    /**
     * Order id looked up by the dialog's "completed" button. Nothing is requested while it is
     * null.
     */
    public String oid;

    private Intent intent;
    private String type;
    private OSS oss;
    private OssService ossService;
    public boolean isShareVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A static switch that has to run before any WebView is created, so it comes ahead of
        // super.onCreate. It makes platform WebViews draw the whole document rather than only the
        // visible area.
        if (Build.VERSION.SDK_INT >= 21) {
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);

    }
    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }


    /**
     * Called with the inflated view. The order matters: the WebView reference and settings must
     * exist before LoadWebView, and every extra used by the share callback and the title logic is
     * read before the first load starts.
     */
    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void mapUI(View view) {


        title_tv.setText("");
        webView = (WebView)view.findViewById(R.id.webView);

        // Starts the X5 core. The callbacks only log, so loading continues whether or not the X5
        // core finished initialising.
        QbSdk.initX5Environment(WebViewReportActivity.this,  new QbSdk.PreInitCallback() {

            @Override

            public void onCoreInitFinished() {

            }
            @Override

            public void onViewInitFinished(boolean arg0) {

                LogUtil.d("app", " onViewInitFinished is " + arg0);

            }

        });

        // Cached credentials used later by getOrderInfo and obtainData. The user object is null
        // when nobody is logged in, and those methods call userInfo.getUserid().
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");

        initWebViewSettings();

        // LoadWebView calls methods on this value, so the launching Intent has to supply it.
        hrefUrl = getIntent().getStringExtra("hrefUrl");

        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // Copy of the id extra. getOrderInfo adds it as &id= to the trial-end URL.
        contentId = id;

        bean = (ContentBean) getIntent().getSerializableExtra("content");
        videoShareId = getIntent().getStringExtra("share_video_id");

        isShareVideo = getIntent().getBooleanExtra("share_video",false);

        summary  = getIntent().getStringExtra("summary");


        request_code = getIntent().getIntExtra("request_code",-1);


        cover = getIntent().getStringExtra("cover");

        // Preloads an http(s) cover into Glide's source disk cache, so the later share load of the
        // same URL can be served from the cache.
        if(cover != null && (cover.startsWith("http")||cover.startsWith("https"))) {
            Glide.with(this)
                    .load(cover)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }


        bannerArticleType = getIntent().getStringExtra("banner_article_type");

       isShareProductList  = getIntent().getBooleanExtra("product_list", false);

        hideShareFlag= getIntent().getStringExtra("hideShareFlag");

        showPicFlag = getIntent().getStringExtra("showPicFlag");

        // Initial share icon rule: shown when hrefUrl contains "share" or a "share" extra is
        // present, unless a hideShareFlag extra exists. Example: hrefUrl ".../share?id=5" with no
        // hideShareFlag shows it. With hideShareFlag set, the first branch leaves the layout's
        // visibility unchanged, while the else branch hides the icon outright when no "share"
        // extra is given.
        if(hrefUrl!=null&&hrefUrl.indexOf("share")!=-1)
        {
            if(hideShareFlag == null)
            {
                share_iv.setVisibility(View.VISIBLE);
            }
        }else {
            boolean isShare = getIntent().getStringExtra("share")!=null;
            if(isShare)
            {
                if(hideShareFlag == null)
                {
                    share_iv.setVisibility(View.VISIBLE);
                }
            }else {
                share_iv.setVisibility(View.GONE);
            }

        }


        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl  = getIntent().getStringExtra("shareUrl");

        // Defaults to true. onPageFinished then schedules the image click wiring one second after
        // each page load.
        isLoadPic  = getIntent().getBooleanExtra("isLoadPic",true);

        showVideoShare = getIntent().getStringExtra("showVideoShare");


        actionTypePara = getIntent().getStringExtra("actionType");


        // The listener object shows toasts for share results. It is passed to every ShareAction
        // built below and in share().
        mShareListener = new WebViewReportActivity.CustomShareListener(this.mContext);
        mShareAction = new ShareAction(this.mContext).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                        // Logs an analytics event, one id for WeChat chat and one for any other
                        // target, before any share content is built.
                        if(share_media== SHARE_MEDIA.WEIXIN)
                        {
                            MobclickAgent.onEvent(mContext, "6002");
                        }else {
                            MobclickAgent.onEvent(mContext, "6003");
                        }

                        // Resolves the content id from the current page: the contentId query
                        // parameter first, then id, then the id extra. Example: ".../detail?id=42"
                        // gives "42". If the lookup throws, a banner article (type "1") falls back
                        // to the bean's id, and any other case keeps null.
                        String id = null;
                        try {
                            Uri uri = Uri.parse(webView.getUrl());
                            if (uri.getQueryParameter("contentId") != null) {
                                id = uri.getQueryParameter("contentId");
                            } else if (uri.getQueryParameter("id") != null) {
                                id = uri.getQueryParameter("id");
                            } else {
                                id = WebViewReportActivity.this.id;
                            }
                        } catch (Exception e) {
                            if (bannerArticleType != null && bannerArticleType.equals("1")) {
                                id = bean.getId();
                            }
                        }

                        // Content is chosen in this order: video link when isShareVideo is set,
                        // then a page screenshot when shareImage is set, then the cover image when
                        // showPicFlag is present, and otherwise a web link.
                        if(isShareVideo)
                        {
                            Log.e("test001",Urls.BaseHtmlUrl + Urls.xiaoeshareVideoListUrl + videoShareId+"&title="+title);

                            // Video link built as base + video list path + videoShareId +
                            // "&title=" + title, with the title used as given. The description
                            // becomes a single space when summary is null or blank.
                            UMWeb web = new UMWeb(Urls.BaseHtmlUrl + Urls.xiaoeshareVideoListUrl + videoShareId+"&title="+title);
                            web.setTitle(title);
                            if(cover!=null)
                            {
                                web.setThumb(new UMImage(WebViewReportActivity.this,getShareUrl(cover)));
                            }
                            web.setDescription(summary!=null&&!summary.trim().equals("")?summary.trim():" ");
                            if(cover!=null&&!cover.trim().equals(""))
                            {
                                web.setThumb(new UMImage(WebViewReportActivity.this, getShareUrl(cover)));
                            }
                            new ShareAction(WebViewReportActivity.this.mContext).withMedia(web).setPlatform(share_media)
                                    .setCallback(mShareListener).share();

                        }else {
                            // viewShareDialog sets shareImage to true right after opening the
                            // board, so a click on a board it opened takes this branch unless
                            // isShareVideo holds.
                            if (shareImage) {
                                // The first screenshot is kept in shareBitmap and reused for every
                                // later share in this activity, even if the page has changed
                                // since. onDestroy recycles it.
                                if (shareBitmap != null) {
                                    UMImage image = new UMImage(WebViewReportActivity.this.mContext, shareBitmap);
                                    image.setThumb(image);
                                    new ShareAction(WebViewReportActivity.this.mContext).withMedia(image).setPlatform(share_media)
                                            .setCallback(mShareListener).share();

                                } else {
                                    DisplayMetrics dm = new DisplayMetrics();
                                    WebViewReportActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                                    Rect outRect1 = new Rect();
                                    WebViewReportActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
                                    int NavigationHeight = dm.heightPixels - outRect1.height();
                                    int resourceId = WebViewReportActivity.this.mContext.getResources().getDimensionPixelSize(R.dimen.top_bar_height2);


                                    // Captures the X5 WebView, then cuts the pic_bitmap_dp60
                                    // dimension off the bottom. Example: a 1080x3000 capture with
                                    // that dimension at 180 px gives 1080x2820. The capture must
                                    // be taller than the dimension, or createBitmap throws.
                                    shareBitmap = ScreenUtil.captureX5WebViewUnsharp(WebViewReportActivity.this, webView);

                                    shareBitmap = Bitmap.createBitmap(shareBitmap, 0, 0, shareBitmap.getWidth(), shareBitmap.getHeight() - getResources().getDimensionPixelSize(R.dimen.pic_bitmap_dp60));

                                    UMImage image = new UMImage(WebViewReportActivity.this.mContext, shareBitmap);
                                    image.setThumb(image);
                                    new ShareAction(WebViewReportActivity.this.mContext).withMedia(image).setPlatform(share_media)
                                            .setCallback(mShareListener).share();
                                }
                            } else if (showPicFlag != null) {
                                // The flag is set before Glide starts and cleared as soon as
                                // into() returns, so it is already false by the time the bitmap
                                // arrives in onResourceReady.
                                if (!isWebchatlineShared) {
                                    isWebchatlineShared = true;
                                    // Loads the resolved cover as a bitmap and shares it as an
                                    // image, using the same image as its thumbnail.
                                    Glide.with(WebViewReportActivity.this)
                                            .load(getShareUrl(cover))
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    UMImage image = new UMImage(WebViewReportActivity.this, resource);
                                                    image.setThumb(image);

                                                    new ShareAction(WebViewReportActivity.this).withMedia(image).setPlatform(share_media)
                                                            .setCallback(mShareListener).share();
                                                }
                                            });
                                    isWebchatlineShared = false;
                                }
                            } else {
                                // Web link selection. An explicit shareUrl wins and uses
                                // shareTitle and summary. Otherwise the default share URL with the
                                // id is used, replaced by the article URL with the bean's title
                                // and summary for banner type "1", or by the list URL for product
                                // lists. Any remaining case gets fixed promotional text.
                                UMWeb web;
                                if (shareUrl != null) {
                                    web = new UMWeb(shareUrl);
                                    web.setTitle(shareTitle);
                                    web.setDescription(summary != null && !summary.trim().equals("") ? summary.trim() : " ");
                                } else {
                                    // Example: shareUrl null, bannerArticleType "1", id "42" gives
                                    // BaseHtmlUrl + shareAticleUrl + "42". The default URL built
                                    // here is only kept when neither special case applies.
                                    web = new UMWeb(Urls.BaseHtmlUrl + Urls.shareUrl + id);
                                    if (bannerArticleType != null && bannerArticleType.equals("1")) {
                                        web = new UMWeb(Urls.BaseHtmlUrl + Urls.shareAticleUrl + id);
                                        web.setTitle(bean.getTitle());
                                        web.setDescription(bean.getSummary() != null && !bean.getSummary().trim().equals("") ? bean.getSummary().trim() : " ");

                                    }else if(isShareProductList){
                                        web = new UMWeb(Urls.BaseHtmlUrl + Urls.shareAticlesUrl + id);
                                        web.setTitle(title);
                                        web.setDescription(summary!=null&&!summary.trim().equals("")?summary.trim():" ");

                                    } else {
                                        web.setTitle("我发现了一套超级有趣的盒子");
                                        web.setDescription("里面有好多有趣的动手实验,还有大量精彩线上视频,再不下手就抢光咯");
                                    }
                                }

                                // A non-blank cover becomes the thumbnail for every web link
                                // variant, after resolution through getShareUrl.
                                if (cover != null && !cover.trim().equals("")) {
                                    web.setThumb(new UMImage(WebViewReportActivity.this, getShareUrl(cover)));
                                }
                                new ShareAction(WebViewReportActivity.this.mContext).withMedia(web).setPlatform(share_media)
                                        .setCallback(mShareListener).share();

                                // With hideShareFlag present, the page is told through
                                // window.shared() as soon as the share starts. isSharing makes
                                // onRestart call it again when the user comes back.
                                if (hideShareFlag != null) {
                                    isSharing = true;
                                    webView.loadUrl("javascript:window.shared();");
                                }
                            }
                        }
                    }
                });

        // GalleryFinal theme. setFabNornalColor is called twice, and the later purple value is the
        // one built.
        GlideImageLoader load = new GlideImageLoader();
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.WHITE)
                .setTitleBarTextColor(Color.parseColor("#222222"))
                .setTitleBarIconColor(Color.BLACK)
                .setFabNornalColor(Color.RED)
                .setFabPressedColor(Color.BLUE)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(Color.BLACK)
                .setFabNornalColor(Color.parseColor("#6A61E7"))
                .setIconBack(R.drawable.home_back_icon)
                .build();

        // In-gallery camera is off; openGetPicDialog opens the camera separately. Editing forces a
        // 360x360 square crop.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setForceCropEdit(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setCropHeight(360)
                .setCropWidth(360)
                .build();



        coreConfig = new CoreConfig.Builder(this, load, theme)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(false)
                .build();

        // GalleryFinal holds one global configuration, so each creation of this activity replaces
        // whatever config was set before.
        GalleryFinal.init(coreConfig);

        // The policy is built and installed before any detection is added. It therefore carries no
        // checks and replaces any VM policy already set, and the detectFileUriExposure call
        // afterwards only changes the builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18)
            builder.detectFileUriExposure();

        // Applies the iOS-style theme used by the ActionSheet in openGetPicDialog.
        setTheme(R.style.ActionSheetStyleiOS7);
        // Runs last, because it needs hrefUrl, the title and the WebView settings prepared above.
        LoadWebView();
    }

    /**
     * With no network, only the offline view is shown; the URL is left untouched and the title is
     * not set. Otherwise the URL is normalised on the calling thread, and the load itself is
     * posted from a worker thread back to the UI thread.
     */
    public void LoadWebView() {
        if(!NetworkUtil.isNetworkAvailable(mContext))
        {
            no_network.setVisibility(View.VISIBLE);
            return;
        }else{
            no_network.setVisibility(View.GONE);
        }

        boolean isHttp = hrefUrl.startsWith("http")||hrefUrl.startsWith("https");

        if(!isHttp)
        {
            hrefUrl = "http://"+hrefUrl;
        }

        if(hrefUrl.indexOf("version=")==-1)
        {
            if(hrefUrl.indexOf("?")!=-1)
            {
                hrefUrl = hrefUrl +"&version="+ AppUtils.getVersionName(mContext);
            }else{
                hrefUrl = hrefUrl +"?version="+ AppUtils.getVersionName(mContext);
            }

        }

        // The HTML fetched here on a worker thread is only logged. Failures are printed and
        // content stays null, and the WebView still loads the URL itself afterwards.
        new Thread(new Runnable() {

            public void run() {

                String content = null;
                try {
                    content= HtmlService.getHtml(hrefUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.e("======content======"+ content);


                runOnUiThread(new Runnable() {
                    public void run() {
                LogUtil.e("=====url========"+hrefUrl);
                // Registers the bridge as "imagelistener", the name the injected image click
                // scripts call through window.imagelistener.openImage. It must be in place before
                // those scripts run.
                webView.addJavascriptInterface(new MJavascriptInterface(WebViewReportActivity.this,imageUrls), "imagelistener");

                        UserInfo object = (UserInfo) SPUtil.getObject(mContext, "user");

                        if (object != null) {

                            String token = (String) SPUtil.get(mContext, "token", "");
                            // Credentials are appended only when the URL already contains "?",
                            // which the version step normally ensures. A URL that arrived with
                            // version= but no "?" gets no credentials here, while the onResume
                            // reload path covers both cases.
                            if (hrefUrl.indexOf("userid=") == -1) {
                                if (hrefUrl.indexOf("?") != -1) {
                                    hrefUrl = hrefUrl + "&userid=" + object.getUserid()+ "&token=" +  token;
                                }

                            }

                        }

                        webView.loadUrl(hrefUrl);

                    }
                });
            }}).start();

        // Sets the Intent title right away. onPageFinished may replace it later with the page's
        // own title.
        if(title!=null)
        {
            title_tv.setText(title);
        }
    }

    /**
     * Returns any value that starts with http, in any case, unchanged. Anything else is treated as
     * a storage key and resolved through OssUtil.getOssFile. The argument must not be null.
     */
    public String getShareUrl(String url)
    {
        boolean isHttp = url.toLowerCase().startsWith("http") ;
        if(!isHttp)
        {
           return OssUtil.getOssFile(url, null, mContext);

        }else{
            return url;
        }
    }

    /**
     * Only isWechatDirect is kept across recreation. onRestoreInstanceState reads the same key,
     * and it is false when the key is absent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putBoolean("isWechatDirect",isWechatDirect);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        isWechatDirect = savedInstanceState.getBoolean("isWechatDirect");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Attaches the client and chromeClient fields, which are field initialisers and already exist
     * when mapUI runs. LOAD_NO_CACHE makes each load go to the network even though app cache is
     * enabled.
     */
    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Images load together with the page rather than being held back.
        webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= 21 ) {
            webSettings.setMixedContentMode(0);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }

        // Pages receive the stock user agent followed by " playplus".
        String ua = webView.getSettings().getUserAgentString()+" playplus";

        webView.getSettings().setUserAgent(ua);
    }

    /**
     * Paired with onResume: the page gets window.onHide() here and window.onShow() at the end of
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        addHiddenClickListener();

    }

    /**
     * True while a share that should notify the page is in progress. onRestart uses it to call
     * window.shared(), and onResume then clears it.
     */
    private boolean isSharing;

    /**
     * Runs after onRestart, so isSharing has already been used by the time it is cleared here. The
     * order is: payment dialog, share refresh, reload, then window.onShow().
     */
    @Override
    protected void onResume() {
        super.onResume();

        isSharing = false;
        isResume = true;

        if(isWechatDirect)
        {
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setText("支付状态")
                    .setPositive("已完成支付", new View.OnClickListener() {
                        // "Completed" refreshes the user's push tags and, when an order id is
                        // known, checks the order to decide where to go next.
                        @Override
                        public void onClick(View v) {
                            setBuyStatus();
                            if (oid != null) {
                                getOrderInfo(oid);
                            }
                        }
                    })
                    .setNegative("重新支付", new View.OnClickListener() {
                        // "Pay again" opens the order list at tab index 0 and closes this screen.
                        @Override
                        public void onClick(View v) {

                            intent = new Intent(mContext, OrderActivity.class);
                            intent.putExtra("index", 0);
                            startActivity(intent);
                            finish();


                        }
                    })
                    .show(getSupportFragmentManager());
        }
        if(isShareRefresh)
        {
            webView.loadUrl("javascript:window.reflesh();");
            LogUtil.e("test001","javascript:window.reflesh();");
            isShareRefresh = false;
        }

        // Reload path. Credentials are added with "?" or "&" as needed, then location.replace
        // swaps the page without adding a history entry, which keeps the back navigation rules
        // below intact.
        if(isReloadfresh)
        {
            UserInfo object = (UserInfo) SPUtil.getObject(mContext, "user");
            if (object != null) {

                String token = (String) SPUtil.get(mContext, "token", "");
                if (hrefUrl.indexOf("userid=") == -1) {
                    if (hrefUrl.indexOf("?") != -1) {
                        hrefUrl = hrefUrl + "&userid=" + object.getUserid()+ "&token=" +  token;
                    }else{
                        hrefUrl = hrefUrl+"?userid="+object.getUserid()+"&token="+token;
                    }

                }

            }


            // hrefUrl is placed inside a single-quoted JavaScript string as it is, with no
            // escaping.
            String url ="javascript:window.location.replace('"+hrefUrl+"');";
            webView.loadUrl(url);

            isReloadfresh = false;
        }

        // Always runs last in onResume, so the page learns it is visible after any refresh or
        // reload request.
        addPlayClickListener();
    }

    /**
     * Fetches fresh user info after a payment. Only status 0 with an identity containing "4"
     * updates the push tags. Failures are ignored.
     */
    public void setBuyStatus() {

        ClassModelFactory.getInstance(mContext).getUserInfo(new OnResultListener() {
            @Override
            public void onSuccess(int status, Object response) {

                if (status == 0) {
                    UserInfo model = (UserInfo) response;
                    String identity = model.getIdentity();


                    if (identity != null && identity.contains("4")) {
                        initJPush(model.getIdentity());
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Splits the identity string on the full-width comma "，" and registers the parts as push tags,
     * with null passed for the alias. Example: "1，4" gives {"1","4"}. An ASCII comma does not
     * split, so "1,4" stays a single tag, and duplicates collapse in the set.
     */
    public void initJPush(String identity) {

        if (identity != null) {
            String[] arrays = identity.split("，");

            Set<String> set = new HashSet<String>();
            if (arrays.length > 0) {
                for (int i = 0; i < arrays.length; i++) {
                    set.add(arrays[i]);
                }
            }

            JPushInterface.setAliasAndTags(this,
                    null,
                    set,
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseString, Set<String> alias) {

                        }
                    });

        }
    }

    /**
     * An order status of "1" leads to the order list. Any other status opens the trial-end page
     * built from the cached userInfo, the token and contentId. In both cases this screen finishes.
     * A null response does nothing.
     */
    private void getOrderInfo(String oid) {

        ClassModelFactory.getInstance(mContext).getOrderInfo(oid, new OnResultListener() {

            @Override
            public void onSuccess(int status, Object response) {

                if (response != null) {
                    OrderInfoBean model = (OrderInfoBean) response;
                    String msg = model.status;
                    if (!msg.equals("1")) {

                        String url = Urls.BaseHtmlUrl + Urls.buytrialendUrl;

                        // Example: user "7", token "t", contentId "42" gives BaseHtmlUrl +
                        // buytrialendUrl + "7&token=t&id=42". userInfo must be non-null here.
                        url = url + userInfo.getUserid() + "&token=" + token;


                        String id = contentId;
                        if (id != null) {
                            url = url + "&id=" + id;
                        }


                            intent = new Intent(mContext, StartOrEndTrialCourseActivity.class);

                        intent.putExtra("hrefUrl", url);
                        startActivity(intent);
                        finish();


                    } else {
                        intent = new Intent(mContext, OrderActivity.class);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                        finish();
                    }

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Removes the two handler runnables, destroys the WebView and recycles the shared screenshot
     * before calling super.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableGoWX);
        webviewAsyncTask = null;


        if(webView!=null) {
            webView.destroy();
        }

        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    public void configureUI() {


    }


    /**
     * Requests interaction data for an experiment. A count of "0" opens the reading screen; any
     * other count opens the playlist. In the playlist branch inid is passed as ""+inid, so a null
     * becomes the text "null". A failure shows a toast and finishes.
     */
    private void obtainData(String id,String type) {


        Map<String, Object> params = new HashMap<>();

        params.put("appid", 2);
        params.put("token", token);
        params.put("userid", userInfo.getUserid());
        params.put("expid", id);
        params.put("type", type);

        ClassModelFactory.getInstance(mContext).getinteraction(params, new OnResultListener() {
            @Override
            public void onSuccess(int status, Object response) {

                hideLoading();

                if (response != null) {
                    VideoStudyBean data = (VideoStudyBean) response;

                    if (data.count.equals("0")) {
                        intent = new Intent(mContext, ReadActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        intent.putExtra("inid", inid);

                        intent.putExtra("speakid", data.speakid);

                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, PlayListActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        intent.putExtra("inid", "" + inid);

                        intent.putExtra("speakid", data.speakid);
                        startActivity(intent);
                    }


                }

            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                finish();
            }
        });


    }


    /**
     * Trial variant. It opens the trial reading screen with the id from the response rather than
     * the argument, and the activity's own type and inid.
     */
    private void obtainDataTrial(String id) {


        Map<String, Object> params = new HashMap<>();

        params.put("appid", 2);
        params.put("token", token);
        params.put("userid", userInfo.getUserid());
        params.put("id", id);

        ClassModelFactory.getInstance(mContext).getinteractionTrial(params, new OnResultListener() {
            @Override
            public void onSuccess(int status, Object response) {

                hideLoading();

                if (response != null) {
                    VideoStudyBean data = (VideoStudyBean) response;


                    intent = new Intent(mContext, ReadTrialActivity.class);
                    intent.putExtra("id", data.id);
                    intent.putExtra("type", type);
                    intent.putExtra("inid", inid);

                    intent.putExtra("speakid", data.speakid);

                    startActivity(intent);


                }

            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                finish();
            }
        });


    }



    /**
     * Back, share and right-title clicks. The back icon follows the same history rules as the
     * hardware back key in onKeyDown.
     */
    @OnClick({R.id.back_iv, R.id.share_iv,R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:

                if (webView.canGoBack()) {


                    // Looks at the entry just before the current one. Whether that entry is the
                    // starting hrefUrl decides between going back inside the WebView and closing
                    // the screen.
                    WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();

                    int currentIndex = mWebBackForwardList.getCurrentIndex();
                    if (currentIndex > 0) {
                        String url = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();



                        // Previous page is not the start URL. On an addresses page, or when
                        // hrefUrl contains the previous URL, the screen closes; otherwise the
                        // WebView goes back.
                        if (!url.equals(hrefUrl)) {


                            if(webView.getUrl().startsWith(Urls.BaseHtmlUrl + "h5/addresses")||hrefUrl.contains(url))
                            {
                                if (request_code !=-1) {
                                    Intent intent = new Intent(this, HomeActivity.class);
                                    setResult(RESULT_OK,intent);
                                }


                                finish();
                            }else {
                                webView.goBack();
                            }

                        }else {

                            // Previous page is the start URL. Address or order pages step back one
                            // page, and anything else closes the screen. The "h5/address" prefix
                            // also matches "h5/addresses" URLs.
                            String url0 =  webView.getUrl();

                            if ( url0.startsWith(Urls.BaseHtmlUrl + "h5/address") || url0.startsWith(Urls.BaseHtmlUrl + "h5/order")) {
                                webView.goBack();
                            } else {

                                if (request_code !=-1) {
                                    Intent intent = new Intent(this, HomeActivity.class);
                                    setResult(RESULT_OK,intent);
                                }

                                finish();
                            }
                        }
                    }

                } else {


                    // No web history: the screen closes, after setting RESULT_OK when the caller
                    // passed a request code.
                    if (request_code !=-1) {
                        Intent intent = new Intent(this, HomeActivity.class);
                        setResult(RESULT_OK,intent);

                    }


                    finish();


                }


                break;
            case R.id.right_tv:
                if(!NetworkUtil.isNetworkAvailable(mContext))
                {
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }else{
                    no_network.setVisibility(View.GONE);
                }
                // The right-hand title text only asks the page to run its own shareShow()
                // function.
                webView.loadUrl("javascript:shareShow()");

                break;

            case R.id.share_iv:
                if(!NetworkUtil.isNetworkAvailable(mContext))
                {
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }else{
                    no_network.setVisibility(View.GONE);
                }
                // Sharing requires a stored user. Without one, the login screen is opened with
                // isReurnToStart set to "1" and nothing is shared.
                if(SPUtil.getObject(mContext, "user")==null)
                {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("isReurnToStart","1");
                    mContext.startActivity(intent);

                }else{
                    showShareLogic();
                }

                break;

            default:
                break;
        }
    }

    /**
     * The first request in this activity waits one second through runnableCapturePic before
     * opening the board, and both branches of the action type test use the same delay. Later
     * requests open the board at once.
     */
    public void showShareLogic(){

        if (!isPopUpShare) {
            isPopUpShare = true;
            if (actionTypePara != null && actionTypePara.equals("experience-report")) {
                handler.postDelayed(runnableCapturePic, 1000);
            } else {
                handler.postDelayed(runnableCapturePic, 1000);
            }
        } else {
            viewShareDialog();
        }
    }


    /**
     * Started by the handler for message 1. onPostExecute repeats the image click wiring on the UI
     * thread after doInBackground has run the same runnable.
     */
    public class WebViewAsyncTask extends AsyncTask<Object,Integer,Object>
    {

        @Override
        protected Object doInBackground(Object... arg0) {
            runnable.run();
            return null; // 返回值传递至onPostExecute()函数
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if(webView!=null) {

                webView.getSettings().setJavaScriptEnabled(true);
                if(!type.equals("-1"))
                {
                    addImageListClickListener(webView);
                }else {
                    if(webView.getUrl().toLowerCase().contains("/subscribe/"))
                    {
                        addImageListClickListener(webView);
                    }
                }
            }
        }
    }


    /**
     * Uploads only the first picked photo as a multipart form on a worker thread. If the file is
     * missing, nothing is sent and no callback fires.
     */
    private void uploadPhotoPic(String cid, final List<PhotoInfo> resultList) {

        new Thread(new Runnable() {

            public void run() {
                UserInfo userInfo = UserUtil.getUserInfo(mContext);
                HashMap<String, Object> params = new HashMap<String, Object>();
                HttpClientUtil util = new HttpClientUtil();
                HttpClientUtil.MultipartForm form = util.new MultipartForm();

                // The upload URL is base + path with every space removed.
                String url = new StringBuffer().append(Urls.BaseUrl).append(Urls.uploadpicUrl).toString().replace(" ","");
                form.setAction(url);
                File file = new File(resultList.get(0).getPhotoPath());
                if (file.exists()) {
                    form.addFileField("image", file);
                    form.addNormalField("appid", "2");

                    form.addNormalField("token", UserUtil.getToken(WebViewReportActivity.this.mContext));
                    form.addNormalField("cid", cid);
                    if (userInfo != null) {
                        form.addNormalField("userid", userInfo.getUserid());
                    }

                    HttpClientUtil.submitForm(form, new OnResultListener() {

                        @Override
                        public void onSuccess(int status, Object response) {

                            String resultStr = response.toString();
                            LogUtil.e("===compose==result=======" + resultStr);
                            JSONObject jsonObject;
                            try {
                                // Only code 0 is acted on. Example: {"code":0,"data":{"path":"p"}}
                                // makes the page run window.camera('p'). Other codes and JSON
                                // errors leave the page untouched.
                                jsonObject = new JSONObject(resultStr);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (code == 0) {
                                    JSONObject Data = jsonObject.getJSONObject("data");
                                    String url = Data.getString("path");
                                    String cmd = "javascript:window.camera('" + url + "');";
                                    //调用方法并且传入数值
                                    webView.loadUrl(cmd);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Action sheet with gallery at index 0 and camera at index 1. Both paths feed
     * mOnHanlderResultCallbackPic and therefore the upload to the page.
     */
    public void openGetPicDialog()
    {

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("相册", "拍照")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallbackPic);
                        break;
                    case 1:
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallbackPic);
                        break;
                    default:
                        break;
                }
            }
        })
                .show();

    }

    /**
     * Uploads a non-empty selection under uploadId. Any exception is swallowed, and an empty list
     * or a picker failure does nothing.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackPic = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {

            if (resultList != null&&resultList.size()>0) {

                try {
                    uploadPhotoPic(uploadId, resultList);


                } catch (Exception e) {
                }


            }


        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };


    /**
     * Compresses the first picked photo through FileUtils, saves it, and on the UI thread puts it
     * to storage under "images/" plus the saved file name. A toast is shown when the file is
     * missing or saving fails.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            if (resultList != null && resultList.size() > 0) {

                Bitmap bitmap = FileUtils.getimage(resultList.get(0).getPhotoPath());
                FileUtils.savePhoto(WebViewReportActivity.this.mContext, bitmap, new FileUtils.SaveResultCallback() {
                            @Override
                            public void onSavedSuccess(final String path) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        File file = new File(path);
                                        if (file.exists()) {
                                            ossService.asyncPutImage("images/" + file.getName(), path);

                                        } else {
                                            ToastUtil.getInstanc(mContext).showToast("图片不存在");
                                        }

                                    }


                                });
                            }

                            @Override
                            public void onSavedFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();

                                    }


                                });

                            }
                        }

                );
            }
        }


        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };


    //分享结果回调
    private static class CustomShareListener implements UMShareListener {
        private Context context;

        private CustomShareListener(Context context){
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // The favourite target is matched by enum name. Every other platform not in the
            // excluded list gets a success toast.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(this.context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                if( platform!=SHARE_MEDIA.MORE&& platform!=SHARE_MEDIA.SMS
                        &&platform!=SHARE_MEDIA.EMAIL&&platform!=SHARE_MEDIA.FLICKR
                        &&platform!=SHARE_MEDIA.FOURSQUARE&&platform!=SHARE_MEDIA.TUMBLR
                        &&platform!=SHARE_MEDIA.POCKET&&platform!=SHARE_MEDIA.PINTEREST

                        &&platform!=SHARE_MEDIA.INSTAGRAM&&platform!=SHARE_MEDIA.GOOGLEPLUS
                        &&platform!=SHARE_MEDIA.YNOTE&&platform!=SHARE_MEDIA.EVERNOTE){
                    Toast.makeText(this.context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share====="+t.toString());
            // Failures are always logged. The toast is skipped for the same platforms excluded in
            // onResult.
            if( platform!=SHARE_MEDIA.MORE&& platform!=SHARE_MEDIA.SMS
                    &&platform!=SHARE_MEDIA.EMAIL&&platform!=SHARE_MEDIA.FLICKR
                    &&platform!=SHARE_MEDIA.FOURSQUARE&&platform!=SHARE_MEDIA.TUMBLR
                    &&platform!=SHARE_MEDIA.POCKET&&platform!=SHARE_MEDIA.PINTEREST

                    &&platform!=SHARE_MEDIA.INSTAGRAM&&platform!=SHARE_MEDIA.GOOGLEPLUS
                    &&platform!=SHARE_MEDIA.YNOTE&&platform!=SHARE_MEDIA.EVERNOTE){
                Toast.makeText( this.context,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel always logs an analytics event and shows a toast, whatever the platform.
            MobclickAgent.onEvent(this.context, "6004");

            Toast.makeText(this.context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    private UMShareListener mShareListener;
    /**
     * Logs the same platform events as the board callback, then shares the cover as an image, only
     * for covers starting with http. Any other cover shares nothing. isSharing is set once the
     * bitmap is ready, so onRestart can notify the page.
     */
    private void share(SHARE_MEDIA platform) {
        if(platform== SHARE_MEDIA.WEIXIN)
        {
            MobclickAgent.onEvent(this.mContext, "6002");
        }else {
            MobclickAgent.onEvent(this.mContext, "6003");
        }

        if(cover != null && (cover.startsWith("http")||cover.startsWith("https"))) {

            Glide.with(this)
                    .load(getShareUrl(cover))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            UMImage image = new UMImage(WebViewReportActivity.this.mContext, resource);
                            image.setThumb(image);
                            isSharing = true;

                            new ShareAction(WebViewReportActivity.this.mContext).withMedia(image).setPlatform(platform)
                                    .setCallback(mShareListener).share();
                        }
                    });

        }
    }

    /**
     * Runs before onResume on return from another app. A share still marked in progress tells the
     * page through window.shared(), and the flag is cleared so it fires only once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        android.util.Log.i("TAG","onRestart");
        android.util.Log.e("test01","3");
        if(isSharing)
        {
            android.util.Log.e("test01","4");
            webView.loadUrl("javascript:window.shared();");
            isSharing = false;
        }

    }

    private boolean isResume;

    /**
     * Created during construction on the main thread, so it posts to the main looper. Message 1
     * starts a new WebViewAsyncTask, and the same handler runs the delayed runnables.
     */
    Handler handler=new Handler(){

        public void handleMessage(Message message) {
            super.handleMessage(message);
            if(message.what==1)
            {

                webviewAsyncTask = new WebViewAsyncTask();
                webviewAsyncTask.execute();

            }
        }

    };



    /**
     * Wires image clicks when type is not "-1". For type "-1" it does so only when the current
     * URL, lowercased, contains "/subscribe/". Example: type "-1" and ".../Subscribe/9" matches.
     * type must be non-null.
     */
    Runnable runnable=new Runnable(){
        public void run() {

            if(webView!=null) {

                webView.getSettings().setJavaScriptEnabled(true);
                if(!type.equals("-1"))
                {
                    addImageListClickListener(webView);
                }else {
                    if(webView.getUrl().toLowerCase().contains("/subscribe/"))
                    {
                        addImageListClickListener(webView);
                    }
                }
            }
        }};

    /**
     * Removed from the handler in onDestroy together with runnable.
     */
    Runnable runnableGoWX=new Runnable(){
        public void run() {
            AppUtils.getWechatApi(mContext);
        }};

    /**
     * Opens the board without indicator or title. It then marks later board clicks as screenshot
     * shares, re-arms the experience-poster link by clearing isClickBanner, and shows the share
     * icon.
     */
    public void viewShareDialog(){

        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setTitleText(null);
        mShareAction.open(config);


        shareImage = true;
        isClickBanner = false;
        share_iv.setVisibility(View.VISIBLE);

    }


    /**
     * Puts a click handler on every img that passes only its own src to the "imagelistener" bridge
     * registered in LoadWebView.
     */
    public void addImageClickListener(WebView webView) {   //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +

                "for(var i=0;i<objs.length;i++)  " +

                "{    objs[i].onclick=function()      " +
                "{          "+
                "window.imagelistener.openImage(this.src);      "+
                "}  }" +

                "})()");
    }

    /**
     * Joins every img src with ";" and attaches clicks only to images without an a ancestor,
     * passing the clicked src and the full list. Example: images a, b, c with b inside a link give
     * "a;b;c", and only a and c open the viewer. getParentNode climbs until a node with no parent,
     * then returns '0'.
     */
    public void addImageListClickListener(WebView webView) {   //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");  var urls=\"\";" +
                "for(var i=0;i<objs.length;i++)  " +
                "{urls = urls+objs[i].src+\";\";" +
                "}" +
                "urls=urls.substring(0,urls.length-1);"+
                "for(var i=0;i<objs.length;i++)  " +
                "{  " +
                "if(getParentNode(objs[i]) == '0') " +
                "  {      objs[i].onclick=function()        {         window.imagelistener.openImage(this.src,urls);        }      }  }" +
                "function getParentNode(node){    " +
                "if (node.parentNode != null && node.parentNode != 'undefined') {            " +
                "if (node.parentNode.tagName == 'a' || node.parentNode.tagName == 'A') {                " +
                "return '1';            } else {               " +
                "return getParentNode(node.parentNode);            " +
                "}        } else {            return '0';        }       }" +
                "})()");
    }

    /**
     * Calls the page's onHide hook. It is called from onPause.
     */
    public void addHiddenClickListener(){
        webView.loadUrl("javascript:window.onHide();");
    }

    public void addPlayClickListener(){
        webView.loadUrl("javascript:window.onShow();");
    }



    /**
     * Key code 4 is the back key. Its handling matches the back icon, returning true when the
     * press was handled. When history exists but the current index is 0, it falls through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode()== 4) {

            if (webView.canGoBack()) {

                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();

                int currentIndex = mWebBackForwardList.getCurrentIndex();
                if (currentIndex > 0) {
                    String url = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();




                    // Same decision as the back icon: leave on addresses pages or when hrefUrl
                    // contains the previous URL, otherwise go back in history.
                    if (!url.equals(hrefUrl)) {

                        if ( webView.getUrl().startsWith(Urls.BaseHtmlUrl + "h5/addresses")|| hrefUrl.contains(url)) {

                            if (request_code !=-1) {
                                Intent intent = new Intent(this, HomeActivity.class);
                                setResult(RESULT_OK,intent);
                            }


                            finish();
                            return true;
                        } else {
                            webView.goBack();
                            return true;
                        }
                    }else {

                        // Previous entry is the start URL, so only address and order pages stay
                        // inside the WebView.
                        String url0 = webView.getUrl();
                         if (url0.startsWith(Urls.BaseHtmlUrl + "h5/address") || url0.startsWith(Urls.BaseHtmlUrl + "h5/order")) {
                            webView.goBack();

                            return true;

                        } else {
                            if (request_code !=-1) {
                                Intent intent = new Intent(this, HomeActivity.class);
                                setResult(RESULT_OK,intent);
                            }

                            finish();

                            return true;
                        }



                    }


                }

            }else {
                if (request_code !=-1) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    setResult(RESULT_OK,intent);
                }

                finish();
                return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Keeps every navigation in this WebView. Offline navigations are swallowed and the offline
     * view is shown. The host is read before the scheme checks, so a playplus link must carry a
     * host.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(!NetworkUtil.isNetworkAvailable(mContext))
            {
                no_network.setVisibility(View.VISIBLE);
                return true;
            }else{
                no_network.setVisibility(View.GONE);
            }

            LogUtil.e("test001","Load url="+url);

            String url_host =Uri.parse(url).getHost();

            // Customer and experiments links are consumed with no action, and the experiments
            // match ignores case.
            if(url.startsWith("playplus://customer")||url.toLowerCase().startsWith("playplus://experiments"))
            {
                return true;
            }
           // Any other playplus link is consumed. Only host "experience-poster" starts sharing,
           // and only once until viewShareDialog clears isClickBanner.
           if(url.startsWith("playplus"))
           {

                   if(url_host.equals("experience-poster"))
                   {
                       if(isClickBanner)
                       {
                            return true;
                       }
                       isClickBanner = true;
                       showShareLogic();
                   }
                   return true;

           }

            // Ordinary URLs are loaded again in the same view, and returning true keeps the
            // platform from opening them elsewhere.
            view.loadUrl(url);
            return true;
        }

        // Certificate errors cancel the load, so a page with an invalid certificate does not
        // appear.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(webView, url, bitmap);
        }

        // After each load: hide the loading view, derive the title, apply the share icon rules,
        // then schedule image wiring and a forced share icon.
        @Override
        public void onPageFinished(final WebView webView, String url) {

                webView.getSettings().setJavaScriptEnabled(true);

            super.onPageFinished(webView, url);

            hideLoading();


            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();




            // Pages under one fixed external chat address keep whatever title the bar already
            // shows.
            if(!webView.getUrl().startsWith("https://www.sobot.com/chat/h5/index.html")) {//网页标题栏
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    String backPageUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                    // Title lookup order: the document title, then the current URL's title
                    // parameter, then shareUrl's title parameter. A value starting with http is
                    // never shown, because a page without a title can report its URL.
                    if (!backPageUrl.equals(hrefUrl)) {
                        String title0 = webView.getTitle();
                        if (title0 == null || title0.trim().equals("")) {
                            Uri uri = Uri.parse(webView.getUrl());
                            title0 = uri.getQueryParameter("title");


                            if (title0 == null || title0.trim().equals("")) {
                                if(shareUrl!=null)
                                {
                                    uri = Uri.parse(shareUrl);
                                    title0 = uri.getQueryParameter("title");

                                }

                            }
                        }

                        if (title0 != null && !title0.toLowerCase().startsWith("http") && !title0.toLowerCase().startsWith("https")) {
                            title_tv.setText(title0);

                        }
                        // The test holds for every value, including null, so the one-second retry
                        // is always posted. It repeats the lookup and updates the bar if a usable
                        // title exists by then.
                        if (title0 == null || title0.toLowerCase().startsWith("http") || !title0.toLowerCase().startsWith("https")) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            String title0 = webView.getTitle();
                                            if (title0 == null || title0.trim().equals("")) {
                                                Uri uri = Uri.parse(webView.getUrl());
                                                title0 = uri.getQueryParameter("title");


                                                if (title0 == null || title0.trim().equals("")) {
                                                    if(shareUrl!=null)
                                                    {
                                                        uri = Uri.parse(shareUrl);
                                                        title0 = uri.getQueryParameter("title");

                                                    }

                                                }
                                            }

                                            if (title0 != null && !title0.toLowerCase().startsWith("http") && !title0.toLowerCase().startsWith("https")) {
                                                title_tv.setText(title0);

                                            }

                                        }
                                    });
                                }
                            }, 1000);//延迟1s
                        }
                    } else {
                        // Back at the start URL's next page, only address pages with a non-blank
                        // title update the bar.
                        String title0 = webView.getTitle();
                        if (webView.getUrl().startsWith(Urls.BaseHtmlUrl + "h5/address") && title0 != null && !title0.trim().equals("")) {
                            title_tv.setText(title0);
                        }
                    }
                } else {

                    // On the first history entry, a non-blank Intent title wins. Otherwise the
                    // same lookup and retry as above are used.
                    if (title != null && !title.trim().equals("")) {
                        title_tv.setText(title);
                    } else {

                        String title0 = webView.getTitle();
                        if (title0 == null || title0.trim().equals("")) {
                            Uri uri = Uri.parse(webView.getUrl());
                            title0 = uri.getQueryParameter("title");

                            if (title0 == null || title0.trim().equals("")) {
                                if(shareUrl!=null)
                                {
                                    uri = Uri.parse(shareUrl);
                                    title0 = uri.getQueryParameter("title");

                                }
                            }
                        }

                        if (title0 != null && !title0.toLowerCase().startsWith("http") && !title0.toLowerCase().startsWith("https")) {
                            title_tv.setText(title0);

                        }
                        if (title0 == null || title0.toLowerCase().startsWith("http") || !title0.toLowerCase().startsWith("https")) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            String title0 = webView.getTitle();
                                            if (title0 == null || title0.trim().equals("")) {
                                                Uri uri = Uri.parse(webView.getUrl());
                                                title0 = uri.getQueryParameter("title");

                                                if (title0 == null || title0.trim().equals("")) {
                                                    if(shareUrl!=null)
                                                    {
                                                        uri = Uri.parse(shareUrl);
                                                        title0 = uri.getQueryParameter("title");

                                                    }

                                                }
                                            }

                                            if (title0 != null && !title0.toLowerCase().startsWith("http") && !title0.toLowerCase().startsWith("https")) {
                                                title_tv.setText(title0);

                                            }

                                        }
                                    });
                                }
                            }, 1000);//延迟1s
                        }

                    }
                }
            }

            String url0 = webView.getUrl();

            // A URL containing "share" shows the icon unless it also contains "course/student".
            // Any other URL shows it only for banner articles. hideShareFlag blocks both cases.
            if (url0 != null && url0.indexOf("share")!=-1 ) {
                boolean judge = url0.contains("course/student");
                if(!judge)
                {
                    if (hideShareFlag == null) {
                        share_iv.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                if(bannerArticleType!=null)
                {
                    if (hideShareFlag == null) {
                        share_iv.setVisibility(View.VISIBLE);
                    }
                }
            }

            loading_layout.setVisibility(View.GONE);

            // Waits one second before wiring image clicks, through the same runnable that
            // onDestroy removes.
            if(isLoadPic) {
                handler.postDelayed(runnable, 1000);
            }

            // Two seconds after every load the share icon is made visible, without checking
            // hideShareFlag or the URL rules above.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            share_iv.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 2000);
        }
    };

    /**
     * Target of showShareLogic's first delayed post. It opens the share board on the UI thread.
     */
    Runnable runnableCapturePic=new Runnable(){
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewShareDialog();
                }
            });

        }};

    public boolean isShareProductList;

    public String showVideoShare;

    public boolean isClickBanner;

    /**
     * Last task started by the handler. onDestroy drops the reference.
     */
    WebViewAsyncTask webviewAsyncTask;


    /**
     * JavaScript is switched on again at every progress step, in the same way as the page start
     * and finish callbacks.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webView.getSettings().setJavaScriptEnabled(true);

            super.onProgressChanged(view, newProgress);
        }

        public void addImageClickListener(WebView webView) {   //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "alert(objs.length);"+
                    "for(var i=0;i<objs.length;i++)  " +
                    "{    objs[i].onclick=function()      " +
                    "{          "+
                    "alert(this.src);window.imagelistener.openImage(this.src);      "+
                    "}  }" +
                    "})()");
        }


        // Returning true tells the WebView the request is handled here, and no file chooser is
        // opened.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            return true;
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        }
    };

    /**
     * Read from the "isLoadPic" extra with a default of true.
     */
    public boolean isLoadPic;

    /**
     * Only whether this is null matters: a non-null value keeps the share icon rules from showing
     * it and makes link shares call window.shared().
     */
    public String hideShareFlag;

    public String shareTitle;

    /**
     * Link used for a web share when present. Its title query parameter is also the last fallback
     * for the bar title.
     */
    public String shareUrl;

    private boolean isSettingTitle = false;

    /**
     * Share description. A single space is used when it is null or blank.
     */
    public String summary;

    /**
     * "1" marks a banner article share, which uses the bean's id, title and summary. Any non-null
     * value lets onPageFinished show the share icon.
     */
    public String bannerArticleType;

    private ContentBean bean;

    public String imgUrl;

    private String inid;

    /**
     * Passed to the JavaScript bridge when LoadWebView registers it.
     */
    private String[] imageUrls;

    /**
     * When present, and no screenshot or video mode applies, the board shares the cover image
     * instead of a link.
     */
    public String showPicFlag;

    public boolean isWebchatlineShared;

    public String videoShareId;


    /**
     * Screenshot taken on the first image share and reused after that. onDestroy recycles it.
     */
    public Bitmap shareBitmap;

    /**
     * Set to true by viewShareDialog and never cleared, so the screenshot mode lasts for the rest
     * of the activity.
     */
    public boolean shareImage;


}
