/*
 * Shows a finished dubbing work and lets the user play it, cast it to a DLNA device or share it.
 * mapUI reports the task done through doTask and fetches the work's cover and video addresses,
 * from the trial endpoint when the "type" extra is set and the regular one otherwise. It preloads
 * the cover with Glide and plays the video through a proxy URL in GiraffePlayer, asking first when
 * not on WiFi. The device list comes from PlayerBaseActivity: picking a row builds a DMCControl
 * with the unproxied mUrl. The device-facing methods (start, pause, stop, getPosition,
 * connectionFailed, dlnaPlay) keep the local player and that row's status in step. Sharing builds
 * a UMVideo link from id, with a thumbnail made from the cover when it is an http(s) address.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.cling.DMCControl;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.TempTrilWebViewActivity;
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.purchased.bean.ComposeResultBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.lang.ref.WeakReference;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * The activity passes itself as every listener to the GiraffePlayer and DMCControl instances it
 * creates, so their callbacks arrive in the methods below.
 */
public class ComposeResultActivity extends PlayerBaseActivity
        implements GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener, DMCControl.DMCControlListener,
        GiraffePlayer.ADListener {
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    private GiraffePlayer mPlayer;
    private Configuration mConfiguration;
    /**
     * Recomputed in onConfigurationChanged; drives the title bar and the player's nav icon.
     */
    private boolean mPortrait = true;
    /**
     * Set true in getPosition while the device is short of the end; when the device reaches the
     * end while it is true, dlnaItemPlay restarts playback there.
     */
    private boolean mPlayContinuous = true;
    boolean isReady;
    public boolean isDo = true;
    /**
     * Local playback position in milliseconds, captured when a device row is tapped; getPosition
     * sends it once to the device as seconds, then resets it to 0.
     */
    private long mCurrentPosition;
    /**
     * Created lazily on the first showContinueDialog call and reused afterwards.
     */
    AlertDialog continueDialog;
    /**
     * imgUrl and videoUrl hold full addresses after OSS resolution; share reads imgUrl to decide
     * whether to build a thumbnail.
     */
    private String id,type,name,videoUrl,imgUrl;
    /**
     * While false, dlnaItemPlay replays the same URL on the device when it finishes.
     */
    private boolean mIsOrderPlay = false;
    private View farfVideo;
    private RelativeLayout mLayoutTitle;
    private int currentSeconds;
    /**
     * Unproxied video URL stored by playVideo; it is what DMCControl receives, while the local
     * player gets the proxy URL.
     */
    private String mUrl;
    private CustomShareListener mShareListener;
    @BindView(R.id.wechat_line_tv)
    TextView wechat_line_tv;
    @BindView(R.id.wechat_tv)
    TextView wechat_tv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    /**
     * Both share flags block repeat taps until onPause resets them.
     */
    public boolean isWebchatShared;
    public boolean isWebchatlineShared;
    private ListView mListView;
    private LinearLayout mLayoutSearch;
    private ImageView mImgRefresh;
    private TextView mTxtSearch;
    private LinearLayout mLayoutList;
    private ImageView mImgSearch;
    /**
     * Index into mItem of the chosen device row, i.e. the list position minus the header row.
     */
    private int mSelectPosition;
    /**
     * Read from the intent and passed to completeinter by doTask.
     */
    public String inid;

    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }

    public Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
        }
    };
    @Override
    public int getLayoutResource() {
        return R.layout.activity_compose_result;
    }

    @Override
    public void configureUI() {

    }

    @Override
    public void mapUI(View view) {
        // Sets static flags on the two web view activities before anything else runs.
        TrilWebViewActivity.canFinishSpeak = true;
        // The screen is held in portrait; onResume and onConfigurationChanged enforce the same
        // rule.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Built once so every share call reuses the same weakly-referencing callback.
        mShareListener = new CustomShareListener(this);
        title_tv.setText("恭喜完成配音作品");
        this.id = getIntent().getStringExtra("id");
        this.name = getIntent().getStringExtra("name");
        this.inid = getIntent().getStringExtra("inid");
        this.type = getIntent().getStringExtra("type");
        TempTrilWebViewActivity.isNeedReflush = true;
        // The completion report is sent before, and independently of, the fetch of the work.
        doTask();
        // A missing "type" extra selects the regular works endpoint; any value selects the trial
        // one. Both callbacks handle the result identically.
        if (type == null){
            ClassModelFactory.getInstance(mContext).getmyworks(id, new OnResultListener() {
                @Override
                public void onSuccess(int status, Object result) {
                    // The spinner is hidden on every outcome, including a non-zero status.
                    loading_layout.setVisibility(View.GONE);
                    if (status == 0) {
                        ComposeResultBean bean = (ComposeResultBean)result;
                        imgUrl = bean.img_url;
                        // A relative path such as "works/a.jpg" is resolved through
                        // OssUtil.getOssFile; a value already starting with "http" is kept as is.
                        if ((imgUrl != null) && (!imgUrl.startsWith("http"))) {
                            imgUrl = OssUtil.getOssFile(bean.img_url, null, mContext);
                        }
                        // Preloading caches the source image, so the later bitmap load in share
                        // can come from disk instead of the network.
                        if ((imgUrl != null) && ((imgUrl.startsWith("http")) || (imgUrl.startsWith("https")))) {
                            Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                        }
                        videoUrl = bean.video_url;
                        // Same resolution as the cover: only addresses not starting with "http" go
                        // through OssUtil.
                        if ((videoUrl != null) && (!videoUrl.startsWith("http"))) {
                            videoUrl = OssUtil.getOssFile(bean.video_url, null, mContext);
                        }

                        LogUtil.e("======bean.video=======" + bean.video_url);
                        // playVideo handles a null or empty address itself by showing a status
                        // message.
                        playVideo(videoUrl);
                    } else {
                        // On a non-zero status the result object is shown as the error text.
                        ToastUtil.getInstanc(mContext).showToast(result.toString());
                    }
                }

                @Override
                public void onFailure() {
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.getInstanc(mContext).showToast("获取失败");
                }
            });
        }else{
            // Trial works use a separate request; the handling that follows is the same as in the
            // regular branch.
            ClassModelFactory.getInstance(mContext).getmyworksTrial(id, new OnResultListener() {
                @Override
                public void onSuccess(int status, Object result) {
                    loading_layout.setVisibility(View.GONE);
                    if (status == 0) {
                        ComposeResultBean bean = (ComposeResultBean)result;
                        imgUrl = bean.img_url;
                        if ((imgUrl != null) && (!imgUrl.startsWith("http"))) {
                            imgUrl = OssUtil.getOssFile(bean.img_url, null, mContext);
                        }
                        if ((imgUrl != null) && ((imgUrl.startsWith("http")) || (imgUrl.startsWith("https")))) {
                            Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                        }
                        videoUrl = bean.video_url;
                        if ((videoUrl != null) && (!videoUrl.startsWith("http"))) {
                            videoUrl = OssUtil.getOssFile(bean.video_url, null, mContext);
                        }

                        LogUtil.e("======bean.video=======" + bean.video_url);
                        playVideo(videoUrl);
                    } else {
                        ToastUtil.getInstanc(mContext).showToast(result.toString());
                    }
                }

                @Override
                public void onFailure() {
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.getInstanc(mContext).showToast("获取失败");
                }
            });
        }
        farfVideo = view.findViewById(R.id.farfVideo);
        // playVideo, called from the fetch callbacks, dereferences mPlayer, so this assignment
        // must happen before those callbacks run.
        mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        // Configures an inline, portrait-style player: no fullscreen button, no nav icon, video
        // stretched with fitXY.
        mPlayer.isForceHideFullScreenBut = true;
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(false);
        mPlayer.setTopLayoutBg();
        mPlayer.setScaleType("fitXY");
        mPlayer.setTopLayoutBg();
        // Completion of local playback needs no action on this screen.
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
            }
        });

        // Every statistics callback is a no-op here; the listener only satisfies the player.
        mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {
            @Override
            public void onClickSmallTV() {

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
            public void onClickLargeTV() {

            }

            @Override
            public void onClickCloseTV() {

            }

            @Override
            public void onClickExitAudio(boolean active) {

            }

            @Override
            public void onClickAudio(boolean active) {

            }

            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onSmallScrollPre() {

            }

            @Override
            public void onLargeScrollVolUp() {

            }

            @Override
            public void onLargeScrollVolDown() {

            }

            @Override
            public void onSmallScrollVolUp() {

            }

            @Override
            public void onLargeScrollPre() {

            }

            @Override
            public void onSmallScrollVolDown() {

            }

            @Override
            public void onSmallScrollNext() {

            }

            @Override
            public void onLargeScrollNext() {

            }
        });
        // Views of the device picker panel; its visibility decides whether onResume resumes local
        // playback.
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(headerView);
        // The footer holds the search spinner and status text that searching() toggles.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) footerView.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) footerView.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) footerView.findViewById(R.id.img_search);
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footerView);
        // mAdapter, mItem and mAnimation come from PlayerBaseActivity, which fills the device
        // rows.
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Header and footer views added without data return null here, so tapping either
                // restarts the device search.
                PlayerBaseActivity.DeviceDisplayItem item = (PlayerBaseActivity.DeviceDisplayItem)parent.getAdapter().getItem(position);
                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }
                // A placeholder row carrying mNoDevice text also restarts the search, then falls
                // through with its null display and does nothing more.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay != null) {
                    // Tapping the device already in use replays mUrl on the existing controller;
                    // any other device gets a fresh DMCControl that starts by querying protocol
                    // info.
                    if ((mDMCControl != null) && (mDisplay.equals(mLastestDisplay))) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(ComposeResultActivity.this, ComposeResultActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }
                    // Saved so getPosition can move the device to where local playback was.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    // the list has a header view, so list positions are shifted by one
                    mSelectPosition = (position - 1);
                    // Row status codes passed to setConnectStatus: 3 here on selection, 2 in
                    // dlnaPlay, 1 on connection failure, 0 on stop.
                    setSelectStatus(3);
                    return;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            // Stopping the screen pauses local playback; the device controller is left running
            // until onDestroy.
            mPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is torn down first, then any device session is stopped and dropped.
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Returning from the share screen passes through onPause, which makes both share buttons
        // usable again.
        isWebchatShared = false;
        isWebchatlineShared = false;
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    protected void onResume() {
        // Portrait is requested before super.onResume so the screen resumes in the enforced
        // orientation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if (mPlayer != null) {
            // Local playback resumes only when not casting and the device picker is hidden; the
            // player's timer resumes in every case.
            if ((!mPlayer.getIsDLNA()) && (mLayoutList.getVisibility() == View.GONE)) {
                mPlayer.onResume();
            }
            mPlayer.resumeTimer();
        }
    }

    /**
     * start and pause only forward to the device; they do nothing without a controller.
     */
    public void start() {
        if (mDMCControl != null) {
            mDMCControl.play();
        }
    }

    public void pause() {
        if (mDMCControl != null) {
            mDMCControl.pause();
        }
    }

    /**
     * Ends the device session, marks the chosen row with status 0 and reapplies the last stored
     * configuration. Before any configuration change mConfiguration is null, and the null check in
     * onConfigurationChanged skips its body.
     */
    public void stop() {
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(0);
        onConfigurationChanged(mConfiguration);
    }

    /**
     * Progress arrives in seconds and is formatted with secToTime before seeking the device.
     */
    public void onProgressChange(long progress) {
        if (mDMCControl != null) {
            mDMCControl.seekBarPosition(secToTime(progress));
        }
    }

    /**
     * Ignored unless the player is in DLNA mode. getRealTime's result is treated as seconds and
     * scaled to milliseconds: position 30 and duration 120 give seekTo(30000, 120000), which
     * mirrors the device's progress on the local controls and sets mPlayContinuous.
     */
    public void getPosition(String duration, String position) {
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        int current = getRealTime(position) * 1000;
        int total = getRealTime(duration) * 1000;
        mPlayer.seekTo(current, total);
        if (current < total) {
            this.mPlayContinuous = true;
        }
        if ((total > 0 ) && (mDMCControl != null)) {
            // A pending local position, for example 45300 ms, is sent once as 45 s and then
            // cleared, so later progress reports do not seek again.
            if (mCurrentPosition > 0L) {
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000L));
                mCurrentPosition = 0L;
            }
            // Reaching or passing the end with continuous play on triggers a replay on the device.
            if ((current >= total) && (mPlayContinuous)) {
                dlnaItemPlay();
            }
        }
    }

    /**
     * Leaves DLNA mode locally, discards the controller and marks the chosen row with status 1.
     */
    public void connectionFailed() {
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
     * With no controller, a new one is built for the last picked display and mUrl, and the method
     * returns; otherwise the existing session is stopped and replayed.
     */
    private void dlnaItemPlay() {

        if (!mIsOrderPlay) {
            if (mDMCControl == null) {
                mDMCControl = new DMCControl(this, this, mLastestDisplay, mService, mUrl);
                mDMCControl.getProtocolInfos();
                return;
            }
            mDMCControl.stop();
            mDMCControl.rePlayControl();
        }

    }

    /**
     * Switches the local player into DLNA mode: it creates a player if needed, pauses local
     * output, shows the remote URL, hides the bottom controls and closes the picker.
     */
    public void dlnaPlay(String playUrl) {
        if (mPlayer == null) {
            mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        }
        setSelectStatus(2);
        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(playUrl);
        mPlayer.showBottomControl(false);
        mPlayer.setTopLayoutBg();
        mLayoutList.setVisibility(View.GONE);

    }

    public void dlnaPause() {
        if (mPlayer != null) {
            mPlayer.dlnaPause();
        }
    }

    /**
     * Device-initiated stops need no local handling here.
     */
    public void dlnaStop(boolean isActiveStop) {

    }

    /**
     * After the device accepts the URL, it is moved to the local player's position, for example
     * 61250 ms becomes 61 s.
     */
    public void setPositionAfterSetUrl() {
        if ((mDMCControl != null) && (mPlayer != null)) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000L));
        }
    }

    /**
     * An index outside mItem changes no row, but the adapter is still refreshed.
     */
    private void setSelectStatus(int status) {
        if ((mSelectPosition >= 0) && (mSelectPosition < mItem.size())) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The base class handles the search itself; this override updates only the footer views, which
     * may not exist yet before mapUI.
     */
    protected void searching(boolean searching) {
        super.searching(searching);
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
            // With devices found the footer is hidden; otherwise it stays up, the spinner goes
            // away and the text reads "no device".
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                // 8 is the value of View.GONE.
                mImgSearch.setVisibility(8);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    /**
     * The parameter shadows the field and carries the proxy URL. Confirm resumes the player and
     * starts from the beginning only if nothing has played yet; cancel keeps it paused.
     */
    private void showContinueDialog(final String mUrl) {
        try {
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                continueDialog.show();
                // The dialog cannot be dismissed by back or an outside tap, so the user must
                // choose.
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView tv_title = (TextView)window.findViewById(R.id.tv_dialog_choose_title);
                tv_title.setText(this.mContext.getString(R.string.playing_by_flow));
                TextView tv_confirm = (TextView)window.findViewById(R.id.tv_dialog_choose_confirm);
                tv_confirm.setText(this.mContext.getString(R.string.common_sure));
                TextView tv_cancel = (TextView)window.findViewById(R.id.tv_dialog_choose_cancel);
                tv_cancel.setText(this.mContext.getString(R.string.common_cancel));
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(mUrl);
                            }
                        }
                    }
                });
                tv_cancel.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onPause();
                        }
                    }
                });
            }
            // Later calls just re-show the existing dialog; its listeners still carry the URL from
            // the first call.
            if (!continueDialog.isShowing()) {
                continueDialog.show();
            }
        } catch (Exception localException) {
        }

    }

    /**
     * If a non-portrait orientation is requested, portrait is requested again and the change is
     * otherwise ignored. A portrait request stores the configuration, toggles the title bar and
     * passes the change to the player.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            this.mConfiguration = newConfig;
            // 1 is Configuration.ORIENTATION_PORTRAIT; landscape shows the player's nav icon and
            // hides the title.
            this.mPortrait = (newConfig.orientation == 1);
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
            if (mPortrait) {
                mPlayer.setShowNavIcon(false);
            } else {
                mPlayer.setShowNavIcon(true);
            }
        }
    }

    /**
     * Device volume and mute reports are not used on this screen.
     */
    public void getVolume(int volume) {

    }

    public void setVolume(int volume) {
    }

    public void setMute(boolean isMute) {
    }

    public void onInfo(int what, int extra){}

    public void adFrontPlayOver() {

    }

    /**
     * Once the trailing ad ends, the player resumes its own content.
     */
    public void adBehindPlayOver() {
        if (mPlayer != null) {
            mPlayer.onADResume();
        }
    }

    public void adIsShowing(boolean isShow) {
    }

    public void adClick(String clickAddress, boolean havePrice) {

    }

    /**
     * Shows the device picker and pauses through onPause, which also resets the share flags. The
     * local player stays paused until img_back is tapped.
     */
    public void selectDevice() {
        boolean isShow = mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }

    @Override
    public void onVolumeChange(float volume) {

    }

    private void playVideo(final String url) {
        // A missing address shows a status on the player if it exists, or a toast otherwise.
        if ((url == null) || (TextUtils.isEmpty(url))) {
            if (mPlayer != null) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
        } else {
            // isReady turns true only if setUrl succeeds.
            this.isReady = false;
            this.mUrl = url;
            // The local player streams through the application's proxy; mUrl keeps the direct
            // address for devices.
            String proxyUrl = PlusApplication.getProxy(this.mContext).getProxyUrl(url);

            // Empty captions are set so no subtitles show for this video.
            VideoBean videoBean = new VideoBean();
            videoBean.setCaption_cn("");
            videoBean.setCaption_en("");

            mPlayer.setSRT(videoBean);
            mPlayer.setFullScreenOnly(false);
            mPlayer.setShowNavIcon(false);
            mPlayer.setScaleType("fitXY");
            // A playback error pauses the player and shows a network-problem status.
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
                mPlayer.setUrl(proxyUrl);
                isReady = true;
            } catch (Exception e1) {
                if (mPlayer != null) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }

            // On WiFi playback starts at 0 right away. With no network at all the player pauses
            // and shows the network-problem status.
            if (NetUtils.isNetworkAvailable(this.mContext)) {
                if (NetUtils.isInWifiNetWork(this.mContext)) {
                    mPlayer.videoView.seekTo(0);
                    mPlayer.play(proxyUrl);
                } else {
                    // on mobile data, ask before playing
                    mPlayer.onPause();
                    showContinueDialog(proxyUrl);
                }
            } else if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }
        return;
    }
    /**
     * back_ll and bottom_rl close the screen. img_back hides the picker and resumes local
     * playback, and img_refresh searches again. The two share buttons each share once per visit
     * and log an analytics event.
     */
    @OnClick({R.id.back_ll,R.id.bottom_rl,R.id.img_back,
            R.id.img_refresh,R.id.wechat_line_tv,R.id.wechat_tv})//添加按钮监听
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.back_ll:
            case R.id.bottom_rl:
                finish();
                break;
            case R.id.img_back:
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

            case R.id.wechat_line_tv:
                Log.e("test001",String.valueOf(isWebchatlineShared));
                if (!isWebchatlineShared){
                    Log.e("test001","aaa");
                    isWebchatlineShared = true;
                    // toSnsPlatform().mPlatform turns the enum into the SHARE_MEDIA value that
                    // share expects.
                    share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                    MobclickAgent.onEvent(mContext, "4015");
                }
                break;
            case R.id.wechat_tv:
                Log.e("test001",String.valueOf(isWebchatlineShared));
                if (!isWebchatShared){
                    isWebchatShared = true;
                    Log.e("test001","aaa");
                    MobclickAgent.onEvent(mContext, "4014");
                    share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                }
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending share callback does not keep a finished screen alive;
     * get() may then return null when the toasts are made.
     */
    private static class CustomShareListener
            implements UMShareListener {
        private WeakReference<ComposeResultActivity> mActivity;

        private CustomShareListener(ComposeResultActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        public void onStart(SHARE_MEDIA platform) {
        }

        public void onResult(SHARE_MEDIA platform) {
            // Favorites get their own success text. Platforms in the exclusion list get no toast
            // at all, and every other platform gets a success toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(this.mActivity.get(), platform + " 收藏成功啦", 0).show();
            } else if ((platform != SHARE_MEDIA.MORE) && (platform != SHARE_MEDIA.SMS) && (platform != SHARE_MEDIA.EMAIL) && (platform != SHARE_MEDIA.FLICKR) && (platform != SHARE_MEDIA.FOURSQUARE) && (platform != SHARE_MEDIA.TUMBLR) && (platform != SHARE_MEDIA.POCKET) && (platform != SHARE_MEDIA.PINTEREST) && (platform != SHARE_MEDIA.INSTAGRAM) && (platform != SHARE_MEDIA.GOOGLEPLUS) && (platform != SHARE_MEDIA.YNOTE) && (platform != SHARE_MEDIA.EVERNOTE)) {
                Toast.makeText(this.mActivity.get(), platform + " 分享成功啦", 0).show();
            }
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            // Failures are logged for every platform but toasted only for platforms outside the
            // same exclusion list.
            if ((platform != SHARE_MEDIA.MORE) && (platform != SHARE_MEDIA.SMS) && (platform != SHARE_MEDIA.EMAIL) && (platform != SHARE_MEDIA.FLICKR) && (platform != SHARE_MEDIA.FOURSQUARE) && (platform != SHARE_MEDIA.TUMBLR) && (platform != SHARE_MEDIA.POCKET) && (platform != SHARE_MEDIA.PINTEREST) && (platform != SHARE_MEDIA.INSTAGRAM) && (platform != SHARE_MEDIA.GOOGLEPLUS) && (platform != SHARE_MEDIA.YNOTE) && (platform != SHARE_MEDIA.EVERNOTE)) {
                Toast.makeText(this.mActivity.get(), platform + " 分享失败啦", 0).show();
            }
        }

        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share is reported for every platform.
            Toast.makeText(this.mActivity.get(), platform + " 分享取消了", 0).show();
        }
    }

    private void share(SHARE_MEDIA mPlatform) {
        // The shared link is the base HTML URL plus the share path plus the work id, for example
        // id 42 appended to that path.
        String url = Urls.BaseHtmlUrl + Urls.shareVideoUrl+id;
        final UMVideo barVideo = new UMVideo(url);
        barVideo.setTitle("#小怪艾克趣味配音#");
        barVideo.setDescription(
                "我在小怪艾克APP中完成了配音作品《"+name+"》，速来围观！");
        // With an http(s) cover the share waits for Glide to deliver the bitmap, usually from the
        // preloaded cache. It turns the bitmap into a merged thumbnail and then shares. Without
        // one the video is shared at once with no thumbnail.
        if (imgUrl != null && (imgUrl.startsWith("http") || imgUrl.startsWith("https"))) {
            Glide.with(this).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            UMImage thumb = new UMImage(mContext, CommonUtil.getShareMergeCoverThumb(mContext, resource));
                            barVideo.setThumb(thumb);
                            new ShareAction(mContext)
                                    .withMedia(barVideo)
                                    .setPlatform(mPlatform)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    });
        } else {
            new ShareAction(mContext)
                    .withMedia(barVideo)
                    .setPlatform(mPlatform)
                    .setCallback(mShareListener)
                    .share();
        }
    }
    /**
     * Reports completion for inid; both outcomes are ignored, so a failed report does not affect
     * the screen.
     */
    public void doTask() {
        ClassModelFactory.getInstance(mContext).completeinter(inid, new OnResultListener() {
            @Override
            public void onSuccess(int status, Object result) {

            }

            @Override
            public void onFailure() {

            }
        });
    }


}
