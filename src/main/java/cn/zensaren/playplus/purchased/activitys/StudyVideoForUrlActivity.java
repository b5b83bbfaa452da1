/*
 * Plays one video named by the launching intent in a GiraffePlayer, then plays any further videos
 * passed as a JSON array, one after another, and finishes after the last one. It can also cast the
 * video to a DLNA renderer chosen from a device list, and it can share the video through Umeng.
 * mapUI reads the intent extras, builds the player and the device list, then calls StartVideo.
 * StartVideo resolves the source through OssUtil when needed and hands it to playVideo, which
 * routes it through the application proxy. During casting, DMCControl callbacks switch the player
 * into and out of DLNA mode and set the chosen device row's status through setSelectStatus. A
 * share panel slides up from the English-subtitle button and slides away on start, resume or a tap
 * on the bottom area.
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
import android.view.animation.Animation;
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
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.util.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * Passes itself to GiraffePlayer and DMCControl for each listener interface, so player events, ad
 * events and renderer events all arrive as the overridden methods below.
 */
public class StudyVideoForUrlActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener, DMCControl.DMCControlListener, GiraffePlayer.ADListener {
    /**
     * Tracks the last reported orientation; it starts true because onResume always requests
     * portrait.
     */
    private boolean mPortrait = true;
    @BindView(R.id.two_iv)
    ImageView two_iv;
    /**
     * Source of the video now playing; each follow-on item replaces it, and StartVideo calls
     * startsWith on it directly, so the intent must carry a "url" extra.
     */
    String localUrl;
    @BindView(R.id.ivShareconver)
    ImageView ivShareconver;
    @BindView(R.id.bg_rl)
    RelativeLayout bg_rl;
    @BindView(R.id.q_rl)
    RelativeLayout q_rl;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.one_iv)
    ImageView one_iv;
    @BindView(R.id.three_iv)
    ImageView three_iv;
    @BindView(R.id.question_ll)
    LinearLayout question_ll;
    @BindView(R.id.question_iv)
    ImageView question_iv;
    @BindView(R.id.question_tv)
    TextView question_tv;
    @BindView(R.id.wechat_tv)
    TextView wechat_tv;
    @BindView(R.id.wechat_line_tv)
    TextView wechat_line_tv;
    @BindView(R.id.tvShareTitle)
    TextView tvShareTitle;
    @BindView(R.id.rlShareContent)
    RelativeLayout rlShareContent;
    /**
     * Built once in mapUI; dlnaPlay builds a new one only if this is null.
     */
    private GiraffePlayer mPlayer;
    /**
     * Last non-null configuration seen; stop() passes it back through onConfigurationChanged to
     * restore the video window after casting ends.
     */
    private Configuration mConfiguration;
    private RelativeLayout mLayoutTitle;
    private ImageView mImgRefresh;
    private LinearLayout mLayoutList;
    private ListView mListView;
    private LinearLayout mLayoutSearch;
    private ImageView mImgSearch;
    private TextView mTxtSearch;
    /**
     * URL given to playVideo before proxying; DMCControl always receives this value, while the
     * local player gets the proxy URL.
     */
    private String mUrl;
    /**
     * Local playback position captured when a renderer is chosen; getPosition sends it to the
     * renderer once and then resets it to 0, so the cast resumes where local playback stopped.
     */
    private long mCurrentPosition;
    /**
     * Index into mItem of the chosen device; it is the ListView position minus one because of the
     * header row.
     */
    private int mSelectPosition;
    /**
     * Lets getPosition restart the renderer via dlnaItemPlay once the reported position reaches
     * the duration; any report with position below duration sets it back to true.
     */
    private boolean mPlayContinuous = true;
    private String token;
    private int currentSeconds;
    /**
     * True while the share panel is visible; onConfigurationChanged keeps the screen in portrait
     * while it is set.
     */
    public boolean isShow;
    public boolean isDo = true;
    /**
     * Built on first use and reused; continueUrl is rewritten on every call, so a reused dialog's
     * confirm button plays the latest URL.
     */
    AlertDialog continueDialog;
    private String continueUrl;
    /**
     * When true, dlnaItemPlay returns without touching the renderer.
     */
    private boolean mIsOrderPlay = false;
    /**
     * Ignores every message; playVideo queues message 10 on it and onDestroy removes any still
     * pending before dropping the reference.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    @Override
    public int getLayoutResource() {
        return R.layout.activity_study_video_for_url;
    }

    /**
     * Metadata of the current video used for the title views and for sharing; mapUI fills it from
     * the intent and the completion runnable overwrites it for each follow-on item.
     */
    public String cover;
    public String summary;
    String shareTitle;
    String shareUrl;
    public String videoShareId;
    public String title;
    /**
     * Raw JSON array of follow-on videos from the intent, later wrapped into an object so Gson can
     * parse it.
     */
    public String aftervideos;
    private UserInfo userInfo;

    @Override
    public void configureUI() {

    }

    private View farfVideo;

    @Override
    public void mapUI(View view) {
        // The listener holds this activity only weakly, so a share still in progress does not keep
        // it in memory.
        mShareListener = new CustomShareListener(this);
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        localUrl = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        innerid = getIntent().getStringExtra("innerid");

        shareTitle = getIntent().getStringExtra("share_title");
        shareUrl = getIntent().getStringExtra("share_url");
        title = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        // Normalized before the http check, so a relative cover path that OssUtil resolves to an
        // http URL is also preloaded into Glide's disk cache for sharing.
        cover = getShareUrl(cover);
        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
            Glide.with(this).load(cover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
        videoShareId = getIntent().getStringExtra("id");
        summary = getIntent().getStringExtra("summary");
        aftervideos = getIntent().getStringExtra("aftervideos");
        // Wrapping turns an array such as [{"src":"a.mp4"}] into {"list":[{"src":"a.mp4"}]}, which
        // Gson maps onto PlayVideoListBean's list; a parse failure is swallowed and leaves pvBean
        // null, so no follow-on videos play.
        if (aftervideos != null && !aftervideos.trim().equals("")) {
            try {
                aftervideos = "{\"list\":" + aftervideos + "}";
                pvBean = new Gson().fromJson(aftervideos, PlayVideoListBean.class);
            } catch (Exception e) {
            }
        }
        farfVideo = view.findViewById(R.id.farfVideo);
        mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        // Without a share_url extra the player's share button is hidden.
        if (shareUrl == null || shareUrl.trim().equals("")) {
            mPlayer.llVideoShare.setVisibility(View.GONE);
        }
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(true);
        //添加完成之后是否显示退出按钮
        mPlayer.isShowFinish = true;
        //设置播放模式
        mPlayer.setScaleType("fitXY");

        // The title bar, bottom controls and share-panel cover and title are set up only when the
        // intent carries a non-empty id.
        if (videoShareId != null && !videoShareId.isEmpty()) {
            SetImgaeUrl(cover, ivShareconver);
            mPlayer.isShowTitle = true;
            mPlayer.showBottomControl(true);

            mPlayer.video_title_tv.setText(title);
            tvShareTitle.setText(title);
        }


        // play the following videos one after another, finish after the last one
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
                // With no follow-on list, playback simply stops on the last frame and the activity
                // stays open.
                if (pvBean == null || pvBean.getList() == null || pvBean.getList().size() <= 0) {
                    return;
                }
                if (mPlayingPosition < pvBean.getList().size()) {
                    pvItemBean = pvBean.getList().get(mPlayingPosition);
                    title = pvItemBean.getTitle();
                    cover = pvItemBean.getCover();
                    cover = getShareUrl(cover);
                    if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
                        Glide.with(mContext).load(cover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                    }
                    videoShareId = pvItemBean.getId();
                    localUrl = pvItemBean.getSrc();
                    summary = pvItemBean.getSummary();
                    SetImgaeUrl(cover, ivShareconver);

                    mPlayer.video_title_tv.setText(title);
                    tvShareTitle.setText(title);
                    StartVideo();
                    mPlayingPosition++;
                } else {
                    finish();
                }
            }
        });

        // Only the English-subtitle callback has behaviour: it pauses local playback, records an
        // event and slides up the share panel.
        mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {

            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onClickSRTNone() {

            }

            @Override
            public void onClickSRTEnglish() {
                if (mPlayer.isPlaying()) {
                    mPlayer.onPause();
                }
                MobclickAgent.onEvent(mContext, "6005");
                showCommentLayout();

            }

            @Override
            public void onClickSRTChinese() {

            }

            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickExitAudio(boolean exit) {

            }

            @Override
            public void onClickAudio(boolean start) {

            }

            @Override
            public void onLargeScrollVolUp() {

            }

            @Override
            public void onSmallScrollVolUp() {

            }

            @Override
            public void onLargeScrollVolDown() {

            }

            @Override
            public void onSmallScrollVolDown() {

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
            public void onClickCloseTV() {

            }

            @Override
            public void onClickSmallTV() {

            }

            @Override
            public void onClickLargeTV() {

            }
        });
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);

        mListView = (ListView) findViewById(R.id.list_device);

        // The header is added before setAdapter, so adapter positions are shifted by one;
        // onItemClick subtracts that one when storing mSelectPosition.
        View header = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(header);

        // The footer carries the searching spinner and text that searching() toggles; it is also
        // added before setAdapter.
        View footer = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) footer.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) footer.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) footer.findViewById(R.id.img_search);
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footer);

        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With header and footer views the ListView's adapter returns null for those rows,
                // so tapping the header or footer just restarts the device search.
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }

                // A placeholder row carrying mNoDevice text restarts the search, and the code then
                // continues with that row's mDisplay.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }

                mLastestDisplay = item.mDisplay;

                if (mLastestDisplay != null) {
                    // Choosing the same renderer again reuses the existing control and replays the
                    // current mUrl; any other renderer gets a new DMCControl, which starts by
                    // querying protocol info.
                    if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(StudyVideoForUrlActivity.this, StudyVideoForUrlActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }

                    // Saved so getPosition can move the renderer to the local position once it
                    // reports a duration.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    // the list has a header view
                    mSelectPosition = position - 1;
                    // Statuses set on the chosen row in this class: 3 here on selection, 2 in
                    // dlnaPlay, 1 in connectionFailed and 0 in stop.
                    setSelectStatus(3);
                }
            }
        });

        // Runs after the player and device list exist, because playVideo configures mPlayer and
        // searching() reads the footer views.
        StartVideo();
        // A click listener makes this background layer consume taps, so they do not reach the
        // views beneath it.
        bg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The show animation slides from one full own-height below into place and the hide
        // animation slides back down by that height; the panel methods wrap them lazily, so both
        // must exist before the panel is first shown.
        mShowActionToUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        mHiddenActionToDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);


    }

    /**
     * Resolves the URL like getShareUrl, then has Glide load it asynchronously into the given
     * view.
     */
    public void SetImgaeUrl(String url, final ImageView img) {
        url = getShareUrl(url);
        Glide.with(mContext).load(url).into(img);
    }

    public String getShareUrl(String url) {
        if (url != null && !url.toLowerCase().startsWith("http")) {
            url = OssUtil.getOssFile(url, null, mContext);
        }
        return url;
    }

    PlayVideoListBean pvBean;
    PlayVideoBean pvItemBean;

    /**
     * Unlike getShareUrl this check is case-sensitive; anything that does not start with lowercase
     * "http" is resolved by OssUtil before playback.
     */
    public void StartVideo() {
        String url = "";
        if (localUrl.startsWith("http") || localUrl.startsWith("https")) {
            url = localUrl;
        } else {
            url = OssUtil.getOssFile(localUrl, null, mContext);
            LogUtil.e("===StudyVideoActivity===url=======" + url);
        }
        playVideo(url);
    }

    /**
     * Reports playtime, pauses local playback and clears both share flags, so the share buttons
     * work again after returning from the sharing app.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String, String> map = new HashMap<>();
        map.put("playtime", "" + currentSeconds);
        MobclickAgent.onEvent(mContext, "4002", map);
        if (mPlayer != null) {
            mPlayer.onPause();
        }
        isWebchatlineShared = false;
        isWebchatShared = false;
    }

    /**
     * Hides the share panel whenever the activity becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e("TAG", "onStart");
        cancelCommentLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }


    /**
     * Stops any cast before the activity goes away, and removes queued message 10 before the
     * handler reference is cleared.
     */
    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        mHandler.removeMessages(10);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * Requests portrait before super.onResume; local playback resumes only when not casting and
     * the device list is hidden, so both of those states stay paused.
     */
    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        mPlayer.setFullScreenOnly(false);
        if (mPlayer != null) {
            if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE) {
                mPlayer.onResume();
            }
            mPlayer.resumeTimer();
        }
        cancelCommentLayout();
    }

    /**
     * One handler for the Butter Knife-bound views: closing the device list, refreshing the
     * search, dismissing the share panel and the two share targets.
     */
    @OnClick({R.id.img_back, R.id.img_refresh, R.id.bottom_rl, R.id.wechat_line_tv, R.id.wechat_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Closing the device list resumes local playback and its timer.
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
            case R.id.bottom_rl:
                cancelCommentLayout();
                mPlayer.onResume();
                break;
            case R.id.wechat_tv:
                // The flag blocks repeat shares from quick taps until onPause clears it.
                if (!isWebchatShared) {
                    isWebchatShared = true;
                    MobclickAgent.onEvent(mContext, "6006");
                    share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                }
                break;
            case R.id.wechat_line_tv:
                //朋友圈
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

    // DMCControlListener
    @Override
    public void start() {
        if (mDMCControl != null) {
            mDMCControl.play();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void getVolume(int volume) {
    }

    @Override
    public void setVolume(int volume) {
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public void complete() {
    }

    /**
     * Casting has ended: reset the chosen row's status and reapply the last configuration; if none
     * was recorded, the null check in onConfigurationChanged skips the player updates.
     */
    @Override
    public void stop() {
        setSelectStatus(0);
        // restore the video window
        onConfigurationChanged(mConfiguration);
    }

    @Override
    public void error() {
    }

    /**
     * Forwards a new position to the renderer, converted through secToTime.
     */
    @Override
    public void onProgressChange(long current) {
        if (mDMCControl != null) {
            mDMCControl.seekBarPosition(secToTime(current));
        }
    }

    @Override
    public void adIsShowing(boolean isShow) {
    }

    @Override
    public void adClick(String url, boolean isImage) {

    }

    @Override
    public void adFrontPlayOver() {

    }

    public boolean isWebchatShared;
    public boolean isWebchatlineShared;

    /**
     * Renderer position reports matter only in DLNA mode. Both values from getRealTime are scaled
     * by 1000 for the local seek bar: reports of 90 and 120 give 90000 and 120000, which only
     * update the bar. A report where position reaches duration, with duration above 0, restarts
     * the renderer through dlnaItemPlay.
     */
    @Override
    public void getPosition(String duration, String position) {
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        int curr = getRealTime(position) * 1000;
        int dura = getRealTime(duration) * 1000;
        mPlayer.seekTo(curr, dura);

        if (curr < dura) {
            mPlayContinuous = true;
        }

        if (dura > 0 && mDMCControl != null) {
            // The saved local position is sent to the renderer on the first report with a known
            // duration, divided by 1000 before secToTime, and then cleared so it is applied once.
            if (mCurrentPosition > 0) {
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                mCurrentPosition = 0;
            }

            if (curr >= dura) {
                if (mPlayContinuous) {
                    dlnaItemPlay();
                }
            }
        }
    }

    /**
     * Leaves DLNA mode, drops the control so the next choice builds a new one, and marks the row
     * with status 1.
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
     * replays the video on the selected renderer
     */
    private void dlnaItemPlay() {
        if (mIsOrderPlay) {
            return;
        }

        if (mDMCControl == null) {
            mDMCControl = new DMCControl(this, this, mLastestDisplay, mService, mUrl);
            mDMCControl.getProtocolInfos();
        } else {
            mDMCControl.stop();
            mDMCControl.rePlayControl();
        }
    }

    @Override
    public void onVolumeChange(float percent) {
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    /**
     * The renderer has accepted the URL: mark the row with status 2, switch the player to DLNA
     * mode, pause local output, hide the bottom controls and close the device list.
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
        mPlayer.showBottomControl(false);
        mLayoutList.setVisibility(View.GONE);
    }

    @Override
    public void dlnaPause() {
        if (mPlayer != null) {
            mPlayer.dlnaPause();
        }
    }

    @Override
    public void dlnaStop(boolean result) {
    }

    /**
     * After the renderer takes the URL, it is moved to the local playback position, converted from
     * milliseconds to seconds before secToTime.
     */
    @Override
    public void setPositionAfterSetUrl() {
        if (mDMCControl != null && mPlayer != null) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void adBehindPlayOver() {
        if (mPlayer != null)
            mPlayer.onADResume();
    }

    /**
     * Shows the device list and calls onPause directly, which pauses local playback and records
     * the playtime event.
     */
    @Override
    public void selectDevice() {
        boolean flag = mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }

    /**
     * The bounds check leaves rows alone while no valid device is chosen, but the adapter is
     * always refreshed.
     */
    private void setSelectStatus(int status) {
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns early when called before mapUI has built the footer. Starting a search hides the
     * refresh button and shows the spinning indicator; ending it shows the refresh button, hides
     * the footer if devices were found, or shows the no-device text otherwise.
     */
    @Override
    protected void searching(boolean start) {
        super.searching(start);

        if (mLayoutSearch == null) {
            return;
        }

        if (start) {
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
     * Asks before playing over mobile data. show() runs before the window content is replaced, so
     * the custom layout takes the place of the dialog's own. Confirm resumes playback and, if
     * nothing has played yet (position 0), starts continueUrl from the beginning; cancel keeps the
     * player paused. The dialog cannot be dismissed by back or outside taps, and any exception is
     * swallowed.
     */
    private void showContinueDialog(final String url) {
        try {
            continueUrl = url;
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                continueDialog.show();
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                tvTitle.setText(mContext.getString(R.string.playing_by_flow));
                TextView tvConfirm = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                tvConfirm.setText(mContext.getString(R.string.common_sure));
                TextView tvCancel = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                tvCancel.setText(mContext.getString(R.string.common_cancel));
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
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
                        if (mPlayer != null)
                            mPlayer.onPause();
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
     * While the share panel is showing, a landscape change requests portrait and returns early;
     * the following portrait change then runs the normal updates. The navigation icon is shown
     * only in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig != null) {
            mConfiguration = newConfig;
            mPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isShow) {
                if (!mPortrait) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
            }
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

    private String innerid;
    private String type;
    boolean isReady;


    /**
     * An empty URL shows a status message on the player, or a toast if there is no player. mUrl
     * keeps the raw URL for casting while the player gets the proxy URL. isReady becomes true only
     * if setUrl does not throw. On Wi‑Fi playback starts from 0 at once, on other networks it
     * pauses and asks, and with no network it shows an error status.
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
        mUrl = url;
        String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(url);
        VideoBean bean = new VideoBean();
        bean.setCaption_cn("");
        bean.setCaption_en("");
        //设置字幕路径
        mPlayer.setSRT(bean);
        mPlayer.setFullScreenOnly(false);
        //设置播放模式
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
            mPlayer.setUrl(proxyUrl);
            isReady = true;
        } catch (Exception e) {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }
        if (NetUtils.isNetworkAvailable(mContext)) { // 有网
            if (NetUtils.isInWifiNetWork(mContext)) {
                mPlayer.videoView.seekTo(0);
                mPlayer.play(proxyUrl);
                mHandler.sendEmptyMessageDelayed(10, 500);
            } else {
                // not on wifi: ask before playing over mobile data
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

    TranslateAnimation mShowActionToUp;
    TranslateAnimation mHiddenActionToDown;

    /**
     * Index of the next follow-on item for the completion runnable; it starts at 0.
     */
    int mPlayingPosition;

    AnimationSet asShow;
    AnimationSet asClose;

    /**
     * Acts only while the panel is shown; the close animation set is built once and reused, and
     * the panel ends INVISIBLE rather than GONE.
     */
    public void cancelCommentLayout() {
        if (this.isShow) {
            if (this.asClose == null) {
                this.asClose = new AnimationSet(false);
                this.asClose.addAnimation(mHiddenActionToDown);
                this.asClose.setDuration(500L);
                this.asClose.setStartOffset(0L);
            }
            this.rlShareContent.startAnimation(this.asClose);
            this.rlShareContent.setVisibility(View.INVISIBLE);
            this.isShow = false;
        }
    }

    /**
     * Acts only while the panel is hidden; it mirrors cancelCommentLayout with the slide-up
     * animation.
     */
    public void showCommentLayout() {
        if (!this.isShow) {
            if (this.asShow == null) {
                this.asShow = new AnimationSet(false);
                this.asShow.addAnimation(mShowActionToUp);
                this.asShow.setDuration(500L);
                this.asShow.setStartOffset(0L);
            }
            this.rlShareContent.startAnimation(this.asShow);
            this.rlShareContent.setVisibility(View.VISIBLE);
            this.isShow = true;
        }
    }

    /**
     * The link points to shareNewVideoUrl when a share_url extra exists and to xiaoeshareVideoUrl
     * otherwise, followed by videoShareId and the title. An empty summary becomes a single space.
     * With an http cover, sharing waits for Glide to load the bitmap and attaches a merged
     * thumbnail; otherwise it shares at once without one.
     */
    private void share(SHARE_MEDIA share_media) {
        String shareUrl2 = Urls.BaseHtmlUrl + Urls.xiaoeshareVideoUrl + videoShareId + "&title=宝贝成长进行时:" + title;
        String shareUrl1 = "";
        if (shareUrl != null) {
            shareUrl1 = Urls.BaseHtmlUrl + Urls.shareNewVideoUrl + videoShareId + "&title=宝贝成长进行时:" + title;

        } else {
            shareUrl1 = shareUrl2;
        }
        final UMWeb web = new UMWeb(shareUrl1);
        web.setTitle("宝贝成长进行时:" + title);//标题
        String sum = "";
        if (summary == null || summary.trim().equals("")) {
            sum = " ";
        } else {
            sum = summary.trim();
        }
        web.setDescription(sum);//描述
        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
            Glide.with(this).load(getShareUrl(cover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    UMImage image = new UMImage(StudyVideoForUrlActivity.this.mContext, CommonUtil.getShareMergeCoverThumb(StudyVideoForUrlActivity.this.mContext, resource));
                    web.setThumb(image);
                    new ShareAction(StudyVideoForUrlActivity.this.mContext).withMedia(web).setPlatform(share_media).setCallback(StudyVideoForUrlActivity.this.mShareListener).share();
                }
            });
        } else {
            new ShareAction(StudyVideoForUrlActivity.this.mContext).withMedia(web).setPlatform(share_media).setCallback(StudyVideoForUrlActivity.this.mShareListener).share();
        }
    }

    private CustomShareListener mShareListener;

    /**
     * Holds the activity through a WeakReference and shows a toast for each share outcome.
     * Favorites get their own message. Success and error toasts are skipped for the same twelve
     * listed platforms, while cancel always toasts and records an event.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<StudyVideoForUrlActivity> mActivity;

        private CustomShareListener(StudyVideoForUrlActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void onStart(SHARE_MEDIA platform) {
        }

        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(this.mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else if ((platform != SHARE_MEDIA.MORE) && (platform != SHARE_MEDIA.SMS) && (platform != SHARE_MEDIA.EMAIL) && (platform != SHARE_MEDIA.FLICKR) && (platform != SHARE_MEDIA.FOURSQUARE) && (platform != SHARE_MEDIA.TUMBLR) && (platform != SHARE_MEDIA.POCKET) && (platform != SHARE_MEDIA.PINTEREST) && (platform != SHARE_MEDIA.INSTAGRAM) && (platform != SHARE_MEDIA.GOOGLEPLUS) && (platform != SHARE_MEDIA.YNOTE) && (platform != SHARE_MEDIA.EVERNOTE)) {
                Toast.makeText(this.mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            if ((platform != SHARE_MEDIA.MORE) && (platform != SHARE_MEDIA.SMS) && (platform != SHARE_MEDIA.EMAIL) && (platform != SHARE_MEDIA.FLICKR) && (platform != SHARE_MEDIA.FOURSQUARE) && (platform != SHARE_MEDIA.TUMBLR) && (platform != SHARE_MEDIA.POCKET) && (platform != SHARE_MEDIA.PINTEREST) && (platform != SHARE_MEDIA.INSTAGRAM) && (platform != SHARE_MEDIA.GOOGLEPLUS) && (platform != SHARE_MEDIA.YNOTE) && (platform != SHARE_MEDIA.EVERNOTE)) {
                Toast.makeText(this.mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(this.mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(mContext, "6008");
        }
    }


}
