/*
 * Plays one experiment video full-screen in landscape, can pause it at a set second to ask a
 * two-picture question with voice prompts, and can cast the video to a network renderer. mapUI
 * reads the intent extras and the stored login, builds the player and the device list, and calls
 * obtainData. obtainData fetches the video record and starts playVideo; for interactive records it
 * picks a random correct picture and prepares three sound players. During playback mHandler polls
 * the position every 100 ms with message 10 and calls ShowQuestionView once the stop second is
 * reached. A correct pick leads to ThreePicEvent, which resumes three seconds past that point and
 * reports completion through doTask, while the casting callbacks move the selected device row
 * through its connection states.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.VideoStudyBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;

import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * @Description 实验室Activity
 */

public class ExperimentVideoActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener, DMCControl.DMCControlListener, GiraffePlayer.ADListener {

    /**
     * Local playback position in milliseconds, captured when a device is picked; getPosition sends
     * it to the renderer once, converted to seconds, and then resets it to 0.
     */
    private long mCurrentPosition;

    /**
     * Read only by dlnaItemPlay; while it is false, the end of remote playback leads to a replay.
     */
    private boolean mIsOrderPlay = false;//是否自动连续播放

    /**
     * Index into mItem of the chosen device row: the list position minus one, because the header
     * view takes row 0; setSelectStatus ignores values out of range.
     */
    private int mSelectPosition;

    private LinearLayout mLayoutList;

    private ListView mListView;

    private View farfVideo;

    private RelativeLayout mLayoutTitle;

    private ImageView mImgRefresh;

    private LinearLayout mLayoutSearch;

    private TextView mTxtSearch;

    private ImageView mImgSearch;

    private GiraffePlayer mPlayer;

    /**
     * Unproxied video address; DMCControl is given this one for casting, while the local player
     * gets the proxy form built in playVideo.
     */
    private String mUrl;

    /**
     * Last configuration passed to onConfigurationChanged, replayed by stop() to restore the
     * layout after casting ends.
     */
    private Configuration mConfiguration;

    private boolean mPortrait = true;

    /**
     * Set whenever the renderer reports a position before the end; with a controller present,
     * reaching the end while this is true triggers dlnaItemPlay.
     */
    private boolean mPlayContinuous = true;

    @BindView(R.id.question_ll)
    LinearLayout question_ll;

    @BindView(R.id.question_iv)
    ImageView question_iv;

    @BindView(R.id.question_tv)
    TextView question_tv;

    @BindView(R.id.one_iv)
    ImageView one_iv;

    @BindView(R.id.two_iv)
    ImageView two_iv;

    @BindView(R.id.three_iv)
    ImageView three_iv;

    @BindView(R.id.q_rl)
    RelativeLayout q_rl;

    @BindView(R.id.bg_rl)
    RelativeLayout bg_rl;

    /**
     * Second of the video at which the question appears; it stays -1 when stop_time is missing or
     * not a number, and ThreePicEvent resumes 3 s after it.
     */
    private int stopTime = -1;

    /**
     * Intent "type": "2" skips the question and reports completion at once, and the polling
     * handler only acts on "1".
     */
    private String type;

    private UserInfo userInfo;

    private String token;

    /**
     * Intent "innerid", the key doTask reports as completed.
     */
    private String innerid;
    private VideoStudyBean videoStudyBean;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerYes;
    private MediaPlayer mediaPlayerNo;
    private String videoName = "";
    /**
     * Set to the current instance in mapUI so other classes can reach it statically.
     */
    public static ExperimentVideoActivity experimentVideoActivity;
    /**
     * True only after playVideo has handed the URL to the player without an exception.
     */
    boolean isReady;

    /**
     * Playback time in seconds as last computed by getSeconds; onPause reports it as "playtime".
     */
    private int currentSeconds;
    /**
     * Copied from the record; only "1" enables the question, and the handler stops polling on any
     * other value.
     */
    public String interaction;
    /**
     * While true (the default), obtainData treats the video as finishable right away and reports
     * completion without setting up a question.
     */
    public boolean canOver = true;
    /**
     * Maps each answer picture's view id to "yes" or "no"; obtainData fills it after a random draw
     * and onClick reads it.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Arms the question trigger: ShowQuestionView clears it and the handler sets it again only
     * once playback is back before stopTime, so one pass shows the question once.
     */
    public boolean isDo = true;
    /**
     * Mobile-data confirmation dialog, built on first use and reused afterwards.
     */
    AlertDialog continueDialog;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_experiment_video;
    }

    @Override
    public void mapUI(View v) {

        // The screen is held in landscape; the request is made only when the current one differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        experimentVideoActivity = this;
        // The token and stored user are needed to build the request in obtainData.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        getIntent().getStringExtra("url");
        String id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        innerid = getIntent().getStringExtra("innerid");
        // Without an "id" extra no record is fetched, so nothing plays.
        if (id != null) {
            obtainData(id, type);

        }
        farfVideo = v.findViewById(R.id.farfVideo);

        mPlayer = new GiraffePlayer(ExperimentVideoActivity.this, ExperimentVideoActivity.this, "album_detail", this, this);
        // Full-screen only, with the navigation icon, to match the forced landscape layout.
        mPlayer.forceFullScreenOnly = true;
        mPlayer.setFullScreenOnly(true);
        mPlayer.setShowNavIcon(true);

        mPlayer.setScaleType("fitXY");
        mPlayer.setTopLayoutBg();
        mPlayer.updateFullScreenButton();
        // The completion runnable is empty, so the end of local playback triggers nothing here.
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Of these statistics callbacks only onClickSRTEnglish does anything.
        mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {
            @Override
            public void onSmallScrollPre() {

            }

            @Override
            public void onSmallScrollNext() {

            }

            @Override
            public void onSmallScrollVolUp() {

            }

            @Override
            public void onSmallScrollVolDown() {

            }

            @Override
            public void onLargeScrollPre() {

            }

            @Override
            public void onLargeScrollNext() {

            }

            @Override
            public void onLargeScrollVolUp() {

            }

            @Override
            public void onLargeScrollVolDown() {

            }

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
            public void onClickPlayList() {

            }

            @Override
            public void onClickCloseTV() {

            }

            @Override
            public void onClickSRTEnglish() {

                // The English-subtitle control doubles as a manual way to open the question
                // overlay.
                ShowQuestionView();
            }

            @Override
            public void onClickSRTChinese() {

            }

            @Override
            public void onClickSRTNone() {

            }

            @Override
            public void onClickAudio(boolean isExit) {

            }

            @Override
            public void onClickExitAudio(boolean isExit) {

            }
        });

        //返回键
        ImageView backImg = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        // The header takes list position 0, which is why item clicks subtract one to index mItem.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) footerView.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) footerView.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) footerView.findViewById(R.id.img_search);
        // The footer's search icon spins with the shared mAnimation while a search runs.
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footerView);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows were added without a data object, so o is null for them
                // and the click only restarts the device search.
                DeviceDisplayItem o = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                if (o == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }
                // A placeholder "no device" row also restarts the search, but control goes on; the
                // null check on its mDisplay then decides whether anything connects.
                if (!TextUtils.isEmpty(o.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                mLastestDisplay = o.mDisplay;
                if (mLastestDisplay != null) {
                    // Picking the device already in control reuses its DMCControl and replays the
                    // current URL; any other device gets a new controller, which starts by
                    // fetching protocol info.
                    if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(ExperimentVideoActivity.this, ExperimentVideoActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }
                    // 断点播放前一个设备的进度
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    // Position minus one for the header row, e.g. list position 3 selects mItem
                    // index 2.
                    mSelectPosition = position - 1;
                    // Status 3 marks the row as connecting until a controller callback sets 0, 1
                    // or 2.
                    setSelectStatus(3);
                }
            }
        });
    }

    /**
     * Requests the record with appid 2, the token, the user id, the experiment id and the type. On
     * success it plays the video and then either reports completion right away or builds the
     * question; on failure it shows a toast and closes the activity. A null result only hides the
     * loading view.
     */
    private void obtainData(String id, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", 2);
        map.put("token", token);
        map.put("userid", userInfo.getUserid());
        map.put("expid", id);
        map.put("type", type);
        ClassModelFactory.getInstance(mContext).getinteraction(map, new OnResultListener() {
            @Override
            public void onSuccess(int responseCode, Object object) {
                hideLoading();
                if (object != null) {
                    VideoStudyBean bean = (VideoStudyBean) object;
                    String url = OssUtil.getOssFile(bean.video, null, mContext);
                    videoName = bean.name;
                    videoStudyBean = bean;
                    playVideo(url);

                    // Type "2" records skip the question; completion is reported at once.
                    if (type.equals("2")) {
                        doTask();
                    } else {
                        // With canOver still true, the video is marked finishable and completion
                        // is reported with no question.
                        if (canOver) {
                            TrilWebViewActivity.canFinishPlay = true;
                            doTask();
                        } else {
                            interaction = bean.Interaction;

                            // Only Interaction "1" builds a question; any other value marks the
                            // video finishable and reports completion.
                            if (interaction.equals("1")) {
                                // nextInt(2) yields 0 or 1 and chooses the correct picture: for i
                                // = 0, one_iv is "yes" and two_iv "no"; for i = 1 the roles swap.
                                int i = new Random().nextInt(2);
                                List<ImageView> ls = new ArrayList<>();
                                ls.add(one_iv);
                                ls.add(two_iv);
                                ImageView yes = ls.get(i);
                                ExperimentVideoActivity.this.map.put(yes.getId(), "yes");
                                ImageView no = ls.get(1 - i);
                                ExperimentVideoActivity.this.map.put(no.getId(), "no");
                                // A record without a question voice hides the replay button.
                                if (bean.question_voice.equals("")) {
                                    question_iv.setVisibility(View.GONE);
                                }
                                question_tv.setText(bean.question);

                                // Image paths that do not start with "http" (in any case) are
                                // resolved through OssUtil; full URLs are used as given. three_iv
                                // receives yes_img, the picture shown after a correct answer.
                                String yesImg = bean.answer_yes.trim();
                                if (!bean.answer_yes.trim().toLowerCase().startsWith("http")) {
                                    yesImg = OssUtil.getOssFile(bean.answer_yes.trim(), null, mContext);
                                }
                                String noImg = bean.answer_no.trim();
                                if (!bean.answer_no.trim().toLowerCase().startsWith("http")) {
                                    noImg = OssUtil.getOssFile(bean.answer_no.trim(), null, mContext);
                                }
                                String threeImg = bean.yes_img.trim();
                                if (!bean.yes_img.toLowerCase().trim().startsWith("http")) {
                                    threeImg = OssUtil.getOssFile(bean.yes_img.trim(), null, mContext);
                                }
                                GlideUtil.loadImageView(mContext, yesImg, yes);
                                GlideUtil.loadImageView(mContext, noImg, no);
                                GlideUtil.loadImageView(mContext, threeImg, three_iv);


                                try {
                                    // stop_time is in seconds; the player is given the handler and
                                    // the stop second. If parsing throws, stopTime stays -1 and
                                    // the player is not armed.
                                    stopTime = Integer.parseInt(bean.stop_time);
                                    Log.e("test001", stopTime + "");
                                    mPlayer.myHandler = mHandler;
                                    mPlayer.stopSeconds = stopTime;
                                } catch (Exception e) {
                                }
                                // The worker thread only posts back to the UI thread, so all three
                                // MediaPlayers are created and prepared on the main thread, and
                                // prepareAsync keeps the loading off it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                prepareQuestion();
                                                prepareYesMusic();
                                                prepareNoMusic();
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                TrilWebViewActivity.canFinishPlay = true;
                                doTask();
                            }
                        }

                    }

                }


            }

            @Override
            public void onFailure() {
                hideLoading();
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                ExperimentVideoActivity.this.finish();
            }
        });
    }

    /**
     * Sends the last polled second to analytics as event "4002", then pauses playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HashMap map = new HashMap();
        map.put("playtime", "" + currentSeconds);
        MobclickAgent.onEvent(mContext, "4002", map);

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

    /**
     * Tears down the player, the cast controller, the queued poll message and the three sound
     * players before the superclass runs; mHandler is set to null once message 10 is removed.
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
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayerYes != null) {
            mediaPlayerYes.release();
            mediaPlayerYes = null;
        }
        if (mediaPlayerNo != null) {
            mediaPlayerNo.release();
            mediaPlayerNo = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            // While the question overlay is showing nothing resumes, so the video stays paused on
            // the question.
            if (q_rl.getVisibility() != View.VISIBLE) {
                // The local video resumes only when not casting and the device list is hidden; the
                // timer resumes in either case.
                if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE) {
                    mPlayer.onResume();
                }
                mPlayer.resumeTimer();
            }

        }


    }

    @OnClick({R.id.img_back, R.id.img_refresh, R.id.one_iv, R.id.two_iv, R.id.three_iv, R.id.question_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Closing the device list resumes local playback and asks for landscape again.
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
            case R.id.one_iv:
            case R.id.two_iv:

                // Looks up the role that obtainData gave the tapped picture.
                if (map.get(v.getId()).equals("yes")) {
                    // Correct: both choices give way to the reward picture, the right-answer sound
                    // restarts from 0, and a tap on the background now continues the video as
                    // well.
                    one_iv.setVisibility(View.GONE);
                    two_iv.setVisibility(View.GONE);
                    three_iv.setVisibility(View.VISIBLE);
                    if (mediaPlayerYes != null)
                        mediaPlayerYes.seekTo(0);
                    playYesMusic();
                    bg_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ThreePicEvent();

                        }
                    });
                } else {
                    // Wrong: both choices stay, the tapped one shakes and keeps its end frame
                    // through setFillAfter, and the wrong-answer sound restarts from 0.
                    three_iv.setVisibility(View.GONE);
                    one_iv.setVisibility(View.VISIBLE);
                    two_iv.setVisibility(View.VISIBLE);
                    Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake); // 加载动画资源文件
                    shakeAnimation.setFillAfter(true);
                    v.startAnimation(shakeAnimation);
                    if (mediaPlayerNo != null)
                        mediaPlayerNo.seekTo(0);
                    playNoMusic();

                }
                break;
            case R.id.question_iv:
                // Replay: the icon shows the listening state until the question sound's completion
                // listener puts the voice icon back.
                question_iv.setImageResource(R.drawable.compose_listen_icon);
                mediaPlayer.seekTo(0);
                playQuestion();
                break;
            case R.id.three_iv:
                // Tapping the reward picture continues the video.
                ThreePicEvent();

                break;
        }
    }

    /**
     * Closes the question and continues the video: it marks the video finishable, hides the
     * overlay, re-enables the seek bar, seeks past the stop point, starts playback, schedules the
     * next poll and reports completion.
     */
    public void ThreePicEvent() {
        TrilWebViewActivity.canFinishPlay = true;
        q_rl.setVisibility(View.GONE);
        three_iv.setVisibility(View.GONE);
        one_iv.setVisibility(View.GONE);
        two_iv.setVisibility(View.GONE);

        mPlayer.mSeekBar.setClickable(true);
        mPlayer.mSeekBar.setEnabled(true);
        mPlayer.mSeekBar.setSelected(true);
        mPlayer.mSeekBar.setFocusable(true);
        Log.e("test001", "position2=" + mPlayer.getCurrentPosition());

        // The resume point in milliseconds is three seconds past the stop second: stopTime 30
        // gives 30 × 1000 + 3000 = 33000.
        long position2 = (stopTime * 1000) + 3000;

        mPlayer.videoView.seekTo((int) position2);

        long duration = mPlayer.videoView.getDuration();
        if (null != mPlayer.mSeekBar) {
            // Seek bar progress runs from 0 to 1000: for a 120000 ms video, 1000 × 33000 / 120000
            // = 275. A duration of 0 or less leaves the progress unchanged.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position2 / duration;
                mPlayer.mSeekBar.setProgress((int) pos);
                Log.e("test001", "position=" + mPlayer.currentPosition);
            }
            int percent = mPlayer.videoView.getBufferPercentage();
            // The buffer percentage is scaled to the same 0–1000 range, so 50 % becomes 500.
            mPlayer.mSeekBar.setSecondaryProgress(percent * 10);
        }
        mPlayer.isDragging = false;
        mPlayer.isStop = false;

        mPlayer.start();
        // Polling restarts after 10 s; by then the position is past stopTime and isDo is false, so
        // the question only returns if the user seeks back before stopTime.
        mHandler.sendEmptyMessageDelayed(10, 10000);
        doTask();
        LogUtil.e("=======onResume===============");
        // The background listener is removed so later taps on it do nothing.
        bg_rl.setOnClickListener(null);
    }

    /**
     * Pauses both answer sounds and starts the question voice; any exception, such as one from a
     * sound player not yet created, is printed and swallowed.
     */
    private void playQuestion() {
        try {
            if (mediaPlayerYes.isPlaying()) {
                mediaPlayerYes.pause();
            }
            if (mediaPlayerNo != null && mediaPlayerNo.isPlaying()) {
                mediaPlayerNo.pause();
            }
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void prepareQuestion() {
        // No question voice means no player is created.
        if (videoStudyBean.question_voice == "" || videoStudyBean.question_voice == null)
            return;

        // An existing player is reset to the idle state, since setDataSource is only allowed
        // there.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else
            mediaPlayer.reset();
        // When the question finishes, the button goes back to the voice icon.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (question_iv != null)
                    question_iv.setImageResource(R.drawable.compose_voice_icon);
            }
        });
        Uri uri;
        uri = Uri.parse(OssUtil.getOssFile(videoStudyBean.question_voice, null, mContext));
        try {
            mediaPlayer.setDataSource(mContext, uri);
            // Preparation runs in the background; the icon shows the listening state at once.
            mediaPlayer.prepareAsync();
            question_iv.setImageResource(R.drawable.compose_listen_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the question voice, restoring its icon, and the wrong-answer sound, then starts the
     * right-answer sound; exceptions are printed and swallowed.
     */
    private void playYesMusic() {

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                question_iv.setImageResource(R.drawable.compose_voice_icon);
            }

            if (mediaPlayerNo.isPlaying()) {
                mediaPlayerNo.pause();
            }
            mediaPlayerYes.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the right-answer sound from OSS the same way prepareQuestion loads the question,
     * skipping it when the record has no right_voice.
     */
    public void prepareYesMusic() {
        if (videoStudyBean.right_voice == "" || videoStudyBean.right_voice == null)
            return;
        if (mediaPlayerYes == null)
            mediaPlayerYes = new MediaPlayer();
        else
            mediaPlayerYes.reset();
        Uri uri;
        uri = Uri.parse(OssUtil.getOssFile(videoStudyBean.right_voice, null, mContext));
        try {
            mediaPlayerYes.setDataSource(mContext, uri);
            mediaPlayerYes.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the right-answer sound and the question voice, restoring its icon, then starts the
     * wrong-answer sound; exceptions are printed and swallowed.
     */
    private void playNoMusic() {

        try {
            if (mediaPlayerYes.isPlaying()) {
                mediaPlayerYes.pause();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                question_iv.setImageResource(R.drawable.compose_voice_icon);

            }
            mediaPlayerNo.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the wrong-answer sound from OSS, skipping it when the record has no error_voice.
     */
    private void prepareNoMusic() {
        if (videoStudyBean.error_voice == "" || videoStudyBean.error_voice == null)
            return;
        if (mediaPlayerNo == null)
            mediaPlayerNo = new MediaPlayer();
        else
            mediaPlayerNo.reset();
        Uri uri;
        uri = Uri.parse(OssUtil.getOssFile(videoStudyBean.error_voice, null, mContext));
        try {
            mediaPlayerNo.setDataSource(mContext, uri);
            mediaPlayerNo.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports innerid as completed; both callbacks are empty, so neither the result nor a failure
     * has any effect.
     */
    public void doTask() {
        ClassModelFactory.getInstance(mContext).completeinter(innerid, new OnResultListener() {
            @Override
            public void onSuccess(int responseCode, Object object) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * DeviceControlCallback
     */
    @Override
    public void start() {
        // The renderer is ready, so remote playback is started on the controller.
        if (mDMCControl != null) {
            mDMCControl.play();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
        // Casting ended: the row goes back to status 0 and the last configuration is applied
        // again.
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
    public void onProgressChange(long position) {
        // The new position, in seconds, is formatted by secToTime and sent to the renderer.
        if (mDMCControl != null) {
            mDMCControl.seekBarPosition(secToTime(position));
        }
    }

    /**
     * Receives the renderer's total and current time as strings and ignores them unless casting.
     * Both are turned into milliseconds and passed to the local player so its controls follow the
     * remote playback.
     */
    @Override
    public void getPosition(String totalTime, String currentTime) {
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        int pos = getRealTime(totalTime) * 1000;
        int cur = getRealTime(currentTime) * 1000;
        mPlayer.seekTo(cur, pos);
        // Any report before the end re-arms continuous playback.
        if (cur < pos) {
            mPlayContinuous = true;
        }
        if (pos > 0 && mDMCControl != null) {
            // The position saved on device selection is applied once, converted from milliseconds
            // to seconds (95000 → 95), then cleared.
            if (mCurrentPosition > 0) {
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                mCurrentPosition = 0;
            }
            // Once the renderer reaches the end with continuous playback armed, dlnaItemPlay
            // starts it again.
            if (cur >= pos && mPlayContinuous) {
                dlnaItemPlay();
            }
        }
    }

    @Override
    public void getVolume(int vol) {
    }

    /**
     * 设备播放失败
     */
    @Override
    public void connectionFailed() {
        // Falls back from casting: the player leaves DLNA mode, the controller is stopped and
        // dropped, and the row is marked 1, failed.
        if (mPlayer != null) {
            mPlayer.stopDLNA();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(1);
    }

    private void dlnaItemPlay() {
        // mIsOrderPlay is only ever set to false in this class, so the replay branch runs.
        if (mIsOrderPlay) {
            return;
        } else {
            // Without a controller a new one is built for the last chosen display; otherwise the
            // current one is stopped and replayed.
            if (mDMCControl == null) {
                mDMCControl = new DMCControl(ExperimentVideoActivity.this, ExperimentVideoActivity.this, mLastestDisplay, mService, mUrl);
                mDMCControl.getProtocolInfos();
            } else {
                mDMCControl.stop();
                mDMCControl.rePlayControl();
            }
        }
    }

    /**
     * 投屏播放
     *
     * @param url
     */
    @Override
    public void dlnaPlay(String url) {
        // The renderer accepted the URL: the row is marked 2, the local player switches to DLNA
        // mode and pauses, the remote state is shown, and the bottom controls and device list are
        // hidden.
        if (mPlayer == null) {
            mPlayer = new GiraffePlayer(ExperimentVideoActivity.this, ExperimentVideoActivity.this, "album_detail", this, this);
        }
        setSelectStatus(2);
        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(url);
        mPlayer.setTopLayoutBg();
        mPlayer.showBottomControl(false);
        mLayoutList.setVisibility(View.GONE);
    }

    @Override
    public void dlnaPause() {
        if (mPlayer != null) {
            mPlayer.dlnaPause();
        }
    }

    /**
     * setAVTransportURI后相应操作
     */
    @Override
    public void setPositionAfterSetUrl() {
        // After the renderer takes the URI it is moved to the local player's position, in seconds,
        // so playback continues where it was.
        if (mDMCControl != null) {
            if (mPlayer != null) {
                mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
            }
        }
    }

    @Override
    public void dlnaStop(boolean isConnect) {
    }

    /**
     * @param status 0：未连接 1：连接失败 2：连接成功 3：正在连接
     */
    private void setSelectStatus(int status) {
        // An index outside mItem is skipped, but the adapter is refreshed in every case.
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param searching 正在搜索设备界面效果
     */
    @Override
    protected void searching(boolean searching) {
        // The superclass may call this before mapUI has bound the footer, hence the null check.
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
            // When the search ends, the footer is hidden if devices were found; otherwise it stays
            // with the "no device" text and no spinner.
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    /**
     * Asks before playing over mobile data. Confirm resumes the player and, only if it has not
     * advanced yet, plays the URL from 0 and starts polling for interactive videos; cancel keeps
     * it paused. Any exception while building or showing the dialog is swallowed.
     */
    private void showContinueDialog(final String url) {
        try {


            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                // show() comes before getWindow().setContentView so the custom layout replaces the
                // content of the dialog once it exists.
                continueDialog.show();
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);

                TextView title = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                title.setText(mContext.getString(R.string.playing_by_flow));
                TextView confirm = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                confirm.setText(mContext.getString(R.string.common_sure));
                TextView cancel = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                cancel.setText(mContext.getString(R.string.common_cancel));

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            // A position other than 0 means playback already started, so it is
                            // only resumed.
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(url);
                                if (!type.equals("2") && !canOver) {
                                    mHandler.sendEmptyMessageDelayed(10, 100);
                                }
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
            // On later calls the existing dialog is shown again if hidden.
            if (continueDialog.isShowing() == false)
                continueDialog.show();
        } catch (Exception e) {
        }


    }

    @Override
    public void adClick(String url, boolean isTrue) {
        // 视频广告点击跳转
    }

    @Override
    public void complete() {

    }

    @Override
    public void configureUI() {

    }

    @Override
    public void adFrontPlayOver() {

    }

    @Override
    public void adIsShowing(boolean isShowing) {
    }

    @Override
    public void adBehindPlayOver() {

        // Local playback resumes after the trailing ad finishes.
        if (mPlayer != null) {
            mPlayer.onADResume();
        }

    }

    @Override
    public void onVolumeChange(float percent) {
    }

    @Override
    public void error() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
        if (cfg != null) {
            // Stored so stop() can replay it after casting.
            mConfiguration = cfg;
            if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mPortrait = true;
            } else {
                mPortrait = false;
            }
            if (mLayoutTitle != null) {
                if (mPortrait) {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitle.setVisibility(View.GONE);
                }
            }
            if (mPlayer != null) {
                mPlayer.onConfigurationChanged(cfg);
            }
            // The navigation icon is hidden in portrait and shown in landscape.
            if (mPortrait) {
                mPlayer.setShowNavIcon(false);
            } else {
                mPlayer.setShowNavIcon(true);
            }
        }
    }


    /**
     * Opens the question overlay once: it cancels the queued poll, pauses the video, disarms the
     * player's stop point and the isDo trigger, shows the two choices without the reward picture,
     * and plays the question voice. If the overlay is already visible, only the queued poll is
     * removed.
     */
    public void ShowQuestionView() {
        mHandler.removeMessages(10);
        if (q_rl.getVisibility() != View.VISIBLE) {
            mPlayer.pause();
            mPlayer.stopSeconds = -1;
            isDo = false;
            question_iv.setImageResource(R.drawable.compose_listen_icon);

            q_rl.setVisibility(View.VISIBLE);
            one_iv.setVisibility(View.VISIBLE);
            two_iv.setVisibility(View.VISIBLE);
            three_iv.setVisibility(View.GONE);

            playQuestion();
        }


    }

    @Override
    public void selectDevice() {
        boolean browseCloud = mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }

    /**
     * Converts the player position to whole seconds within one hour: 95 s gives seconds 35 and
     * minute 1, so currentSeconds = 60 + 35 = 95.
     */
    public int getSeconds() {

        long position = mPlayer.getCurrentPosition() / 1000;//得到秒
        int seconds = (int) (position % 60);
        int minute = (int) (position / 60 % 60);
        currentSeconds = seconds;
        if (minute > 0) {
            currentSeconds = minute * 60 + seconds;
        }
        Log.e("test002", "" + currentSeconds);
        Log.e("test003", "" + mPlayer.videoView.getCurrentPosition());
        return currentSeconds;
    }

    /**
     * Message 10 is the position poll. Each run either opens the question or, for type "1", queues
     * itself again after 100 ms.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                // Any Interaction other than "1" ends polling.
                if (!interaction.equals("1"))
                    return;
                currentSeconds = getSeconds();//得到当前秒
                Log.e("test001", currentSeconds + "");
                // The question opens when it is armed, the stop second is reached and type is "1";
                // no new poll is queued, so polling stays off until ThreePicEvent queues one.
                if ((isDo && currentSeconds >= stopTime && type.equals("1"))) {

                    ShowQuestionView();

                } else {
                    // Before the stop second the trigger and the player's stop point are re-armed,
                    // so seeking back shows the question again; for stopTime 30, a position of 29
                    // re-arms and 30 opens it.
                    if (currentSeconds < stopTime) {
                        isDo = true;
                        mPlayer.stopSeconds = stopTime;
                    }
                    if (type.equals("1")) {
                        mHandler.sendEmptyMessageDelayed(10, 100);
                    }
                }
            }
        }
    };

    /**
     * Starts local playback of a video URL. An empty URL only shows a status or toast. Otherwise
     * the original URL is stored for casting, the proxy URL is given to the player, and the
     * network type decides whether to play, ask first or report an error.
     */
    private void playVideo(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            if (null != mPlayer) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
            return;
        }
        isReady = false;
        mUrl = url;
        // The local player streams through the application's proxy, while mUrl keeps the direct
        // address.
        String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(mUrl);

        // Empty captions, so no subtitles are shown.
        VideoBean api_videoBean = new VideoBean();
        api_videoBean.setCaption_cn("");
        api_videoBean.setCaption_en("");
        mPlayer.setSRT(api_videoBean);
        mPlayer.setFullScreenOnly(true);
        mPlayer.setScaleType("fitXY");
        // Any playback error pauses the player and shows a retry message.
        mPlayer.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                if (null != mPlayer) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
        });
        try {
            mPlayer.setUrl(proxyUrl);
            isReady = true;
        } catch (Exception e) {
            if (null != mPlayer) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }
        // On Wi-Fi playback starts from 0 and interactive videos begin polling after 100 ms; on
        // other networks the player pauses and the confirmation dialog decides; with no network a
        // status message is shown.
        if (NetUtils.isNetworkAvailable(mContext)) {
            if (NetUtils.isInWifiNetWork(mContext)) {
                mPlayer.videoView.seekTo(0);
                mPlayer.play(proxyUrl);
                if (!type.equals("2") && !canOver)
                    mHandler.sendEmptyMessageDelayed(10, 100);

            } else {
                mPlayer.onPause();
                showContinueDialog(proxyUrl);
            }
        } else {
            if (null != mPlayer) {

                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }
    }
}
