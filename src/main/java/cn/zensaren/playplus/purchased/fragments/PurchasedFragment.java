/*
 * Shows the user's course page in an embedded WebView and turns every navigation request from that
 * page into a native screen. The page URL is built from the saved user id, token and app version.
 * MyWebViewClient reads the host of each requested URL, copies its query parameters into Intent
 * extras and starts a course-detail, web, video, trial or content screen. Before loading the page,
 * on pull-to-refresh, on a retry tap and before each link is handled, the network is checked; when
 * offline, the shared Handler and Runnable show the no-network layer one second later. The scan
 * icon and the bottom dialog both go through the camera-permission check before opening the scan
 * screen.
 */
package cn.zensaren.playplus.purchased.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.ContentListActivity;
import cn.zensaren.playplus.home.activitys.ScanActivity;
import cn.zensaren.playplus.home.activitys.TrilWebViewActivity;
import cn.zensaren.playplus.home.activitys.VideoPlayActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.mine.bean.BaseData;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.CourseDetailActivity;
import cn.zensaren.playplus.purchased.activitys.StartOrEndTrialCourseActivity;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.ToastUtils;
import cn.zensaren.playplus.widget.CommomDialog;

import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamic.novate.util.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Fields are spread through the class. State shared between callbacks lives in the intent field,
 * the isFirst/isClickBanner/isClicked flags and courseId, which is used once and then cleared.
 */
public class PurchasedFragment extends BaseFragment {
    /**
     * Bound from fragment_purchased. initWebViewSettings configures it and mapUI installs
     * MyWebViewClient on it before the first load.
     */
    @BindView(R.id.webView)
    public WebView webView;

    /**
     * Empty; all view setup in this class happens in mapUI.
     */
    @Override
    public void configureUI() {
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_purchased;
    }

    /**
     * 判断是否是第一次进来
     */
    public boolean isFirst;
    /**
     * Read from SPUtil in mapUI and null when no user object is stored; a null value makes
     * loadWebVeiw and the link branches leave out userid and token.
     */
    public UserInfo userInfo;
    /**
     * Defaults to an empty string when nothing is saved, so the URLs still get a "token="
     * parameter with no value.
     */
    public String token;
    /**
     * One Intent field reused by several link branches, getContent and the permission flow; each
     * of them overwrites it just before calling startActivity.
     */
    private Intent intent;
    @BindView(R.id.scan_iv)
    ImageView scan_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_choice_iv)
    ImageView empty_choice_iv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Blocks a second banner link after the first one has been handled. Only onResume clears it,
     * so returning to this screen re-enables banner taps.
     */
    private boolean isClickBanner=false;
    @OnClick(R.id.scan_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_iv://扫码
                // Sends an analytics event before the permission check; the dialog's first button
                // sends the same event code.
                MobclickAgent.onEvent(mContext, "2002");
                getPermissions();
                break;
        }
    }

    /**
     * True after a check or request result shows the camera permission is held;
     * onRequestPermissionsResult resets it and then recomputes it.
     */
    private boolean granted = false;
    /**
     * Request code that onRequestPermissionsResult matches, so results for other requests are
     * ignored.
     */
    private int GET_PERMISSION_REQUEST = 1;//权限申请自定义码

    /**
     * Taken from the "course_id" argument and kept until the page sends canJumpToTheme; it is then
     * passed to the page once and set back to null.
     */
    String courseId;

    @Override
    public void mapUI(View view) {
        // Stops the first onResume from reloading the page that this method has just started
        // loading.
        isFirst = true;

        // Without arguments, courseId stays null and the canJumpToTheme signal does nothing.
        if (getArguments()!=null){
            courseId=getArguments().getString("course_id");
        }
        scan_iv.setVisibility(View.VISIBLE);
        empty_choice_iv.setVisibility(View.GONE);
        title_tv.setText("我的课程");


        // The settings must be in place before the first loadUrl below, or that first page would
        // load without JavaScript.
        initWebViewSettings();

        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        token = (String) SPUtil.get(mContext, "token", "");

        LogUtil.e("=========mapUI===========");
        LogUtil.e("====homeFragment======" + Urls.HomeUrl);
        // The client is installed before loading, so links on the very first page are intercepted
        // as well.
        webView.setWebViewClient(new MyWebViewClient());

        back_iv.setImageResource(R.drawable.app_icon);
        back_iv.setVisibility(View.GONE);
        // Only pull-down refresh is used; there is nothing to page through with load-more.
        refreshLayout.setEnableLoadMore(false);

        // Refresh shows the loading layer, then either reloads the page or posts runnable.
        // runnable also calls finishRefresh, so the spinner stops in both cases.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loading_layout.setVisibility(View.VISIBLE);
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    handler.postDelayed(runnable, 1000);
                } else {
                    no_network.setVisibility(View.GONE);
                    loadWebVeiw();
                }
            }
        });

        // Tapping the no-network layer retries the same way as a pull-to-refresh.
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_layout.setVisibility(View.VISIBLE);
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    handler.postDelayed(runnable, 1000);
                } else {
                    no_network.setVisibility(View.GONE);
                    loadWebVeiw();
                }
            }
        });

        // When offline at start, the method returns before any URL is loaded. The WebView stays
        // blank and the no-network layer appears one second later.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            handler.postDelayed(runnable, 1000);
            return;
        }
        no_network.setVisibility(View.GONE);
        loadWebVeiw();

    }

    /**
     * Turns on JavaScript, DOM storage and geolocation and allows script-opened windows. It turns
     * off zoom and its controls and adds a marker to the user agent.
     */
    private void initWebViewSettings() {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDisplayZoomControls(false);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setAppCacheEnabled(false);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }
        // Appends " playplus" to the default agent. For example, an agent "X" becomes "X
        // playplus", which the loaded pages receive with every request.
        String agent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(agent + " " + "playplus");
    }

    /**
     * Builds the course-list URL from Urls constants. For example, user id 42, token "abc" and
     * version "1.2" give BaseHtmlUrl+newcoursesUrl+"?userid=42&token=abc&version=1.2"; with no
     * user, only "?version=1.2" is added.
     */
    public void loadWebVeiw() {

        if (userInfo != null) {
            webView.loadUrl(Urls.BaseHtmlUrl + Urls.newcoursesUrl + "?userid=" + userInfo.getUserid() + "&token=" + token + "&version=" + AppUtils.getVersionName(mContext));
        } else {
            webView.loadUrl(Urls.BaseHtmlUrl + Urls.newcoursesUrl + "?version=" + AppUtils.getVersionName(mContext));
        }

        // After one second the loading layer is hidden and the refresh ended whether or not the
        // page has finished. onPageFinished does the same, and whichever runs first wins visibly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading_layout.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                webView.onResume();
            }
        }, 1000);

    }

    boolean isHiddenChanged;
    boolean isResume;

    public boolean isClicked=false;

    /**
     * Each resume after the first reloads the page, so changes made on screens opened from it show
     * up. It also clears isClickBanner so banner links work again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        LogUtil.e("=====onResume====PurchasedFragment=========");
        isClickBanner=false;
        if (!isFirst && (webView != null)) {
            webView.reload();
        }
        isFirst = false;
    }

    /**
     * The fragment can be hidden and shown without being resumed. Becoming visible again therefore
     * reloads the page and clears the static share-refresh flag in TrilWebViewActivity.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && (webView != null)) {
            webView.reload();
            TrilWebViewActivity.isShareRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Built anew by each showCurrentDialog call; each of its three buttons dismisses it.
     */
    public Dialog mChooseImgDialog;

    public String urlAddress;

    /**
     * Every branch of shouldOverrideUrlLoading returns true, so the WebView itself never follows a
     * link from the page. Each URL is treated as a command chosen by its host, and unknown hosts
     * are simply dropped.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // When offline, the link is consumed without action and the no-network layer is shown
            // after the one-second delay.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                handler.postDelayed(runnable, 1000);
                return true;
            } else {
                no_network.setVisibility(View.GONE);
            }

            Uri uri = Uri.parse(url);

            uri.getScheme();
            String host = uri.getHost();
            // URLs without an authority give a null host; using "" keeps the equals calls below
            // from throwing and matches no branch.
            if (host == null) {
                host = "";
            }

            LogUtil.e("=====url======" + url);

            // Builds the course-detail page URL. For example, id=7 with use_userinfo=1 and a saved
            // user gives BaseHtmlUrl+coursesDetailUrl+"?id=7&userid=42&token=abc". Without the
            // flag or the user, only "?id=7" is added.
            if (host.equals("experiments")) {//跳转课程详情;

                String id = uri.getQueryParameter("id");

                String courseUrl = "";
                String use_userinfo_flag = uri.getQueryParameter("use_userinfo");
                uri.getQueryParameter("contentid");

                courseUrl = Urls.BaseHtmlUrl + Urls.coursesDetailUrl + "?id=" + id;

                if (use_userinfo_flag != null && use_userinfo_flag.equals("1") && userInfo != null) {
                    courseUrl = courseUrl + "&userid=" + userInfo.getUserid() + "&token=" + token;
                }

                // The one-argument URLDecoder.decode turns %xx escapes and '+' into characters
                // using the platform default charset, and it is applied to the whole built URL.
                courseUrl = URLDecoder.decode(courseUrl);
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("hrefUrl", courseUrl);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("share_title"));
                intent.putExtra("etitle", uri.getQueryParameter("share_etitle"));
                intent.putExtra("share", "1");
                intent.putExtra("type", "course_detail");
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));

                // The "contentid" extra is filled from the "id" query parameter, the same value as
                // the "id" extra.
                intent.putExtra("contentid", uri.getQueryParameter("id"));
                startActivity(intent);

            } else if (host.equals("canJumpToTheme")) {
                if(!(courseId==null))
                {
                    webView.loadUrl("javascript:window.jumpToThemeId(" + courseId + ");");
                    courseId=null;
                }
            } else if (host.equals("copy")) {
                // The "text" parameter is placed on the clipboard. Above HONEYCOMB the
                // android.content ClipboardManager is used, otherwise the older android.text one,
                // and a confirmation toast is then shown.
                String weixinNum = uri.getQueryParameter("text");

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(weixinNum);
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(weixinNum);
                }

                ToastUtils.showToastToCenterPosition(getContext(), "复制成功！去微信添加老师,登记！");
            } else if (host.equals("trial"))//活动详情
            {
                String share_cover = uri.getQueryParameter("share_cover");

                String share_summary = uri.getQueryParameter("share_summary");
                String shareUrl = uri.getQueryParameter("share_url");

                String wemax_Url = uri.getQueryParameter("href");

                String id = uri.getQueryParameter("id");

                String trialUrl = wemax_Url;

                // "&share=1" is appended only when share_url is present, and no '?' check is made.
                // For example, "page?a=1" becomes "page?a=1&share=1".
                if (shareUrl != null) {
                    trialUrl = trialUrl + "&share=1";
                }

                trialUrl = URLDecoder.decode(trialUrl);
                LogUtil.e("=======update Href============" + trialUrl);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl", trialUrl);
                intent.putExtra("type", "4");
                intent.putExtra("title", "小怪艾克体验课");
                intent.putExtra("share", "1");
                intent.putExtra("summary", share_summary);
                intent.putExtra("cover", share_cover);
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("isLoadPic", false);
                intent.putExtra("id", id);

                intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));

                startActivity(intent);
            } else if (host.equals("yearcourse") || host.equals("playbox") || host.equals("courses-years")
                    || host.equals("playbox")) {
                String id = uri.getQueryParameter("id");

                String wemax_Url = uri.getQueryParameter("href");


                String shareUrl = uri.getQueryParameter("share_url");
                String summary = uri.getQueryParameter("share_summary");

                String title = uri.getQueryParameter("share_title");
                String cover = uri.getQueryParameter("share_cover");

                // Unlike the trial branch, "&share=1" is always appended here, whether or not
                // share parameters exist.
                wemax_Url = wemax_Url + "&share=1";

                String name = uri.getQueryParameter("title");

                wemax_Url = URLDecoder.decode(wemax_Url);
                LogUtil.e("=======update Href============" + wemax_Url);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl", wemax_Url);
                intent.putExtra("type", "4");
                intent.putExtra("title", name);
                intent.putExtra("share", "1");
                intent.putExtra("summary", summary);
                intent.putExtra("cover", cover);
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("isLoadPic", false);
                intent.putExtra("id", id);

                intent.putExtra("shareTitle", title);
                startActivity(intent);
            } else if (host.equals("banner")) //跳转下层
            {

                if(isClickBanner){
                    return true;
                }
                isClickBanner=true;


                String type = uri.getQueryParameter("resource_type");
                String videoUrl = uri.getQueryParameter("videourl");
                String cover = uri.getQueryParameter("imgurl");

                String summary = uri.getQueryParameter("summary");
                String wemax_Url = uri.getQueryParameter("href");
                String name = uri.getQueryParameter("name");
                String contentId = uri.getQueryParameter("id");

                if (host.equals("banner")) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", contentId);
                    MobclickAgent.onEvent(mContext, "2004", map);
                }

                if (type.equals("4")) {


                    LogUtil.e("=======videourl=========" + videoUrl + "==========href=========" + wemax_Url);
                    String courseUrl = "";
                    String title = "";
                    String use_userinfo_flag = uri.getQueryParameter("use_userinfo");
                    uri.getQueryParameter("contentid");
                    courseUrl = wemax_Url;
                    title = name;
                    // For example, href "page?x=1" with use_userinfo=1 and a saved user becomes
                    // "page?x=1&userid=42&token=abc" before decoding.
                    if (use_userinfo_flag != null && use_userinfo_flag.equals("1") && userInfo != null) {
                        courseUrl = courseUrl + "&userid=" + userInfo.getUserid() + "&token=" + token;
                    }

                    cover = uri.getQueryParameter("imgurl");

                    courseUrl = URLDecoder.decode(courseUrl);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl", courseUrl);
                    intent.putExtra("type", type);
                    intent.putExtra("title", title);
                    intent.putExtra("share", "1");
                    intent.putExtra("summary", summary);
                    intent.putExtra("cover", cover);
                    // The (String) casts choose the String overload of putExtra, so these extras
                    // are stored as explicit nulls.
                    intent.putExtra("shareUrl", (String) null);
                    intent.putExtra("isLoadPic", true);
                    intent.putExtra("id", (String) null);

                    intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                    startActivity(intent);
                } else if (type.equals("2")) {
                    intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("title", name);
                    intent.putExtra("cover", cover);
                    intent.putExtra("id", contentId);
                    intent.putExtra("summary", summary);
                    startActivity(intent);
                } else {
                    getContent(contentId);
                }
                LogUtil.e("=======name=========" + name);
            } else if (host.equals("trial-buy-end")) //跳转活动下层
            {
                if(isClicked){
                    return true;
                }
                // isClicked is set and cleared within the same call, around startActivity.
                isClicked=true;

                String id = uri.getQueryParameter("id");
                String wemax_Url = uri.getQueryParameter("href");

                if (!(id == null)) {
                    if (wemax_Url.indexOf("&id=") == -1) {
                        if (wemax_Url.indexOf("?") > -1) {
                            wemax_Url = wemax_Url + "&id=" + id;
                        } else {
                            wemax_Url = wemax_Url + "?id=" + id;
                        }
                    }
                }

                intent = new Intent(mContext, StartOrEndTrialCourseActivity.class);
                intent.putExtra("hrefUrl", wemax_Url);
                startActivity(intent);

                isClicked=false;
            } else if (host.equals("animation-detail"))
            {
                if(isClicked){
                    return true;
                }
                isClicked=true;

                String wemax_Url = uri.getQueryParameter("href");
                // A '?' in href means "&share=1" is appended; otherwise "/?share=1" is added. For
                // example, "page" becomes "page/?share=1".
                if (wemax_Url != null && wemax_Url.indexOf("?") != -1) {
                    wemax_Url = wemax_Url + "&share=1";
                } else {
                    wemax_Url = wemax_Url + "/?share=1";
                }

                intent = new Intent(mContext, WebViewActivity.class);
                // Unlike the other branches, these extras include "share" as "true" and the
                // showVideoShare and showPicFlag markers.
                intent.putExtra("type", "-1");

                intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));

                intent.putExtra("share", "true");
                intent.putExtra("hrefUrl", wemax_Url);
                intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("title", uri.getQueryParameter("title"));

                intent.putExtra("showVideoShare", "1");
                intent.putExtra("showPicFlag", "1");
                startActivity(intent);

                isClicked=false;
            } else if (host.equals("trial-experience"))//活动概览
            {


                String title = uri.getQueryParameter("title");
                String detailsUrl = uri.getQueryParameter("href");
                String id = uri.getQueryParameter("id");
                String actionType = uri.getQueryParameter("type");

                intent = new Intent(mContext, WebViewActivity.class);

                if (!(title == null)) {
                    intent.putExtra("title", title);
                }
                intent.putExtra("hrefUrl", detailsUrl);
                intent.putExtra("type", "-1");
                intent.putExtra("actionType", actionType);

                if (!(id == null)) {
                    intent.putExtra("id", id);
                }

                startActivity(intent);
            }

            // Also reached for every host not listed above, which consumes the link without doing
            // anything.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loading_layout.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }
    }

    /**
     * Shown by refresh and retry, and hidden by onPageFinished, by the timer in loadWebVeiw or by
     * runnable.
     */
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.no_network)
    RelativeLayout no_network;


    /**
     * Fetches one content item through ClassModelFactory.postContent(id) and opens a screen based
     * on its type. "1" opens an article page, "2" a video, "3" a content list, and "4" a web page
     * that may carry userid and token.
     */
    private void getContent(final String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", "2");
        params.put("token", SPUtil.get(mContext, "token", ""));
        params.put("id", id);


        ClassModelFactory.getInstance(mContext).postContent(id, new OnResultListener() {
            @Override
            public void onSuccess(int status, Object result) {
                try {
                    ResponseBody responseBody = (ResponseBody) result;

                    // bytes() reads the whole body at once, and new String decodes it with the
                    // platform default charset.
                    String ret = new String(responseBody.bytes());
                    LogUtil.e("======== result========" + ret);

                    // The anonymous TypeToken subclass keeps the full generic type, so Gson fills
                    // data as a ContentBean and not as a generic map.
                    Type objectType = new TypeToken<BaseData<ContentBean>>() {
                    }.getType();

                    BaseData<ContentBean> baseData = new Gson().fromJson(ret, objectType);

                    if (baseData != null) {
                        // Only code 0 opens a screen; any other code, like a parse result of null,
                        // is silently dropped.
                        if (baseData.getCode() == 0) {
                            ContentBean contentBean = baseData.getData();
                            String type = contentBean.getType();
                            if (type.equals("1")) {
                                intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("title", contentBean.getTitle());
                                intent.putExtra("content", contentBean);
                                intent.putExtra("share", "true");
                                intent.putExtra("cover", contentBean.getImgurl());
                                intent.putExtra("banner_article_type", "1");
                                startActivity(intent);
                            } else if (type.equals("2")) {

                                contentBean.getTitle();

                                intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("title", contentBean.getTitle());
                                intent.putExtra("videoUrl", contentBean.getVideo_url());
                                intent.putExtra("cover", contentBean.getImgurl());
                                intent.putExtra("id", contentBean.getId());
                                startActivity(intent);
                            } else if (type.equals("3")) {
                                intent = new Intent(mContext, ContentListActivity.class);
                                intent.putExtra("title", contentBean.getTitle());
                                intent.putExtra("bean", contentBean);
                                intent.putExtra("id", contentBean.getId());
                                intent.putExtra("summary", contentBean.getSummary());
                                intent.putExtra("imgurl", contentBean.getImgurl());
                                intent.putExtra("href", contentBean.getHref());
                                startActivity(intent);
                            } else if (type.equals("4")) {
                                String use_userinfo = contentBean.getUse_userinfo();
                                String hrefUrl = contentBean.getHref();
                                if (use_userinfo != null && use_userinfo.equals("1")) {
                                    // The user query is always started with '?'. For example,
                                    // "page" becomes "page?userid=42&token=abc".
                                    hrefUrl = hrefUrl + "?userid=" + userInfo.getUserid() + "&token=" + token;
                                }

                                intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("title", contentBean.getTitle());
                                intent.putExtra("hrefUrl", hrefUrl);
                                startActivity(intent);
                            }
                            LogUtil.e("====type=========" + contentBean.getType() + "======title======" + contentBean.getTitle());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Does nothing, so a failed request leaves the banner tap without effect until
            // isClickBanner is cleared in onResume.
            @Override

            public void onFailure() {
            }
        });
    }


    /**
     * Used here to post delayed runnables; handleMessage only reads msg.what.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * One shared offline fallback, posted from four places. It shows the no-network layer, hides
     * the loading layer and stops the refresh spinner.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            no_network.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            refreshLayout.finishRefresh();

        }
    };


    /**
     * From API 23 the camera permission is checked at runtime. When it is held, the scan screen
     * opens at once; otherwise the fragment's own requestPermissions is called so the answer
     * arrives in onRequestPermissionsResult. Below API 23 the scan screen opens directly.
     */
    private void getPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                intent = new Intent(getActivity(), ScanActivity.class);
                getActivity().startActivity(intent);
            } else {
                //不具有获取权限，需要进行权限申请
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
                granted = false;
            }
        } else {
            intent = new Intent(mContext, ScanActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Walks the permission and result arrays in parallel and opens the scan screen only if CAMERA
     * was granted; a denial does nothing further.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            granted = false;
            //只要判断请求得到的权限是否具有激活相机权限即可
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (permissions[i].equals(android.Manifest.permission.CAMERA)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }

            LogUtil.e("=======granted=======" + granted);
            if (granted) {
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            }
        }
    }

    CommomDialog dialogShow;


    /**
     * 显示激活/选课选择框
     */
    public void showCurrentDialog() {
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        Button openPhotos = (Button) view.findViewById(R.id.openPhones);
        openPhotos.setText("去激活");
        openPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "2002");
                getPermissions();

                mChooseImgDialog.dismiss();
            }
        });
        Button openCamera = (Button) view.findViewById(R.id.openCamera);
        openCamera.setText("取选课");
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(mContext, "3004");

                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl", PlusApplication.cacheUrl);
                intent.putExtra("type", PlusApplication.cacheType);
                intent.putExtra("title", PlusApplication.cacheName);
                mContext.startActivity(intent);

                mChooseImgDialog.dismiss();
            }
        });

        /*取消*/
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseImgDialog.dismiss();
            }
        });
        mChooseImgDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        mChooseImgDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mChooseImgDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // getAttributes returns the window's own parameters object, so the changes below take
        // effect on it and are then reapplied through onWindowAttributesChanged.
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mChooseImgDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        mChooseImgDialog.setCanceledOnTouchOutside(true);
        mChooseImgDialog.show();
    }

}
