/*
 * Plays a video preview from a MediaBean passed in the "data" extra, in an embedded GiraffePlayer,
 * and lets the user cast it to a device chosen from a list, through DMCControl. mapUI reads the
 * extra, builds the player and the device list, then hands the path to playVideo. playVideo routes
 * the URL through the application proxy and plays at once on Wi-Fi, or asks for confirmation on
 * mobile data. Picking a device creates or reuses a DMCControl for mUrl. Callbacks such as
 * dlnaPlay, getPosition and connectionFailed then drive the player's DLNA mode and the selected
 * row's connect status (mSelectPosition into mItem). The local position saved at selection is
 * replayed to the remote device once.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.cling.DMCControl;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.purchased.bean.MediaBean;
import cn.zensaren.playplus.utils.NetUtils;

import com.common.base.util.ToastUtil;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

public class PreviewVideoActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener
        , GiraffePlayer.StatusListener, DMCControl.DMCControlListener, GiraffePlayer.ADListener {

    /**
     * Bound by ButterKnife; its clicks reach onClick through the R.id.quit_iv case.
     */
    @BindView(R.id.quit_iv)
    ImageView quit_iv;

    private View farfVideo;
    private GiraffePlayer mPlayer;
    AlertDialog continueDialog;

    private RelativeLayout mLayoutTitle;
    private ListView mListView;
    private ImageView mImgSearch;
    private TextView mTxtSearch;
    private LinearLayout mLayoutSearch;

    private LinearLayout mLayoutList;
    private ImageView mImgRefresh;

    /**
     * Starts true because onResume locks the screen to portrait; afterwards only
     * onConfigurationChanged updates it.
     */
    private boolean mPortrait = true;//true是竖屏，false是横屏
    private String mUrl;
    /**
     * Local playback position in milliseconds, captured when a device is picked. getPosition sends
     * it to the remote device once the remote reports a duration, then resets it to 0 so the seek
     * happens only once.
     */
    private long mCurrentPosition;
    /**
     * Gates the automatic restart in getPosition; it is set back to true whenever the remote
     * position is still behind the duration.
     */
    private boolean mPlayContinuous = true;

    public boolean isDo = true;
    /**
     * Index into mItem, which is the list position minus one for the header view; setSelectStatus
     * bound-checks it before use.
     */
    private int mSelectPosition;//已选设备
    private int currentSeconds;
    /**
     * Cleared at the start of playVideo and set only after setUrl returns without throwing.
     */
    boolean isReady;//视频是否已经准备就绪
    /**
     * Last non-null configuration seen; stop() passes it back to onConfigurationChanged to restore
     * the layout after casting ends.
     */
    private Configuration mConfiguration;//当前横竖屏样式

    /**
     * dlnaItemPlay restarts the cast only while this is false.
     */
    private boolean mIsOrderPlay = false;//是否是队列播放

    @Override
    public int getLayoutResource() {
        return R.layout.activity_preview_video;
    }

    @Override
    public void mapUI(View view) {
        // If the extra is missing, the activity toasts and finishes before any view or the player
        // is set up, so mPlayer stays null; the null checks elsewhere cover that path.
        MediaBean data = (MediaBean) getIntent().getSerializableExtra("data");
        if(data==null){
            ToastUtil.getInstanc(mContext).showToast("视频数据错误");
            finish();
            return;
        }
        farfVideo = view.findViewById(R.id.farfVideo);
        // The activity itself is passed as the info, status, DMC and ad listener, which is why it
        // implements those interfaces.
        mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        mPlayer.isInitPortrait = true;
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(true);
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
            public void onClickLargeTV() {
            }

            @Override
            public void onClickSmallTV() {
            }

            @Override
            public void onClickCloseTV() {
            }

            @Override
            public void onClickExitAudio(boolean isNeatenAudio) {
            }

            @Override
            public void onClickAudio(boolean isNeatenAudio) {
            }

            @Override
            public void onClickPlayList() {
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
            public void onClickSRTEnglish() {
            }

            @Override
            public void onClickSRTChinese() {
            }

            @Override
            public void onClickSRTNone() {
            }
        });
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        // The header is added without data, so it takes adapter position 0 and shifts every device
        // index by one.
        View viewHead = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(viewHead);
        View viewFoot = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) viewFoot.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) viewFoot.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) viewFoot.findViewById(R.id.img_search);
        // Attaches the spinner animation before any search starts, so searching(true) only has to
        // reset and start it.
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(viewFoot);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer were added without data objects, so tapping them yields null
                // here and just starts a new device search.
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                } else {
                    // A placeholder row with non-empty mNoDevice also restarts the search, but
                    // execution still falls through to the display check below.
                    if (!TextUtils.isEmpty(item.mNoDevice)) {
                        mService.getControlPoint().search();
                        searching(true);
                    }
                }
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay != null) {
                    // Tapping the display already in use reuses the controller with the current
                    // URL; a different display gets a fresh controller, which starts by requesting
                    // protocol info.
                    if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(PreviewVideoActivity.this, PreviewVideoActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }
                    // Saved so getPosition can seek the remote device to where local playback was,
                    // e.g. 45000 ms becomes secToTime(45).
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    mSelectPosition = position - 1;//ListView添加了一个HeadView，所以position跟设备数据下标差1
                    // Status values used in this class: 3 connecting, 2 playing via dlnaPlay, 1
                    // failed, 0 idle after stop.
                    setSelectStatus(3);//菊花开始转
                }
            }
        });
        // Playback starts only after the player and list are configured, so the error listener set
        // in playVideo is in place first.
        playVideo(data.videoPath);
    }

    @OnClick({R.id.img_back, R.id.img_refresh,R.id.quit_iv})
    public void onClick(View view) {
        // Back hides the device list, resumes local playback and forces landscape; refresh
        // restarts the search; quit finishes the activity.
        switch (view.getId()) {
            case R.id.img_back:
                mLayoutList.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.onResume();
                    mPlayer.resumeTimer();
                }
                if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.img_refresh:
                mService.getControlPoint().search();
                searching(true);
                break;
            case R.id.quit_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the local player whenever the activity stops; onResume decides whether to resume
        // it.
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, then stops and drops the remote controller, before the superclass
        // teardown.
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
        if (mPlayer != null) mPlayer.onPause();
    }

    @Override
    protected void onResume() {
        // Locks the screen to portrait before the superclass resume runs.
        if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if (mPlayer != null) {
            // Local playback resumes only when not casting and the device list is hidden, so
            // returning while the picker is open keeps the video paused. The timer resumes in
            // every case.
            if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE){
                mPlayer.onResume();
            }
            mPlayer.resumeTimer();
        }
    }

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
     * Ends the cast, marks the selected row idle and reapplies the last configuration. If none was
     * recorded yet, onConfigurationChanged returns right after the superclass call.
     */
    public void stop() {
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(0);//停用菊花
        onConfigurationChanged(mConfiguration);
    }

    public void onProgressChange(long progress) {
        if (mDMCControl != null) {
            // progress is in seconds and is formatted by secToTime before the remote seek.
            mDMCControl.seekBarPosition(secToTime(progress));
        }
    }

    @Override
    public void getPosition(String metaPosition, String position) {
        // Remote position reports are ignored unless the player is in DLNA mode.
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        // Both strings are converted to seconds by getRealTime. Example: position 30 s and meta
        // 120 s seek the player bar to 30000 of 120000 ms, and since 30000 < 120000 continuous
        // play is re-enabled.
        int positionSecond = getRealTime(position);
        int metaSecond = getRealTime(metaPosition);
        mPlayer.seekTo(positionSecond * 1000, metaSecond * 1000);
        if (positionSecond * 1000 < metaSecond * 1000) {
            mPlayContinuous = true;
        }
        // A zero duration means the remote has not reported one yet, so neither the saved seek nor
        // the restart happens.
        if (metaSecond * 1000 > 0) {
            if (mDMCControl != null) {
                if (mCurrentPosition > 0) {
                    mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                    mCurrentPosition = 0;
                }
                // Once position reaches the duration, dlnaItemPlay restarts the same URL on the
                // device when continuous play is on.
                if (positionSecond * 1000 >= metaSecond * 1000) { //继续播放下一首
                    if (mPlayContinuous) dlnaItemPlay();
                }
            }
        }
    }

    @Override
    public void connectionFailed() {
        // Leaves DLNA mode in the player, drops the controller and marks the selected row as
        // failed (status 1).
        if (mPlayer != null) mPlayer.stopDLNA();
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(1);//停用菊花
    }

    /**
     * Reuses the last chosen display and mUrl. It builds a new controller if none exists,
     * otherwise stops and replays the current one.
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

    /**
     * Switches the player into DLNA mode: local playback is paused, the remote-mode UI starts with
     * url, the bottom controls are hidden and the device list closes.
     */
    public void dlnaPlay(String url) {
        if (mPlayer == null) {
            // Creates a player if none exists, so this callback still works when mapUI never built
            // one.
            mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        }
        setSelectStatus(2);//停用菊花
        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(url);
        mPlayer.showBottomControl(false);
        mPlayer.setTopLayoutBg();
        mLayoutList.setVisibility(View.GONE);
    }

    public void dlnaPause() {
        if (mPlayer != null) {
            mPlayer.dlnaPause();
        }
    }

    public void dlnaStop(boolean isStop) {
    }

    /**
     * Sends the local position to the remote device after its URL is set, converting milliseconds
     * to seconds, e.g. 95000 ms becomes secToTime(95).
     */
    public void setPositionAfterSetUrl() {
        if (mDMCControl == null || mPlayer == null) {
            return;
        }
        long position = mPlayer.getCurrentPosition();
        mDMCControl.setPosition(secToTime(position / 1000));
    }

    private void setSelectStatus(int status) {
        // The status is only written for an index inside mItem, but the adapter is refreshed
        // either way.
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    protected void searching(boolean search) {
        // The superclass runs first; the footer views are null until mapUI reaches them, and the
        // return covers that.
        super.searching(search);
        if (mLayoutSearch == null) return;
        if (search) {
            //正在搜索
            mImgRefresh.setVisibility(View.GONE);
            mLayoutSearch.setVisibility(View.VISIBLE);
            mImgSearch.setVisibility(View.VISIBLE);
            mTxtSearch.setText(getResources().getString(R.string.device_searching));
            mImgSearch.setAnimation(mAnimation);
            mAnimation.reset();
            mAnimation.start();
        } else {
            //搜索完毕
            mImgRefresh.setVisibility(View.VISIBLE);
            mImgSearch.clearAnimation();
            // When the search ends, the footer hides if devices were found, otherwise it shows the
            // no-device text without the spinner.
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    /**
     * 显示流量播放提示对话框
     */
    private void showContinueDialog(final String url) {
        // The dialog is built and wired once and reused; later calls only show it again. Any
        // exception while building or showing it is swallowed, so the video just stays paused.
        try {
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                continueDialog.show();
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView show_title = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                show_title.setText(mContext.getString(R.string.playing_by_flow));
                TextView yes_button = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                yes_button.setText(mContext.getString(R.string.common_sure));
                TextView no_button = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                no_button.setText(mContext.getString(R.string.common_cancel));
                yes_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        //弹框继续播放
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            // Confirming restarts from zero only if nothing has played yet;
                            // otherwise onResume alone continues from the current position.
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(url);
                            }
                        }
                    }
                });
                no_button.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        continueDialog.dismiss();
                        //取消播放
                        if (mPlayer != null) {
                            // Cancelling keeps the player paused; nothing else is reset, so a
                            // later call can show the same dialog again.
                            mPlayer.onPause();
                        }
                    }
                });

            }

            if (!continueDialog.isShowing()) {
                continueDialog.show();
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A null configuration, which stop() can pass before any change was recorded, exits after
        // the superclass call.
        if (newConfig == null) {
            return;
        }
        mConfiguration = newConfig;
        mPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        if (mLayoutTitle != null) {
            if (mPortrait) {
                mLayoutTitle.setVisibility(View.VISIBLE);
            } else {
                mLayoutTitle.setVisibility(View.GONE);
            }
        }

        if(mPlayer != null){
            mPlayer.onConfigurationChanged(newConfig);
        }

        // The back icon shows only in landscape, matching the title bar, which shows only in
        // portrait.
        if(mPortrait){//竖屏
            mPlayer.setShowNavIcon(false);//隐藏“返回”图标
        }else{
            mPlayer.setShowNavIcon(true);//显示“返回”图标
        }
    }

    @Override
    public void complete() {
        
    }

    @Override
    public void error() {
        
    }

    @Override
    public void configureUI() {
        
    }

    @Override
    public void onInfo(int what, int value) {

    }

    @Override
    public void onVolumeChange(float volumePercent) {

    }

    @Override
    public void adBehindPlayOver() {
        // When the trailing ad ends, main playback resumes through onADResume.
        if(mPlayer != null){
            mPlayer.onADResume();
        }
    }

    @Override
    public void adFrontPlayOver() {
        
    }

    @Override
    public void adClick(String url, boolean isLocalFile) {
        
    }

    @Override
    public void adIsShowing(boolean show) {
        
    }

    @Override
    public void getVolume(int percentage) {
        
    }

    @Override
    public void setVolume(int percentage) {
        
    }

    @Override
    public void setMute(boolean isMute) {
        
    }

    @Override
    public void selectDevice() {
        // Opens the device list and pauses through the activity's own onPause, so the next
        // onResume will not restart local playback while the list is visible.
        final boolean isLandscape = !mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }

    private void playVideo(String url) {
        // With no URL, the message goes to the player's status area when a player exists,
        // otherwise to a toast.
        if (url == null || TextUtils.isEmpty(url)) {
            if (mPlayer != null) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
            return;
        }

        isReady = false;
        // mUrl keeps the original address for casting, while local playback uses the proxied
        // newUrl.
        mUrl = url;

        String newUrl = PlusApplication.getProxy(mContext).getProxyUrl(url);

        // Captions are set to empty Chinese and English strings for this preview.
        VideoBean videoBean = new VideoBean();
        videoBean.setCaption_cn("");
        videoBean.setCaption_en("");
        mPlayer.setSRT(videoBean);
        mPlayer.setFullScreenOnly(false);
        mPlayer.setScaleType("fitXY");

        // Any playback error pauses the player and shows a retry message instead of closing the
        // screen.
        mPlayer.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                if (mPlayer != null) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
        });
        // If setUrl throws, the error is shown but the network check below still runs.
        try {
            mPlayer.setUrl(newUrl);
            isReady = true;
        } catch (Exception e) {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }

        }

        // Wi-Fi plays at once from zero; another network pauses and asks for confirmation; no
        // network pauses with an error message.
        if (NetUtils.isNetworkAvailable(mContext)) {//网络情况
            if (NetUtils.isInWifiNetWork(mContext)) {//wifi
                mPlayer.videoView.seekTo(0);
                this.mPlayer.play(newUrl);
            } else {
                mPlayer.onPause();
                //flow
                showContinueDialog(newUrl);
            }
        } else {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }
    }

    /**
     * Messages sent to this handler are ignored by handleMessage.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
}
