package cn.zensaren.playplus.purchased.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssService;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OssCallback;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.DateUtil;
import cn.zensaren.playplus.utils.FileUtils;
import cn.zensaren.playplus.utils.HtmlService;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.widget.MyWebView;
import cn.zensaren.playplus.widget.WaveView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class DailydubbingActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.llPauseRecord)
    LinearLayout llPauseRecord;
    @BindView(R.id.llStartRecord)
    LinearLayout llStartRecord;
    @BindView(R.id.tvStartRecord)
    TextView tvStartRecord;
    @BindView(R.id.tvMyRecord)
    TextView tvMyRecord;
    @BindView(R.id.tvPublishRecord)
    TextView tvPublishRecord;
    @BindView(R.id.ivMyRecord)
    ImageView ivMyRecord;
    @BindView(R.id.ivPublishRecord)
    ImageView ivPublishRecord;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.no_network)
    View no_network;
    @BindView(R.id.llPublishRecord)
    LinearLayout llPublishRecord;
    @BindView(R.id.llMyRecord)
    LinearLayout llMyRecord;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_score)
    RelativeLayout loading_score;

    /**
     * Looked up by hand in mapUI rather than bound; every javascript: call into the page goes
     * through this view.
     */
    MyWebView webView;
    private String hrefUrl = "";
    private String title = "";
    private String id = "";
    public static final int REQUEST_CODE_LOOK = 8722;
    public static final int REQUEST_CODE_GALLERY = 8721;
    public static final int REQUEST_VIDEO_CODE = 8720;
    public ArrayList<String> recordFiles = new ArrayList<>();
    /**
     * Every branch of shouldOverrideUrlLoading returns true, so the WebView never navigates on its
     * own: app-scheme URLs are handled natively and other URLs are reloaded explicitly into the
     * same view.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // While offline the no_network overlay is shown and the navigation is dropped.
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            } else {
                no_network.setVisibility(View.GONE);
            }
            Uri uri = Uri.parse(url);
            // getHost can return null, and the empty-string default keeps the toLowerCase
            // comparisons below from throwing.
            String host = uri.getHost() == null ? "" : uri.getHost();

            if (url.startsWith("playplus://daily-published")) {
                // Appends the id, workId, user id and token to the success page URL, e.g. id=5,
                // workId=9 gives "...5&workId=9&userid=<id>&token=<token>". The base URL must end
                // ready for the id value, because the next parameter starts with "&".
                String href = Urls.BaseHtmlUrl + Urls.dailydubbingSuccessUrl + uri.getQueryParameter("id");
                href += "&workId=" + uri.getQueryParameter("workId");
                href += "&userid=" + userInfo.getUserid() + "&token=" + token;
                Intent intent = new Intent(mContext, DailyRecordSuccessActivity.class);
                intent.putExtra("hrefUrl", href);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("share_title"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                startActivity(intent);
                // Finishing here means back from the success screen does not return to this
                // recording page.
                finish();
                return true;
            } else if (url.startsWith("playplus://daily-scored") || host.toLowerCase().equals("wordcard-scored")) {
                // The page has reported a score, so the loading_score overlay shown in
                // onStopRecording is hidden. With success "0", publish and playback stay disabled,
                // as startClick left them.
                loading_score.setVisibility(View.GONE);
                final String success = uri.getQueryParameter("success");
                if (success.equals("0")) {
                    return true;
                }


                // success is captured as final, and each listener checks it again for "1", so for
                // any other value a tap only logs the analytics event.
                right_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "2017");
                        if (webView != null && success.equals("1")) {
                            // Publishing is done by the page script; the native side only triggers
                            // window.publish().
                            webView.loadUrl("javascript:window.publish();");
                        }
                    }
                });
                llPublishRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "2017");
                        if (webView != null && success.equals("1")) {
                            webView.loadUrl("javascript:window.publish();");
                        }
                    }
                });
                // The dark text and upload icon show that publishing is available. startClick
                // resets both to the dimmed look.
                right_tv.setTextColor(Color.parseColor("#222222"));
                ivPublishRecord.setImageResource(R.drawable.icon_publishrecord_upload);

                // Playback of the new take is enabled only once a score has arrived.
                llMyRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        starPlayRecord();
                    }
                });
                ivMyRecord.setImageResource(R.drawable.icon_myrecord_play);

            } else if (host.toLowerCase().equals("wordcard-item")) {
                // word card items are not loaded in this page
            } else {
                if (url != null) {
                    // Ordinary links load in this same WebView instead of an external browser.
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
            // Any certificate error cancels the load rather than proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // A finished page clears both the base loading indicator and loading_layout.
            hideLoading();
            loading_layout.setVisibility(View.GONE);
        }
    };

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webView.getSettings().setJavaScriptEnabled(true);
            super.onProgressChanged(view, newProgress);
        }

        public void addImageClickListener(WebView view) {
        }
    };
    /**
     * Reentrancy guards, set when stopDailyRecort or startClick begins and cleared at its end, so
     * taps that arrive while a handler runs are ignored.
     */
    boolean canStopping = false, canStarting = false;
    /**
     * isPlaying true means the next llMyRecord tap starts or resumes playback, and false means it
     * pauses. isPasuse marks a paused player that can resume without being prepared again.
     */
    boolean isPlaying = true, isPasuse = false;
    /**
     * Path of the current take: set in record, deleted by readyRecord before the next take, and
     * read for playback.
     */
    String saveRecordPath;
    public String armPath = "playplus";
    private IdealRecorder idealRecorder;
    private IdealRecorder.RecordConfig recordConfig;
    private Intent intent;
    private String type;
    private UserInfo userInfo;
    private String token;
    MediaPlayer mediaPlayer;
    /**
     * 20-second cap, passed to the recorder and also checked by the one-second timer.
     */
    public long maxRecordTime = 20 * 1000;
    /**
     * Grows by 1000 on each timer tick; seconds is derived from it and reset only when recording
     * stops.
     */
    private long currentMilliseconds = 0;
    private int seconds = 0;

    @Override
    public int getLayoutResource() {
        // Also sets pan mode for the soft keyboard as a side effect of supplying the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_dailydubbing;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void mapUI(View v) {
        idealRecorder = IdealRecorder.getInstance();
        // Microphone input at 22050 Hz (44100 / 2), mono, 16-bit PCM.
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC,
                44100 / 2, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        webView = (MyWebView) v.findViewById(R.id.webView);
        // Token and user come from SPUtil storage and are later placed into the success page URL.
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        initWebViewSettings();
        hrefUrl = getIntent().getStringExtra("hrefUrl");

        oss = OssUtil.initOss(mContext);
        ossService = OssUtil.initOSSService(mContext, PlusApplication.IMG_endPoint, PlusApplication.IMG_BucketName);
        ossService.setOssCallback(new OssCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                // Turns the uploaded object key into a URL via OssUtil.getOssFile, then calls the
                // page on the UI thread. For a 7-second take this loads
                // "javascript:window.getScore('<url>',7);". seconds holds the value fixed in
                // onStopRecording.
                final String successUrl = OssUtil.getOssFile(((PutObjectRequest) request).getObjectKey(), oss, mContext);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    String loadUrl = "javascript:window.getScore('" + successUrl + "'," + seconds + ");";
                                    webView.loadUrl(loadUrl);
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                Toast.makeText(mContext, "2", Toast.LENGTH_SHORT).show();
                // On a failed upload a short toast is shown and the base loading indicator is
                // hidden.
                hideLoading();
            }
        });
        title_tv.setText("配音");
        setTheme(R.style.ActionSheetStyleiOS7);

        // Called last, after the clients and settings are in place on webView.
        LoadWebView();
    }

    public void LoadWebView() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            no_network.setVisibility(View.GONE);
        }
        final boolean start = hrefUrl.startsWith("http") || hrefUrl.startsWith("https");
        if (!start) {
            hrefUrl = "http://" + hrefUrl;
        }
        // The background fetch only logs the HTML, and its exceptions are just printed. The
        // WebView then loads the URL itself on the UI thread either way.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    content = HtmlService.getHtml(hrefUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.e("======content======" + content);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("=====url========" + hrefUrl);
                        // Appends "&version=<versionName>", which assumes hrefUrl already has a
                        // query string, e.g. "...page?id=3" becomes "...page?id=3&version=<name>".
                        webView.loadUrl(hrefUrl + "&version=" + AppUtils.getVersionName(mContext));
                    }
                });
            }
        }).start();
    }

    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);      // 设置允许JS弹窗
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // always allow mixed content
            webSettings.setMixedContentMode(0);
        }

        if (android.os.Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        String userAgent = webView.getSettings().getUserAgentString();
        // The page receives the default user agent with " playplus" appended.
        webView.getSettings().setUserAgent(userAgent + " playplus");
    }

    @OnClick({R.id.back_iv, R.id.llStartRecord, R.id.llPauseRecord})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.llStartRecord:
                MobclickAgent.onEvent(mContext, "2016");
                startClick();
                break;
            case R.id.llPauseRecord:
                // Drops a second stop tap while stopDailyRecort is still running.
                if (canStopping) {
                    return;
                }
                canStopping = true;
                stopDailyRecort();

        }
    }

    /**
     * Reached from the pause button or from the timer at maxRecordTime. Stopping the recorder
     * leads to onStopRecording and, once the file is saved, to the upload in onFileSaveSuccess.
     */
    public void stopDailyRecort() {
        stopRecord();
        llPauseRecord.setVisibility(View.GONE);
        llStartRecord.setVisibility(View.VISIBLE);
        tvStartRecord.setText("重新录音");

        canStopping = false;
    }

    public void startClick() {
        if (canStarting) {
            return;
        }
        canStarting = true;
        loading_score.setVisibility(View.GONE);
        readyRecord();
        llPauseRecord.setVisibility(View.VISIBLE);
        llStartRecord.setVisibility(View.GONE);
        // Clears the publish and play listeners and dims the controls, so a score from an earlier
        // take cannot be published or played while a new one is recorded.
        right_tv.setOnClickListener(null);
        llPublishRecord.setOnClickListener(null);
        llMyRecord.setOnClickListener(null);
        right_tv.setTextColor(Color.parseColor("#dddddd"));
        ivMyRecord.setImageResource(R.drawable.icon_myrecord);
        ivPublishRecord.setImageResource(R.drawable.icon_publishrecord);

        // Releases any earlier player and resets the flags, so the next play tap prepares the new
        // file from scratch.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

            isPlaying = true;
            isPasuse = false;
        }
        canStarting = false;
    }


    /**
     * Three cases: resume a paused player, prepare and start a fresh one, or pause the one that is
     * playing.
     */
    public void starPlayRecord() {
        if (isPlaying) {
            if (isPasuse) {
                mediaPlayer.start();
                isPlaying = false;
                isPasuse = false;
                ivMyRecord.setImageResource(R.drawable.icon_myrecord_pause);
            } else {
                try {
                    // The player is created lazily, prepared asynchronously, and started only in
                    // onPrepared. The icon switches to pause right away.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.setDataSource(saveRecordPath);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the player is released and the flags reset, so the
                            // next tap builds a new player.
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;

                            isPlaying = true;
                            isPasuse = false;
                            ivMyRecord.setImageResource(R.drawable.icon_myrecord_play);
                        }
                    });
                    mediaPlayer.prepareAsync();
                    isPlaying = false;
                    ivMyRecord.setImageResource(R.drawable.icon_myrecord_pause);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The pause branch acts only if a player exists; otherwise the tap does nothing.
            if (mediaPlayer != null) {
                isPlaying = true;
                mediaPlayer.pause();
                isPasuse = true;
                ivMyRecord.setImageResource(R.drawable.icon_myrecord_play);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses audible playback; the flags and icon are left unchanged here.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Uses the app-specific external directory when storage is mounted, otherwise
     * <filesDir>/<path>, and creates it if needed. For "playplus" this gives a playplus folder
     * under either root.
     */
    public String getFilePath(String path) {
        String directoryPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directoryPath = getExternalFilesDir(path).getAbsolutePath();
        } else {
            directoryPath = getFilesDir() + File.separator + path;
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return directoryPath;
    }

    private void readyRecord() {
        // Removes the previous take before a new recording overwrites saveRecordPath.
        FileUtils.deleteFile(saveRecordPath);
        record();
    }

    private void stopRecord() {
        idealRecorder.stop();
    }

    private void record() {
        File currentFile;
        File file = new File(getFilePath(armPath));
        // A plain file sitting at the directory path is deleted so mkdirs can create the folder.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        currentFile = file;
        // Each take gets a new name from the current epoch milliseconds, e.g.
        // "<dir>/<millis>.aac".
        saveRecordPath = currentFile.getPath() + "/" + System.currentTimeMillis() + ".aac";
        idealRecorder.setRecordFilePath(saveRecordPath);
        // Volume callbacks every 200 ms and a hard stop at maxRecordTime inside the recorder.
        idealRecorder.setRecordConfig(recordConfig)
                .setMaxRecordTime(maxRecordTime)
                .setVolumeInterval(200);

        idealRecorder.setStatusListener(statusListener);
        idealRecorder.start();
    }


    //OSS实体
    private OSS oss;
    private OssService ossService;

    private StatusListener statusListener = new StatusListener() {
        @Override
        public void onStartRecording() {
            // The timer starts only when the recorder reports it has begun, not when the start
            // button is tapped.
            countDownTimer();
            waveView.setVisibility(View.VISIBLE);
            tv_record_time.setVisibility(View.VISIBLE);
        }

        @Override
        public void onVoiceVolume(int volume) {
        }

        @Override
        public void onRecordData(short[] data, int length) {
            // Sends every 60th sample to the wave view. A buffer of length 1200 gives 20 points,
            // at i = 0, 60, …, 1140.
            for (int i = 0; i < length; i += 60) {
                if(waveView != null)
                    waveView.addData(data[i]);
            }
        }

        @Override
        public void onFileSaveSuccess(final String fileUri) {
            File file = new File(saveRecordPath);
            if (file != null) {
                ossService.asyncPutImage("daily_sentence_audios/" + file.getName(), saveRecordPath);
            }
        }

        @Override
        public void onFileSaveFailed(String error) {
        }

        @Override
        public void onStopRecording() {
            tv_record_time.setVisibility(View.GONE);
            waveView.setVisibility(View.GONE);
            // Fixes the duration sent to getScore, e.g. 7000 ms gives 7. It then clears the
            // counter and stops the timer.
            seconds = (int) (currentMilliseconds / 1000);
            currentMilliseconds = 0;
            if (!subscribe.isUnsubscribed()) {
                subscribe.unsubscribe();
            }
            // Stays visible until the page reports a score through the scored URL.
            loading_score.setVisibility(View.VISIBLE);
        }


        @Override
        public void onRecordError(int code, String errorMsg) {
        }
    };

    private Subscription subscribe;

    private void countDownTimer() {
        // interval(0, 1000) fires at once, so the label shows 1'' right away. The 20000 ms cap is
        // reached on the 20th tick, about 19 seconds after start.
        subscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        currentMilliseconds += 1000;
                        DateUtil.getFormatHMS(currentMilliseconds);
                        seconds = (int) (currentMilliseconds / 1000);
                        // Shows whole seconds with two apostrophes, e.g. 5 becomes "5''".
                        tv_record_time.setText(seconds + "''");
                        if (currentMilliseconds >= maxRecordTime) {
                            stopDailyRecort();
                        }
                    }
                });
    }

    @Override
    public void configureUI() {
    }
}
