/*
 * Hosts a full-screen web page, either inline article HTML from a ContentBean when the "type"
 * extra is "1" or a remote URL from the "hrefUrl" extra, and acts as the native side of that page.
 * mapUI reads the launch extras into fields, configures the WebView, share board, photo picker and
 * OSS upload, and then calls LoadWebView. Every navigation passes through the WebViewClient: URLs
 * with the "playplus" scheme are handled by host name, which opens other screens, copies text,
 * captures page regions as images or stores share data, and other URLs load in place. Fields
 * filled from extras or from scheme parameters, such as cover, summary, shareUrl, share_cover and
 * the capture rectangle, are read later by the share board callback, shareScreenPic and share.
 * Lifecycle callbacks call back into page script (onShow, onHide, shared, reflesh) and reload with
 * login credentials after a login round trip.
 */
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
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssService;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.UserUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.common.callback.OssCallback;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.other.MJavascriptInterface;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.activitys.OrderActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.CourseDetailActivity;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.purchased.activitys.ExperimentVideoActivity;
import cn.zensaren.playplus.purchased.activitys.PlayListActivity;
import cn.zensaren.playplus.purchased.activitys.ReadActivity;
import cn.zensaren.playplus.purchased.activitys.ReadTrialActivity;
import cn.zensaren.playplus.purchased.activitys.StartOrEndTrialCourseActivity;
import cn.zensaren.playplus.purchased.activitys.StudyAskActivity;
import cn.zensaren.playplus.purchased.activitys.StudyVideoForUrlActivity;
import cn.zensaren.playplus.purchased.activitys.WorksListActivity;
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
import cn.zensaren.playplus.utils.StringUtils;
import cn.zensaren.playplus.utils.ToastUtils;
import cn.zensaren.playplus.widget.MyWebView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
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
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * The lint suppression covers the JavaScript enabling done in initWebViewSettings and again in
 * several page and progress callbacks.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {


    /**
     * Runs enableSlowWholeDocumentDraw before super.onCreate because the platform only honours it
     * before any WebView exists; with it, drawing the view can cover the whole document rather
     * than only the visible part, which the view-to-bitmap captures below depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.no_network)
    View no_network;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.rlCoverShow)
    LinearLayout rlCoverShow;
    @BindView(R.id.rlImgContainer)
    RelativeLayout rlImgContainer;
    @BindView(R.id.ivCoverShow)
    ImageView ivCoverShow;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.wechat_tv)
    TextView wechat_tv;
    @BindView(R.id.wechat_line_tv)
    TextView wechat_line_tv;

    /**
     * Looked up by id in mapUI instead of through BindView, and must be set before
     * initWebViewSettings and LoadWebView run.
     */
    MyWebView webView;
    private String hrefUrl = "";
    private String token;
    /**
     * Only read for inline HTML (type "1") and for banner articles whose banner_article_type is
     * "1"; both paths dereference it, so those launches must pass a "content" extra.
     */
    private ContentBean bean;
    /**
     * "1" selects inline HTML in LoadWebView; "-1" limits the delayed image-click injection to
     * pages whose URL contains "/subscribe/".
     */
    private String type;
    private String title = "";
    private UserInfo userInfo;
    private String id = "";
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    /**
     * Set when a share that the page must hear about begins; onRestart runs before onResume, so
     * onRestart still sees it, calls window.shared() once more and clears it, and onResume clears
     * it as well.
     */
    private boolean isSharing;
    /**
     * Static, so it is shared by every instance; onResume calls window.reflesh() once when it is
     * set and then resets it.
     */
    public static boolean isShareRefresh;
    public String cover;
    public String summary;
    /**
     * Static flag set just before the login screen opens; whichever instance resumes next appends
     * credentials to hrefUrl and replaces the current page.
     */
    public static boolean isReloadfresh;
    public String shareUrl;
    public boolean isShareVideo;
    public String videoShareId;
    /**
     * -1 means the caller expects no result; any other value makes the back handlers call
     * setResult(RESULT_OK) before finishing.
     */
    public int request_code = -1;
    public String bannerArticleType;
    public boolean isShareProductList;
    public String shareTitle;
    private Intent intent;
    /**
     * Defaults to true from the extra; when true, onPageFinished posts the image-click injection
     * one second after every page load.
     */
    public boolean isLoadPic;
    /**
     * Re-entry guard for several scheme hosts: while it is true those branches return at once
     * without acting; viewShareDialog and the obtainData callbacks reset it.
     */
    public boolean isClickBanner;
    /**
     * Once true, picking a platform on the share board shares a cropped screenshot through
     * shareScreenPic instead of a link.
     */
    public boolean shareImage;
    private OSS oss;
    private OssService ossService;
    public String savePicId;
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    private boolean isResume;
    public String showVideoShare;
    public String hideShareFlag;
    public String showPicFlag;
    public String imgUrl;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    public String actionTypePara;
    public String uploadId;
    private String inid;
    public String contentId;
    public String oid;
    public String share_cover;
    /**
     * Image URLs pulled from the inline article HTML and handed to MJavascriptInterface; it stays
     * null for remote pages.
     */
    private String[] imageUrls;
    /**
     * Set when a WeChat pay URL is handed to another app, so that onResume shows the
     * payment-status dialog; it is saved in instance state so it survives recreation.
     */
    private boolean isWechatDirect = false;
    /**
     * Taps on the WeChat buttons are ignored while this or isWebchatlineShared is true; share
     * clears both only on its share_cover path.
     */
    public boolean isWebchatShared;
    /**
     * Cover image loaded by the "shareinfo" host; while it and share_cover are non-null, the share
     * icon and the imageless "share" host show the cover overlay instead of the share board.
     */
    public Bitmap shareCoverBitmap;
    public boolean isWebchatlineShared = false;
    public String share_cover_show;
    /**
     * Cached capture of the page; once set, shareScreenPic shares it as is and ignores any newer
     * rectangle, and onDestroy recycles it.
     */
    public Bitmap shareBitmap;
    private boolean isSettingTitle;
    /**
     * currentWidth, currentHeight, currentX and currentY form the crop rectangle in device pixels,
     * each a page (CSS) value multiplied by currentdpr; with dpr 3 and width 120 the crop is 360
     * px wide.
     */
    int currentWidth;
    int currentHeight;
    int currentX;
    int currentY;
    float currentdpr;
    /**
     * The first "experience-poster" request opens the share board after a delay; later ones open
     * it at once.
     */
    public boolean isPopUpShare = false;
    /**
     * Only assigned from the handler on message 1 and cleared in onDestroy.
     */
    WebViewAsyncTask webviewAsyncTask;


    @Override
    public void configureUI() {

    }

    /**
     * Order matters here: settings and clients are attached before any load, extras are read
     * before the share-icon check uses them, and LoadWebView runs last, after the share, photo
     * picker and OSS setup it may rely on.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void mapUI(View view) {
        title_tv.setText("");
        webView = view.findViewById(R.id.webView);
        // Token and user are read once here and reused when building URLs and request maps later;
        // userInfo is null when nobody is logged in, and several branches below dereference it.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        initWebViewSettings();

        hrefUrl = getIntent().getStringExtra("hrefUrl");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // contentId keeps the launch id for getOrderInfo, which appends it to the trial-end
        // purchase URL.
        contentId = id;
        if (getIntent().getSerializableExtra("content") != null) {
            bean = (ContentBean) getIntent().getSerializableExtra("content");
        }
        videoShareId = getIntent().getStringExtra("share_video_id");
        isShareVideo = getIntent().getBooleanExtra("share_video", false);
        summary = getIntent().getStringExtra("summary");
        request_code = getIntent().getIntExtra("request_code", -1);
        cover = getIntent().getStringExtra("cover");

        // Preloading the cover into Glide's source cache lets the later share paths load the same
        // URL without waiting on the network.
        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
            Glide.with(this).load(cover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
        bannerArticleType = getIntent().getStringExtra("banner_article_type");
        isShareProductList = getIntent().getBooleanExtra("product_list", false);
        hideShareFlag = getIntent().getStringExtra("hideShareFlag");
        showPicFlag = getIntent().getStringExtra("showPicFlag");
        // The share icon appears when the start URL contains "share" or a "share" extra was
        // passed, unless a hideShareFlag extra is present, in which case its visibility is left
        // untouched.
        if (hrefUrl != null && hrefUrl.indexOf("share") != -1) {
            if (hideShareFlag == null) {
                share_iv.setVisibility(View.VISIBLE);
            }
        } else {
            if (getIntent().getStringExtra("share") != null) {
                if (hideShareFlag == null) {
                    share_iv.setVisibility(View.VISIBLE);
                }
            } else {
                share_iv.setVisibility(View.GONE);
            }
        }

        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        isLoadPic = getIntent().getBooleanExtra("isLoadPic", true);
        showVideoShare = getIntent().getStringExtra("showVideoShare");
        actionTypePara = getIntent().getStringExtra("actionType");
        // One listener instance is shared by every ShareAction this screen starts, so all shares
        // give the same toasts and events.
        mShareListener = new WebViewActivity.CustomShareListener(mContext);
        // The board offers only WeChat chat and Moments; its click callback decides what to share
        // from the current flags and fields at the moment of the click.
        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            MobclickAgent.onEvent(mContext, "6002");
                        } else {
                            MobclickAgent.onEvent(mContext, "6003");
                        }

                        String id = null;
                        // The id comes from the current page URL's contentId parameter, then its
                        // id parameter, then the launch id; if parsing fails, for example on a
                        // null URL, it falls back to the bean id for banner articles and otherwise
                        // stays null.
                        try {
                            Uri uri = Uri.parse(webView.getUrl());
                            if (uri.getQueryParameter("contentId") != null) {
                                id = uri.getQueryParameter("contentId");
                            } else {
                                if (uri.getQueryParameter("id") != null) {
                                    id = uri.getQueryParameter("id");
                                } else {
                                    id = WebViewActivity.this.id;
                                }
                            }
                        } catch (Exception e) {
                            if (bannerArticleType != null && bannerArticleType.equals("1")) {
                                id = bean.getId();
                            }

                        }
                        // Branch order: a video list link when share_video was set; otherwise a
                        // screenshot once shareImage is true; otherwise the cover as a picture
                        // when showPicFlag was passed; otherwise a web link.
                        if (!isShareVideo) {
                            if (shareImage) {
                                shareScreenPic(share_media);
                            } else {
                                if (showPicFlag != null) {
                                    if(!isWebchatlineShared) {
                                    // 分享的是图片
                                    isWebchatlineShared = true;
                                    // getShareUrl turns a cover that is not an http URL into an
                                    // OSS file URL; the bitmap arrives asynchronously in
                                    // onResourceReady, and only then is the image share started.
                                    Glide.with(WebViewActivity.this).load(getShareUrl(cover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            UMImage image = new UMImage(WebViewActivity.this, resource);
                                            image.setThumb(image);
                                            new ShareAction(WebViewActivity.this).withMedia(image).setPlatform(share_media).setCallback(mShareListener).share();
                                        }
                                    });
                                    isWebchatlineShared = false;
                                    }
                                } else {
                                    UMWeb web=null;
                                    if (shareUrl!=null) {
                                        web = new UMWeb(shareUrl);
                                        web.setTitle(shareTitle);
                                        // A missing or blank summary becomes a single space, so
                                        // the description sent is never empty.
                                        String desc = summary != null && !summary.trim().equals("") ? summary.trim() : " ";
                                        web.setDescription(desc);

                                    } else {
                                        // Without an explicit shareUrl the link is the base share
                                        // path plus the resolved id; banner articles of type "1"
                                        // and product lists swap in their own paths and texts, and
                                        // every other case keeps fixed promotional texts.
                                        web = new UMWeb(Urls.BaseHtmlUrl + Urls.shareUrl + id);
                                        if (bannerArticleType != null && bannerArticleType.equals("1")) {
                                            web = new UMWeb(Urls.BaseHtmlUrl + Urls.shareAticleUrl + id);

                                            web.setTitle(bean.getTitle());
                                            String desc = bean.getSummary() != null && !bean.getSummary().trim().equals("") ? bean.getSummary().trim() : " ";
                                            web.setDescription(desc);
                                        } else if (isShareProductList) {
                                            web = new UMWeb(Urls.BaseHtmlUrl + Urls.shareAticlesUrl + id);

                                            web.setTitle(title);
                                            String desc = summary != null && !summary.trim().equals("") ? summary.trim() : " ";
                                            web.setDescription(desc);
                                        } else {
                                            web.setTitle("我发现了一套超级有趣的盒子");//标题
                                            web.setDescription("里面有好多有趣的动手实验,还有大量精彩线上视频,再不下手就抢光咯");//描述
                                        }

                                    }
                                    // The thumbnail is only set for a non-blank cover; with cover
                                    // null or blank the link is shared without one.
                                    if (cover != null && !cover.trim().equals("")) {
                                        web.setThumb(new UMImage(WebViewActivity.this, getShareUrl(cover)));
                                    }
                                    new ShareAction(mContext).withMedia(web)
                                            .setPlatform(share_media)
                                            .setCallback(mShareListener)
                                            .share();

                                    // With hideShareFlag the page is told through window.shared()
                                    // right away and isSharing makes onRestart repeat the call
                                    // when the user comes back from WeChat.
                                    if (hideShareFlag != null) {
                                        isSharing = true;
                                        webView.loadUrl("javascript:window.shared();");
                                    }
                                }
                            }
                        } else {
                            // 分享的是音频视频列表
                            com.czt.mp3recorder.Log.e("test001", Urls.BaseHtmlUrl+Urls.xiaoeshareVideoListUrl+videoShareId+"&title="+title);
                            // The video list link carries the share id and the title as query
                            // parameters; the title is inserted as it stands.
                            UMWeb web = new UMWeb(Urls.BaseHtmlUrl+Urls.xiaoeshareVideoListUrl+videoShareId+"&title="+title);
                            web.setTitle(title);//标题

                            if (cover != null) {
                                web.setThumb(new UMImage(WebViewActivity.this, getShareUrl(cover)));  //缩略图
                            }
                            String desc = summary != null && !summary.trim().equals("") ? summary.trim() : " ";
                            web.setDescription(desc);//描述

                            if (cover != null && !cover.trim().equals("")) {
                                web.setThumb(new UMImage(WebViewActivity.this, getShareUrl(cover)));
                            }
                            new ShareAction(mContext).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }

                    }
                });

        // The gallery picker is configured globally through GalleryFinal.init with a white title
        // bar, a square 360 by 360 forced crop and editing, rotation and preview enabled.
        GlideImageLoader imageLoader = new GlideImageLoader();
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

        coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(false)
                .build();
        GalleryFinal.init(coreConfig);


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }

        // The OSS client and upload service write to the image endpoint and bucket from
        // PlusApplication; their callback below is the last step of the capture-photo flow.
        oss = OssUtil.initOss(mContext);
        ossService = OssUtil.initOSSService(mContext, PlusApplication.IMG_endPoint, PlusApplication.IMG_BucketName);
        ossService.setOssCallback(new OssCallback() {

            @Override
            public void onSuccess(Object task, Object result) {
                // The uploaded object key is turned into a file URL, then savePhotoPic reports it
                // on the UI thread; the extra thread only hops back to the UI thread.
                final String finalCallbackUrl = OssUtil.getOssFile(((PutObjectRequest) task).getObjectKey(), WebViewActivity.this.oss, mContext);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e("test001", finalCallbackUrl);
                                savePhotoPic(finalCallbackUrl);
                            }
                        });
                    }
                }).start();


            }

            @Override
            public void onFailure(Object task, ClientException clientExcepion, ServiceException serviceException) {
                Toast.makeText(mContext, "2", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });

        // Applies the style the ActionSheet in openGetPicDialog uses.
        setTheme(R.style.ActionSheetStyleiOS7);
        LoadWebView();

    }

    /**
     * Shares a picture of part of the page: a cached shareBitmap is reused as is, otherwise the
     * WebView is rendered to a bitmap and cropped to the rectangle from the last poster,
     * wechatShare or friend request.
     */
    public void shareScreenPic(SHARE_MEDIA share_media) {
        if (shareBitmap != null) {
            UMImage image = new UMImage(mContext, shareBitmap);
            image.setThumb(image);
            new ShareAction(mContext).withMedia(image)
                    .setPlatform(share_media)
                    .setCallback(mShareListener)
                    .share();
        } else {
            //获取屏幕宽高
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            //获取可见区域
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            // Height of the system chrome above the app: screen height minus visible frame height,
            // for example 1920 - 1850 = 70 px; it is passed to ScreenUtil.convertViewToBitmap
            // together with the top bar height.
            int topChromeHeight = metrics.heightPixels - rect.height();

            int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.top_bar_height2);
            shareBitmap = ScreenUtil.convertViewToBitmap(webView, dimensionPixelSize + topChromeHeight);

            // When the requested height exceeds the rendered bitmap, the crop uses the bitmap
            // height minus the pic_bitmap_dp130 dimension instead; x plus width and y plus the
            // chosen height must still fit inside the bitmap, or createBitmap throws
            // IllegalArgumentException.
            shareBitmap = Bitmap.createBitmap(shareBitmap, currentX, currentY, currentWidth, currentHeight > shareBitmap.getHeight() ? shareBitmap.getHeight() - getResources().getDimensionPixelSize(R.dimen.pic_bitmap_dp130) : currentHeight);
            UMImage image = new UMImage(mContext, shareBitmap);
            image.setThumb(image);
            new ShareAction(mContext).withMedia(image)
                    .setPlatform(share_media)
                    .setCallback(mShareListener)
                    .share();
        }
    }

    /**
     * Offline, only the no-network view is shown and nothing loads; nothing in this method retries
     * later.
     */
    public void LoadWebView() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
            return;
        }
        no_network.setVisibility(View.GONE);
        if ("1".equals(type)) {
            // The stored HTML is entity-escaped: every "&" is removed and "quot;", "lt;" and "gt;"
            // are replaced, so "&lt;p&gt;" becomes "lt;pgt;" and then "<p>"; any literal "&" in
            // the text is dropped as well.
            String desc = bean.getDesc();
            String newsBody = "";
            if (desc != null) {
                // 还原转义过的html，并给相对路径的图片补全地址
                Document document = Jsoup.parse(desc.replaceAll("&", "").replaceAll("quot;", "\"")
                        .replaceAll("lt;", "<").replaceAll("gt;", ">"));
                // Image sources starting with "/" are made absolute with Urls.imgBaseUrl, so
                // "/a.png" becomes imgBaseUrl + "/a.png"; other sources are kept.
                for (Element element : document.select("img[src]")) {
                    String src = element.attr("src");
                    if (src.trim().startsWith("/")) {
                        element.attr("src", Urls.imgBaseUrl + src);
                    }
                }
                newsBody = document.toString();
                imageUrls = StringUtils.returnImageUrlsFromHtml(newsBody);
            }
            LogUtil.e("=======newsBody=======" + newsBody);
            // The name "imagelistener" must match window.imagelistener in the injected image-click
            // scripts.
            webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
            webView.loadDataWithBaseURL(null, newsBody, "text/html", "utf-8", null);
            title_tv.setText(bean.getTitle());
            loading_layout.setVisibility(View.GONE);
        } else {
            if (!hrefUrl.startsWith("http") && !hrefUrl.startsWith("https")) {
                hrefUrl = "http://" + hrefUrl;
            }
            if (hrefUrl.indexOf("version=") == -1) {
                if (hrefUrl.indexOf("?") != -1) {
                    hrefUrl = hrefUrl + "&version=" + AppUtils.getVersionName(mContext);
                } else {
                    hrefUrl = hrefUrl + "?version=" + AppUtils.getVersionName(mContext);
                }
            }
            // The HTML fetched on the background thread is only logged; the WebView loads the URL
            // itself on the UI thread afterwards.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String html;
                    try {
                        html = HtmlService.getHtml(hrefUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        html = null;
                    }
                    LogUtil.e("======content======" + html);
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("=====url========" + hrefUrl);
                            webView.addJavascriptInterface(new MJavascriptInterface(WebViewActivity.this, imageUrls), "imagelistener");
                            UserInfo userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
                            if (userInfo != null) {
                                String token = (String) SPUtil.get(mContext, "token", "");
                                // Credentials are appended only for a logged-in user, when the URL
                                // host equals the host of Urls.BaseHtmlUrl (ignoring case), the
                                // URL has no "userid=" yet and already has a "?"; otherwise the
                                // URL is loaded unchanged.
                                String baseHost = Uri.parse(Urls.BaseHtmlUrl).getHost();
                                if (baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(hrefUrl).getHost())
                                        && hrefUrl.indexOf("userid=") == -1 && hrefUrl.indexOf("?") != -1) {
                                    hrefUrl = hrefUrl + "&userid=" + userInfo.getUserid() + "&token=" + token;
                                }
                            }
                            webView.loadUrl(hrefUrl);
                        }
                    });
                }
            }).start();
            // With no title extra the header stays empty until onPageFinished sets one from the
            // page.
            if (title != null) {
                title_tv.setText(title);
            }
        }
    }

    /**
     * Every navigation returns true, so the app decides each load: playplus URLs are dispatched by
     * host, the payment, customer-service and experiments prefixes are matched first, and any
     * other URL is loaded in the same view.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Offline, the navigation is swallowed and only the no-network view shows.
            if(NetworkUtil.isNetworkAvailable(mContext)){
                no_network.setVisibility(View.GONE);
            }else{
                no_network.setVisibility(View.VISIBLE);
                return true;
            }
            LogUtil.e("test001", "Load url=" + url);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // A WeChat pay URL is handed to the system as ACTION_VIEW; isWechatDirect then makes
            // onResume ask for the payment result.
            if (url.startsWith("weixin://wap/pay")) {
                isWechatDirect = true;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("https://wx.tenpay.com")) {
                Map<String, String> map = new HashMap<>();
                map.put("Referer", "http://app.example");
                oid = uri.getQueryParameter("oid");
                view.loadUrl(url, map);
            } else if (url.startsWith("playplus://customer")) {
                MobclickAgent.onEvent(mContext, "5008");
                hrefUrl = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2";
                title_tv.setText("客服");
                view.loadUrl(hrefUrl);
                share_iv.setVisibility(View.GONE);
            } else if (url.toLowerCase().startsWith("playplus://experiments")) {
                String href = Urls.BaseHtmlUrl + Urls.coursesDetailUrl + "?id=";
                String cid = uri.getQueryParameter("id");
                href += cid;
                String use_userinfo = uri.getQueryParameter("use_userinfo");
                String contentid = uri.getQueryParameter("contentid");
                if (use_userinfo != null && use_userinfo.equals("1")) {
                    href += ("&userid=" + userInfo.getUserid() + "&token=" + token);
                }
                href = URLDecoder.decode(href);
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("hrefUrl", href);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("share_title"));
                intent.putExtra("etitle", uri.getQueryParameter("share_etitle"));
                intent.putExtra("share", "1");
                intent.putExtra("type", "course_detail");
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                intent.putExtra("contentid", uri.getQueryParameter("id"));
                startActivity(intent);
            } else if (url.startsWith("playplus")) {
                LogUtil.e("==webview===host======" + host);
                // Opens the video screen with the page's parameters and then finishes this screen;
                // share_url is forwarded only when no showVideoShare extra was given.
                if (host.equals("videoplay")) {
                    try {
                        String videoUrl = uri.getQueryParameter("src");
                        intent = new Intent(mContext, StudyVideoForUrlActivity.class);
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("title", uri.getQueryParameter("title"));
                        intent.putExtra("cover", uri.getQueryParameter("cover"));
                        intent.putExtra("id", uri.getQueryParameter("id"));
                        intent.putExtra("summary", uri.getQueryParameter("summary"));
                        intent.putExtra("aftervideos", uri.getQueryParameter("aftervideos"));
                        intent.putExtra("share_title", uri.getQueryParameter("share_title"));
                        intent.putExtra("share_summary", uri.getQueryParameter("share_summary"));
                        intent.putExtra("share_cover", uri.getQueryParameter("share_cover"));
                        if (showVideoShare == null) {
                            intent.putExtra("share_url", uri.getQueryParameter("share_url"));
                        }

                        startActivity(intent);
                        webView.getOriginalUrl().contains("experience/map");
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (host.equals("experiment")) {
                    String type = uri.getQueryParameter("type");
                    String innerid = uri.getQueryParameter("id");
                    String id = uri.getQueryParameter("innerid");//学习动态innerid
                    String lock = uri.getQueryParameter("lock");
                    inid = id;
                    if (type.equals("1") || type.equals("2")) {
                        intent = new Intent(mContext, ExperimentVideoActivity.class);
                        intent.putExtra("id", innerid);
                        intent.putExtra("type", type);
                        intent.putExtra("innerid", id);
                        startActivity(intent);
                    } else if (type.equals("4")) {
                        intent = new Intent(mContext, StudyAskActivity.class);
                        intent.putExtra("id", innerid);
                        intent.putExtra("type", type);
                        intent.putExtra("innerid", id);
                        startActivity(intent);
                    } else if (type.equals("3")) {
                        obtainData(innerid, type);
                    }

                } else if (host.equals("works")) {
                    String id1 = uri.getQueryParameter("innerid");//学习动态innerid
                    intent = new Intent(mContext, WorksListActivity.class);
                    intent.putExtra("id", id);
                    LogUtil.e("=======innerid=====" + id1);
                    intent.putExtra("innerid", id1);
                    startActivity(intent);
                } else if (host.equals("showShareBtn")) {
                    if (!SPUtil.contains(mContext, url)) {
                        webView.loadUrl("javascript:shareShow()");
                        right_tv.setVisibility(View.VISIBLE);
                        right_tv.setText("宝贝成绩");
                        right_tv.setTextColor(Color.parseColor("#6A61E7"));
                        SPUtil.put(mContext, url, "1");
                    }
                } else if (host.equals("copy")) {
                    String value = uri.getQueryParameter("text");
                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager cmb =
                                (android.content.ClipboardManager)
                                        getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(value);
                    } else {
                        android.text.ClipboardManager cmb =
                                (android.text.ClipboardManager)
                                        getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(value);
                    }
                    ToastUtils.showMyToast(Toast.makeText(mContext, "微信号码已复制", Toast.LENGTH_LONG), 2000);
                    handler.postDelayed(runnableGoWX, 2000);
                } else if (host.equals("yearcourse") || host.equals("trial-ceremony")) {
                    String href = uri.getQueryParameter("href");
                    savePicId = uri.getQueryParameter("id");
                    String buytype = uri.getQueryParameter("type");
                    if (buytype != null && buytype.equals("end") || host.equals("yearcourse")) {
                        shareUrl = uri.getQueryParameter("share_url");
                        summary = uri.getQueryParameter("share_summary");
                        shareTitle = uri.getQueryParameter("share_title");
                        cover = uri.getQueryParameter("share_cover");
                        href += "&share=1";
                    }
                    view.loadUrl(href);
                    // For type=end the photo report is sent with savePicId from this URL and a
                    // null picture URL.
                    if (buytype != null && buytype.equals("end")) {
                        savePhotoPic(null);
                    }
                } else if (host.equals("trial-course")) {
                    String id = uri.getQueryParameter("id");
                    Intent intent = new Intent(mContext, TempTrilWebViewActivity.class);
                    intent.putExtra("hrefUrl", uri.getQueryParameter("href"));
                    intent.putExtra("type", "2");
                    intent.putExtra("id", id);
                    intent.putExtra("title", "实验首页");
                    intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                    intent.putExtra("share_summary", uri.getQueryParameter("share_summary"));
                    intent.putExtra("contentId", id);
                    intent.putExtra("strUrl", Urls.subscribeUrl + "?userid=" + (userInfo != null ? userInfo.getUserid() : "") + "&token=" + token + "&share=1&contentId=" + id);
                    intent.putExtra("contentTitle", uri.getQueryParameter("share_title"));
                    intent.putExtra("shareCover", uri.getQueryParameter("share_cover"));
                    intent.putExtra("share_title", uri.getQueryParameter("share_title"));
                    intent.putExtra("share_type", "1");
                    startActivity(intent);
                } else if (host.equals("capture")) {
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                } else if (host.equals("share")) {
                    String base64 = uri.getQueryParameter("img");
                    if (base64 != null) {
                        final float currentdpr = Float.parseFloat(uri.getQueryParameter("dpr"));//使用设备像素比截取图片
                        final int width = (int) (Float.parseFloat(uri.getQueryParameter("width")) * currentdpr);//使用设备像素比截取图片
                        final int height = (int) (Float.parseFloat(uri.getQueryParameter("height")) * currentdpr);//使用设备像素比截取图片
                        final int currentX = (int) (Float.parseFloat(uri.getQueryParameter("x")) * currentdpr);//使用设备像素比截取图片
                        final int currentY = (int) (Float.parseFloat(uri.getQueryParameter("y")) * currentdpr);//使用设备像素比截取图片
                        float top = Float.parseFloat(uri.getQueryParameter("top"));
                        float bottom = Float.parseFloat(uri.getQueryParameter("bottom"));
                        float left = Float.parseFloat(uri.getQueryParameter("left"));
                        float right = Float.parseFloat(uri.getQueryParameter("right"));
                        // This path always captures a fresh bitmap, overwriting the cached one,
                        // crops it exactly to the given rectangle without clamping, saves it and
                        // then opens the board with shareImage set, so the platform picked shares
                        // this capture.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                WebViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DisplayMetrics metrics = new DisplayMetrics();
                                        WebViewActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                                        Rect rect = new Rect();
                                        WebViewActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                                        int topChromeHeight = metrics.heightPixels - rect.height();

                                        int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.top_bar_height2);
                                        shareBitmap = ScreenUtil.convertViewToBitmap(webView, dimensionPixelSize + topChromeHeight);

                                        shareBitmap = Bitmap.createBitmap(shareBitmap, currentX, currentY, width, height);


                                        FileUtils.savePhoto(mContext, shareBitmap, new FileUtils.SaveResultCallback() {
                                            @Override
                                            public void onSavedSuccess(final String path) {
                                                WebViewActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ShareBoardConfig config = new ShareBoardConfig();
                                                        config.setIndicatorVisibility(false);
                                                        config.setTitleText(null);
                                                        mShareAction.open(config);
                                                        shareImage = true;
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onSavedFailed() {
                                                WebViewActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        });
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // Without img: the cover overlay if shareinfo has loaded a cover, else the
                        // board when hideShareFlag was passed, else a direct Moments share of the
                        // share_cover parameter through share.
                        if (share_cover != null && shareCoverBitmap != null) {
                            rlCoverShow.setVisibility(View.VISIBLE);
                        } else {
                            if (hideShareFlag != null) {
                                ShareBoardConfig config = new ShareBoardConfig();
                                config.setIndicatorVisibility(false);
                                config.setTitleText(null);
                                mShareAction.open(config);
                                MobclickAgent.onEvent(mContext, "6001");
                            } else {
                                cover = uri.getQueryParameter("share_cover");
                                if (!isWebchatlineShared) {
                                    Log.e("test001", "aaa");
                                    isWebchatlineShared = true;
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                                    isWebchatlineShared = false;

                                }
                            }
                        }
                    }
                } else if (host.equals("animation-detail") || host.equals("song-list") || host.equals("playbox-list")) {
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("type", "-1");
                    intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));

                    intent.putExtra("share", "true");
                    String h5_css = "/?share=1";
                    String href = uri.getQueryParameter("href");
                    String update_Href = href + h5_css;

                    intent.putExtra("hrefUrl", update_Href);
                    intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                    intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                    intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    startActivity(intent);
                } else if (host.equals("courses-years") || host.equals("playbox")) {
                    String id1 = uri.getQueryParameter("id");
                    final String href = uri.getQueryParameter("href");
                    final String share_url = uri.getQueryParameter("share_url");
                    final String share_summary = uri.getQueryParameter("share_summary");
                    final String share_title = uri.getQueryParameter("share_title");
                    final String share_cover = uri.getQueryParameter("share_cover");
                    String h5_css = "&share=1";
                    String title1 = uri.getQueryParameter("title");
                    String update_Href = href + h5_css;
                    update_Href = URLDecoder.decode(update_Href);
                    LogUtil.e("=======update Href============" + update_Href);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl", update_Href);
                    intent.putExtra("type", "4");
                    intent.putExtra("title", title1);
                    intent.putExtra("share", "1");
                    intent.putExtra("summary", share_summary);
                    intent.putExtra("cover", share_cover);
                    intent.putExtra("shareUrl", share_url);
                    intent.putExtra("isLoadPic", false);
                    intent.putExtra("id", id1);
                    intent.putExtra("shareTitle", share_title);
                    startActivity(intent);
                } else if (host.equals("song")) {
                    intent = new Intent(mContext, ChildrenSongActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                    String h5_css = "&share=1";
                    String href = uri.getQueryParameter("href");
                    String update_Href = href + h5_css;
                    intent.putExtra("hrefUrl", update_Href);
                    intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                    intent.putExtra("shareCover", uri.getQueryParameter("share_cover"));
                    intent.putExtra("share_summary", uri.getQueryParameter("share_summary"));
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("albumId", uri.getQueryParameter("albumId"));
                    intent.putExtra("id", uri.getQueryParameter("id"));
                    intent.putExtra("active", uri.getQueryParameter("active"));
                    startActivity(intent);
                } else if (host.equals("live")) { //直播
                    if (isClickBanner) {
                        return true;
                    }
                    isClickBanner = true;
                    String liveHref = uri.getQueryParameter("href");
                    String shareTitle = uri.getQueryParameter("share_title");
                    String share = shareTitle != null ? "1" : null;
                    LogUtil.e("=======update Href============" + liveHref);
                    Intent intent = new Intent(mContext, LiveDetailActivity.class);
                    intent.putExtra("hrefUrl", liveHref);
                    intent.putExtra("Url", uri.getQueryParameter("share_url"));
                    intent.putExtra("title", uri.getQueryParameter("title"));
                    intent.putExtra("share", share);
                    intent.putExtra("type", "course_detail");
                    intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                    intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                    intent.putExtra("id", uri.getQueryParameter("id"));
                    intent.putExtra("shareTitle", shareTitle);
                    startActivity(intent);
                    isClickBanner = false;
                } else if (host.equals("daily") || host.equals("wordcard-detail")) {
                    if (isClickBanner) {
                        return true;
                    }
                    isClickBanner = true;
                    Intent intent = new Intent(mContext, DailydubbinglistActivity.class);
                    String hrefUrl = "";
                    MobclickAgent.onEvent(mContext, "2012", new HashMap<String, String>() {{
                        put("id", uri.getQueryParameter("id"));
                    }});
                    if (host.equals("wordcard-detail")) {
                        hrefUrl = uri.getQueryParameter("href");
                        intent.putExtra("top_title", uri.getQueryParameter("title"));
                    } else {
                        hrefUrl = Urls.BaseHtmlUrl + Urls.dailydubbinglistUrl + uri.getQueryParameter("id");
                    }
                    String use_userinfo = uri.getQueryParameter("use_userinfo");
                    if (use_userinfo != null && use_userinfo.equals("1")) {
                        if (userInfo != null) {
                            hrefUrl += ("&userid=" + userInfo.getUserid() + "&token=" + token);
                        }

                    }

                    intent.putExtra("hrefUrl", hrefUrl);
                    intent.putExtra("Url", uri.getQueryParameter("share_url"));
                    intent.putExtra("title", uri.getQueryParameter("share_title"));
                    intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                    intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                    intent.putExtra("id", uri.getQueryParameter("id"));
                    startActivity(intent);
                    isClickBanner = false;
                } else if (host.equals("login")) { //登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    isReloadfresh = true;
                    WebViewActivity.this.finish();
                } else if (host.equals("shareinfo")) {

                    if (shareUrl == null || shareUrl.trim().equals("")) {
                        shareUrl = uri.getQueryParameter("share_url");
                    }

                    share_cover = uri.getQueryParameter("share_cover");
                    share_cover_show = uri.getQueryParameter("share_cover_show");
                    if (share_cover != null && !share_cover.trim().equals("")) {
                        Glide.with(WebViewActivity.this).load(getShareUrl(share_cover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                shareCoverBitmap = resource;
                                ivCoverShow.setImageBitmap(shareCoverBitmap);
                            }
                        });
                    }
                } else if (host.equals("experience-knowledge") || host.equals("experience-work") || host.equals("experience-remember") || host.equals("experience-tool")) {//h5跳转web实验
                    final String title = uri.getQueryParameter("title");
                    final String href = uri.getQueryParameter("href");
                    final String id = uri.getQueryParameter("id");
                    final String type = uri.getQueryParameter("type");
                    intent = new Intent(mContext, WebViewActivity.class);
                    if (title != null) {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("hrefUrl", href);
                    intent.putExtra("type", "-1");
                    if (host.equals("experience-report")) {
                        intent.putExtra("actionType", "experience-report");
                    }
                    if (id != null) {
                        intent.putExtra("id", id);
                    } else {
                        String id1 = Uri.parse(href).getQueryParameter("id");
                        if (id1 != null) intent.putExtra("id", id1);
                    }
                    startActivity(intent);
                } else if (host.equals("experience-report")) {//上报数据h5跳转web实验
                    final String title = uri.getQueryParameter("title");
                    final String href = uri.getQueryParameter("href");
                    final String id = uri.getQueryParameter("id");
                    final String type = uri.getQueryParameter("type");
                    intent = new Intent(mContext, WebViewReportActivity.class);
                    if (title != null) {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("hrefUrl", href);
                    intent.putExtra("type", "-1");
                    if (id != null) {
                        intent.putExtra("id", id);
                    } else {
                        String id1 = Uri.parse(href).getQueryParameter("id");
                        if (id1 != null) intent.putExtra("id", id1);
                    }
                    startActivity(intent);
                } else if (host.equals("experience-dubbing")) {// 学习动态h5链接跳转
                    if (isClickBanner) {
                        return true;
                    }
                    isClickBanner = true;
                    String id = uri.getQueryParameter("id");
                    String type = uri.getQueryParameter("type");
                    if (type.equals("trial")) {
                        obtainDataTrial(id);
                    } else {
                        obtainData(id, "3");
                    }
                    isClickBanner = false;
                } else if (host.equals("trial")) {
                    if (isClickBanner) {
                        return true;
                    }
                    isClickBanner = true;
                    String resource_type = uri.getQueryParameter("resource_type");//实验类型
                    String imgurl = null;//图片地址
                    String title1 = null;
                    String share = null;
                    String share_url = null;
                    String id1 = null;
                    String href = null;
                    boolean loadPic = true;
                    if (resource_type.equals("4")) {
                        imgurl = uri.getQueryParameter("imgurl");
                        if (host.equals("trial")) {
                            loadPic = false;
                            imgurl = uri.getQueryParameter("share_cover");
                            summary = uri.getQueryParameter("share_summary");
                            share_url = uri.getQueryParameter("share_url");
                            share = uri.getQueryParameter("share_url");
                            href = uri.getQueryParameter("href");
                            id1 = uri.getQueryParameter("id");
                            href = share != null ? href + "&share=1" : href;
                            title1 = "小怪艾克体验课";
                        }
                        href = URLDecoder.decode(href);

                        LogUtil.e("=======update Href============" + href);
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("hrefUrl", href);
                        intent.putExtra("type", resource_type);
                        intent.putExtra("title", title1);
                        intent.putExtra("share", share);
                        intent.putExtra("summary", summary);
                        intent.putExtra("cover", imgurl);
                        intent.putExtra("shareUrl", share_url);
                        intent.putExtra("isLoadPic", loadPic);
                        intent.putExtra("id", id1);
                        intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                        startActivity(intent);
                        isClickBanner = false;
                        LogUtil.e("=======name=========" + title1);
                    }

                } else if (host.equals("trial-buy-end")) {//试华买买买(海报)
                    if (isClickBanner) {
                        return true;
                    }
                    isClickBanner = true;
                    String id = uri.getQueryParameter("id");
                    String hrefUrl = uri.getQueryParameter("href");
                    if (id != null && hrefUrl.indexOf("&id=") == -1) {
                        if (hrefUrl.indexOf("?") > -1) {
                            hrefUrl = hrefUrl + "&id=" + id;
                        } else {
                            hrefUrl = hrefUrl + "?id=" + id;
                        }
                    }
                    intent = new Intent(mContext, StartOrEndTrialCourseActivity.class);
                    intent.putExtra("hrefUrl", hrefUrl);
                    startActivity(intent);
                    isClickBanner = false;
                } else if (host.equals("trial-experience-map")) {//试华买买买(地图)
                    if (SPUtil.getObject(mContext, "user") == null) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return true;
                    }
                    String title = uri.getQueryParameter("title");
                    String href = uri.getQueryParameter("href");
                    String id = uri.getQueryParameter("id");

                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("hrefUrl", href);
                    intent.putExtra("type", "-1");
                    if (id != null) {
                        intent.putExtra("id", id);
                    } else {
                        String id1 = Uri.parse(href).getQueryParameter("id");
                        if (id1 != null) intent.putExtra("id", id1);
                    }
                    startActivity(intent);
                } else if (host.equals("work-camera")) {//拍照
                    uploadId = uri.getQueryParameter("id");
                    openGetPicDialog();
                } else if (host.equals("experience-poster")) {//海报

                    if (isClickBanner) {
                        return true;
                    }
                    isClickBanner = true;
                    currentdpr = Float.parseFloat(uri.getQueryParameter("dpr"));
                    currentWidth = (int) (Float.parseFloat(uri.getQueryParameter("width")) * currentdpr);//使用设备像素比截取图片
                    currentHeight = (int) (Float.parseFloat(uri.getQueryParameter("height")) * currentdpr);//使用设备像素比截取图片
                    currentX = (int) (Float.parseFloat(uri.getQueryParameter("x")) * currentdpr);
                    currentY = (int) (Float.parseFloat(uri.getQueryParameter("y")) * currentdpr);
                    if (!isPopUpShare) {
                        isPopUpShare = true;
                        if (actionTypePara != null && actionTypePara.equals("experience-report")) {
                            handler.postDelayed(runnableCapturePic, 3000);
                        } else {
                            handler.postDelayed(runnableCapturePic, 2000);
                        }
                    } else {
                        viewShareDialog();
                    }
                } else if (host.equals("knowledgeAudio")) {//知识音频上报数据h5跳转web实验
                    final String title = uri.getQueryParameter("title");
                    final String href = uri.getQueryParameter("href");
                    final String id = uri.getQueryParameter("id");
                    final String type = uri.getQueryParameter("type");
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    if (title != null) {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("hrefUrl", href);
                    intent.putExtra("type", "-1");
                    startActivity(intent);
                } else if (host.equals("wechatShare")) {//海报截图分享
                    currentdpr = Float.parseFloat(uri.getQueryParameter("dpr"));//使用设备像素比截取图片
                    currentWidth = (int) (Float.parseFloat(uri.getQueryParameter("width")) * currentdpr);//使用设备像素比截取图片
                    currentHeight = (int) (Float.parseFloat(uri.getQueryParameter("height")) * currentdpr);//使用设备像素比截取图片
                    currentX = (int) (Float.parseFloat(uri.getQueryParameter("x")) * currentdpr);//使用设备像素比截取图片
                    currentY = (int) (Float.parseFloat(uri.getQueryParameter("y")) * currentdpr);//使用设备像素比截取图片
                    shareScreenPic(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                } else if (host.equals("friend")) {//海报截图分享
                    currentdpr = Float.parseFloat(uri.getQueryParameter("dpr"));//使用设备像素比截取图片
                    currentWidth = (int) (Float.parseFloat(uri.getQueryParameter("width")) * currentdpr);//使用设备像素比截取图片
                    currentHeight = (int) (Float.parseFloat(uri.getQueryParameter("height")) * currentdpr);//使用设备像素比截取图片
                    currentX = (int) (Float.parseFloat(uri.getQueryParameter("x")) * currentdpr);//使用设备像素比截取图片
                    currentY = (int) (Float.parseFloat(uri.getQueryParameter("y")) * currentdpr);//使用设备像素比截取图片
                    shareScreenPic(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                }

            } else {
                view.loadUrl(url);
            }

            return true;
        }


        // Any certificate error cancels the load of that page.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        // JavaScript is switched on again at each page start and finish, keeping the injected
        // scripts and page calls working.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, bitmap);
        }

        // After hiding the loaders, picks the header title, sets share-icon visibility from the
        // final URL and schedules the image-click injection; the customer-service page keeps the
        // title set when it was opened.
        @Override
        public void onPageFinished(final WebView webView, String s) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(webView, s);
            hideLoading();
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (!webView.getUrl().startsWith("https://www.sobot.com/chat/h5/index.html")
            ) {

                // When the previous history entry is not the start URL, the title comes from the
                // page title, then the current URL's title parameter, then shareUrl's; a value
                // starting with "http" is not shown, and a second attempt runs one second later
                // through the handler.
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                    if (!historyUrl.equals(hrefUrl)) {
                        String title = webView.getTitle();
                        if (title == null || title.trim().equals("")) {
                            title = Uri.parse(webView.getUrl()).getQueryParameter("title");
                            if (title == null || title.trim().equals("")) {
                                if (shareUrl != null) {
                                    title = Uri.parse(shareUrl).getQueryParameter("title");
                                }
                            }
                        }

                        if (title != null && !title.toLowerCase().startsWith("http") && !title.toLowerCase().startsWith("https")) {
                            title_tv.setText(title);
                        }


                        if (title == null || title.toLowerCase().startsWith("http") || !title.toLowerCase().startsWith("https")) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WebViewActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String title = webView.getTitle();
                                            if (title == null || title.trim().equals("")) {
                                                title = Uri.parse(webView.getUrl()).getQueryParameter("title");
                                                if (title == null || title.trim().equals("")) {
                                                    if (shareUrl != null) {
                                                        title = Uri.parse(shareUrl).getQueryParameter("title");
                                                    }
                                                }
                                            }
                                            if (title != null && !title.toLowerCase().startsWith("http") && !title.toLowerCase().startsWith("https")) {
                                                title_tv.setText(title);
                                            }
                                        }
                                    });
                                }
                            }, 1000);
                        }

                    } else {
                        // When the previous entry is the start URL, only address pages update the
                        // header from the page title.
                        String title1 = webView.getTitle();
                        if (webView.getUrl().startsWith(Urls.BaseHtmlUrl + "h5/address")) {
                            if (title1 != null && !title1.trim().equals("")) {
                                title_tv.setText(title1);
                            }
                        }
                    }
                } else {
                    // At the first history entry, a title passed at launch wins over anything from
                    // the page.
                    if (title != null && !title.trim().equals("")) {
                        title_tv.setText(title);
                    } else {
                        String title = webView.getTitle();
                        if (title == null || title.trim().equals("")) {
                            title = Uri.parse(webView.getUrl()).getQueryParameter("title");
                            if (title == null || title.trim().equals("")) {
                                if (shareUrl != null) {
                                    title = Uri.parse(shareUrl).getQueryParameter("title");
                                }
                            }
                        }
                        if (title != null && !title.toLowerCase().startsWith("http") && !title.toLowerCase().startsWith("https")) {
                            title_tv.setText(title);
                        }

                        if (title == null || title.toLowerCase().startsWith("http") || !title.toLowerCase().startsWith("https")) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WebViewActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String title = webView.getTitle();
                                            if (title == null || title.trim().equals("")) {
                                                title = Uri.parse(webView.getUrl()).getQueryParameter("title");
                                                if (title == null || title.trim().equals("")) {
                                                    if (shareUrl != null) {
                                                        title = Uri.parse(shareUrl).getQueryParameter("title");
                                                    }
                                                }
                                            }
                                            if (title != null && !title.toLowerCase().startsWith("http") && !title.toLowerCase().startsWith("https")) {
                                                title_tv.setText(title);
                                            }
                                        }
                                    });
                                }
                            }, 1000);
                        }
                    }
                }
            }

            String url = webView.getUrl();
            // Shown for URLs containing "share" except course/student pages, or for banner
            // articles; hideShareFlag only blocks showing, never hiding.
            if (url != null && url.indexOf("share") != -1) {
                if (!url.contains("course/student")) {
                    if (hideShareFlag == null) {
                        share_iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    share_iv.setVisibility(View.GONE);
                }
            } else {
                if (bannerArticleType != null) {
                    if (hideShareFlag == null) {
                        share_iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    share_iv.setVisibility(View.GONE);
                }
            }
            loading_layout.setVisibility(View.GONE);
            // The one-second delay gives the page time before the image-click script runs.
            if (isLoadPic) {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    /**
     * A value not starting with "http" in any case is treated as an OSS object key and resolved
     * through OssUtil; url must be non-null.
     */
    public String getShareUrl(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            return OssUtil.getOssFile(url, null, mContext);
        }
        return url;
    }

    /**
     * Sends savePicId with the given picture URL, which may be null; on success the page is
     * refreshed through window.reflesh(), and failures are ignored.
     */
    public void savePhotoPic(String url) {
        ClassModelFactory.getInstance(mContext).savePhotoPic(savePicId, url, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                loading_layout.setVisibility(View.GONE);
                if (webView != null) {
                    webView.loadUrl("javascript:window.reflesh();");
                    LogUtil.e("test001", "javascript:window.reflesh();");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Saving isWechatDirect lets the payment dialog still appear if the activity is recreated
     * while the payment app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isWechatDirect", isWechatDirect);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        isWechatDirect = savedInstanceState.getBoolean("isWechatDirect");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * client and chromeClient are field initializers, already built when this runs from mapUI;
     * file access, DOM storage, multiple windows and no-cache loading are enabled, and " playplus"
     * is appended to the user agent the pages see.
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
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // 允许混合内容
            settings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        String userAgent = webView.getSettings().getUserAgentString() + " playplus";
        webView.getSettings().setUserAgent(userAgent);
    }

    /**
     * Runs before onResume, which clears isSharing, so the page gets window.shared() once per
     * return from a share started with hideShareFlag.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("TAG", "onRestart");
        Log.e("test01", "3");
        if (isSharing) {
            Log.e("test01", "4");
            webView.loadUrl("javascript:window.shared();");
            isSharing = false;
        }
    }

    /**
     * Opens the board in screenshot mode, ends the poster re-entry guard and makes the share icon
     * visible.
     */
    public void viewShareDialog() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setTitleText(null);
        mShareAction.open(config);
        shareImage = true;
        isClickBanner = false;
        share_iv.setVisibility(View.VISIBLE);
    }

    /**
     * Gives every img an onclick that passes its src to openImage on the "imagelistener"
     * interface.
     */
    public void addImageClickListener(WebView mWebView) {
        //这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistener.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Joins all image sources with ";" and trims the last one, so two images give "a.png;b.png";
     * only images without an <a> ancestor get a handler, and getParentNode returns '1' when it
     * meets an A tag and '0' at the root.
     */
    public void addImageListClickListener(WebView mWebView) {
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                " var urls=\"\";" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "urls = urls+objs[i].src+\";\";" +
                "}" +
                "urls=urls.substring(0,urls.length-1);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{  " +
                "  if(getParentNode(objs[i]) == '0')   " +
                "   {      " +
                "      objs[i].onclick=function()  " +
                "        {  " +
                " window.imagelistener.openImage(this.src,urls);" +
                "        }  " +
                "      }  " +
                "}" +

                "function getParentNode(node){" +
                "    if (node.parentNode != null && node.parentNode != 'undefined') {" +
                "            if (node.parentNode.tagName == 'a' || node.parentNode.tagName == 'A') {" +
                "                return '1';" +
                "            } else {" +
                "               return getParentNode(node.parentNode);" +
                "            }" +
                "        } else {" +
                "            return '0';" +
                "        }" +
                "       }" +
                "})()");
    }

    /**
     * The page is told through window.onHide() each time the screen pauses; onResume sends the
     * matching window.onShow().
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        addHiddenClickListener();
    }

    /**
     * After a WeChat payment, a dialog lets the user confirm payment, which refreshes identity
     * tags and checks the order by oid, or pay again, which opens the first order tab and
     * finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isSharing = false;
        isResume = true;
        if (isWechatDirect) {
            isWechatDirect = false;
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setText("支付状态")
                    .setPositive("已完成支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setBuyStatus();
                            if (oid != null) {
                                getOrderInfo(oid);
                            }

                        }
                    })
                    .setNegative("重新支付", new View.OnClickListener() {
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
        if (isShareRefresh) {
            webView.loadUrl("javascript:window.reflesh();");
            LogUtil.e("test001", "javascript:window.reflesh();");
            isShareRefresh = false;
        }
        // Credentials are added with "?" or "&" unless hrefUrl already has "userid=";
        // location.replace swaps the current history entry instead of adding one.
        if (isReloadfresh) {
            UserInfo userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
            if (userInfo != null) {
                String token = (String) SPUtil.get(mContext, "token", "");
                if (hrefUrl.indexOf("userid=") == -1) {
                    if (hrefUrl.indexOf("?") != -1) {
                        hrefUrl += ("&userid=" + userInfo.getUserid() + "&token=" + token);
                    } else {
                        hrefUrl += ("?userid=" + userInfo.getUserid() + "&token=" + token);
                    }
                }
            }
            String url = "javascript:window.location.replace('" + hrefUrl + "');";
            webView.loadUrl(url);
            isReloadfresh = false;
        }
        addPlayClickListener();
    }

    /**
     * Status "1" opens the first order tab; any other status opens the trial-end purchase page
     * built from Urls.buytrialendUrl, the user id, token and contentId; both paths finish this
     * screen, and userInfo must be non-null.
     */
    private void getOrderInfo(String oid) {
        ClassModelFactory.getInstance(mContext).getOrderInfo(oid, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object bean) {
                if (bean != null) {
                    OrderInfoBean orderInfoBean = (OrderInfoBean) bean;
                    if (orderInfoBean.status.equals("1")) {
                        intent = new Intent(mContext, OrderActivity.class);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                        finish();
                    } else {
                        String resourseUrl = Urls.BaseHtmlUrl + Urls.buytrialendUrl;
                        resourseUrl = resourseUrl + userInfo.getUserid() + "&token=" + token;
                        if (contentId != null) {
                            resourseUrl += "&id=" + contentId;
                        }

                        intent = new Intent(mContext, StartOrEndTrialCourseActivity.class);
                        intent.putExtra("hrefUrl", resourseUrl);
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
     * Pending handler callbacks are removed before the WebView is destroyed so none of them
     * touches it afterwards; the cached capture is recycled.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableGoWX);
        handler.removeCallbacks(runnableCapturePic);
        webviewAsyncTask = null;
        if (webView != null) {
            webView.destroy();
        }
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        super.onDestroy();
    }

    //调用接口
    private void obtainData(final String id, final String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", 2);
        map.put("token", token);
        map.put("userid", userInfo.getUserid());
        map.put("expid", id);
        map.put("type", type);
        ClassModelFactory.getInstance(mContext).getinteraction(map, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object bean) {
                hideLoading();
                if (bean != null) {
                    final VideoStudyBean mbean = (VideoStudyBean) bean;
                    if (mbean.count.equals("0")) {
                        intent = new Intent(mContext, ReadActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        intent.putExtra("inid", inid);
                        intent.putExtra("speakid", mbean.speakid);
                        startActivity(intent);
                        isClickBanner = false;
                    } else {

                        intent = new Intent(mContext, PlayListActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        intent.putExtra("inid", inid + "");
                        intent.putExtra("speakid", mbean.speakid);
                        startActivity(intent);
                        isClickBanner = false;
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                WebViewActivity.this.finish();
                isClickBanner = false;

            }
        });
    }

    //调用接口
    private void obtainDataTrial(final String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", 2);
        map.put("token", token);
        map.put("userid", userInfo.getUserid());
        map.put("id", id);

        ClassModelFactory.getInstance(mContext).getinteractionTrial(map, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object bean) {
                hideLoading();
                if (bean != null) {
                    final VideoStudyBean mbean = (VideoStudyBean) bean;
                    intent = new Intent(mContext, ReadTrialActivity.class);
                    intent.putExtra("id", mbean.id);
                    intent.putExtra("type", type);
                    intent.putExtra("inid", inid);
                    intent.putExtra("speakid", mbean.speakid);
                    startActivity(intent);
                    isClickBanner = false;
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                WebViewActivity.this.finish();
                isClickBanner = false;
            }
        });
    }

    /**
     * rlImgContainer and bottom_rl hide the cover overlay; the WeChat buttons share the cover
     * through share, each guarded by its own flag.
     */
    @OnClick({R.id.back_iv, R.id.share_iv, R.id.right_tv,
            R.id.rlImgContainer, R.id.wechat_tv, R.id.bottom_rl, R.id.wechat_line_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlImgContainer:
            case R.id.bottom_rl:
                rlCoverShow.setVisibility(View.INVISIBLE);
                break;
            case R.id.wechat_tv:
                if (!isWebchatShared) {
                    isWebchatShared = true;
                    share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                    rlCoverShow.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.wechat_line_tv:
                if (!isWebchatlineShared) {
                    isWebchatlineShared = true;
                    share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                    rlCoverShow.setVisibility(View.INVISIBLE);
                }
                break;
            // Same rules as the hardware back key: with a previous entry other than the start URL,
            // it finishes on address-list pages or when hrefUrl contains that entry, otherwise
            // goes back; with the start URL as previous entry, it goes back only from address or
            // order pages; with no history it finishes.
            case R.id.back_iv:
                if (webView.canGoBack() == true) {
                    WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                    if (mWebBackForwardList.getCurrentIndex() > 0) {
                        String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                        if (!historyUrl.equals(hrefUrl)) {
                            if (webView.getUrl().startsWith(Urls.BaseHtmlUrl + "h5/addresses") || hrefUrl.contains(historyUrl)) {
                                if (request_code != -1) {
                                    setResult(RESULT_OK, new Intent(this, HomeActivity.class));
                                }
                                finish();
                            } else {
                                webView.goBack(); // goBack()表示返回WebView的上一页面
                            }
                        } else {
                            String currentUrl = webView.getUrl();
                            if (currentUrl.startsWith(Urls.BaseHtmlUrl + "h5/address") || currentUrl.startsWith(Urls.BaseHtmlUrl + "h5/order")) {
                                webView.goBack();
                            } else {
                                if (request_code != -1) {
                                    setResult(RESULT_OK, new Intent(this, HomeActivity.class));
                                }
                                finish();
                            }

                        }
                    }
                } else {
                    if (request_code != -1) {
                        setResult(RESULT_OK, new Intent(this, HomeActivity.class));
                    }
                    finish();
                }
                break;
            // Requires network and a stored user, else shows the no-network view or opens login;
            // with a loaded cover the overlay opens, otherwise the share board.
            case R.id.share_iv:
                if(NetworkUtil.isNetworkAvailable(mContext)){
                    no_network.setVisibility(View.GONE);
                }else{
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }
                if (SPUtil.getObject(mContext, "user") == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("isReurnToStart", "1");
                    mContext.startActivity(intent);
                    return;
                }
                if (share_cover != null && shareCoverBitmap != null) {
                    rlCoverShow.setVisibility(View.VISIBLE);
                } else {

                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setIndicatorVisibility(false);
                    config.setTitleText(null);
                    mShareAction.open(config);
                    MobclickAgent.onEvent(mContext, "6001");
                }

                break;

            case R.id.right_tv:
                if(NetworkUtil.isNetworkAvailable(mContext)){
                    no_network.setVisibility(View.GONE);
                }else{
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }
                webView.loadUrl("javascript:shareShow()");
                break;

        }
    }

    /**
     * Turns JavaScript on again at every progress update.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int i) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, i);
        }

        // Variant of the activity's method that also alerts the image count and each clicked src.
        public void addImageClickListener(WebView mWebView) {
            //这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
            mWebView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "alert(objs.length);" +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        alert(this.src);" +
                    "       window.imagelistener.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()");
        }

        // Returning true tells the WebView the request was taken; the callback is not invoked
        // here.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
        }
    };

    /**
     * doInBackground runs the injection runnable on the worker thread, and onPostExecute repeats
     * it on the UI thread; here type must be non-null, unlike the runnable's null-tolerant check.
     */
    public class WebViewAsyncTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            runnable.run();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            if (webView != null) {
                webView.getSettings().setJavaScriptEnabled(true);
                if (!type.equals("-1")) {
                    addImageListClickListener(webView);
                } else if (webView.getUrl().toLowerCase().contains("/subscribe/")) {
                    addImageListClickListener(webView);
                }
            }

        }
    }

    /**
     * Index 0 opens the gallery and index 1 the camera, both ending in
     * mOnHanlderResultCallbackPic.
     */
    public void openGetPicDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                //相册
                                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallbackPic);
                                break;
                            case 1:
                                //拍照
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
     * Only the first picked photo is uploaded; exceptions are swallowed.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackPic = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null && resultList.size() > 0) {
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
     * Runs on a new thread; the photo must exist, or nothing is sent; on a response code of 0 the
     * returned data.path is passed to window.camera, and other codes and JSON errors are only
     * logged.
     */
    private void uploadPhotoPic(final String id, final List<PhotoInfo> photoList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UserInfo userInfo = UserUtil.getUserInfo(mContext);
                Map<String, Object> params = new HashMap<>();
                HttpClientUtil httpClientUtil = new HttpClientUtil();
                HttpClientUtil.MultipartForm form = httpClientUtil.new MultipartForm();
                form.setAction(new StringBuffer().append(Urls.BaseUrl).append(Urls.uploadpicUrl).toString().replace(" ", ""));
                File file = new File(photoList.get(0).getPhotoPath());
                if (file.exists()) {
                    form.addFileField("image", file);
                    form.addNormalField("appid", "2");
                    form.addNormalField("token", UserUtil.getToken(mContext));
                    form.addNormalField("cid", id);
                    if (userInfo != null) {
                        form.addNormalField("userid", userInfo.getUserid());
                    }
                    HttpClientUtil.submitForm(form, new OnResultListener() {
                        @Override
                        public void onSuccess(int code, Object result) {
                            final String _result = result.toString();
                            LogUtil.e("===compose==result=======" + _result);
                            try {
                                JSONObject jsonObject = new JSONObject(_result);
                                int code1 = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (code1 == 0) {
                                    String url = jsonObject.getJSONObject("data").getString("path");
                                    url = "javascript:window.camera('" + url + "');";
                                    webView.loadUrl(url);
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
     * With share_cover set, the loaded cover bitmap is shared and both button flags are cleared;
     * otherwise an http cover is loaded and shared with isSharing set, and a missing or non-http
     * cover shares nothing.
     */
    private void share(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            MobclickAgent.onEvent(mContext, "6002");
        } else {
            MobclickAgent.onEvent(mContext, "6003");
        }
        if (share_cover != null) {
            UMImage image = new UMImage(mContext, shareCoverBitmap);
            image.setThumb(image);
            new ShareAction(mContext).withMedia(image)
                    .setPlatform(share_media)
                    .setCallback(mShareListener)
                    .share();
            isWebchatlineShared = false;
            isWebchatShared = false;
        } else {
            // 分享的是图片
            if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
                Glide.with(this).load(getShareUrl(cover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UMImage image = new UMImage(mContext, resource);
                        image.setThumb(image);
                        isSharing = true;
                        new ShareAction(mContext).withMedia(image)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
            }
        }
    }

    /**
     * Calls window.onHide(); used from onPause.
     */
    public void addHiddenClickListener() {
        String url = "javascript:window.onHide();";
        webView.loadUrl(url);
    }

    /**
     * Calls window.onShow(); used from onResume.
     */
    public void addPlayClickListener() {
        String url = "javascript:window.onShow();";
        webView.loadUrl(url);
    }

    /**
     * Reloads the user and, when the identity contains "4", registers the identity parts as push
     * tags.
     */
    public void setBuyStatus() {

        ClassModelFactory.getInstance(mContext).getUserInfo(new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {
                    final UserInfo _userInfo = (UserInfo) result;
                    if (_userInfo.getIdentity() != null && _userInfo.getIdentity().contains("4")) {
                        initJPush(_userInfo.getIdentity());
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * Splits on the full-width comma "，", so "1，4" yields tags {"1", "4"}; the set removes
     * duplicates, and the result callback does nothing.
     */
    public void initJPush(String identity) {
        if (identity != null) {
            String array[] = identity.split("，");
            Set<String> tagSet = new HashSet<>();
            if (array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    tagSet.add(array[i]);
                }
            }
            JPushInterface.setAliasAndTags(this,
                    null,
                    tagSet,
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
        }
    }

    /**
     * Consumes the back key whenever it navigates or finishes; when the WebView can go back but
     * its current index is 0, the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                    if (!historyUrl.equals(hrefUrl)) {
                        if (webView.getUrl().startsWith(Urls.BaseHtmlUrl + "h5/addresses") || hrefUrl.contains(historyUrl)) {
                            if (request_code != -1) {
                                setResult(RESULT_OK, new Intent(this, HomeActivity.class));
                            }
                            finish();
                        } else {
                            webView.goBack();
                        }
                    } else {
                        String currentUrl = webView.getUrl();
                        if (currentUrl.startsWith(Urls.BaseHtmlUrl + "h5/address") || currentUrl.startsWith(Urls.BaseHtmlUrl + "h5/order")) {
                            webView.goBack();
                        } else {
                            if (request_code != -1) {
                                setResult(RESULT_OK, new Intent(this, HomeActivity.class));
                            }
                            finish();
                        }
                    }
                    return true;
                }
            } else {
                if (request_code != -1) {
                    setResult(RESULT_OK, new Intent(this, HomeActivity.class));
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static so it holds only the context passed in; success and failure toasts are skipped for
     * the listed platforms, and WeChat favourites get their own message.
     */
    private static class CustomShareListener implements UMShareListener {

        private Context context;

        private CustomShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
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
                        && platform != SHARE_MEDIA.EVERNOTE
                        ) {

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
                    && platform != SHARE_MEDIA.EVERNOTE
                    ) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Cancellation always logs an event and shows a toast, for any platform.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MobclickAgent.onEvent(context, "6004");
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created with the no-argument constructor during construction, so it uses the main looper;
     * message 1 starts a new WebViewAsyncTask, and other messages are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                webviewAsyncTask = new WebViewAsyncTask();
                webviewAsyncTask.execute();
            }
        }
    };
    /**
     * Injects the image-list click script for every page when type is not "-1", and only on
     * "/subscribe/" pages when it is.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                webView.getSettings().setJavaScriptEnabled(true);
                if (!"-1".equals(type)) {
                    addImageListClickListener(webView);
                } else if (webView.getUrl().toLowerCase().contains("/subscribe/")) {
                    addImageListClickListener(webView);
                }
            }
        }
    };

    /**
     * Posted two seconds after the copy host; calls AppUtils.getWechatApi.
     */
    Runnable runnableGoWX = new Runnable() {
        @Override
        public void run() {

            AppUtils.getWechatApi(mContext);
        }
    };
    /**
     * Already posted on the main looper, so runOnUiThread runs the dialog at once.
     */
    Runnable runnableCapturePic = new Runnable() {
        @Override
        public void run() {
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewShareDialog();
                }
            });
        }
    };
    //GalleryFinal的相关逻辑
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null && resultList.size() > 0) {
                Bitmap bitmap = FileUtils.getimage(resultList.get(0).getPhotoPath());
                FileUtils.savePhoto(mContext, bitmap, new FileUtils.SaveResultCallback() {
                    @Override
                    public void onSavedSuccess(final String path) {
                        WebViewActivity.this.runOnUiThread(new Runnable() {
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
                        WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

}
