/*
 * Shows a dubbing course page: each resume fetches the course detail, fills the header and the
 * top-work row, and plays the course video in the embedded player. Two paged work lists, ranking
 * (sortType "1") and recent ("2"), take turns in one RecyclerView; each has its own page counter,
 * end flag and adapter, and obtainSort picks between them by sortType. The same video can be cast
 * to a DLNA renderer picked from a device list, and the DMCControl callbacks switch the player
 * into and out of its DLNA mode while updating the picked row's status. The record button needs
 * audio and storage permissions before it opens ComposeActivity, and a non-empty static deletedId
 * makes the next resume drop that work from the visible list instead of reloading.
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
import android.os.Handler;
import android.os.Message;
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
import cn.zensaren.playplus.utils.LogUtil;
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
 * Most player, status and ad callbacks here have empty bodies; only the casting callbacks and
 * adBehindPlayOver change any state.
 */
public class ReadActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener, DMCControl.DMCControlListener, GiraffePlayer.ADListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back_ll)
    View back_ll;
    @BindView(R.id.title_layout)
    View title_layout;
    @BindView(R.id.bd_tv)
    TextView bd_tv;
    @BindView(R.id.new_tv)
    TextView new_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.user_rl)
    RelativeLayout user_rl;
    @BindView(R.id.ename_tv)
    TextView ename_tv;
    @BindView(R.id.zname_tv)
    TextView zname_tv;
    @BindView(R.id.desc_tv)
    TextView desc_tv;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.bd_detail_tv)
    TextView bd_detail_tv;
    @BindView(R.id.zan_num_tv)
    TextView zan_num_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.bd_view)
    View bd_view;
    @BindView(R.id.cover_rl)
    RelativeLayout cover_rl;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    @BindView(R.id.play_iv)
    ImageView play_iv;

    /**
     * Course id from the intent; it is sent with the detail and list requests and forwarded to
     * ComposeActivity.
     */
    private String id;
    private String inid;
    private String speakid;
    private String type;
    private String imgUrl;
    /**
     * Page number of the latest list request, copied from sortPage or newPage in obtainSort.
     */
    private int page = 1;
    /**
     * Null until a detail request returns code 0; click handlers that need the course name return
     * early while it is null.
     */
    private WorkCourseBean bean;

    private ReadSortAdapter adapter;
    private ReadNewAdapter newAdapter;
    /**
     * The ranking list and the recent list are only appended to and never replaced, because each
     * one is the data list held by its adapter, so positions in the adapter match indices here.
     */
    private List<WorksSort> list;
    private List<WorksSort> newList;

    private GiraffePlayer mPlayer;
    /**
     * Unproxied OSS url of the course video, kept for casting; local playback uses the proxy url
     * made from it.
     */
    private String mUrl;

    private ImageView mImgRefresh;
    private ListView mListView;
    private LinearLayout mLayoutList;
    private LinearLayout mLayoutSearch;
    private ImageView mImgSearch;
    private TextView mTxtSearch;
    private RelativeLayout mLayoutTitle;
    /**
     * Last configuration seen by onConfigurationChanged. stop() passes it back in; while it is
     * still null that method does nothing beyond super.
     */
    private Configuration mConfiguration;
    private boolean mPortrait = true;

    /**
     * Local position in ms, captured when a device is picked; the first position report with a
     * known duration seeks the device to it and then resets it to 0.
     */
    private long mCurrentPosition;
    /**
     * Index into mItem of the picked device row: the ListView position minus one, because the
     * header view takes position 0.
     */
    private int mSelectPosition;
    private boolean mPlayContinuous = true;//是否连播的标志位

    /**
     * "1" selects the ranking tab and "2" the recent tab; it decides which counter, end flag, list
     * and adapter the loading code uses.
     */
    private String sortType = "1";
    /**
     * End flags are set only when a page after the first comes back empty.
     */
    private boolean sortEnd = false;
    private boolean newEnd = false;
    private int sortPage = 1;
    private int newPage = 1;
    private boolean granted = false;
    private int GET_PERMISSION_REQUEST = 1;
    AlertDialog continueDialog;

    /**
     * Raw video key from the detail reply, passed unresolved to ComposeActivity.
     */
    private String orgin_video;
    /**
     * True only when the last setUrl call in playVideo returned without throwing.
     */
    boolean isReady;

    /**
     * Runs once with the inflated view. It reads the intent extras, builds both list adapters with
     * only the ranking one attached, and sets up the player and the device list; no data is
     * requested here, because onResume does that.
     */
    @Override
    public void mapUI(View view) {
        //强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        id = getIntent().getStringExtra("id");
        inid = getIntent().getStringExtra("inid");
        speakid = getIntent().getStringExtra("speakid");
        type = getIntent().getStringExtra("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        title_tv.setText("配音");

        list = new ArrayList<>();
        newList = new ArrayList<>();
        adapter = new ReadSortAdapter(mContext);
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        // Ranking load-more: once sortEnd is set and the ranking tab is showing, the request is
        // ignored; otherwise the active tab's counter goes up before fetching. Example: sortPage 1
        // and the user scrolls to the end, so sortPage becomes 2 and obtainSort asks for page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (sortEnd && sortType.equals("1")) {//榜单加载完了
                } else {
                    if (sortType.equals("1")) {
                        sortPage = sortPage + 1;
                    } else {
                        newPage = newPage + 1;
                    }
                    obtainSort();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (bean == null) return;
                Intent intent = new Intent(mContext, WorkDetailActivity.class);
                // The adapter shares this list, so the clicked position indexes it directly.
                intent.putExtra("id", list.get(position).works_id);
                intent.putExtra("name", bean.name);
                startActivity(intent);
            }
        });
        newAdapter = new ReadNewAdapter(mContext);
        newAdapter.setNewData(newList);
        newAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Recent load-more mirrors the ranking one, but it stops only when newEnd is set
                // and the recent tab is showing.
                if (newEnd && sortType.equals("2")) {//最近更新加载完了
                } else {
                    if (sortType.equals("1")) {
                        sortPage = sortPage + 1;
                    } else {
                        newPage = newPage + 1;
                    }
                    obtainSort();
                }
            }
        });
        newAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (bean == null) return;
                Intent intent = new Intent(mContext, WorkDetailActivity.class);
                intent.putExtra("id", newList.get(position).works_id);
                intent.putExtra("name", bean.name);
                startActivity(intent);
            }
        });
        user_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "4007");
                // The top-work row opens a detail page only when the detail reply carried a works
                // entry.
                if (bean != null && bean.works != null) {
                    Intent intent = new Intent(mContext, WorkDetailActivity.class);
                    intent.putExtra("id", bean.works.worksid);
                    intent.putExtra("name", bean.name);
                    startActivity(intent);
                }
            }
        });

        /* 视频播放start */
        farfVideo = view.findViewById(R.id.farfVideo);
        // Built once here; dlnaPlay rebuilds it only if it has become null.
        mPlayer = new GiraffePlayer(ReadActivity.this, this, "album_detail", this, this);
        mPlayer.isForceHideFullScreenBut = true;
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(false);
        mPlayer.setTopLayoutBg();
        mPlayer.setScaleType("fitXY");
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {

            }
        });
        mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {
            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickAudio(boolean flag) {

            }

            @Override
            public void onClickExitAudio(boolean flag) {

            }

            @Override
            public void onClickCloseTV() {

            }

            @Override
            public void onClickLargeTV() {

            }

            @Override
            public void onClickSmallTV() {

            }

            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onClickSRTEnglish() {

            }

            @Override
            public void onClickSRTChinese() {

            }

            @Override
            public void onClickSRTNone() {

            }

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
        });

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);

        // Both views are added by view only, so the ListView returns null as the item at the
        // header position (0) and at the footer position; the footer holds the search spinner and
        // text that searching() toggles.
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
                // A null item, meaning the header or footer was tapped, just restarts the device
                // search.
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }
                // A row with mNoDevice text is a placeholder; tapping it restarts the search, and
                // the code still goes on to check its mDisplay.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay != null) {
                    // The same device as the current controller reuses it with the current url and
                    // replays; any other device gets a new controller, which is first asked for
                    // its protocol info.
                    if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    } else {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(ReadActivity.this, ReadActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    }
                    // Saved so getPosition can seek the renderer to where local playback was.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    mSelectPosition = position - 1;
                    // Status codes used on rows: 3 when picked here, 2 in dlnaPlay, 1 on
                    // connectionFailed, 0 on stop.
                    setSelectStatus(3);
                }
            }
        });
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public boolean isDo = true;

    /**
     * Fetches the course detail by id, type and speakid. Code 0 fills the header and starts the
     * video, -1 shows the empty layout, and any other code shows the reply text as a toast; the
     * loading layout is hidden on success and on failure.
     */
    private void obtainDetail() {
        ClassModelFactory.getInstance(mContext).workssort(id, type, speakid, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (loading_layout != null) {
                    loading_layout.setVisibility(View.GONE);
                }
                empty_layout.setVisibility(View.GONE);
                if (code == 0) {
                    bean = (WorkCourseBean) result;
                    imgUrl = OssUtil.getOssFile(bean.img, null, mContext);

                    ename_tv.setText(bean.ename);
                    zname_tv.setText(bean.name);
                    desc_tv.setText(bean.summary);
                    // With a works entry the top-work row and its divider are shown with the
                    // user's name, likes, rank text and avatar; without one both are hidden.
                    if (bean.works != null) {
                        user_rl.setVisibility(View.VISIBLE);
                        bd_view.setVisibility(View.VISIBLE);
                        name_tv.setText(bean.works.username);
                        zan_num_tv.setText(bean.works.user_zan);
                        bd_detail_tv.setText(bean.works.no);
                        String bitUser = OssUtil.getOssFile(bean.works.user_face, null, mContext);
                        GlideUtil.loadUserHeaderImageView(mContext, bitUser, head_iv);
                    } else {
                        user_rl.setVisibility(View.GONE);
                        bd_view.setVisibility(View.GONE);
                    }
                    // The raw key is kept for recording, and the resolved url goes to the player.
                    orgin_video = bean.video;
                    String url = OssUtil.getOssFile(bean.video, null, mContext);
                    LogUtil.e("======bean.video=======" + bean.video);
                    playVideo(url);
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
     * Requests one page of the active tab. reqType and reqPage are captured so the reply is filed
     * under the tab and page that were asked for; for example, if ranking page 3 is requested and
     * the user switches to recent before it returns, the entries still go into list.
     */
    private void obtainSort() {
        if (sortType.equals("1")) {
            page = sortPage;
        } else {
            page = newPage;
        }
        final String reqType = sortType;
        final int reqPage = page;
        ClassModelFactory.getInstance(mContext).getsort(id, sortType, page, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {
                    if (result != null) {
                        if (reqType.equals("1")) {
                            List<WorksSort> sorts = (List<WorksSort>) result;
                            // Entries are appended, and setNewData with the same list refreshes
                            // the adapter.
                            if (sorts.size() > 0) {
                                list.addAll(sorts);
                            }
                            adapter.setNewData(list);
                            // An empty reply ends paging only past page 1; loadMoreEnd(true) hides
                            // the load-more footer. An empty first page leaves the end flag unset.
                            if (sorts.size() == 0 && reqPage != 1) {
                                sortEnd = true;
                                LogUtil.e("=========load inner end=============");
                                adapter.loadMoreEnd(true);
                                adapter.loadMoreComplete();
                            }
                        } else {
                            List<WorksSort> sorts = (List<WorksSort>) result;
                            if (sorts.size() > 0) {
                                newList.addAll(sorts);
                            }
                            newAdapter.setNewData(newList);
                            if (sorts.size() == 0 && reqPage != 1) {
                                newEnd = true;
                                LogUtil.e("=========load inner end=============");
                                newAdapter.loadMoreEnd(true);
                                newAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // A null result with code 0 only completes loading on the ranking adapter.
                        if (reqType.equals("1")) {
                            LogUtil.e("=========load end=============");
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A non-zero code shows the reply text as a toast, for either tab.
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("获取榜单失败");
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_read;
    }

    @OnClick({R.id.back_ll, R.id.bottom_rl, R.id.new_tv, R.id.bd_tv, R.id.img_back, R.id.cover_rl, R.id.img_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.bottom_rl:
                // Local playback is paused before the permission check, which may open the
                // recording screen.
                mPlayer.onPause();
                MobclickAgent.onEvent(mContext, "4010");
                getPermissions();
                break;
            case R.id.img_back:// device list back
                // Closing the device list resumes local playback and the player timer.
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
                // Switching to recent swaps the adapter, restores the end state, and fetches only
                // when the list is still empty; the page counter is kept, so returning to a tab
                // continues where it left off.
                sortType = "2";
                new_tv.setTextColor(Color.parseColor("#ffffff"));
                new_tv.setBackgroundResource(R.drawable.green_btn_round);
                bd_tv.setTextColor(Color.parseColor("#6A61E7"));
                bd_tv.setBackgroundResource(R.drawable.green_corner_round);
                recyclerView.setAdapter(newAdapter);
                if (newEnd) {
                    newAdapter.loadMoreEnd(true);
                } else if (newList.isEmpty()) {
                    obtainSort();
                }
                break;
            case R.id.bd_tv:
                MobclickAgent.onEvent(mContext, "4008");
                sortType = "1";
                bd_tv.setTextColor(Color.parseColor("#ffffff"));
                bd_tv.setBackgroundResource(R.drawable.green_btn_round);
                new_tv.setTextColor(Color.parseColor("#6A61E7"));
                new_tv.setBackgroundResource(R.drawable.green_corner_round);
                recyclerView.setAdapter(adapter);
                // Switching back to ranking re-sets the data on its adapter and, like the recent
                // tab, fetches only if nothing is loaded yet.
                adapter.setNewData(list);
                if (sortEnd) {
                    adapter.loadMoreEnd(true);
                } else if (list.isEmpty()) {
                    obtainSort();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs the detail loaded for the course name. On API 23 and up both RECORD_AUDIO and
     * WRITE_EXTERNAL_STORAGE must already be granted to open ComposeActivity; otherwise both are
     * requested and the answer arrives in onRequestPermissionsResult. Below 23 it opens
     * ComposeActivity without a runtime check.
     */
    private void getPermissions() {
        if (bean == null) return;
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int checkPermission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission1 == PackageManager.PERMISSION_GRANTED && checkPermission2 == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                Intent intent = new Intent(mContext, ComposeActivity.class);
                intent.putExtra("speakid", speakid);
                intent.putExtra("orgin_video", orgin_video);
                intent.putExtra("id", id);
                intent.putExtra("inid", inid);
                intent.putExtra("name", bean.name);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, GET_PERMISSION_REQUEST);
                granted = false;
            }
        } else {
            Intent intent = new Intent(mContext, ComposeActivity.class);
            intent.putExtra("speakid", speakid);
            intent.putExtra("orgin_video", orgin_video);
            intent.putExtra("id", id);
            intent.putExtra("inid", inid);
            intent.putExtra("name", bean.name);
            startActivity(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            int size = 0;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    size++;
                }
            }
            if (size == 2) granted = true;
            if (granted) {
                Intent intent = new Intent(mContext, ComposeActivity.class);
                intent.putExtra("speakid", speakid);
                intent.putExtra("orgin_video", orgin_video);
                intent.putExtra("id", id);
                intent.putExtra("inid", inid);
                intent.putExtra("name", bean.name);
                startActivity(intent);
            } else {
                ToastUtils.showLongToast(mContext, "您的手机没有权限使用配音功能！");
            }
        }
    }

    /**
     * Pausing in both onPause and onStop keeps the video from playing while the page is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    /**
     * Player and controller are released before super so the renderer stops when the page closes.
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
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    /**
     * Static, and cleared after use: a non-empty value makes the next onResume remove the first
     * matching work from the visible tab's list only, and skip the detail reload.
     */
    public static String deletedId = "";

    /**
     * Without deletedId, every resume fetches the detail again, which calls playVideo again; lists
     * are fetched only while both are empty.
     */
    @Override
    protected void onResume() {
        //强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        mPlayer.setFullScreenOnly(false);
        if (mPlayer != null) {
            // Local playback resumes only when not casting and the device list is hidden; the
            // timer resumes either way.
            if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE) {
                mPlayer.onResume();
            }
            mPlayer.resumeTimer();
        }
        if (deletedId.equals("")) {
            obtainDetail();
            if (list.isEmpty() && newList.isEmpty()) obtainSort();
        } else {
            if (sortType.equals("1")) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).works_id.equals(deletedId)) {
                        adapter.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }

                }
            } else if (sortType.equals("2")) {
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).works_id.equals(deletedId)) {
                        newAdapter.remove(i);
                        newAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            deletedId = "";
        }
    }

    /**
     * DMCControl call back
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

    /**
     * Drops the controller, marks the row as 0, and re-applies the last configuration to restore
     * the layout.
     */
    @Override
    public void stop() {
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(0);
        onConfigurationChanged(mConfiguration);
    }

    /**
     * time is in seconds and is formatted by secToTime before it is sent to the renderer.
     */
    @Override
    public void onProgressChange(long time) {
        if (mDMCControl != null) {
            mDMCControl.seekBarPosition(secToTime(time));
        }
    }

    /**
     * Renderer position report, ignored unless the player is in DLNA mode. getRealTime yields
     * seconds, scaled to ms; for example, values of 90 and 300 give progress 90000 and total
     * 300000, which moves the local seek bar and sets mPlayContinuous because 90000 < 300000.
     */
    @Override
    public void getPosition(String duration, String position) {
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        final int progress = (int) (getRealTime(position) * 1000);
        final int total = (int) (getRealTime(duration) * 1000);
        mPlayer.seekTo(progress, total);
        if (progress < total) {
            mPlayContinuous = true;
        }
        if (total > 0 && mDMCControl != null) {
            // One-time catch-up: a saved 45000 ms becomes a seek to 45 s on the renderer, then the
            // saved value is cleared.
            if (mCurrentPosition > 0) {
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                mCurrentPosition = 0;
            }
            //播放到结尾时重新投屏播放
            if (progress >= total && mPlayContinuous) {
                dlnaItemPlay();
            }
        }
    }

    /**
     * Leaves DLNA mode, drops the controller, and marks the row as 1.
     */
    @Override
    public void connectionFailed() {
        if (mPlayer != null) {
            mPlayer.stopDLNA();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        setSelectStatus(1);
    }

    /**
     * When true, dlnaItemPlay returns without doing anything.
     */
    private boolean mIsOrderPlay = false;

    /**
     * With no controller it builds one for the last picked device; otherwise it stops the current
     * one and replays it.
     */
    private void dlnaItemPlay() {
        if (mIsOrderPlay) {
            return;
        }
        if (mDMCControl == null) {
            mDMCControl = new DMCControl(ReadActivity.this, ReadActivity.this, mLastestDisplay, mService, mUrl);
            mDMCControl.getProtocolInfos();
        } else {
            mDMCControl.stop();
            mDMCControl.rePlayControl();
        }
    }

    /**
     * Called when the renderer starts playing: the player switches to DLNA mode, pauses local
     * video, hides its bottom controls, and the device list closes.
     */
    @Override
    public void dlnaPlay(String url) {
        if (mPlayer == null) {
            mPlayer = new GiraffePlayer(ReadActivity.this, this, "album_detail", this, this);
        }
        setSelectStatus(2);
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

    /**
     * Sends the local position, converted from ms to seconds, to the renderer.
     */
    @Override
    public void setPositionAfterSetUrl() {
        if (mDMCControl != null && mPlayer != null) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    @Override
    public void adClick(String url, boolean isBackGround) {

    }

    @Override
    public void adFrontPlayOver() {
    }

    @Override
    public void adBehindPlayOver() {
        if (mPlayer != null) {
            mPlayer.onADResume();
        }
    }

    @Override
    public void adIsShowing(boolean isShowing) {

    }

    /**
     * 设置设备列表选项的状态
     *
     * @param status
     */
    private void setSelectStatus(final int status) {
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {// 防止异常
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 开始搜索或搜索结束刷新UI
     *
     * @param isSearching
     */
    @Override
    protected void searching(boolean isSearching) {
        super.searching(isSearching);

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
            if (mItem.size() > 0) {
                mLayoutSearch.setVisibility(View.GONE);
            } else {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            }
        }
    }

    /**
     * Asks before playing on a non-wifi network. The dialog is built once and reused, so its
     * buttons play the url given on the first call; confirm starts playback only when the position
     * is 0, and cancel keeps the player paused. Any exception while building or showing it is
     * swallowed.
     */
    private void showContinueDialog(final String url) {
        try {
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this)
                        .create();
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
        } catch (Exception e) {
        }
    }

    /**
     * If portrait is not the requested orientation, portrait is requested again and the rest is
     * skipped until the next change. Otherwise it stores the configuration and passes it to the
     * player, showing the nav icon only in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            mConfiguration = newConfig;
            mPortrait = newConfig.orientation == newConfig.ORIENTATION_PORTRAIT;
            if (mLayoutTitle != null) {
                if (mPortrait) {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitle.setVisibility(View.GONE);
                }
            }
            if (null != mPlayer) {
                mPlayer.onConfigurationChanged(newConfig);
            }
            if (mPortrait) {
                mPlayer.setShowNavIcon(false);
            } else {
                mPlayer.setShowNavIcon(true);
            }

        }
    }

    @Override
    public void configureUI() {

    }

    @Override
    public void error() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void dlnaStop(boolean isContinuous) {

    }

    /**
     * Shows the device list, then calls onPause directly, which pauses local playback.
     */
    @Override
    public void selectDevice() {
        boolean mPortrait = this.mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }

    private View farfVideo;

    /**
     * 播放视频
     */
    private void playVideo(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            isReady = false;
            mUrl = url;
            // mUrl keeps the direct url for casting, while the player gets the proxy url.
            String proxyUrl = PlusApplication.getProxy(mContext).getProxyUrl(url);
            VideoBean bean = new VideoBean();
            bean.setCaption_cn("");
            bean.setCaption_en("");
            mPlayer.setSRT(bean);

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
            try {
                mPlayer.setUrl(proxyUrl);
                isReady = true;
            } catch (Exception ex) {
                if (null != mPlayer) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
            if (NetUtils.isNetworkAvailable(mContext)) {
                if (NetUtils.isInWifiNetWork(mContext)) {//WIFI直接播放
                    mPlayer.videoView.seekTo(0);
                    mPlayer.play(proxyUrl);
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
        } else {
            if (null != mPlayer) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
        }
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

    @Override
    public void onVolumeChange(float percent) {

    }

    @Override
    public void onInfo(int what, int extra) {

    }
}
