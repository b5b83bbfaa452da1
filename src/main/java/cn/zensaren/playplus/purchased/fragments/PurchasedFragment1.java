/*
 * Shows the signed-in user's purchased courses in a two-page pager: the first page has a course
 * list plus an optional teacher contact card, and the second is a static inflated page. mapUI
 * builds every view, the adapter and the listeners, so it must run before obtainData. onResume,
 * onHiddenChanged, pull-to-refresh and the retry view all call obtainData. obtainData either
 * reuses the course data cached on HomeActivity or requests it through ClassModelFactory, then
 * hands it to bindViews. bindViews refills the list, restores the selected row, places the teacher
 * card, and posts a delayed scroll to the chosen course. The fields courseId, selectPosition,
 * startExplore and selectTop carry the target row between these steps.
 */
package cn.zensaren.playplus.purchased.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.home.activitys.ScanActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.adapter.CourseStartingAdapter;
import cn.zensaren.playplus.purchased.bean.CourseBean;
import cn.zensaren.playplus.purchased.bean.CourseData;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.MyScrollview;
import cn.zensaren.playplus.utils.MyViewPage;
import cn.zensaren.playplus.utils.ToastUtils;
import cn.zensaren.playplus.widget.CommomDialog;
import cn.zensaren.playplus.widget.RoundImageView;

import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;
import com.czt.mp3recorder.Log;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamic.novate.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * BaseFragment drives the lifecycle hooks overridden here: getLayoutResource supplies the layout,
 * mapUI wires the views once, and configureUI and loadData are left empty because loading is
 * triggered from onResume and onHiddenChanged.
 */
public class PurchasedFragment1 extends BaseFragment {
    @BindView(R.id.scan_iv) //扫描
    ImageView scan_iv;
    @BindView(R.id.title_tv) //已购课程
    TextView title_tv;
    @BindView(R.id.back_ll) //返回按钮
    LinearLayout back_ll;
    @BindView(R.id.no_network)
    RelativeLayout no_network;
    @BindView(R.id.loading_layout) //加载中
    RelativeLayout loading_layout;
    @BindView(R.id.empty_choice_iv)
    ImageView empty_choice_iv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @BindView(R.id.refreshLayout) //下拉刷新
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn1)
    TextView btn1;
    /**
     * bindViews and the click and page listeners call findViewByPosition on it to measure rendered
     * rows when they compute scroll offsets.
     */
    LinearLayoutManager startLLM;
    /**
     * This same list instance is handed to the adapter through setNewData, and bindViews clears
     * and refills it on every bind.
     */
    private List<CourseBean> startList;
    private CourseStartingAdapter startingAdapter;
    public Dialog mChooseImgDialog;
    private ImageView choice_iv;
    private TextView choice_tv;
    /**
     * Page 0 holds the course list and page 1 holds the second inflated view; obtainData picks the
     * page from selectTop.
     */
    MyViewPage viewPager;
    //其他信息
    String courseId;
    private RoundImageView head_iv;
    private LinearLayout llTopTeacherInfo;
    private View vTchInfo;
    private TextView tvTchName;
    private TextView tvTchWeixin;
    private TextView tvTchTitle;
    private LinearLayout llTchInfo;
    private TextView tvTchWeixinCopy;
    private LinearLayout llBottomTeacherInfo;
    /**
     * The value -1 means no teacher card was placed. The scroll code only checks it against -1 and
     * then reads the top container's height at scroll time. onPageSelected sets it to 0 for page
     * 0, which also makes the scroll include that height.
     */
    int weiXinLayoutHeight = -1;
    /**
     * Index of the last row the user tapped or the row restored from arguments. When there is no
     * course id to jump to, rebinds and page changes scroll back to this row.
     */
    int startExplore = 0;
    int endExplore = 0;
    CommomDialog dialogShow;
    /**
     * 0 selects page 0. The scroll runnables only measure rows when it is 0, and in the shown code
     * only onPageSelected writes it, always to 0.
     */
    public int selectTop = 0;
    /**
     * Set by getCurrentCourseView to the index of the course matching courseId; -1 means no match
     * was found.
     */
    public int selectPosition = -1;
    private RecyclerView startRecyclerView;
    private OSS oss;
    private boolean granted = false;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int GET_PERMISSION_REQUEST = 1;
    private android.content.Intent intent;
    MyScrollview nested_scrollview;
    View vEmptyLayout1;
    View currentView;
    /**
     * setContentHeiht fills topY, minHeight, fixHeight and intervalHeight, and the scroll listener
     * fills sCurrentY and sY. In the shown code, topY and sY only appear in log output, while
     * minHeight sizes the empty-state view.
     */
    int topY, sCurrentY, sY, intervalHeight, minHeight, fixHeight;
    /**
     * These flags keep one show event from loading twice. onResume sets isResume, and
     * onHiddenChanged consumes it and toggles isHiddenChanged.
     */
    boolean isResume, isHiddenChanged, isExcuteHidden;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_purchased;
    }

    /**
     * Every resume reloads. Setting isResume makes the next onHiddenChanged(false) skip its own
     * reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        obtainData();
        LogUtil.e("=====onResume====PurchasedFragment=========");
    }

    /**
     * Hiding does nothing. When shown right after onResume, the method only clears the flags.
     * Otherwise it re-reads course_id and reloads, leaving isHiddenChanged true, so the next show
     * without a resume in between only clears the flag and skips loading.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isResume || isHiddenChanged) {
                isResume = false;
                isHiddenChanged = false;
                return;
            }
            isHiddenChanged = true;
            isExcuteHidden = true;
            if (getArguments() != null) {
                courseId = getArguments().getString("course_id");
            }
            obtainData();
            LogUtil.e("=====onResume====PurchasedFragment=========");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * No message codes are handled. The handler is used only to post the delayed offline runnable.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    /**
     * Runs one second after obtainData finds no network. It swaps the loading view for the
     * no-network view and stops any running pull-to-refresh animation.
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
     * When offline, it schedules the no-network view and stops. Without a stored user it returns
     * without touching the loading view. Otherwise it builds the request parameters, selects the
     * page and binds either the cached data or a fresh server response.
     */
    private void obtainData() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            handler.postDelayed(runnable, 1000);
            return;
        }

        no_network.setVisibility(View.GONE);
        // The user object comes from SharedPreferences through SPUtil; its user id is sent with
        // the request.
        Object obj = SPUtil.getObject(mContext, "user");
        if (obj == null)
            return;
        UserInfo userInfo = (UserInfo) obj;
        Map<String, Object> requestMap = new HashMap<String, Object>();
        // Stays an empty string when reading the MAC address throws SocketException, and the
        // request is still sent with that empty value.
        String macAddr = "";//获取mac地址
        try {
            macAddr = AppUtils.macAddress();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        requestMap.put("appid", "2");
        String token = (String) SPUtil.get(mContext, "token", "");
        requestMap.put("token", token);
        requestMap.put("userid", userInfo.getUserid());
        requestMap.put("mac", macAddr);

        // This lookup runs on the adapter's current data, which may still be the previous list.
        // bindViews repeats it after the list has been refilled.
        if (courseId != null) {
            getCurrentCourseView(courseId);
        }

        if (selectTop == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

        // HomeActivity.courseData is a shared cache. A non-empty cached list is bound with no
        // request; pull-to-refresh sets it to null so that a network request is made.
        if (HomeActivity.courseData != null && HomeActivity.courseData.list != null && HomeActivity.courseData.list.size() > 0) {
            bindViews(HomeActivity.courseData);
        } else {

            // On success, the response is stored in the shared cache before binding so later calls
            // reuse it. On failure, only the loading and refresh indicators are stopped, and the
            // list keeps whatever it showed before.
            ClassModelFactory.getInstance(mContext)
                    .getThemeList(requestMap, new OnResultListener() {
                        @Override
                        public void onSuccess(int requestCode, Object model) {
                            refreshLayout.finishRefresh();
                            loading_layout.setVisibility(View.GONE);
                            HomeActivity.courseData = (CourseData) model;
                            bindViews(HomeActivity.courseData);
                        }

                        @Override
                        public void onFailure() {
                            loading_layout.setVisibility(View.GONE);
                            refreshLayout.finishRefresh();
                        }
                    });
        }
    }

    /**
     * Rebuilds page 0 from model: it refills the list, re-selects the row whose id matches
     * PlusApplication.theme_id, toggles the empty view, places and fills the teacher card, resizes
     * the empty view, and finally schedules a scroll to the course from arguments or to
     * startExplore.
     */
    public void bindViews(CourseData model) {
        // The list is cleared first so that a model with a null or empty list shows the empty
        // state instead of stale rows.
        startList.clear();
        if (model.list != null && model.list.size() > 0) {
            startList.addAll(model.list);
        }
        startingAdapter.setNewData(startList);

        LogUtil.e("========PlusApplication.theme_id=========" + PlusApplication.theme_id);
        if (PlusApplication.theme_id != "") {
            if (startingAdapter != null) {
                // The loop does not stop at the first match, so if several rows share the id, the
                // last one stays selected.
                for (int i = 0; i < startList.size(); i++) {
                    if (startList.get(i).id.equals(PlusApplication.theme_id)) {
                        startingAdapter.setSelectPosition(i);
                        LogUtil.e("========i=========" + i);
                    }
                }
            }
        }

        if (startList.size() == 0) {
            vEmptyLayout1.setVisibility(View.VISIBLE);
        } else {
            vEmptyLayout1.setVisibility(View.GONE);
        }

        choice_tv.setVisibility(View.GONE);
        choice_iv.setVisibility(View.GONE);

        // The single vTchInfo view is moved between the top and bottom containers. A view may have
        // only one parent, so it must be detached from both before it is added again.
        llTopTeacherInfo.removeAllViews();
        llBottomTeacherInfo.removeAllViews();

        weiXinLayoutHeight = -1;
        // A teacher with roof "1" gets the card above the list; any other non-null roof puts it
        // below. A null teacher or a null roof leaves both containers empty and weiXinLayoutHeight
        // at -1.
        if (model.teacher != null) {
            if (model.teacher.roof != null) {
                if (model.teacher.roof.equals("1")) {
                    // The layout params -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    llTopTeacherInfo.addView(vTchInfo, new LinearLayout.LayoutParams(-1, -2));
                    ((GradientDrawable) llTchInfo.getBackground()).setColor(gerColorId(model.teacher.bgcolor));
                    weiXinLayoutHeight = llTopTeacherInfo.getHeight();
                } else {
                    llBottomTeacherInfo.addView(vTchInfo, new LinearLayout.LayoutParams(-1, -2));
                    ((GradientDrawable) llTchInfo.getBackground()).setColor(gerColorId(model.teacher.bgcolor));
                    weiXinLayoutHeight = llBottomTeacherInfo.getHeight();
                }
                tvTchName.setText(model.teacher.desc_one);
                tvTchTitle.setText(model.teacher.desc_two);
                tvTchWeixinCopy.setText(model.teacher.desc_three);
                tvTchWeixin.setText(model.teacher.wx);

                // Passes the image key and the OSS client built in mapUI to OssUtil to get the URL
                // that Glide loads.
                String url = OssUtil.getOssFile(model.teacher.img, oss, mContext);
                LogUtil.e("=======url=========" + url);
                // default_icon is shown while loading, on a failed load, and when the URL is null.
                Glide
                        .with(mContext)
                        .load(url)
                        .error(R.drawable.default_icon)
                        .placeholder(R.drawable.default_icon)
                        .fallback(R.drawable.default_icon)
                        .into(head_iv);

                // A long press copies the WeChat id to the clipboard, recolors it, and shows a
                // toast. Returning false reports the long press as not consumed.
                llTchInfo.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        // Above API 11 the android.content ClipboardManager is used; older systems
                        // fall back to the deprecated android.text version.
                        if (Build.VERSION.SDK_INT > 11) {
                            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                            clip.setText(tvTchWeixin.getText());
                        } else {
                            android.text.ClipboardManager clip = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪切板管理器
                            clip.setText(tvTchWeixin.getText()); // 设置内容到剪切板
                        }
                        tvTchWeixin.setTextColor(Color.parseColor("#6A61E7"));
                        ToastUtils.showToastToCenterPosition(getContext(), "复制成功！去微信添加老师,登记！");
                        return false;
                    }

                });
            }
        }
        // Recomputed on every bind so the empty view always fills the visible area between the
        // bars.
        setContentHeiht();


        // The course-id path: it looks the id up in the refilled list and, if found, pre-selects
        // that row and scrolls to it. Otherwise it restores the startExplore row.
        if (courseId != null) {
            getCurrentCourseView(courseId);

            //如果有选定，就滑动到选定位置的课程
            if (selectPosition != -1) {

                // Marking the row unexpanded and storing it as startExplore makes later page
                // changes and rebinds return to this same course.
                if (selectTop == 0) {
                    startingAdapter.getItem(selectPosition).isExporle = false;
                    startExplore = selectPosition;
                    startingAdapter.setSelectPosition(selectPosition);

                }

                final int position = selectPosition;
                // The 200 ms delay lets the RecyclerView lay out its rows first, because
                // findViewByPosition returns only rows that are already attached.
                nested_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = null;

                        if (selectTop == 0) {
                            view = startLLM.findViewByPosition(position);
                        }

                        View content_iv = view.findViewById(R.id.content_iv);
                        int top = content_iv.getTop();
                        int[] location = new int[2];
                        content_iv.getLocationOnScreen(location);

                        int top1 = location[1];
                        int topY = PurchasedFragment1.this.topY;
                        Log.e("test001", "top=" + top1 + ";topY=" + topY + ";sY=" + sY);
                        currentView = content_iv;
                        // The offset is the top card container's height, when a card exists, plus
                        // the heights of all rows above the target. For example, a 120 px card and
                        // rows of 300 and 280 px give 700 for position 2.
                        int scrollHeight = 0;
                        if (weiXinLayoutHeight != -1) {
                            scrollHeight = llTopTeacherInfo.getHeight();
                        }
                        for (int i = 0; i < position; i++) {
                            if (selectTop == 0) {
                                scrollHeight += startLLM.findViewByPosition(i).getHeight();
                            }
                        }

                        nested_scrollview.scrollTo(0, scrollHeight);

                        // Clearing both the arguments and courseId makes this jump one-time: the
                        // next onHiddenChanged reads no course_id, and later binds take the
                        // startExplore branch.
                        setArguments(null);
                        courseId = null;
                    }
                }, 200);

            } else {

                // No course id matched, so the previous selection is restored to startExplore,
                // unless the adapter is empty, in which case the method returns here.
                if (selectTop == 0) {
                    if (startingAdapter == null || startingAdapter.getItemCount() == 0)
                        return;

                    if (startingAdapter.selectPosition != -1) {
                        startingAdapter.getItem(startingAdapter.selectPosition).isExporle = false;
                        startingAdapter.setSelectPosition(startExplore);
                    }
                }

                final int currentPositon;
                if (selectTop == 0) {
                    currentPositon = startExplore;
                } else {
                    currentPositon = 0;
                }

                nested_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = null;

                        if (selectTop == 0) {
                            view = startLLM.findViewByPosition(currentPositon);

                        }
                        View content_iv = view.findViewById(R.id.content_iv);
                        int top = content_iv.getTop();
                        int[] location = new int[2];
                        content_iv.getLocationOnScreen(location);

                        int top1 = location[1];
                        int topY = PurchasedFragment1.this.topY;
                        Log.e("test001", "top=" + top1 + ";topY=" + topY + ";sY=" + sY);
                        currentView = content_iv;
                        int scrollHeight = 0;
                        if (weiXinLayoutHeight != -1) {
                            scrollHeight = llTopTeacherInfo.getHeight();
                        }
                        for (int i = 0; i < currentPositon; i++) {
                            if (selectTop == 0) {
                                scrollHeight += startLLM.findViewByPosition(i).getHeight();
                            }
                        }

                        // With nothing selected and row 0 as the target, the view scrolls to the
                        // very top instead of past the card height. For example, a 120 px card
                        // would otherwise give 120.
                        if (currentPositon == 0 && selectTop == 0 && startingAdapter.selectPosition == -1) {
                            scrollHeight = 0;
                            nested_scrollview.scrollTo(0, scrollHeight);
                        } else {
                            nested_scrollview.scrollTo(0, scrollHeight);
                        }
                    }
                }, 200);

            }
        }

        loading_layout.setVisibility(View.GONE);
    }

    /**
     * Linear search by id. On a match it records the index in selectPosition and returns that
     * row's view, which is null if the row is not laid out. With no match it returns null and
     * leaves selectPosition unchanged.
     */
    public View getCurrentCourseView(String id) {
        for (int i = 0; i < startingAdapter.getData().size(); i++) {
            if (startingAdapter.getData().get(i).id.equals(id)) {
                selectPosition = i;
                return startLLM.findViewByPosition(i);
            }
        }
        return null;
    }

    /**
     * fixHeight is the screen height minus the visible window frame, for example 1280 − 1232 = 48
     * px taken by system bars. topY adds the top bar height to that. minHeight is the visible
     * frame minus the top bar, bottom bar and divider, for example 1232 − 96 − 112 − 2 = 1022, and
     * that value becomes the empty view's height.
     */
    public void setContentHeiht() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //屏幕分辨率， 1280 * 720 等
        //系统中界面绘制区域，1280 * 672 等
        Rect outRect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        fixHeight = outMetrics.heightPixels - outRect.height();
        topY = fixHeight + mContext.getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        minHeight = outRect.height() - mContext.getResources().getDimensionPixelSize(R.dimen.top_bar_height) - mContext.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height) - mContext.getResources().getDimensionPixelSize(R.dimen.internal_line_height);
        // The cast requires the empty view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vEmptyLayout1.getLayoutParams();
        layoutParams.height = minHeight;
        vEmptyLayout1.setLayoutParams(layoutParams);

        intervalHeight = mContext.getResources().getDimensionPixelSize(R.dimen.interval_height);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". Catching Exception also
     * covers a null string or a malformed value.
     */
    public int gerColorId(String colorStr) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            // fall back to the resolved default color, not its resource id
            return ContextCompat.getColor(mContext, R.color.ysf_blue_bbd6f5);
        }
    }

    @Override
    public void configureUI() {
    }

    /**
     * Must run before any obtainData call. It reads the course_id argument, builds the OSS client,
     * inflates both pager pages and the reusable teacher card, creates the adapter, layout manager
     * and pager adapter, and installs the refresh, retry, child-click and scroll listeners.
     */
    @Override
    public void mapUI(View rootView) {
        if (getArguments() != null) {
            courseId = getArguments().getString("course_id");
        }
        nested_scrollview = (MyScrollview) rootView.findViewById(R.id.nested_scrollview);
        oss = OssUtil.initOss(mContext);
        back_ll.setVisibility(View.GONE);
        scan_iv.setVisibility(View.VISIBLE);
        viewPager = (MyViewPage) rootView.findViewById(R.id.viewPager);
        empty_choice_iv.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);
        // A pull-to-refresh empties the list right away, shows the loading view, and nulls the
        // shared cache so that obtainData fetches from the server instead of rebinding old data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startList.clear();
                startingAdapter.notifyDataSetChanged();
                loading_layout.setVisibility(View.VISIBLE);
                startingAdapter.isrefresh = true;
                ((HomeActivity) getActivity()).courseData = null;
                obtainData();
            }
        });

        title_tv.setText("我的课程");
        List<View> viewList = new ArrayList<>();
        LayoutInflater viewInflater = LayoutInflater.from(mContext);
        startList = new ArrayList<>();
        // The click callback is used for a course that is not activated. The dialog offers a scan,
        // which goes through the camera permission check, or the course's web page, which receives
        // the course id under both "contenId" and "id" with type "-1".
        startingAdapter = new CourseStartingAdapter(mContext, 1, new CourseStartingAdapter.MyClickListener() {
            @Override
            public void ClickScranListener(View view, final String id, final String strUrl, final String title) {
                dialogShow = new CommomDialog(mContext, R.style.dialog, "课程未激活，请去激活或去选课", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(boolean confirm) {

                    }

                    @Override
                    public void onGoScran(Dialog dialog, boolean confirm) {
                        MobclickAgent.onEvent(mContext, "2002");
                        getPermissions();
                        dialog.dismiss();
                    }

                    @Override
                    public void onGoDetail(Dialog dialog, boolean confirm) {
                        MobclickAgent.onEvent(mContext, "3004");
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("hrefUrl", strUrl);
                        intent.putExtra("contenId", id);
                        intent.putExtra("id", id);
                        intent.putExtra("type", "-1");
                        intent.putExtra("title", title);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                    }
                }).setTitle("提示");
                dialogShow.show();
                dialogShow.setCanceledOnTouchOutside(true);
            }

            @Override
            public void ClickToDetailListener(View view) {

            }
        });
        // Page 0 contains the RecyclerView, the choice controls, the empty view, and the two
        // containers that can hold the teacher card.
        View systemCourseView = viewInflater.inflate(R.layout.purchased_viewpager_system_course_item, null);
        startRecyclerView = (RecyclerView) systemCourseView.findViewById(R.id.recyclerView);
        viewList.add(systemCourseView);
        choice_tv = (TextView) systemCourseView.findViewById(R.id.choice_tv);
        choice_iv = (ImageView) systemCourseView.findViewById(R.id.choice_iv);
        vEmptyLayout1 = (View) systemCourseView.findViewById(R.id.empty_layout);
        llTopTeacherInfo = (LinearLayout) systemCourseView.findViewById(R.id.llTopTeacherInfo);
        llBottomTeacherInfo = (LinearLayout) systemCourseView.findViewById(R.id.llBottomTeacherInfo);
        // The teacher card is inflated once here and filled and re-parented in each bindViews
        // call, so the field references below stay valid across binds.
        vTchInfo = viewInflater.inflate(R.layout.include_teacherinfo_layout, null);
        tvTchName = (TextView) vTchInfo.findViewById(R.id.tvTchName);
        tvTchWeixin = (TextView) vTchInfo.findViewById(R.id.tvTchWeixin);
        tvTchTitle = (TextView) vTchInfo.findViewById(R.id.tvTchTitle);
        tvTchWeixinCopy = (TextView) vTchInfo.findViewById(R.id.tvTchWeixinCopy);
        head_iv = (RoundImageView) vTchInfo.findViewById(R.id.head_iv);
        llTchInfo = (LinearLayout) vTchInfo.findViewById(R.id.llTchInfo);
        // Opens the course-selection page using the URL, type and title cached on PlusApplication,
        // the same extras that btn1 and showCurrentDialog send.
        choice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "3004");
                Intent choiceIntent = new Intent(mContext, WebViewActivity.class);
                choiceIntent.putExtra("hrefUrl", PlusApplication.cacheUrl);
                choiceIntent.putExtra("type", PlusApplication.cacheType);
                choiceIntent.putExtra("title", PlusApplication.cacheName);
                mContext.startActivity(choiceIntent);
            }
        });

        View activityCourseView = viewInflater.inflate(R.layout.purchased_viewpager_item, null);
        viewList.add(activityCourseView);


        // Each page view is registered with MyViewPage under its index, and the resetHeight calls
        // later refer to those same indices.
        for (int i = 0; i < viewList.size(); i++) {
            viewPager.setObjectForPosition(viewList.get(i), i);
        }
        initViewPagerListener();

        startLLM = new LinearLayoutManager(mContext);
        startRecyclerView.setLayoutManager(startLLM);
        startRecyclerView.setAdapter(startingAdapter);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both pages attached, so the list's rows survive
        // page switches.
        viewPager.setOffscreenPageLimit(1);
        // Tapping any of the four listed children selects the row. Every child tap, listed or not,
        // records the position in startExplore and scrolls it to the top of the scroll view with
        // the same card-plus-rows offset that bindViews uses.
        startingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The flag is cleared so the adapter treats later updates as user selections
                // rather than a refresh.
                startingAdapter.isrefresh = false;
                switch (view.getId()) {
                    case R.id.title_tv:
                        startingAdapter.setSelectPosition(position);
                        break;
                    case R.id.z_title_tv:
                        startingAdapter.setSelectPosition(position);
                        break;
                    case R.id.desc_tv:
                        startingAdapter.setSelectPosition(position);
                        break;
                    case R.id.content_iv:
                        startingAdapter.setSelectPosition(position);
                        break;
                    default:
                        break;
                }
                startExplore = position;
                nested_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int top = view.getTop();
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);

                        int top1 = location[1];
                        int topY = PurchasedFragment1.this.topY;
                        Log.e("test001", "top=" + top1 + ";topY=" + topY + ";sY=" + sY);
                        currentView = view;

                        int scrollHeight = 0;
                        if (weiXinLayoutHeight != -1) {
                            scrollHeight = llTopTeacherInfo.getHeight();
                        }
                        for (int i = 0; i < position; i++) {
                            scrollHeight += startLLM.findViewByPosition(i).getHeight();
                        }

                        nested_scrollview.scrollTo(0, scrollHeight);
                    }
                }, 200);

            }
        });

        // Retry: the view hides the offline screen, waits one second on the io scheduler, and then
        // calls obtainData back on the main thread.
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_network.setVisibility(View.GONE);
                loading_layout.setVisibility(View.VISIBLE);
                Observable.just("1").delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        obtainData();
                    }
                });
            }
        });

        // The listener only records the current scroll position, which the scroll runnables log.
        nested_scrollview.setOnScrollListener(new MyScrollview.OnScrollListener() {
            @Override
            public void onScroll(boolean isTouching, int scrollY, int disY) {
                Log.e("scrollY=" + scrollY + ";disY=" + disY);
                sCurrentY = scrollY;
                sY = scrollY;
            }
        });

    }

    /**
     * The page listener resets the pager height for the selected page and re-scrolls to the
     * remembered row after a 200 ms delay.
     */
    private void initViewPagerListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position, 0);
                // Selecting page 0 forces selectTop to 0 and sets weiXinLayoutHeight to 0, so the
                // scroll always adds the top container height. An empty adapter stops the method
                // here.
                if (position != 1) {
                    weiXinLayoutHeight = 0;
                    selectTop = 0;
                    if (startingAdapter == null || startingAdapter.getItemCount() == 0)
                        return;
                }
                if (selectTop == 0) {
                    if (startingAdapter == null || startingAdapter.getItemCount() == 0)
                        return;
                    if (startingAdapter.selectPosition != -1) {
                        startingAdapter.getItem(startingAdapter.selectPosition).isExporle = false;
                        startingAdapter.setSelectPosition(startExplore);
                    }
                }
                final int currentPositon;
                if (selectTop == 0) {
                    currentPositon = startExplore;
                } else {
                    currentPositon = 0;
                }

                nested_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = null;

                        if (selectTop == 0) {
                            view = startLLM.findViewByPosition(currentPositon);

                        }
                        View content_iv = view.findViewById(R.id.content_iv);
                        int top = content_iv.getTop();
                        int[] location = new int[2];
                        content_iv.getLocationOnScreen(location);

                        int top1 = location[1];
                        int topY = PurchasedFragment1.this.topY;
                        Log.e("test001", "top=" + top1 + ";topY=" + topY + ";sY=" + sY);
                        currentView = content_iv;
                        int scrollHeight = 0;
                        if (weiXinLayoutHeight != -1) {
                            scrollHeight = llTopTeacherInfo.getHeight();
                        }
                        for (int i = 0; i < currentPositon; i++) {
                            if (selectTop == 0) {
                                scrollHeight += startLLM.findViewByPosition(i).getHeight();
                            }
                        }

                        // Same rule as in bindViews: with no selection and row 0 as the target,
                        // the scroll goes to offset 0.
                        if (currentPositon == 0 && selectTop == 0 && startingAdapter.selectPosition == -1) {
                            scrollHeight = 0;
                            nested_scrollview.scrollTo(0, scrollHeight);
                        } else {
                            nested_scrollview.scrollTo(0, scrollHeight);
                        }
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sizes the pager for page 0 before the first page change happens.
        viewPager.resetHeight(0, 0);
    }

    /**
     * The scan icon goes through the camera permission check before opening the scanner. btn1
     * opens the course-selection web page with the cached PlusApplication extras.
     */
    @OnClick({
            R.id.scan_iv,
            R.id.btn1,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_iv:
                MobclickAgent.onEvent(mContext, "2002");
                getPermissions();
                break;
            case R.id.btn1:
                MobclickAgent.onEvent(mContext, "3004");
                Intent choiceIntent = new Intent(mContext, WebViewActivity.class);
                choiceIntent.putExtra("hrefUrl", PlusApplication.cacheUrl);
                choiceIntent.putExtra("type", PlusApplication.cacheType);
                choiceIntent.putExtra("title", PlusApplication.cacheName);
                mContext.startActivity(choiceIntent);
                break;
            default:
                break;
        }
    }


    /**
     * From API 23, the scanner opens at once only if the camera permission is already granted.
     * Otherwise the permission is requested and onRequestPermissionsResult opens the scanner.
     * Older versions grant permissions at install time, so the scanner opens directly.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                granted = true;

                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
                granted = false;
            }
        } else {
            intent = new Intent(mContext, ScanActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Only the camera request code is handled. granted becomes true only if the CAMERA entry
     * reports PERMISSION_GRANTED, so an empty result array from a cancelled request leaves the
     * scanner closed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (permissions[i].equals(Manifest.permission.CAMERA)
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


    /**
     * Builds a three-button dialog from photo_choose_dialog, with buttons to activate through the
     * scanner, pick a course on the web page, or cancel. It is full width and wraps its content.
     */
    public void showCurrentDialog() {

        View localView = this.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        Button localButton1 = (Button) localView.findViewById(R.id.openPhones);
        localButton1.setText("去激活");
        localButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                MobclickAgent.onEvent(mContext, "2002");
                getPermissions();
                mChooseImgDialog.dismiss();
            }
        });
        Button localButton2 = (Button) localView.findViewById(R.id.openCamera);
        localButton2.setText("取选课");
        localButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                MobclickAgent.onEvent(mContext, "3004");
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("hrefUrl", PlusApplication.cacheUrl);
                intent1.putExtra("type", PlusApplication.cacheType);
                intent1.putExtra("title", PlusApplication.cacheName);
                mContext.startActivity(intent1);

                mChooseImgDialog.dismiss();
            }
        });
        Button localButton3 = (Button) localView.findViewById(R.id.cancel);
        localButton3.setText("取消");
        localButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                mChooseImgDialog.dismiss();
            }
        });

        // The click listeners read mChooseImgDialog only when a button is pressed, by which time
        // this assignment has run.
        this.mChooseImgDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        mChooseImgDialog.setContentView(localView, new ViewGroup.LayoutParams(-1, -2));
        Window window = mChooseImgDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 设置显示位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window's vertical offset is set to the display height.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 设置宽度
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited position and size attributes to the dialog window before it is shown.
        mChooseImgDialog.onWindowAttributesChanged(wl);
        mChooseImgDialog.setCanceledOnTouchOutside(true);
        mChooseImgDialog.show();
    }

    @Override
    public void loadData() {
    }

    /**
     * Pager adapter over a fixed list of views: instantiateItem adds the view at that position and
     * returns the view itself as the page key. isViewFromObject therefore compares by identity,
     * and destroyItem removes the same view.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> views) {
            mViewList = views;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
