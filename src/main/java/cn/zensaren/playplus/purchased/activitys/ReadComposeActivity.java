/*
 * Runs a read-along screen. On creation it fetches a lesson by the "id" intent extra, plays its
 * video through the app's proxy URL, and builds one ViewPager page for each sentence in the
 * response. Each page can record up to ten seconds of MP3 into a file named by timestamp, and can
 * play that file back. The file path stored on the sentence bean is the state every other step
 * reads: the completeness check, playback, and the back-button confirmation. A single isRecording
 * flag, shared by all pages, lets only one recording run at a time.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Constant;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.adapter.ViewPagerAdatper;
import cn.zensaren.playplus.purchased.bean.ComposeDetailBean;
import cn.zensaren.playplus.purchased.bean.ReadComposeBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.play.AudioPlayerManager;
import cn.zensaren.playplus.utils.play.PlayerCallback;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.ToastUtil;
import com.czt.mp3recorder.Mp3Recorder;
import com.mylhyl.circledialog.CircleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReadComposeActivity extends BaseActivity {
    @BindView(R.id.videoplayer)
    VideoView videoplayer;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    /**
     * Lesson id read from the intent in mapUI and passed unchanged to the dubbing request.
     */
    private String id;
    /**
     * Sentences of the loaded lesson, in page order: page i of viewList shows element i. A bean's
     * path is set as soon as recording for it starts.
     */
    private List<ComposeDetailBean> detailList = new ArrayList<>();
    /**
     * One inflated page per detailList entry, rebuilt on each initData call.
     */
    public List<View> viewList;
    public ViewPagerAdatper adpater;
    /**
     * Index of the page in view, updated by the page-change listener. Its start value 0 matches
     * the pager's first page before any swipe.
     */
    private int selectPosition=0;
    /**
     * True when every sentence has a path, as last computed by check().
     */
    private boolean isDone=false;
    /**
     * Shared by all pages' record buttons. It is set before a recorder starts and cleared in that
     * recorder's onStop or onMaxDurationReached.
     */
    private boolean isRecording=false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_read_compose;
    }

    @Override
    public void mapUI(View view) {
        title_tv.setText("跟读");
        title_tv.getPaint().setFakeBoldText(true);
        // Read before obtainData because the request is keyed by this id.
        id = getIntent().getStringExtra("id");
        obtainData();
    }

    @Override
    public void configureUI() {

    }

    private void obtainData() {
        // A result code of 0 means success, and result is then a ReadComposeBean. Any other code
        // shows result's text as a toast, and onFailure shows a generic failure toast.
        ClassModelFactory.getInstance(mContext).dubbing(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {
                    // Cleared before refilling so the list holds only this response's sentences.
                    detailList.clear();
                    ReadComposeBean bean = (ReadComposeBean) result;
                    LogUtil.e("===compose===bean.video======="+bean.video);
                    // The video key is resolved to an OSS file address, wrapped by the
                    // application-wide proxy, and the proxied URL is what the VideoView plays.
                    String ossFile = OssUtil.getOssFile(bean.video, null, mContext);
                    String newUrl = PlusApplication.getProxy(mContext).getProxyUrl(ossFile);
                    LogUtil.e(ossFile+"==========newUrl================"+newUrl);
                    videoplayer.setVideoPath(newUrl);
                    videoplayer.start();

                    // A null or empty voice list leaves detailList empty, so initData builds an
                    // adapter with no pages.
                    if (bean.voice != null && bean.voice.size() > 0) {
                        detailList.addAll(bean.voice);
                    }
                    initData();
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("获取失败");
            }
        });


    }
    /**
     * Builds a page per sentence; each page's listeners capture that page's own bar, voice icon
     * and bean, so they act only on their sentence.
     */
    private void initData() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        viewList = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            View view = inflater.inflate(R.layout.adapter_read_compose_item, null);
            final ImageView voice_iv = (ImageView) view.findViewById(R.id.voice_iv);
            ImageView recordIv = (ImageView) view.findViewById(R.id.record_iv);
            final RoundCornerProgressBar bar = (RoundCornerProgressBar) view.findViewById(R.id.pb_bar);
            final ComposeDetailBean detailBean = detailList.get(i);
            TextView posTv = (TextView) view.findViewById(R.id.pos_tv);
            TextView eTitleTv = (TextView) view.findViewById(R.id.e_title);
            TextView zTitleTv = (TextView) view.findViewById(R.id.z_title);
            TextView pbTextTv = (TextView) view.findViewById(R.id.pb_text_tv);
            // lenght must be an integer string of seconds, or parseInt throws
            // NumberFormatException. This max lasts only until recording starts and switches it to
            // 10.
            bar.setMax(Integer.parseInt(detailBean.lenght));
            eTitleTv.setText(detailBean.read_e);
            zTitleTv.setText(detailBean.read_c);
            pbTextTv.setText(detailBean.lenght+"s");
            // Integer addition runs before string concatenation, so for i = 0 of 3 sentences this
            // reads "1/3".
            posTv.setText(i+1+"/"+ detailList.size());

            voice_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            recordIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the tap while any page is recording.
                    if (isRecording) {
                        return;
                    }
                    isRecording = true;
                    // The bar scale becomes 10 to match setMaxDuration(10), because onRecording
                    // reports progress in seconds.
                    bar.setMax(10);
                    Mp3Recorder recorder = new Mp3Recorder();
                    // The path is stored before recording begins, so playback, check() and the
                    // back dialog treat this sentence as recorded from that moment. Recording
                    // again points the bean at a new file.
                    String dirPath = getDirPath(Constant.DIR_RECORD);
                    detailBean.path = dirPath;
                    recorder.setOutputFile(dirPath)
                            .setMaxDuration(10)
                            .setCallback(new Mp3Recorder.Callback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onResume() {

                                }

                                @Override
                                public void onStop(int duration) {
                                    // Unlocks the record buttons for the next recording.
                                    isRecording = false;

                                }

                                @Override
                                public void onRecording(double duration, double volume) {
                                    // milliseconds to seconds
                                    bar.setProgress((float) duration / 1000);
                                }

                                @Override
                                public void onMaxDurationReached() {
                                    isRecording = false;
                                    voice_iv.setImageResource(R.drawable.compose_voice_green_icon);
                                    check();
                                }

                                @Override
                                public void onReset() {

                                }
                            });
                    recorder.start();
                }
            });

            // Plays this sentence's recorded file through the shared AudioPlayerManager. Nothing
            // happens until a recording has been started for it.
            voice_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(detailBean.path!=null){
                        final AudioPlayerManager playerManager = AudioPlayerManager.get();
                        LogUtil.e("==play===path======="+detailBean.path);
                        playerManager.setDataSource(detailBean.path)
                                .setCallback(new PlayerCallback() {
                                    @Override
                                    public void onPreparing(Object source, AudioPlayerManager manager) {

                                    }

                                    @Override
                                    public void onPlaying(Object source, AudioPlayerManager manager) {

                                    }

                                    @Override
                                    public void onPause(Object source, AudioPlayerManager manager) {

                                    }

                                    @Override
                                    public void onSeeking(Object source, AudioPlayerManager manager) {

                                    }

                                    @Override
                                    public void onProgress(int progress, Object source, AudioPlayerManager manager) {

                                    }

                                    @Override
                                    public void onStop(Object source, AudioPlayerManager manager) {

                                    }

                                    @Override
                                    public void onError(Object source, AudioPlayerManager manager) {

                                    }

                                    @Override
                                    public void onBufferingUpdate(int percent, AudioPlayerManager manager) {

                                    }

                                    @Override
                                    public void onGetMaxDuration(int maxDuration) {

                                    }

                                    @Override
                                    public void onFinished(Object source, AudioPlayerManager manager) {
                                        // Releases the player once the file has finished playing.
                                        manager.release();
                                    }
                                });
                        playerManager.start();
                    }
                }
            });


            viewList.add(view);
        }
        adpater = new ViewPagerAdatper(viewList);
        viewPager.setAdapter(adpater);
        // A negative margin makes neighbouring pages overlap by 60 px.
        viewPager.setPageMargin(-60);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so the back handler knows which sentence is in view.
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Counts beans that have a path and compares the count with the list size. For example, 2 of 3
     * recorded gives grey; 3 of 3 gives purple. An empty list gives 0 == 0, so it counts as done.
     */
    private void check(){
        List<String> list = new ArrayList<>();
        LogUtil.e("===check=========");
        for(ComposeDetailBean bean : detailList){
            if(bean.path!=null){
                list.add("true");
            }
        }
        if(list.size()==detailList.size()){
            isDone = true;
        }else {
            isDone = false;
        }
        if(isDone){
            bottom_rl.setBackgroundColor(Color.parseColor("#6A61E7"));
        }else {
            bottom_rl.setBackgroundColor(Color.parseColor("#ffcccccc"));
        }
    }

    /**
     * Creates the directory if it is missing and returns the absolute path of a new file named by
     * the current milliseconds plus ".mp3". Only the path is built; the file itself is not created
     * here.
     */
    public String getDirPath(String dirPath) {

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = System.currentTimeMillis() + ".mp3";
        File file = new File(dirPath, name);
        return file.getAbsolutePath();
    }



    @OnClick({R.id.back_ll})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_ll:
                // With no sentences loaded, 0 < 0 fails and the screen closes at once.
                if(selectPosition<detailList.size()){
                    // Only the page in view is checked: a recording on any other page does not
                    // trigger the confirmation.
                    if(detailList.get(selectPosition).path != null){
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setText("确定放弃这段配音")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                       // Closes only on the positive button; the negative button
                                       // leaves the dialog closed and the screen open.
                                       finish();
                                    }
                                })
                                .setNegative("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .show(getSupportFragmentManager());
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }
                break;
        }
    }
}
