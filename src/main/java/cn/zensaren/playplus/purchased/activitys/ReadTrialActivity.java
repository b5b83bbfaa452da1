/*
 * Trial-course dubbing screen. It shows the course's cover, titles and top work, plays the demo
 * video inline or casts it to a DLNA device, and lists ranked or newest works in pages. Once
 * recording permissions are held, it starts ComposeTrialActivity. onResume drives loading through
 * obtainDetail and refreshSort, unless deletedId holds a work removed elsewhere, in which case it
 * only drops that row. The player reports its status to this class, which forwards it to the
 * current DMCControl; DMCControl reports positions back, and these are fed into the player.
 * mService, mAdapter, mItem and the device-search helpers are inherited from PlayerBaseActivity.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.purchased.adapter.ReadNewAdapter;
import cn.zensaren.playplus.purchased.adapter.ReadSortAdapter;
import cn.zensaren.playplus.purchased.bean.WorkCourseBean;
import cn.zensaren.playplus.purchased.bean.WorksSort;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.NetUtils;
import cn.zensaren.playplus.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * 试听课的配音页（ReadActivity 的试听版）：封面上点播放看示范视频，可投屏，
 * 查看榜单/最新作品，点"配音"进入 ComposeTrialActivity
 */
public class ReadTrialActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener, DMCControl.DMCControlListener, GiraffePlayer.ADListener {

    @BindView(R.id.title_layout)
    View title_layout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    View back_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bd_tv)
    TextView bd_tv;
    @BindView(R.id.new_tv)
    TextView new_tv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.ename_tv)
    TextView ename_tv;
    @BindView(R.id.zname_tv)
    TextView zname_tv;
    @BindView(R.id.desc_tv)
    TextView desc_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.zan_num_tv)
    TextView zan_num_tv;
    @BindView(R.id.bd_detail_tv)
    TextView bd_detail_tv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.cover_rl)
    RelativeLayout cover_rl;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    @BindView(R.id.play_iv)
    ImageView play_iv;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @BindView(R.id.user_rl)
    RelativeLayout user_rl;
    @BindView(R.id.bd_view)
    View bd_view;

    /**
     * 作品详情页(WorkDetailTrailActivity)删除的作品id，回到本页时从列表中移除
     */
    public static String deletedId = "";

    private String id;
    private String inid;
    private String speakid;
    /**
     * Course detail from obtainDetail. It is null until the first successful load, and bottom_rl
     * clicks are ignored while it is null.
     */
    private WorkCourseBean bean;

    private ReadSortAdapter adapter;
    private ReadNewAdapter newAdapter;
    private List<WorksSort> list;
    private List<WorksSort> newList;
    /**
     * Tab currently shown: "1" uses adapter and list, "2" uses newAdapter and newList. onResume
     * and refreshSort read it.
     */
    private String sortType = "1";
    /**
     * Set once an empty page after page 1 arrives for that tab. The load-more listener then stops
     * requesting pages until refreshSort clears the flag.
     */
    private boolean sortEnd = false;
    private boolean newEnd = false;
    private int sortPage = 1;
    private int newPage = 1;

    private GiraffePlayer mPlayer;
    /**
     * Demo video URL. Only the first successful obtainDetail sets it, so later refreshes do not
     * replace it.
     */
    private String mUrl;

    private ImageView mImgRefresh;
    private ListView mListView;
    private LinearLayout mLayoutList;
    private LinearLayout mLayoutSearch;
    private ImageView mImgSearch;
    private TextView mTxtSearch;
    private Configuration mConfiguration;
    private boolean mPortrait = true;
    /**
     * Inline player position, in ms, captured when a device is picked. getPosition seeks the
     * renderer to it once and then sets it to 0.
     */
    private long mCurrentPosition;
    /**
     * Index into mItem of the chosen device row. It is the list position minus the one header row.
     */
    private int mSelectPosition;

    /**
     * Request code shared by the combined record-audio and storage request and its result handler.
     */
    private int GET_PERMISSION_REQUEST = 1;
    AlertDialog continueDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_read;
    }

    @Override
    public void mapUI(View view) {
        //强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        id = getIntent().getStringExtra("id");
        inid = getIntent().getStringExtra("inid");
        speakid = getIntent().getStringExtra("speakid");
        title_tv.setText("配音");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        list = new ArrayList<>();
        newList = new ArrayList<>();
        adapter = new ReadSortAdapter(mContext);
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        // Each load-more bumps sortPage and asks for the next ranking page until sortEnd is set.
        // Starting from page 1, the first scroll to the end requests page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!sortEnd) {
                    sortPage = sortPage + 1;
                    obtainSort("1", sortPage);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes list, because this adapter shows list.
                openWork(list.get(position).works_id);
            }
        });
        newAdapter = new ReadNewAdapter(mContext);
        newAdapter.setNewData(newList);
        newAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!newEnd) {
                    newPage = newPage + 1;
                    obtainSort("2", newPage);
                }
            }
        });
        newAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openWork(newList.get(position).works_id);
            }
        });
        user_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "4007");
                if (bean != null && bean.works != null) {
                    openWork(bean.works.worksid);
                }
            }
        });

        /* 视频播放 */
        mPlayer = new GiraffePlayer(ReadTrialActivity.this, this, "album_detail", this, this);
        // The player is built with this activity as its status, info and ad listener. Full-screen
        // mode and the nav icons are turned off so it stays embedded above the lists.
        mPlayer.isForceHideFullScreenBut = true;
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(false);
        mPlayer.setTopLayoutBg();
        mPlayer.setScaleType("fitXY");

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        // The header and footer count as ListView rows, so positions in the click handler are
        // offset by one. The footer holds the search spinner and its status text.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) footerView.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) footerView.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) footerView.findViewById(R.id.img_search);
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footerView);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // getItem returns null for the header and footer rows, so tapping them restarts
                // the device search.
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }
                // A placeholder row with mNoDevice text restarts the search but still falls
                // through. Its mDisplay then decides whether anything is cast.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay != null) {
                    // Picking the device already in use only reloads mUrl on the existing
                    // controller. A different device gets a new DMCControl, which starts by
                    // requesting protocol info.
                    if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(ReadTrialActivity.this, ReadTrialActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }
                    // The inline position is saved so getPosition can move the renderer there
                    // later, and the chosen row is marked with status 3.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    // The header takes adapter position 0, so adapter position 2 is mItem index 1.
                    mSelectPosition = position - 1;
                    setSelectStatus(3);
                }
            }
        });
    }

    @Override
    public void configureUI() {

    }

    /**
     * Opens a work's detail screen with the course name, or with an empty name before bean is
     * loaded.
     */
    private void openWork(String worksId) {
        Intent intent = new Intent(mContext, WorkDetailTrailActivity.class);
        intent.putExtra("id", worksId);
        intent.putExtra("name", bean != null ? bean.name : "");
        startActivity(intent);
    }

    /**
     * Null values and values starting with "http" pass through unchanged; any other value is
     * treated as an OSS key and resolved through OssUtil.
     */
    private String getUrl(String key) {
        if (key == null || key.startsWith("http")) {
            return key;
        }
        return OssUtil.getOssFile(key, null, mContext);
    }

    /**
     * 试听课程配音的信息：封面、示范视频、标题、榜首作品
     */
    private void obtainDetail() {
        // Code 0 fills the header area, code -1 shows the empty layout, and any other code shows
        // result's text as a toast.
        ClassModelFactory.getInstance(mContext).workssortTrial(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (loading_layout != null) {
                    loading_layout.setVisibility(View.GONE);
                }
                // The empty layout is hidden on every success callback before the code is checked,
                // so only code -1 makes it visible again.
                empty_layout.setVisibility(View.GONE);
                if (code == 0) {
                    bean = (WorkCourseBean) result;
                    ename_tv.setText(bean.ename);
                    zname_tv.setText(bean.name);
                    desc_tv.setText(bean.summary);
                    // Without a top work, the user row and its divider are hidden.
                    if (bean.works != null) {
                        user_rl.setVisibility(View.VISIBLE);
                        bd_view.setVisibility(View.VISIBLE);
                        name_tv.setText(bean.works.username);
                        zan_num_tv.setText(bean.works.user_zan);
                        bd_detail_tv.setText(bean.works.no);
                        GlideUtil.loadUserHeaderImageView(mContext, getUrl(bean.works.user_face), head_iv);
                    } else {
                        user_rl.setVisibility(View.GONE);
                        bd_view.setVisibility(View.GONE);
                    }
                    // The cover and video are set only once. Later refreshes from onResume keep
                    // the current video and cover.
                    if (mUrl == null) {
                        mUrl = getUrl(bean.video);
                        GlideUtil.loadImageView(mContext, getUrl(bean.img), cover_iv);
                        cover_rl.setVisibility(View.VISIBLE);
                    }
                } else if (code == -1) {
                    empty_layout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                if (loading_layout != null) {
                    loading_layout.setVisibility(View.GONE);
                }
                ToastUtil.getInstanc(mContext).showToast("获取失败");
            }
        });
    }

    /**
     * 榜单("1")或最新("2")作品的一页
     */
    private void obtainSort(final String sort, final int page) {
        // Both tabs make the same getsortTrial request with only id and page. sort only decides
        // which list and adapter receive the rows.
        ClassModelFactory.getInstance(mContext).getsortTrial(id, page, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {
                    // A null result is treated as an empty page.
                    List<WorksSort> sorts = result == null ? new ArrayList<WorksSort>() : (List<WorksSort>) result;
                    if (sort.equals("1")) {
                        // Page 1 replaces the rows and later pages append. For example, pages 1
                        // and 2 with 10 rows each and an empty page 3 stop loading after 20 rows.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(sorts);
                        adapter.setNewData(list);
                        adapter.notifyDataSetChanged();
                        // An empty page 1 does not set the end flag, so the end state is reached
                        // only through load-more.
                        if (sorts.size() == 0 && page != 1) {
                            sortEnd = true;
                            adapter.loadMoreEnd(true);
                        }
                        // loadMoreComplete also runs after loadMoreEnd, but the end flag still
                        // stops the listener from requesting more pages.
                        adapter.loadMoreComplete();
                    } else {
                        if (page == 1) {
                            newList.clear();
                        }
                        newList.addAll(sorts);
                        newAdapter.setNewData(newList);
                        newAdapter.notifyDataSetChanged();
                        if (sorts.size() == 0 && page != 1) {
                            newEnd = true;
                            newAdapter.loadMoreEnd(true);
                        }
                        newAdapter.loadMoreComplete();
                    }
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("获取榜单失败");
            }
        });
    }

    /**
     * 重新加载当前标签的第一页
     */
    private void refreshSort() {
        // Resets only the active tab's page counter and end flag; the other tab keeps its rows
        // until it is selected.
        if (sortType.equals("1")) {
            sortPage = 1;
            sortEnd = false;
            obtainSort("1", sortPage);
        } else {
            newPage = 1;
            newEnd = false;
            obtainSort("2", newPage);
        }
    }

    @OnClick({R.id.back_ll, R.id.bd_tv, R.id.new_tv, R.id.bottom_rl, R.id.play_iv, R.id.img_back, R.id.img_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.bottom_rl:
                // Composing needs bean's name and video, so the click does nothing until
                // obtainDetail has succeeded.
                if (bean == null) {
                    return;
                }
                if (mPlayer != null) {
                    // Inline playback is paused before the user leaves for the recording screen.
                    mPlayer.onPause();
                }
                MobclickAgent.onEvent(mContext, "4010");
                getPermissions();
                break;
            case R.id.play_iv:
                // Playback starts only once obtainDetail has set mUrl. The cover is hidden first
                // so the player becomes visible.
                if (mUrl != null) {
                    cover_rl.setVisibility(View.GONE);
                    playVideo(mUrl);
                }
                break;
            case R.id.img_back:// device list back
                // Closing the device list resumes inline playback and its progress timer.
                mLayoutList.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.onResume();
                    mPlayer.resumeTimer();
                }
                break;
            case R.id.img_refresh:// search device
                mService.getControlPoint().search();
                searching(true);
                break;
            case R.id.new_tv:
                MobclickAgent.onEvent(mContext, "4009");
                // Switching tabs swaps the adapter on the same RecyclerView and reloads the chosen
                // tab from page 1.
                sortType = "2";
                new_tv.setTextColor(Color.parseColor("#ffffff"));
                new_tv.setBackgroundResource(R.drawable.green_btn_round);
                bd_tv.setTextColor(Color.parseColor("#6A61E7"));
                bd_tv.setBackgroundResource(R.drawable.green_corner_round);
                recyclerView.setAdapter(newAdapter);
                refreshSort();
                break;
            case R.id.bd_tv:
                MobclickAgent.onEvent(mContext, "4008");
                sortType = "1";
                bd_tv.setTextColor(Color.parseColor("#ffffff"));
                bd_tv.setBackgroundResource(R.drawable.green_btn_round);
                new_tv.setTextColor(Color.parseColor("#6A61E7"));
                new_tv.setBackgroundResource(R.drawable.green_corner_round);
                recyclerView.setAdapter(adapter);
                refreshSort();
                break;
            default:
                break;
        }
    }

    private void getPermissions() {
        // Below API 23, permissions are granted at install time, so composing starts at once. From
        // API 23 on, both record-audio and storage permission must already be granted, or they are
        // requested.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int checkPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission1 == PackageManager.PERMISSION_GRANTED && checkPermission2 == PackageManager.PERMISSION_GRANTED) {
                startCompose();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, GET_PERMISSION_REQUEST);
            }
        } else {
            startCompose();
        }
    }

    private void startCompose() {
        Intent intent = new Intent(mContext, ComposeTrialActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("inid", inid);
        intent.putExtra("speakid", speakid);
        // bean is non-null here, because every path to this method starts from the bottom_rl click
        // after its null check. orgin_video passes the raw video field, not the resolved mUrl.
        intent.putExtra("name", bean.name);
        intent.putExtra("orgin_video", bean.video);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Counts the grants. Both of the two requested permissions must be granted, so size
            // must reach 2.
            int size = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    size++;
                }
            }
            if (size == 2) {
                startCompose();
            } else {
                ToastUtils.showLongToast(mContext, "您的手机没有权限使用配音功能！");
            }
        }
    }

    @Override
    protected void onResume() {
        //强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if (mPlayer != null) {
            // Inline playback resumes only when the player is not casting, the device list is
            // closed and the cover is gone, which means the user had already started the video.
            if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE && cover_rl.getVisibility() != View.VISIBLE) {
                mPlayer.onResume();
            }
            mPlayer.resumeTimer();
        }
        // With no pending deletion, every resume reloads the detail and the active tab's first
        // page.
        if (deletedId.equals("")) {
            obtainDetail();
            refreshSort();
        } else {
            // Only the visible tab is searched, and only the first row with the deleted works_id
            // is removed. A row that appears only in the other tab stays until that tab reloads.
            List<WorksSort> current = sortType.equals("1") ? list : newList;
            BaseQuickAdapter currentAdapter = sortType.equals("1") ? adapter : newAdapter;
            for (int i = 0; i < current.size(); i++) {
                if (current.get(i).works_id.equals(deletedId)) {
                    currentAdapter.remove(i);
                    currentAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // Cleared so that the next resume reloads normally.
            deletedId = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        // Stops the cast controller and drops it along with the player.
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        super.onDestroy();
    }

    /**
     * 播放示范视频：WIFI直接播放，移动网络先询问
     */
    private void playVideo(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            // The URL is routed through the application's proxy, and empty captions are set so no
            // subtitles are shown.
            String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(url);
            VideoBean videoBean = new VideoBean();
            videoBean.setCaption_cn("");
            videoBean.setCaption_en("");
            mPlayer.setSRT(videoBean);
            mPlayer.setFullScreenOnly(false);
            mPlayer.setShowNavIcon(false);
            mPlayer.setScaleType("fitXY");
            mPlayer.onError(new GiraffePlayer.OnErrorListener() {
                @Override
                public void onError(int what, int extra) {
                    if (null != mPlayer) {
                        mPlayer.onPause();
                        mPlayer.showStatus("网络遇到问题,稍后重试");
                    }
                }
            });
            mPlayer.setUrl(proxyUrl);
            // On Wi-Fi the video plays from the start; on mobile data the player pauses and asks
            // first; with no network it shows an error status.
            if (NetUtils.isNetworkAvailable(mContext)) {
                if (NetUtils.isInWifiNetWork(mContext)) {//WIFI直接播放
                    mPlayer.videoView.seekTo(0);
                    mPlayer.play(proxyUrl);
                } else {
                    mPlayer.onPause();
                    showContinueDialog(proxyUrl);
                }
            } else {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        } else {
            Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
        }
    }

    private void showContinueDialog(final String url) {
        // The dialog is built once and reused, and later calls only show it again. Confirm resumes
        // the player and starts playback only when it has no progress yet. Cancel keeps the player
        // paused.
        if (continueDialog == null) {
            continueDialog = new AlertDialog.Builder(this).create();
            continueDialog.show();
            continueDialog.setCancelable(false);
            Window window = continueDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_choose);
            TextView title = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
            title.setText(mContext.getString(R.string.playing_by_flow));
            TextView btnSure = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
            btnSure.setText(mContext.getString(R.string.common_sure));
            TextView btnCancel = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
            btnCancel.setText(mContext.getString(R.string.common_cancel));
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continueDialog.dismiss();
                    if (null != mPlayer) {
                        mPlayer.onResume();
                        if (mPlayer.getCurrentPosition() == 0) {//无进度时，播放
                            mPlayer.videoView.seekTo(0);
                            mPlayer.play(url);
                        }
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continueDialog.dismiss();
                    if (null != mPlayer) {
                        mPlayer.onPause();
                    }
                }
            });
        }
        if (!continueDialog.isShowing()) {
            continueDialog.show();
        }
    }

    /**
     * 设置设备列表选项的状态
     */
    private void setSelectStatus(final int status) {
        // An index outside mItem skips the status change, but the list is still refreshed.
        // Statuses used in this class: 0 when casting stops, 1 on connection failure, 2 when
        // casting starts, 3 when a device is picked.
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 开始搜索或搜索结束刷新UI
     */
    @Override
    protected void searching(boolean isSearching) {
        super.searching(isSearching);
        // Returns early until mapUI has created the footer views.
        if (mLayoutSearch == null) {
            return;
        }
        if (isSearching) {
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
            // When a search ends with devices found, the footer hides. With no devices it stays
            // visible, showing the no-device text and no spinner.
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            // Any non-portrait orientation request is reverted and the change is ignored.
            // Otherwise the player receives the new configuration, and the nav icons are shown
            // only in landscape.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            mConfiguration = newConfig;
            mPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            if (null != mPlayer) {
                mPlayer.onConfigurationChanged(newConfig);
                mPlayer.setShowNavIcon(!mPortrait);
            }
        }
    }

    /**
     * GiraffePlayer.StatusListener
     */
    @Override
    public void start() {
        if (mDMCControl != null) {
            mDMCControl.play();
        }
    }

    @Override
    public void pause() {
        if (mDMCControl != null) {
            mDMCControl.pause();
        }
    }

    @Override
    public void stop() {
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        // The chosen row returns to status 0, and the last configuration is re-applied to the
        // player. mConfiguration stays null until a configuration change has been seen, and
        // onConfigurationChanged skips null.
        setSelectStatus(0);
        onConfigurationChanged(mConfiguration);
    }

    @Override
    public void onProgressChange(long time) {
        if (mDMCControl != null) {
            // Moving the inline progress bar seeks the renderer to the same time, formatted by
            // secToTime.
            mDMCControl.seekBarPosition(secToTime(time));
        }
    }

    @Override
    public void onVolumeChange(float percent) {

    }

    @Override
    public void error() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void selectDevice() {
        mLayoutList.setVisibility(View.VISIBLE);
        // Shows the device list and calls this activity's onPause, which pauses the inline player
        // while the list is open.
        onPause();
    }

    /**
     * DMCControl.DMCControlListener
     */
    @Override
    public void getPosition(String duration, String position) {
        // Ignored unless the player is in DLNA mode.
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        // The values from getRealTime are multiplied by 1000 for the player, so 90 becomes 90000.
        final int progress = getRealTime(position) * 1000;
        final int total = getRealTime(duration) * 1000;
        mPlayer.seekTo(progress, total);
        if (total > 0 && mDMCControl != null) {
            // On the first report with a known duration, the renderer seeks to where inline
            // playback was when the device was chosen; the saved position is then cleared so this
            // happens only once.
            if (mCurrentPosition > 0) {
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                mCurrentPosition = 0;
            }
            //播放到结尾时重新投屏播放
            if (progress >= total) {
                mDMCControl.stop();
                mDMCControl.rePlayControl();
            }
        }
    }

    @Override
    public void connectionFailed() {
        // Leaves DLNA mode, drops the controller and marks the chosen row with status 1.
        if (mPlayer != null) {
            mPlayer.stopDLNA();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(1);
    }

    @Override
    public void dlnaPlay(String url) {
        // Casting has started. The row shows status 2, the cover and device list are hidden, and
        // the inline player pauses and switches to DLNA display without its bottom controls.
        setSelectStatus(2);
        cover_rl.setVisibility(View.GONE);
        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(url);
        mPlayer.showBottomControl(false);
        mPlayer.setTopLayoutBg();
        mLayoutList.setVisibility(View.GONE);
    }

    @Override
    public void dlnaPause() {
        if (mPlayer != null) {
            mPlayer.dlnaPause();
        }
    }

    @Override
    public void setPositionAfterSetUrl() {
        if (mDMCControl != null && mPlayer != null) {
            // Sends the inline position in seconds so the renderer starts where the local player
            // was; for example, 65000 ms becomes 65.
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void dlnaStop(boolean isContinuous) {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public void getVolume(int volume) {

    }

    @Override
    public void setMute(boolean isMute) {

    }

    /**
     * GiraffePlayer.ADListener
     */
    @Override
    public void adClick(String url, boolean isBackGround) {

    }

    @Override
    public void adFrontPlayOver() {
    }

    @Override
    public void adBehindPlayOver() {
        // When the trailing ad finishes, the player is told to resume through onADResume.
        if (mPlayer != null) {
            mPlayer.onADResume();
        }
    }

    @Override
    public void adIsShowing(boolean isShowing) {

    }

    /**
     * GiraffePlayer.OnInfoListener
     */
    @Override
    public void onInfo(int what, int extra) {

    }
}
