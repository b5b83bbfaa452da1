/*
 * Shows a course web page in an X5 WebView with an embedded video player, a WeChat share board and
 * a list of devices to cast to. mapUI reads the launch extras and sets up the WebView, share
 * action, player and device list, then calls LoadResume. LoadResume renders the content bean's
 * HTML (type "1") or loads a remote URL. The page drives the app by navigating to "playplus"
 * links, which shouldOverrideUrlLoading handles by host, and by calling the "experiment" and
 * "imagelistener" bridges. Static flags such as canFinishAsk and canFinishLearn are raised when
 * the page opens a child screen; checkResume consumes them one per resume so onResume reloads the
 * page. Casting runs through DMCControl callbacks (dlnaPlay, getPosition, connectionFailed), which
 * update the player and the selected list row through setSelectStatus.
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
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * One object receives both local player events (info, status and ad callbacks) and remote renderer
 * events from DMCControl. The bottom bar's start, pause and seek can therefore be relayed straight
 * to the renderer that is currently selected.
 */
public class TrilWebViewActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener, DMCControl.DMCControlListener, GiraffePlayer.ADListener {

    @BindView(R.id.back_ll)
    LinearLayout back_ll;//返回菜单
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.no_network)
    View no_network;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.iv_item_course_tips_single_image)
    ImageView iv_item_course_tips_single_image;

    /**
     * Starting URL from the intent. Back navigation and onPageFinished compare the previous
     * history entry with it to decide whether stepping back would return to the starting page.
     */
    private String hrefUrl = "";
    private String title = "";
    private String id = "";
    /**
     * "1" renders the content bean's description as HTML; any other value loads hrefUrl.
     * LoadResume calls equals on it, so the launching intent must supply "type".
     */
    private String type;
    private ContentBean bean;
    private Intent intent;
    /**
     * Filled only in LoadResume's type "1" branch, from the rewritten HTML. Each bridge object
     * gets whatever array this field holds when the bridge is created. openImage does nothing
     * while its copy is null.
     */
    private String[] imageUrls;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private String token;
    private UserInfo userInfo;
    /**
     * Becomes true only after playVideo hands the proxied URL to the player without an exception.
     */
    boolean isReady;
    private ListView mListView;
    private View farfVideo;
    private GiraffePlayer mPlayer;
    /**
     * 搜索动作功能
     * 1.layout
     * 2.文字
     * 3.动画
     */
    private LinearLayout mLayoutSearch;
    private TextView mTxtSearch;
    private ImageView mImgSearch;
    /**
     * 记录当前选择设备
     */
    private int mSelectPosition;
    /**
     * getPosition sets this whenever the remote position is still before the end. When the remote
     * reaches the end while it is true, dlnaItemPlay restarts the cast.
     */
    private boolean mPlayContinuous = true;
    /**
     * Local playback position in milliseconds, captured when a device is picked. getPosition sends
     * it to the renderer once, in seconds, and then zeroes it so the seek is not repeated.
     */
    private long mCurrentPosition;
    /**
     * While true, dlnaItemPlay does nothing when the remote reaches the end.
     */
    private boolean mIsOrderPlay = false;
    /**
     * Video URL taken from the page's videoplay link. New and replayed DMCControl connections cast
     * this address.
     */
    private String mUrl;
    /**
     * 当前视频状态
     */
    private boolean mPortrait = true;
    /**
     * 横竖屏切换布局改变
     * 竖屏-1.显示标题栏
     * 横屏-1.隐藏标题栏
     */
    private Configuration mConfiguration;
    private RelativeLayout mLayoutTitle;

    private ImageView mImgRefresh;
    private LinearLayout mLayoutList;

    /**
     * Built lazily on the first mobile-data prompt and reused by every later prompt.
     */
    AlertDialog continueDialog;
    private String continueUrl;
    /**
     * True between onResume and onPause. The delayed check posted by onRestart reads it.
     */
    private boolean isResume;
    /**
     * Raised when a web-link share is sent, so onRestart can tell the activity is coming back from
     * the share target.
     */
    private boolean isSharing;
    public boolean isFree;
    /**
     * Set whenever the page has been told through window.shared() that a share finished.
     */
    public static boolean isShareRefresh;
    /**
     * Cleared by the showShareBtn link, which stops checkResume from reloading the page on later
     * resumes.
     */
    public static boolean canResume;
    /**
     * Guards against opening the same child screen twice when the page fires its link again before
     * the first handling finishes.
     */
    private boolean isClickSpeak;
    public static boolean canFinishPlay;
    public static boolean canFinishAsk;
    public static boolean canFinishLearn;
    public static boolean canFinishSpeak;
    public static boolean canFinishPlayResume;
    public static boolean canFinishAskResume;
    public static boolean canFinishLearnResume;
    public static boolean canFinishSpeakResume;
    /**
     * innerid of the last experiment link. obtainData's callback forwards it to the screen it
     * opens.
     */
    private String inid;
    /**
     * Picks the share board's mode. true shares the image saved by shareExperiment; false, set by
     * a share link carrying "free", shares a web link built from the share* fields.
     */
    public boolean isShareFile = true;
    /**
     * Path of the image saved by shareExperiment. The share board reads it in file mode.
     */
    private String filePath = "";
    private boolean isWechatDirect = false;
    CommomDialog dialogShow;
    /**
     * Guard for the trial-buy-end link, working like isClickSpeak.
     */
    public boolean isClicked = false;
    /**
     * Query parameters from the latest share link. The share board builds its web link from them.
     */
    public String shareTitle, shareSummary, shareCover, shareUrl;

    View mBackground, top_rl;

    /**
     * Returns true for at most one flag per call and latches that flag's Resume partner so it
     * never fires again. Flags are checked in the order speak, ask, learn, play, and only while
     * canResume is set. Example: after the page opens StudyAskActivity, canFinishAsk is true. The
     * next onResume latches canFinishAskResume and reloads; a later resume returns false.
     */
    public boolean checkResume() {
        if (canResume) {
            if (canFinishSpeak && !canFinishSpeakResume) {
                canFinishSpeakResume = true;
                return true;
            } else if (canFinishAsk && !canFinishAskResume) {
                canFinishAskResume = true;
                return true;
            } else if (canFinishLearn && !canFinishLearnResume) {
                canFinishLearnResume = true;
                return true;
            } else if (canFinishPlay && !canFinishPlayResume) {
                canFinishPlayResume = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public void mapUI(View view) {
        // These flags are static, so they outlive an earlier instance of this activity; each new
        // instance resets them before loading.
        isShareRefresh = false;
        canResume = true;
        canFinishPlay = false;
        canFinishAsk = false;
        canFinishLearn = false;
        canFinishSpeak = false;
        canFinishPlayResume = false;
        canFinishAskResume = false;
        canFinishLearnResume = false;
        canFinishSpeakResume = false;

        mBackground = view.findViewById(R.id.background);
        // The token and user read here go into the request that obtainData sends.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        // Runs before any load so the WebViewClient, WebChromeClient and the user-agent suffix
        // apply to the first page.
        initWebViewSettings();
        hrefUrl = getIntent().getStringExtra("hrefUrl");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // The bean is read only when type is "1".
        bean = (ContentBean) getIntent().getSerializableExtra("content");
        isFree = getIntent().getBooleanExtra("isFree", false);
        // The listener keeps only a weak reference to this activity.
        mShareListener = new CustomShareListener(this);
        //按钮点击显示设置
        mShareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Records a different analytics event for each of the two targets.
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            MobclickAgent.onEvent(mContext, "6002");
                        } else {
                            MobclickAgent.onEvent(mContext, "6003");
                        }
                        // The image is shared with the same file as its thumbnail.
                        if (isShareFile) {
                            File file = new File(filePath);
                            LogUtil.e("====filePath=======" + filePath);
                            UMImage image = new UMImage(mContext, file);
                            image.setThumb(new UMImage(mContext, file));
                            new ShareAction(TrilWebViewActivity.this).withMedia(image).setPlatform(share_media).setCallback(mShareListener).share();
                        } else {
                            UMWeb web = new UMWeb(shareUrl);
                            web.setTitle(shareTitle);
                            // A null or blank summary becomes a single space so the description is
                            // never empty.
                            web.setDescription((shareSummary == null || shareSummary.trim().equals("")) ? " " : shareSummary.trim());//描述
                            // An http(s) cover is loaded as a bitmap and merged into a thumbnail
                            // by CommonUtil. The share is sent from onResourceReady, after the
                            // image arrives. Without such a cover the link is shared with no
                            // thumbnail.
                            if (shareCover != null && (shareCover.startsWith("http") || shareCover.startsWith("https"))) {
                                Glide.with(mContext).load(getShareUrl(shareCover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Bitmap bitmap = CommonUtil.getShareMergeCoverThumb(mContext, resource);
                                        //采用压缩缩略图的方式实现图片分享，输入压缩和处理后的bitmap对象
                                        UMImage thumb = new UMImage(mContext, bitmap);
                                        web.setThumb(thumb);
                                        new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                                    }
                                });
                            } else {
                                new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                            }
                            // Only web-link shares set this, so only they trigger the check in
                            // onRestart.
                            isSharing = true;
                        }

                    }
                });

        // Registers the inner JavascriptInterface as window.experiment, which gives the page
        // openImage, shareExperiment and setVideoBackground.
        webView.addJavascriptInterface(new JavascriptInterface(this, imageUrls), "experiment");
        // Retry tap on the no-network view. It shows the loading view. If the device is still
        // offline, runnable puts the no-network view back after one second; otherwise the page is
        // reloaded.
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_layout.setVisibility(View.VISIBLE);
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    handler.postDelayed(runnable, 1000);
                } else {
                    no_network.setVisibility(View.GONE);
                    LoadResume();
                }
            }
        });
        top_rl = view.findViewById(R.id.top_rl);
        share_iv.setVisibility(View.VISIBLE);
        farfVideo = view.findViewById(R.id.farfVideo);
        //定义播放器
        mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        mPlayer.isFast = true;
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
            public void onClickSmallTV() {

            }

            @Override
            public void onClickLargeTV() {

            }

            @Override
            public void onClickCloseTV() {

            }

            @Override
            public void onSmallScrollVolUp() {

            }

            @Override
            public void onSmallScrollVolDown() {

            }

            @Override
            public void onSmallScrollPre() {

            }

            @Override
            public void onSmallScrollNext() {

            }

            @Override
            public void onLargeScrollVolUp() {

            }

            @Override
            public void onLargeScrollVolDown() {

            }

            @Override
            public void onLargeScrollPre() {

            }

            @Override
            public void onLargeScrollNext() {

            }

            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onClickAudio(boolean show) {

            }

            @Override
            public void onClickExitAudio(boolean isAuto) {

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
        });

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        //list header view
        View header = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(header);
        //list footer view
        View footer = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) footer.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) footer.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) footer.findViewById(R.id.img_search);
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footer);
        //list view adapter
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows have no data, so getItem returns null for them; tapping
                // either starts a fresh device search.
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                if (item == null) {
                    //idle status,start search
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }
                // The placeholder row that carries mNoDevice text also starts a search and then
                // goes on to check its display.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                //同步设置最近选择设备
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay != null) {
                    //execute linked start
                    if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        //新建连接或切换设备
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(TrilWebViewActivity.this, TrilWebViewActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }
                    // The local position is kept so getPosition can seek the renderer to it once
                    // the renderer reports a duration. Status 3 marks the row as just selected;
                    // dlnaPlay, connectionFailed and stop later set 2, 1 and 0.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    mSelectPosition = position - 1;
                    setSelectStatus(3);
                }
            }
        });
        LoadResume();
    }

    public String getShareUrl(String stringExtra4) {
        String stringExtra;
        if (stringExtra4 != null && !stringExtra4.toLowerCase().startsWith("http")) {
            stringExtra = OssUtil.getOssFile(stringExtra4, null, mContext);
        } else {

            stringExtra = stringExtra4;
        }
        return stringExtra;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, which needs it to finish a share that returns
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The flag is written to the bundle so onRestoreInstanceState can bring back the pending
        // payment prompt.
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
        // Portrait is forced before super.onResume. The page reloads only when checkResume
        // consumes a flag; otherwise the page keeps its state.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if (checkResume()) {
            LoadResume();
        }
        // Any share that is still pending is forgotten once the activity is in front again.
        isSharing = false;
        isResume = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("TAG", "onRestart");
        // onRestart runs just before onResume. The check posted here runs 300 ms later, so it
        // calls window.shared() only if the activity has stopped being resumed by then.
        if (isSharing) {
            isSharing = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isResume) {
                        Log.i("TAG", "分享成功，留在微信");
                        if (webView != null) {
                            Log.i("TAG", "onRestart222");
                            webView.loadUrl("javascript:window.shared();");
                            isShareRefresh = true;
                        }
                    }
                }
            }, 300);
        }

    }

    /**
     * Offline, this only shows the no-network view. Online, it loads the content and, after a
     * WeChat payment, asks for the payment result. Both mapUI and the retry tap call it, and so
     * does onResume when checkResume allows.
     */
    public void LoadResume() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
        } else {
            no_network.setVisibility(View.GONE);
            if (type.equals("1")) {
                String newsBody = bean.getDesc();
                String src;
                if (newsBody != null) {
                    // Turns escaped markup back into tags by first removing every "&" and then
                    // replacing "quot;", "lt;" and "gt;". Example: &lt;img
                    // src=&quot;/a.png&quot;&gt; becomes <img src="/a.png">.
                    Document doc = Jsoup.parse(newsBody.replaceAll("&", "").replaceAll("quot;", "\"").replaceAll("lt;", "<").replaceAll("gt;", ">"));
                    Elements elements = doc.select("img[src]");
                    for (Element element : elements) {
                        src = element.attr("src");
                        // Image sources starting with "/" are prefixed with Urls.imgBaseUrl,
                        // because the HTML is loaded with no base URL and could not resolve them.
                        // Example: "/a.png" becomes imgBaseUrl + "/a.png".
                        if (src.trim().startsWith("/")) {
                            element.attr("src", Urls.imgBaseUrl + src);
                        }
                    }
                    newsBody = doc.toString();
                    imageUrls = StringUtils.returnImageUrlsFromHtml(newsBody);
                } else {
                    newsBody = "";
                }
                LogUtil.e("=======newsBody=======" + newsBody);
                // Registers the bridge as window.imagelistener, the name the script injected by
                // addImageClickListener calls.
                webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                webView.loadDataWithBaseURL(null, newsBody, "text/html", "utf-8", null);
                title_tv.setText(bean.getTitle());
                loading_layout.setVisibility(View.GONE);
            } else {
                if (!(hrefUrl.startsWith("http") || hrefUrl.startsWith("https"))) {
                    hrefUrl = "http://" + hrefUrl;
                }
                if (title != null) {
                    title_tv.setText(title);
                }
                LogUtil.e("=====url========" + hrefUrl);
                webView.addJavascriptInterface(new MJavascriptInterface(this, iv_item_course_tips_single_image, imageUrls), "imagelistener");
                hrefUrl = hrefUrl + "&version=" + AppUtils.getVersionName(mContext);
                webView.loadUrl(hrefUrl);
            }
            // Both buttons open OrderActivity: index 1 after refreshing the user's push tags
            // through setBuyStatus, and index 0 to pay again.
            if (isWechatDirect) {
                new CircleDialog.Builder().setTitle("提示").setText("支付状态").setPositive("已完成支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBuyStatus();
                        intent = new Intent(mContext, OrderActivity.class);
                        intent.putExtra("index", 1);
                        startActivity(intent);
                    }
                }).setNegative("重新支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(mContext, OrderActivity.class);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                    }
                }).show(getSupportFragmentManager());
            }
            // The video area stays hidden until a videoplay link calls hideHeaderByJs.
            farfVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches fresh user info. Only a success with what == 0 and an identity containing "4"
     * updates the push tags.
     */
    public void setBuyStatus() {
        ClassModelFactory.getInstance(mContext).getUserInfo(new OnResultListener() {
            @Override
            public void onSuccess(int what, Object msg) {
                if (what == 0) {
                    UserInfo userInfo = (UserInfo) msg;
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
            // The identity is split on the full-width comma "，" and the parts go into a set, so
            // duplicates collapse. Example: "2，4，4" gives {"2","4"}. The tag callback ignores its
            // result.
            String[] identity_ = identity.split("，");
            Set<String> set = new HashSet<>();
            if (identity_.length > 0) {
                for (int i = 0; i < identity_.length; i++) {
                    set.add(identity_[i]);
                }
            }
            //调用JPush API设置Tag
            JPushInterface.setAliasAndTags(this, null, set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });
        }
    }


    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            }
            no_network.setVisibility(View.GONE);

            LogUtil.e("=====url======" + url);
            // WeChat pay links go to the system through a VIEW intent. isWechatDirect makes the
            // next LoadResume ask about the payment.
            if (url.startsWith("weixin://wap/pay")) {
                isWechatDirect = true;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("https://wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "http://app.kidlab.example");
                view.loadUrl(url, extraHeaders);
            } else if (url.startsWith("playplus")) {
                Uri uri = Uri.parse(url);
                String uriHost = uri.getHost();
                LogUtil.e("==webview===host======" + uriHost);
                if (uriHost == null) {
                    return true;
                }
                if (uriHost.equals("videoplay")) {
                    // The src parameter is URL-decoded and resolved through OssUtil.
                    // hideHeaderByJs then hides the page header and starts playback in the native
                    // player.
                    try {
                        String stringExtra = uri.getQueryParameter("src");
                        String stringExtra1 = URLDecoder.decode(stringExtra, "utf-8");
                        mUrl = OssUtil.getOssFile(stringExtra1, null, mContext);
                        PlusApplication.getProxy(mContext).getProxyUrl(mUrl);

                        hideHeaderByJs(mUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (uriHost.toLowerCase().equals("share")) {
                    shareTitle = uri.getQueryParameter("share_title");
                    shareUrl = uri.getQueryParameter("share_url");
                    shareSummary = uri.getQueryParameter("share_summary");
                    shareCover = uri.getQueryParameter("share_cover");
                    shareCover = getShareUrl(shareCover);
                    if (shareCover != null && (shareCover.startsWith("http") || shareCover.startsWith("https"))) {
                        Glide.with(mContext).load(shareCover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                    }
                    String free = uri.getQueryParameter("free");
                    if (free != null) {
                        isShareFile = false;
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setIndicatorVisibility(false);
                        if (free.equals("1")) {
                            config.setTitleText("分享即可解锁课程实验");
                        }
                        mShareAction.open(config);
                    }
                } else if (uriHost.equals("experiment")) {
                    String stringExtra = uri.getQueryParameter("type");
                    String id_ = uri.getQueryParameter("id");
                    String innerid = uri.getQueryParameter("innerid");
                    String finish = uri.getQueryParameter("finish");
                    // The experiment type selects the screen. "1" and "2" open
                    // ExperimentVideoActivity, and "2" also raises canFinishLearn. "4" opens
                    // StudyAskActivity and raises canFinishAsk. "3" goes through obtainData, which
                    // chooses between ReadActivity and PlayListActivity.
                    inid = innerid;
                    if ((stringExtra.equals("1") || stringExtra.equals("2"))) {
                        if (isClickSpeak) {
                            return true;
                        }
                        isClickSpeak = true;
                        //答辩
                        if (stringExtra.equals("2")) {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", id_ + "");
                            MobclickAgent.onEvent(mContext, "4003", map);
                            canFinishLearn = true;
                        } else {
                            MobclickAgent.onEvent(mContext, "4004");
                            //学习
                        }
                        intent = new Intent(mContext, ExperimentVideoActivity.class);
                        intent.putExtra("id", id_);
                        intent.putExtra("type", stringExtra);
                        intent.putExtra("innerid", innerid);
                        startActivity(intent);
                        isClickSpeak = false;
                    } else if (stringExtra.equals("4")) {
                        if (isClickSpeak) {
                            return true;
                        }
                        isClickSpeak = true;

                        // The null-safe comparison sets PlusApplication.isShow only for finish
                        // "0". A later showShareBtn link consumes it.
                        if ("0".equals(finish)) {
                            PlusApplication.isShow = true;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("id", id_ + "");
                        MobclickAgent.onEvent(mContext, "4016", map);
                        intent = new Intent(mContext, StudyAskActivity.class);
                        intent.putExtra("id", id_);
                        intent.putExtra("type", stringExtra);
                        intent.putExtra("innerid", innerid);
                        canFinishAsk = true;
                        startActivity(intent);
                        isClickSpeak = false;

                    } else if (stringExtra.equals("3")) {
                        MobclickAgent.onEvent(mContext, "4005");
                        //语音答辩
                        obtainData(id_, stringExtra);
                    }
                } else if (uriHost.equals("works")) {//学生作品
                    if (isClickSpeak) {
                        return true;
                    }
                    isClickSpeak = true;
                    String innerid = uri.getQueryParameter("innerid");
                    String buy = uri.getQueryParameter("buy");
                    String lock = uri.getQueryParameter("active");
                    intent = new Intent(mContext, WorksListActivity.class);
                    intent.putExtra("id", id);
                    LogUtil.e("=======innerid=====" + innerid);
                    intent.putExtra("innerid", innerid);
                    intent.putExtra("buy", buy);
                    intent.putExtra("lock", lock);
                    intent.putExtra("isFree", isFree);
                    startActivity(intent);
                    isClickSpeak = false;
                } else if (uriHost.equals("showShareBtn")) {
                    // The page's shareShow() runs only once per isShow, because the flag is
                    // cleared first. canResume is cleared in either case, which stops checkResume
                    // from reloading on later resumes.
                    if (PlusApplication.isShow) {
                        PlusApplication.isShow = false;
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl("javascript:shareShow();");
                    }
                    canResume = false;
                } else if (uriHost.equals("shoulddo")) {
                    String action = uri.getQueryParameter("action");
                    // "buy" opens WebViewActivity with the strUrl, contentId and contentTitle
                    // extras this activity was started with, and type "-1". "active" shows a
                    // dialog; its onGoDetail path checks the camera permission before opening
                    // ScanActivity.
                    if (action.equals("buy")) {
                        MobclickAgent.onEvent(mContext, "3004");
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("hrefUrl", getIntent().getStringExtra("strUrl"));
                        intent.putExtra("contenId", getIntent().getStringExtra("contentId"));
                        intent.putExtra("id", getIntent().getStringExtra("contentId"));
                        intent.putExtra("type", "-1");
                        intent.putExtra("title", getIntent().getStringExtra("contentTitle"));
                        mContext.startActivity(intent);
                    } else if (action.equals("active")) {
                        dialogShow = new CommomDialog(mContext, R.style.dialog, "\n请确认是否收到了盒子，点击激活可扫描盒子上的二维码激活课程。", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                            }

                            @Override
                            public void onGoScran(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onGoDetail(Dialog dialog, boolean confirm) {
                                MobclickAgent.onEvent(mContext, "2002");
                                getPermissions();
                                dialog.dismiss();
                            }

                            @Override
                            public void onClick(boolean confirm) {

                            }
                        }).setTitle("提示");
                        dialogShow.show();
                        dialogShow.setCanceledOnTouchOutside(true);
                    }
                } else if (uriHost.equals("trial-buy-end")) {
                    if (isClicked) {
                        return true;
                    }
                    isClicked = true;
                    String idT = uri.getQueryParameter("id");
                    String hrefU = uri.getQueryParameter("href");
                    // The id is added only when href lacks "&id=", with "?" or "&" depending on
                    // whether href already has a query. Example: id 7 turns "a.html" into
                    // "a.html?id=7" and "a.html?x=1" into "a.html?x=1&id=7". "a.html?x=1&id=3" is
                    // left unchanged.
                    if (idT != null && hrefU.indexOf("&id=") == -1) {
                        if (hrefU.indexOf("?") > -1) {
                            hrefU += ("&id=" + idT);
                        } else {
                            hrefU += ("?id=" + idT);
                        }
                    }
                    intent = new Intent(mContext, StartOrEndTrialCourseActivity.class);
                    intent.putExtra("hrefUrl", hrefU);
                    startActivity(intent);
                    isClicked = false;

                } else if (uriHost.equals("yearcourse")) {
                    String idY = uri.getQueryParameter("id");
                    String hrefU = uri.getQueryParameter("href");
                    String share_url = uri.getQueryParameter("share_url");
                    String share_summary = uri.getQueryParameter("share_summary");
                    String share_title = uri.getQueryParameter("share_title");
                    String share_cover = uri.getQueryParameter("share_cover");
                    // getQueryParameter has already decoded href once; "&share=1" is appended and
                    // the result decoded again. Example: "b.html?t=a%20b" becomes "b.html?t=a
                    // b&share=1".
                    hrefU += "&share=1";
                    String title_ = uri.getQueryParameter("title");
                    hrefU = URLDecoder.decode(hrefU);
                    LogUtil.e("=======update Href============" + hrefU);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl", hrefU);
                    intent.putExtra("type", "4");
                    intent.putExtra("title", title_);
                    intent.putExtra("share", "1");
                    intent.putExtra("summary", share_summary);
                    intent.putExtra("cover", share_cover);
                    intent.putExtra("shareUrl", share_url);
                    intent.putExtra("isLoadPic", false);
                    intent.putExtra("id", idY);
                    intent.putExtra("shareTitle", share_title);
                    startActivity(intent);
                }

            } else {
                // Every other URL loads in this same WebView, keeping it in its own back history.
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * 证书错误时取消加载
         * @param webView
         * @param sslErrorHandler
         * @param sslError
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Title rule: when the previous history entry is not hrefUrl, the page's own title is
            // shown. When it is hrefUrl, the current text stays. On the first entry the title from
            // the intent is used.
            hideLoading();
            String title = view.getTitle();
            WebBackForwardList completeList = view.copyBackForwardList();
            if (completeList.getCurrentIndex() > 0) {
                if (!completeList.getItemAtIndex(completeList.getCurrentIndex() - 1).getUrl().equals(hrefUrl))
                    title_tv.setText(title);
            } else {
                title_tv.setText(TrilWebViewActivity.this.title);
            }
            title_tv.setVisibility(View.VISIBLE);
            // Runs after every page load because the script attaches handlers only to the img
            // elements present at that moment.
            addImageClickListener(view);


            loading_layout.setVisibility(View.GONE);
        }

        /**
         * 注入js函数监听
         * js代码
         * "javascript:(function(){var objs = document.getElementsByTagName(\"img\");" +
         * "for(var i=0;i<objs.length;i++)  " +
         * "{   " +
         * "objs[i].onclick=function()    " +
         * "  {         " +
         * " window.imagelistener.openImage(this.src);    " +
         * "  }  }})()"
         */
        private void addImageClickListener(WebView webView) {
            webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");" +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{   " +
                    "objs[i].onclick=function()    " +
                    "  {         " +
                    " window.imagelistener.openImage(this.src);    " +
                    "  }  }})()");
        }
    };

    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        webSettings.setJavaScriptEnabled(true);
        // setJavaScriptEnabled为我们提供了从JavaScript调用Java的能力。
        // 是一个很危险的东西，所以记得强调一下。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JS打开新窗口
        webSettings.setAllowFileAccess(true);
        // 设置可以在webview里面访问文件系统
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 必须使用LayoutAlgorithm.SINGLE_COLUMN手段来取消WebView中页面的自适应。
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        // 设置支持多窗口
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        // 设置应用程序缓存
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE removes any size limit on the application cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 设置插件状态
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许混合内容
            webSettings.setMixedContentMode(0);
        }

        String ua = webView.getSettings().getUserAgentString();
        // The suffix " playplus" is added to the default user agent, and every request from this
        // WebView sends it.
        webView.getSettings().setUserAgent(ua + " playplus");
    }

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // JavaScript is switched on again at every progress update of every load.
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, newProgress);
        }
    };
    private boolean granted = false;
    /**
     * Request code that onRequestPermissionsResult matches before deciding whether to open
     * ScanActivity.
     */
    private int GET_PERMISSION_REQUEST = 1;

    private void getPermissions() {
        // Before Android M, permissions are granted at install time, so the scanner opens
        // directly. From M on, it opens at once only if the camera is already allowed; otherwise
        // the result arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
                granted = false;
            }

        } else {
            intent = new Intent(mContext, ScanActivity.class);
            startActivity(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // The scanner opens only if CAMERA appears among the granted results. A denied or
            // cancelled request, which has empty arrays, leaves granted false and opens nothing.
            granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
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


    public void hideHeaderByJs(String url) {
        // Hides the page's first header element so the native video area can take its place.
        webView.loadUrl("javascript:(function(){var header = document.getElementsByTagName(\"header\");" +
                "if(header!=null){   header[0].style.display='none';}})()");

        farfVideo.setVisibility(View.VISIBLE);
        // A video that is already playing is rewound first, and mIsPause is cleared before
        // playVideo loads the new URL.
        if (mPlayer.isPlaying()) {
            mPlayer.seekTo(0, 0);
        }
        mPlayer.mIsPause = false;
        playVideo(url);

        // Zeroing the content's top margin requires rl_content's parent to be a LinearLayout,
        // because the cast expects LinearLayout params.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        linearParams.topMargin = 0;
        rl_content.setLayoutParams(linearParams);
    }

    /**
     * Reverses hideHeaderByJs: stops the player, hides the video area and shows the page header
     * again.
     */
    public void hideVideoByJs() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        farfVideo.setVisibility(View.GONE);

        webView.loadUrl("javascript:(function(){var header = document.getElementsByTagName(\"header\");" +
                "if(header!=null){   header[0].style.display='block';}})()");

    }

    /**
     * The id and type parameters are the link's values and shadow the fields of the same names, so
     * the callback forwards the link's values. The request carries appid 2, the stored token and
     * user id, the experiment id and the type.
     */
    private void obtainData(String id, String type) {
        if (isClickSpeak) {
            return;
        }
        isClickSpeak = true;


        Map<String, Object> map = new HashMap<>();
        map.put("appid", 2);
        map.put("token", token);
        map.put("userid", userInfo.getUserid());
        map.put("expid", id);
        map.put("type", type);

        isClickSpeak = false;
        ClassModelFactory.getInstance(mContext).getinteraction(map, new OnResultListener() {
            @Override
            public void onSuccess(int what, Object msg) {
                isClickSpeak = false;
                hideLoading();
                if (msg != null) {
                    VideoStudyBean list = (VideoStudyBean) msg;
                    // A count of "0" opens ReadActivity; any other count opens PlayListActivity.
                    // Both receive the returned speakid. A failed request shows a toast and closes
                    // this activity.
                    if (list.count.equals("0")) {
                        intent = new Intent(mContext, ReadActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        intent.putExtra("inid", inid);
                        intent.putExtra("speakid", list.speakid);
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, PlayListActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        intent.putExtra("inid", "" + inid);
                        intent.putExtra("speakid", list.speakid);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure() {
                isClickSpeak = false;
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                finish();
            }
        });

    }


    @OnClick({R.id.back_ll, R.id.right_tv, R.id.share_iv, R.id.img_back, R.id.img_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                // Same rule as the hardware Back key: go back in the WebView unless the previous
                // entry is the starting URL, in which case the activity closes.
                if (webView.canGoBack()) {
                    WebBackForwardList list = webView.copyBackForwardList();
                    int current = list.getCurrentIndex();
                    if (current > 0) {
                        if (!list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl().equals(hrefUrl))
                            webView.goBack();
                        else
                            finish();
                    }
                } else
                    finish();
                break;
            case R.id.img_back:
                // Closing the device list resumes the local player and its timer, which
                // selectDevice paused.
                mLayoutList.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.onResume();
                    mPlayer.resumeTimer();
                }
                break;
            case R.id.img_refresh:
                mService.getControlPoint().search();
                searching(true);
                break;
            case R.id.right_tv:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }
                no_network.setVisibility(View.GONE);
                // Stops native playback and restores the page header before calling the page's
                // shareShow().
                webView.getSettings().setJavaScriptEnabled(true);
                hideVideoByJs();
                webView.loadUrl("javascript:shareShow();");
                break;
            case R.id.share_iv:
                // Calls the page's share() function. The share board itself opens only from a
                // share link that carries "free" or from the shareExperiment bridge call.
                webView.loadUrl("javascript:share();");
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // In landscape, Back only rotates to portrait. With no WebView history, the activity
            // finishes. When the previous entry is the starting URL, control falls through to the
            // default key handling.
            if (!mPortrait) {
                //按键屏幕切换
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else if (!webView.canGoBack()) {
                finish();
                return true;
            } else {
                WebBackForwardList list = webView.copyBackForwardList();
                int current = list.getCurrentIndex();
                if (current > 0) {
                    if (!list.getItemAtIndex(current - 1).getUrl().equals(hrefUrl)) {
                        webView.goBack();
                        return true;
                    }

                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
        // Cleared here so the delayed check in onRestart can see that the activity left the
        // foreground.
        isResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            //后台自动暂停
            mPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before the share API, the player and any remote
        // control are released.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        UMShareAPI.get(this).release();
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        super.onDestroy();
    }

    //----------------start------------------
    //respond bottom bar status
    @Override
    public void start() {
        // start, pause and stop come from the player's bottom bar and are relayed to the renderer
        // while a control exists.
        if (mDMCControl != null) {
            mDMCControl.play();
        }
    }

    @Override
    public void pause() {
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
        // Marks the selected row with status 0 and replays the last configuration to restore the
        // title bar and player layout.
        setSelectStatus(0);
        onConfigurationChanged(mConfiguration);
    }

    @Override
    public void onProgressChange(long progress) {
        if (mDMCControl != null) {
            // The progress value is formatted by secToTime before the renderer is asked to seek.
            mDMCControl.seekBarPosition(secToTime(progress));
        }
    }

    @Override
    public void setVolume(int volume) {

    }

    //----------------end------------------

    //get volume in time
    @Override
    public void getVolume(int currentVolume) {

    }

    //change system volume by judge screen is lofty or lateral to call system
    @Override
    public void onVolumeChange(float volumeRate) {

    }

    @Override
    public void setMute(boolean flag) {

    }

    /**
     * 判断当前点击进度是否和播放完成的时间一致
     */
    @Override
    public void getPosition(String duration, String position) {
        // Reports from the renderer are ignored unless the player is in DLNA mode.
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        // Both values are multiplied by 1000 before going to seekTo. Example: if getRealTime gives
        // 90 and 30, the player mirrors 30000 of 90000. If mCurrentPosition is 45000, the renderer
        // is first sent secToTime(45) and the saved position is zeroed.
        int totalTime = getRealTime(duration) * 1000;
        int seekTime = getRealTime(position) * 1000;
        //播放画面同步
        mPlayer.seekTo(seekTime, (int) (totalTime));
        if (seekTime < totalTime) {
            mPlayContinuous = true;
        }
        if (totalTime > 0) {
            if (mDMCControl != null) {
                if (mCurrentPosition > 0) {
                    mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                    mCurrentPosition = 0;
                }
                //执行循环
                if (seekTime >= totalTime && mPlayContinuous) {
                    dlnaItemPlay();
                }
            }
        }
    }

    @Override
    public void connectionFailed() {
        // Leaves DLNA mode, drops the control so the next pick creates a new connection, and marks
        // the row with status 1.
        if (mPlayer != null) {
            mPlayer.stopDLNA();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(1);
    }

    /**
     * Restarts the cast of mUrl. It creates a control on mLastestDisplay if none exists; otherwise
     * it stops and replays the current one.
     */
    private void dlnaItemPlay() {
        if (!mIsOrderPlay) {
            if (mDMCControl == null) {
                mDMCControl = new DMCControl(this, this, mLastestDisplay, mService, mUrl);
                mDMCControl.getProtocolInfos();
            } else {
                mDMCControl.stop();
                mDMCControl.rePlayControl();
            }
        }
    }

    @Override
    public void dlnaPlay(String url) {
        if (mPlayer == null) {
            //定义播放器
            mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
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
    public void dlnaStop(boolean isSendStopAction) {

    }

    @Override
    public void dlnaPause() {
        if (mPlayer != null) {
            mPlayer.dlnaPause();
        }
    }

//----------------------------dlna-availble-end-------------------------

    @Override
    public void setPositionAfterSetUrl() {
        // Once the renderer has the URL, it is sent to the local player's position, converted from
        // milliseconds to seconds.
        if (mDMCControl != null && mPlayer != null) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    private void setSelectStatus(int status) {
        // The bounds check skips the row update when the saved index no longer fits the device
        // list. The adapter is notified in every case.
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void searching(boolean searching) {
        super.searching(searching);
        // Returns early while the footer views have not been created yet.
        if (mLayoutSearch == null) {
            return;
        }
        if (searching) {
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
            // When the search ends, the footer is hidden if devices were found. Otherwise it stays
            // up with the spinner hidden and the "no device" text.
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    /**
     * 弹出是否流量播放对话框
     *
     * @param mUrl 视频播放路径
     */

    private void showContinueDialog(final String mUrl) {
        try {
            // continueUrl is updated on every call, so the reused dialog always plays the latest
            // URL.
            continueUrl = mUrl;
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                // The dialog is shown before its window content is replaced, because AlertDialog
                // installs its own layout when first shown and would otherwise cover
                // dialog_choose.
                continueDialog.show();
                //不能取消对话框
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                tvTitle.setText(mContext.getString(R.string.playing_by_flow));
                TextView btnConfirm = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                btnConfirm.setText(mContext.getString(R.string.common_sure));
                TextView btnCancel = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                btnCancel.setText(mContext.getString(R.string.common_cancel));
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            // Confirming starts playback from the beginning only when nothing has
                            // played yet; otherwise it just resumes. Cancelling pauses the player.
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(continueUrl);
                            }
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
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


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open share board is closed on every configuration change, even a null one.
        mShareAction.close();
        if (newConfig != null) {
            mConfiguration = newConfig;
            mPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            if (mLayoutTitle != null) {
                if (mPortrait) {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitle.setVisibility(View.GONE);
                }
            }
            if (mPlayer != null) {
                mPlayer.onConfigurationChanged(newConfig);
            }
            // Portrait shows the top bar and hides the player's nav icon; landscape does the
            // reverse.
            if (mPortrait) {
                mPlayer.setShowNavIcon(false);
                top_rl.setVisibility(View.VISIBLE);
            } else {
                mPlayer.setShowNavIcon(true);
                top_rl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onInfo(int what, int percent) {

    }

    @Override
    public void complete() {

    }


    @Override
    public void error() {

    }

    private void playVideo(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            isReady = false;
            mUrl = url;
            // The player gets the address returned by the application's proxy rather than mUrl
            // itself. The captions are cleared and the background view is hidden.
            String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(mUrl); // 返回给VideoView
            VideoBean vb = new VideoBean();
            vb.setCaption_cn("");
            vb.setCaption_en("");
            mPlayer.setSRT(vb);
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
            // If setUrl throws, isReady stays false and the player shows a network message.
            try {
                mPlayer.setUrl(proxyUrl);
                isReady = true;
            } catch (Exception e) {
                if (mPlayer != null) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
            // On Wi-Fi, playback starts from 0. On mobile data, the player pauses and asks first
            // through showContinueDialog. Offline, it shows the network message.
            if (NetUtils.isNetworkAvailable(mContext)) {
                if (NetUtils.isInWifiNetWork(mContext)) {
                    mPlayer.videoView.seekTo(0);
                    mPlayer.play(proxyUrl);
                } else {
                    mPlayer.onPause();
                    showContinueDialog(proxyUrl);
                }
            } else {
                if (mPlayer != null) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
        } else {
            // A null or empty URL shows a message in the player, or a toast if there is no player.
            if (mPlayer != null) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trilwebview;
    }

    @Override
    public void adClick(String url, boolean isAudio) {

    }

    @Override
    public void adBehindPlayOver() {
        if (mPlayer != null) {
            mPlayer.onADResume();
        }
    }

    @Override
    public void adFrontPlayOver() {

    }

    @Override
    public void adIsShowing(boolean isShow) {

    }

    //respond play list
    @Override
    public void selectDevice() {
        boolean flag = mPortrait;
        // Calls this activity's own onPause directly, which pauses the player and clears isResume
        // while the list is open.
        mLayoutList.setVisibility(View.VISIBLE);
        //暂停所有播放视频
        onPause();
    }

    @Override
    public void configureUI() {

    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private class CustomShareListener implements UMShareListener {

        /**
         * Holds only a weak reference, so the SDK keeping this listener does not keep a destroyed
         * activity alive.
         */
        private WeakReference<TrilWebViewActivity> mActivity;

        private CustomShareListener(TrilWebViewActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Except for the favorite result, every target outside this list shows a success
                // toast, tells the page through window.shared() and sets isShareRefresh.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    webView.loadUrl("javascript:window.shared();");
                    isShareRefresh = true;
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used only to post runnable one second after a retry tap made while offline.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }

        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            no_network.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
        }
    };


    /**
     * Registered as window.experiment. Bridge methods are called from JavaScript off the UI
     * thread, so every view change is posted through runOnUiThread.
     */
    class JavascriptInterface {
        private Context context;
        private String[] imageUrls;

        public JavascriptInterface(Context context, String[] urls) {
            this.context = context;
            this.imageUrls = urls;

        }

        @android.webkit.JavascriptInterface
        public void openImage(String curImageUrl) {
            // With no image list there is nothing to browse, so the call does nothing. Otherwise
            // PhotoBrowserActivity gets the whole list and the tapped URL.
            if (imageUrls == null) {
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("imageUrls", imageUrls);
            intent.putExtra("curImageUrl", curImageUrl);
            intent.setClass(context, PhotoBrowserActivity.class);
            context.startActivity(intent);

            for (int i = 0; i < imageUrls.length; i++) {
                Log.e("图片地址" + i, imageUrls[i].toString());
            }
        }

        @android.webkit.JavascriptInterface
        public void shareExperiment(String content) {
            LogUtil.e("==shareExperiment===" + content);
            //传入图片content,走媒体路线
            try {
                // Expects a data URL and decodes the part after the first comma. Example:
                // "data:image/png;base64,AAAA" yields the bytes of "AAAA". Input without a comma
                // raises an index exception, which is caught and logged; the board still opens.
                byte[] decodedString = Base64.decode(content.split(",")[1], Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                FileUtils.savePhoto(mContext, decodedByte, new FileUtils.SaveResultCallback() {
                    @Override
                    public void onSavedSuccess(String filePath_) {
                        LogUtil.e("========filePath========" + filePath_);
                        // filePath changes only when the save succeeds. The share board reads it
                        // in file mode.
                        filePath = filePath_;
                    }

                    @Override
                    public void onSavedFailed() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("====e=====" + e.toString());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Switches the board to image-file mode before opening it without the page
                    // indicator.
                    isShareFile = true;
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setIndicatorVisibility(false);
                    mShareAction.open(config);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void setVideoBackground(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads the image at the given URL into the course-tips image view through
                    // GlideUtil.
                    GlideUtil.loadUserHeaderImageView(mContext, url, iv_item_course_tips_single_image);
                }
            });
        }
    }


}
