package cn.zensaren.playplus.purchased.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssService;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OssCallback;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.DateUtil;
import cn.zensaren.playplus.utils.FileUtils;
import cn.zensaren.playplus.utils.HtmlService;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.widget.MyWebView;
import cn.zensaren.playplus.widget.WaveView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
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
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

/**
 * 配音open uri
 */

@SuppressLint("SetJavaScriptEnabled")
public class DailydubbinglistActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife; they are usable only after binding, which happens before mapUI
     * reads them.
     */
    @BindView(R.id.tvPublishRecord)
    TextView tvPublishRecord;
    @BindView(R.id.tvStartRecord)
    TextView tvStartRecord;
    @BindView(R.id.llPublishRecord)
    LinearLayout llPublishRecord;
    @BindView(R.id.llPauseRecord)
    LinearLayout llPauseRecord;
    @BindView(R.id.llStartRecord)
    LinearLayout llStartRecord;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.no_network)
    View no_network;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.rlShareContent)
    RelativeLayout rlShareContent;
    @BindView(R.id.ivMyRecord)
    ImageView ivMyRecord;
    @BindView(R.id.ivPublishRecord)
    ImageView ivPublishRecord;
    @BindView(R.id.tvMyRecord)
    TextView tvMyRecord;
    @BindView(R.id.llMyRecord)
    LinearLayout llMyRecord;
    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.loading_score)
    RelativeLayout loading_score;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;

    @BindView(R.id.llRecordContent)
    LinearLayout llRecordContent;

    @BindView(R.id.ivtest)
    ImageView ivtest;
    @BindView(R.id.ivtest1)
    ImageView ivtest1;

    @BindView(R.id.tvShareTitle)
    TextView tvShareTitle;
    @BindView(R.id.tvShareTitle2)
    TextView tvShareTitle2;
    @BindView(R.id.tvShareTitle3)
    TextView tvShareTitle3;
    @BindView(R.id.wechat_line_tv)
    TextView wechat_line_tv;
    @BindView(R.id.wechat_tv)
    TextView wechat_tv;

    /**
     * Found by id in mapUI rather than bound, and it stays null until then; several callbacks
     * check it for null before injecting JavaScript.
     */
    MyWebView webView;
    /**
     * Built in mapUI as 22050 Hz mono 16-bit PCM from the microphone, and applied to the recorder
     * on each record() call.
     */
    private IdealRecorder.RecordConfig recordConfig;
    private IdealRecorder idealRecorder;

    TranslateAnimation mShowActionToUp;
    TranslateAnimation mHiddenActionToDown;
    AnimationSet asShow;
    AnimationSet asClose;
    /**
     * Share title; set from the intent first, then overwritten by share and shareinfo links from
     * the page.
     */
    private String title = "";
    private String id = "";
    /**
     * Target link for sharing; when the intent has none, the share icon is hidden until a
     * shareinfo link supplies one.
     */
    public String shareUrl;
    /**
     * Page address; LoadWebView changes it in place (scheme, version, userid and token), and back
     * navigation compares history entries against it.
     */
    private String hrefUrl = "";

    private Intent intent;
    private ShareAction mShareAction;

    public String summary;
    /**
     * Share cover, kept either as a full http(s) URL or as an OSS key turned into a URL by
     * getShareUrl.
     */
    public String cover;

    private UserInfo userInfo;

    /**
     * Read from SPUtil on every onResume and appended to page and dubbing URLs next to the user
     * id.
     */
    private String token;

    public String actionType;
    public String bannerArticleType;

    public static final int REQUEST_VIDEO_CODE = 8720;
    public static final int REQUEST_CODE_LOOK = 8722;
    public static final int REQUEST_CODE_GALLERY = 8721;

    public String imgUrl;
    /**
     * Set by a daily-item or wordcard-item link from the page; keys that do not start with http
     * are turned into OSS URLs before playback.
     */
    public String mp3Url;
    public String mp3Id;

    /**
     * "1" means the user already has a work for this item, so the record panel is hidden and the
     * play icon shown.
     */
    public String hasWork;
    /**
     * Guards the wordcard-detail branch against a second launch while one is in progress; it is
     * set and cleared around startActivity in the same call.
     */
    public boolean isClickBanner;
    public boolean isClicked;
    public boolean isShow;
    /**
     * Each share button works once until onPause clears its flag, so repeated taps before the
     * share app opens do not start two shares.
     */
    public boolean isWebchatShared;
    public boolean isWebchatlineShared;
    long recordTime;

    private UMShareListener mShareListener;
    /**
     * Only saved to and restored from the instance state bundle in the code shown.
     */
    private boolean isWechatDirect = false;

    private WebViewClient client = new WebViewClient() {

        // Every URL the page navigates to passes through here, and true is always returned, so the
        // WebView never loads a URL on its own. Links that are not playplus actions are loaded
        // again by hand in the final else. With no network, only the no-network view is shown and
        // nothing else runs.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            }
            no_network.setVisibility(View.GONE);

            Uri uri = Uri.parse(url);
            // getHost can be null for some URIs; an empty string keeps the later equals calls from
            // throwing.
            String host = uri.getHost() == null ? "" : uri.getHost();
            if (url.toLowerCase().startsWith("playplus://daily-record") || url.toLowerCase().startsWith("playplus://wordcard-record")) {


                // Recording needs a logged-in user; without one the login screen opens and no
                // dubbing screen starts.
                if (userInfo == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return true;
                }

                MobclickAgent.onEvent(mContext, "2013");
                String dubbingUrl;
                // A wordcard record link carries the full dubbing page in href, while a daily
                // record link only carries an id that is appended to the base dubbing path.
                if (url.toLowerCase().startsWith("playplus://wordcard-record")) {
                    dubbingUrl = uri.getQueryParameter("href");
                } else {
                    dubbingUrl = Urls.BaseHtmlUrl + Urls.dailydubbingUrl + uri.getQueryParameter("id");
                }
                String useUserinfo = uri.getQueryParameter("use_userinfo");
                // User id and token are added only when the page asks with use_userinfo=1 and the
                // URL has no userid= yet, so they are never appended twice.
                if (useUserinfo != null && useUserinfo.equals("1") && dubbingUrl.indexOf("userid=") == -1) {
                    dubbingUrl += "&userid=" + userInfo.getUserid() + "&token=" + token;
                }

                Intent intent = new Intent(mContext, DailydubbingActivity.class);
                intent.putExtra("hrefUrl", dubbingUrl);
                startActivity(intent);
            } else if (host.toLowerCase().equals("share")) {
                MobclickAgent.onEvent(mContext, "2020");
                title = uri.getQueryParameter("share_title");
                shareUrl = uri.getQueryParameter("share_url");
                summary = uri.getQueryParameter("share_summary");
                cover = uri.getQueryParameter("share_cover");
                // A cover without an http prefix is treated as an OSS key and turned into a URL;
                // only http(s) covers are preloaded into Glide's source cache so sharing finds
                // them ready.
                cover = getShareUrl(cover);
                if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
                    Glide.with(mContext)
                            .load(cover)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .preload();
                }
                String shared = uri.getQueryParameter("shared");

                // shared=0 makes showCommentLayout show the two extra share titles once; any other
                // value, including a missing one, shows none.
                if (shared != null && shared.equals("0")){
                    shareType = 0;
                } else {
                    shareType = -1;
                }

                showCommentLayout();
            } else if (url.toLowerCase().startsWith("playplus://on-playing")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", uri.getQueryParameter("id"));
                MobclickAgent.onEvent(mContext, "2015", map);
            } else if (url.toLowerCase().startsWith("playplus://daily-past")) {
                String hrefUrl = uri.getQueryParameter("href");
                Intent intent = new Intent(mContext, DailydubbinglistPastActivity.class);
                intent.putExtra("hrefUrl", hrefUrl);
                startActivity(intent);
            } else if (host.equals("login") || host.equals("not-login")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (url.startsWith("playplus://daily-published")) {
                // The success page gets the item id, the published workId, the user id and token;
                // this screen then finishes so back does not return to it.
                String successUrl = Urls.BaseHtmlUrl + Urls.dailydubbingSuccessUrl + uri.getQueryParameter("id");
                successUrl += "&workId=" + uri.getQueryParameter("workId");
                successUrl += "&userid=" + userInfo.getUserid() + "&token=" + token;
                Intent intent = new Intent(mContext, DailyRecordSuccessActivity.class);
                intent.putExtra("hrefUrl", successUrl);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("share_title"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                startActivity(intent);
                finish();
            } else if (url.startsWith("playplus://daily-scored")
                    || host.toLowerCase().equals("wordcard-scored")) {
                loading_score.setVisibility(View.GONE);
                String success = uri.getQueryParameter("success");

                // success=0 returns after only hiding the scoring overlay, leaving the publish
                // buttons disabled as startClick left them.
                if (success.equals("0")) {
                    return true;
                }

                //刷新页面
                webView.loadUrl("javascript:window.reflesh();");

                // Both publish buttons get the same handler; it calls window.publish only when
                // success was exactly "1". For success="2", say, the page still reloads and the
                // buttons change color, but tapping them does nothing.
                right_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "2017");
                        if (webView == null) {
                            return;
                        }
                        if (success.equals("1")) {
                            webView.loadUrl("javascript:window.publish();");
                        }
                    }
                });
                llPublishRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "2017");
                        if (webView == null) {
                            return;
                        }
                        if (success.equals("1")) {
                            webView.loadUrl("javascript:window.publish();");
                        }
                    }
                });

                //按钮可点击，不用提示
                right_tv.setTextColor(Color.parseColor("#222222"));
                ivPublishRecord.setImageResource(R.drawable.icon_publishrecord_upload);
            } else if (host.toLowerCase().equals("daily-item")
                    || host.toLowerCase().equals("wordcard-item")) {
                mp3Id = uri.getQueryParameter("id");
                mp3Url = uri.getQueryParameter("mp3url");
                imgUrl = uri.getQueryParameter("imgurl");

                hasWork = uri.getQueryParameter("hasWork");

                if (mp3Url != null && !mp3Url.startsWith("http")) {
                    mp3Url = OssUtil.getOssFile(mp3Url, null, mContext);
                }

                // Applied after 500 ms rather than at once; the branch for hasWork="1" hides the
                // record panel and shows the play icon, and any other value shows the panel.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasWork != null && hasWork.equals("1")) {
                            ivMyRecord.setImageResource(R.drawable.icon_myrecord_play);
                            tvStartRecord.setText("点击录音");
                            llRecordContent.setVisibility(View.GONE);
                        } else {
                            llRecordContent.setVisibility(View.VISIBLE);
                        }

                    }
                },500);

            } else if (host.toLowerCase().equals("shareinfo")) {
                // Only parameters that are present replace the current share fields, so a
                // shareinfo link without share_title keeps the earlier title. Without share_url
                // nothing changes at all.
                shareUrl = uri.getQueryParameter("share_url");
                if (shareUrl != null) {
                    share_iv.setVisibility(View.VISIBLE);
                    if (uri.getQueryParameter("share_title") != null) {
                        title = uri.getQueryParameter("share_title");
                    }
                    if (uri.getQueryParameter("share_summary") != null) {
                        summary = uri.getQueryParameter("share_summary");
                    }
                    if (uri.getQueryParameter("share_cover") != null) {
                        cover = uri.getQueryParameter("share_cover");
                        cover = getShareUrl(cover);
                        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
                            Glide.with(mContext).load(cover)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .preload();
                        }
                    }
                }
            } else if (host.toLowerCase().equals("wordcard-detail")) {
                // A second tap while the flag is set is swallowed; the flag is cleared after
                // startActivity returns.
                if (isClickBanner) {
                    return true;
                }
                isClickBanner = true;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", uri.getQueryParameter("id"));
                MobclickAgent.onEvent(mContext, "2012", map);
                Intent intent = new Intent(mContext, DailydubbinglistActivity.class);
                String hrefUrl;
                // The outer test compares the lowercased host, so the else branch runs only when
                // the host matches wordcard-detail without regard to case but not exactly; that
                // branch builds the list URL from the id.
                if (host.equals("wordcard-detail")) {
                    hrefUrl = uri.getQueryParameter("href");
                    intent.putExtra("top_title", uri.getQueryParameter("title"));
                } else {
                    hrefUrl = Urls.BaseHtmlUrl + Urls.dailydubbinglistUrl + uri.getQueryParameter("id");
                }

                String useUserinfo = uri.getQueryParameter("use_userinfo");
                // Unlike the record branch, this one does not check for an existing userid= and
                // needs a logged-in user before appending.
                if (useUserinfo != null && useUserinfo.equals("1") && userInfo != null) {
                    hrefUrl += "&userid=" + userInfo.getUserid() + "&token=" + token;
                }

                intent.putExtra("hrefUrl", hrefUrl);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("share_title"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                startActivity(intent);
                isClickBanner = false;
            } else {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView arg0, SslErrorHandler arg1, SslError arg2) {
            // Any SSL error cancels the load instead of proceeding.
            arg1.cancel();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // JavaScript is switched on again at each page start, at page finish and on each
            // progress update, so every new page runs with it enabled.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Page finish is where both the base loading state and the loading layout are cleared.
            hideLoading();
            loading_layout.setVisibility(View.GONE);
        }
    };


    public WebChromeClient chromeClient = new WebChromeClient() {

        public void onProgressChanged(WebView view, int newProgress) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, newProgress);
        }

        //注入js函数监听
        public void addImageClickListener(WebView webView) {
            // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
            webView.loadUrl("javascript:(function(){"
                    + "var objs = document.getElementsByTagName(\"img\"); alert(objs.length);"
                    + "for(var i=0;i<objs.length;i++)  " + "{    "
                    + "objs[i].onclick=function()  " + "    {  "
                    + "        alert(this.src);"
                    + "window.imagelistener.openImage(this.src);  " + "    }"
                    + "  }" + "})()");
        }
    };


    /**
     * webview 初始化设置
     */
    private void initWebViewSettings() {
        // Sets up the WebView once: it hooks both clients, enables JavaScript, DOM storage,
        // database and file access, uses single-column layout without zoom, and turns off the
        // cache so each load goes to the network. Appending " playplus" to the user agent lets the
        // page tell it runs in this app.
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(true);

        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDisplayZoomControls(false); // 移除缩放按钮
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }

        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(ua + " playplus");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_dailydubbinglist;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isWebchatlineShared = false;
        isWebchatShared = false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void mapUI(View v) {
        // IdealRecorder is used as a shared instance; its file path, config, limit and listener
        // are set again before each start in record().
        idealRecorder = IdealRecorder.getInstance();
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        right_tv.setVisibility(View.GONE);
        share_iv.setImageResource(R.drawable.icon_dblist_share);
        share_iv.setVisibility(View.VISIBLE);
        // Intent extras seed the share fields (title, id, Url, summary, cover) and the page
        // address; a missing Url hides the share icon.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        shareUrl = getIntent().getStringExtra("Url");
        if (shareUrl == null) {
            share_iv.setVisibility(View.GONE);
        }
        webView = (MyWebView) v.findViewById(R.id.webView);
        initWebViewSettings();

        hrefUrl = getIntent().getStringExtra("hrefUrl");

        summary = getIntent().getStringExtra("summary");
        cover = getIntent().getStringExtra("cover");

        cover = getShareUrl(cover);

        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
            Glide.with(this)
                    .load(cover)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }

        actionType = getIntent().getStringExtra("actionType");

        // actionType "2" switches to the personal daily-sentence title and share prompt; otherwise
        // top_title, when present, replaces the default title and the prompt is hidden.
        if (actionType != null && actionType.equals("2")) {
            title_tv.setText("我的每日一句");
            tvShareTitle.setText("分享给其他朋友们吧！\n一起听听宝贝的口语表现~");
        } else {
            String altTitle = getIntent().getStringExtra("top_title");
            if (altTitle != null) {
                title_tv.setText(altTitle);
            } else {
                title_tv.setText("每日一句");
            }
            tvShareTitle.setText("");
            tvShareTitle.setVisibility(View.GONE);
        }
        mShareListener = new CustomShareListener(mContext);
        // Share board limited to WeChat and WeChat Moments; a pick logs an analytics event, builds
        // a UMWeb from the current share fields and shares it. The summary falls back to a single
        // space when blank, and the page is told through window.shared.
        mShareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            MobclickAgent.onEvent(mContext, "6002");
                        } else {
                            MobclickAgent.onEvent(mContext, "6003");
                        }
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(title);
                        web.setDescription((summary != null && !summary.trim().equals("")) ? summary.trim() : " ");
                        if (cover != null && !cover.trim().equals("")) {
                            web.setThumb(new UMImage(DailydubbinglistActivity.this, getShareUrl(cover)));
                        }
                        new ShareAction(mContext).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                        if (webView != null) {
                            webView.loadUrl("javascript:window.shared();");
                        }
                    }
                });

        // Slide animations on the Y axis measured in the view's own height: the first moves from
        // one height below into place, the second from place to one height below.
        mShowActionToUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                1.0F, Animation.RELATIVE_TO_SELF, 0.0F);

        mHiddenActionToDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                1.0F);


        // LoadWebView runs here and again on each onResume; the checks inside it keep version and
        // userid from being appended twice.
        LoadWebView();

        // oss
        oss = OssUtil.initOss(mContext);
        ossService = OssUtil.initOSSService(mContext, PlusApplication.IMG_endPoint, PlusApplication.IMG_BucketName);
        ossService.setOssCallback(new OssCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                // request,请求数据
                PutObjectRequest put = (PutObjectRequest) request;
                // The uploaded object's key becomes a URL, which is passed to window.getScore
                // together with the length in seconds taken when recording stopped.
                final String successUrl = OssUtil.getOssFile(put.getObjectKey(), oss, mContext);

                // A new thread starts only to post straight back to the UI thread, where loadUrl
                // on the WebView has to run.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (webView != null) {
                                    String url = "javascript:window.getScore('" + successUrl + "'," + seconds
                                            + ");";
                                    webView.loadUrl(url);
                                }
                            }
                        });

                    }
                }).start();
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                // Upload failure shows a short toast and clears the loading state; the scoring
                // overlay that onStopRecording made visible is left as is.
                Toast.makeText(mContext, "2", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });
        // Tapping My Record plays or pauses the item's mp3; startClick removes this listener when
        // a new recording starts.
        ivMyRecord.setImageResource(R.drawable.icon_myrecord_play);
        llMyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starPlayRecord();
            }
        });

    }

    public void LoadWebView() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            no_network.setVisibility(View.GONE);
        }

        // The https test is covered by the http one, since every https value also starts with
        // http.
        boolean startsWith = hrefUrl.startsWith("http") || hrefUrl.startsWith("https");
        if (!startsWith) {
            hrefUrl = "http://" + hrefUrl;
        }

        if (hrefUrl.indexOf("version=") == -1) {
            if (hrefUrl.indexOf("?") != -1) {
                hrefUrl += "&version=" + AppUtils.getVersionName(mContext);
            } else {
                hrefUrl += "?version=" + AppUtils.getVersionName(mContext);
            }
        }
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
                        // 每日一唱列表
                        userInfo = (UserInfo)SPUtil.getObject(mContext,"user");
                        if (userInfo != null && hrefUrl.indexOf("userid=") == -1) {
                            hrefUrl += "&userid=" + userInfo.getUserid() + "&token=" + token;
                        }
                        webView.loadUrl(hrefUrl);
                    }
                });
            }
        }).start();
    }

    public String getShareUrl(String s) {
        if (s == null) {
            return s;
        }
        if (!s.toLowerCase().startsWith("http")) {
            return OssUtil.getOssFile(s, null, mContext);
        }
        return s;
    }

    @Override
    public void configureUI() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only isWechatDirect is kept across instance-state saves; onRestoreInstanceState reads it
        // back.
        outState.putBoolean("isWechatDirect", isWechatDirect);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        isWechatDirect = savedInstanceState.getBoolean("isWechatDirect");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Token and user are refreshed before reloading, so a login done on another screen shows
        // up in the URL appended by LoadWebView.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo)SPUtil.getObject(mContext,"user");


        if (webView != null) {
            LoadWebView();
        }
    }

    @Override
    protected void onDestroy() {

        // The WebView is destroyed and the MediaPlayer stopped, reset and released before
        // super.onDestroy, so no playback outlives the screen.
        if(webView != null){
            webView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    @OnClick({R.id.back_iv, R.id.share_iv, R.id.bottom_rl, R.id.wechat_line_tv, R.id.wechat_tv,
            R.id.llStartRecord, R.id.llPauseRecord})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.wechat_line_tv:
                // Each WeChat button shares once and closes the share panel; the flag stays set
                // until onPause.
                if (!isWebchatlineShared) {
                    Log.e("test001", "aaa");
                    isWebchatlineShared = true;
                    share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                    cancelCommentLayout();
                }
                break;
            case R.id.wechat_tv:
                if (!isWebchatShared) {
                    isWebchatShared = true;
                    share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                    cancelCommentLayout();
                }
                break;
            case R.id.bottom_rl:
                cancelCommentLayout();
                break;
            case R.id.back_iv:
                // Back goes one step in WebView history unless the previous entry is the entry
                // page, in which case the screen closes. When canGoBack is true but the current
                // index is 0, nothing happens.
                if (webView.canGoBack()) {
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    if (webBackForwardList.getCurrentIndex() > 0) {
                        String itemUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
                        if (!itemUrl.equals(hrefUrl)) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                } else {
                    finish();
                }
                break;
            case R.id.llPauseRecord:
                // canStopping stops a second tap from calling stopDailyRecort again while a stop
                // is in progress; stopDailyRecort clears it.
                if (canStopping){
                    return;
                }
                canStopping = true;
                stopDailyRecort();
                break;
            case R.id.llStartRecord:
                MobclickAgent.onEvent(mContext, "2016");
                // Recording checks for a saved user directly in SPUtil, not the cached userInfo
                // field.
                if (SPUtil.getObject(mContext,"user") == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                startClick();
                break;
            case R.id.share_iv:
                if (actionType != null && actionType.equals("2")) {
                    MobclickAgent.onEvent(mContext, "5011");
                } else {
                    MobclickAgent.onEvent(mContext, "2014");
                }
                // The share panel opens only with a network connection; otherwise the no-network
                // view is shown.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }
                no_network.setVisibility(View.GONE);
                showCommentLayout();
                break;
        }
    }

    /**
     * Shares the current fields to one WeChat platform. An http(s) cover is first loaded as a
     * bitmap by Glide and merged by CommonUtil into a thumbnail, so in that case the share starts
     * later, in onResourceReady. Without such a cover it starts at once, with no thumbnail. In
     * both cases window.shared is called straight away, before the share finishes.
     */
    private void share(final SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            MobclickAgent.onEvent(mContext, "6002");
        } else {
            MobclickAgent.onEvent(mContext, "6003");
        }
        final UMWeb web = new UMWeb(shareUrl);
        // Both branches set the same title.
        if (actionType != null && actionType.equals("2")) {
            web.setTitle(title);
        } else {
            web.setTitle(title);
        }
        web.setDescription((summary != null && !summary.trim().equals("")) ? summary.trim() : " ");

        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {

            Glide.with(this)
                    .load(getShareUrl(cover))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bmp, GlideAnimation glideAnimation) {
                            Bitmap thumbBmp = CommonUtil.getShareMergeCoverThumb(mContext, bmp);
                            UMImage image = new UMImage(mContext, thumbBmp);
                            web.setThumb(image);
                            new ShareAction(mContext).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    });

        } else {
            new ShareAction(mContext).withMedia(web)
                    .setPlatform(share_media)
                    .setCallback(mShareListener)
                    .share();
        }
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.shared();");
    }

    /**
     * Playback state for My Record: isPlaying true means the next tap starts or resumes; false
     * means it pauses. isPasuse says whether a paused player exists to resume.
     */
    boolean isPlaying = true;
    boolean isPasuse = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 重写按键处理方法
        // Back with no WebView history closes the screen. Otherwise the same entry-page check as
        // the back button is used. When the current index is 0, the key goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) { // 判断是否可以返回
                finish();
                return true;
            } else {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                if (webBackForwardList.getCurrentIndex() > 0) {
                    String itemUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
                    if (!itemUrl.equals(hrefUrl)) {
                        webView.goBack(); // 返回上一页
                    } else {
                        finish();
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭评论界面
     */

    boolean canStopping = false;
    /**
     * Re-entry guard for startClick; it is set and cleared within the same call.
     */
    boolean canStarting = false;
    public void cancelCommentLayout() {
        // Does nothing unless the panel is showing. The slide-down animation is built on first use
        // and reused. rlLayout is hidden at once while rlShareContent animates and then turns
        // invisible.
        if (isShow) {
            if (asClose == null) {
                asClose = new AnimationSet(false);
                asClose.addAnimation(mHiddenActionToDown);
                asClose.setDuration(200L);
                asClose.setStartOffset(0L);
            }
            rlLayout.setVisibility(View.GONE);
            rlShareContent.startAnimation(asClose);
            rlShareContent.setVisibility(View.INVISIBLE);
            isShow = false;
        }
    }

    /**
     * 打开评论界面
     */

    public void showCommentLayout() {
        // Extra titles depend on shareType, which a share link sets. It is reset to -1 right
        // after, so a later open from the share icon shows no extra titles.
        if(shareType == 0){
            tvShareTitle.setVisibility(View.GONE);
            tvShareTitle2.setVisibility(View.VISIBLE);
            tvShareTitle3.setVisibility(View.VISIBLE);
        }else {
            tvShareTitle.setVisibility(View.GONE);
            tvShareTitle2.setVisibility(View.GONE);
            tvShareTitle3.setVisibility(View.GONE);
        }
        shareType = -1;
        // Opening twice is a no-op thanks to isShow; the 200 ms slide-up set is built once and
        // reused.
        if (!isShow) {
            if (asShow == null) {
                asShow = new AnimationSet(false);
                asShow.addAnimation(mShowActionToUp);
                asShow.setDuration(200L);
                asShow.setStartOffset(0L);
            }

            rlLayout.setVisibility(View.VISIBLE);
            rlShareContent.startAnimation(asShow);
            rlShareContent.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }


    /**
     * Called by the pause button and by the timer at the time limit. It stops the recorder, swaps
     * the pause panel back to the start panel, and changes the label to the re-record text.
     */
    public void stopDailyRecort() {
        stopRecord();

        llPauseRecord.setVisibility(View.GONE);
        llStartRecord.setVisibility(View.VISIBLE);
        tvStartRecord.setText("重新录音");

        canStopping = false;
    }

    //点击录制按钮

    public void startClick() {
        if (canStarting){
            return;
        }
        canStarting = true;
        // Starting a recording hides any scoring overlay, clears the old file and starts the
        // recorder. It also removes the publish and My Record listeners and greys the buttons, so
        // a new score has to arrive before publishing again.
        loading_score.setVisibility(View.GONE);
        readyRecord();
        llPauseRecord.setVisibility(View.VISIBLE);
        llStartRecord.setVisibility(View.GONE);
        right_tv.setOnClickListener(null);
        llPublishRecord.setOnClickListener(null);
        llMyRecord.setOnClickListener(null);
        right_tv.setTextColor(Color.parseColor("#dddddd"));
        ivMyRecord.setImageResource(R.drawable.icon_myrecord);
        ivPublishRecord.setImageResource(R.drawable.icon_publishrecord);
        // Any running or paused playback is released and the play flags reset to their start
        // state, so the next play starts fresh.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = true;
            isPasuse = false;
        }
        canStarting = false;
    }

    /**
     * Milliseconds counted by the timer; onStopRecording turns it into seconds and resets it.
     */
    private long currentMilliseconds = 0l;
    private int seconds = 0;

    /**
     * Recorder callbacks: start begins the timer and shows the wave and time. Stop captures the
     * length and shows the scoring overlay, and a saved file is uploaded to OSS.
     */
    private StatusListener statusListener = new StatusListener() {
        @Override
        public void onStartRecording() {
            countDownTimer();
            waveView.setVisibility(View.VISIBLE);
            tv_record_time.setVisibility(View.VISIBLE);
        }

        @Override
        public void onVoiceVolume(int volume) {

        }

        @Override
        public void onRecordData(short[] data, int length) {
            // Only every 60th sample is drawn: a 1200-sample buffer adds the 20 values at indices
            // 0, 60, …, 1140.
            for (int i = 0; i < length; i = i + 60) {
                if (waveView != null) {
                    waveView.addData(data[i]);
                }
            }
        }

        @Override
        public void onRecordError(int code, String msg) {

        }

        @Override
        public void onFileSaveSuccess(String fileUri) {

            // The upload uses saveRecordPath set by record(), not the fileUri passed in, with the
            // file name placed under daily_sentence_audios/.
            File recordFile = new File(saveRecordPath);
            if (recordFile != null) {
                ossService.asyncPutImage("daily_sentence_audios/" + recordFile.getName(), saveRecordPath);
            }
        }

        @Override
        public void onStopRecording() {
            tv_record_time.setVisibility(View.GONE);
            waveView.setVisibility(View.GONE);
            // Seconds come from the timer count, so 7000 ms becomes 7. The counter is reset for
            // the next recording and the timer subscription ended before the scoring overlay
            // shows.
            seconds = (int)(currentMilliseconds / 1000);
            currentMilliseconds = 0;
            if (!subscribe.isUnsubscribed()) {
                subscribe.unsubscribe();
            }
            loading_score.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFileSaveFailed(String error) {

        }
    };

    public void onStop(){
        super.onStop();
        // Playback is paused when the screen is no longer visible; the play flags and icon are
        // left unchanged.
        if (mediaPlayer != null&& mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void starPlayRecord() {
        // Playback is refused while a recording is running, which is when the pause panel is
        // visible.
        if (llPauseRecord.getVisibility() == View.VISIBLE){
            return;
        }
        if (isPlaying) {
            if (isPasuse) {
                // Resume path: the paused player continues and the icon switches to pause.
                mediaPlayer.start();
                isPlaying = false;
                isPasuse = false;
                ivMyRecord.setImageResource(R.drawable.icon_myrecord_pause);
            } else {
                // Fresh play path: with no mp3Url from the page nothing happens. Otherwise a
                // player is created, prepared asynchronously and started in onPrepared. On
                // completion the player is released and the flags reset, so the next tap starts
                // over.
                if (mp3Url == null) {
                    return;
                }
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.setDataSource(mp3Url);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer player) {
                            mediaPlayer.start();// 播放
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            isPlaying = true;
                            isPasuse = false;
                            ivMyRecord.setImageResource(R.drawable.icon_myrecord_play);
                        }

                    });

                    mediaPlayer.prepareAsync();// 准备播放
                    isPlaying = false;
                    ivMyRecord.setImageResource(R.drawable.icon_myrecord_pause);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Pause path: the player pauses and isPasuse is set so the next tap resumes instead of
            // reloading.
            if (mediaPlayer != null) {
                isPlaying = true;
                mediaPlayer.pause();
                isPasuse = true;
                ivMyRecord.setImageResource(R.drawable.icon_myrecord_play);
            }
        }
    }


    MediaPlayer mediaPlayer;

    /**
     * Share result listener: success and error toasts are skipped for the listed platforms, WeChat
     * favorites gets its own text, and a cancel always logs an analytics event and shows a toast.
     */
    private class CustomShareListener implements UMShareListener {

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
                        && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MobclickAgent.onEvent(context, "6004");
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

//录制部分
    String saveRecordPath;
    /**
     * Folder name under the app's files directory where recordings are written.
     */
    public String armPath = "playplus";
    /**
     * Recording limit in milliseconds (20 s); given to IdealRecorder and also checked by the
     * one-second timer.
     */
    public long maxRecordTime = 20000;//录音最大录音时长

    private void readyRecord() {
        //清空原来得录音
        FileUtils.deleteFile(saveRecordPath);
        record();
    }

    private void stopRecord() {
        idealRecorder.stop();
    }

    private void record() {
        // If a plain file sits where the folder should be, it is deleted and the folder created.
        // Each recording gets a new name from the current time in milliseconds with an .aac
        // extension.
        File file = new File(getFilePath(armPath));
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        saveRecordPath = file.getPath() + "/" + System.currentTimeMillis() + ".aac";
        idealRecorder.setRecordFilePath(saveRecordPath);
        // Config, limit, volume interval and listener are applied before each start, since the
        // recorder instance is shared.
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(maxRecordTime).setVolumeInterval(200);
        idealRecorder.setStatusListener(statusListener);
        idealRecorder.start();
    }

    private Subscription subscribe;
    /**
     * OSS upload service; onFileSaveSuccess uses it and mapUI sets its callback.
     */
    private
    OssService ossService;
    private OSS oss;

    //计时检查是否超过录音限定时长
    private void countDownTimer() {
        // The first tick comes at once and each adds 1000 ms, so the label reads 1'' at the start.
        // The 20th tick, about 19 s in, reaches 20000 and calls stopDailyRecort.
        subscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long delta) {
                        currentMilliseconds = currentMilliseconds + 1000;
                        DateUtil.getFormatHMS(currentMilliseconds);

                        // seconds is updated on every tick, so it holds the last count even when
                        // the recorder stops on its own.
                        seconds = (int) (currentMilliseconds / 1000);
                        tv_record_time.setText(seconds + "''");

                        if (currentMilliseconds >= maxRecordTime) {
                            stopDailyRecort();
                        }
                    }
                });
    }

    /**
     * 判断文件夹是否存在，如果不存在，则进行创建
     */
    public String getFilePath(String filePath) {
        String path;
        // Uses the app's external files folder when external storage is mounted, otherwise a
        // subfolder of internal files; the folder is created if missing.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            path = getExternalFilesDir(filePath).getAbsolutePath();
        } else {
            path = getFilesDir() + File.separator + filePath;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }


    /**
     * Set to 0 by a share link with shared=0 and read once by showCommentLayout, which resets it
     * to -1.
     */
    public int shareType = -1;//点击微信分享弹窗
}
