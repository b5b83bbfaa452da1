/*
 * Runs a sentence-by-sentence read-along screen. It fetches a list of timed sentences for the
 * given speakid and plays the source video. A 100 ms polling task pauses playback when the current
 * sentence's stop time is reached. Each sentence gets a ViewPager page where the user records
 * their voice for exactly that sentence's length and can replay it over the n_video track. check()
 * counts recorded sentences, and only when every sentence has a path does the bottom bar start
 * compose(), which uploads them and drives a stepped progress dialog before opening
 * ComposeResultActivity. The same class also listens to DMCControl and the player so it can cast
 * to a selected device and mirror that device's position. The pager, player and recorder are tied
 * together by the shared fields selectPosition, isOrgin and isRecording.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.mine.adapter.ViewPagerAdatper;
import cn.zensaren.playplus.purchased.bean.ComposeDetailBean;
import cn.zensaren.playplus.purchased.bean.ReadComposeBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AudioRecoderUtils;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;
import cn.zensaren.playplus.utils.play.AudioPlayerManager;
import cn.zensaren.playplus.utils.play.PlayerCallback;
import cn.zensaren.playplus.widget.NoScrollViewPager;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.common.base.util.ToastUtil;
import com.czt.mp3recorder.Log;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the player's info, status and ad listeners plus DMCControl's listener, so most of the
 * empty or short overrides below are callbacks invoked by the player or the casting controller
 * rather than by this class.
 */
public class ComposeActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener, DMCControl.DMCControlListener, GiraffePlayer.StatusListener, GiraffePlayer.ADListener {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    View back_ll;
    @BindView(R.id.bottom_tv)
    TextView bottom_tv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.play_iv)
    ImageView play_iv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    /**
     * Paging is locked with setNoScroll(true) while a sentence is being recorded or replayed, and
     * unlocked when that ends, so the page cannot change under an active recorder.
     */
    NoScrollViewPager viewPager;
    public ViewPagerAdatper adpater;
    private boolean isFirstClick = false;

    private boolean mPortrait = true;
    private boolean mPlayContinuous = true;
    /**
     * Holds one entry per sentence from the server; each entry's path stays null until its
     * recording's onStop callback stores a file path, which is what check() and the voice button
     * test.
     */
    private List<ComposeDetailBean> detailList = new ArrayList<>();
    AudioRecoderUtils utils;
    /**
     * Busy flag shared by recording and by replaying a recording; while true both the record and
     * voice buttons ignore taps.
     */
    boolean isRecording = false;
    private boolean isInitPlayer2 = false;
    /**
     * Passed to every AudioRecoderUtils instance and cleared once a sentence finishes recording,
     * so it only spans one sentence at a time.
     */
    public ArrayList<String> recordFiles = new ArrayList<>();
    public List<View> viewList;
    /**
     * Index of the page currently shown; the polling runnable reads it to choose whose stop_time
     * ends playback, and the play routines read it to choose where to seek.
     */
    private int selectPosition = 0;
    /**
     * True only when every sentence has a recording; set by check() and required by the bottom bar
     * before compose() runs.
     */
    private boolean isDone = false;
    /**
     * True while the player is loaded with the original video, false after playComposeVideo
     * switched it to n_video; page 0 uses it to decide between reloading the URL and just seeking.
     */
    private boolean isOrgin = true;
    private ReadComposeBean bean;
    boolean isCompose = false;
    public RoundCornerProgressBar pb_bar;
    /**
     * Step counter for the compose dialog's bar, whose max is 6; incremented by each message 10
     * the handler receives.
     */
    public float currentProgress = 0;
    public boolean isComposeDone = false;
    public int currentIndex;
    public boolean inThePause;
    public boolean isPause;
    /**
     * Last elapsed recording time in milliseconds reported by the recorder.
     */
    public long pauseEndTime;
    boolean isReady;
    private String id;
    private String inid;
    private String speakid;
    private String name;
    private String orgin_video;
    /**
     * compose_video and orgin_video are both overwritten with the server's video once data loads;
     * n_video is the track used when replaying a recording.
     */
    private String compose_video;
    private String n_video;

    private ImageView mImgRefresh;
    private LinearLayout mLayoutList;
    private ListView mListView;
    private TextView mTxtSearch;
    private ImageView mImgSearch;
    private LinearLayout mLayoutSearch;
    private RelativeLayout mLayoutTitle;

    /**
     * Unproxied OSS address of the current video, kept for handing to DMCControl when casting.
     */
    private String mUrl;
    /**
     * Local playback position in milliseconds captured when a device is chosen, pushed to the
     * device once on its first position report and then reset to 0.
     */
    private long mCurrentPosition;
    /**
     * Row of the chosen device in the list, excluding the header row.
     */
    private int mSelectPosition;
    private boolean mIsOrderPlay = false;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private Configuration mConfiguration;
    private boolean isReset = true;
    /**
     * Ensures the result screen is started at most once even if more than one progress message
     * reaches step 6.
     */
    private boolean isRedirect = false;
    private View farfVideo;
    private GiraffePlayer mPlayer;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_compose;
    }

    @Override
    public void mapUI(View rootView) {
        // The screen is portrait-only; the same check runs in onResume and onConfigurationChanged.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        title_tv.setText("跟读");
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(3);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        inid = intent.getStringExtra("inid");
        speakid = intent.getStringExtra("speakid");
        name = intent.getStringExtra("name");
        orgin_video = intent.getStringExtra("orgin_video");
        String ossFile = OssUtil.getOssFile(orgin_video, null, mContext);
        PlusApplication.getProxy(mContext).getProxyUrl(ossFile);

        /**
         * 播放器初始化.
         */
        farfVideo = rootView.findViewById(R.id.farfVideo);
        // The player is built once here and configured for this screen (no fullscreen button,
        // fitXY scaling); playVideo later supplies the URL.
        mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        mPlayer.isForceHideFullScreenBut = true;
        mPlayer.mFromType = "compose_activity";
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(false);
        mPlayer.setScaleType("fitXY");
        mPlayer.setTopLayoutBg();
        // When a clip ends the replay button is shown, and a full-volume prepared listener is
        // installed so a muted setting from recording does not carry into the next playback.
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
                play_iv.setVisibility(View.VISIBLE);
                mPlayer.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {  // 播放前的设置
                        iMediaPlayer.setVolume(1.0f, 1.0f);
                    }
                });
            }
        });

        mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {
            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onClickSRTNone() {

            }

            @Override
            public void onClickSRTChinese() {

            }

            @Override
            public void onClickSRTEnglish() {

            }

            @Override
            public void onClickAudio(boolean isAudio) {

            }

            @Override
            public void onClickExitAudio(boolean isFullScreen) {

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
            public void onClickPlay() {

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

        });
        // Sets up the device picker used for casting: a header row, a footer with the search
        // animation, and the shared device adapter.
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        // The header takes position 0 in the list, which is why the click handler subtracts one to
        // get the device row.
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
                // Header and footer rows added with plain addHeaderView/addFooterView carry no
                // data, so clicking them yields null and restarts the device search.
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }
                // A placeholder row with a non-empty mNoDevice text also restarts the search, but
                // the code then continues and uses its display if it has one.
                String mNodevice = item.mNoDevice;
                if (!TextUtils.isEmpty(mNodevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay == null) {
                    return;
                }
                // Reusing the current controller for the same display just sets the URL and
                // replays; a different display gets a new DMCControl whose first step is
                // getProtocolInfos.
                if (mDMCControl != null) {
                    if (mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(ComposeActivity.this, ComposeActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }
                } else {
                    mDisplay = mLastestDisplay;
                    mDMCControl = new DMCControl(ComposeActivity.this, ComposeActivity.this, mLastestDisplay, mService, mUrl);
                    mDMCControl.getProtocolInfos();
                }
                // Saved so getPosition can move the device to where local playback was when
                // casting began.
                mCurrentPosition = mPlayer.getCurrentPosition();
                // 选中设备
                mSelectPosition = position - 1;
                setSelectStatus(3);
            }
        });


        // Loading starts here; pages are built only after the request succeeds, in initData.
        obtainData(speakid);
    }

    private void obtainData(String id) {
        LogUtil.e("=====id========" + id);
        // The callback hides the loading view in every outcome; code 0 means success and o is then
        // a ReadComposeBean, otherwise o's text is shown as a toast.
        ClassModelFactory.getInstance(mContext).dubbing(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                loading_layout.setVisibility(View.GONE);
                if (code == 0) {
                    detailList.clear();
                    bean = (ReadComposeBean) o;
                    LogUtil.e("===compose===bean.video=======" + bean.video);
                    // Both fields take the server's video, so every later replay of the "original"
                    // uses this address rather than the intent's orgin_video.
                    compose_video = bean.video;
                    orgin_video = bean.video;
                    String ossFile = OssUtil.getOssFile(compose_video, null, mContext);
                    n_video = bean.n_video;
                    playVideo(ossFile);
                    if (bean.voice != null && bean.voice.size() > 0) {
                        detailList.addAll(bean.voice);
                        // Polling starts only when there is at least one sentence, because the
                        // runnable indexes detailList by selectPosition.
                        handler.postDelayed(runnable, 500);
                    }
                    // The margin between pages only matters when there is more than one page.
                    if (detailList.size() > 1) {
                        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.viewpage_margin));
                    }
                    bottom_tv.setText("完成" + "1" + "/" + detailList.size());
                    // Must run after detailList is filled, since it builds one page per entry.
                    initData();
                } else {
                    ToastUtil.getInstanc(mContext).showToast(o.toString());
                }
            }

            @Override
            public void onFailure() {
                loading_layout.setVisibility(View.GONE);
                ToastUtil.getInstanc(mContext).showToast("获取失败");
            }
        });
    }

    /**
     * Polls every 100 ms and pauses the video once the current sentence's end is reached, then
     * shows the replay button and restores full volume for the next prepare.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long stopTime;
            long currentSeconds = mPlayer.videoView.getCurrentPosition();// 获取当前播放的位置
            ComposeDetailBean mListDate = detailList.get(selectPosition);
            // stop_time is in seconds as text; for example "3.25" becomes 3250 ms.
            stopTime = (int) (Double.valueOf(Double.parseDouble(mListDate.stop_time)) * 1000);
            Log.e("uedi", "currentSeconds=" + currentSeconds + ";stopTime=" + stopTime);
            long check = currentSeconds - stopTime;
            // The 0 to 100 ms window matches the polling interval, so with stop 3250 a poll at
            // 3300 gives 50 and pauses, while one at 3400 gives 150 and does not.
            if (check >= 0 && check <= 100) {  // 如果播放到单句的停止截取位置，就暂停播放
                Log.e("222");
                mPlayer.videoView.pause();
                play_iv.setVisibility(View.VISIBLE);
                mPlayer.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {  // 播放前的设置
                        iMediaPlayer.setVolume(1.0f, 1.0f);
                    }
                });
            }
            Log.e("111");
            // Reposts itself unconditionally; the loop ends only when onDestroy clears the
            // handler.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both the polling runnable and pending progress messages so neither touches views
        // or the player after destruction.
        handler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
    }

    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if (mPlayer != null) {
            // Local playback resumes only when not casting and the device list is hidden; the
            // player's timer resumes whenever the player exists.
            if (!mPlayer.getIsDLNA()) {
                if (mLayoutList.getVisibility() == View.GONE) {
                    mPlayer.onResume();
                }
            }
            mPlayer.resumeTimer();
        }
    }

    /**
     * Inflates one page per sentence, wires its record and voice buttons, and installs the page
     * listener that re-seeks the video when the user swipes.
     */
    public void initData() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        viewList = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            View view = inflater.inflate(R.layout.adapter_read_compose_item, null);
            final ImageView voice_iv = (ImageView) view.findViewById(R.id.voice_iv);
            final ImageView record_iv = (ImageView) view.findViewById(R.id.record_iv);
            final RoundCornerProgressBar bar = (RoundCornerProgressBar) view.findViewById(R.id.pb_bar);
            final ComposeDetailBean detailBean = detailList.get(i);
            TextView pos_tv = (TextView) view.findViewById(R.id.pos_tv);
            TextView e_title = (TextView) view.findViewById(R.id.e_title);
            TextView z_title = (TextView) view.findViewById(R.id.z_title);
            TextView pb_text_tv = (TextView) view.findViewById(R.id.pb_text_tv);
            // The bar counts milliseconds: a lenght of "4.2" gives a max of 4200, matching the
            // recorder's elapsed time passed to setProgress.
            bar.setMax((int) (Double.parseDouble(detailBean.lenght) * 1000));
            e_title.setText(Html.fromHtml(detailBean.read_e));
            z_title.setText(Html.fromHtml(detailBean.read_c));
            pb_text_tv.setText(detailBean.lenght + "s");
            pos_tv.setText((i + 1) + "/" + detailList.size());
            record_iv.setTag(detailBean);
            record_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {  // 点击开始录音
                    // Ignores taps while another recording or replay is active, so only one
                    // recorder or player runs at a time.
                    if (isRecording) return;
                    isRecording = true;
                    viewPager.setNoScroll(true);
                    ComposeDetailBean detailBean1 = (ComposeDetailBean) v.getTag();

                    record_iv.setImageResource(R.drawable.compose_listen_icon);
                    // Clears any previous recorder so each tap creates a fresh one for this
                    // sentence.
                    utils = null;

                    if (utils == null) {
                        // Plays this sentence's stretch of the original video muted, so the user
                        // sees the clip while the microphone is not fed the soundtrack.
                        playOrginVideo(detailBean1);    // 录音时播放原视频，声音关掉
                        MobclickAgent.onEvent(mContext, "4011");
                        // The recorder is given the sentence length in seconds and the shared
                        // recordFiles list.
                        utils = new AudioRecoderUtils(ComposeActivity.this, Double.parseDouble(detailBean.lenght), recordFiles);
                        LogUtil.e("=============detailBean.lenght=======" + detailBean.lenght);
                        utils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
                            @Override
                            public void onUpdate(double db, long time) {
                                LogUtil.e("=====time========" + time);
                                pauseEndTime = time;
                                // Elapsed time is in milliseconds; with lenght "4.2" recording
                                // stops at the first update where time reaches 4200, then every
                                // busy flag and the pager lock are reset and the bottom bar is
                                // refreshed.
                                if (time >= Double.parseDouble(detailBean.lenght) * 1000) { // 录音停止后 将所有数据变为初始状态   isRecording回到初始值  能进行各功能操作
                                    utils.stopRecord();
                                    isRecording = false;
                                    viewPager.setNoScroll(false);
                                    check();
                                    record_iv.setImageResource(R.drawable.compose_speak_icon);
                                    voice_iv.setImageResource(R.drawable.compose_voice_green_icon);
                                    // Replaces the muted prepared listener installed by
                                    // playOrginVideo so later playback has sound again.
                                    mPlayer.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(IMediaPlayer iMediaPlayer) {  // 播放前的设置
                                            iMediaPlayer.setVolume(1.0f, 1.0f);
                                        }
                                    });
                                    utils = null;
                                    isPause = false;
                                    inThePause = false;
                                    // Cleared so the next sentence's recorder starts with an empty
                                    // list.
                                    recordFiles.clear();
                                }
                                bar.setProgress(time);    // bar的进度回调
                                pauseEndTime = time;
                            }

                            @Override
                            public void onStop(String filePath) {
                                // The only place a sentence gets its path; check() and the voice
                                // button depend on it being set.
                                detailBean.path = filePath;
                                LogUtil.e("=====filePath========" + filePath);
                            }
                        });
                        utils.startRecord();  // 开始录音 （只录一句）
                    } else {
                        isPause = true;
                        if (!inThePause) {
                            inThePause = true;
                            utils.isStop = true;
                            utils.recodeStop();  // 录音暂停 （不停止）
                            record_iv.setImageResource(R.drawable.compose_speak_icon);
                        } else {
                            utils.isStop = false;
                            inThePause = false;
                            record_iv.setImageResource(R.drawable.compose_listen_icon);
                            utils.startRecord(pauseEndTime, 1);  // 从暂停的地方开始录 (continue recording)
                        }
                    }
                }
            });
            voice_iv.setTag(detailBean);
            voice_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("test001", "shouji dian  huai le");
                    // Nothing happens until this sentence has a recording, and nothing happens
                    // while something else is busy.
                    if (detailBean.path == null) return;
                    if (isRecording) return;
                    isRecording = true;
                    viewPager.setNoScroll(true);
                    Log.e("test001", "22222");
                    MobclickAgent.onEvent(mContext, "4012");
                    ComposeDetailBean detailBean1 = (ComposeDetailBean) v.getTag();
                    // Starts the n_video track at this sentence's position at full volume while
                    // the recording plays through AudioPlayerManager.
                    playComposeVideo(detailBean1);
                    isInitPlayer2 = true;
                    // play record file
                    AudioPlayerManager manager = AudioPlayerManager.get();
                    LogUtil.e("==play===path=======" + detailBean.path);
                    manager.setDataSource(detailBean.path).setCallback(new PlayerCallback() {
                        @Override
                        public void onPreparing(Object extra, AudioPlayerManager mgr) {

                        }

                        @Override
                        public void onSeeking(Object extra, AudioPlayerManager mgr) {

                        }

                        @Override
                        public void onBufferingUpdate(int percent, AudioPlayerManager mgr) {

                        }

                        @Override
                        public void onGetMaxDuration(int duration) {

                        }

                        @Override
                        public void onProgress(int progress, Object extra, AudioPlayerManager mgr) {

                        }

                        @Override
                        public void onStop(Object extra, AudioPlayerManager mgr) {

                        }

                        @Override
                        public void onFinished(Object extra, AudioPlayerManager mgr) {
                            // Releasing the manager and clearing the busy flag on both finish and
                            // error ensures the buttons and paging unlock either way.
                            mgr.release();
                            isRecording = false;
                            viewPager.setNoScroll(false);
                        }

                        @Override
                        public void onPlaying(Object extra, AudioPlayerManager mgr) {

                        }

                        @Override
                        public void onPause(Object extra, AudioPlayerManager mgr) {

                        }

                        @Override
                        public void onError(Object extra, AudioPlayerManager mgr) {
                            mgr.release();
                            isRecording = false;
                            viewPager.setNoScroll(false);
                        }
                    });
                    manager.start();
                }
            });
            viewList.add(view);
        }
        adpater = new ViewPagerAdatper(viewList);
        viewPager.setAdapter(adpater);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // The 380 ms delay runs after the swipe is selected; the work reloads the original
                // video URL, restores sound and moves playback to the new sentence.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        play_iv.setVisibility(View.GONE);
                        mPlayer.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(IMediaPlayer iMediaPlayer) {  // 播放前的设置
                                iMediaPlayer.setVolume(1.0f, 1.0f);
                            }
                        });
                        String ossFile = OssUtil.getOssFile(orgin_video, null, mContext);
                        String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(ossFile);
                        mPlayer.setUrl(proxyUrl);

                        ComposeDetailBean detailBean2 = detailList.get(position);
                        final ImageView record_iv = (ImageView) viewList.get(position).findViewById(R.id.record_iv);
                        // A page with no recording yet has its button reset to the speak icon,
                        // undoing the listen icon left by an earlier tap.
                        if (detailBean2.path == null) {
                            record_iv.setImageResource(R.drawable.compose_speak_icon);
                        }

                        // Updating selectPosition also changes which stop_time the polling
                        // runnable watches.
                        selectPosition = position;
                        if (selectPosition == 0) {
                            // After a replay switched to n_video, page 0 must reload the original
                            // with play(); otherwise seeking to 0 and starting is enough.
                            if (!isOrgin) {
                                mPlayer.mIsPause = false;
                                mPlayer.play(proxyUrl);
                            } else {
                                mPlayer.mIsPause = false;
                                mPlayer.videoView.seekTo(0);
                                mPlayer.start();
                            }
                        } else {
                            int position2 = selectPosition - 1;
                            ComposeDetailBean detailBean3 = detailList.get(position2);
                            mPlayer.mIsPause = false;
                            // Sentence N starts one second after the previous sentence's stop;
                            // with a previous stop_time of "5.5" the seek target is 5500 + 1000 =
                            // 6500 ms.
                            mPlayer.videoView.seekTo((int) (Double.parseDouble(detailBean3.stop_time) * 1000) + 1000);
                            mPlayer.onResume();
                        }
                        currentIndex = position;
                        isOrgin = true;
                    }
                }, 380);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Counts sentences that have a recording path and updates isDone and the bottom bar; it runs
     * each time a recording reaches its length.
     */
    private void check() {   // 录音结束时触发
        List<String> list = new ArrayList<>();
        LogUtil.e("===check=========");
        for (ComposeDetailBean detailBean : detailList) {
            if (detailBean.path != null) {
                list.add("true");
            }
        }
        // With 5 sentences and 2 recorded, isDone is false and the bar reads "完成2/5"; with all 5
        // recorded, isDone is true and the bar reads "合成".
        if (list.size() == detailList.size()) {
            isDone = true;
        } else {
            isDone = false;
        }
        // With no recordings the bar is grey; with one or more it turns purple.
        if (list.size() == 0) {
            if (bottom_rl != null) {
                bottom_rl.setBackgroundColor(Color.parseColor("#ffcccccc"));
            }
        } else {
            if (list != null && detailList != null && list.size() != detailList.size()) {
                if (bottom_tv != null) {
                    bottom_tv.setText("完成" + list.size() + "/" + detailList.size());   // 录音未完全录完 就显示完成的比例
                }
            } else {
                if (bottom_tv != null) {
                    bottom_tv.setText("合成");
                }
            }
            if (bottom_rl != null) {
                bottom_rl.setBackgroundColor(Color.parseColor("#6A61E7"));
            }
        }
    }

    /**
     * Creates the folder if needed and returns a path named from the current time in milliseconds,
     * so two calls in the same millisecond return the same path.
     */
    public String getDirPath(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String finalPath = System.currentTimeMillis() + ".mp3";
        File file = new File(path, finalPath);
        return file.getAbsolutePath();
    }

    @OnClick({R.id.back_ll, R.id.bottom_rl, R.id.play_iv, R.id.img_back, R.id.img_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                // Leaving asks for confirmation only when the sentence on screen already has a
                // recording; otherwise the activity just finishes.
                if (selectPosition < detailList.size()) {
                    if (detailList.get(selectPosition).path != null) {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setText("确定放弃这段配音")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                })
                                .setNegative("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .show(getSupportFragmentManager());

                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;

            case R.id.bottom_rl:
                // Composing is refused until check() has seen a recording for every sentence.
                if (isDone == false) {
                    ToastUtil.getInstanc(mContext).showToast("你还有未完成录音的片段不能合成");
                    return;
                }
                MobclickAgent.onEvent(mContext, "4013");
                compose();
                break;
            // Hides the device picker and resumes local playback that selectDevice paused.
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
            // Replays the current sentence from its start with the original video at full volume;
            // the polling runnable pauses it again at its stop time.
            case R.id.play_iv:
                play_iv.setVisibility(View.GONE);
                mPlayer.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {  // 播放前的设置
                        iMediaPlayer.setVolume(1.0f, 1.0f);
                    }
                });
                String ossFile = OssUtil.getOssFile(orgin_video, null, mContext);
                String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(ossFile);
                mPlayer.setUrl(proxyUrl);
                if (selectPosition == 0) {
                    mPlayer.videoView.seekTo(0);
                } else {
                    int position2 = selectPosition - 1;
                    ComposeDetailBean detailBean3 = detailList.get(position2);
                    mPlayer.videoView.seekTo((int) (Double.parseDouble(detailBean3.stop_time) * 1000) + 1000);
                }
                mPlayer.mIsPause = false;
                mPlayer.start();
                isOrgin = true;


                break;
        }
    }

    /**
     * Loads the original video muted through a prepared listener and seeks to the current
     * sentence, using the same one-second offset after the previous stop_time as the page
     * listener.
     */
    public void playOrginVideo(final ComposeDetailBean detailBean) {
        play_iv.setVisibility(View.GONE);
        mPlayer.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {  // 播放前的设置
                // Volume is set when the media prepares, so the mute applies to this load only
                // until another path installs a full-volume listener.
                iMediaPlayer.setVolume(0.0f, 0.0f);
            }
        });
        String ossFile = OssUtil.getOssFile(orgin_video, null, mContext);
        String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(ossFile);
        mPlayer.setUrl(proxyUrl);
        if (selectPosition == 0) {
            mPlayer.videoView.seekTo(0);
        } else {
            int position2 = selectPosition - 1;
            ComposeDetailBean detailBean3 = detailList.get(position2);
            mPlayer.videoView.seekTo((int) (Double.parseDouble(detailBean3.stop_time) * 1000) + 1000);
        }
        mPlayer.mIsPause = false;
        mPlayer.start();
        isOrgin = true;

    }

    /**
     * Same seek rule as playOrginVideo but on n_video at full volume; it clears isOrgin so that
     * returning to page 0 reloads the original.
     */
    private void playComposeVideo(ComposeDetailBean detailBean) {
        isOrgin = false;
        play_iv.setVisibility(View.GONE);
        mPlayer.videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {  // 播放前的设置
                iMediaPlayer.setVolume(1.0f, 1.0f);
            }
        });
        String ossFile = OssUtil.getOssFile(n_video, null, mContext);
        String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(ossFile);
        mPlayer.setUrl(proxyUrl);
        if (selectPosition == 0) {
            mPlayer.videoView.seekTo(0);
        } else {
            int position2 = selectPosition - 1;
            ComposeDetailBean detailBean3 = detailList.get(position2);
            mPlayer.videoView.seekTo((int) (Double.parseDouble(detailBean3.stop_time) * 1000) + 1000);
        }
        mPlayer.mIsPause = false;
        mPlayer.start();
    }


    /**
     * 合成
     */

    private void compose() {
        // pb_bar is assigned in the dialog's body callback, and the progress handler reads that
        // field.
        final DialogFragment dialogFragment = new CircleDialog.Builder()
                .setBodyView(R.layout.dialog_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        pb_bar = (RoundCornerProgressBar) view.findViewById(R.id.pb_bar);
                        // Six steps: up to four come from the timer alone, and the rest is jumped
                        // to once the upload succeeds.
                        pb_bar.setMax(6);
                    }
                })
                .show(getSupportFragmentManager());
        currentProgress = 0;
        // The first step fires immediately; the handler keeps posting a step every second until
        // step 4 or until the upload is done.
        handler.sendEmptyMessage(10);
        ClassModelFactory.getInstance(mContext).upload(id, detailList, speakid, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The upload callback may arrive off the main thread, so results are
                        // applied through runOnUiThread before touching the dialog or the handler.
                        isComposeDone = code == 0;
                        if (code == 0) {
                            // On success the returned text is kept as the id for the result
                            // screen, and one more message finishes the bar.
                            result = o.toString();  // result是  成功合成返回  id
                            handler.sendEmptyMessageDelayed(10, 500);
                        } else {
                            dialogFragment.dismiss();
                            ToastUtil.getInstanc(mContext).showToast(o.toString());
                        }
                    }
                });

            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogFragment.dismiss();
                        ToastUtil.getInstanc(mContext).showToast("合成失败");
                    }
                });
            }
        });
    }

    public String result;
    /**
     * Handles message 10 as one step of the compose progress dialog and opens the result screen
     * when the bar completes.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                currentProgress++;
                pb_bar.setProgress(currentProgress);
                // Trace without success: steps 1, 2, 3 repost, and step 4 stops reposting, so the
                // bar waits at 4 until the success message arrives.
                if (currentProgress <= 3 && !isComposeDone) {
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
                // Success jumps the bar straight to 6 regardless of the current step; for example
                // 4 + 1 = 5, then it is set to 6 and the redirect runs.
                if (isComposeDone) currentProgress = 6;
                if (currentProgress == 6 && !isRedirect) {
                    isRedirect = true;
                    Intent intent = new Intent(mContext, ComposeResultActivity.class);
                    intent.putExtra("inid", inid);
                    intent.putExtra("id", result);
                    intent.putExtra("name", name);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };


    /**
     * Player transport actions are forwarded to the casting device only when a controller exists.
     */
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

    /**
     * Drops the controller, marks the selected device row with status 0, and reapplies the last
     * saved configuration to the player UI.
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
    public void setVolume(int vol) {

    }

    @Override
    public void setMute(boolean mute) {

    }

    @Override
    public void getVolume(int vol) {

    }

    /**
     * The value is passed to secToTime unchanged, whereas getPosition divides milliseconds by 1000
     * before calling it, so secToTime works in seconds.
     */
    @Override
    public void onProgressChange(long progress) {   // 设备滚动条滚动时  影响device
        if (mDMCControl != null) {
            mDMCControl.seekBarPosition(secToTime(progress));
        }
    }

    /**
     * 同步本地滚动条和设备滚动条
     *
     * @param duration 视频总时间
     * @param relTime  设备播放该视频当前时间
     */

    @Override
    public void getPosition(String duration, String relTime) {
        // Device position reports are ignored unless the player is in casting mode.
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        // Both times are converted to milliseconds and the local bar is moved to mirror the
        // device.
        int momo = getRealTime(relTime) * 1000;
        int duration2 = getRealTime(duration) * 1000;
        mPlayer.seekTo(momo, duration2);
        if (momo < duration2) {
            mPlayContinuous = true;
        }
        if (duration2 > 0) {
            if (mDMCControl != null) {
                // On the first report after choosing a device, the saved local position is sent to
                // the device once and then cleared.
                if (mCurrentPosition > 0) {
                    mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                    mCurrentPosition = 0;
                }
                // When the device reports it has reached the end while continuous play is on, the
                // item is cast again.
                if (momo >= duration2 && mPlayContinuous) {
                    dlnaItemPlay();
                }
            }
        }
    }

    @Override
    public void onVolumeChange(float momo) {

    }

    /**
     * Leaves casting mode, drops the controller and marks the selected device row with status 1.
     */
    @Override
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
     * 非有序播放时重新投屏播放
     */
    private void dlnaItemPlay() {
        // Either builds a controller for the last chosen display or stops and replays the existing
        // one.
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
    public void onInfo(int what, int extra) {

    }

    /**
     * Switches the local player into casting mode: marks the device row with status 2, pauses
     * local playback, hides the bottom controls and closes the picker.
     */
    @Override
    public void dlnaPlay(String urlString) {
        if (mPlayer == null) {
            mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        }
        setSelectStatus(2);
        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(urlString);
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

    /**
     * Sends the local position, in seconds, to the device after it receives a URL.
     */
    @Override
    public void setPositionAfterSetUrl() {
        if (mDMCControl != null && mPlayer != null) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void dlnaStop(boolean isSeek) {

    }

    /**
     * Bounds-checks mSelectPosition against the device list before updating the row, then
     * refreshes the adapter in all cases.
     */
    private void setSelectStatus(int status) {
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 第一次搜索设备时显示动画，和刷新时显示动画
     *
     * @param isSearching
     */
    @Override
    protected void searching(boolean isSearching) {
        // The footer views may not exist yet if this runs before mapUI, hence the early return.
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
            // When searching ends, the footer hides if devices were found; otherwise it stays
            // visible with the "no device" text.
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    AlertDialog continueDialog;

    /**
     * Shown for playback on a non-Wi-Fi network. Its listeners are bound only when the dialog is
     * first created, so later calls reshow the same dialog and OK plays the URL passed on that
     * first call.
     */
    private void showContinueDialog(final String mUrl) {
        try {
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                continueDialog.show();
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView titleTxt = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                titleTxt.setText(mContext.getString(R.string.playing_by_flow));
                final TextView okTxt = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                okTxt.setText(mContext.getString(R.string.common_sure));
                TextView noTxt = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                noTxt.setText(mContext.getString(R.string.common_cancel));
                okTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            // OK starts playback from 0 only if nothing has played yet; otherwise
                            // resuming is enough.
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.mIsPause = false;
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(mUrl);
                            }
                        }
                    }
                });
                noTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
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
    public void error() {

    }

    @Override
    public void adIsShowing(boolean isShowing) {

    }

    @Override
    public void adFrontPlayOver() {

    }

    /**
     * After a trailing ad finishes, the main video resumes.
     */
    @Override
    public void adBehindPlayOver() {
        if (mPlayer != null) {
            mPlayer.onADResume();
        }
    }

    @Override
    public void adClick(String url, boolean isForbidden) {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            // Any request other than portrait is reverted and the rest is skipped; the new
            // configuration is applied on the next change.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            mConfiguration = newConfig;
            mPortrait = (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT);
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
            // The navigation icon is shown only in landscape.
            if (mPortrait) {
                mPlayer.setShowNavIcon(false);
            } else {
                mPlayer.setShowNavIcon(true);
            }
        }
    }
    @Override
    public void complete() {

    }

    /**
     * Opens the device picker and pauses local playback through this activity's onPause, which
     * onResume and the picker's back button later undo.
     */
    @Override
    public void selectDevice() {
        boolean isPortrait = mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();

    }

    @Override
    public void configureUI() {

    }

    /**
     * Rejects a null or empty URL with a status or toast, then configures captions and error
     * handling, sets the proxied URL, and starts playback according to the network type.
     */
    private void playVideo(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            if (mPlayer != null) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
            return;
        }
        isReady = false;
        // Keeps the unproxied address for casting; only the player receives the proxy URL.
        mUrl = url;
        final String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(url);

        VideoBean videoBean = new VideoBean();
        videoBean.setCaption_cn("");
        videoBean.setCaption_en("");
        mPlayer.setSRT(videoBean);
        mPlayer.setFullScreenOnly(false);
        mPlayer.setScaleType("fitXY");
        // Network or decode errors pause the player and show a retry message instead of leaving it
        // stalled.
        mPlayer.onError(new GiraffePlayer.OnErrorListener() {

            @Override
            public void onError(int what, int extra) {
                if (mPlayer != null) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
        });


        // isReady becomes true only if setUrl does not throw.
        try {
            mPlayer.setUrl(proxyUrl);
            isReady = true;
        } catch (Exception e) {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }

        // Wi-Fi plays from 0 at once; other networks pause and ask first; with no network a retry
        // message is shown.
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

}
