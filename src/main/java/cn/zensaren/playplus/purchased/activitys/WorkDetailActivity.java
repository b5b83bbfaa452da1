/*
 * Shows one user work: it loads the work's details from the server, plays its video in an embedded
 * GiraffePlayer, lists and posts comments, records a like, shares a link through the Umeng share
 * board, and lets the owner delete the work or anyone else report it. mapUI wires up the comment
 * adapters, the share board and the player, then getWorksInfo fills the page. Each successful
 * comment post or comment deletion calls getWorksInfo again to refresh it. The fields id and
 * comment_id carry the current work and the reply target between click handlers and network calls.
 * The device list and the DMCControl callbacks let the video be cast to a renderer found through
 * the base class's control point, and the local player mirrors the renderer's position and state.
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
 * 作品详情界面
 */
public class WorkDetailActivity extends PlayerBaseActivity implements GiraffePlayer.OnInfoListener, GiraffePlayer.StatusListener, DMCControl.DMCControlListener, GiraffePlayer.ADListener {


    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.cover_iv)
    ImageView cover_iv;

    @BindView(R.id.cover_rl)
    RelativeLayout cover_rl;

    @BindView(R.id.head_iv)
    RoundedImageView head_iv;

    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.date_tv)
    TextView date_tv;

    /**
     * Shows the like count as plain text. doFav parses this text back to increment it, so it has
     * to hold only digits.
     */
    @BindView(R.id.love_tv)
    TextView love_tv;

    @BindView(R.id.share_tv)
    TextView share_tv;

    @BindView(R.id.comment_title_tv)
    TextView comment_title_tv;

    /**
     * Hidden when the work has fewer than four comments. Tapping it opens comment_rl and loads the
     * full list.
     */
    @BindView(R.id.all_commnet_tv)
    TextView all_commnet_tv;

    /**
     * Inline comment list on the page itself, backed by commentListAdapter.
     */
    @BindView(R.id.comment_recyclerView)
    RecyclerView comment_recyclerView;

    /**
     * Overlay panel that holds the full comment list and input_et. A reply or the "all comments"
     * link shows it, and close_iv hides it.
     */
    @BindView(R.id.comment_rl)
    RelativeLayout comment_rl;

    /**
     * Full list inside comment_rl, backed by commentListAdapter2. Both adapters are given the same
     * commentList instance.
     */
    @BindView(R.id.list_comment_recyclerView)
    RecyclerView list_comment_recyclerView;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    @BindView(R.id.close_iv)
    ImageView close_iv;

    @BindView(R.id.comment_count_tv)
    TextView comment_count_tv;

    /**
     * input_et is sent by publish_tv through comment(), and input_2_et is sent by publish_2_tv
     * through comment2(). Both post against the same id and comment_id.
     */
    @BindView(R.id.input_et)
    EditText input_et;

    @BindView(R.id.input_2_et)
    EditText input_2_et;

    @BindView(R.id.publish_tv)
    TextView publish_tv;

    @BindView(R.id.publish_2_tv)
    TextView publish_2_tv;

    /**
     * Opens the "more" menu through doTask, which offers delete to the owner and report to anyone
     * else.
     */
    @BindView(R.id.top_dot_tv)
    TextView top_dot_tv;

    /**
     * Last work details received. It stays null until the first worksinfo response, and share and
     * doTask do nothing while it is null.
     */
    private WorkDetailBean workDetailBean;
    private InputMethodManager imm;

    /**
     * Shared backing list for both comment adapters. The click handlers index it by adapter
     * position, so it has to match what the adapters show.
     */
    private List<CommentBean> commentList;

    private TrilCommentListAdapter commentListAdapter;
    private TrilCommentListAdapter commentListAdapter2;
    private UserInfo userInfo;
    /**
     * Starts as the intent extra. Replying to a comment whose work_id is set overwrites it, and
     * every later details, comment, like, share-link, delete and report request uses the new
     * value.
     */
    private String id;//作品id
    private String name;//作品名称
    /**
     * Reply target: null posts a top-level comment. Tapping another user's comment sets it, and it
     * is cleared after a successful post or when the panel is closed.
     */
    public String comment_id = null;
    public boolean isDo = true;

    private boolean isShowSoftKeyboard = false;

    private GiraffePlayer mPlayer;
    private boolean mPortrait = true;
    private ImageView mImgSearch;
    private ImageView mImgRefresh;
    private View farfVideo;
    private Configuration mConfiguration;
    /**
     * Read by getPosition to decide whether reaching the end of the track on the renderer triggers
     * dlnaItemPlay.
     */
    private boolean mPlayContinuous = true;
    /**
     * While true, dlnaItemPlay returns without replaying.
     */
    private boolean mIsOrderPlay = false;
    /**
     * Unproxied video URL. playVideo sets it, DMCControl is given it for casting, and getWorksInfo
     * only starts the video while it is still null.
     */
    private String mUrl;
    /**
     * Set false before setUrl in playVideo, and true only if setUrl returns without throwing.
     */
    boolean isReady;
    private int currentSeconds;


    /**
     * Local playback position captured when a device is picked. getPosition pushes it to the
     * renderer once and then resets it to 0.
     */
    private long mCurrentPosition;
    private LinearLayout mLayoutList;
    private ListView mListView;
    private LinearLayout mLayoutSearch;
    /**
     * Index into mItem of the chosen device: the list position minus the header row.
     * setSelectStatus ignores it when it is out of range.
     */
    private int mSelectPosition;
    private TextView mTxtSearch;
    /**
     * True once the viewer has liked the work, set either from love_self in the details or after a
     * successful like. While true, further like requests are blocked.
     */
    private boolean isFav = false ;

    /**
     * Share board built in mapUI and opened by share_tv. Its callback builds the actual share for
     * the platform picked.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private RelativeLayout mLayoutTitle;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_work_detail;
    }

    /**
     * Base-class setup hook, given the inflated layout. It configures everything in order and ends
     * with initVideoView, which creates mPlayer; several click handlers below call mPlayer without
     * a null check.
     */
    @Override
    public void mapUI(View view) {
        // Locks the screen to portrait. onResume and onConfigurationChanged enforce the same
        // orientation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Theme used by the ActionSheet menus shown by deleteCommentUI and doTask.
        setTheme(R.style.ActionSheetStyleiOS7);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // userInfo is compared with comment and work owners in the click handlers and in the share
        // text, and those comparisons call getUserid() on it.
        userInfo = UserUtil.getUserInfo(mContext);
        commentList = new ArrayList<>();

        commentListAdapter = new TrilCommentListAdapter(mContext);
        // Both adapters route their reply-delete callback to the same confirmation sheet. Each
        // reads the CommentBean stored under R.id.tag_first on the clicked view.
        commentListAdapter.replyListener = new TrilCommentListAdapter.replyitemOnClickListener() {
            @Override
            public void replyitemOnClick(View reply_view) {
                CommentBean commentBean = (CommentBean) reply_view.getTag(R.id.tag_first);
                deleteCommentUI(commentBean);
            }
        };

        commentListAdapter2 = new TrilCommentListAdapter(mContext);
        commentListAdapter2.replyListener = new TrilCommentListAdapter.replyitemOnClickListener() {
            @Override
            public void replyitemOnClick(View reply_view) {
                CommentBean commentBean = (CommentBean) reply_view.getTag(R.id.tag_first);
                deleteCommentUI(commentBean);
            }
        };
        comment_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        comment_recyclerView.setAdapter(commentListAdapter);

        list_comment_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list_comment_recyclerView.setAdapter(commentListAdapter2);

        title_tv.setText("跟读");
        // id and name come from the starting intent. name only feeds the share description.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        LogUtil.e("=======id======" + id);

        // Handler for the full list in comment_rl. Tapping another user's comment makes it the
        // reply target. Tapping the dot on the viewer's own comment offers deletion, and the dot
        // on someone else's comment does nothing.
        commentListAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommentBean commentBean = commentList.get(position);
                switch (view.getId()) {
                    case R.id.ll_content:
                        // Replying to one's own comment is refused before any state changes, so
                        // comment_id keeps its previous value.
                        if (commentBean.user_id.equals(userInfo.getUserid())) {
                            ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                            return;
                        }
                        isShowSoftKeyboard = false;//不弹键盘
                        comment_id = commentBean.id;
                        // If the comment carries a work_id, id is switched to it so the reply is
                        // posted against that work.
                        if (commentBean.work_id != null) {
                            id = commentBean.work_id;
                        }
                        LogUtil.e("======commentListAdapter=====works_id=========" + id + "=========comment_id========" + comment_id);
                        comment_rl.setVisibility(View.VISIBLE);
                        input_et.requestFocus();
                        input_et.setHint("@" + commentBean.username);
                        break;
                    case R.id.comment_dot_tv:
                        if (commentBean.user_id.equals(userInfo.getUserid())) {
                            deleteCommentUI(commentBean);
                        }
                        break;
                }
            }
        });

        //一级回复
        commentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Handler for the inline list. Unlike the full-list handler, a reply here also primes
            // input_2_et and pauses the video while the panel is open.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean commentBean = commentList.get(position);
                switch (view.getId()) {
                    //点击回复
                    case R.id.ll_content:
                        if (commentBean.user_id.equals(userInfo.getUserid())) {
                            ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                            return;
                        }
                        isShowSoftKeyboard = false;//不弹键盘
                        comment_id = commentBean.id;
                        if (commentBean.work_id != null) {
                            id = commentBean.work_id;
                        }
                        LogUtil.e("======commentListAdapter=====works_id=========" + id + "=========comment_id========" + comment_id);
                        comment_rl.setVisibility(View.VISIBLE);
                        input_et.requestFocus();
                        input_et.setHint("@" + commentBean.username);
                        input_2_et.requestFocus();
                        input_2_et.setHint("@" + commentBean.username);
                        // Pauses playback while the reply panel covers the page. close_iv resumes
                        // it.
                        mPlayer.onPause();
                        break;

                    //删除
                    case R.id.comment_dot_tv:
                        if (commentBean.user_id.equals(userInfo.getUserid())) {
                            deleteCommentUI(commentBean);
                        }
                        break;
                    //删除
                    case R.id.reply_comment_dot_tv:
                        // Nested reply rows keep their own CommentBean in the view's tag, so the
                        // bean is read from there instead of being looked up by position in
                        // commentList.
                        CommentBean bean = (CommentBean) view.getTag();
                        deleteCommentUI(bean);
                        break;
                }
            }
        });
        // First details request. Its callback fills the header and comments and starts the video.
        getWorksInfo();


        mShareListener = new CustomShareListener(mContext);
        /*分享面板*/
        mShareAction = new ShareAction(this).setDisplayList(
                 SHARE_MEDIA.WEIXIN,  SHARE_MEDIA.WEIXIN_CIRCLE)

                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                        // Nothing is shared until the details have loaded, because the thumbnail
                        // and the description both need workDetailBean.
                        if (workDetailBean == null) {
                            return;
                        }
                        // The share link is the HTML base URL, plus the share path, plus the
                        // current id.
                        String menuUrl = Urls.BaseHtmlUrl + Urls.shareVideoUrl + id;
                        final UMWeb web = new UMWeb(menuUrl);
                        String imgUrl = workDetailBean.imgurl;
                        String ossFile = OssUtil.getOssFile(imgUrl, null, mContext);
                        web.setTitle("#小怪艾克创意实验#");
                        // The description text differs depending on whether the viewer owns the
                        // work.
                        if (workDetailBean.user_id.equals(userInfo.getUserid()))
                            web.setDescription("我完成了一个超级厉害的实验《" + name + "》，你也快来试试吧！");
                        else
                            web.setDescription("我发现了一个超级厉害的实验《" + name + "》，速来围观！");
                        // Without an http image URL, the link is shared at once with no thumbnail.
                        // Otherwise the cover is first downloaded as a bitmap, and the share
                        // starts inside Glide's onResourceReady callback.
                        if (ossFile == null || !ossFile.startsWith("http") && !ossFile.startsWith("https")) {
                            ShareAction shareAction = new ShareAction(mContext).withMedia(web)
                                    .setPlatform(share_media)//传入平台
                                    .setCallback(mShareListener);//回调监听器
                            shareAction.share();
                        } else
                            Glide.with(mContext).load(ossFile).asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                            // The downloaded cover goes through
                                            // CommonUtil.getShareMergeCoverThumb before it becomes
                                            // the share thumbnail.
                                            UMImage image = new UMImage(mContext, CommonUtil.getShareMergeCoverThumb(mContext, resource));
                                            web.setThumb(image);  //缩略图
                                            ShareAction shareAction = new ShareAction(mContext).withMedia(web)
                                                    .setPlatform(share_media)//传入平台
                                                    .setCallback(mShareListener);//回调监听器
                                            shareAction.share();

                                        }
                                    });
                    }
                });

        // The player and the device picker are built last, after the share board.
        initVideoView(view);
    }


    /**
     * Shows a cancel/delete sheet. Only the first other button (index 0, delete) calls delete with
     * this comment; dismissing does nothing.
     */
    public void deleteCommentUI(final CommentBean commentBean) {
        ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除")
                .setCancelableOnTouchOutside(true).
                setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            delete(commentBean);
                        }
                    }
                }).show();
    }

    /**
     * Deletes one comment by its id. On code 0 it reloads the whole work through getWorksInfo, so
     * counts and both lists refresh; any other code shows the server's message.
     */
    private void delete(CommentBean commentBean) {
        ClassModelFactory.getInstance(mContext).deletecomment(commentBean.id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 0) {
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
     * ButterKnife routes these view ids to this method. img_refresh and img_back belong to the
     * device list overlay.
     */
    @OnClick({R.id.all_commnet_tv,R.id.back_iv, R.id.input_et, R.id.publish_tv, R.id.publish_2_tv, R.id.close_iv, R.id.top_dot_tv, R.id.img_refresh,R.id.img_back,R.id.share_tv,R.id.love_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_commnet_tv:
                // Pausing first keeps the video from playing behind the panel. The full list is
                // fetched fresh each time the panel opens.
                mPlayer.onPause();
                comment_rl.setVisibility(View.VISIBLE);
                obtainCommentList();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_tv:
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                mShareAction.open(config);
                break;
            case R.id.love_tv:
                // isFav blocks a second like, whether it was set from the loaded details or from
                // an earlier tap.
                if(isFav){
                    return;
                }
                doFav();
                break;
            case R.id.publish_2_tv:
                // The publish button stays disabled until the request ends, which prevents
                // duplicate posts. comment2 re-enables it on every path.
                publish_2_tv.setEnabled(false);
                publish_2_tv.setClickable(false);
                comment2();
                break;
            //发布
            case R.id.publish_tv:
                publish_tv.setEnabled(false);
                publish_tv.setClickable(false);
                comment();
                break;
            // Closing the panel clears the reply target, so the next post is top-level, and
            // resumes the video.
            case R.id.close_iv:
                comment_rl.setVisibility(View.GONE);
                comment_id = null;
                mPlayer.onResume();
                break;
            //更多
            case R.id.top_dot_tv:
                doTask();
                break;
            case R.id.img_back:
                // Closing the device list resumes local playback and the player's timer. This
                // matches onResume, which skips resuming while the list is visible.
                mLayoutList.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.onResume();
                    mPlayer.resumeTimer();
                }
                break;
            case R.id.img_refresh:
                // Starts a new renderer search and switches the list footer to its searching
                // state.
                mService.getControlPoint().search();
                searching(true);
                break;
        }

    }

    /**
     * 发送评论
     */
    private void comment() {
        // Text that TextUtils.isEmpty rejects is refused locally and the button is re-enabled.
        // Whitespace-only text is still sent.
        String content = input_et.getText().toString() ;
        if(TextUtils.isEmpty(content))
        {
            ToastUtil.getInstanc(mContext).showToast("请输入你要评论的内容");
            publish_tv.setEnabled(true);
            publish_tv.setClickable(true);
            return;
        }

        // A null comment_id posts on the work itself; otherwise the post is a reply to that
        // comment.
        ClassModelFactory.getInstance(mContext).comment(content , id, comment_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                publish_tv.setEnabled(true);
                publish_tv.setClickable(true);
                // On success the reply target is cleared, the keyboard hidden and the input
                // emptied. getWorksInfo then refills commentList, which is emptied first.
                if (code == 0) {
                    comment_id = null;
                    commentList.clear();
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
     * 发送评论
     */
    private void comment2() {
        // Same flow as comment(), but it reads input_2_et and re-enables publish_2_tv.
        String content = input_2_et.getText().toString() ;
        if(TextUtils.isEmpty(content))
        {
            ToastUtil.getInstanc(mContext).showToast("请输入你要评论的内容");
            publish_2_tv.setEnabled(true);
            publish_2_tv.setClickable(true);
            return;
        }

        ClassModelFactory.getInstance(mContext).comment(content , id, comment_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                publish_2_tv.setEnabled(true);
                publish_2_tv.setClickable(true);
                if (code == 0) {
                    comment_id = null;
                    commentList.clear();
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
     * Nothing in this class changes commentPage, so each obtainCommentList call requests page 1.
     */
    private int commentPage = 1;

    private void obtainCommentList() {
        // Clearing first means the response replaces whatever getWorksInfo loaded, instead of
        // being appended to it.
        commentList.clear();
        ClassModelFactory.getInstance(mContext).getcomment(commentPage, id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 0) {
                    List<CommentBean> list = (List) object;
                    // A non-empty page fills the list and hides tv_no_data. An empty first page on
                    // an empty list shows it. For example, page 1 with 0 items shows the empty
                    // view, and with 5 items hides it.
                    if (list != null && list.size() > 0) {
                        commentList.addAll(list);
                        tv_no_data.setVisibility(View.GONE);
                    } else {
                        if (commentPage == 1 && commentList.size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                    }
                    commentListAdapter2.setNewData(commentList);
                    commentListAdapter.setNewData(commentList);
                    // The counts come from workDetailBean, not from the fetched list, so they
                    // reflect the last details response. This callback needs workDetailBean to be
                    // loaded.
                    comment_count_tv.setText("评论(" + workDetailBean.comment_num + ")");

                    comment_title_tv.setText(workDetailBean.comment_num + "条评论");
                    comment_count_tv.setText("评论(" + workDetailBean.comment_num + ")");
                    //如果评论小于=3条，隐藏“查看所有评论”。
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

    /**
     * Sends a like for the current id. On code 0 it bumps the displayed count and swaps in the
     * liked icon; any other code shows the server's message.
     */
    private void doFav(){
        ClassModelFactory.getInstance(mContext).love(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if(code==0){
                    String fav_num = love_tv.getText().toString();

                    try {
                        // isFav is set before parsing, so a non-numeric count still blocks further
                        // likes while leaving the text and icon unchanged. For example, "12"
                        // becomes "13".
                        isFav = true ;
                        int fav_int = Integer.parseInt(fav_num) + 1 ;
                        love_tv.setText(fav_int+"");
                        // setBounds to the minimum size is needed because setCompoundDrawables,
                        // unlike its WithIntrinsicBounds variant, draws nothing for a drawable
                        // whose bounds are empty.
                        Drawable localDrawable = getResources().getDrawable(
                                R.drawable.faved_icon);
                        localDrawable.setBounds(0, 0,
                                localDrawable.getMinimumWidth(),
                                localDrawable.getMinimumHeight());
                        love_tv.setCompoundDrawables(
                                localDrawable, null, null, null);
                    }catch (Exception e){

                    }
                }else{
                    ToastUtil.getInstanc(mContext).showToast(object.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("操作失败");
            }
        });
    }
    //获取作品详情
    public void getWorksInfo() {
        // Fetches details for id and refreshes the whole page. It also runs after a comment is
        // posted or deleted. Failures are ignored, leaving the page as it was.
        ClassModelFactory.getInstance(mContext).worksinfo(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 0) {
                    WorkDetailBean workDetailBean1 = (WorkDetailBean) object;
                    // The field is assigned before the null check, so a null body also clears any
                    // details loaded earlier.
                    workDetailBean = workDetailBean1;
                    if (workDetailBean == null) {
                        return;
                    }
                    name_tv.setText(workDetailBean1.username);

                    String userHeaderUrl = workDetailBean1.face;
                    // Values without an http prefix are treated as storage keys and turned into
                    // URLs with OssUtil.getOssFile. A null value passes through to GlideUtil
                    // unchanged.
                    if (userHeaderUrl != null && !userHeaderUrl.startsWith("http")) {
                        userHeaderUrl = OssUtil.getOssFile(workDetailBean1.face, null, mContext);
                    }
                    GlideUtil.loadUserHeaderImageView(mContext, userHeaderUrl, head_iv);

                    String coverUrl = workDetailBean1.imgurl;
                    if (coverUrl != null && !coverUrl.startsWith("http")) {
                        coverUrl = OssUtil.getOssFile(workDetailBean1.imgurl, null, mContext);
                    }
                    GlideUtil.loadImageView(mContext, coverUrl, cover_iv);

                    date_tv.setText(workDetailBean1.time);
                    love_tv.setText(workDetailBean1.love_num);
                    share_tv.setText(workDetailBean1.share_num);
                    // love_self == 1 means the viewer already liked the work. Any other value
                    // leaves isFav and the icon as they are.
                    if (workDetailBean1.love_self == 1) {
                        Drawable localDrawable = getResources().getDrawable(
                                R.drawable.faved_icon);
                        localDrawable.setBounds(0, 0,
                                localDrawable.getMinimumWidth(),
                                localDrawable.getMinimumHeight());
                        love_tv.setCompoundDrawables(
                                localDrawable, null, null, null);
                        isFav = true ;
                    }
                    comment_title_tv.setText(workDetailBean1.comment_num + "条评论");
                    comment_count_tv.setText("评论(" + workDetailBean1.comment_num + ")");
                    //如果评论小于=3条，隐藏“查看所有评论”。
                    if (Integer.parseInt(workDetailBean1.comment_num) < 4) {
                        all_commnet_tv.setVisibility(View.GONE);
                    } else {
                        all_commnet_tv.setVisibility(View.VISIBLE);
                    }

                    all_commnet_tv.setText("查看所有评论（" + workDetailBean1.comment_num + "）");
                    String url = workDetailBean1.views;
                    if (url != null && !url.startsWith("http")) {
                        url = OssUtil.getOssFile(workDetailBean1.views, null, mContext);
                    }
                    // Only a load made while mUrl is still null starts playback, so refreshes
                    // after commenting keep the current video running. If playVideo rejected an
                    // empty URL, mUrl stays null and the next refresh tries again.
                    if (mUrl == null) {
                        playVideo(url);
                    }
                    // comment_list replaces the contents of commentList in place, and both
                    // adapters get it. A null list leaves the previous comments on screen.
                    if (workDetailBean1.comment_list != null) {
                        commentList.clear();
                        commentList.addAll(workDetailBean1.comment_list);
                        commentListAdapter.setNewData(commentList);
                        commentListAdapter2.setNewData(commentList);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 更多操作
     */
    private void doTask() {
        // Needs both the user and loaded details. Owners get a delete sheet for the whole work and
        // others get a report sheet, each acting on index 0 only.
        if (userInfo == null || workDetailBean == null) {
            return;
        }
        if (userInfo.getUserid().equals(workDetailBean.user_id)) {

            ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("删除")
                    .setCancelableOnTouchOutside(true).
                    setListener(new ActionSheet.ActionSheetListener() {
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
        } else {
            ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("举报")
                    .setCancelableOnTouchOutside(true).
                    setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if (index == 0) {
                                report(id);
                            }
                        }
                    }).show();
        }

    }

    /**
     * A loading dialog covers the request and is hidden on both success and failure before the
     * toast.
     */
    private void report(String id) {
        showLoading("提示","举报中");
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
     * Deletes the whole work, unlike the overload that takes a comment. On success it stores the
     * id in ReadActivity.deletedId and closes this screen.
     */
    private void delete(final String id) {
        showLoading("提示","删除中");
        ClassModelFactory.getInstance(mContext).deleteworks(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                hideLoading();
                if (code == 0) {
                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                    ReadActivity.deletedId = id;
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

    /**
     * Releases the player and stops any active cast before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (null != mPlayer) {
            mPlayer.onDestroy();
        }
        if (mDMCControl != null) {
            mDMCControl.stop();
            mDMCControl = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mPlayer) {
            mPlayer.onPause();
        }
    }

    /**
     * Pausing both here and in onStop keeps the video from playing once the screen is covered or
     * left.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (null != mPlayer) {
            mPlayer.onPause();
        }
    }

    /**
     * Portrait is requested before super.onResume. Local playback resumes only when not casting
     * and the device list is hidden, while the timer resumes either way.
     */
    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();

        if (mPlayer != null) {
            if (!mPlayer.getIsDLNA() && mLayoutList.getVisibility() == View.GONE) {
                mPlayer.onResume();
            }
            mPlayer.resumeTimer();
        }
    }

    /**
     * start and pause forward to the renderer only while a cast controller exists.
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
     * Ends the cast, marks the selected device with status 0, and reapplies the last configuration
     * stored by onConfigurationChanged.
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
    public void setMute(boolean set) {

    }

    @Override
    public void setVolume(int value) {

    }

    @Override
    public void getVolume(int volume) {

    }

    /**
     * A seek on the local controls is forwarded to the renderer. newPosition is passed to
     * secToTime as is.
     */
    @Override
    public void onProgressChange(long newPosition) {
        if (mDMCControl != null) {
            mDMCControl.seekBarPosition(secToTime(newPosition));
        }
    }

    @Override
    public void onVolumeChange(float newVolume) {

    }

    /**
     * Position report from the renderer, given as two time strings. It is ignored unless the
     * player is in DLNA mode; otherwise it moves the local seek bar to match.
     */
    @Override
    public void getPosition(String mTrackDuration, String mRelTime) {
        if (!mPlayer.getIsDLNA()) {
            return;
        }
        // Both values are scaled by 1000 before seekTo. For example, a duration read as 120 and a
        // relative time of 30 give 120000 and 30000.
        int mSecTotal = getRealTime(mTrackDuration) * 1000;
        int mSecRel = getRealTime(mRelTime) * 1000;

        mPlayer.seekTo(mSecRel, mSecTotal);

        if (mSecRel < mSecTotal) {
            mPlayContinuous = true;
        }
        // A total of 0 skips both the one-time position restore and the end-of-track check.
        if (mSecTotal > 0 && mDMCControl != null) {
            // Pushes the local position captured at device selection exactly once. For example,
            // 65000 is sent as secToTime(65), then mCurrentPosition is zeroed so later reports do
            // not seek again.
            if (mCurrentPosition > 0) {
                mDMCControl.seekBarPosition(secToTime(mCurrentPosition / 1000));
                mCurrentPosition = 0;
            }

            // At or past the end, with mPlayContinuous set, the item is replayed. With 120000
            // against 120000 this fires.
            if (mSecRel >= mSecTotal && mPlayContinuous) {
                dlnaItemPlay();
            }
        }
    }


    /**
     * Drops back from casting: the player leaves DLNA mode, the controller is discarded, and the
     * device is marked with status 1.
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

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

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
     * Builds the player with this activity in its listener slots and attaches a statistics
     * listener whose methods are all empty. It also builds the device picker ListView, whose
     * header and footer occupy extra positions.
     */
    private void initVideoView(View view) {
        farfVideo = view.findViewById(R.id.farfVideo);

        mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        mPlayer.isForceHideFullScreenBut = true;
        mPlayer.setFullScreenOnly(false);
        mPlayer.setShowNavIcon(false);
        mPlayer.setScaleType("fitXY");
        mPlayer.setTopLayoutBg();
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {

            }
        });

        //播放器统计监听
        mPlayer.setOnStatisticsListener(new GiraffePlayer.StatisticsListener() {

            @Override
            public void onSmallScrollNext() {

            }

            @Override
            public void onSmallScrollPre() {

            }

            @Override
            public void onLargeScrollPre() {

            }

            @Override
            public void onLargeScrollNext() {

            }

            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickSmallTV() {

            }

            @Override
            public void onClickLargeTV() {

            }

            @Override
            public void onClickPlayList() {

            }

            @Override
            public void onClickAudio(boolean checked) {

            }

            @Override
            public void onSmallScrollVolUp() {

            }

            @Override
            public void onSmallScrollVolDown() {

            }

            @Override
            public void onLargeScrollVolUp() {

            }

            @Override
            public void onLargeScrollVolDown() {

            }

            @Override
            public void onClickCloseTV() {

            }

            @Override
            public void onClickExitAudio(boolean checked) {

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
        });

        ImageView mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mLayoutList = (LinearLayout) findViewById(R.id.layout_device_list);

        mListView = (ListView) findViewById(R.id.list_device);

        // The header view shifts every device row down by one position, and the click handler
        // subtracts that one.
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.item_device_list_header_view_1, null);
        mListView.addHeaderView(headerLayout);

        View footerLayout = LayoutInflater.from(this).inflate(R.layout.item_device_list_footer_view, null);
        // The footer holds the search indicator and text that searching() toggles.
        mLayoutSearch = (LinearLayout) footerLayout.findViewById(R.id.layout_search);
        mTxtSearch = (TextView) footerLayout.findViewById(R.id.txt_search);
        mImgSearch = (ImageView) footerLayout.findViewById(R.id.img_search);
        mImgSearch.setAnimation(mAnimation);
        mListView.addFooterView(footerLayout);

        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View view1, int position, long l) {
                // Header and footer rows return null from the wrapped adapter, and tapping them
                // starts a new search.
                DeviceDisplayItem item = (DeviceDisplayItem) view.getAdapter().getItem(position);
                if (item == null) {
                    mService.getControlPoint().search();
                    searching(true);
                    return;
                }
                // A placeholder row with mNoDevice text also restarts the search, then still falls
                // through to the display check below.
                if (!TextUtils.isEmpty(item.mNoDevice)) {
                    mService.getControlPoint().search();
                    searching(true);
                }
                mLastestDisplay = item.mDisplay;
                if (mLastestDisplay != null) {
                    // A new controller is created when none exists or a different display is
                    // picked, and it starts by querying protocol info. Picking the same display
                    // again reuses the controller with the current URL.
                    if (mDMCControl == null || !mDisplay.equals(mLastestDisplay)) {
                        mDisplay = mLastestDisplay;
                        mDMCControl = new DMCControl(WorkDetailActivity.this, WorkDetailActivity.this, mLastestDisplay, mService, mUrl);
                        mDMCControl.getProtocolInfos();
                    } else {
                        mDMCControl.setUri(mUrl);
                        mDMCControl.rePlayControl();
                    }
                    // Saved so that getPosition can move the renderer to where local playback was.
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    // 列表第一行是表头
                    mSelectPosition = position - 1;
                    // Marks the chosen row with status 3 and refreshes the list.
                    setSelectStatus(3);
                }
            }
        });
    }

    /**
     * Prepares and starts the local player for videoUrl. A null or empty URL only shows a
     * not-found status, or a toast when there is no player.
     */
    private void playVideo(String videoUrl) {
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
            isReady = false;
            // mUrl keeps the original address, which DMCControl uses. Only the local player gets
            // the proxy address.
            mUrl = videoUrl;
            String url = PlusApplication.getProxy(mContext).getProxyUrl(mUrl);
            VideoBean videoBean = new VideoBean();
            // A fresh VideoBean with empty captions is set so that no subtitles are shown.
            videoBean.setCaption_cn("");
            videoBean.setCaption_en("");
            mPlayer.setSRT(videoBean);
            mPlayer.setFullScreenOnly(false);
            mPlayer.setShowNavIcon(false);
            mPlayer.setScaleType("fitXY");

            // Playback errors pause the player and show a network message.
            mPlayer.onError(new GiraffePlayer.OnErrorListener() {
                @Override
                public void onError(int what, int extra) {
                    if (mPlayer != null) {
                        mPlayer.onPause();
                        mPlayer.showStatus("网络遇到问题,稍后重试");
                    }
                }
            });
            try {
                mPlayer.setUrl(url);
                isReady = true;
            } catch (Exception e) {
                if (mPlayer != null) {
                    mPlayer.onPause();
                    mPlayer.showStatus("网络遇到问题,稍后重试");
                }
            }
            // On Wi-Fi the video plays from 0 at once. On another network the player pauses and
            // asks through showContinueDialog. With no network it shows the error status. This
            // branch runs even if setUrl threw.
            if (NetUtils.isNetworkAvailable(mContext)) {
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
        } else {
            if (mPlayer != null) {
                mPlayer.showStatus("未找到播放视频地址");
            } else {
                Toast.makeText(mContext, "未找到播放视频地址", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Replays on the renderer at the end of a track. It builds a controller for mLastestDisplay if
     * none exists; otherwise it stops the existing one and restarts it.
     */
    private void dlnaItemPlay() {
        if (mIsOrderPlay) {
            return;
        }
        if (mDMCControl == null) {
            mDMCControl = new DMCControl(WorkDetailActivity.this, WorkDetailActivity.this, mLastestDisplay, mService, mUrl);
            mDMCControl.getProtocolInfos();
        } else {
            mDMCControl.stop();
            mDMCControl.rePlayControl();
        }
    }

    /**
     * Switches the local player into DLNA mode for contentUrl. It creates the player if needed,
     * marks the device with status 2, pauses local output, hides the bottom controls and hides the
     * device list.
     */
    @Override
    public void dlnaPlay(String contentUrl) {

        if (mPlayer == null) {
            mPlayer = new GiraffePlayer(this, this, "album_detail", this, this);
        }
        setSelectStatus(2);
        mPlayer.setDLNA(true);
        mPlayer.pause();
        mPlayer.dlnaStart(contentUrl);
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
    public void dlnaStop(boolean isSuccess) {

    }

    /**
     * Sends the local position, divided by 1000, to the renderer so the cast continues from the
     * same point. For example, 42000 is sent as secToTime(42).
     */
    @Override
    public void setPositionAfterSetUrl() {
        if (mDMCControl != null && mPlayer != null) {
            mDMCControl.setPosition(secToTime(mPlayer.getCurrentPosition() / 1000));
        }
    }

    /**
     * Updates the selected row's status only when mSelectPosition is within mItem. The list is
     * refreshed either way.
     */
    private void setSelectStatus(int status) {
        if (mSelectPosition >= 0 && mSelectPosition < mItem.size()) {
            mItem.get(mSelectPosition).setConnectStatus(status);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void searching(boolean isSearch) {
        super.searching(isSearch);


        // The footer views are assigned only by initVideoView, so calls made before that stop here
        // after the base-class work.
        if (mLayoutSearch == null) {
            return;
        }
        // While searching, the refresh icon is hidden and mImgSearch animates. When the search is
        // done, the footer disappears if devices were found; otherwise it shows the no-device
        // text.
        if (isSearch) {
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
     * Created once by showContinueDialog and reused on later calls.
     */
    AlertDialog continueDialog;

    /**
     * Asks before playing on a non-Wi-Fi network. The parameter shadows the field and holds the
     * proxy URL. Any exception thrown while building or showing the dialog is swallowed.
     */
    private void showContinueDialog(final String mUrl) {
        try {
            if (continueDialog == null) {
                continueDialog = new AlertDialog.Builder(this).create();
                // show() runs before setContentView on the window, so the custom layout replaces
                // the content the AlertDialog installs when it is first shown.
                continueDialog.show();
                continueDialog.setCancelable(false);
                Window window = continueDialog.getWindow();

                window.setGravity(Gravity.CENTER);
                window.setContentView(R.layout.dialog_choose);
                TextView contentTv = (TextView) window.findViewById(R.id.tv_dialog_choose_title);
                contentTv.setText(mContext.getString(R.string.playing_by_flow));
                TextView confirmTv = (TextView) window.findViewById(R.id.tv_dialog_choose_confirm);
                confirmTv.setText(mContext.getString(R.string.common_sure));
                TextView cancelTv = (TextView) window.findViewById(R.id.tv_dialog_choose_cancel);
                cancelTv.setText(mContext.getString(R.string.common_cancel));
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onResume();
                            // Playback is started only when nothing has played yet; otherwise
                            // onResume alone continues it.
                            if (mPlayer.getCurrentPosition() == 0) {
                                mPlayer.videoView.seekTo(0);
                                mPlayer.play(mUrl);
                            }
                        }
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        continueDialog.dismiss();
                        if (mPlayer != null) {
                            mPlayer.onPause();
                        }
                    }
                });
            }
            // Later calls only reshow the existing dialog, and its listeners still hold the URL
            // from the first call.
            if (!continueDialog.isShowing()) {
                continueDialog.show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * If the activity is not requesting portrait, this asks for portrait and returns, skipping the
     * rest. Otherwise it stores newConfig for stop(), toggles the title bar, forwards the change
     * to the player, and shows the nav icon only in landscape.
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
            mPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

            if (mLayoutTitle != null) {
                if (mPortrait) {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutTitle.setVisibility(View.GONE);
                }
            }

            if (mPlayer != null) {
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
    public void adBehindPlayOver() {

        // When an ad ends, the player continues through onADResume.
        if (mPlayer != null) {
            mPlayer.onADResume();
        }
    }

    @Override
    public void adFrontPlayOver() {


    }

    @Override
    public void adClick(String url, boolean isShow) {

    }

    @Override
    public void adIsShowing(boolean isShowing) {

    }

    /**
     * Shows the device list in either orientation and calls onPause to pause the player. onResume
     * skips resuming while the list is visible, and img_back resumes it.
     */
    @Override
    public void selectDevice() {
        boolean isPortrait = mPortrait;
        if (mPortrait) {
            mLayoutList.setVisibility(View.VISIBLE);
        } else {
            mLayoutList.setVisibility(View.VISIBLE);
        }

        onPause();
    }

    /**
     * Shows share result toasts. Being static and nested, it holds only the Context passed to it.
     */
    private static class CustomShareListener implements UMShareListener {

        private Context context;

        private CustomShareListener(Context mContext) {
            context = mContext;
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Favorites to WEIXIN_FAVORITE are matched by enum name and get their own message.
            // Success on the listed platforms shows nothing.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            // Errors are logged for every platform but toasted only for platforms outside the
            // list.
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
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is toasted for every platform.
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    }

}
