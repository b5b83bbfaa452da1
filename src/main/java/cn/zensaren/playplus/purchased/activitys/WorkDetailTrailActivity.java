/*
 * Shows one trial work, whose id and name arrive in the launching intent, and lets the user watch,
 * favorite, share and comment on it, and cast its video to a remote renderer. mapUI wires the
 * views, both comment adapters, the share board and the GiraffePlayer, then calls getWorksInfo;
 * that fills the header and calls playVideo only while mUrl is still null. Comment posts and
 * comment deletes call getWorksInfo again to refresh the counts without restarting playback.
 * Device-list clicks create or reuse a DMCControl, and its callbacks (dlnaPlay, getPosition, stop,
 * connectionFailed) keep the local player's DLNA mode and the device rows' connect status in step
 * with the renderer.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.cling.DMCControl;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.UserUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.activitys.PlayerBaseActivity;
import cn.zensaren.playplus.mine.adapter.TrilCommentListAdapter;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.CommentBean;
import cn.zensaren.playplus.purchased.bean.WorkDetailBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.NetUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.VideoBean;

/**
 * Implements the player's info, status and ad listeners and DMCControlListener, so callbacks from
 * both the local player and the remote renderer control arrive at this activity.
 */
public class WorkDetailTrailActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener,
        GiraffePlayer.StatusListener, DMCControl.DMCControlListener, GiraffePlayer.ADListener {


    /**
     * Work id from the intent extra "id". It is sent with every detail, comment, favorite, share
     * and delete request, and a reply tap can replace it with the tapped comment's work_id.
     */
    private String id;
    /**
     * Intent extra "name", used only to build the share description.
     */
    private String name;


    private InputMethodManager imm;

    @BindView(R.id.head_iv)
    RoundedImageView head_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.top_dot_tv)
    TextView top_dot_tv;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    @BindView(R.id.love_tv)
    TextView love_tv;
    @BindView(R.id.share_tv)
    TextView share_tv;

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.cover_rl)
    RelativeLayout cover_rl;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.publish_tv)
    TextView publish_tv;
    @BindView(R.id.input_et)
    EditText input_et;
    @BindView(R.id.comment_rl)
    RelativeLayout comment_rl;

    @BindView(R.id.close_iv)
    ImageView close_iv;
    //评论
    @BindView(R.id.comment_count_tv)
    TextView comment_count_tv;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.comment_recyclerView)
    RecyclerView comment_recyclerView;
    /**
     * Inline preview adapter for comment_recyclerView; commentListAdapter2 drives the full-list
     * panel. Both are handed the same commentList instance through setNewData.
     */
    private TrilCommentListAdapter commentListAdapter;
    private TrilCommentListAdapter commentListAdapter2;

    @BindView(R.id.list_comment_recyclerView)
    RecyclerView list_comment_recyclerView;
    @BindView(R.id.publish_2_tv)
    TextView publish_2_tv;
    @BindView(R.id.input_2_et)
    EditText input_2_et;
    @BindView(R.id.comment_title_tv)
    TextView comment_title_tv;

    /**
     * The single backing list for both comment adapters, so clearing it empties both views at
     * once.
     */
    private List<CommentBean> commentList;
    @BindView(R.id.all_commnet_tv)
    TextView all_commnet_tv;

    private WorkDetailBean workDetailBean;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private UserInfo userInfo;

    private boolean isShowSoftKeyboard = false;
    private Configuration mConfiguration;
    /**
     * True when the last accepted configuration was portrait; it controls whether the player shows
     * its nav icon.
     */
    private boolean mPortrait = true;
    /**
     * Lets getPosition replay on the renderer when the remote position reaches the duration; it is
     * set back to true whenever a reported position is still short of the duration.
     */
    private boolean mPlayContinuous = true;

    private RelativeLayout mLayoutTitle;
    private View farfVideo;
    private GiraffePlayer mPlayer;

    private LinearLayout mLayoutList;
    private ListView mListView;
    private ImageView mImgRefresh;
    AlertDialog continueDialog;
    private LinearLayout mLayoutSearch;
    private TextView mTxtSearch;
    private ImageView mImgSearch;

    /**
     * Local playback position in milliseconds, captured when a device is picked. getPosition
     * pushes it to the renderer once a duration is known, then resets it to 0 so the seek happens
     * once.
     */
    private long mCurrentPosition;
    /**
     * Index into mItem of the picked device row: the list position minus one, because the header
     * view occupies position 0.
     */
    private int mSelectPosition;

    /**
     * Set to true only after mPlayer.setUrl succeeds in playVideo; it is reset to false at the
     * start of each playVideo call.
     */
    boolean isReady;
    private int currentSeconds;

    /**
     * Target comment of a reply. Null means the next post is a top-level comment on the work; a
     * successful post and the close button both reset it to null.
     */
    public String comment_id = null;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_work_detailtriall;
    }

    @Override
    public void mapUI(View rootView) {
        ImageView mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);
        mListView = (ListView) findViewById(R.id.list_device);
        // Adding a header view makes every device row's adapter position one higher than its index
        // in mItem, which is why mSelectPosition subtracts one.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(mHeaderView);
        View mFooterView = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        mLayoutSearch = (LinearLayout) mFooterView.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) mFooterView.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) mFooterView.findViewById(R.id.img_search);
        // The footer's search icon spins with the shared animation while searching(true) is
        // active.
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer views were added without data, so getItem returns null for
                // them; tapping either one starts a new device search.
                DeviceDisplayItem item = (DeviceDisplayItem) parent.getAdapter().getItem(position);
                if (null == item) {
                    mService.getControlPoint().search();
                    searching(true);
                } else {
                    // A row that carries a no-device message also starts a fresh search, and its
                    // null display then skips the connect branch.
                    if (!TextUtils.isEmpty(item.mNoDevice)) {
                        mService.getControlPoint().search();
                        searching(true);
                    }
                    mLastestDisplay = item.mDisplay;
                    if (mLastestDisplay != null) {
                        // Picking the renderer already in use only reloads mUrl on the existing
                        // control. Any other renderer gets a new DMCControl, which begins with
                        // getProtocolInfos.
                        if (mDMCControl != null && mDisplay.equals(mLastestDisplay)) {
                            mDMCControl.setUri(mUrl);
                            mDMCControl.rePlayControl();
                        } else {
                            mDisplay = mLastestDisplay;
                            mDMCControl = new DMCControl(WorkDetailTrailActivity.this,
                                    WorkDetailTrailActivity.this, mLastestDisplay, mService, mUrl);
                            mDMCControl.getProtocolInfos();
                        }
                        // The local position is saved so getPosition can seek the renderer to the
                        // same spot once it starts reporting; the row is then marked with status
                        // 3.
                        mCurrentPosition = mPlayer.getCurrentPosition();
                        mSelectPosition = position - 1;
                        setSelectStatus(3);
                    }
                }
            }
        });


        // The screen is locked to portrait here and again in onResume and onConfigurationChanged.
        if ((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Applies the theme used by the ActionSheet menus opened from deleteCommentUI and doTask.
        setTheme(R.style.ActionSheetStyleiOS7);// 设置主题样式

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        userInfo = UserUtil.getUserInfo(mContext);


        commentList = new ArrayList<>();


        commentListAdapter = new TrilCommentListAdapter(mContext);
        // The adapter's reply callback finds the CommentBean stored on the view under tag_first
        // and offers to delete it. Neither adapter checks ownership on this path.
        commentListAdapter.replyListener = new TrilCommentListAdapter.replyitemOnClickListener() {
            @Override
            public void replyitemOnClick(View view) {
                CommentBean bean = (CommentBean) view.getTag(R.id.tag_first);
                deleteCommentUI(bean);
            }
        };
        commentListAdapter2 = new TrilCommentListAdapter(mContext);
        commentListAdapter2.replyListener = new TrilCommentListAdapter.replyitemOnClickListener() {
            @Override
            public void replyitemOnClick(View view) {
                CommentBean bean = (CommentBean) view.getTag(R.id.tag_first);
                deleteCommentUI(bean);

            }
        };
        comment_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        comment_recyclerView.setAdapter(commentListAdapter);


        list_comment_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list_comment_recyclerView.setAdapter(commentListAdapter2);
        title_tv.setText("跟读");
        // The id must be read before getWorksInfo at the end of this method, because that request
        // uses it.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        LogUtil.e("=======id======" + id);

        // Child clicks in the full comment list. The position indexes commentList directly, which
        // works because the adapter was given that same list.
        commentListAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean bean = commentList.get(position);
                switch (view.getId()) {
                    case R.id.comment_dot_tv:
                        // The delete sheet opens only for the current user's own comments; taps on
                        // other users' dots are ignored.
                        if (bean.user_id.equals(userInfo.getUserid())) {
                            deleteCommentUI(bean);
                        }

                        break;
                    case R.id.ll_content:
                        // Users cannot reply to their own comments; the toast explains this and
                        // nothing else changes.
                        if (bean.user_id.equals(userInfo.getUserid())) {
                            ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                            return;
                        }
                        isShowSoftKeyboard = false;
                        // Stores the reply target so the next comment() or comment2() sends it as
                        // the parent comment.
                        comment_id = bean.id;//评论ID

                        // If the comment carries its own work id, later posts and detail fetches
                        // use that id instead of the intent's id.
                        if (bean.work_id != null) {//作品ID
                            id = bean.work_id;
                        }

                        LogUtil.e("======commentListAdapter=====works_id=========" + id + "=========comment_id========" + comment_id);

                        comment_rl.setVisibility(View.VISIBLE);
                        input_et.requestFocus();
                        input_et.setHint("@" + bean.username);

                        break;
                    default:
                        break;
                }
            }
        });

        // Child clicks in the inline preview list. This listener also handles reply delete dots,
        // and it pauses the video while the user writes a reply.
        commentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean bean = commentList.get(position);
                switch (view.getId()) {

                    // The reply bean comes from the view's default tag rather than from
                    // commentList. No ownership check is made before the delete sheet opens.
                    case R.id.reply_comment_dot_tv:
                        CommentBean replyBean = (CommentBean) view.getTag();

                        deleteCommentUI(replyBean);
                        break;
                    case R.id.comment_dot_tv:
                        if (bean.user_id.equals(userInfo.getUserid())) {
                            deleteCommentUI(bean);
                        }

                        break;
                    case R.id.ll_content:
                        if (bean.user_id.equals(userInfo.getUserid())) {
                            ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                            return;
                        }
                        isShowSoftKeyboard = false;
                        comment_id = bean.id;//评论ID

                        if (bean.work_id != null) {//作品ID
                            id = bean.work_id;
                        }

                        LogUtil.e("======commentListAdapter=====works_id=========" + id + "=========comment_id========" + comment_id);

                        comment_rl.setVisibility(View.VISIBLE);
                        input_et.requestFocus();
                        input_et.setHint("@" + bean.username);

                        // Both input fields get the "@username" hint, so the reply target shows
                        // whichever field the user types in.
                        input_2_et.requestFocus();
                        input_2_et.setHint("@" + bean.username);

                        mPlayer.onPause();
                        break;
                    default:
                        break;
                }
            }
        });


        // Starts the first detail fetch. Its callback fills the header and starts playback.
        getWorksInfo();


        mShareListener = new CustomShareListener(mContext);

        // The share board offers two SHARE_MEDIA targets; the callback builds a web link to this
        // work and shares it to the platform the user picked.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {


                        // Sharing needs the loaded details for the cover and owner id, so taps
                        // before getWorksInfo returns are ignored.
                        if (workDetailBean == null) {
                            return;
                        }
                        // The shared link is the HTML base URL, the share path and the work id,
                        // joined directly with no separator added.
                        String url = Urls.BaseHtmlUrl + Urls.shareVideoUrl + id;
                        UMWeb web = new UMWeb(url);

                        String img = OssUtil.getOssFile(workDetailBean.imgurl, null, mContext);
                        web.setTitle("#小怪艾克创意实验#");
                        if (workDetailBean.user_id.equals(userInfo.getUserid())) {
                            web.setDescription(("我完成了一个超级厉害的实验《" + name + "》，你也快来试试吧！"));
                        } else {
                            web.setDescription(("我发现了一个超级厉害的实验《" + name + "》，速来围观！"));
                        }


                        // getOssFile may return null. In that case, and when the path is not an
                        // http URL, the link is shared without a thumbnail.
                        if (img != null) {

                            if (!img.startsWith("http") && !img.startsWith("https")) {
                                new ShareAction(mContext).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                            } else {
                                // For an http cover, the bitmap is downloaded first. The share is
                                // sent only from onResourceReady, so it waits for the download to
                                // finish.
                                Glide.with(mContext)
                                        .load(img)
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                                // The downloaded cover goes through
                                                // CommonUtil.getShareMergeCoverThumb, and the result
                                                // becomes the share thumbnail.
                                                Bitmap shareBg = CommonUtil.getShareMergeCoverThumb(mContext, resource);
                                                UMImage image = new UMImage(mContext, shareBg);//资源文件
                                                web.setThumb(image);  //缩略图

                                                new ShareAction(mContext).withMedia(web)
                                                        .setPlatform(share_media)
                                                        .setCallback(mShareListener)
                                                        .share();

                                            }
                                        });   //加载网络图片

                            }

                        } else {
                            new ShareAction(mContext).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();

                        }


                    }
                });


        // The player is created with this activity passed as context, info listener, status
        // listener and ad listener. Full-screen only mode and the nav icon are off because the
        // screen stays portrait.
        farfVideo = rootView.findViewById(R.id.farfVideo);
        mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        mPlayer.isForceHideFullScreenBut = true;
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(false);
        mPlayer.setScaleType("fitXY");
        mPlayer.setTopLayoutBg();
        // The completion callback and every statistics callback below are empty, so playback
        // events cause no action here.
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
            public void onSmallScrollVolUp() {

            }

            @Override
            public void onSmallScrollVolDown() {

            }

            @Override
            public void onSmallScrollNext() {

            }

            @Override
            public void onSmallScrollPre() {

            }

            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onClickSmallTV() {

            }

            @Override
            public void onClickLargeTV() {

            }

            @Override
            public void onClickSRTChinese() {

            }

            @Override
            public void onClickSRTEnglish() {

            }

            @Override
            public void onClickSRTNone() {

            }

            @Override
            public void onClickCloseTV() {

            }

            @Override
            public void onClickAudio(boolean isAudio) {//音频点击

            }

            @Override
            public void onLargeScrollVolUp() {

            }

            @Override
            public void onLargeScrollVolDown() {

            }

            @Override
            public void onLargeScrollPre() {

            }

            @Override
            public void onLargeScrollNext() {

            }

            @Override
            public void onClickExitAudio(boolean isAudio) {// 退出音频点击回调

            }
        });
    }

    /**
     * Opens a two-button sheet, cancel and delete. It is reached from both adapters' reply
     * callbacks and from taps on comment dots.
     */
    public void deleteCommentUI(CommentBean bean) {

        ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        // Delete is the only extra button, so index 0 is the only index that
                        // triggers a delete.
                        if (index == 0) {
                            delete(bean);
                        }
                    }
                }).show();
    }

    /**
     * Deletes one comment by its id. This overload takes a CommentBean; the String overload
     * further down deletes the whole work.
     */
    private void delete(final CommentBean bean) {
        ClassModelFactory.getInstance(mContext).deletecomment(bean.id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {


                if (code == 0) {

                    // A refetch of the work details updates the comment count shown in the header
                    // area.
                    getWorksInfo();

                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                } else {
                    ToastUtil.getInstanc(mContext).showToast(object.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("删除失败");
            }
        });
    }

    /**
     * Handles every bound click. btn_play_none has no case of its own, so it reaches the default
     * branch and does nothing.
     */
    @OnClick({R.id.btn_play_none, R.id.back_iv, R.id.love_tv, R.id.share_tv, R.id.publish_tv, R.id.close_iv, R.id.all_commnet_tv, R.id.publish_2_tv, R.id.top_dot_tv, R.id.img_back, R.id.img_refresh})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_iv:
                finish();
                break;

            case R.id.love_tv:
                // Favoriting works one way only: once isFav is set, by doFav or by love_self from
                // the server, taps are ignored.
                if (isFav) {
                    return;
                }
                doFav();

                break;
            case R.id.share_tv:
                // Opens the board configured in mapUI with its page indicator hidden.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                mShareAction.open(config);
                break;
            // The publish button is disabled before the request and re-enabled on every exit path
            // of comment(), which blocks double submits while a post is in flight.
            case R.id.publish_tv:
                //立即评论
                publish_tv.setEnabled(false);
                publish_tv.setClickable(false);
                comment();

                break;

            case R.id.publish_2_tv:
                //立即评论
                publish_2_tv.setEnabled(false);
                publish_2_tv.setClickable(false);
                comment2();

                break;
            // Pauses the video, shows the comment panel and reloads the comment list.
            case R.id.all_commnet_tv:

                mPlayer.onPause();

                comment_rl.setVisibility(View.VISIBLE);
                obtainCommentList();
                break;

            // Closing the panel also clears any pending reply target, so the next post is
            // top-level again, and resumes the video.
            case R.id.close_iv:
                //退出评论
                comment_rl.setVisibility(View.GONE);
                comment_id = null;
                mPlayer.onResume();


                break;
            case R.id.top_dot_tv:
                //三点按钮
                doTask();

                break;

            // Hides the device list and resumes local playback and its timer, undoing
            // selectDevice.
            case R.id.img_back:
                mLayoutList.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.onResume();
                    mPlayer.resumeTimer();
                }
                break;
            // Starts a new device search and switches the footer to its searching state.
            case R.id.img_refresh:
                mService.getControlPoint().search();
                searching(true);
                break;

            default:
                break;

        }
    }


    /**
     * Posts the text from input_et as a comment on the work id, or as a reply when comment_id is
     * set.
     */
    private void comment() {
        //获取输入的内容
        String text = input_et.getText().toString();
        // Empty input never reaches the server, so the button has to be re-enabled here.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.getInstanc(mContext).showToast("请输入你要评论的内容");
            publish_tv.setEnabled(true);
            publish_tv.setClickable(true);
            return;
        }

        // A null comment_id makes this a top-level comment.
        ClassModelFactory.getInstance(mContext).comment(text, id, comment_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                publish_tv.setEnabled(true);
                publish_tv.setClickable(true);

                if (code == 0) {
                    // On success the reply target is cleared, both lists are emptied through the
                    // shared list, the keyboard is hidden and the text is reset. getWorksInfo then
                    // refetches the work details.
                    comment_id = null;
                    commentList.clear();
                    commentListAdapter.notifyDataSetChanged();
                    commentListAdapter2.notifyDataSetChanged();
                    imm.hideSoftInputFromWindow(input_et.getWindowToken(), 0);
                    input_et.setText("");
                    getWorksInfo();
                } else {
                    ToastUtil.getInstanc(mContext).showToast(object.toString());
                }


            }

            @Override
            public void onFailure() {
                publish_tv.setEnabled(true);
                publish_tv.setClickable(true);
                ToastUtil.getInstanc(mContext).showToast("评论失败");
            }
        });
    }

    /**
     * Same flow as comment(), but it reads and clears input_2_et and toggles publish_2_tv.
     */
    private void comment2() {
        //获取输入的内容
        String text = input_2_et.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.getInstanc(mContext).showToast("请输入你要评论的内容");
            publish_2_tv.setEnabled(true);
            publish_2_tv.setClickable(true);
            return;
        }

        ClassModelFactory.getInstance(mContext).comment(text, id, comment_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                publish_2_tv.setEnabled(true);
                publish_2_tv.setClickable(true);

                if (code == 0) {
                    comment_id = null;
                    commentList.clear();
                    commentListAdapter.notifyDataSetChanged();
                    commentListAdapter2.notifyDataSetChanged();
                    imm.hideSoftInputFromWindow(input_et.getWindowToken(), 0);
                    input_2_et.setText("");
                    getWorksInfo();
                } else {
                    ToastUtil.getInstanc(mContext).showToast(object.toString());
                }


            }

            @Override
            public void onFailure() {
                publish_2_tv.setEnabled(true);
                publish_2_tv.setClickable(true);
                ToastUtil.getInstanc(mContext).showToast("评论失败");
            }
        });
    }

    /**
     * Page number sent to getcomment. Nothing in this class changes it, so every load asks for
     * page 1.
     */
    private int commentPage = 1;

    public boolean isDo = true;

    private boolean mIsOrderPlay = false;

    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Reloads the comment list. It needs workDetailBean from getWorksInfo, because the count
     * labels read comment_num from it.
     */
    private void obtainCommentList() {

        // The list is cleared before the request, so both adapters show nothing until the response
        // arrives.
        commentList.clear();


        ClassModelFactory.getInstance(mContext).getcomment(commentPage, id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 0) {
                    List<CommentBean> list = (List<CommentBean>) object;

                    // The "no data" view appears only when page 1 comes back empty and the list
                    // holds nothing.
                    if (list == null || list.size() <= 0) {
                        if (commentPage == 1 && commentList.size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);

                        }
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                        commentList.addAll(list);
                    }
                    // Both adapters get the same list, so the preview and the full panel always
                    // show the same comments.
                    commentListAdapter2.setNewData(commentList);
                    commentListAdapter.setNewData(commentList);

                    comment_title_tv.setText(workDetailBean.comment_num + "条评论");
                    comment_count_tv.setText("评论(" + workDetailBean.comment_num + ")");

                    // The "view all" link hides when fewer than 4 comments exist: "3" hides it and
                    // "4" shows it.
                    if (Integer.parseInt(workDetailBean.comment_num) < 4) {
                        all_commnet_tv.setVisibility(View.GONE);
                    } else {
                        all_commnet_tv.setVisibility(View.VISIBLE);
                    }
                    all_commnet_tv.setText("查看所有评论（" + workDetailBean.comment_num + "）");


                } else {
                    ToastUtil.getInstanc(mContext).showToast(object.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("获取失败");
            }
        });
    }

    private boolean isFav = false;

    /**
     * Sends a favorite request. On code 0 it raises the shown count by one and swaps in the
     * favorited icon.
     */
    private void doFav() {
        ClassModelFactory.getInstance(mContext).love(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 0) {
                    String nm = love_tv.getText().toString();
                    try {
                        // isFav is set before the count is parsed, so a non-numeric count still
                        // blocks later taps. The exception skips only the count and icon update.
                        isFav = true;
                        // A label of "12" becomes "13".
                        int i = Integer.parseInt(nm) + 1;
                        love_tv.setText("" + i);

                        Drawable drawable = getResources().getDrawable(R.drawable.faved_icon);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        love_tv.setCompoundDrawables(drawable, null, null, null);
                    } catch (Exception e) {


                    }


                } else {
                    ToastUtil.getInstanc(mContext).showToast(object.toString());
                }

            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("操作失败");

            }
        });
    }

    /**
     * Fetches the work details and fills the header, counts, favorite state and cover. On the
     * first successful load it also starts the video.
     */
    public void getWorksInfo() {

        ClassModelFactory.getInstance(mContext).worksinfoTrial(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 0) {
                    WorkDetailBean bean = (WorkDetailBean) object;
                    workDetailBean = bean;
                    if (bean != null) {

                        // The three-dot menu, which leads to the work delete in doTask, is shown
                        // only to the work's owner.
                        if (userInfo.getUserid().equals(workDetailBean.user_id)) {
                            top_dot_tv.setVisibility(View.VISIBLE);
                        } else {
                            top_dot_tv.setVisibility(View.GONE);
                        }


                        //用户名
                        name_tv.setText(bean.username);

                        //头像
                        String faceUrl = bean.face;
                        // Values that do not start with "http" are treated as storage paths and
                        // resolved through OssUtil; full URLs pass through unchanged. The same
                        // rule applies to the cover and the video.
                        if (faceUrl != null && !faceUrl.startsWith("http")) {
                            faceUrl = OssUtil.getOssFile(bean.face, null, mContext);
                        }
                        GlideUtil.loadUserHeaderImageView(mContext, faceUrl, head_iv);

                        //封面
                        String coverUrl = bean.imgurl;
                        if (coverUrl != null && !coverUrl.startsWith("http")) {
                            coverUrl = OssUtil.getOssFile(bean.imgurl, null, mContext);

                        }
                        GlideUtil.loadImageView(mContext, coverUrl, cover_iv);

                        date_tv.setText(bean.time);
                        love_tv.setText(bean.love_num);
                        share_tv.setText(bean.share_num);


                        // love_self 1 means the current user has already favorited this work, so
                        // the icon and isFav are restored from the server.
                        if (bean.love_self==1){
                            Drawable drawable = getResources().getDrawable(R.drawable.faved_icon);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            love_tv.setCompoundDrawables(drawable, null, null, null);

                            isFav = true;
                        }


                        //播放视频
                        String vurl = bean.views;
                        if (vurl != null && !vurl.startsWith("http")) {
                            vurl = OssUtil.getOssFile(bean.views, null, mContext);
                        }
                        // mUrl is set by the first playVideo call, so later refreshes after a
                        // comment or delete update the text and images without restarting the
                        // video.
                        if (mUrl == null) {
                            playVideo(vurl);
                        }
                    }
                }


            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Owner-only menu for deleting the whole work; nothing happens for other users.
     */
    private void doTask() {

        // Returns early until both the user and the work details are available, because the owner
        // check needs both.
        if (userInfo == null || workDetailBean == null) return;


        if (userInfo.getUserid().equals(workDetailBean.user_id)) {
            //删除
            ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("删除")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                            if (index == 0) {
                                delete(id);
                            }
                        }
                    }).show();
        }


    }

    /**
     * Sends a report request for the given id, showing a loading dialog that both result paths
     * dismiss.
     */
    private void report(String id) {
        showLoading("提示", "举报中");
        ClassModelFactory.getInstance(mContext).report(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {

                hideLoading();
                if (code == 0) {
                    ToastUtil.getInstanc(mContext).showToast("举报成功");
                } else {
                    ToastUtil.getInstanc(mContext).showToast(object.toString());
                }

            }

            @Override
            public void onFailure() {
                hideLoading();
                ToastUtil.getInstanc(mContext).showToast("举报失败,请联系客服");

            }
        });
    }

    /**
     * Deletes the whole trial work. On success it records the id in ReadTrialActivity.deletedId
     * and then closes this screen.
     */
    private void delete(final String id) {
        showLoading("提示", "删除中");
        ClassModelFactory.getInstance(mContext).deleteworksTrial(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {

                hideLoading();
                if (code == 0) {
                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                    // The static field is set before finish(), so it already holds the deleted id
                    // when this activity closes.
                    ReadTrialActivity.deletedId = id;
                    finish();

                } else {
                    ToastUtil.getInstanc(mContext).showToast(object.toString());
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                ToastUtil.getInstanc(mContext).showToast("删除失败");
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pausing in onStop as well as onPause keeps the video stopped while the screen is hidden.
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {

        // The player and the remote control are released before super.onDestroy. stop() on the
        // control runs before the field is cleared.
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
    protected void onResume() {
        // Portrait is requested again before super.onResume, in case the orientation changed while
        // the screen was in the background.
        if ((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if (mPlayer != null) {
            // Local playback resumes only when the video is not being cast and the device list is
            // closed. The timer resumes in every case.
            if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE) {
                mPlayer.onResume();
            }
            mPlayer.resumeTimer();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    /**
     * start, pause and stop are the player's status callbacks. They forward to the renderer only
     * while a DMCControl exists.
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
     * Releasing the control sets the device row to status 0 and reapplies the last stored
     * configuration to the player layout.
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

    @Override
    public void setVolume(int volumeValue) {

    }

    @Override
    public void setMute(boolean mute) {

    }

    @Override
    public void getVolume(int volumeValue) {

    }

    /**
     * A seek made on the local controls is sent to the renderer, with the position converted by
     * secToTime.
     */
    @Override
    public void onProgressChange(long position) {
        if (mDMCControl != null) {
            String time = secToTime(position);
            mDMCControl.seekBarPosition(time);
        }
    }

    /**
     * Renderer position reports drive the local seek bar in DLNA mode, and they trigger the
     * one-time seek to the saved position and replay at end.
     */
    @Override
    public void getPosition(String trackDuration, String relTime) {
        // Reports are ignored unless the player is in DLNA mode.
        if (!mPlayer.getIsDLNA()) return;
        // getRealTime values are multiplied by 1000 before being passed to seekTo; for example, 90
        // becomes 90000.
        int duration = getRealTime(trackDuration) * 1000;
        int current = getRealTime(relTime) * 1000;
        mPlayer.seekTo(current, duration);
        if (current < duration) mPlayContinuous = true;
        if (duration > 0) {
            if (mDMCControl != null) {
                // The saved local position is in milliseconds and is divided by 1000 before
                // secToTime. For example, 65000 is sent as 65, and the field is then zeroed so
                // this seek runs once.
                if (mCurrentPosition > 0) {
                    mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                    mCurrentPosition = 0;
                }
                // When current reaches duration while mPlayContinuous is true, dlnaItemPlay
                // replays the same URL on the renderer.
                if (current >= duration) {
                    if (mPlayContinuous) {
                        dlnaItemPlay();
                    }
                }
            }
        }
    }

    /**
     * On a failed connection the player leaves DLNA mode, the control is released and the row is
     * marked with status 1.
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
     * Replays mUrl on mLastestDisplay. It builds a new control if none exists; otherwise it stops
     * the existing one and starts it again.
     */
    private void dlnaItemPlay() {
        // mIsOrderPlay is false and never set in this class, so the replay always runs.
        if (!mIsOrderPlay) {
            if (mDMCControl == null) {
                mDMCControl = new DMCControl(this,
                        this, mLastestDisplay, mService, mUrl);
                mDMCControl.getProtocolInfos();
            } else {
                mDMCControl.stop();
                mDMCControl.rePlayControl();
            }
        }
    }

    /**
     * Called once the renderer starts. It marks the row with status 2, puts the local player in
     * DLNA mode paused at the renderer's time, hides the bottom controls and closes the device
     * list.
     */
    @Override
    public void dlnaPlay(String time) {
        if (mPlayer == null) {
            mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        }
        setSelectStatus(2);
        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(time);
        mPlayer.showBottomControl(false);
        mPlayer.setTopLayoutBg();
        mLayoutList.setVisibility(View.GONE);

    }

    @Override
    public void dlnaPause() {
        if (mPlayer != null)
            mPlayer.dlnaPause();
    }

    @Override
    public void dlnaStop(boolean isRemove) {

    }

    @Override
    public void setPositionAfterSetUrl() {
        if (mDMCControl != null && mPlayer != null) {
            // The local position in milliseconds is divided by 1000 with integer division before
            // secToTime, so 30500 is sent as 30.
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    /**
     * The range check covers the -1 left by a header tap and any index beyond mItem. The adapter
     * is refreshed in either case.
     */
    private void setSelectStatus(int flag) {
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(flag);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the footer between the spinning "searching" state and its result state, and toggles
     * the refresh icon the opposite way.
     */
    @Override
    protected void searching(boolean show) {
        super.searching(show);
        // mLayoutSearch is assigned in mapUI, so calls made before then only reach the base class.
        if (null == mLayoutSearch)
            return;
        if (show) {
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
            // After a search, an empty device list keeps the footer visible with the no-device
            // text; otherwise the footer is hidden.
            if (mItem.size() <= 0) {
                mImgSearch.setVisibility(View.GONE);
                mTxtSearch.setText(getResources().getString(R.string.has_no_device));
            } else {
                mLayoutSearch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void adIsShowing(boolean isAdShow) {

    }

    /**
     * When the trailing ad finishes, the player's ad resume is called.
     */
    @Override
    public void adBehindPlayOver() {
        if (mPlayer != null) {
            mPlayer.onADResume();
        }
    }

    @Override
    public void adFrontPlayOver() {

    }

    @Override
    public void adClick(String link, boolean isLandscape) {

    }

    /**
     * Opens the device list and pauses local playback by calling onPause, which in turn pauses the
     * player.
     */
    @Override
    public void selectDevice() {
        boolean portrait = mPortrait;
        mLayoutList.setVisibility(View.VISIBLE);
        onPause();
    }

    /**
     * Unproxied video URL of the current video, also handed to DMCControl for casting.
     * getWorksInfo uses null here to mean nothing has played yet.
     */
    private String mUrl;

    /**
     * Sets up the player for a URL and starts it according to the network: at once on wifi, after
     * a confirm dialog on another network, and not at all when offline.
     */
    private void playVideo(String url) {
        // With no URL, the message goes to the player's status view, or to a toast when no player
        // exists.
        if (null == url || TextUtils.isEmpty(url)) {
            if (mPlayer != null) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
            return;
        }
        isReady = false;
        // The original URL is stored for casting before the local player's copy is rewritten to
        // the proxy URL.
        mUrl = url;
        url = PlusApplication.getProxy(mContext).getProxyUrl(url);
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
                if (mPlayer != null) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }


            }
        });
        // setUrl may throw. The failure shows the network error status and leaves isReady false,
        // but the network check below still runs.
        try {
            mPlayer.setUrl(url);
            isReady = true;
        } catch (Exception e) {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }

        //判断 网络环境
        if (NetUtils.isNetworkAvailable(mContext)) {
            // Wifi playback starts from position 0 right away. On any other network the player
            // pauses until the user confirms in the dialog.
            if (NetUtils.isInWifiNetWork(mContext)) {
                mPlayer.videoView.seekTo(0);
                mPlayer.play(url);
            } else {
                mPlayer.onPause();
                showContinueDialog(url);

            }
        } else {
            if (mPlayer != null) {
                mPlayer.onPause();
                mPlayer.showStatus("网络遇到问题,稍后重试");
            }
        }

    }

    /**
     * Asks before playing on a non-wifi network. The dialog is built once and reused, so its
     * buttons keep the URL from the first call.
     */
    private void showContinueDialog(final String url) {
        try {
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                // The dialog is shown before its window content is replaced, because an
                // AlertDialog window is set up only when it is first shown.
                continueDialog.show();
                continueDialog.setCancelable(false);

                Window window = continueDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView title_tv = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                title_tv.setText(mContext.getString(R.string.playing_by_flow));
                TextView tv_dialog_sure = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                tv_dialog_sure.setText(mContext.getString(R.string.common_sure));
                TextView tv_dialog_cancel = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                tv_dialog_cancel.setText(mContext.getString(R.string.common_cancel));

                tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            // Confirm calls play only when playback has not advanced past 0;
                            // otherwise onResume alone continues the video.
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(url);
                            }
                        }

                    }
                });
                tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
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
     * Keeps the screen in portrait and records the accepted configuration so stop() can reapply it
     * later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            // If the requested orientation is not portrait, portrait is requested and the method
            // returns before anything is stored, so only portrait configurations are recorded.
            if ((getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            mConfiguration = newConfig;
            mPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            if (mLayoutTitle != null) {
                if (mPortrait) {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitle.setVisibility(View.GONE);
                }
            }
            if (mPlayer != null)
                mPlayer.onConfigurationChanged(newConfig);

            if (mPortrait) {
                mPlayer.setShowNavIcon(false);
            } else {
                mPlayer.setShowNavIcon(true);
            }
        }
    }

    @Override
    public void onVolumeChange(float percent) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    /**
     * Static nested class holding only a Context, so it keeps no reference to the activity
     * instance. Every share result is reported as a toast.
     */
    private static class CustomShareListener implements UMShareListener {

        private Context context;

        private CustomShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A result from the WEIXIN_FAVORITE platform gets a "saved" toast instead of a
            // "shared" toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {

                // The platforms listed here get no success toast; any other platform shows one.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            // Errors are always logged, and the failure toast uses the same platform filter as
            // onResult.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel toast is shown for every platform, with no filter.
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }


}
