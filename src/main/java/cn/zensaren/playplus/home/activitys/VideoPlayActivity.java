/*
 * Plays one video inside an embedded player, can cast it to a device found on the network, and
 * offers a slide-up panel for sharing the video to WeChat. mapUI reads the intent extras, builds
 * the player and the device list, and calls StartVideo, which resolves storage keys into URLs and
 * hands them to playVideo. Once casting starts, the controller's callbacks (dlnaPlay, getPosition,
 * connectionFailed) drive the local player and the device rows' connection status. When a video
 * completes, the next entry of the follow-up list is loaded and started. Lifecycle methods pause
 * and resume the player and keep the screen in portrait.
 */
package cn.zensaren.playplus.home.activitys;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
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
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.cling.DMCControl;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.home.bean.PlayVideoBean;
import cn.zensaren.playplus.home.bean.PlayVideoListBean;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * Serves as the player's info, status and ad listener and as the cast controller's listener, so
 * those callbacks land on this activity's methods.
 */
public class VideoPlayActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener,
        DMCControl.DMCControlListener, GiraffePlayer.ADListener {

    /**
     * Last configuration received in onConfigurationChanged; stop() replays it, and it stays null
     * until a configuration change has happened.
     */
    private Configuration mConfiguration;
    /**
     * Updated on every configuration change and read by the back key and the player's nav-icon
     * toggle.
     */
    private boolean mPortrait = true;
    private GiraffePlayer mPlayer;
    /**
     * The resolved URL before proxying; the cast controller is given this URL, while the local
     * player gets the proxy URL.
     */
    private String mUrl;
    private RelativeLayout mLayoutTitle;
    private ImageView mImgRefresh;
    private ImageView mImgSearch;
    private TextView mTxtSearch;
    private ListView mListView;
    private LinearLayout mLayoutSearch, mLayoutList;
    private boolean mPlayContinuous = true;
    /**
     * Adapter index of the device that was tapped, kept one below the list position because of the
     * header row.
     */
    private int mSelectPosition;
    private int currentSeconds;
    private boolean mIsOrderPlay = false;
    public boolean isDo = true;
    /**
     * Set true only after the player accepted the proxy URL in playVideo.
     */
    boolean isReady;
    public String title;
    public String cover;
    public String videoShareId;
    public String summary, aftervideos;
    /**
     * Current entry of the follow-up list; its fields replace title, cover, summary, id and URL
     * when the next video starts.
     */
    PlayVideoBean pvItemBean;//集合里面的对象
    PlayVideoListBean pvBean;//后续播放的视频集合

    /**
     * Built lazily on first use and reused, each holding one slide animation of 500 ms.
     */
    AnimationSet asShow, asClose;
    TranslateAnimation mShowActionToUp, mHiddenActionToDown;
    /**
     * True while the share panel is on screen; it makes show and cancel idempotent and blocks
     * rotation to landscape.
     */
    public boolean isShow;

    @BindView(R.id.rlShareContent)
    RelativeLayout rlShareContent;
    @BindView(R.id.ivShareconver)
    ImageView ivShareconver;
    @BindView(R.id.tvShareTitle)
    TextView tvShareTitle;
    @BindView(R.id.wechat_tv)
    TextView wechat_tv;
    @BindView(R.id.wechat_line_tv)
    TextView wechat_line_tv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;

    private View farfVideo;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_video_play;
    }

    @Override
    public void mapUI(View v) {
        // Forces portrait before anything is built, so the page always opens upright.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mShareListener = new CustomShareListener(this);
        localUrl = getIntent().getStringExtra("videoUrl");
        title = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        // Turns a storage key into a downloadable URL; a value already starting with http is kept
        // unchanged.
        cover = getShareUrl(cover);
        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
            //预加载封面图
            Glide.with(this).load(cover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
        videoShareId = getIntent().getStringExtra("id");
        summary = getIntent().getStringExtra("summary");
        aftervideos = getIntent().getStringExtra("aftervideos");

        // The follow-up list arrives as a bare JSON array, e.g. [{...},{...}], and is wrapped into
        // {"list":[...]} so Gson can fill PlayVideoListBean's list; a parse failure is swallowed
        // and leaves pvBean null.
        if (aftervideos != null && !aftervideos.trim().equals("")) {
            try {
                aftervideos = "{\"list\":" + aftervideos + "}";
                pvBean = new Gson().fromJson(aftervideos, PlayVideoListBean.class);
            } catch (Exception e) {
            }
        }

        try {
            // A serialized list passed as video_bean replaces whatever the JSON extra produced.
            if (getIntent().getSerializableExtra("video_bean") != null) {
                pvBean = (PlayVideoListBean) getIntent().getSerializableExtra("video_bean");
            }

        } catch (Exception e) {
        }

        mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(true);
        mPlayer.isShowFinish = true;
        mPlayer.setScaleType(GiraffePlayer.SCALETYPE_FITXY);
        // Title, bottom controls and share cover are shown only when the video has an id to share
        // by.
        if (videoShareId != null && !videoShareId.isEmpty()) {
            SetImgaeUrl(cover, ivShareconver);
            mPlayer.isShowTitle = true;
            mPlayer.showBottomControl(true);
            mPlayer.video_title_tv.setText(title);
            tvShareTitle.setText(title);
        }
        // On completion, mPlayingPosition indexes the next follow-up entry and then advances,
        // starting from 0. With three entries, completions play items 0, 1 and 2, and the fourth
        // completion finishes the activity; with no list, completion does nothing.
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
                if (pvBean != null && pvBean.getList() != null && pvBean.getList().size() > 0) {
                    if (mPlayingPosition < pvBean.getList().size()) {
                        pvItemBean = (PlayVideoBean) pvBean.getList().get(mPlayingPosition);
                        title = pvItemBean.getTitle();
                        cover = pvItemBean.getCover();
                        summary = pvItemBean.getSummary();
                        videoShareId = pvItemBean.getId();
                        localUrl = pvItemBean.getSrc();
                        SetImgaeUrl(cover, ivShareconver);
                        mPlayer.video_title_tv.setText(title);
                        tvShareTitle.setText(title);
                        // Runs before the index advances, so a list entry whose source is missing
                        // still moves the index on when it completes.
                        StartVideo();
                        mPlayingPosition++;

                    } else {
                        finish();
                    }
                }
            }
        });
        mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {
            @Override
            public void onClickSRTNone() {


            }

            @Override
            public void onClickSRTChinese() {

            }

            // The only callback of this listener that does anything: it pauses playback and slides
            // up the share panel.
            @Override
            public void onClickSRTEnglish() {


                if (mPlayer.isPlaying()) {
                    mPlayer.onPause();
                }
                showCommentLayout();
                MobclickAgent.onEvent(mContext, "6005");
            }

            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickAudio(boolean audioState) {

            }

            @Override
            public void onClickSmallTV() {

            }

            @Override
            public void onClickCloseTV() {

            }

            @Override
            public void onClickLargeTV() {

            }

            @Override
            public void onClickExitAudio(boolean audioState) {

            }

            @Override
            public void onSmallScrollPre() {

            }

            @Override
            public void onSmallScrollNext() {

            }

            @Override
            public void onSmallScrollVolDown() {

            }

            @Override
            public void onSmallScrollVolUp() {

            }

            @Override
            public void onLargeScrollPre() {

            }

            @Override
            public void onLargeScrollNext() {

            }

            @Override
            public void onLargeScrollVolDown() {

            }

            @Override
            public void onLargeScrollVolUp() {

            }
        });
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        // Header and footer are added without data objects, so the adapter's getItem returns null
        // for them, and the click handler treats that as a request to search again.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) footerView.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) footerView.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) footerView.findViewById(R.id.img_search);
        // The spinner animation is attached here and restarted by searching(true).
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footerView);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header, so tapping the first device row gives position
                // 1 and adapter index 0.
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);

                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }

                // A placeholder row with a no-device message starts a new search; it falls
                // through, and nothing more happens when it carries no display.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }

                mLastestDisplay = item.mDisplay;
                if (null != mLastestDisplay) {

                    // Tapping the display already being controlled only re-sends the URL and
                    // replays; any other display gets a new controller that first queries which
                    // protocols the device supports.
                    if (null != mDMCControl && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(VideoPlayActivity.this, VideoPlayActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos(); //获取设备支持的协议列表
                    }

                    // Local playback position in milliseconds, sent to the renderer once it
                    // reports progress in getPosition.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    mSelectPosition = position - 1;
                    setSelectStatus(3);
                }
            }
        });
        // Slides from one full own height below into place; the hide animation runs the opposite
        // way.
        mShowActionToUp = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);

        mHiddenActionToDown = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        //视频播放
        StartVideo();

    }

    /**
     * Loads the image into the view through Glide, turning a storage key into a URL first.
     */
    public void SetImgaeUrl(String url, ImageView imageView) {
        Glide.with(mContext).load(getShareUrl(url)).into(imageView);
    }

    /**
     * Keys not starting with http, compared case-insensitively, are resolved through OssUtil; null
     * and http URLs are returned as given.
     */
    public String getShareUrl(String key) {
        if (key != null && !key.toLowerCase().startsWith("http")) {
            return OssUtil.getOssFile(key, null, mContext);
        }
        return key;
    }


    /**
     * A null URL is passed through unchanged so that playVideo shows its not-found status; any
     * value not starting with http is treated as a storage key and resolved first.
     */
    public void StartVideo() {
        if (localUrl == null || localUrl.startsWith("http") || localUrl.startsWith("https")) {
            playVideo(localUrl);
        } else {
            String url = OssUtil.getOssFile(localUrl, null, mContext);
            LogUtil.e("===StudyVideoActivity===url=======" + url);
            playVideo(url);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }


    /**
     * The player and the cast controller are released before the superclass tears down the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (null != mDMCControl) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mPlayer != null) {
            mPlayer.onPause();
        }
        // Resetting the flags lets the user share again after returning from the sharing app,
        // because onClick ignores repeated share taps until this runs.
        isWebchatlineShared = false;
        isWebchatShared = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if (mPlayer != null) {
            // Local playback resumes only when nothing is being cast and the device list is
            // closed; the timer resumes in every case.
            if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE) {
                mPlayer.onResume();
            }
            mPlayer.resumeTimer();
        }
        MobclickAgent.onResume(this);
        cancelCommentLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("TAG", "onStart");
        cancelCommentLayout();

    }

    @Override
    public void onInfo(int what, int extra) {

    }


    /**
     * Player control callbacks forward to the cast controller when one exists and do nothing
     * otherwise.
     */
    @Override
    public void start() {
        if (null != mDMCControl) {
            mDMCControl.play();
        }
    }

    @Override
    public void pause() {
        if (mDMCControl != null) {
            mDMCControl.pause();
        }
    }

    /**
     * Drops the controller, sets the tapped device row's status to 0 and reapplies the last
     * configuration, which does nothing if no change was ever received.
     */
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
    public void setVolume(int volume) {

    }

    @Override
    public void setMute(boolean desiredMute) {

    }

    @Override
    public void onVolumeChange(float percentage) {

    }

    /**
     * Forwards a seek made on the local seek bar to the renderer after formatting it with
     * secToTime.
     */
    @Override
    public void onProgressChange(long position) {
        if (null != mDMCControl) {
            mDMCControl.seekBarPosition(secToTime(position));
        }
    }


    /**
     * Renderer progress reports are ignored unless the player is in cast mode.
     */
    @Override
    public void getPosition(String timeEnd, String timeStart) {
        if (!mPlayer.getIsDLNA())
            return;
        // Both times from getRealTime are multiplied by 1000 before the local player mirrors them
        // through seekTo.
        int start = getRealTime(timeStart) * 1000;
        int end = getRealTime(timeEnd) * 1000;
        mPlayer.seekTo(start, end);
        if (start < end) {
            mPlayContinuous = true;
        }
        if (end > 0 && null != mDMCControl) {
            // The position captured when the device was tapped is sent once and then cleared to 0,
            // so later reports do not seek again.
            if (mCurrentPosition > 0) {
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                mCurrentPosition = 0;
            }

            // A report whose start has reached its end counts as finished, and the item is started
            // again on the renderer.
            if (start >= end && mPlayContinuous) {
                dlnaItemPlay();
            }
        }

    }

    /**
     * Leaves cast mode, discards the controller and sets the device row's status to 1.
     */
    @Override
    public void connectionFailed() {
        if (null != mPlayer) {
            mPlayer.stopDLNA();
        }

        if (null != mDMCControl) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(1);
    }


    /**
     * Sends the local position, converted from milliseconds to seconds, so the renderer resumes
     * where local playback was.
     */
    @Override
    public void setPositionAfterSetUrl() {
        if (null != mDMCControl && null != mPlayer) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void getVolume(int current) {
    }

    /**
     * Builds a controller for the last tapped display if none exists; otherwise stops and replays
     * the current one.
     */
    private void dlnaItemPlay() {
        if (null == mDMCControl) {
            mDMCControl = new DMCControl(VideoPlayActivity.this, VideoPlayActivity.this, mLastestDisplay, mService, mUrl);
            mDMCControl.getProtocolInfos(); //获取设备支持的协议列表
        } else {
            mDMCControl.stop();
            mDMCControl.rePlayControl();
        }
    }

    /**
     * Switches to cast mode: row status 2, local playback paused, the renderer's URL started,
     * bottom controls and the device list hidden.
     */
    @Override
    public void dlnaPlay(String url) {
        if (mPlayer == null) {
            mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        }
        setSelectStatus(2);
        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(url);
        mPlayer.showBottomControl(false);//隐藏底部控制条
        mLayoutList.setVisibility(View.GONE);
    }

    @Override
    public void dlnaPause() {
        if (null != mPlayer) {
            mPlayer.dlnaPause();
        }
    }

    @Override
    public void dlnaStop(boolean bStop) {
    }

    @Override
    public void error() {

    }

    @Override
    public void complete() {

    }

    /**
     * The range check skips the row update when the index is -1 (header tapped) or past the device
     * list; the adapter is refreshed either way.
     */
    private void setSelectStatus(int status) {
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns early until mapUI has created the footer views.
     */
    @Override
    protected void searching(boolean isSearching) {
        super.searching(isSearching);
        if (mLayoutSearch == null) {
            return;
        }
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
            // After a search, the footer disappears if devices were found; otherwise it stays with
            // the no-device text and without the spinner.
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }

    }

    /**
     * Mobile-data prompt, built once and reused on later calls.
     */
    AlertDialog continueDialog;
    private String mContinueUrl;

    private void showContinueDialog(final String mUrl) {
        // Kept in a field because the confirm listener is attached only when the dialog is first
        // built and must see the latest URL, not the one from that first call.
        mContinueUrl = mUrl;
        try {
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                // show() runs before setContentView on the window; the custom layout is then
                // applied to the showing dialog.
                continueDialog.show();
                continueDialog.setCancelable(false);
                //拿到Window对象
                Window window = continueDialog.getWindow();
                //设置Window对象的重心
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);

                TextView title = ((TextView) window.findViewById(R.id.tv_dialog_choose_title));
                title.setText(mContext.getString(R.string.playing_by_flow));
                final TextView confirm = ((TextView) window.findViewById(R.id.tv_dialog_choose_confirm));
                confirm.setText(mContext.getString(R.string.common_sure));
                final TextView cancel = ((TextView) window.findViewById(R.id.tv_dialog_choose_cancel));
                cancel.setText(mContext.getString(R.string.common_cancel));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            // Playback restarts from the beginning only when nothing has played
                            // yet; otherwise onResume alone continues the paused video.
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(mContinueUrl);
                            }
                        }


                    }

                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
    public void configureUI() {

    }

    /**
     * Receives every rotation and is also called by stop() with the last stored configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration Configuration) {
        super.onConfigurationChanged(Configuration);
        if (Configuration != null) {
            mConfiguration = Configuration;
            mPortrait = Configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
            // While the share panel is visible, a turn to landscape is undone at once and the rest
            // is skipped, so the layout stays in portrait.
            if (isShow) {//说明评论栏是显示的
                if (!mPortrait) {//由竖屏变为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
            }
            if (null != mLayoutTitle) {
                if (mPortrait) {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitle.setVisibility(View.GONE);
                }
            }
            if (mPlayer != null) {
                mPlayer.onConfigurationChanged(Configuration);
            }
            // The nav icon shows only in landscape.
            if (mPortrait) {
                mPlayer.setShowNavIcon(false);
            } else {
                mPlayer.setShowNavIcon(true);
            }

        }
    }

    @Override
    public void adIsShowing(boolean bShow) {

    }

    @Override
    public void adFrontPlayOver() {

    }

    /**
     * Resumes the main video once the ad shown after it has finished.
     */
    @Override
    public void adBehindPlayOver() {
        if (mPlayer != null) {
            mPlayer.onADResume();
        }
    }

    @Override
    public void adClick(String clickUrl, boolean bFrontAd) {

    }

    /**
     * Back closes the device list and resumes playback, or leaves landscape, or finishes, in that
     * order; the key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayoutList.getVisibility() == View.VISIBLE) {
                mLayoutList.setVisibility(View.GONE);
                onResume();
            } else if (!mPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opening the device list pauses through onPause, which also resets the share flags.
     */
    @Override
    public void selectDevice() {
        boolean portrait = mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }

    private void playVideo(String url) {
        // A missing URL shows a not-found status in the player, or a toast when there is no
        // player.
        if (url == null || TextUtils.isEmpty(url)) {
            if (mPlayer != null)
                mPlayer.showStatus("未找到播放视频地址");
            else
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            return;
        }
        isReady = false;
        mUrl = url;
        //通过代理获取播放地址
        String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(url);
        VideoBean videoBean = new VideoBean();
        videoBean.setCaption_cn("");
        videoBean.setCaption_en("");
        mPlayer.setSRT(videoBean);
        mPlayer.setFullScreenOnly(false);
        mPlayer.setScaleType(GiraffePlayer.SCALETYPE_FITXY);
        mPlayer.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                if (mPlayer != null) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
        });
        // If setUrl throws, the player is paused with a network status, but the network branch
        // below still runs.
        try {
            mPlayer.setUrl(proxyUrl);
            isReady = true;
        } catch (Exception e) {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }
        // On Wi-Fi playback starts at 0; on another network the player pauses and asks first; with
        // no network a network status is shown.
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

    }

    String localUrl;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Playback position in milliseconds captured when a device is tapped, 0 when nothing is
     * pending.
     */
    private long mCurrentPosition;
    /**
     * Index of the next follow-up entry to play; it starts at 0.
     */
    int mPlayingPosition;

    @OnClick({R.id.img_back, R.id.img_refresh, R.id.wechat_tv, R.id.wechat_line_tv, R.id.bottom_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the area around the share panel closes the panel and resumes playback.
            case R.id.bottom_rl:
                cancelCommentLayout();
                mPlayer.onResume();
                break;
            // Closing the device list resumes playback and turns the screen to landscape.
            case R.id.img_back:
                mLayoutList.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.onResume();
                    mPlayer.resumeTimer();
                }
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.img_refresh:
                mService.getControlPoint().search();
                searching(true);
                break;
            // Each flag blocks repeated taps until onPause clears it.
            case R.id.wechat_tv:
                if (!isWebchatShared) {
                    isWebchatShared = true;
                    MobclickAgent.onEvent(mContext, "6006");
                    share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                }
                break;
            case R.id.wechat_line_tv:
                Log.e("test001", String.valueOf(isWebchatlineShared));
                if (!isWebchatlineShared) {
                    Log.e("test001", "aaa");
                    isWebchatlineShared = true;
                    share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);

                    MobclickAgent.onEvent(mContext, "6007");
                }
                break;
        }
    }

    /**
     * Slides the share panel down and hides it; it does nothing when the panel is already hidden.
     */
    public void cancelCommentLayout() {
        if (isShow) {
            if (asClose == null) {
                asClose = new AnimationSet(false);
                asClose.addAnimation(mHiddenActionToDown);
                asClose.setDuration(500);
                asClose.setStartOffset(0);
            }
            rlShareContent.startAnimation(asClose);
            rlShareContent.setVisibility(View.INVISIBLE);
            isShow = false;
        }

    }

    /**
     * 显示评论栏
     */
    public void showCommentLayout() {
        // Runs only when the panel is hidden, so repeated calls do not restart the animation.
        if (!isShow) {
            if (asShow == null) {
                asShow = new AnimationSet(false);
                asShow.addAnimation(mShowActionToUp);
                asShow.setDuration(500);
                asShow.setStartOffset(0);


            }
            rlShareContent.startAnimation(asShow);
            rlShareContent.setVisibility(View.VISIBLE);
            isShow = true;
        }

    }


    public boolean isWebchatShared, isWebchatlineShared;//微信好友分享,微信分享朋友圈
    private CustomShareListener mShareListener;


    private void share(SHARE_MEDIA media) {
        // The link puts the video id and the prefixed title into the query string; the same prefix
        // is used for the card title.
        String url = Urls.BaseHtmlUrl + Urls.xiaoeshareVideoUrl + videoShareId + "&title=宝贝成长进行时:" + title;
        Log.e("test001", url);
        final UMWeb web = new UMWeb(url);
        web.setTitle("宝贝成长进行时:" + title);//标题
        // An empty or missing summary is replaced by a single space.
        web.setDescription(summary != null && !summary.trim().equals("") ? summary.trim() : " ");//描述
        // With an http cover, sharing waits for Glide to load the bitmap and merge it into a
        // thumbnail, so the share starts from the load callback; otherwise it shares at once
        // without a thumbnail.
        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
            Glide.with(this).load(getShareUrl(cover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap result, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap form1 = CommonUtil.getShareMergeCoverThumb(mContext, result);
                    UMImage thumb = new UMImage(mContext, form1);
                    web.setThumb(thumb);
                    new ShareAction(mContext).withMedia(web)
                            .setPlatform(media)
                            .setCallback(mShareListener)
                            .share();
                }
            });

        } else {
            new ShareAction(mContext).withMedia(web)
                    .setPlatform(media)
                    .setCallback(mShareListener)
                    .share();
        }
    }
    

    /**
     * Holds the activity through a WeakReference so a pending share callback does not keep it
     * alive.
     */
    private class CustomShareListener implements UMShareListener {


        private WeakReference<VideoPlayActivity> mActivity;

        private CustomShareListener(VideoPlayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Favorites get a saved message; the listed platforms get no success toast, and all
            // others get a shared message.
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
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            // The same platform list gets no failure toast; the error is always logged.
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

        /**
         * Cancelling always records an analytics event and shows a cancelled toast, whatever the
         * platform.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            MobclickAgent.onEvent(mContext, "6008");
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    }

}
