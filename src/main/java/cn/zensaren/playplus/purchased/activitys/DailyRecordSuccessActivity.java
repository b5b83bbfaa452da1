/*
 * Shows a web page for a finished daily recording and lets the user share it to WeChat chat or
 * WeChat moments. mapUI reads the title, page link, summary, cover and share URL from the
 * launching Intent, sets up the WebView and loads the page. The WebViewClient keeps http(s)
 * navigation inside the view and shows the no-network view when offline. A share click builds a
 * UMWeb card, adds the cover as a bitmap thumbnail when it is an http(s) URL, starts the
 * ShareAction with a weakly held listener, then calls the page's window.shared() script and hides
 * the share panels. A flag for each share target blocks repeat shares until onPause clears it.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.widget.MyWebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.mvp.BaseActivity;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

public class DailyRecordSuccessActivity extends BaseActivity {

    @BindView(R.id.title_tv) TextView title_tv;                         //标题
    @BindView(R.id.back_iv) ImageView back_iv;                          //返回
    @BindView(R.id.back_ll) LinearLayout back_ll;                   // 返回布局
    @BindView(R.id.loading_layout) RelativeLayout loading_layout;
    @BindView(R.id.no_network) View no_network;
    @BindView(R.id.llShare_wx) LinearLayout llShare_wx;
    /**
     * Despite its name, this field is bound to the llShare_cirl view, the WeChat moments share
     * button.
     */
    @BindView(R.id.llShare_cirl) LinearLayout wechat_line_tv;
    @BindView(R.id.bottom_rl)RelativeLayout bottom_rl;
    @BindView(R.id.rlCover) RelativeLayout rlCover;
    @BindView(R.id.rlShare) RelativeLayout rlShare;

    public String title;
    public String summary;
    public String cover;
    public String shareUrl;
    private Intent intent;
    private CustomShareListener mShareListener;
    /**
     * Set on the first WeChat chat share click and cleared in onPause, so repeated taps while the
     * screen stays in front start only one share.
     */
    public boolean isWebchatShared;
    /**
     * Same guard as isWebchatShared, for the WeChat moments button.
     */
    public boolean isWebchatlineShared;
    public String imgUrl;

    MyWebView webView;
    /**
     * mapUI replaces this with the "hrefUrl" extra before LoadWebView reads it.
     */
    private String hrefUrl = "";

    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                no_network.setVisibility(View.VISIBLE);
                return true;
            }
            no_network.setVisibility(View.GONE);
            if (!url.startsWith("playplus://daily-published") && !url.startsWith("playplus://daily-scored")) {
                String lowerUrl = url.toLowerCase();
                if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page that has a certificate error instead of going
            // ahead.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // JavaScript is switched on again at each page start, in addition to
            // initWebViewSettings.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Calls the base class's hideLoading and also hides the loading_layout overlay from
            // this layout once the page finishes.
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
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_dailyrecordsuccess;
    }

    @Override
    public void mapUI(View view) {

        // The WebView is looked up by hand rather than bound by annotation, so it must be set
        // before initWebViewSettings attaches client and chromeClient to it.
        webView = (MyWebView) view.findViewById(R.id.webView);
        initWebViewSettings();

        mShareListener = new CustomShareListener(this);

        title_tv.setText("配音");
        title = getIntent().getStringExtra("title");
        hrefUrl = getIntent().getStringExtra("hrefUrl");
        summary = getIntent().getStringExtra("summary");
        cover = getIntent().getStringExtra("cover");
        // A cover that does not start with http is resolved to a full URL by getShareUrl. An
        // http(s) cover is then preloaded into Glide's source cache so share can reuse the image.
        cover = getShareUrl(cover);
        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))){
            Glide.with(this).load(cover).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
        shareUrl = getIntent().getStringExtra("Url");
        // Runs last because it reads hrefUrl, which is set above.
        LoadWebView();
    }

    @Override
    public void configureUI() {

    }

    @OnClick({R.id.back_ll,R.id.llShare_wx,R.id.llShare_cirl,R.id.bottom_rl})
    public void onClick(View view){
        // back_ll and bottom_rl both report an analytics event and close the screen. Each share
        // button reports a click event every time but starts a share only while its flag is still
        // false.
        switch (view.getId()){
            case R.id.back_ll:
            case R.id.bottom_rl:
                MobclickAgent.onEvent(mContext, "2018");
                finish();
                break;

            case R.id.llShare_wx:
                MobclickAgent.onEvent(mContext, "2017");
                Log.e("test001",isWebchatlineShared+"");
                if (!isWebchatShared){
                    isWebchatShared = true;
                    Log.e("test001","aaa");
                    MobclickAgent.onEvent(mContext, "4014");
                    share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                }
                break;
            case R.id.llShare_cirl:
                Log.e("test001",isWebchatlineShared+"");
                MobclickAgent.onEvent(mContext, "2017");
                if (!isWebchatlineShared){
                    Log.e("test001","aaa");
                    isWebchatlineShared = true;
                    share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                    MobclickAgent.onEvent(mContext,"4015");

                }

                break;
        }
    }

    public void LoadWebView() {


        // When offline, only no_network is shown and nothing loads; no retry is scheduled here.
        boolean isNetwork = NetworkUtil.isNetworkAvailable(mContext);
        if (!isNetwork) {
            no_network.setVisibility(View.VISIBLE);
            return;

        } else {
            no_network.setVisibility(View.GONE);
        }
        /**如果没有http 拼接
         */
        boolean isHttp = (hrefUrl.startsWith("http") || hrefUrl.startsWith("https"));

        if (!isHttp) {
            hrefUrl = "http://" + hrefUrl;
        }

        // The worker thread only posts back to the UI thread, so the load still runs on the main
        // thread, after the current UI work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("=====url========" + hrefUrl);
                        webView.loadUrl(hrefUrl + "&version=" + AppUtils.getVersionName(mContext));
                    }
                });

            }
        }).start();
    }

    @SuppressWarnings("deprecation")
    private void initWebViewSettings() {
        WebSettings settings = webView.getSettings();
        // Registers the client and chrome client above, so their navigation, SSL and loading-view
        // rules apply to this view.
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        settings.setJavaScriptEnabled(true);
        //加载JS
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);//不支持文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        settings.setSupportMultipleWindows(true);//支持JS新窗口
        settings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式

        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDisplayZoomControls(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);// 设置最大缓存
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: 始终允许混合内容
            settings.setMixedContentMode(0);
        }
        // These setters exist only from API 16, so file-URL access is turned off only there.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        String ua = webView.getSettings().getUserAgentString();
        // Appends " playplus" to the default user agent, which a page can read to see it is shown
        // inside the app.
        webView.getSettings().setUserAgent(ua +" playplus");


    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Both flags reset whenever the screen leaves the foreground, for example while another
        // app opens to share. This lets the user share again after coming back.
        isWebchatShared = false;
        isWebchatlineShared = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Static and holding only a WeakReference, so a pending share callback does not keep a closed
     * activity alive. Each toast uses mActivity.get() as its context.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<DailyRecordSuccessActivity> mActivity;

        private CustomShareListener(DailyRecordSuccessActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // WeChat favourites get a "saved" toast. Every other platform gets a success toast
            // unless it is one of those listed.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦",
                            Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error is always logged. The failure toast uses the same list of excluded
            // platforms as onResult.
            LogUtil.e("=====share=====" + t.toString());
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel toast is shown for every platform, with no exclusions.
            Toast.makeText(mActivity.get(), platform + " 分享取消了",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reports a separate analytics event for WeChat chat and for any other platform, then builds
     * the web card.
     */
    private void share(final SHARE_MEDIA share_media) {

        if (share_media == SHARE_MEDIA.WEIXIN) {
            MobclickAgent.onEvent(mContext, "6002");
        } else {
            MobclickAgent.onEvent(mContext, "6003");

        }

        final UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        // A null or blank summary becomes a single space. Otherwise the summary is trimmed, so "
        // hi " is sent as "hi".
        web.setDescription(summary != null && !summary.trim().equals("") ? summary.trim() : " ");
        if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))){

            // For an http(s) cover, the share starts only once Glide delivers the bitmap, which
            // CommonUtil.getShareMergeCoverThumb turns into the thumbnail. If that load never
            // completes, no share starts. Other covers are shared with no thumbnail.
            Glide.with(this).load(getShareUrl(cover)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    UMImage umImage = new UMImage(mContext, CommonUtil.getShareMergeCoverThumb(mContext,resource));
                    web.setThumb(umImage);
                    new ShareAction(mContext).withMedia(web).setPlatform(share_media)
                            .setCallback(mShareListener).share();
                }

            });

        } else {
            new ShareAction(mContext).withMedia(web).setPlatform(share_media)
                    .setCallback(mShareListener).share();
        }

        // The page script and the hiding of rlShare, rlCover and bottom_rl run at once, before the
        // cover loads and before any share result arrives.
        if (null != webView){
            /**
             * 执行JS方法
             */
            webView.loadUrl("javascript:window.shared();");
            rlShare.setVisibility(View.GONE);
            rlCover.setVisibility(View.GONE);
            bottom_rl.setVisibility(View.GONE);
        }


    }

    /**
     * Null, and any value that starts with "http" in any letter case, pass through unchanged.
     * Other values are resolved through OssUtil.getOssFile with a null second argument.
     */
    public String getShareUrl(String shareThumbUrl) {
        if (shareThumbUrl == null || shareThumbUrl.toLowerCase().startsWith("http")) {
            return shareThumbUrl;
        } else {
            return OssUtil.getOssFile(shareThumbUrl, null, mContext);
        }

    }

}
