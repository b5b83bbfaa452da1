/*
 * Plays a course video and, when opened in the interactive mode, pauses it at a set second to ask
 * a two-choice question with voice prompts. mapUI reads the login state and intent extras. With an
 * id, obtainData fetches a VideoStudyBean, starts the video, randomly places the right and wrong
 * answer images and records the stop second; without one, the given url is played directly.
 * onProgressChanged turns the playback position into seconds and opens the question panel at
 * stopTime. A correct answer reveals an image that resumes playback and reports completion through
 * doTask; question and answer audio share one MediaPlayer, which is reset before each new clip.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.VideoStudyBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

// 互动视频
public class StudyVideoActivity extends BaseActivity implements JZVideoPlayerStandard.ProgressLisenter {

    /**
     * Bound by ButterKnife and also looked up again at the start of mapUI.
     */
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard jzVideoPlayerStandard;

    private String token;
    private UserInfo userInfo;
    /**
     * Second of playback at which the question appears; stays -1 unless the bean's stop_time
     * parses, and no progress second can equal -1.
     */
    private int stopTime = -1;
    private String videoName = "";

    @BindView(R.id.bg_rl)
    RelativeLayout bg_rl;
    @BindView(R.id.q_rl)
    RelativeLayout q_rl;
    @BindView(R.id.one_iv)
    ImageView one_iv;
    @BindView(R.id.two_iv)
    ImageView two_iv;
    @BindView(R.id.question_tv)
    TextView question_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.question_iv)
    ImageView question_iv;
    @BindView(R.id.three_iv)
    ImageView three_iv;
    @BindView(R.id.question_ll)
    LinearLayout question_ll;

    /**
     * Maps the view ids of one_iv and two_iv to "yes" or "no"; filled in obtainData and read when
     * an option is tapped.
     */
    private Map<Integer, String> map = new HashMap<>();
    private MediaPlayer mediaPlayer;
    private VideoStudyBean videoStudyBean;
    /**
     * One-shot gate for the question: cleared when the panel opens, set again once playback moves
     * past stopTime.
     */
    private boolean isDo = true;
    /**
     * type "1" pauses for the question during playback, "2" reports completion as soon as data
     * loads; innerid is the course id that doTask sends.
     */
    private String type, innerid;
    /**
     * Playback position in whole seconds, kept by onProgressChanged and sent in the analytics
     * event on pause.
     */
    private int currentSeconds;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_study_video;
    }

    @Override
    public void mapUI(View view) {
        jzVideoPlayerStandard = findViewById(R.id.videoplayer);

        // Token and stored user are later sent as request parameters in obtainData.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        String url = getIntent().getStringExtra("url");
        String id = getIntent().getStringExtra("id");     //视频id
        type = getIntent().getStringExtra("type");   //1代表观看视频  2代表播放完看视频
        innerid = getIntent().getStringExtra("innerid"); //课程id
        // With a video id the url comes from the server bean; otherwise the "url" extra is used.
        if (id != null) {
            obtainData(id, type);  //根据id 获取数据
        } else {
            // A url without an http scheme is treated as an OSS object key and resolved to a full
            // address.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                url = OssUtil.getOssFile(url, null, mContext);
                LogUtil.e("===StudyVideoActivity===url=======" + url);
            }
            initVideo(url);
        }
        // The empty listener makes bg_rl clickable, so taps on it are consumed and do nothing.
        bg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void obtainData(String id, String type) {
        // The loading dialog is hidden in both the success and the failure callback.
        showLoading("提示", "加载数据中");
        Map<String, Object> params = new HashMap<>();
        params.put("appid", 2);
        params.put("token", token);
        params.put("userid", userInfo.getUserid());
        params.put("expid", id);
        params.put("type", type);
        ClassModelFactory.getInstance(mContext).getinteraction(params, new OnResultListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                hideLoading();
                if (data != null) {
                    VideoStudyBean bean = (VideoStudyBean) data;
                    String url = OssUtil.getOssFile(bean.video, null, mContext);
                    videoName = bean.name;
                    videoStudyBean = bean;
                    initVideo(url);

                    // a is 0 or 1; the right answer goes to list[a] and the wrong one to list[1 -
                    // a], so with a = 1 two_iv is right and one_iv is wrong.
                    int a = new Random().nextInt(2);
                    List<ImageView> list = new ArrayList<>();
                    list.add(one_iv);
                    list.add(two_iv);
                    String yes_url = OssUtil.getOssFile(bean.answer_yes, null, mContext);
                    String no_url = OssUtil.getOssFile(bean.answer_no, null, mContext);
                    ImageView yes_iv = list.get(a);
                    map.put(yes_iv.getId(), "yes");
                    ImageView no_iv = list.get(1 - a);
                    map.put(no_iv.getId(), "no");
                    // With no question voice the speaker icon is hidden; playQuestion also returns
                    // early in that case.
                    if (bean.question_voice.equals("")) {
                        question_iv.setVisibility(View.GONE);
                    }
                    question_tv.setText(bean.question);

                    GlideUtil.loadImageView(mContext, yes_url, yes_iv);
                    GlideUtil.loadImageView(mContext, no_url, no_iv);
                    // three_iv shows the bean's yes_img and is revealed only after a correct
                    // choice.
                    String right_url = OssUtil.getOssFile(bean.yes_img, null, mContext);
                    GlideUtil.loadImageView(mContext, right_url, three_iv);
                    // In mode "2" the task is completed right away, without waiting for the
                    // question.
                    if (type.equals("2")) {
                        doTask();    //直接做完成操作
                    }
                    // A stop_time that fails to parse is ignored and leaves stopTime at -1, so
                    // progress never opens the question.
                    try {
                        stopTime = Integer.parseInt(bean.stop_time);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure() {
                // On a failed request the screen closes after the toast.
                hideLoading();
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                finish();
            }
        });
    }

    private void initVideo(String url) {
        //播放视频  url是视频地址
        String newUrl = PlusApplication.getProxy(mContext).getProxyUrl(url); //缓存代理地址
        JZVideoPlayer.clearSavedProgress(this, newUrl);
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("URL_KEY_DEFAULT", newUrl);
        // Argument array for setUp: the data-source map under the default key, a boolean flag, and
        // a header map holding one entry.
        Object[] objects = {map, true, new HashMap<String, String>()};
        ((HashMap) objects[2]).put("key", "value");
        jzVideoPlayerStandard.setUp(objects, 0, 0, videoName);
        jzVideoPlayerStandard.startVideo();
        // Back, battery/time and fullscreen controls are hidden, so the activity's own back_iv is
        // the exit.
        jzVideoPlayerStandard.backButton.setVisibility(View.GONE);
        jzVideoPlayerStandard.batteryTimeLayout.setVisibility(View.GONE);
        jzVideoPlayerStandard.fullscreenButton.setVisibility(View.GONE);
        // Registers this activity so onProgressChanged receives position updates.
        jzVideoPlayerStandard.setProgressLisenter(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the analytics event "4002" with the current second each time the screen pauses.
        Map<String, String> map = new HashMap<>();
        map.put("playtime", "" + currentSeconds);//视频播放时间;
        MobclickAgent.onEvent(mContext, "4002", map);
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void configureUI() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @OnClick({R.id.one_iv, R.id.three_iv, R.id.question_iv, R.id.two_iv, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.one_iv:
            case R.id.two_iv:
                // A correct choice hides both options and reveals three_iv with the right sound. A
                // wrong choice shakes the tapped image and plays the error sound, leaving both
                // options so the user can try again.
                String key = map.get(view.getId());
                if (key.equals("yes")) {
                    three_iv.setVisibility(View.VISIBLE);
                    one_iv.setVisibility(View.GONE);
                    two_iv.setVisibility(View.GONE);
                    String url = OssUtil.getOssFile(videoStudyBean.right_voice, null, mContext);
                    playAnaswer(url);
                } else {
                    three_iv.setVisibility(View.GONE);

                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    // Keeps the shake animation's final transform after it ends.
                    shake.setFillAfter(true);
                    view.startAnimation(shake);
                    String url = OssUtil.getOssFile(videoStudyBean.error_voice, null, mContext);
                    playAnaswer(url);
                }
                break;
            case R.id.question_iv:
                playQuestion();
                break;
            case R.id.three_iv:
                // Closes the question panel, resumes the video and reports the task as done.
                q_rl.setVisibility(View.GONE);
                three_iv.setVisibility(View.GONE);
                JZVideoPlayerStandard.goOnPlayOnResume();
                doTask();
                LogUtil.e("=======onResume===============");
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onProgressChanged(long currentPosition) {
        // Example: 125300 ms gives seconds = 125, s = 5, m = 2, so currentSeconds = 125. Minutes
        // are taken modulo 60, so 3605 seconds becomes 5.
        long seconds = currentPosition / 1000;
        int s = (int) (seconds % 60);
        int m = (int) (seconds / 60 % 60);
        currentSeconds = s;
        if (m > 0)
            currentSeconds += 60 * m;
        // Fires only in mode "1", only while the gate is open, and only on the exact stop second;
        // the video pauses and the question voice plays.
        if (isDo && currentSeconds == stopTime && type.equals("1")) {
            q_rl.setVisibility(View.VISIBLE);
            jzVideoPlayerStandard.pause();
            isDo = false;
            playQuestion();
        }
        // Once playback passes stopTime the gate reopens, so seeking back to stopTime shows the
        // question again.
        if (currentSeconds > stopTime) {
            isDo = true;
        }
        LogUtil.e("=======seconds========" + s + "=======stopTime=======" + stopTime);
    }

    private void playQuestion() {
        if (videoStudyBean.question_voice == null || videoStudyBean.question_voice.isEmpty()) {
            return;
        }
        // The player is created once and reset on later calls, so it can take a new data source
        // while a clip is still playing.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        // The speaker icon shows the listening image while the clip plays and returns to the
        // normal image when it finishes.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                question_iv.setImageResource(R.drawable.compose_voice_icon);
            }
        });
        String url = OssUtil.getOssFile(videoStudyBean.question_voice, null, mContext);
        Uri uri = Uri.parse(url);
        try {
            mediaPlayer.setDataSource(mContext, uri);
            // prepare() is synchronous, so start() runs only after the source is ready; an
            // IOException only logs and the icon stays unchanged.
            mediaPlayer.prepare();
            mediaPlayer.start();
            question_iv.setImageResource(R.drawable.compose_listen_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the right or error sound on the same shared MediaPlayer as the question, so starting
     * one stops the other.
     */
    private void playAnaswer(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        Uri uri = Uri.parse(url);
        try {
            mediaPlayer.setDataSource(mContext, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports completion of the course innerid; both callbacks are empty, so the result has no
     * effect on the screen.
     */
    public void doTask() {
        ClassModelFactory.getInstance(mContext).completeinter(innerid, new OnResultListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {

            }

            @Override
            public void onFailure() {

            }
        });
    }
}
