/*
 * Hosts a children's-song web page in a WebView next to a native player, and links the two both
 * ways. The page sends commands by navigating to "playplus" URLs, and the activity answers with
 * "javascript:" calls into window.media. mapUI reads the intent extras and wires up the WebView,
 * share board, player and cast-device list, then LoadResume loads the page. A media-data message
 * from the page sets the title, cover, id and media URL, then either plays at once or, when active
 * is "0", locks playback behind a share dialog; a successful doTask() call removes the lock.
 * Player time and duration reach the page through handler messages, while casting runs through
 * DMCControl, whose listener callbacks this class also implements.
 */
package cn.zensaren.playplus.home.activitys;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.cling.DMCControl;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.bean.ChildrenSongBean;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.other.MJavascriptInterface;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.FileUtils;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;
import cn.zensaren.playplus.widget.CommomDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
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

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tcking.github.com.giraffeplayer.GiraffePlayerChaildrenSong;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * The single instance takes callbacks from the local player (info, status, ad) and from the cast
 * session (DMCControlListener). Fields such as mDMCControl, mService, mDisplay, mLastestDisplay,
 * mItem, mAdapter and mAnimation are not declared here, so they are inherited.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ChildrenSongActivity extends PlayerBaseActivity implements GiraffePlayerChaildrenSong.OnInfoListener,
        GiraffePlayerChaildrenSong.StatusListener, DMCControl.DMCControlListener,GiraffePlayerChaildrenSong.ADListener{
    public static boolean isNeedReflush;
    /**
     * Static, so it can be read without a reference to this activity; mapUI resets it to false,
     * and it is set to true whenever a share result is passed on to the page through
     * window.shared().
     */
    public static boolean isShareRefresh;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.no_network)
    View no_network;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.iv_item_course_tips_single_image)
    ImageView iv_item_course_tips_single_image;
    @BindView(R.id.rlayout)
    RelativeLayout rlayout;
    @BindView(R.id.rlayoutlock)
    RelativeLayout rlayoutlock;
    private String hrefUrl = "";
    private String title = "";
    /**
     * Starts as the intent's id and is replaced by the id in each media-data message; both share
     * paths append it to the share link.
     */
    private String id = "";
    private ContentBean bean;
    private Intent intent;
    private String inid;
    /**
     * Set when a share is launched and checked by onRestart to spot a return from the share
     * target; onResume clears it.
     */
    private boolean isSharing;
    /**
     * True from onResume until onPause; onRestart's delayed check reads it to see whether the
     * activity has come back to the foreground.
     */
    private boolean isResume;
    private String[] imageUrls;
    private String token;
    private UserInfo userInfo;
    private GiraffePlayerChaildrenSong mPlayer;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Current media URL, set by the videoplay command and by playVideo. runVideo passes it through
     * the proxy, and each DMCControl built here is given it as the URI to cast.
     */
    private String mUrl;
    private RelativeLayout mLayoutTitle;
    /**
     * Intent extra; the value "0" keeps the song locked behind the share dialog, and doTask() sets
     * it to "1" once the share task succeeds.
     */
    String active;
    public String albumId;
    CommomDialog dialogShow;
    public boolean isLoop;
    public String shareCover;
    public String shareHeaderCover;
    public String shareSummary;
    public String shareTitle;
    /**
     * The value "1" makes both share paths use shareCover as the thumbnail; any other value, or
     * null, uses the page cover merged by CommonUtil.
     */
    public String shareType;
    public String shareUrl;
    /**
     * Media URL from the most recent media-data message, kept so doTask() can start it after a
     * locked song is unlocked.
     */
    public String vedioUrl;
    Animation animation;
    /**
     * Spins the round cover image in audio mode; mapUI sets it to one full turn every 60000 ms,
     * repeated without end.
     */
    ObjectAnimator mCircleAnimator;
    //mPortrait为true时表示当前屏幕是竖屏 否则是横屏
    private boolean mPortrait = true;
    //标记播放时是否为自动连续播放
    private boolean mPlayContinuous = true;
    private String filePath = "";
    /**
     * Set when a payment URL is handed to another app; it is written to and read back from the
     * saved instance state so it lasts across recreation.
     */
    private boolean isWechatDirect = false;
    public String finish = "1";
    /**
     * 1 means video mode and 2 means audio mode, switched by the page's media-mode command; it
     * picks "mp4" or "mp3" in share links and decides whether lifecycle pauses reach the player.
     */
    public int playType = 1;
    private boolean granted = false;
    private int GET_PERMISSION_REQUEST = 1;
    private boolean isSettingTitle = false;
    /**
     * dlnaItemPlay replays on the cast device only while this is false.
     */
    private boolean mIsOrderPlay = false;
    View top_rl,mBackground;
    /**
     * The setup order matters. WebView clients and settings come before any load, the share action
     * exists before the script bridge can open it, and the player is built before the animator
     * that targets its roundeMusicModel view. LoadResume runs last so the page loads only after
     * everything it can call is ready.
     */
    @Override
    public void mapUI(View view) {
        isShareRefresh = false;
        mBackground = view.findViewById(R.id.background);
        // The token and user are read from stored preferences through SPUtil; obtainData sends
        // both with its request.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");

        // Registers the WebView and Chrome clients; URL commands from the page are only caught
        // once client is installed.
        initWebViewSettings();

        hrefUrl = getIntent().getStringExtra("hrefUrl");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        bean = (ContentBean) getIntent().getSerializableExtra("content");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareSummary = getIntent().getStringExtra("share_summary");
        shareCover = getIntent().getStringExtra("shareCover");
        shareTitle = getIntent().getStringExtra("shareTitle");
        active = getIntent().getStringExtra("active");

        // The listener keeps a weak reference to this activity for its toasts, so share callbacks
        // that are still pending do not keep it alive.
        mShareListener = new ChildrenSongActivity.CustomShareListener(this);

        // The share board offers only the two WeChat targets. Its click callback builds the link
        // when clicked, so it picks up the current playType, id and shareTitle rather than the
        // values at setup.
        mShareAction = new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    MobclickAgent.onEvent(mContext, "6002");
                } else {
                    MobclickAgent.onEvent(mContext, "6003");
                }
                // Text is added with "&", so shareUrl is expected to already carry a query string.
                // For example, shareUrl "s?a=1", playType 1 and id "7" give "s?a=1&mode=mp4&id=7".
                String songUrl;
                if(playType == 1){
                    songUrl = shareUrl+"&mode=mp4&id="+id;
                }else{
                    songUrl = shareUrl+"&mode=mp3&id="+id;
                }
                UMWeb web = new UMWeb(songUrl);
                web.setTitle(shareTitle);
                // A null or blank summary is replaced by a single space, so the description is
                // never empty.
                web.setDescription((shareSummary != null && !shareSummary.trim().equals("")) ? shareSummary.trim() : " ");

                // shareType "1" uses shareCover, passed through getShareUrl, as the thumbnail.
                // Otherwise an http header cover is downloaded and merged first, and with no
                // usable cover the link is shared without a thumbnail.
                if (shareType != null && shareType.equals("1")) {
                    UMImage thumb = new UMImage(ChildrenSongActivity.this, getShareUrl(shareCover));
                    web.setThumb(thumb);
                    new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                } else {
                    if (shareHeaderCover != null && (shareHeaderCover.startsWith("http") || shareHeaderCover.startsWith("https"))) {
                        // In this branch the share only starts inside onResourceReady, so the
                        // share sheet opens after the bitmap arrives and does not open if it never
                        // arrives.
                        Glide.with(mContext).load(getShareUrl(shareHeaderCover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Bitmap thumbbitmap = CommonUtil.getShareMergeCoverThumb(mContext, resource);
                                UMImage thumb = new UMImage(mContext, thumbbitmap);
                                web.setThumb(thumb);
                                new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                            }
                        });

                    } else {
                        new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                    }

                }

                // Set right away, even though the cover-download branch may start the actual share
                // later.
                isSharing = true;
            }
        });
        // Exposes openImage, shareExperiment and setVideoBackground to page script under the name
        // "experiment".
        webView.addJavascriptInterface(new ChildrenSongActivity.JavascriptInterface(ChildrenSongActivity.this, imageUrls), "experiment");
        // Retry tap. While offline, the loading view shows for one second and then runnable brings
        // back the no-network view; when online, the page is loaded again through LoadResume.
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
        // The activity is passed in several listener roles. The player is given this activity's
        // handler as myHandler, and messages 100 and 101 on that handler forward the duration and
        // the position to the page.
        mPlayer = new GiraffePlayerChaildrenSong(this, this, "album_detail", this,this);
        mPlayer.isFast = true;
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(false);
        mPlayer.setScaleType("fitXY");
        mPlayer.setTopLayoutBg();
        mPlayer.myHandler = handler;
        // The completion callback is empty; the end of playback is handled through the page and
        // the cast position callbacks instead.
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Every statistics callback is a no-op, so the player's large/small screen, volume, seek
        // and subtitle events are ignored.
        mPlayer.setOnStatisticsListener(new GiraffePlayerChaildrenSong.StatisticsListener() {
            @Override
            public void onClickLargeTV() {

            }

            @Override
            public void onClickSmallTV() {

            }

            @Override
            public void onClickCloseTV() {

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
            public void onClickPlay() {

            }

            @Override
            public void onClickExitAudio(boolean isAudio) {

            }

            @Override
            public void onClickAudio(boolean isAudio) {

            }

            @Override
            public void onClickSRTNone() {

            }

            @Override
            public void onClickSRTEnglish() {

            }

            @Override
            public void onClickSRTChinese() {

            }

            @Override
            public void onClickPlayList() {
            }
        });


        // Builds the cast-device list. The header and footer are added without data, and the
        // footer holds the search row, icon and text that searching() switches.
        ImageView backImage = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout)footerView.findViewById(R.id.layout_search);
        mTxtSearch = (TextView)footerView.findViewById(R.id.txt_search);
        mImgSearch = (ImageView)footerView.findViewById(R.id.img_search);
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footerView);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();

        // Picking an item either starts a device search or casts mUrl to the chosen device.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 列表中点击后切换设备
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Because the header and footer were added without data, getItem returns null for
                // both, so tapping either one restarts the device search.
                DeviceDisplayItem item = (DeviceDisplayItem) adapterView.getAdapter().getItem(position);
                if (item == null) { // footer view
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }

                // A placeholder row carrying mNoDevice text also starts a search; the method then
                // goes on and uses its mDisplay, which may be null.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay != null) {
                    // On the same device, the existing control gets the current URI and replays.
                    // On a different device, a new DMCControl is created and first asks the device
                    // for its protocol info.
                    if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(ChildrenSongActivity.this, ChildrenSongActivity.this, mLastestDisplay, mService, mUrl); // 设备对象, 播放控制接口
                        mDMCControl.getProtocolInfos();
                    }
                    // The local position is saved so getPosition can seek the device to it once
                    // the device reports a duration. Position minus one skips the header row, so
                    // list row 1 maps to mItem index 0.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    mSelectPosition = position - 1;
                    // Status 3 marks the selected row; setSelectStatus ignores out-of-range
                    // indexes but always refreshes the adapter.
                    setSelectStatus(3); // 投屏状态
                }

            }
        });

        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        // Rotates the cover from 0 to 360 degrees over 60000 ms with a linear interpolator; a
        // repeat count of -1 means it repeats without end, and RESTART starts each turn again from
        // 0.
        mCircleAnimator = ObjectAnimator.ofFloat(mPlayer.roundeMusicModel, "rotation",
                new float[]{0.0F, 360.0F});
        mCircleAnimator.setDuration(60000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(-1);
        mCircleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        share_iv.setVisibility(View.VISIBLE);
        LoadResume();
    }

    public String getShareUrl(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            return OssUtil.getOssFile(url, null, mContext);
        } else
            return url;
    }

    /**
     * Bridge object for page script. Bridge calls arrive off the UI thread, which is why the
     * methods that touch views post their work to runOnUiThread.
     */
    class JavascriptInterface {
        private Context context;
        private String[] imageUrls;

        public JavascriptInterface(Context context, String[] imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        /**
         * Uses the image array captured when the bridge was built; when that array is null, the
         * call does nothing. Otherwise it opens the photo browser on the tapped URL and logs every
         * entry.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String curImageUrl) {
            if (imageUrls == null) return;
            Intent intent = new Intent();
            intent.putExtra("imageUrls", imageUrls);
            intent.putExtra("curImageUrl", curImageUrl);
            intent.setClass(context, PhotoBrowserActivity.class);
            context.startActivity(intent);
            for (int i = 0; i < imageUrls.length; i++) {
                Log.e("图片地址" + i, imageUrls[i].toString());
            }
        }

        /**
         * Expects a data URL such as "data:image/png;base64,AAAA". Only the part after the first
         * comma is decoded. A decode or save failure is caught and logged, and the share board
         * still opens afterwards.
         */
        @android.webkit.JavascriptInterface
        public void shareExperiment(String base64Data) {

            LogUtil.e("==shareExperiment===" + base64Data);
            try {
                byte[] bytes = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // The save result comes back through a callback, and only success records the
                // path, in the activity's filePath field.
                FileUtils.savePhoto(mContext, bmp, new FileUtils.SaveResultCallback() {
                    @Override
                    public void onSavedSuccess(String filePath) {
                        LogUtil.e("========filePath========" + filePath);
                        ChildrenSongActivity.this.filePath = filePath;
                    }

                    @Override
                    public void onSavedFailed() {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("====e=====" + e.toString());
            }


            // Opening the share board touches views, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setIndicatorVisibility(false);

                    mShareAction.open(config);
                }
            });

        }

        /**
         * WebView设置背景
         *
         * @param url
         */
        @android.webkit.JavascriptInterface
        public void setVideoBackground(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideUtil.loadUserHeaderImageView(mContext, url, iv_item_course_tips_single_image);
                }
            });
        }
    }

    /**
     * Handles results from the share SDK for the shares started by the board and by share().
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<ChildrenSongActivity> mActivity;

        private CustomShareListener(ChildrenSongActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A WeChat favourite is matched by enum name and only shows a toast; it is not
            // reported to the page.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // For every platform except those listed, a success shows a toast, calls
                // window.shared() in the page and sets isShareRefresh. The two WeChat targets
                // offered here pass this check.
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
                    ChildrenSongActivity.isShareRefresh = true;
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
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel shows a toast for every platform, but the page is not told.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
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
        if (getRequestedOrientation() != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();
        isSharing = false;
        isResume = true;
        if (mPlayer != null&&playType== 1) {
            if (mPlayer.mIsPause) {
                mPlayer.onResume();
                int second = (int) (mPlayer.getCurrentPosition() / 1000);
                webView.loadUrl("javascript:window.media.onPlay("+second+");");
            }

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("TAG", "onRestart");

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

    public void LoadResume() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            no_network.setVisibility(View.GONE);

        }
        boolean isHttp = false;
        if (hrefUrl.startsWith("http") ||
                hrefUrl.startsWith("https")) {
            isHttp = true;
        }
        if (!isHttp) {
            hrefUrl = "http://" + hrefUrl;
        }
        if (title != null) {
            title_tv.setText(title);
        }

        LogUtil.e("=====url========" + hrefUrl);
        webView.addJavascriptInterface(new MJavascriptInterface(ChildrenSongActivity.this, iv_item_course_tips_single_image, imageUrls), "imagelistener");
        hrefUrl += "&version=" + AppUtils.getVersionName(mContext);
        webView.loadUrl(hrefUrl);
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Sends page navigation either to native handling or back into the same WebView.
     */
    private WebViewClient client = new WebViewClient() {

        // Returns true on every path, so the WebView never loads a URL on its own. While offline,
        // navigation is blocked and the no-network view is shown.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            } else {
                no_network.setVisibility(View.GONE);
            }
            LogUtil.e("test001", "Load url=" + url);
            // The payment scheme can't load in a WebView, so it is handed to the system through
            // ACTION_VIEW, and the flag is kept for instance-state saving.
            if (url.startsWith("weixin://wap/pay")) {
                // 针对微信的处理
                isWechatDirect = true;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("https://wx.tenpay.com")) {
                // 采用设置referer的方法
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "http://app.kidsongs.example");
                view.loadUrl(url, extraHeaders);
            } else if (url.startsWith("playplus")) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                LogUtil.e("==webview===host======" + host);
                if (host == null) return true;
                // The src parameter is URL-decoded and becomes mUrl; hideHeaderByJs then hides the
                // page header and starts playback.
                if (host.equals("videoplay")) {

                    try {
                        String src = URLDecoder.decode(uri.getQueryParameter("src"), "utf-8");
                        mUrl = src;
                        hideHeaderByJs(mUrl);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                // 分享
                else if (host.toLowerCase().equals("share")) {

                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setIndicatorVisibility(false);
                    mShareAction.open(config);

                } else if (host.equals("song-all") || host.equals("song-list")) {
                    String title = uri.getQueryParameter("title");
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("type", "-1");
                    intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                    intent.putExtra("share", "true");
                    String href = uri.getQueryParameter("href");
                    if (href.indexOf('?') != -1) {
                        intent.putExtra("hrefUrl", href + "&share=1");
                    } else {
                        intent.putExtra("hrefUrl", href + "/?share=1");
                    }
                    intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                    intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                    intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else if (host.equals("media-timeupdate")) {
                    int time = Integer.valueOf(uri.getQueryParameter("time"));
                    mPlayer.setCurrentOperationPosition(time * 1000);
                } else if (host.equals("media-data")) {
                    String timeStr = uri.getQueryParameter("title");
                    title = timeStr;
                    if(title!=null){
                        title_tv.setText(title);

                    }
                    // The title is quoted and either replaces a "$title" placeholder or is
                    // appended. For example, "Hear $title" with title Moon gives Hear "Moon", and
                    // "Hear " gives Hear "Moon" as well.
                    String shareTitleExtra = getIntent().getStringExtra("shareTitle") != null ? getIntent().getStringExtra("shareTitle") : "";
                    if (shareTitleExtra.contains("$title")) {

                        shareTitle =  shareTitleExtra.replace("$title", "\""+title+"\"");

                    } else {
                        shareTitle =  shareTitleExtra+"\""+title+"\"";
                    }
                    id = uri.getQueryParameter("id");
                    shareHeaderCover = uri.getQueryParameter("cover");
                    // The raw cover is preloaded into the cache for the share dialog, and the
                    // resolved URL is loaded as a bitmap into the player's round cover image.
                    if (shareHeaderCover != null) {
                        if (shareHeaderCover.startsWith("http") || shareHeaderCover.startsWith("https")) {
                            Glide.with(ChildrenSongActivity.this).load(shareHeaderCover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                            Glide.with(ChildrenSongActivity.this).load(getShareUrl(shareHeaderCover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    mPlayer.roundeMusicModel.setImageBitmap(resource);
                                }
                            });
                        }
                    }
                    // Reports a pause at 0 for the new song, and clears isCalled so the next
                    // message 100 sends its duration to the page again.
                    webView.loadUrl("javascript:window.media.onPause(0);");
                    isCalled=false;
                    vedioUrl = uri.getQueryParameter("video_url");
                    LogUtil.e("test001","vedioUrl="+vedioUrl);
                    // With active "0", both lock overlays and the share dialog are shown and
                    // nothing plays; otherwise the new media URL plays at once.
                    if(active!=null&&active.equals("0")){
                        rlayoutlock.setVisibility(View.VISIBLE);
                        rlayout.setVisibility(View.VISIBLE);
                        showPopUpShareInfoDialog(mContext);
                    }else{
                        playVideo(vedioUrl);
                    }
                } else if (host.equals("media-play")) {
                    int second = (int) (mPlayer.getCurrentPosition() / 1000);
                    webView.loadUrl("javascript:window.media.onPlay("+second+");");
                    LogUtil.e("test001","mPlayer.mIsPause="+mPlayer.mIsPause+";mPlayer.videoView="+mPlayer.videoView);
                    if (mPlayer.mIsPause){
                        mPlayer.onResume();
                        if (playType== 2){
                            if (mCircleAnimator.isPaused()) {
                                mCircleAnimator.resume();
                            } else {
                                mCircleAnimator.start();
                            }
                        }

                    }

                } else if (host.equals("media-pause")){
                    mPlayer.onPause();
                    mPlayer.handler.removeMessages(1);
                    int second = (int) (mPlayer.getCurrentPosition() / 1000);
                    webView.loadUrl("javascript:window.media.onPause("+second+");");
                    if (playType== 2){
                        mCircleAnimator.pause();
                    }
                    LogUtil.e("test001","mPlayer.mIsPause="+mPlayer.mIsPause);
                }else if(host.equals("media-mode")){
                    if (uri.getQueryParameter("mode").toLowerCase().equals("mp3")) {
                        playType = 2;
                        mPlayer.llMusicMode.setVisibility(View.VISIBLE);
                        if(!mPlayer.mIsPause){
                            if (mCircleAnimator.isPaused()) {
                                mCircleAnimator.resume();
                            } else {
                                mCircleAnimator.start();
                            }
                        }
                    }
                    else {
                        mPlayer.llMusicMode.setVisibility(View.GONE);
                        mCircleAnimator.end();
                        playType = 1;
                    }
                }

            } else {
                // All other URLs load in this same WebView.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load rather than going on.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            hideLoading();
            String zhuje = webView.getTitle();
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                if (!historyUrl.equals(hrefUrl)) {
                    title_tv.setText(zhuje);
                }
            } else {
                title_tv.setText(title);
            }

            title_tv.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
        }


        // 注入js函数监听
        private void addImageClickListener(WebView webView) {
            // 遍历所有的<img>节点,并添加onClick函数,函数的功能是在图片点击的时候调用本地java接口并传递url过去
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\");" +
                    "for(var i=0;i<objs.length;i++) " +
                    " {   objs[i].onclick=function() " +
                    "     {          window.imagelistener.openImage(this.src);" +
                    "     }  " +
                    " }" +
                    "})()");

        }
    };


    /**
     * Enables JavaScript, DOM storage and multiple windows, turns zoom off and disables caching
     * for page loads.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }
        // 添加自定义的userAgent
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(ua + " playplus");
    }

    /**
     * Turns JavaScript on again at every progress event before the default handling runs.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * First item of the list returned by obtainData; its cover and media URL feed the share dialog
     * and playback.
     */
    ChildrenSongBean currentItem = null;

    /**
     * Reports the given task as complete and, on success, calls window.reflesh() in the page; a
     * failure is ignored. The no-argument doTask() below is a separate call for the song share.
     */
    public void doTask(String taskId) {
        ClassModelFactory.getInstance(mContext).completeinter(taskId, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                webView.loadUrl("javascript:window.reflesh();");
                LogUtil.e("test001", "javascript:window.reflesh();");
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Opens the scanner at once below API 23 or when the camera permission is already held;
     * otherwise it asks for the permission, and onRequestPermissionsResult opens the scanner.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                granted = true;
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            } else {
                requestPermissions(new String[]{"android.permission.CAMERA"}, GET_PERMISSION_REQUEST);
                granted = false;
            }
        } else {
            intent = new Intent(mContext, ScanActivity.class);
            startActivity(intent);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (permissions[i].equals("android.permission.CAMERA")
                        && grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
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

    @OnClick({R.id.back_ll, R.id.share_iv, R.id.right_tv, R.id.img_back, R.id.img_refresh, R.id.rlayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                // When the previous history entry is the start page, the screen closes instead of
                // going back to it, since the start page was loaded with extra parameters.
                if (webView.canGoBack()) {
                    WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                    if (mWebBackForwardList.getCurrentIndex() > 0) {
                        String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                        if (historyUrl.equals(hrefUrl)) {
                            finish();
                        } else {
                            webView.goBack();
                        }
                    }
                } else {
                    finish();
                }
                break;

            // While locked, the share button opens the unlock dialog instead of the share board.
            case R.id.share_iv:
                if(active!=null&&active.equals("0")){
                    showPopUpShareInfoDialog(mContext);
                    return;
                }

                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);

                mShareAction.open(config);
                break;
            // Closing the device list resumes local playback and its timer.
            case R.id.img_back: // 投屏界面返回按钮
                mLayoutList.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.onResume(); // 播放本地视频
                    mPlayer.resumeTimer();
                }
                break;
            case R.id.img_refresh: // 头部刷新按钮
                mService.getControlPoint().search();
                searching(true);
                break;
            // Asks the page to show its own share UI through shareShow(), but only while online.
            case R.id.right_tv:

                if (!NetworkUtil.isNetworkAvailable(mContext)) {

                    no_network.setVisibility(View.VISIBLE);
                    return;
                } else {
                    no_network.setVisibility(View.GONE);
                }
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl("javascript:shareShow();");
                break;
            // Tapping the lock overlay opens the unlock dialog again.
            case R.id.rlayout:
                showPopUpShareInfoDialog(mContext);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!mPortrait) {
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                if (webView.canGoBack()) {
                    WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                    if (mWebBackForwardList.getCurrentIndex() > 0) {
                        String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                        if (!historyUrl.equals(hrefUrl)) {
                            webView.goBack();
                            return true;
                        }

                    }
                } else {
                    finish();
                    return true;
                }


            }

        }
        return super.onKeyDown(key, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null&&playType== 1) {
            mPlayer.onPause();
            int second = (int) (mPlayer.getCurrentPosition() / 1000);
            webView.loadUrl("javascript:window.media.onPause("+second+");");
        }
        isResume = false;
    }
    @Override
    protected void onStop() {

        super.onStop();
        if (mPlayer != null&&playType== 1) {
            mPlayer.onPause();
            int second = (int) (mPlayer.getCurrentPosition() / 1000);
            webView.loadUrl("javascript:window.media.onPause("+second+");");
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        UMShareAPI.get(this).release();
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (mDMCControl != null) {
            mDMCControl.stop(); // 退出释放相关资源
            mDMCControl = null;
        }
        super.onDestroy();
    }

    /**
     * Makes sure the duration is sent to the page only once per song; media-data clears it.
     */
    public boolean isCalled = false;
    /**
     * Handed to the player as myHandler. Message 101 carries a position in milliseconds in arg1,
     * so 65400 is sent as onTimeUpdate(65). Message 100 sends the duration in whole seconds, once
     * per song.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    long curUrl = msg.arg1;
                    int time = (int) (curUrl / 1000);
                    LogUtil.e("test001","=====url======"+curUrl);
                    webView.loadUrl("javascript:window.media.onTimeUpdate("+time+");");
                    break;
                case 100:
                    if(!isCalled){
                        int second = (int) (mPlayer.getDuration() / 1000);
                        webView.loadUrl("javascript:window.media.onLoad("+second+");");
                        isCalled=true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index into mItem, one less than the list row because of the header view.
     */
    private int mSelectPosition; // 投屏选中位置
    private ListView mListView;
    private LinearLayout mLayoutList; // 投屏列表
    private ImageView mImgRefresh; // 头部刷新图标
    private TextView mTxtSearch; // 搜索提示
    private ImageView mImgSearch; // 搜索中图标
    private LinearLayout mLayoutSearch; // 搜索中布局
    /**
     * Local position in milliseconds, saved when casting starts; getPosition uses it once and then
     * resets it to 0.
     */
    private long mCurrentPosition;

    @Override
    public void start() {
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
        setSelectStatus(0);
        onConfigurationChanged(mConfiguration);
    }

    @Override
    public void onProgressChange(long progress) {
        if (mDMCControl != null) {
            mDMCControl.seekBarPosition(secToTime(progress));
        }

    }

    @Override
    public void setVolume(int progress) {

    }

    @Override
    public void setMute(boolean isMute) {

    }

    @Override
    public void getPosition(String duration, String position) {
        if (!mPlayer.getIsDLNA()) {
            return;
        }

        int mCurrent = getRealTime(position) * 1000; // 当前播放时间
        int mDuration = getRealTime(duration) * 1000; // 总时间

        mPlayer.seekTo(mCurrent, mDuration);
        if (mCurrent < mDuration) {
            mPlayContinuous = true;
        }

        if (mDuration > 0 && null != mDMCControl) { // 时间不为空
            if (mCurrentPosition > 0) { // 重置进度条位置
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                mCurrentPosition = 0;
            }

            if (mCurrent >= mDuration) { // 开始播放下一个
                if (mPlayContinuous) {
                    dlnaItemPlay();
                }
            }

        }
    }


    @Override
    public void getVolume(int currentvolume) {

    }

    @Override
    public void onVolumeChange(float volume) {

    }

    @Override
    public void error() {

    }

    @Override
    public void configureUI() {

    }

    @Override
    public void connectionFailed() {
        if (mPlayer != null) {
            mPlayer.stopDLNA();
        }

        if (mDMCControl != null) {
            mDMCControl.stop(); // 退出服务释放相关资源
            mDMCControl = null;
        }
        setSelectStatus(1);

    }

    /**
     * 播放结束后在投屏设备上重新播放
     */
    private void dlnaItemPlay() {
        if (!mIsOrderPlay) {
            if (mDMCControl == null) {
                mDMCControl = new DMCControl(this, this, mLastestDisplay, mService, mUrl); // 设备对象, 播放控制接口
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
            mPlayer = new GiraffePlayerChaildrenSong(this, this, "album_detail", this,this);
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
        if (mPlayer != null) {
            mPlayer.dlnaPause();
        }
    }

    @Override
    public void dlnaStop(boolean isBackground) {
    }

    @Override
    public void setPositionAfterSetUrl() {
        if (null != mDMCControl && null != mPlayer) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }
    @Override
    public int getLayoutResource() {
        return R.layout.activity_childrensong;
    }
    /**
     * Status values used in this class are 0 for stopped, 1 for connection failed, 2 for playing
     * and 3 for selected. An index out of range leaves the rows unchanged, but the adapter is
     * still refreshed.
     */
    private void setSelectStatus(int status) { // 设置对应item的投屏状态
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void searching(boolean isSearching) { // 设置搜索状态
        super.searching(isSearching);
        if (mLayoutSearch == null) return;
        if (isSearching) {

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
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    /**
     * Built once and reused; continueUrl and continueSeconds are refreshed on every request, so
     * the confirm button always plays the latest one.
     */
    AlertDialog continueDialog;
    private String continueUrl;
    private int continueSeconds;
    @Override
    public void adClick(String url, boolean isShowDetails) {

    }

    @Override
    public void adIsShowing(boolean isShowing) {

    }

    @Override
    public void adFrontPlayOver() {

    }

    @Override
    public void adBehindPlayOver() {
        if (mPlayer != null) {
            mPlayer.onADResume(); // 广告播放完毕播放本地视频
        }
    }

    @Override
    public void selectDevice() {
        boolean isPortrait = mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }
    boolean isReady;
    /**
     * With no source, a status message is shown on the player, or a toast if there is no player.
     * Otherwise it clears the subtitles and hides the background. A setUrl failure is caught and
     * turned into a network status message, and playback starts from 0 only while a network is
     * available.
     */
    private void playVideo(String src) {
        if (src == null||TextUtils.isEmpty(src)) {
            if (mPlayer != null) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
            return;
        }

        isReady = false;
        this.mUrl = src;
        VideoBean bean = new VideoBean();
        bean.setCaption_cn("");
        bean.setCaption_en("");
        mPlayer.setSRT(bean);
        mBackground.setVisibility(View.GONE);
        mPlayer.setFullScreenOnly(false);
        mPlayer.setScaleType("fitXY");
        mPlayer.onError(new GiraffePlayerChaildrenSong.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        });
        try {
            mPlayer.setUrl(src);
            isReady = true;
        } catch (Exception e) {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }
        if (NetUtils.isNetworkAvailable(mContext)) {
            runVideo(0);
        } else {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }

    }

    public void runVideo(int currentTime) {

        String newUrl = PlusApplication.getProxy(mContext).getProxyUrl(mUrl); // 代理方式播放视频
        boolean isWifi = NetUtils.isInWifiNetWork(mContext);
        if (isWifi) {

            mPlayer.videoView.seekTo(currentTime);
            mPlayer.play(newUrl);
        } else {
            mPlayer.onPause();
            showContinueDialog(newUrl,currentTime);
        }
    }

    /**
     * Confirm resumes the player and only starts the stored URL when the position is 0, so an
     * already-started stream is just resumed. Cancel keeps it paused, and any error while building
     * or showing the dialog is swallowed.
     */
    private void showContinueDialog(final String url, final int mseconds) {
        try {
            continueUrl = url;
            continueSeconds = mseconds;
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                continueDialog.show();
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                tv_title.setText(mContext.getString(R.string.playing_by_flow));

                TextView tv_confirm = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                final String confirm = mContext.getString(R.string.common_sure);
                tv_confirm.setText(confirm);

                TextView tv_cancel = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                final String cancel = mContext.getString(R.string.common_cancel);
                tv_cancel.setText(cancel);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(continueSeconds);
                                mPlayer.play(continueUrl);
                            }
                        }

                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {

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

    private Configuration mConfiguration;

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);
        mShareAction.close();
        if (configuration != null) {
            mConfiguration = configuration;

            mPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
            if (mLayoutTitle != null) {
                if (mPortrait) {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitle.setVisibility(View.GONE);
                }
            }

            if (mPlayer != null) {
                mPlayer.onConfigurationChanged(configuration);
            }
            if (mPortrait) {
                mPlayer.setShowNavIcon(false);
                top_rl.setVisibility(View.VISIBLE);
            } else {
                mPlayer.setShowNavIcon(true);
                top_rl.setVisibility(View.GONE);

            }
            if(!mPortrait){
                if(dialogPopUp!=null){
                    dialogPopUp.dismiss();
                }
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    /**
     * 隐藏网页的header并播放视频
     */
    public void hideHeaderByJs(String mUrl) {
        webView.loadUrl("javascript:(function(){" +
                "var header = document.getElementsByTagName(\"header\");" +
                "if(header!=null) " +
                " {   header[0].style.display='none';" +
                " }" +
                "})()");
        if (mPlayer.isPlaying()) {
            mPlayer.seekTo(0, 0);
        }
        mPlayer.mIsPause=false;
        playVideo(mUrl);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        layoutParams.topMargin=0;
        rl_content.setLayoutParams(layoutParams);
    }

    /**
     * Stops the player and shows the page's first header element again.
     */
    public void hideVideoByJs() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        webView.loadUrl("javascript:(function(){" +
                "var header = document.getElementsByTagName(\"header\");" +
                "if(header!=null) " +
                " {   header[0].style.display='block';" +
                " }" +
                "})()");
    }
    public AlertDialog dialogPopUp;
    /**
     * Does nothing while the dialog is showing; otherwise a new dialog is built at 75% of the
     * display width, so 1080 px becomes 810. A tap on either WeChat option shares to it, calls
     * doTask() at once without waiting for the share result, and dismisses the dialog.
     */
    public void showPopUpShareInfoDialog(Context context) {
        if(dialogPopUp!=null&&dialogPopUp.isShowing()){
            return;
        }
        dialogPopUp = new AlertDialog.Builder(context).create();
        dialogPopUp.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // 加载布局
        View viewDialog = layoutInflater.inflate(R.layout.dialog_share, null, false);
        try {
            // 将布局设置给Dialog
            dialogPopUp.setView(viewDialog);
            // 显示对话框
            dialogPopUp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogPopUp.setCancelable(true);
        Window window = dialogPopUp.getWindow();
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.CENTER);
        // 设置Dialog的宽度
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogPopUp.getWindow().getAttributes();
        lp.width = (int) (display.getWidth()*0.75); //设置宽度
        dialogPopUp.getWindow().setAttributes(lp);
        final ImageView ivCover = (ImageView) viewDialog.findViewById(R.id.ivCover);

        // The cover comes from shareHeaderCover and is usually already cached by the preloads in
        // media-data and obtainData.
        Glide.with(this).load(shareHeaderCover).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
              ivCover.setImageBitmap(resource);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isSharing = true;
                if (v.getId() == R.id.wechat_tv) {
                    ChildrenSongActivity.this.share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                } else if (v.getId() == R.id.wechat_line_tv) {
                    ChildrenSongActivity.this.share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                }
                doTask();
                dialogPopUp.dismiss();
            }
        };
        TextView wechatTv = (TextView) viewDialog.findViewById(R.id.wechat_tv);
        TextView wechatLineTv = (TextView) viewDialog.findViewById(R.id.wechat_line_tv);
        wechatTv.setOnClickListener(listener);
        wechatLineTv.setOnClickListener(listener);
    }

    /**
     * Builds and shares the same link as the share board callback in mapUI, but for a platform
     * picked in the unlock dialog.
     */
    private void share(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN) {
            MobclickAgent.onEvent(mContext, "6002");
        } else {
            MobclickAgent.onEvent(mContext, "6003");
        }
        String songUrl;
        if(playType == 1){
            songUrl = shareUrl+"&mode=mp4&id="+id;
        }else{
            songUrl = shareUrl+"&mode=mp3&id="+id;
        }
        UMWeb web = new UMWeb(songUrl);
        web.setTitle(shareTitle);
        web.setDescription((shareSummary != null && !shareSummary.trim().equals("")) ? shareSummary.trim() : " ");

        if (shareType != null && shareType.equals("1")) {
            UMImage thumb = new UMImage(ChildrenSongActivity.this, getShareUrl(shareCover));
            web.setThumb(thumb);
            new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
        } else {
            if (shareHeaderCover != null && (shareHeaderCover.startsWith("http") || shareHeaderCover.startsWith("https"))) {
                Glide.with(mContext).load(getShareUrl(shareHeaderCover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap thumbbitmap = CommonUtil.getShareMergeCoverThumb(mContext, resource);
                        UMImage thumb = new UMImage(mContext, thumbbitmap);
                        web.setThumb(thumb);
                        new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                    }
                });

            } else {
                new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
            }

        }
        isSharing = true;
    }

    /**
     * Reports the song share for the current id. On success it removes both lock overlays, plays
     * the stored media URL, marks the song active and tells the page through window.shared(); a
     * failure is ignored.
     */
    public void doTask(){
        ClassModelFactory.getInstance(mContext).completedsongshare(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                rlayout.setVisibility(View.GONE);
                rlayoutlock.setVisibility(View.GONE);
                playVideo(vedioUrl);
                active="1";
                webView.loadUrl("javascript:window.shared();");
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Requests the song list with appid 2, the token, the user id and the album id. Only the first
     * item is used, and it is either locked behind the share dialog or played at once. A failed
     * request shows a toast and closes the screen.
     */
    private void obtainData(String albumId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", 2);
        map.put("token", token);
        map.put("userid", userInfo.getUserid());
        map.put("id", albumId);
        ClassModelFactory.getInstance(mContext).getChildrenSongList(map, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                hideLoading();
                if (data != null && code ==0 ){
                    List list = (List) data;
                    if (list != null && list.size() > 0) {
                        currentItem = (ChildrenSongBean) list.get(0);
                        shareHeaderCover = currentItem.cover;
                        Glide.with(ChildrenSongActivity.this).load(shareHeaderCover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                        if(active!=null&&active.equals("0")){
                            showPopUpShareInfoDialog(mContext);
                            rlayout.setVisibility(View.VISIBLE);
                            rlayoutlock.setVisibility(View.VISIBLE);
                        }else{
                            playVideo(currentItem.video_url);
                        }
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
    @Override
    public void complete() {

    }

    /**
     * Runs after the one-second retry delay and shows the no-network view again in place of the
     * loading view.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            no_network.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
        }
    };

}
