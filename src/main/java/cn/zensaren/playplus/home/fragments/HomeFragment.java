/*
 * Hosts the home tab: a WebView that shows the home page, plus a second, full-screen feed of short
 * looping videos in a RecyclerView. mapUI sets up the WebView and loads the page through
 * loadWebVeiw. Every link the page opens goes to MyWebViewClient, which reads the URL host as a
 * command and its query parameters as arguments, then starts the matching native screen. The
 * homepage and superman taps switch between the two tabs; the video list arrives through
 * getDyVideoList and plays through MyVideoLayoutManager callbacks. Shared flags (isClickBanner,
 * isClicked, isPlaying, currentIndex, loadCount) carry state between these callbacks.
 */
package cn.zensaren.playplus.home.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.KfUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.ChildrenSongActivity;
import cn.zensaren.playplus.home.activitys.ContentListActivity;
import cn.zensaren.playplus.home.activitys.HelloDetailActivity;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.home.activitys.LiveDetailActivity;
import cn.zensaren.playplus.home.activitys.ScanActivity;
import cn.zensaren.playplus.home.activitys.SearchActivity;
import cn.zensaren.playplus.home.activitys.VideoPlayActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.bean.ContentBeanNew;
import cn.zensaren.playplus.home.bean.PlayVideoBean;
import cn.zensaren.playplus.home.bean.PlayVideoListBean;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.activitys.MsgListActivity;
import cn.zensaren.playplus.mine.bean.BaseData;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.playvideolist.FullWindowVideoView;
import cn.zensaren.playplus.playvideolist.MyVideoLayoutManager;
import cn.zensaren.playplus.playvideolist.OnViewPagerListener;
import cn.zensaren.playplus.purchased.activitys.CourseDetailActivity;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.purchased.activitys.StartOrEndTrialCourseActivity;
import cn.zensaren.playplus.purchased.activitys.StudyVideoForUrlActivity;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;
import com.common.base.util.StatusBarUtil;
import com.common.base.util.ToastUtil;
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
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.leftPic)
    ImageView leftPic;
    @BindView(R.id.rightPic)
    ImageView rightPic;

    @BindView(R.id.rlRight)
    RelativeLayout rlRight;
    @BindView(R.id.rlLeft)
    RelativeLayout rlLeft;

    /**
     * Request code for the WebViewActivity opened from the trial overlay image. onActivityResult
     * reacts only to this code, and the same value is also passed to that screen as the
     * "request_code" extra.
     */
    private static final int REQUEST_CODE = 4096;
    /**
     * Static so other screens can read it without a fragment reference; the "course" link host
     * writes the id here just before switching the host activity to the purchased tab.
     */
    public static String courseId;
    int currentVolume = -1;
    public String urlAddress;

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.scan_iv)
    ImageView scan_iv;
    @BindView(R.id.lineleft)
    LinearLayout lineleft;
    @BindView(R.id.lineright)
    LinearLayout lineright;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.no_network)
    RelativeLayout no_network;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.top_content)
    RelativeLayout top_content;
    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    /**
     * Points at the player of the item most recently passed to playVideo; pauseVide, reStartVideo
     * and switchPlayMode all act on this one view.
     */
    public FullWindowVideoView videoView;
    /**
     * Created anew by initVideoView on every successful video-list fetch, but attached to the
     * RecyclerView only when the adapter is first created.
     */
    public MyVideoLayoutManager myLayoutManager;
    @BindView(R.id.rlVideoLayout)
    public RelativeLayout rlVideoLayout;
    @BindView(R.id.imgFiger)
    public ImageView imgFiger;
    @BindView(R.id.homepage)
    TextView homepage;
    @BindView(R.id.superman)
    TextView superman;
    /**
     * Counts how often a "trial-element" link has been handled. Once it is above zero, that branch
     * still updates rightPic and then returns, so the overlay setup and positioning run only once
     * per fragment instance.
     */
    public int loadCount=0;
    /**
     * Play icon of the current video item. It is faded to alpha 0 while playing and to 0.7 while
     * paused, so its opacity shows the state.
     */
    public ImageView imgPlay;
    /**
     * Shared by most link branches and click handlers. Several branches declare a local Intent of
     * the same name instead, and that local hides this field.
     */
    private Intent intent;
    private MyAdapter mAdapter;
    /**
     * Tap guard for the menu/product/banner/trial and live links. It is set when one of them
     * starts so a second tap is dropped until the launch finishes, cleared after the screen starts
     * or when getContent's callback returns, and reset in onResume.
     */
    private boolean isClickBanner=false;

   /**
    * Lets the first onResume skip reloading, since mapUI has just loaded the page; every later
    * resume reloads it.
    */
   public boolean isFirstLoad=true;
    /**
     * Second tap guard, used by the daily, math-thinking, animation-detail and trial-buy-end
     * links. Each of these sets it before starting a screen and clears it right after.
     */
    public boolean isClicked=false;

    /**
     * Re-read from SPUtil on every loadWebVeiw; the link handlers append it to URLs together with
     * userInfo's id.
     */
    public String token;

    /**
     * Null when no user is stored. In that case loadWebVeiw omits userid and token, and the link
     * branches skip appending user info.
     */
    public  UserInfo userInfo;
    /**
     * Taken from the buy_cover parameter of a trial-element link and passed to the host activity's
     * trial purchase dialog.
     */
    public String popImgUrl;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void configureUI() {
    }

    @Override
    public void loadData() {
        LogUtil.e("============loadData=================");
    }

    /**
     * 申请相机权限
     */
    private int GET_PERMISSION_REQUEST = 1; //权限申请自定义码
    /**
     * Written only by the camera check in getPermissions; onRequestPermissionsResult works with
     * its own local flag of the same name.
     */
    private boolean granted = false; //是否允许了相应的权限

    @Override
    public void mapUI(View view) {
        // Settings are applied before the WebView client is set and before the first loadUrl, so
        // JavaScript and DOM storage are already on when the page first runs.
        initWebViewSettings();
        LogUtil.e("=========mapUI===========");
        LogUtil.e("====homeFragment======" + Urls.HomeUrl);
        // Installed before any page loads, so links on the very first page are already routed
        // through the custom URL handling.
        webView.setWebViewClient(new MyWebViewClient());
        back_iv.setImageResource(R.drawable.app_icon);

        //下啦刷新
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh shows the loading layer at once. When offline, the shared runnable fires
        // one second later and swaps in the no-network view while ending the refresh; otherwise
        // the page is reloaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loading_layout.setVisibility(View.VISIBLE);
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    handler.postDelayed(runnable, 1000);
                    return;
                }

                no_network.setVisibility(View.GONE);
                //重新加载url
                loadWebVeiw();
                // Setting isPlaying true makes the next superman tap fetch a fresh video list
                // instead of resuming the paused one.
                isPlaying = true;
            }
        });

        //无网络跳转同步loading动画
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_layout.setVisibility(View.VISIBLE);
                if(!NetworkUtil.isNetworkAvailable(mContext)){
                    handler.postDelayed(runnable, 1000);
                    return;

                }

                no_network.setVisibility(View.GONE);
                //重新加载url
                loadWebVeiw();
            }
        });
        // When the device is offline at creation, the runnable shows the no-network view after a
        // second, and the early return also skips installing the imgFiger touch listener below.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            no_network.setVisibility(View.GONE);
            loadWebVeiw();

            // HomeActivity.isBuyTempCourse is a static purchase flag; once it is true, the
            // rightPic purchase button stays hidden (INVISIBLE keeps its layout space).
            if(HomeActivity.isBuyTempCourse){
                rightPic.setVisibility(View.INVISIBLE);


            }

        } else {
            handler.postDelayed(runnable, 1000);
            return;
        }

       // Any touch on the finger hint hides the video layout. Returning false lets the touch
       // continue, so the click handler for imgFiger still runs.
       imgFiger.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               rlVideoLayout.setVisibility(View.GONE);
               return false;
           }
       });

    }

    /**
     * Builds the home URL from Urls.HomeUrl. With a stored user it reads
     * ?time=<millis>&userid=<id>&token=<token>&version=<versionName>; without one it has only time
     * and version. The time value changes on every call, so each load is a distinct URL.
     */
    public void loadWebVeiw() {
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        token = (String) SPUtil.get(mContext, "token", "");
        if (userInfo != null) {
            webView.loadUrl(Urls.HomeUrl + "?time=" + System.currentTimeMillis() + "&userid="
                    + userInfo.getUserid() + "&token=" + token + "&version=" + AppUtils.getVersionName(mContext));
        } else {
            webView.loadUrl(Urls.HomeUrl + "?time=" + System.currentTimeMillis() + "&version=" + AppUtils.getVersionName(mContext));
        }

        //延迟隐藏加载动画并恢复WebView
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if(loading_layout!=null) {
                   loading_layout.setVisibility(View.GONE);
                   refreshLayout.finishRefresh();
               }
               if(webView!=null){
                   webView.onResume();
                   addPlayClickListener();
               }

            }
        },1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the banner tap guard, so a guard left set while another screen was open does not
        // block the next banner tap after returning.
        isClickBanner=false;

        // On every resume after the first, the WebView is resumed and the page is reloaded with
        // the current user and token, so a login done on another screen shows up in the page URL.
        if(!isFirstLoad) {

            try {
                if (webView != null) {
                    webView.onResume();
                    loadWebVeiw();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            isFirstLoad=false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the trial WebViewActivity started from the overlay image; any result other
        // than RESULT_OK, or a null data intent, is ignored.
        if(requestCode==REQUEST_CODE){
            if (resultCode != Activity.RESULT_OK) {
                 return;
                }
            if(data!=null) {

                // If the course is still not bought, the purchase dialog opens over the page; if
                // it is bought, the cover button is hidden.
                if(!HomeActivity.isBuyTempCourse) {
                    //体验课弹窗
                    ((HomeActivity) getActivity()).popBuyTempCurseDialog(webView, popImgUrl);
                }else{
                    //盖板隐藏
                    rightPic.setVisibility(View.INVISIBLE);

                }

            }
        }
    }

    @OnClick({R.id.back_iv, R.id.homepage,R.id.rightPic,R.id.imgFiger,R.id.scan_iv, R.id.superman,R.id.leftPic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Opens the customer-service screen, then replaces the host activity's intent with
                // an empty one, which drops the extras it was started with.
                KfUtil.startKfActivity(getActivity(),"","在线客服","test2");
                getActivity().setIntent(new Intent());
                break;
            case R.id.scan_iv:
                // Scanning needs the network; when offline, the no-network panel is shown and
                // nothing else happens.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }
                //--------------------------友盟统计扫一扫点击----------------------------
                MobclickAgent.onEvent(mContext, "2002");
                // getPermissions either starts the scanner at once or asks for the camera; in the
                // second case the scanner starts from onRequestPermissionsResult.
                getPermissions();

                break;

            case R.id.homepage:
                // Switches to the web tab: left header shown, bottom radio group shown again,
                // light status bar, container bottom margin zeroed, and the current video paused.
                changeStlye(0);
                rlRight.setVisibility(View.GONE);
                rlLeft.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).radio_group.setVisibility(View.VISIBLE);
                StatusBarUtil.setStatusBarMode(getActivity(), true, android.R.color.white);
                superman.setTextColor(Color.parseColor("#cccccc"));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((HomeActivity) getActivity()).fl_fragment_container.getLayoutParams();
                layoutParams.bottomMargin = 0;
                top_content.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                pauseVide();

                break;
            case R.id.superman:
                // The video tab needs a stored user. Without one, the login screen opens and the
                // tab styling is reset to the web tab.
                if (SPUtil.getObject(getContext(), "user") == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    changeStlye(0);

                    return;
                }

                //获取短视频服务
                if (isPlaying) {
                    getDyVideoList();
                } else {
                    reStartVideo();
                }

                changeStlye(1);
                rlRight.setVisibility(View.VISIBLE);
                rlLeft.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).radio_group.setVisibility(View.GONE);
                StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.black);
                superman.setTextColor(Color.parseColor("#ffffff"));
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ((HomeActivity) getActivity()).fl_fragment_container.getLayoutParams();
                layoutParams1.bottomMargin = 0;
                top_content.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
                lineleft.setBackgroundColor(Color.parseColor("#000000"));


                break;
            case R.id.imgFiger:
                rlVideoLayout.setVisibility(View.GONE);
                break;
            case R.id.rightPic:
                ((HomeActivity) getActivity()).popBuyTempCurseDialog(webView, popImgUrl);
                   break;
        }

    }

    /**
     * Starts the scanner when the camera is usable. From API 23 this checks the runtime permission
     * first; below 23 the install-time permission is enough and the scanner starts directly.
     */
    private void getPermissions() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int i = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            // 权限是否已经 授权 GRANTED---授权  DENIED---拒绝
            if (i == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            } else {
                // The request result arrives in onRequestPermissionsResult under
                // GET_PERMISSION_REQUEST; the scanner starts from there if the camera was granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA,}, GET_PERMISSION_REQUEST);
                granted = false;

            }


        } else {
            //在设备版本号小于23时
            intent = new Intent(mContext, ScanActivity.class);
            startActivity(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean granted = false;
        // 权限申请结果回调
        if (requestCode == GET_PERMISSION_REQUEST) {

            // Scans the parallel permissions and grantResults arrays for CAMERA being granted. An
            // empty result array, as delivered when the request is interrupted, leaves granted
            // false, so no scanner is started.
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (permissions[i].equals(Manifest.permission.CAMERA)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }

            }
            LogUtil.e("=======granted=======" + granted);
            if (granted == true) {

                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is hidden, the page and the video are paused. When it is shown again,
        // the page is resumed and reloaded; if the video tab was the active one (currentIndex 1),
        // its video is resumed and rightPic is set from the purchase flag.
        if (hidden) {
            //判断webview是否为空
            try {
                if (webView != null) {
                    webView.onPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pauseVide();
        } else {
            try {
                if (webView != null) {
                    webView.onResume();
                    loadWebVeiw();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (currentIndex == 1) {
                reStartVideo();

                if(!HomeActivity.isBuyTempCourse) {
                    rightPic.setVisibility(View.VISIBLE);
                }else{
                    rightPic.setVisibility(View.INVISIBLE);

                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page's window.onHide hook is called before destroy; the field is set to null so
            // delayed runnables and onPageFinished can tell the view is gone.
            webView.loadUrl("javascript:window.onHide();");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Calls the page's own window.onHide function through a javascript: URL.
     */
    public void addHiddenClickListener() {
        webView.loadUrl("javascript:window.onHide();");

    }
    /**
     * Calls the page's window.onShow through a javascript: URL; loadWebVeiw's delayed task calls
     * this once the page has had a second to load.
     */
    public void addPlayClickListener() {
        webView.loadUrl("javascript:window.onShow();");

    }

    /**
     * Main-thread handler used only for postDelayed; it has no message cases, so a posted Message
     * would be ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }


        }
    };

    /**
     * The shared offline outcome: show the no-network panel, hide the loading layer, and end any
     * refresh. It is posted with a one-second delay from every offline path.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            no_network.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        }
    };

    public boolean isFirstLoading = true;



    boolean isPlaying = true;

    /**
     * Configures the shared WebView once, from mapUI, before any URL is loaded.
     */
    private void initWebViewSettings() {
        WebView wv = webView;

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);

// 排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
// WebView是否支持缩放
        webSettings.setSupportZoom(false);
// 启动缩放工具
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);

        webSettings.setSupportMultipleWindows(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);// 开启H5(APPCache)缓存功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // This later call overrides the one above it, so the app cache ends up disabled while DOM
        // storage stays on.
        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        wv.getSettings().setBlockNetworkImage(false);
        wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
           // 0: 始终允许混合内容
           webSettings.setMixedContentMode(0);
       }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wv.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        // 更改UA
        String ua = wv.getSettings().getUserAgentString();
        // A suffix is appended to the default user agent, so the pages served can recognise
        // requests from this app's WebView.
        wv.getSettings().setUserAgent(ua+" playplus");
    }

    /**
     * Turns page navigation into native commands: every path through shouldOverrideUrlLoading
     * returns true, so the WebView never navigates on its own and the URL host selects the action.
     */
    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
               // Offline, the link is dropped and the no-network panel appears after a second.
               if (!NetworkUtil.isNetworkAvailable(getContext())) {
                   handler.postDelayed(runnable, 1000);
                   return true;
               }
            no_network.setVisibility(View.GONE);
            Uri uri = Uri.parse(requestUrl);
            String scheme = uri.getScheme();

            String host = uri.getHost();
            // A URL with no host cannot select a command, so it is dropped.
            if (host == null) {
                return true;
            }
            // Read before the branches run; the trial branch later overwrites it with share_url.
            String share = uri.getQueryParameter("share");

            if (host.equals("search")) {
                //--------------------------友盟统计搜索关键字----------------------------
                MobclickAgent.onEvent(mContext, "2003");

                String keyword = uri.getQueryParameter("keyword");
                intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
            //缓存
            else if (host.equals("cacheproduct")) {
                String resource_type = uri.getQueryParameter("resource_type");
                String videoUrl = uri.getQueryParameter("videourl");
                String imgUrl = uri.getQueryParameter("imgurl");
                String summary = uri.getQueryParameter("summary");
                String href = uri.getQueryParameter("href");
                String name = uri.getQueryParameter("name");
                String id = uri.getQueryParameter("id");
                String use_userinfo = uri.getQueryParameter("use_userinfo");
                String contentid = uri.getQueryParameter("contentid");
                //是否拼接用户信息
                if (use_userinfo != null && use_userinfo.equals("1") && userInfo != null) {
                    //拼接用户信息
                    href += "&userid=" + userInfo.getUserid() + "&token=" + token;
                }

                // URLDecoder turns %xx escapes into characters and '+' into a space; for example
                // "a%3Fb%3D1" becomes "a?b=1".
                PlusApplication.cacheUrl = URLDecoder.decode(href);
                PlusApplication.cacheName = name;
                PlusApplication.cacheType = resource_type;
            }
            //判断是banner注释
            else if(host.equals("menu")||host.equals("product")||host.equals("banner")||host.equals("trial")){
                // Drops repeated taps until the previous launch has finished.
                if (isClickBanner) {
                    return true;
                }
                isClickBanner = true;
                String resource_type = uri.getQueryParameter("resource_type");
                String videoUrl = uri.getQueryParameter("videourl");
                String imgUrl = uri.getQueryParameter("imgurl");
                String summary = uri.getQueryParameter("summary");
                String href = uri.getQueryParameter("href");
                String name = uri.getQueryParameter("name");
                String id = uri.getQueryParameter("id");
                //点击广告统计
                if (host.equals("product")) {
                    //友盟统计
                    HashMap<String,String> hashMap=new HashMap<>();
                    // The product and banner hosts each send an analytics event carrying the id,
                    // under their own event keys.
                    hashMap.put("id",id);
                    MobclickAgent.onEvent(mContext,"2005",hashMap);
                }
                //点击广告统计
                if (host.equals("banner")) {
                    //友盟统计
                    HashMap<String,String> hashMap=new HashMap<>();
                    hashMap.put("id",id);
                    MobclickAgent.onEvent(mContext,"2004",hashMap);
                }
                if (resource_type.equals("4")) {
                    LogUtil.e("=======videourl=========" + videoUrl + "==========href=========" + href);

                    //===拼接token====== 非长线课程
                    String use_userinfo = uri.getQueryParameter("use_userinfo");
                    String contentid = uri.getQueryParameter("contentid");
                    //是否拼接用户信息
                    if (use_userinfo != null && use_userinfo.equals("1") && userInfo != null) {
                        //拼接用户信息
                        href += "&userid=" + userInfo.getUserid() + "&token=" + token;
                    }

                    //点击商品链接也进行分享
                    String cover = null;
                    boolean isLoadPic = true;
                    cover = uri.getQueryParameter("imgurl");//封面图片
                    String shareUrl = null;//分享url
                    String shareId = null;
                    // Trial links switch to the share_* cover, summary and URL and use a fixed
                    // title. href gets &share=1 only when share_url is present, and isLoadPic
                    // becomes false.
                    if (host.equals("trial")) {
                        //若为体验课则改变封面和标题
                        cover = uri.getQueryParameter("share_cover");
                        summary = uri.getQueryParameter("share_summary");
                        shareUrl = uri.getQueryParameter("share_url");
                        share = uri.getQueryParameter("share_url");
                        href = uri.getQueryParameter("href");
                        shareId = uri.getQueryParameter("id");
                        if (shareUrl != null) {
                            href += "&share=1";

                        }
                        name = "小怪艾克体验课";
                        isLoadPic = false;
                    }


                    // Decoded once here, so a percent-encoded href arrives as a plain URL in the
                    // hrefUrl extra.
                    String url = URLDecoder.decode(href);



                    //直接跳转
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl", url);
                    intent.putExtra("type", resource_type);
                    intent.putExtra("title", name);
                    intent.putExtra("share", share);
                    intent.putExtra("summary", summary);
                    intent.putExtra("cover", cover);
                    intent.putExtra("shareUrl", shareUrl);
                    intent.putExtra("isLoadPic", isLoadPic);
                    intent.putExtra("id", shareId);
                    intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));


                    startActivity(intent);
                    // Cleared right after startActivity, so the guard only blocks taps made during
                    // this synchronous launch.
                    isClickBanner = false;

                } else if (resource_type.equals("2")) {

                    intent = new Intent(mContext, VideoPlayActivity.class);
                    // Falls back to the alternative parameter names "video" and "img" when
                    // videourl or imgurl is missing.
                    if (videoUrl == null) {
                        videoUrl = uri.getQueryParameter("video");
                    }
                    if (imgUrl == null) {
                        imgUrl = uri.getQueryParameter("img");
                    }
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("title", name);
                    intent.putExtra("cover", imgUrl);
                    intent.putExtra("id", id);
                    intent.putExtra("summary", summary);

                    startActivity(intent);
                    isClickBanner = false;


                } else {
                    // Asynchronous lookup. isClickBanner stays set until getContent's callback
                    // clears it, which blocks further banner taps in the meantime.
                    getContent(id);


                }
                LogUtil.e("=======name=========" + name);


            }

            else if (host.equals("more")) {

                // The page path comes from the action parameter. For example, action "videos", id
                // 7, contentId 9 and user 42 with token t give baseHtmlUrl +
                // "videos?id=7&contentId=9&userid=42&token=t&share=true".
                String action = uri.getQueryParameter("action");
                String title = uri.getQueryParameter("title");
                String id = uri.getQueryParameter("id");
                String contentId = uri.getQueryParameter("contentId");
                String url="";
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("type", "-1");
                intent.putExtra("title", title);
                intent.putExtra("share",share);
                // The action is compared in lower case, but the URL uses it as received; only
                // "videos" adds share=true and the video share extras.
                if(action.toLowerCase().equals("videos")){
                    if(userInfo!=null){
                        url=Urls.baseHtmlUrl+action+"?id="+id+"&contentId="+
                                contentId+"&userid="+userInfo.getUserid()+"&token="+token+"&share=true";
                    }else{
                        url=Urls.baseHtmlUrl+action+"?id="+id+"&contentId="+contentId+"&share=true";

                    }
                    intent.putExtra("hrefUrl", url);
                    intent.putExtra("share_video_id",id);
                    intent.putExtra("share_video",true);//分享封面的标志

                    intent.putExtra("cover",uri.getQueryParameter("cover"));
                    intent.putExtra("summary",uri.getQueryParameter("summary"));


                }else if(action.toLowerCase().equals("product")){
                    if(userInfo!=null) {
                        url = Urls.baseHtmlUrl + action + "?id=" + id + "&contentId=" +
                                contentId + "&userid=" + userInfo.getUserid() + "&token=" + token;

                    }else{
                        url = Urls.baseHtmlUrl + action + "?id=" + id + "&contentId=" + contentId;
                    }
                    intent.putExtra("hrefUrl", url);
                      intent.putExtra("title",title);
                    intent.putExtra("summary",uri.getQueryParameter("summary"));
                    intent.putExtra("cover",uri.getQueryParameter("cover"));
                }else{
                    if(userInfo!=null){
                        url=Urls.baseHtmlUrl+action+"?id="+id+"&contentId="+
                                contentId+"&userid="+userInfo.getUserid()+"&token="+token;
                    }else {
                        url = Urls.baseHtmlUrl + action + "?id=" + id + "&contentId=" + contentId;

                    }
                    intent.putExtra("hrefUrl", url);
                }
                startActivity(intent);
            }
            else if (host.equals("videoplay")) {
                //--------------------------友盟统计视频播放----------------------------
                MobclickAgent.onEvent(mContext, "2010");
                String videoPath = uri.getQueryParameter("src");
                // Plays the src URL in the native study player with playType "1", passing along
                // the share title, summary, cover and URL.
                intent = new Intent(mContext, StudyVideoForUrlActivity.class);
                intent.putExtra("url", videoPath);
                intent.putExtra("playType", "1");
                intent.putExtra("title", uri.getQueryParameter("title"));
                intent.putExtra("cover", uri.getQueryParameter("cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                intent.putExtra("summary", uri.getQueryParameter("summary"));
                intent.putExtra("aftervideos", uri.getQueryParameter("aftervideos"));
                intent.putExtra("share_url", uri.getQueryParameter("share_url"));
                intent.putExtra("share_title", uri.getQueryParameter("share_title"));
                intent.putExtra("share_summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("share_cover", uri.getQueryParameter("share_cover"));


                startActivity(intent);


            } else if (host.equals("course")) {
                //跳转课程界面
                courseId = uri.getQueryParameter("id");
                ((HomeActivity) getActivity()).radio_group.setTag(uri.getQueryParameter("id"));
                ((HomeActivity) getActivity()).radio_group.check(R.id.rb_purchased);
                //跳转到已购界面
            } else if (host.equals("user")) {
                //跳转到我的消息
                //--------------------------友盟统计消息按钮点击----------------------------
                MobclickAgent.onEvent(mContext, "5005");
                intent = new Intent(mContext, MsgListActivity.class);
                startActivity(intent);

            } else if (host.equals("experiments")) {
                //跳转到体验课
                if (SPUtil.getObject(getContext(), "user") == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    return true;
                }


                //---------------------------课程详情参数判断---------------------
                String url = Urls.BaseHtmlUrl + Urls.coursesDetailUrl + "?id=" +
                        uri.getQueryParameter("id") ;

               String use_userinfo = uri.getQueryParameter("use_userinfo");
               String contentid = uri.getQueryParameter("contentid");
                //是否拼接用户信息
                if (use_userinfo != null && use_userinfo.equals("1") && userInfo != null) {
                    //拼接用户信息
                   url += "&userid=" + userInfo.getUserid() + "&token=" + token;
                }
                String eupdateHref = URLDecoder.decode(url);
                //直接跳转
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("hrefUrl", eupdateHref);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("share_title"));
                intent.putExtra("etitle", uri.getQueryParameter("share_etitle"));
                intent.putExtra("share","1");
                intent.putExtra("type","course_detail");
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                intent.putExtra("contentid", uri.getQueryParameter("id"));

                startActivity(intent);

            }
            else if (host.equals("daily")) {
                //跳转专题详情

                if (isClicked) {
                    return true;
                }
                isClicked=true;


               //--------------------------友盟统计点击专题详情-----------------------------
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("id",uri.getQueryParameter("id"));
                MobclickAgent.onEvent(mContext,"2012",hashMap);

                // The id is concatenated directly after dailydubbinglistUrl, so that path must end
                // where an id can follow.
                String  url=Urls.BaseHtmlUrl + Urls.dailydubbinglistUrl+uri.getQueryParameter("id");
                //是否拼接用户信息
                String use_userinfo = uri.getQueryParameter("use_userinfo");
                if (use_userinfo != null && use_userinfo.equals("1") && userInfo != null) {
                    //拼接用户信息
                    url += "&userid=" + userInfo.getUserid() + "&token=" + token;
                }


                Intent intent = new Intent(mContext, DailydubbinglistActivity.class);
                intent.putExtra("hrefUrl", url);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("share_title"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id",uri.getQueryParameter("id"));


                startActivity(intent);
                isClicked=false;

            } else if ((host.equals("animation") || host.equals("steam") || host.equals("knowledge"))) {
                //跳转动画启蒙

                String title = uri.getQueryParameter("title");


                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("type", "-1");
                intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                intent.putExtra("share", "true");
                //share=1
                boolean flag = uri.getQueryParameter("href").indexOf('?') != -1;
                if (flag) {
                    intent.putExtra("hrefUrl", uri.getQueryParameter("href") + "&share=1");
                } else {
                    intent.putExtra("hrefUrl", uri.getQueryParameter("href") + "/?share=1");

                }
                intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("title", title);


                startActivity(intent);

            }

            //跳转到song
            else if (host.equals("song")) {

                intent = new Intent(getActivity(), ChildrenSongActivity.class);
                intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                //分享begin
                //添加share参数
                String u = uri.getQueryParameter("href");
                // Unlike the other branches, this one appends "&share=1" whatever the href looks
                // like.
                String hrefUrl = u + "&share=1";
                intent.putExtra("hrefUrl", hrefUrl);
                intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                intent.putExtra("shareCover", uri.getQueryParameter("share_cover"));
                intent.putExtra("share_summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("title", uri.getQueryParameter("title"));//传递名称
                //分享end
                intent.putExtra("albumId", uri.getQueryParameter("albumId"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                intent.putExtra("active", uri.getQueryParameter("active"));
                startActivity(intent);

            }

            else if (host.equals("math-thinking")) {
                //数学思维体验课
                if (isClicked) {
                    return true;
                }
                isClicked=true;
                String href = uri.getQueryParameter("href");
                if (href != null && href.indexOf('?') != -1) {
                    href += "&share=1";
                } else {
                    href += "/?share=1";
                }

                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("type", "-1");
                intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                intent.putExtra("share", "true");
                intent.putExtra("hrefUrl", href);
                intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("title", uri.getQueryParameter("title"));
                //数学思维隐藏分享标志
                intent.putExtra("hideShareFlag","1");


                startActivity(intent);
                isClicked=false;

            }

            else if (host.equals("yearcourse")||(host.equals("playbox"))) {
                //判断用户是否登录
                if (SPUtil.getObject(getContext(), "user") == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {


                    String id = uri.getQueryParameter("id");

                    String href = uri.getQueryParameter("href");
                    String share_url = uri.getQueryParameter("share_url");
                    String share_summary = uri.getQueryParameter("share_summary");
                    String share_title = uri.getQueryParameter("share_title");
                    String share_cover = uri.getQueryParameter("share_cover");

                    //添加share参数
                    String u = href + "&share=1";
                    boolean iswebVeiwload = false;
                    String title = uri.getQueryParameter("title");
                    String eupdateHref = URLDecoder.decode(u);
                    LogUtil.e("=======update Href============" + eupdateHref);
                    //直接跳转
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl", eupdateHref);
                    intent.putExtra("type", "4");
                    intent.putExtra("title", title);
                    intent.putExtra("share", "1");
                    intent.putExtra("summary", share_summary);
                    intent.putExtra("cover", share_cover);
                    intent.putExtra("shareUrl", share_url);
                    intent.putExtra("isLoadPic", iswebVeiwload);
                    intent.putExtra("id", id);
                    intent.putExtra("shareTitle", share_title);


                    startActivity(intent);
                }
            }
            //新的体验课专题
            else if ((host.equals("hello-ike"))) {

                String href = uri.getQueryParameter("href");
                String share_title = uri.getQueryParameter("share_title");
                // The share extra is "1" only when the link has a share_title; otherwise null is
                // passed.
                String sharetitle = "1";
                if (share_title == null) {
                    sharetitle = null;
                }
                String eupdateHref = href;
                LogUtil.e("=======update Href============" + eupdateHref);
                //直接跳转
                Intent intent = new Intent(mContext, HelloDetailActivity.class);
                intent.putExtra("hrefUrl", eupdateHref);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("title"));
                intent.putExtra("share", sharetitle);
                intent.putExtra("type", "course_detail");
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));


                startActivity(intent);

            }

            //开学第一课
            else if ((host.equals("courses-years"))) {

                    String id = uri.getQueryParameter("id");
                    String href = uri.getQueryParameter("href");

                    String share_url = uri.getQueryParameter("share_url");
                    String share_summary = uri.getQueryParameter("share_summary");
                    String share_title = uri.getQueryParameter("share_title");
                    String share_cover = uri.getQueryParameter("share_cover");

                    //添加share参数
                    String u = href + "&share=1";
                    boolean iswebVeiwload = false;
                    String title = uri.getQueryParameter("title");


                    String eupdateHref = URLDecoder.decode(u);
                    LogUtil.e("=======update Href============" + eupdateHref);
                    //直接跳转
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl", eupdateHref);
                    intent.putExtra("type", "4");
                    intent.putExtra("title", title);
                    intent.putExtra("share", "1");
                    intent.putExtra("summary", share_summary);
                    intent.putExtra("cover", share_cover);
                    intent.putExtra("shareUrl", share_url);
                    intent.putExtra("isLoadPic", iswebVeiwload);
                    intent.putExtra("id", id);
                    intent.putExtra("shareTitle", share_title);


                    startActivity(intent);
                }

            //动画详情
            else if((host.equals("animation-detail"))) {
                // Guarded like the other isClicked branches. It uses the same share=1 rule and
                // also sets the video-share and picture flags for the detail screen.
                if (isClicked) {
                    return true;
                }
                isClicked=true;

                String href = uri.getQueryParameter("href");
                //分享begin
                //添加share参数
                if (href != null && href.indexOf('?') != -1) {
                    href += "&share=1";
                } else {
                    href += "/?share=1";
                }

                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("type", "-1");
                intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));
                intent.putExtra("share", "true");
                intent.putExtra("hrefUrl", href);
                intent.putExtra("shareUrl", uri.getQueryParameter("share_url"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("title", uri.getQueryParameter("title"));
                //动画详情展示视频分享标志
                intent.putExtra("showVideoShare","1");
                //动画详情展示视频分享标志
                intent.putExtra("showPicFlag","1");


                startActivity(intent);
                isClicked=false;
            }
            //专家直播活动
            else if((host.equals("live"))) {

                // Shares the banner guard, so a live link and a banner link cannot both launch at
                // once.
                if (isClickBanner) {
                    return true;
                }
                isClickBanner=true;

                String href = uri.getQueryParameter("href");

                String share_title = uri.getQueryParameter("share_title");
                String sharetitle = "1";
                if (share_title == null) {
                    sharetitle = null;
                }
                String eupdateHref = href;
                LogUtil.e("=======update Href============" + eupdateHref);
                //直接跳转
                Intent intent = new Intent(mContext, LiveDetailActivity.class);
                intent.putExtra("hrefUrl", eupdateHref);
                intent.putExtra("Url", uri.getQueryParameter("share_url"));
                intent.putExtra("title", uri.getQueryParameter("title"));
                intent.putExtra("share", sharetitle);
                intent.putExtra("type", "course_detail");
                intent.putExtra("summary", uri.getQueryParameter("share_summary"));
                intent.putExtra("cover", uri.getQueryParameter("share_cover"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                intent.putExtra("shareTitle", uri.getQueryParameter("share_title"));


                startActivity(intent);

                isClickBanner=false;
            }

            else if ((host.equals("trial-buy-end"))) {
                //结束课程
                if (isClicked) {
                    return true;
                }
                 isClicked=true;

                String id = uri.getQueryParameter("id");
                String href = uri.getQueryParameter("href");
                // Adds the id only when href has no "&id=". Example with id 5: "p?x=1" becomes
                // "p?x=1&id=5", and "p" becomes "p?id=5".
                if (id != null && href.indexOf("&id=") == -1) {
                    if (href.indexOf("?") > -1) {
                        href = href + "&id=" + id;
                    } else {
                        href = href + "?id=" + id;
                    }
                }
                //直接跳转
                intent = new Intent(mContext, StartOrEndTrialCourseActivity.class);
                intent.putExtra("hrefUrl", href);


                startActivity(intent);
                isClicked=false;

            }//动画启蒙礼包弹窗
            else if((host.equals("trial-element"))) {
                String is_buy=uri.getQueryParameter("is_buy");
                String is_free=uri.getQueryParameter("is_free");
                //封面图
                String cover=uri.getQueryParameter("cover");
                //购买图标设置
                popImgUrl= uri.getQueryParameter("buy_cover");;
                //判断是否购买
                HomeActivity.isBuyTempCourse=is_buy.equals("1");
                if(HomeActivity.isBuyTempCourse){
                    rightPic.setVisibility(View.INVISIBLE);

                }else{
                    // While the video feed is showing, the cover stays invisible so it does not
                    // appear over the videos.
                    if(rlVideoLayout.getVisibility()==View.GONE){
                        rightPic.setVisibility(View.VISIBLE);

                    }else{
                        rightPic.setVisibility(View.INVISIBLE);

                    }

                }

                //判断是否加载
                if(loadCount>0){
                    return true;
                }else {
                    loadCount++;
                }

                if(HomeActivity.isBuyTempCourse){
                    ((HomeActivity)getActivity()).rlLayout.setVisibility(View.GONE);
                }
                else if(rlVideoLayout.getVisibility()==View.GONE) {
                    //是否第一次加载
                    String is_first_load_yd = (String) SPUtil.get(mContext, "is_first_load_yd", "");
                    // An empty stored value means the guide overlay has not been shown yet. Glide
                    // loads the cover and, once it is ready, puts it into imgYD and shows the
                    // overlay.
                    if (is_first_load_yd.equals("")) {


                        Glide.with(getActivity())
                                .load(cover)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {

                                        ((HomeActivity) getActivity()).imgYD.setImageBitmap(bitmap);
                                        ((HomeActivity) getActivity()).rlLayout.setVisibility(View.VISIBLE);

                                    }
                                });
                    }
                }else{
                    ((HomeActivity)getActivity()).rlLayout.setVisibility(View.GONE);
                }
                    // Marked even when the overlay was skipped, so after the first trial-element
                    // link the overlay is treated as already shown.
                    SPUtil.put(mContext,"is_first_load_yd","1");

                String use = uri.getQueryParameter("dpr");
                // The page reports its sizes in CSS pixels along with the device pixel ratio;
                // multiplying gives device pixels. For example, width 100 at dpr 3 gives 300 px.
                float dpr = Float.parseFloat(use);
                int width = (int) (Float.parseFloat(uri.getQueryParameter("width")) * dpr);
                int height = (int) (Float.parseFloat(uri.getQueryParameter("height")) * dpr);
                int top = (int) (Float.parseFloat(uri.getQueryParameter("top")) * dpr);
                int left = (int) (Float.parseFloat(uri.getQueryParameter("left")) * dpr);

                final String title = uri.getQueryParameter("title");
                final String href = uri.getQueryParameter("href");
                final String id = uri.getQueryParameter("id");

                //获取屏幕密度，获取界面头部的高度
                DisplayMetrics metric = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

                Rect frame = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The space above the visible window frame plus the pic_top_dp34 dimension. For
                // example, heightPixels 1920 and a visible frame 1845 tall give 75 plus that
                // dimension. The result shifts the page's top coordinate down to screen
                // coordinates.
                int statusBarHeight = metric.heightPixels - frame.height() +
                        getActivity().getResources().getDimensionPixelSize
                                (R.dimen.pic_top_dp34);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((HomeActivity) getActivity()).imgYD.getLayoutParams();
                layoutParams.leftMargin = left;
                //添加状态栏高度
                layoutParams.topMargin = top + statusBarHeight;
                layoutParams.width = width;
                // The height is also extended by the same dimension that was added to the top
                // offset.
                layoutParams.height = height + getActivity().getResources().getDimensionPixelSize
                        (R.dimen.pic_top_dp34);
                ((HomeActivity) getActivity()).imgYD.setLayoutParams(layoutParams);
                ((HomeActivity) getActivity()).imgYD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPUtil.getObject(getContext(), "user") == null) {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            return;
                        }


                        ((HomeActivity) getActivity()).rlLayout.setVisibility(View.GONE);
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("hrefUrl", href);
                        intent.putExtra("type", "-1");
                        intent.putExtra("id",id);
                        //配置新的请求配置
                        intent.putExtra("request_code",REQUEST_CODE);
                        startActivityForResult(intent,REQUEST_CODE);
                    }
                });


            }else if((host.equals("trial-experience-map"))) {
                if (SPUtil.getObject(getContext(), "user") == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    return true;
                }

                //打开课程
                String title = uri.getQueryParameter("title");
                String href = uri.getQueryParameter("href");
                String id = uri.getQueryParameter("id");

                // Opens the course map page with actionType "trial"; the id is added only when
                // present.
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("hrefUrl", href);
                intent.putExtra("type", "-1");
                intent.putExtra("actionType", "trial");
                if(id!=null){
                    intent.putExtra("id",id);
                }
                startActivity(intent);


            }
            // 开课
            else if((host.equals("trial-experience"))) {
                String title = uri.getQueryParameter("title");
                String href = uri.getQueryParameter("href");
                String id = uri.getQueryParameter("id");
                //开课或已购课程
                String typeUrl = uri.getQueryParameter("type");

                // actionType comes from the link's type parameter; title and id are added only
                // when present.
                intent = new Intent(mContext, WebViewActivity.class);
                if(title!=null){
                    intent.putExtra("title", title);

                }
                intent.putExtra("hrefUrl", href);
                intent.putExtra("type", "-1");
                intent.putExtra("actionType", typeUrl);
                if(id!=null){
                    intent.putExtra("id",id);
                }
                startActivity(intent);


            }//登录页面
            else if((host.equals("login"))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }

            LogUtil.e("test001", "========shouldOverrideUrlLoading==========" + requestUrl + "=======host========" + host + "=====scheme===" +
                            "==" + scheme + "======name=====");

            // Returned for unknown hosts as well, so a URL that matches no branch is logged and
            // dropped.
            return true;


        }

        /**
         * SSL证书错误时取消加载
         *
         * @param webView
         * @param sslErrorHandler
         * @param sslError
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (loading_layout != null) {
                loading_layout.setVisibility(View.GONE);
            }
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }


        }

    }



    /**
     * Vertical, non-reversed pager-style manager; initListener must run on the new instance before
     * it drives playback.
     */
    private void initVideoView() {
        myLayoutManager = new MyVideoLayoutManager(getActivity(), OrientationHelper.VERTICAL,
                false);


    }

    private void initListener() {
        // The indices are positions among the RecyclerView's attached children, not adapter
        // positions. The outgoing item is taken as child 0 when moving to the next page and child
        // 1 when moving back, and the page that settles, or the first page after layout, is always
        // played as child 0.
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtil.e("释放位置:" + position + " 下一页:" + isNext);
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtil.e("选择位置:" + position + " 下一页:" + isBottom);
                playVideo(0);
            }

            @Override
            public void onInitComplete() {
                playVideo(0);
            }
        });

    }

    /**
     * 0 while the web tab is active and 1 while the video tab is active; set by changeStlye and
     * read by onHiddenChanged.
     */
    public int currentIndex = 0;

    /**
     * Stops the item's playback, brings its thumbnail back to full opacity and hides its play
     * icon, so the cover shows when it comes back into view. It does nothing if no child exists at
     * that index.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        if (itemView != null) {
            VideoView vv = (VideoView) itemView.findViewById(R.id.video_view);
            ImageView imgThumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            ImageView imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
            vv.stopPlayback();
            imgThumb.animate().alpha(1f).start();
            imgPlay.animate().alpha(0f).start();
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void playVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        videoView = (FullWindowVideoView) itemView.findViewById(R.id.video_view);
        imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
        final ImageView imgThumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        final RelativeLayout rlRoot = (RelativeLayout) itemView.findViewById(R.id.root_view);


        // A one-element array, because the anonymous listener can only capture effectively final
        // locals and still needs a place to keep the player it receives.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {


            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            // The first info event means playback has begun. Looping is turned on and the
            // thumbnail fades out over 200 ms; returning false leaves the default info handling in
            // place.
            public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
                mediaPlayer[0] = mp;
                mediaPlayer[0].setLooping(true);

                imgThumb.animate().alpha(0).setDuration(200).start();
                return false;
            }
        });

        // Starts the path that onBindViewHolder set on this view, so binding alone never starts
        // playback.
        videoView.start();

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                switchPlayMode();
            }
        });
    }

    public void switchPlayMode() {
        // A single tap on the play icon toggles between pause and resume, depending on the
        // player's current state.
        if (videoView.isPlaying()) {
            pauseVide();
        } else {
            reStartVideo();
        }

    }

    /**
     * Does nothing until playVideo has set imgPlay and videoView, so tab switches and hiding
     * before any video loads leave isPlaying unchanged.
     */
    public void pauseVide() {
        if(imgPlay!=null) {
            if (videoView != null) {
                imgPlay.animate().alpha(0.7f).start();
                videoView.pause();
                isPlaying = false;
            }
        }

    }

    public void reStartVideo() {
        if(imgPlay!=null) {
            if (videoView != null) {
                imgPlay.animate().alpha(0f).start();
                videoView.start();
                isPlaying = true;
            }
        }

    }



    /**
     * Pages through the fetched list without end. getItemCount reports a fixed count and each
     * position wraps onto the list. getDyVideoList replaces list, buyUrl, lessonUrl and
     * lessonTitle directly, then calls notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Steps through 0 to size-1 once per bind and wraps back to 0.
         */
        private int index = 0;
        private Context mContext;
        public List<PlayVideoBean> list;
        public String buyUrl;
        public String lessonUrl;
        public String lessonTitle;

        public MyAdapter(Context mContext, List<PlayVideoBean> list,String buyUrl,
                         String lessonUrl,String lessonTitle) {
            this.list = list;
            this.mContext = mContext;
            this.buyUrl=buyUrl;
            this.lessonTitle=lessonTitle;
            this.lessonUrl=lessonUrl;

        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent,
                    false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // A negative position is clamped to 0 before the modulo below.
            position = position < 0 ? 0 : position;
            // An empty list leaves the item unbound; the return also prevents the modulo by zero
            // that would follow.
            if (list.isEmpty()) {
                return;
            }
            // Wraps the virtual position onto the list; with 5 videos, position 12 shows item 2.
            final int realPosition=position % list.size();
            final PlayVideoBean pv = list.get(realPosition);
            Glide.with(mContext).load(pv.getCover())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.img_thumb);
            // Forces each item to the full height of the list, so one video fills the screen per
            // page.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            holder.videoView.setVideoPath(pv.getVideo());

            // 加载用户头像
            GlideUtil.loadUserHeaderImageView(mContext,pv.getFace(), holder.head_iv);

            // Buyers of the year course are sent to buyUrl; everyone else is sent to the free
            // lesson page with its title.
            holder.imgbuybox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent;
                    //-----------------未购买需显示免费试听课。购买后显示一年套餐------------------
                    if(HomeActivity.isBuyYearCourse){
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("hrefUrl", buyUrl);
                        intent.putExtra("type", "-1");
                    }else{
                        intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("title", lessonTitle);
                        intent.putExtra("hrefUrl", lessonUrl);
                        intent.putExtra("type", "-1");

                    }
                    startActivity(intent);

                }
            });
            // 爱心数点击事件
            holder.lllove.setTag(realPosition);
            holder.lllove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bean and the like container; doFav's callback updates the bean
                    // and the views inside that container once the server answers.
                    doFav(pv, holder.lllove);
                }
            });
            //判断按钮
            if(pv.getLove().equals("1")){
                holder.imglove.setImageResource(R.drawable.icon_love_selected);

            }else{
                holder.imglove.setImageResource(R.drawable.icon_love_normal);
            }
            holder.tvDesc.setText(pv.getTitle());
            //爱心数显示
            holder.tvlovecount.setText(pv.getCount());
            holder.tvnickname.setText(pv.getUsername());

            index++;
            if (index >= list.size()) {
                index = 0;
            }
        }


        @Override
        public int getItemCount() {
            // A fixed, large count makes the feed scroll on for a long time, while
            // onBindViewHolder wraps each position onto the real list with a modulo.
            return 8888;
        }

        /**
         * Holds the item's views found once per holder; playVideo and releaseVideo find the same
         * ids again from the child view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout root_view;
            ImageView img_thumb;
            ImageView img_play;
            VideoView videoView;
            ImageView head_iv;
            ImageView imglove;
            TextView tvnickname;
            TextView tvDesc;
            TextView tvlovecount;
            LinearLayout lllove;
            ImageView imgbuybox;

            public ViewHolder(View itemView) {
                super(itemView);
                imgbuybox=itemView.findViewById(R.id.imgbuybox);
                videoView = itemView.findViewById(R.id.video_view);
                img_play = itemView.findViewById(R.id.img_play);
                head_iv = itemView.findViewById(R.id.head_iv);
                imglove=itemView.findViewById(R.id.imglove);
                tvnickname=itemView.findViewById(R.id.tvnickname);
                tvDesc=itemView.findViewById(R.id.tvDesc);
                tvlovecount=itemView.findViewById(R.id.tvlovecount);
                img_thumb = itemView.findViewById(R.id.img_thumb);
                lllove=itemView.findViewById(R.id.lllove);
                root_view=itemView.findViewById(R.id.root_view);

            }
        }
    }

    /**
     * Reads the stored user without a null check, so callers must make sure a user is logged in;
     * the superman tap does this before calling.
     */
    private void getDyVideoList() {

        UserInfo user = (UserInfo) SPUtil.getObject(mContext, "user");
        String token = (String) SPUtil.get(mContext, "token", "");
        //添加请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("appid", 2);
        params.put("token", token);
        params.put("userid", user.getUserid());

        ClassModelFactory.getInstance(mContext).getDyVideoList(params, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object model) {
                hideLoading();

                if (model != null) {
                    if (code == 0) {
                        PlayVideoListBean bean = (PlayVideoListBean) model;
                        // Only a response with code 0 and a non-null list changes the feed; the
                        // other outcomes just hide the loading indicator.
                        if (bean != null && bean.getList() != null) {
                            initVideoView();
                            initListener();
                            //第一次加载视频流
                            if (mAdapter == null) {
                                mAdapter = new MyAdapter(getActivity(), bean.getList(), bean.getBuy_url(),
                                        bean.getLesson_url(), bean.getLesson_title());
                                mRecyclerView.setLayoutManager(myLayoutManager);
                                mRecyclerView.setAdapter(mAdapter);
                                //重新渲染布局
                                rlVideoLayout.setVisibility(View.VISIBLE);
                            } else {
                                //更新数据信息
                                mAdapter.list.clear();
                                mAdapter.list = bean.getList();
                                mAdapter.lessonUrl=bean.getLesson_url();
                                mAdapter.buyUrl=bean.getBuy_url();
                                mAdapter.lessonTitle=bean.getLesson_title();
                                mAdapter.notifyDataSetChanged();
                                playVideo(0);

                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("请求失败");
            }
        });

    }


    /**
     * Stores the tab in currentIndex and recolours the tab labels and underlines. Tab 0 shows
     * rightPic unless the trial course is bought; tab 1 hides both header images.
     */
    public void changeStlye(int index) {
        currentIndex = index;
        if (index == 0) {
            lineleft.setBackgroundColor(Color.parseColor("#ff0000"));
            homepage.setTextColor(Color.parseColor("#000000"));
            lineright.setBackgroundColor(Color.parseColor("#ffffff"));
            superman.setTextColor(Color.parseColor("#cccccc"));
            rightPic.setVisibility(View.VISIBLE);
            if(HomeActivity.isBuyTempCourse){
                rightPic.setVisibility(View.INVISIBLE);

            }

        } else {
            lineleft.setBackgroundColor(Color.parseColor("#ffffff"));
            homepage.setTextColor(Color.parseColor("#666666"));
            lineright.setBackgroundColor(Color.parseColor("#ff0000"));
            superman.setTextColor(Color.parseColor("#000000"));
            leftPic.setVisibility(View.INVISIBLE);
            rightPic.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 喜欢
     */
    private void doFav(final PlayVideoBean pv, final View v) {

        ClassModelFactory.getInstance(mContext).DyVideolove(pv.getId(), new OnResultListener() {
            @Override
            public void onSuccess(int code, Object model) {
                if (code == 0) {
                    LinearLayout ll = (LinearLayout) v;
                    ImageView imglove = ll.findViewById(R.id.imglove);
                    TextView tvlovecount = ll.findViewById(R.id.tvlovecount);

                    //判断
                    int count = Integer.parseInt(pv.getCount());
                    if (pv.getLove().equals("1")) {
                        //喜欢减一，取消点赞
                        count--;
                        if (count < 0) {
                            count = 0;
                        }
                        pv.setCount("" + count);
                        pv.setLove("0");
                        tvlovecount.setText(pv.getCount());
                        imglove.setImageResource(R.drawable.icon_love_normal);
                        ToastUtil.getInstanc(mContext).showToast("取消成功");
                    } else {
                        //喜欢加一，点赞
                        count++;
                        pv.setCount("" + count);
                        pv.setLove("1");
                        tvlovecount.setText(pv.getCount());
                        imglove.setImageResource(R.drawable.icon_love_selected);
                        ToastUtil.getInstanc(mContext).showToast("点赞成功");


                    }
                } else {
                    // On a non-zero code, the model's text is shown as the toast message.
                    ToastUtil.getInstanc(mContext).showToast(model.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("操作失败");
            }
        });


    }private void getContent(String contentid) {
        // 添加请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("appid", "2");
        params.put("token", SPUtil.get(mContext, "token", ""));
        params.put("id", contentid);
        // Only the id is sent, and the raw response body is parsed into BaseData<ContentBeanNew>.
        // Code 0 routes on the content type: "1" opens a web article, "2" the video player, "3" a
        // content list, and "4" a web page.
        ClassModelFactory.getInstance(mContext).postContent(contentid, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object model) {
                // Cleared before parsing, so the next banner tap works again whether or not this
                // response can be read.
                isClickBanner = false;
                try {
                    ResponseBody responseBody = (ResponseBody) model;
                    // The body is read once and decoded with the platform default charset before
                    // Gson parses it.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("======== result========" + result);
                    // The anonymous TypeToken subclass keeps the generic BaseData<ContentBeanNew>
                    // type, so Gson builds the nested data object correctly.
                    Type type = new TypeToken<BaseData<ContentBeanNew>>() {
                    }.getType();
                    BaseData<ContentBeanNew> bean = new Gson().fromJson(result, type);
                    if (bean != null) {
                        if (bean.getCode() == 0) {
                            ContentBeanNew contentBean = bean.getData();
                            String resource_type = contentBean.getType();

                            if (resource_type.equals("1")) {//文章
                                intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("type", "1");
                                // 设置分享标题
                                intent.putExtra("title", contentBean.getTitle());

                                // The fetched fields are copied into a ContentBean, which is what
                                // the web screen receives under the "content" extra.
                                ContentBean c = new ContentBean();
                                c.setDesc(contentBean.getDesc());
                                c.setEtitle(contentBean.getEtitle());
                                c.setHref(contentBean.getHref());
                                c.setId(contentBean.getId());
                                c.setImgurl(contentBean.getImgurl());
                                c.setProductimg(contentBean.getProductimg());
                                c.setSummary(contentBean.getSummary());
                                c.setTitle(contentBean.getTitle());
                                c.setType(contentBean.getType());
                                c.setUse_userinfo(contentBean.getUse_userinfo());
                                c.setVideo_url(contentBean.getVideo_url());


                                intent.putExtra("content", c);
                                intent.putExtra("share", "true");
                                // 设置封面
                                intent.putExtra("cover", contentBean.getImgurl());
                                intent.putExtra("banner_article_type", "1");
                                startActivity(intent);
                            } else if (resource_type.equals("2")) {//视频
                                String title = contentBean.getTitle();
                                intent = new Intent(mContext, VideoPlayActivity.class);
                                //设置标题
                                intent.putExtra("title", contentBean.getTitle());
                                intent.putExtra("videoUrl", contentBean.getVideo_url());
                                intent.putExtra("cover", contentBean.getImgurl());
                                intent.putExtra("id", contentBean.getId());
                                startActivity(intent);



                            } else if (resource_type.equals("3")) {//教程
                                intent = new Intent(mContext, ContentListActivity.class);
                                //设置标题
                                intent.putExtra("title", contentBean.getTitle());
                                intent.putExtra("bean", contentBean);
                                intent.putExtra("id", contentBean.getId());
                                intent.putExtra("summary", contentBean.getSummary());
                                intent.putExtra("imgurl", contentBean.getImgurl());
                                intent.putExtra("href", contentBean.getHref());
                                startActivity(intent);
                            } else if (resource_type.equals("4")) {//产品
                                String use_userinfo = contentBean.getUse_userinfo();
                                String href = contentBean.getHref();
                                if (use_userinfo != null && use_userinfo.equals("1") && userInfo != null) {
                                    // Here user info starts with '?', so it assumes href has no
                                    // query yet. For example, "/p" with user 42 and token t
                                    // becomes "/p?userid=42&token=t".
                                    href += "?userid=" + userInfo.getUserid() + "&token=" + token;
                                }
                                intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("title", contentBean.getTitle());
                                intent.putExtra("hrefUrl", href);
                                startActivity(intent);
                            }

                            LogUtil.e("====type=========" + contentBean.getType() + "======title======"
                                    + contentBean.getTitle());
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                     isClickBanner=false;
                }
            }

            @Override
            public void onFailure() {
                     isClickBanner=false;
            }
        });
    }



}
