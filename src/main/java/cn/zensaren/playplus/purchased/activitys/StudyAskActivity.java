/*
 * Shows study Q&A or experiment content as HTML fetched from the server, and routes playplus links
 * to video screens. mapUI reads the token and user, configures the web view and calls obtainData
 * with the id and type extras. On success, obtainData cleans the description HTML and rewrites
 * relative image paths. It then registers the image interface and loads the HTML. Each page-finish
 * injects a script that wires every img click to imagelistener.openImage. Experiment links with
 * type 4 call obtainData again and replace the content in place. onKeyDown steps back through web
 * history, but does not step back onto hrefUrl.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.other.MJavascriptInterface;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.VideoStudyBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.StringUtils;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 学习问答、实验视频
 */
public class StudyAskActivity extends BaseActivity {
    private String hrefUrl = "";
    private String title = "";
    private String id = "";
    private String innerid;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    private String token;
    private UserInfo userInfo;
    private Intent intent;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    public void mapUI(View v) {
        token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        initWebViewSettings();
        hrefUrl = getIntent().getStringExtra("hrefUrl");
        String type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        innerid = getIntent().getStringExtra("innerid");
        // obtainData reads userInfo.getUserid(), so a user must already be stored under "user".
        obtainData(id, type);
    }

    private void initWebViewSettings() {
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(client);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);  // 禁用缩放
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAppCacheEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE); // 设置缓冲大小
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); // 可以播放flash
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String oldUA = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(oldUA + " playplus");
    }

    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("=====webview======" + url);
            // Only links whose text starts with "playplus" are handled as app commands; anything
            // else is loaded in this view.
            if (url.startsWith("playplus")) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                LogUtil.e("==webview===host======" + host);
                if (host.equals("videoplay")) {
                    String videoUrl = null;
                    try {
                        videoUrl = URLDecoder.decode(uri.getQueryParameter("src"), "utf-8");
                        intent = new Intent(mContext, StudyVideoForUrlActivity.class);
                        intent.putExtra("url", videoUrl);
                        startActivity(intent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (host.equals("experiment")) {
                    String type = uri.getQueryParameter("type");
                    String id = uri.getQueryParameter("id");
                    // Types "1" and "2" open ExperimentVideoActivity. Type "4" refetches content
                    // into this screen, and any other type is ignored.
                    if (type.equals("1") || type.equals("2")) {
                        intent = new Intent(mContext, ExperimentVideoActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else if (type.equals("4")) {
                        obtainData(id, type);
                    }
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true keeps the system from loading the URL again, since every case has
            // already been handled.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            loading_layout.setVisibility(View.GONE);
            // The script only reaches img elements present when loading finishes, so it is rerun
            // after every page.
            addImageClickListener(view);
        }

        // 给页面中的图片添加点击事件，回调 imagelistener.openImage
        private void addImageClickListener(WebView view) {
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.imagelistener.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()");
        }
    };
    private boolean isSettingTitle = false;

    @OnClick({R.id.back_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with history [hrefUrl, A, B] at B, the entry before is A, so the view goes
        // back. At A the entry before is hrefUrl, so the key falls through to the default back
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) {
                finish();
                return true;
            }else{
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0 && !mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()-1).getUrl().equals(hrefUrl)) {
                    webView.goBack();   //后退
                    return true ;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Image URLs from the latest loaded HTML, handed to MJavascriptInterface.
     */
    private String[] imageUrls;

    /**
     * 获取上课内容
     */
    private void obtainData(String id, String type) {
        // appid is always 2, and the caller's id is sent as expid.
        Map<String, Object> param = new HashMap<>();
        param.put("appid", 2);
        param.put("token", token);
        param.put("userid", userInfo.getUserid());
        param.put("expid", id);
        param.put("type", type);
        ClassModelFactory.getInstance(mContext).getinteraction(param, new OnResultListener() {
            @Override
            public void onSuccess(int requestTag, Object data) {
                if (null != data) {
                    VideoStudyBean videoStudyBean = (VideoStudyBean) data;

                    // Completion is reported on every successful fetch while innerid is set,
                    // including type-4 refetches.
                    if (null != innerid) {
                        doTask();
                    }
                    try {
                        String htmlBody = videoStudyBean.desc;
                        // Every "&" is removed before the entity words are replaced. For example,
                        // "&lt;p&gt;" becomes "lt;pgt;" and then "<p>", and a plain "a & b"
                        // becomes "a  b".
                        htmlBody = htmlBody.replaceAll("&", "");
                        htmlBody = htmlBody.replaceAll("quot;", "\"");
                        htmlBody = htmlBody.replaceAll("lt;", "<");
                        htmlBody = htmlBody.replaceAll("gt;", ">");
                        Document doc = Jsoup.parse(htmlBody);

                        Elements elements = doc.select("img[src]");
                        for (Element imageElement : elements) {
                            String imgUrl = imageElement.attr("src");
                            // The trimmed value decides the case, but the untrimmed path is
                            // appended. For example, "/img/a.png" becomes Urls.imgBaseUrl +
                            // "/img/a.png".
                            if (imgUrl.trim().startsWith("/")) {
                                imageElement.attr("src", Urls.imgBaseUrl + imgUrl);
                            }
                        }
                        htmlBody = doc.toString();
                        // The URLs are collected after rewriting, so the interface receives the
                        // prefixed image paths.
                        imageUrls = StringUtils.returnImageUrlsFromHtml(htmlBody);
                        //                       设置js回调
                        webView.addJavascriptInterface(new MJavascriptInterface(StudyAskActivity.this, imageUrls), "imagelistener");
                        webView.loadDataWithBaseURL(null, htmlBody, "text/html", "utf-8", null);

                        title_tv.setText(videoStudyBean.name);
                    } catch (Exception e) {
                        loading_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure() {
                loading_layout.setVisibility(View.GONE);
                ToastUtil.getInstanc(mContext).showToast("请求失败");
                finish();
            }
        });

    }
    /**
     * Sends innerid to completeinter; both callbacks are empty, so the outcome has no effect on
     * the screen.
     */
    public void doTask(){
        ClassModelFactory.getInstance(mContext).completeinter(innerid, new OnResultListener() {
            @Override
            public void onSuccess(int requestTag, Object data) {

            }

            @Override
            public void onFailure() {

            }
        });
    }
    @Override
    public void configureUI() {

    }

}
