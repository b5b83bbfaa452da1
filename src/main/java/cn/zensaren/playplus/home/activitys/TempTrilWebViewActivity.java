/*
 * Shows a course web page, either a remote URL or HTML taken from a ContentBean, and turns the
 * page's custom "playplus" links into native actions: opening course screens, playing a video
 * above the page, or opening a share board. The WebViewClient `client` is the hub. It writes
 * shared fields such as mUrl, inid, finish, isNeedReflush and isShareFile, which onResume,
 * onRestart and the share board callback read later. The page is called back through injected
 * scripts such as window.reflesh() and window.shared(). A GiraffePlayer plays the intercepted
 * video, and a device list lets the user cast the same mUrl through DMCControl, whose callbacks
 * keep the player and the list status in step. mapUI must run first: it configures the WebView,
 * reads the intent extras and builds the share action before LoadResume loads any content.
 */
package cn.zensaren.playplus.home.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.cling.DMCControl;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.other.MJavascriptInterface;
import cn.zensaren.playplus.mine.activitys.OrderActivity;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.ExperimentVideoActivity;
import cn.zensaren.playplus.purchased.activitys.PlayListActivity;
import cn.zensaren.playplus.purchased.activitys.ReadActivity;
import cn.zensaren.playplus.purchased.activitys.StartOrEndTrialCourseActivity;
import cn.zensaren.playplus.purchased.activitys.StudyAskActivity;
import cn.zensaren.playplus.purchased.activitys.WorksListActivity;
import cn.zensaren.playplus.purchased.bean.VideoStudyBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.FileUtils;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;
import cn.zensaren.playplus.utils.StringUtils;
import cn.zensaren.playplus.widget.CommomDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * Receives callbacks from both the local player (info, status, ad) and the cast session
 * (DMCControlListener) in one object; several of these callbacks are left empty.
 */
public class TempTrilWebViewActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener,
        GiraffePlayer.StatusListener,DMCControl.DMCControlListener,GiraffePlayer.ADListener {

    @BindView(R.id.webView)
    WebView webView;
    /**
     * Start URL from the "hrefUrl" extra. LoadResume rewrites it in place (scheme prefix, version
     * parameter), and both back-navigation paths compare the previous history entry against the
     * rewritten value.
     */
    private String hrefUrl = "";
    private String title = "";
    private String id = "";
    /**
     * Read from the "isFree" extra with a default of false; it is only forwarded to
     * WorksListActivity.
     */
    public boolean isFree; //是否免费 true 免费  false 收费
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.right_tv)
    TextView right_tv;
    private UserInfo userInfo;
    private String[] imageUrls;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    /**
     * Inner id remembered from the last "experiment" link; obtainData's callback passes it on as
     * the "inid" extra.
     */
    private String inid;
    /**
     * Login token read from preferences in mapUI and sent with the interaction request in
     * obtainData.
     */
    private String token;
    /**
     * Shared navigation intent; each branch overwrites it right before its own startActivity, so
     * no extras carry over between branches.
     */
    private Intent intent;
    /**
     * LoadResume compares this with "1" to choose inline HTML from the bean; any other value loads
     * hrefUrl.
     */
    private String type;
    private ContentBean bean;
    /**
     * Re-entry guard checked at the start of the experiment type 1/2, works and obtainData paths;
     * while it is true, those paths return without opening a screen.
     */
    private boolean isClickSpeak;
    @BindView(R.id.no_network)
    View no_network;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    View top_rl;
    public String shareUrl;
    public String shareTitle;
    public String shareSummary;
    public String shareCover;
    /**
     * "1" uses the cover URL directly as the share thumbnail; any other value downloads the cover
     * into a bitmap first when it is an http address.
     */
    public String shareType;
    private ShareAction mShareAction;
    CommomDialog dialogShow;
    @BindView(R.id.iv_item_course_tips_single_image)
    ImageView iv_item_course_tips_single_image;
    private UMShareListener mShareListener;
    /**
     * Set once a link share is started; onRestart uses it to react when the user comes back from
     * the share target, and onResume clears it.
     */
    private boolean isSharing;
    /**
     * True between onResume and onPause; read by the delayed check that onRestart posts.
     */
    private boolean isResume;
    /**
     * Chooses what the share board sends: true sends the image saved at filePath, false sends a
     * web link built from the share fields. The "share" link sets it to false; shareExperiment
     * sets it to true.
     */
    public boolean isShareFile =true; //默认分享文件
    /**
     * Path of the image saved by shareExperiment; it stays empty until the asynchronous save
     * callback reports success.
     */
    private String filePath ="";
    /**
     * Created lazily on the first call to showContinueDialog and reused afterwards.
     */
    AlertDialog continueDialog;
    /**
     * Latest URL handed to showContinueDialog; the reused dialog's confirm button reads this
     * field, so it always plays the newest URL.
     */
    private String continueUrl;
    /**
     * Set when the page navigates to the payment app scheme. It is kept across instance state, and
     * when true LoadResume shows a payment status dialog.
     */
    private boolean isWechatDirect =false;
    /**
     * Static flag set when a sub-screen is opened from a link whose finish parameter is "0";
     * onResume uses it to refresh the page once on return.
     */
    public static  boolean isNeedReflush;
    /**
     * Overwritten from the "finish" query parameter and may become null when that parameter is
     * absent; every check uses "0".equals(finish), so null simply means no refresh.
     */
    public String finish ="1"; //为"0"时回到页面后刷新
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Container of the embedded player. hideHeaderByJs shows it; hideVideoByJs and the end of
     * LoadResume hide it.
     */
    private View farfVideo;
    View mBackground;
    /**
     * Last non-null configuration seen by onConfigurationChanged; stop() passes it back in to
     * re-apply the layout.
     */
    private Configuration mConfiguration;
    /**
     * Local playback position in milliseconds, captured when a cast device is picked. getPosition
     * seeks the cast to it once, then resets it to 0.
     */
    private long mCurrentPosition;
    private ImageView mImgRefresh;
    private ImageView mImgSearch;
    private LinearLayout mLayoutList;
    private LinearLayout mLayoutSearch;
    private RelativeLayout mLayoutTitle;
    private ListView mListView;
    private GiraffePlayer mPlayer;
    /**
     * Index into mItem of the chosen device, which is the list position minus one because of the
     * header view.
     */
    private int mSelectPosition;
    private TextView mTxtSearch;
    /**
     * Video source taken from a "videoplay" link. It is played locally and is the URL handed to
     * DMCControl when casting.
     */
    private String mUrl;
    /**
     * True only after mPlayer.setUrl succeeded in the latest playVideo call.
     */
    boolean isReady;
    /**
     * Updated from each configuration change; onKeyDown uses it to rotate back to portrait before
     * any page navigation.
     */
    private boolean mPortrait = true;
    /**
     * Must be true for getPosition to restart the cast when the reported position reaches the end.
     */
    private boolean mPlayContinuous = true;

    /**
     * Static flag set after a share is reported as successful; mapUI resets it for each new page.
     */
    public static boolean isShareRefresh; //是否需要刷新界面

    /**
     * Handles every in-page navigation. shouldOverrideUrlLoading always returns true, so the
     * WebView never follows a link on its own: each link is either loaded explicitly, handed to
     * another app or screen, or dropped.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // With no network, the no-network view is shown and the link is consumed without
            // loading anything.
            if (!NetworkUtil.isNetworkAvailable(mContext)){
                no_network.setVisibility(View.VISIBLE);
                return true;
            }else{
                no_network.setVisibility(View.GONE);
            }

            LogUtil.e("test001","Load url="+url);
            LogUtil.e("=====url======"+url);
            // Links in the payment app scheme go to the system through ACTION_VIEW; isWechatDirect
            // tells a later LoadResume to ask the user about the payment status.
            if (url.startsWith("weixin://wap/pay")) {
                isWechatDirect =true;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else  if (url.startsWith("https://wx.tenpay.com")) {
                Map<String,String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://app.kidsplay.example");
                view.loadUrl(url, extraHeaders);
            }  else if (url.startsWith("playplus")){
                Uri uri =Uri.parse(url);
                String host = uri.getHost();
                LogUtil.e("==webview===host======"+host);
                if (host ==null){
                    return true;
                }else if (host.equals("videoplay")){
                    try {
                        String src = URLDecoder.decode(uri.getQueryParameter("src"),"utf-8");
                        mUrl = src;
                        hideHeaderByJs(mUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else if (host.toLowerCase().equals("share")) {
                    isShareFile =false;
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setIndicatorVisibility(false);
                    mShareAction.open(config);
                } else if (host.equals("experiment")){
                    final String type = uri.getQueryParameter("type");
                    final String id = uri.getQueryParameter("id");
                    final String innerid = uri.getQueryParameter("innerid");
                    finish = uri.getQueryParameter("finish");
                    inid =innerid;
                    if (type.equals("1") || type.equals("2")){
                        if (isClickSpeak){
                            return true;
                        }
                        isClickSpeak = true;
                        // finish "0" arms the one-time page refresh that onResume performs when
                        // the user comes back.
                        if ("0".equals(finish)){
                            isNeedReflush = true;
                        }else{
                            isNeedReflush = false;
                        }
                        // Type "2" reports its analytics event with the experiment id as an
                        // attribute; type "1" reports a different event with no attributes.
                        if (type.equals("2")){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", id + "");
                            MobclickAgent.onEvent(mContext, "4003", map);
                        }else{
                            MobclickAgent.onEvent(mContext, "4004");
                        }
                        intent =new Intent(mContext,ExperimentVideoActivity.class);
                        intent.putExtra("id",id);
                        intent.putExtra("type",type);
                        intent.putExtra("innerid",innerid);
                        startActivity(intent);
                        isClickSpeak = false;
                    }else if (type.equals("3")){
                        obtainData(id,type);
                    }else if(type.equals("4")){
                        if ("0".equals(finish)){
                            isNeedReflush = true;
                        }else{
                            isNeedReflush = false;
                        }

                        intent =new Intent(mContext,StudyAskActivity.class);
                        intent.putExtra("id",id);
                        intent.putExtra("type",type);
                        intent.putExtra("innerid",innerid);
                        startActivity(intent);
                    }
                } else if (host.equals("works")){// 读取作品列表
                    if (isClickSpeak){
                        return true;
                    }
                    isClickSpeak =true;
                    String innerid = uri.getQueryParameter("innerid");
                    String buy = uri.getQueryParameter("buy");
                    String lock = uri.getQueryParameter("active");
                    intent =new Intent(mContext,WorksListActivity.class);
                    intent.putExtra("id",id);
                    LogUtil.e("=======innerid====="+innerid);
                    intent.putExtra("innerid",innerid);
                    intent.putExtra("buy",buy);
                    intent.putExtra("lock",lock);
                    intent.putExtra("isFree",isFree);
                    startActivity(intent);
                    isClickSpeak =false;
                }else if (host.equals("showShareBtn")){ //显示右键按钮
                    if(PlusApplication.isShow){
                        PlusApplication.isShow =false;
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl("javascript:shareShow();");
                    }
                    right_tv.setVisibility(View.VISIBLE);
                    right_tv.setText("宝贝成绩");
                    right_tv.setTextColor(Color.parseColor("#6A61E7"));
                }else if (host.equals("shoulddo")){
                    String action = uri.getQueryParameter("action");
                    if (action.equals("buy")){
                        MobclickAgent.onEvent(mContext, "3004");
                        Intent intent =new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("hrefUrl", getIntent().getStringExtra("strUrl"));
                        intent.putExtra("contenId", getIntent().getStringExtra("contentId"));
                        intent.putExtra("id", getIntent().getStringExtra("contentId"));
                        intent.putExtra("type", "-1");
                        intent.putExtra("title", getIntent().getStringExtra("contentTitle"));
                        mContext.startActivity(intent);
                    }else if (action.equals("active")){

                        // The scan button only dismisses the dialog; the detail button reports an
                        // event, calls getPermissions and then dismisses. The other two callbacks
                        // do nothing.
                        dialogShow =new CommomDialog(mContext, R.style.dialog, "\n请确认是否收到了盒子，点击激活可扫描盒子上的二维码激活课程。", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onGoScran(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onGoDetail(Dialog dialog,boolean flag) {
                                MobclickAgent.onEvent(mContext, "2002");
                                getPermissions();
                                dialog.dismiss();
                            }

                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {

                            }

                            @Override
                            public void onClick(boolean flag) {

                            }
                        }).setTitle("提示");
                        dialogShow.show();
                        dialogShow.setCanceledOnTouchOutside(true);
                    }
                }else if (host.equals("trial-course-study")){ //跳转到课程开场白和结束语界面
                    String id = uri.getQueryParameter("id");
                    String inid = uri.getQueryParameter("innerid");
                    String href = uri.getQueryParameter("href");
                    finish = uri.getQueryParameter("finish");
                    if ("0".equals(finish)){
                        WebViewActivity.isShareRefresh = true;
                        isNeedReflush =true;
                    }else{
                        isNeedReflush =false;
                    }
                    intent =new Intent(mContext,StartOrEndTrialCourseActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("innerid",inid);
                    intent.putExtra("hrefUrl",href);
                    startActivity(intent);

                }
            } else {
                // Any other link is loaded in the same WebView.
                view.loadUrl(url);
            }
            return true;
        }

        // Every SSL error cancels the load instead of proceeding.
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError)
        {
            sslErrorHandler.cancel();
        }

        // Sets the title from the page only when there is a previous history entry that differs
        // from hrefUrl. With no history the intent's title is shown, and when the previous entry
        // equals hrefUrl the current title is left unchanged. It then installs the image click
        // handlers.
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            hideLoading();
            String title = view.getTitle();
            WebBackForwardList mWebBackForwardList = view.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                if (!historyUrl.equals(hrefUrl)) {
                    title_tv.setText(title);
                }
            } else {
                title_tv.setText(TempTrilWebViewActivity.this.title);
            }
            title_tv.setVisibility(View.VISIBLE);
            addImageClickListener(view);//待网页加载完全后设置图片点击的监听方法

            loading_layout.setVisibility(View.GONE);
        }

        // Runs after every finished page, because only then do the img elements exist. Each
        // image's click calls openImage on the object registered as "imagelistener" in LoadResume.
        private void addImageClickListener(WebView view) {
            //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\");" +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{   " +
                    "objs[i].onclick=function()      " +
                    "{          " +
                    "window.imagelistener.openImage(this.src);      " +
                    "}  " +
                    "}" +
                    "})()");
        }
    };
    /**
     * Result of the latest camera permission check or request.
     */
    private boolean granted =false;
    /**
     * Request code used to match the camera permission result in onRequestPermissionsResult.
     */
    private int GET_PERMISSION_REQUEST =1;
    /**
     * Turns JavaScript on again with every progress update, so script calls keep working even if
     * something switched it off.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_temptrilwebview;
    }
    @Override
    public void configureUI() {

    }

    private boolean isSettingTitle = false;
    /**
     * Setup order matters: WebView settings first, then the intent extras, the share action, the
     * bridge, the player and the device list. LoadResume runs last because it uses all of them.
     */
    @Override
    public void mapUI(View rootView) {
        isShareRefresh = false;
        mBackground = rootView.findViewById(R.id.background);
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");

        initWebViewSettings();

        hrefUrl = getIntent().getStringExtra("hrefUrl");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        bean = (ContentBean) getIntent().getSerializableExtra("content");

        shareUrl = getIntent().getStringExtra("shareUrl");
        shareSummary = getIntent().getStringExtra("share_summary");
        shareCover = getIntent().getStringExtra("shareCover");
        shareTitle = getIntent().getStringExtra("share_title");
        shareType = getIntent().getStringExtra("share_type");
        isFree = getIntent().getBooleanExtra("isFree",false);
        // Holds the activity through a WeakReference for its toasts.
        mShareListener =new CustomShareListener(this);

         // The board offers only the two WEIXIN targets. The click callback reports an analytics
         // event, then builds the share content according to isShareFile.
         mShareAction = new ShareAction(mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            MobclickAgent.onEvent(mContext, "6002");
                        } else {
                            MobclickAgent.onEvent(mContext, "6003");
                        }
                        // File mode shares the saved image and uses the same file as its
                        // thumbnail.
                        if (isShareFile){
                            File file = new File(filePath);
                            LogUtil.e("====filePath======="+filePath);
                            UMImage umImage = new UMImage(mContext,file);
                            umImage.setThumb(new UMImage(mContext, file));
                            new ShareAction(TempTrilWebViewActivity.this).withMedia(umImage).setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        }else{
                            // A null or blank summary falls back to a single space; for example, "
                            // " becomes " ".
                            final UMWeb web = new UMWeb(shareUrl);
                            web.setTitle(shareTitle);
                            web.setDescription(shareSummary != null && !shareSummary.trim().equals("") ? shareSummary.trim() : " ");
                            // With shareType "1", the thumbnail is created from the URL resolved
                            // by getShareUrl. Otherwise an http cover is downloaded by Glide,
                            // merged into a thumbnail by CommonUtil, and shared only once
                            // onResourceReady fires. A cover that is not an http address is shared
                            // without a thumbnail.
                            if (shareType!=null && shareType.equals("1")){
                                UMImage umImage = new UMImage(TempTrilWebViewActivity.this, getShareUrl(shareCover));//网络图片
                                web.setThumb(umImage);
                                new ShareAction(mContext).withMedia(web).setPlatform(share_media)
                                        .setCallback(mShareListener).share();
                            }else{
                                if (shareCover != null && (shareCover.startsWith("http") || shareCover.startsWith("https"))){
                                    Glide.with(mContext).load(getShareUrl(shareCover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                            Bitmap thumb = CommonUtil.getShareMergeCoverThumb(mContext, resource);
                                            UMImage umImage = new UMImage(mContext, thumb);
                                            web.setThumb(umImage);
                                            new ShareAction(mContext).withMedia(web).setPlatform(share_media)
                                                    .setCallback(mShareListener).share();
                                        }
                                    });
                                }else{
                                    new ShareAction(mContext).withMedia(web).setPlatform(share_media)
                                            .setCallback(mShareListener).share();
                                }
                            }
                            // Set only in link mode; onRestart reads it when the user returns from
                            // the share target.
                            isSharing = true;
                        }

                    }
                });
        // Exposes JavascriptInterface to the page as window.experiment, for saving shared images
        // and setting the video background.
        webView.addJavascriptInterface(new JavascriptInterface(this,imageUrls), "experiment");
        // Retry button. If the device is still offline, the runnable shows the no-network view and
        // hides the spinner after one second; otherwise it reloads through LoadResume.
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading_layout.setVisibility(View.VISIBLE);
                if (!NetworkUtil.isNetworkAvailable(mContext)){
                   handler.postDelayed(runnable,1000);
                    return;
                }
                no_network.setVisibility(View.GONE);
                LoadResume();
            }
        });

        top_rl = rootView.findViewById(R.id.top_rl);
        farfVideo = rootView.findViewById(R.id.farfVideo);
        // Configures the embedded player for non-fullscreen, stretched (fitXY) playback without
        // the navigation icon; onConfigurationChanged toggles that icon with orientation.
        mPlayer =new GiraffePlayer(this,this,"album_detail",this,this);
        mPlayer.isFast =true;
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(false);
        mPlayer.setScaleType("fitXY");
        mPlayer.setTopLayoutBg();
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {

            }
        });
        mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {
            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickAudio(boolean currentVolume) {

            }

            @Override
            public void onLargeScrollVolUp() {

            }

            @Override
            public void onClickLargeTV() {

            }

            @Override
            public void onClickSmallTV() {

            }

            @Override
            public void onClickExitAudio(boolean isAudio) {

            }

            @Override
            public void onLargeScrollVolDown() {

            }

            @Override
            public void onLargeScrollPre() {

            }

            @Override
            public void onSmallScrollPre() {

            }

            @Override
            public void onLargeScrollNext() {

            }

            @Override
            public void onSmallScrollNext() {

            }

            @Override
            public void onClickSRTChinese() {

            }

            @Override
            public void onClickSRTEnglish() {

            }

            @Override
            public void onClickSRTNone() {

            }

            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onSmallScrollVolUp() {

            }

            @Override
            public void onSmallScrollVolDown() {

            }

            @Override
            public void onClickCloseTV() {

            }
        });
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        // 刷新
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        //初始化设备列表
        mListView = (ListView) findViewById(R.id.list_device);
        // The header view shifts adapter positions by one, which is why selection uses position -
        // 1. The footer holds the search status views that searching() toggles.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) footerView.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) footerView.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) footerView.findViewById(R.id.img_search);
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footerView);

        mListView.setAdapter(mAdapter);

        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is the footer "search more" row, which restarts the search and stops
                // there. A placeholder item whose mNoDevice text is set also restarts the search
                // but continues with its mDisplay.
                DeviceDisplayItem device = (DeviceDisplayItem) parent.getAdapter().getItem(position);

                if (null == device) {//搜索更多设备项
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                } else if (!TextUtils.isEmpty(device.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);

                }

                mLastestDisplay = device.mDisplay;

                // Reuses the existing control when the same display is picked again, pointing it
                // at the current mUrl and replaying. A new display gets a new DMCControl, which
                // starts by fetching protocol info. The local position is saved so getPosition can
                // seek the cast to it, and status 3 marks the chosen row.
                if (null != mLastestDisplay) {
                    if (null != mDMCControl && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(TempTrilWebViewActivity.this, TempTrilWebViewActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    mSelectPosition = position - 1;
                    setSelectStatus(3);
                }
            }
        });
        // Runs after all views exist, because it also hides farfVideo.
        LoadResume();
    }

    /**
     * No message cases are handled; it is used only to post the retry runnable.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
            }
        }
    };

    /**
     * Runs when the retry still finds no network, replacing the spinner with the no-network view.
     */
    Runnable runnable =new Runnable() {
        @Override
        public void run() {
            no_network.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
        }
    };

    public String getShareUrl(String shareCover) {
        if (!shareCover.toLowerCase().startsWith("http")){
            return  OssUtil.getOssFile(shareCover,null,mContext);
        }else{
            return shareCover;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can complete its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the payment flag so a recreated activity can still ask about the payment.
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
     * Forces portrait before the base class resumes. A pending refresh calls window.reflesh()
     * once, and finish and isNeedReflush are then reset so later resumes do not repeat it.
     */
    @Override
    protected void onResume() {
        if (getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        isSharing = false;
        isResume = true;
        if ("0".equals(finish) && isNeedReflush){
            webView.loadUrl("javascript:window.reflesh();");
            LogUtil.e("test001","javascript:window.reflesh();");
            finish ="1";
            isNeedReflush =false;
        }
    }

    /**
     * onRestart runs before onResume, so isResume is normally true again by the time the 300 ms
     * check runs. window.shared() is sent only if the activity is still not resumed at that point.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("TAG","onRestart");
        if (isSharing){
            isSharing = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isResume){
                        Log.i("TAG","分享成功，留在微信");
                        if (webView != null ){
                            Log.i("TAG","onRestart222");
                            webView.loadUrl("javascript:window.shared();");
                            isShareRefresh = true;
                        }
                    }
                }
            },300);
        }
    }

    /**
     * Share result handler. It reports outcomes as toasts, and on success notifies the page and
     * sets isShareRefresh.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<TempTrilWebViewActivity> mActivity;

        private CustomShareListener(TempTrilWebViewActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * Favorites only get a toast. Any other platform outside the listed set gets a success
         * toast, a window.shared() call to the page, and isShareRefresh set to true.
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    webView.loadUrl("javascript:window.shared();");
                    isShareRefresh = true;

                }
            }
        }

        /**
         * Logs every error, but shows a failure toast only for platforms outside the listed set.
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share====="+t.toString());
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
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Loads the content for the current mode. Offline, it shows the no-network view and stops;
     * each successful run ends with the video container hidden.
     */
    public void LoadResume() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
            return;
        }else{
            no_network.setVisibility(View.GONE);
        }

        // Undoes escaped HTML by string replacement: every "&" is removed, then "quot;", "lt;" and
        // "gt;" are replaced. For example, "&lt;img src=&quot;/a.png&quot;&gt;" becomes "<img
        // src=\"/a.png\">".
        if (type.equals("1")) {
            String newsBody = "";

            String bodies = bean.getDesc();
            if (bodies != null) {
                String strHtml = bodies.replaceAll("&", "");
                strHtml = strHtml.replaceAll("quot;", "\"");
                strHtml = strHtml.replaceAll("lt;", "<");
                strHtml = strHtml.replaceAll("gt;", ">");

                org.jsoup.nodes.Document doc = Jsoup.parse(strHtml);
                org.jsoup.select.Elements els = doc.select("img[src]");
                // Relative image sources starting with "/" are prefixed with Urls.imgBaseUrl.
                // imageUrls is then collected from the final HTML for the photo browser.
                for (org.jsoup.nodes.Element el : els) {
                    String src = el.attr("src");
                    if (src.trim().startsWith("/")) {
                        src = Urls.imgBaseUrl + src;
                        el.attr("src", src);
                    }
                }
                newsBody = doc.toString();
                imageUrls = StringUtils.returnImageUrlsFromHtml(newsBody);
            }
            LogUtil.e("=======newsBody======="+newsBody);
            webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls),
                    "imagelistener");
            // A null base URL is passed, which is why relative image paths were made absolute
            // above.
            webView.loadDataWithBaseURL(null, newsBody, "text/html", "utf-8", null);
            title_tv.setText(bean.getTitle());
            loading_layout.setVisibility(View.GONE);
        } else {
            boolean isSanmicFlag = hrefUrl.startsWith("http") || hrefUrl.startsWith("https") ? true : false;
            if (!isSanmicFlag){
               hrefUrl ="http://" +hrefUrl;
            }
            if (title != null) {
                title_tv.setText(title);
            }
            LogUtil.e("=====url========"+hrefUrl);
            // Registers the image bridge under the name that the script in addImageClickListener
            // calls.
            webView.addJavascriptInterface(new MJavascriptInterface(this,iv_item_course_tips_single_image,imageUrls),
                    "imagelistener");
            hrefUrl = hrefUrl + "&version=" + AppUtils.getVersionName(mContext);
            webView.loadUrl(hrefUrl);
        }
        // After a payment-app hand-off, asks about the result. "Done" refreshes the user's push
        // tags and opens orders at index 1; "pay again" opens orders at index 0.
        if (isWechatDirect){
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setText("支付状态")
                    .setPositive("已完成支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setBuyStatus();
                            intent = new Intent(mContext,OrderActivity.class);
                            intent.putExtra("index",1);
                            startActivity(intent);
                        }
                    })
                    .setNegative("重新支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(mContext,OrderActivity.class);
                            intent.putExtra("index",0);
                            startActivity(intent);
                        }
                    })
                    .show(getSupportFragmentManager());
        }
        farfVideo.setVisibility(View.GONE);
    }

    /**
     * Fetches the user's info again; code 0 with an identity containing "4" registers that
     * identity as push tags.
     */
    public void setBuyStatus() {
        ClassModelFactory.getInstance(mContext).getUserInfo(new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 0) {
                    UserInfo userInfo = (UserInfo) object;
                    if (userInfo.getIdentity()!= null && userInfo.getIdentity().contains("4")) {
                        initJPush(userInfo.getIdentity());
                    }
                }
            }

            @Override
            public void onFailure() {

            }

        });
    }
    /**
     * Splits on the full-width comma "，", not the ASCII comma; for example, "a，b，a" gives the tag
     * set {a, b}. The alias argument is null and the result callback is empty.
     */
    public void initJPush(String bacthes) {
        if (bacthes != null) {
            String[] batchArray = bacthes.split("，");
            Set<String> batchSet = new HashSet<>();
            if (batchArray.length > 0) {
                for (int i=0;i<batchArray.length;i++){
                    batchSet.add(batchArray[i]);
                }
            }
            JPushInterface.setAliasAndTags(this, null, batchSet, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });
        }
    }


    /**
     * Attaches both clients and turns on JavaScript, DOM storage and file access before any load.
     * LOAD_NO_CACHE makes each page come from the network.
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
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置 缓存模式
        webView.getSettings().setBlockNetworkImage(false);
        // Mixed content mode 0 is the always-allow setting, so http resources load inside https
        // pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(0);
        }
        // Appends " playplus" to the default user agent, so every request from this WebView
        // carries that marker.
        String agent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(agent +" playplus"); // 设置用户代理,

    }

    /**
     * Reports the completed task type, then calls window.reflesh() on every success callback,
     * whatever the code.
     */
    public void doTask(String type) {
        ClassModelFactory.getInstance(mContext).completeinter(type, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                webView.loadUrl("javascript:window.reflesh();");
                LogUtil.e("test001","javascript:window.reflesh();");
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 获取扫描权限
     */
    private void getPermissions() {
        // On API 23 and above, the scanner opens directly only if the camera is already granted;
        // otherwise a request is made and onRequestPermissionsResult finishes the flow. Older
        // versions open the scanner directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                granted =true;
                intent =new Intent(mContext,ScanActivity.class);
                startActivity(intent);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
                granted =false;
            }
        }else{
            intent =new Intent(mContext,ScanActivity.class);
            startActivity(intent);
        }

    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resets granted, then sets it again only if the CAMERA entry in the results was granted;
        // the scanner opens only in that case.
        if (requestCode == GET_PERMISSION_REQUEST){
            granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions======="+permissions[i]);
                if (permissions[i].equals("android.permission.CAMERA")
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    granted = true;
                }
            }
            LogUtil.e("=======granted======="+granted);
            if (granted){
                intent =new Intent(mContext,ScanActivity.class);
                startActivity(intent);
            }
        }
    }



    /**
     * Hides the first header element of the page and shows the player above it. A video that is
     * already playing is rewound before the new one starts. The content's top margin is set to 0
     * so the page sits right under the player.
     */
    public void hideHeaderByJs(String url) {
        webView.loadUrl("javascript:(function(){" +
                "var header = document.getElementsByTagName(\"header\");" +
                "if(header!=null)" +
                "{ " +
                "header[0].style.display='none';" +
                "}" +
                "})()");

        farfVideo.setVisibility(View.VISIBLE);
        if (mPlayer.isPlaying()){
            mPlayer.seekTo(0,0);
        }
        mPlayer.mIsPause =false;
        playVideo(url);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        params.topMargin =0;
        rl_content.setLayoutParams(params);
    }

    /**
     * The reverse of hideHeaderByJs: stops playback, hides the player and shows the page header
     * again.
     */
    public void hideVideoByJs() {
        if (mPlayer != null ){
            mPlayer.stop();
        }
        farfVideo.setVisibility(View.GONE);
        webView.loadUrl("javascript:(function(){" +
                "var header = document.getElementsByTagName(\"header\");" +
                "if(header!=null)" +
                "{ " +
                "header[0].style.display='block';" +
                "}" +
                "})()");

    }
    /**
     * Sends the interaction request for one experiment. A count of "0" opens ReadActivity, and any
     * other count opens PlayListActivity with the returned speakid. A failure shows a toast and
     * closes this activity.
     */
    private void obtainData(final String id, final String type) {
        if (isClickSpeak){
            return;
        }
        isClickSpeak =true;
        Map<String, Object> paramsOne = new HashMap<>();
        paramsOne.put("appid", 2);
        paramsOne.put("token", token);
        paramsOne.put("userid", userInfo.getUserid());
        paramsOne.put("expid", id);
        paramsOne.put("type", type);
        isClickSpeak = false;
        ClassModelFactory.getInstance(mContext).getinteraction(paramsOne, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                isClickSpeak = false;
                hideLoading();
                if (object != null) {
                    VideoStudyBean bean = (VideoStudyBean) object;
                    // bean.count is compared as a string, so only the exact text "0" opens the
                    // reading screen.
                    if (bean.count.equals("0")){
                        intent =new Intent(mContext, ReadActivity.class);
                        intent.putExtra("id",id);
                        intent.putExtra("type",type);
                        intent.putExtra("inid",inid);
                        intent.putExtra("speakid",bean.speakid);
                        startActivity(intent);
                    }else{
                        intent =new Intent(mContext, PlayListActivity.class);
                        intent.putExtra("id",id);
                        intent.putExtra("type",type);
                        intent.putExtra("inid",inid+"");
                        intent.putExtra("speakid",bean.speakid);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure() {
                isClickSpeak= false;
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                finish();
            }
        });
    }

    @OnClick({ R.id.back_ll,R.id.img_back,R.id.right_tv,R.id.img_refresh})
    public void onClick(View view) {
        int id = view.getId();
        // If the previous history entry is the start URL, nothing happens. Otherwise the WebView
        // goes back one page, and with no history the activity finishes.
        if (id ==R.id.back_ll){
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                    if (!historyUrl.equals(hrefUrl)) {
                        webView.goBack();
                    }
                }
            } else {
                finish();
            }
        }else if (id ==R.id.img_back){
            // Closes the device list and resumes the local player and its timer.
            mLayoutList.setVisibility(View.GONE);
            if (null != mPlayer) {
                mPlayer.onResume();
                mPlayer.resumeTimer();
            }

        }else if (id ==R.id.right_tv){
            if(!NetworkUtil.isNetworkAvailable(mContext)){
                no_network.setVisibility(View.VISIBLE);
                return;
            }else{
                no_network.setVisibility(View.GONE);
            }
            // Stops and hides the video before asking the page to show its share content.
            webView.getSettings().setJavaScriptEnabled(true);
            hideVideoByJs();
            webView.loadUrl("javascript:shareShow();");

        }else if (id ==R.id.img_refresh){
            // Restarts the device search and switches the footer to its searching state.
            mService.getControlPoint().search();
            searching(true);
        }

    }
    /**
     * 按返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, the first back press only rotates to portrait. With no history the
        // activity finishes. If the previous entry is the start URL, the key goes to the default
        // handling instead of goBack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(!mPortrait)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            if (!webView.canGoBack()) {
                finish();
                return true;
            }
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                if (!historyUrl.equals(hrefUrl)) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(mPlayer!=null) {
            // Pauses the player and marks the activity as not resumed, which the onRestart check
            // relies on.
            mPlayer.onPause();
        }
        isResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mPlayer!=null)
            mPlayer.onPause();
    }

    /**
     * Bridge object exposed to the page as window.experiment; its UI work is posted through
     * runOnUiThread.
     */
    class JavascriptInterface {

        private Context context;
        private String[] imageUrls;

        public JavascriptInterface(Context context, String[] imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // Opens the photo browser with all collected image URLs, starting at the clicked one.
            if (imageUrls == null){
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("imageUrls", imageUrls);
            intent.putExtra("curImageUrl", img);
            intent.setClass(context, PhotoBrowserActivity.class);
            context.startActivity(intent);
            for (int i = 0; i < imageUrls.length; i++) {
                Log.e("图片地址" +i, imageUrls[i].toString());
            }
        }
        @android.webkit.JavascriptInterface
        public void shareExperiment(String img) {
            LogUtil.e("==shareExperiment==="+img);
            try {
                String base64Code = img.split(",")[1];
                byte[] decode = Base64.decode(base64Code, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                FileUtils.savePhoto(mContext, bitmap, new FileUtils.SaveResultCallback() {
                    @Override
                    public void onSavedSuccess(String filePath) {
                        LogUtil.e("========filePath========"+filePath);
                        TempTrilWebViewActivity.this.filePath =filePath;
                    }
                    @Override
                    public void onSavedFailed() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("====e====="+e.toString()); }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isShareFile = true;
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setIndicatorVisibility(false);
                    mShareAction.open(config);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void setVideoBackground(final String img) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 使用Glide加载网络图片，并将结果设置给视频背景图
                    GlideUtil.loadUserHeaderImageView(mContext,img,iv_item_course_tips_single_image);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the WebView, releases the share SDK, destroys the player, and ends
        // any cast session so it cannot report to a finished activity.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        UMShareAPI.get(this).release();
        if(mPlayer!=null)
            mPlayer.onDestroy();
        if(mDMCControl!=null){
            mDMCControl.stop();
            mDMCControl = null;
        }
        super.onDestroy();
    }

    @Override
    public void complete() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void dlnaStop(boolean isConSuccess) {
    }

    /**
     * Forwards play to the cast device only while a cast session exists.
     */
    @Override
    public void start() {
        if(null!=mDMCControl){
            mDMCControl.play();
        }
    }
    @Override
    public void pause() {
        // Forwards pause to the cast device only while a cast session exists.
        if (mDMCControl != null) {
            mDMCControl.pause();
        }
    }

    @Override
    public void stop() {
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(0);
        onConfigurationChanged(mConfiguration);
    }

    @Override
    public void error() {
    }

    @Override
    public void onProgressChange(long positionSeconds){
        // Seeks the cast device to the player's new position, given in seconds.
        if(null!=mDMCControl){
            mDMCControl.seekBarPosition(secToTime(positionSeconds));
        }
    }

    @Override
    public void onVolumeChange(float volume) {

    }

    @Override
    public void getPosition(String duration,String curPos) {
        // Runs only while the player is in cast mode. Both values are converted by getRealTime and
        // multiplied by 1000 to get milliseconds. A pending local position is sent to the cast
        // device once, for example 42000 ms becomes 42 seconds. When the position reaches the
        // duration, dlnaItemPlay starts the item again.
        if (!mPlayer.getIsDLNA()) {
            return ;
        }
        int endTime = getRealTime(duration)*1000;
        int currentPosition = getRealTime(curPos)*1000;
        mPlayer.seekTo(currentPosition,endTime);
        //避免一开始进来的时候就调play方法
        if(currentPosition<endTime) {
            mPlayContinuous = true;
        }
        if(endTime>0 && null!=mDMCControl){
            if(mCurrentPosition>0){
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition/1000L));
                mCurrentPosition=0;
            }
            if(currentPosition>=endTime && mPlayContinuous) {
                dlnaItemPlay();
            }
        }
    }
    @Override
    public void getVolume(int volume){
    }

    @Override
    public void connectionFailed() {
        // Leaves cast mode, drops the control and marks the row as failed (status 1).
        if (mPlayer != null) {
            mPlayer.stopDLNA();
        }
        if (null != mDMCControl) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(1);
    }

    private void dlnaItemPlay() {
        // Without an existing control, creates one for the last chosen display and mUrl; otherwise
        // stops the current one and replays it.
        if (!mIsOrderPlay) {
            if (null == mDMCControl) {
                mDMCControl = new DMCControl(TempTrilWebViewActivity.this, TempTrilWebViewActivity.this, mLastestDisplay,mService,mUrl);
                mDMCControl.getProtocolInfos();
            } else {
                mDMCControl.stop();
                mDMCControl.rePlayControl();
            }
        }
    }

    @Override
    public void dlnaPlay(String url) {
        // Recreates the player if needed, marks the row as playing (status 2), switches the player
        // to cast mode with local playback paused, and hides the device list.
        if (mPlayer == null) {
            mPlayer = new GiraffePlayer(this,TempTrilWebViewActivity.this,"album_detail",this,this);
        }
        setSelectStatus(2);

        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(url);
        mPlayer.showBottomControl(false);
        mPlayer.setTopLayoutBg();
        mLayoutList.setVisibility(View.GONE);
    }

    @Override
    public void dlnaPause() {
        if (null != mPlayer) {
            mPlayer.dlnaPause();
        }
    }

    @Override
    public void setVolume(int progress){

    }

    @Override
    public void setMute(boolean mute){
    }

    @Override
    public void adIsShowing(boolean isShow) {
    }

    @Override
    public void adFrontPlayOver() {

    }

    @Override
    public void adClick(String url, boolean isApp) {
    }

    @Override
    public void adBehindPlayOver() {
        // Resumes the player once the closing ad has finished.
        if (null != mPlayer) {
            mPlayer.onADResume();
        }
    }

    @Override
    public void selectDevice() {
        // Shows the device list and pauses through onPause, which also pauses the player and
        // clears isResume.
        boolean isPortrait = mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }
    /**
     * 根据连接状态设置提示图标
     */
    private void setSelectStatus(int status) {
        // Status codes used in this class: 0 stopped, 1 failed, 2 playing, 3 selected. An index
        // outside mItem skips the update, but the list is still refreshed.
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            (mItem.get(mSelectPosition)).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setPositionAfterSetUrl() {
        // Converts the player's millisecond position to seconds for the cast device.
        if (mDMCControl != null && mPlayer != null) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    @Override
    protected void searching(boolean bSearching) {
        super.searching(bSearching);
        // Returns if the footer views have not been inflated yet; mLayoutSearch is assigned in
        // mapUI.
        if(mLayoutSearch==null)
            return;

        if (bSearching) {
            mImgRefresh.setVisibility(View.GONE);
            mLayoutSearch.setVisibility(View.VISIBLE);
            mImgSearch.setVisibility(View.VISIBLE);
            mTxtSearch.setText(getResources().getString(R.string.device_searching));
            mImgSearch.setAnimation(mAnimation);
            mAnimation.reset();
            mAnimation.start();
        } else {
            mImgRefresh.setVisibility(View.VISIBLE);
            mImgSearch.clearAnimation();
            // When the search ends with devices found, the footer is hidden; with none found, it
            // shows the no-device text instead.
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    private void showContinueDialog(final String url) {
        // Confirmation shown before playing without Wi-Fi. Confirm resumes the player and starts
        // continueUrl from the beginning only when the position is still 0; cancel keeps the
        // player paused. Any exception while building the dialog is ignored.
        try {
            continueUrl = url;
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                continueDialog.show();
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView tvTips = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                tvTips.setText(mContext.getString(R.string.playing_by_flow));

                TextView tvConfirm = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                tvConfirm.setText(mContext.getString(R.string.common_sure));
                TextView tvCancel = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                tvCancel.setText(mContext.getString(R.string.common_cancel));
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (null != mPlayer) {
                            mPlayer.onResume();
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(continueUrl);
                            }
                        }
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onPause();
                        }
                    }
                });
            }
            if (!continueDialog.isShowing()) {
                continueDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Always false in this class, so dlnaItemPlay always runs its replay logic.
     */
    private boolean mIsOrderPlay = false;
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        mShareAction.close();
        if(null!=config){
            mConfiguration = config;
            mPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
            if(null!=mLayoutTitle){
                if(mPortrait)
                    mLayoutTitle.setVisibility(View.VISIBLE);
                else
                    mLayoutTitle.setVisibility(View.GONE);
            }
            if (null != mPlayer) {
                mPlayer.onConfigurationChanged(config);
            }
            if (mPortrait){
                mPlayer.setShowNavIcon(false);
                top_rl.setVisibility(View.VISIBLE);
            }else{
                mPlayer.setShowNavIcon(true);
                top_rl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handler with an empty handleMessage, so any message sent to it has no effect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    private void playVideo(String url) {
        // A null or empty URL shows an error on the player, or a toast if there is no player.
        if (url != null&& !TextUtils.isEmpty(url)){
            isReady = false;
            mUrl = url;
            // Plays through the application's proxy URL rather than the raw source.
            String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(mUrl);
            VideoBean videoBean = new VideoBean();
            videoBean.setCaption_cn("");
            videoBean.setCaption_en("");
            mPlayer.setSRT(videoBean);
            mBackground.setVisibility(View.GONE);
            mPlayer.setFullScreenOnly(false);
            mPlayer.setScaleType("fitXY");
            mPlayer.onError(new GiraffePlayer.OnErrorListener() {
                @Override
                public void onError(int what, int extra) {
                    if (mPlayer != null) {
                        mPlayer.onPause();
                        mPlayer.showStatus("网络遇到问题,稍后重试");
                    }
                }
            });

            try {
                // isReady becomes true only if setting the URL does not throw; a failure pauses
                // the player and shows a network message.
                mPlayer.setUrl(proxyUrl);
                isReady =true;
            } catch (Exception e) {
                if (mPlayer != null){
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
            // Offline, shows the network message. On Wi-Fi, plays from position 0 at once. On any
            // other network, pauses and asks for confirmation with the proxy URL.
            if (!NetUtils.isNetworkAvailable(mContext)) {
                if (mPlayer != null){
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }else{
                if (NetUtils.isInWifiNetWork(mContext)) {
                    mPlayer.videoView.seekTo(0);
                    mPlayer.play(proxyUrl);
                }else{
                    mPlayer.onPause();
                    showContinueDialog(proxyUrl);
                }
            }
        }else{
            if (mPlayer != null) mPlayer.showStatus("未找到播放视频地址");
            else
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
        }
    }

}
