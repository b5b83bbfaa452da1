/*
 * Shows a refreshable, paged list of works and lets the user like, delete or report, share, and
 * comment on each work. When WorksListActivity.id is empty, obtainData loads a general list;
 * otherwise it loads the works of that id. In both cases the results are collected into list and
 * pushed to TrialAdapter, and SmartRefreshLayout drives the page counter. A slide-in comment panel
 * is opened by doComment and filled by obtainCommentList. The panel posts through comment() and
 * removes comments through delete(CommentBean). Click handlers set shared fields such as
 * selectPosition, currentBean, works_id, comment_id, currentReplyCommentBean, isPopComment and
 * isReplyDeted, and the later network callbacks read them, so those fields must be set before each
 * request is made.
 */
package cn.zensaren.playplus.purchased.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.UserUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.callback.ClickCallback;
import cn.zensaren.playplus.mine.adapter.TrilCommentListAdapter;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.PublishActivity;
import cn.zensaren.playplus.purchased.activitys.WorksListActivity;
import cn.zensaren.playplus.purchased.adapter.TrialAdapter;
import cn.zensaren.playplus.purchased.bean.CommentBean;
import cn.zensaren.playplus.purchased.bean.WorksBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tamic.novate.util.NetworkUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ClickCallback so that TrialAdapter can send taps on the comments shown inside each
 * row to clickCall. mapUI registers this fragment with adapter.setClickListener(this).
 */
public class WorkTrialFragment extends BaseFragment implements ClickCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;

    /**
     * Adapter for the main works list. It is fed the list field through setNewData after each page
     * loads.
     */
    private TrialAdapter adapter;
    /**
     * Holds every page loaded so far. It is cleared only when a page-1 response arrives, so on a
     * pull-to-refresh the old rows stay visible until the new data comes back.
     */
    private List<WorksBean> list;
    /**
     * One-based page index. onResume and onRefresh set it to 1, and onLoadMore increments it
     * before calling obtainData.
     */
    private int page = 1;
    /**
     * Sent to getworks as the list type. This class never assigns any other value to it.
     */
    private String type = "1";
    /**
     * Becomes true once a page returns fewer than 10 items, or an empty page arrives after earlier
     * ones. obtainData resets it on page 1 and uses it to choose between
     * finishLoadMoreWithNoMoreData and finishLoadMore.
     */
    private boolean isLoadEnd = false;
    /**
     * Marks that the current comment action came from the popup panel. delete(CommentBean) reads
     * it to decide between editing commentList and editing the comment lists embedded in each
     * WorksBean row. Closing the panel sets it back to false.
     */
    private boolean isPopComment = false;
    @BindView(R.id.comment_rl)
    RelativeLayout comment_rl;
    @BindView(R.id.comment_title_tv)
    TextView comment_title_tv;
    @BindView(R.id.close_ll)
    LinearLayout close_ll;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    /**
     * Backing list of the comment panel, created lazily in doComment. obtainCommentList, comment()
     * and delete(CommentBean) all dereference it, so the panel must have been opened at least once
     * before they run.
     */
    private List<CommentBean> commentList;
    @BindView(R.id.comment_recyclerView)
    RecyclerView comment_recyclerView;
    private TrilCommentListAdapter commentListAdapter;
    /**
     * One-based page index for the panel's comments. It is reset to 1 when the panel opens for a
     * new work or starts a reply, and incremented by the panel's load-more listener.
     */
    private int commentPage = 1;
    /**
     * Row index in list of the work last tapped, or -1 before any tap. delete(String) removes this
     * row, and closing the panel copies comment state back onto it.
     */
    private int selectPosition = -1;
    /**
     * Work whose comments the panel loads and to which comment() posts. mapUI seeds it from
     * WorksListActivity.id; doComment and taps on a comment that carries a work_id replace it.
     */
    private String works_id;
    @BindView(R.id.input_et)
    EditText input_et;
    @BindView(R.id.publish_tv)
    TextView publish_tv;
    @BindView(R.id.close_iv)
    ImageView close_iv;
    /**
     * Guard so that only one like request runs at a time. Both doFav callbacks clear it.
     */
    private boolean isRequesing = false;
    /**
     * Id of the comment being replied to. A null value makes comment() post a top-level comment.
     * It is cleared after a successful post and when the panel closes.
     */
    public String comment_id = null;
    /**
     * When true, obtainCommentList toggles the soft keyboard after a successful load. clickCall
     * sets it to true for replies started from a row, and a reply tap inside the panel sets it to
     * false.
     */
    private boolean isShowSoftKeyboard = false;
    private InputMethodManager imm;
    @BindView(R.id.zp_tv)
    TextView zp_tv;
    @BindView(R.id.py_tv)
    TextView py_tv;
    private UserInfo userInfo;
    /**
     * Static, so its value is shared by every instance of this fragment. When it is not -1, a
     * successful comment load replaces currentReplyCommentBean with the commentList entry at that
     * index.
     */
    public static int commentCurentPosition = -1;
    /**
     * Share board built once in mapUI and opened by share(). mShareListener receives the result of
     * the actual share.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Comment the user last tapped. When comment() gets a reply back, it attaches the reply under
     * the commentList entry whose id matches this one.
     */
    public CommentBean currentReplyCommentBean;
    /**
     * currentBean is the work whose comment count the panel title shows and updates. shareBean is
     * the work the share board will share.
     */
    private WorksBean currentBean, shareBean;
    /**
     * True while a pending delete targets a reply rather than a top-level comment.
     * delete(CommentBean) resets it after a successful deletion.
     */
    public boolean isReplyDeted = false;
    /**
     * Reply chosen for deletion. Replies are matched against it by id.
     */
    private CommentBean deleteCommentBean = null;
    @BindView(R.id.no_network)
    RelativeLayout no_network;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    @Override
    public int getLayoutResource() {
        // Layout that holds the works list, the empty and no-network overlays, and the comment
        // panel bound above.
        return R.layout.fragment_trial;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void configureUI() {

    }

    @Override
    public void onResume() {
        // Each resume resets to page 1 and reloads, so the list is refreshed when the fragment
        // comes back into view, for example after PublishActivity returns.
        super.onResume();
        zp_tv.setVisibility(View.VISIBLE);
        py_tv.setVisibility(View.GONE);
        page = 1;
        obtainData();

    }

    /**
     * Loads the current page from one of two endpoints, merges the result into list, and updates
     * the empty view and the refresh or load-more state to match.
     */
    private void obtainData() {
        // Without a network connection it shows the overlay and ends both refresh animations so
        // the spinner does not stay on screen. The page value is left unchanged.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            no_network.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        no_network.setVisibility(View.GONE);
        // A first-page load clears the end flag so that loading more is possible again.
        if (page == 1) {
            isLoadEnd = false;
        }
        // An empty WorksListActivity.id selects the general works endpoint and hides the bottom
        // publish bar. Any other id selects getworks for that id.
        if ("".equals(WorksListActivity.id)) {
            bottom_rl.setVisibility(View.GONE);
            // The literal "1" is passed through as the second argument of works.
            ClassModelFactory.getInstance(mContext).works(page, "1", new OnResultListener() {
                @Override
                public void onSuccess(int code, Object result) {
                    loading_layout.setVisibility(View.GONE);
                    // A null result takes the else branch, which ends paging without touching
                    // list.
                    if (result!=null){
                        // The list is cleared here, after the response arrives, rather than before
                        // the request, so a failed refresh keeps the old rows.
                        if (page == 1) {
                            list.clear();
                        }
                        // The result is cast on the assumption that it is a list of WorksBean.
                        List<WorksBean> worksBeanList = (ArrayList<WorksBean>) result;
                        if (worksBeanList.size() > 0) {
                            LogUtil.e("===============TrialFragment===============" + worksBeanList.size());
                            list.addAll(worksBeanList);
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.setNewData(list);
                            }
                            // A page shorter than 10 items is treated as the last one. For
                            // example, 7 items on page 3 set isLoadEnd, and the footer then shows
                            // its no-more-data state.
                            if (worksBeanList.size() < 10) {
                                isLoadEnd = true;
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // An empty first page with nothing loaded leaves the paging flags
                            // alone; the empty layout below covers that case. An empty later page
                            // marks the end.
                            if (page == 1 && list.size() == 0) {
                            } else {
                                isLoadEnd = true;
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();
                            }
                        }
                    }else{
                        isLoadEnd = true;
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }

                    // The empty view depends on the total size of list, not on the size of the
                    // last page.
                    if (list.size() == 0) {
                        empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.GONE);
                    }

                    // Page 1 ends the pull-to-refresh animation. Later pages end load-more, using
                    // the no-more-data variant once isLoadEnd is set.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        if (isLoadEnd) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // On failure only the spinners are stopped. Both list and page keep their
                    // values.
                    loading_layout.setVisibility(View.GONE);
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        } else {
            // A specific id shows the bottom bar; onClick decides whether tapping it opens
            // PublishActivity.
            bottom_rl.setVisibility(View.VISIBLE);
            LogUtil.e("========request==============" + page);
            ClassModelFactory.getInstance(mContext).getworks(WorksListActivity.id, type, page, new OnResultListener() {
                @Override
                public void onSuccess(int code, Object result) {
                    loading_layout.setVisibility(View.GONE);
                    LogUtil.e("========page==============" + page);
                    if (result != null) {
                        if (page == 1) {
                            list.clear();
                        }
                        List<WorksBean> worksBeanList = (ArrayList<WorksBean>) result;
                        if (worksBeanList.size() > 0) {
                            LogUtil.e("===============WorkTrialFragment===============" + worksBeanList.size());
                            list.addAll(worksBeanList);
                            // Same 10-item threshold as the other branch. Here setNewData runs
                            // after the end check.
                            if (worksBeanList.size() < 10) {
                                isLoadEnd = true;
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();
                            }
                            adapter.setNewData(list);

                        } else {
                            LogUtil.e("========null2==============");
                            // An empty page after earlier items marks the end. An empty first page
                            // leaves isLoadEnd false.
                            if (list.size() == 0) {
                            } else {
                                isLoadEnd = true;
                            }
                        }
                    } else {
                        // A null result leaves list unchanged. Only the empty view and the
                        // animations are updated below.
                        LogUtil.e("========null==============");
                    }

                    if (list.size() == 0) {
                        empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.GONE);
                    }

                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        if (isLoadEnd) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    LogUtil.e("=========onFailure======");
                    // Unlike the other branch, a failure here also ends the adapter's own
                    // load-more state.
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    loading_layout.setVisibility(View.GONE);
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void mapUI(View view) {

        mShareListener = new CustomShareListener(mContext);
        // The board offers the two WEIXIN targets. Picking one builds a video share from shareBean
        // and sends it through a separate ShareAction that reports to mShareListener.
        mShareAction = new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The link is BaseHtmlUrl followed by shareVideoUrl and the work id. The
                        // thumbnail comes from OssUtil using the imgLocalPath of the first media
                        // item, so mediaList must not be empty.
                        String url = Urls.BaseHtmlUrl + Urls.shareVideoUrl + shareBean.works_id;
                        UMVideo video = new UMVideo(url);
                        String imgUrl = OssUtil.getOssFile(shareBean.mediaList.get(0).imgLocalPath, null, mContext);
                        video.setThumb(new UMImage(getActivity(), imgUrl));
                        video.setTitle("#小怪艾克创意实验#");
                        // The description text depends on whether the shared work belongs to the
                        // signed-in user.
                        if (shareBean.user_id.equals(userInfo.getUserid())) {
                            video.setDescription("我完成了一个超级厉害的实验《" + shareBean.title + "》，你也快来试试吧！");
                        } else {
                            video.setDescription("我发现了一个超级厉害的实验《" + shareBean.title + "》，速来围观！");
                        }

                        new ShareAction(getActivity()).withMedia(video)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();

                    }
                });

        empty_iv.setImageResource(R.drawable.empty_sy);
        empty_tv.setText("咦~这里空荡荡的");

        // Used later to hide the keyboard after posting and to toggle it after a reply loads.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Default target for the comment panel until a tapped work or comment replaces it.
        works_id = WorksListActivity.id;
        bottom_rl.setVisibility(View.VISIBLE);

        userInfo = UserUtil.getUserInfo(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<WorksBean>();
        adapter = new TrialAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);

        commentListAdapter = new TrilCommentListAdapter(mContext);
        comment_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        comment_recyclerView.setAdapter(commentListAdapter);
        // The comment load-more listener increments commentPage first, so obtainCommentList
        // appends the next page instead of replacing the list.
        commentListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                commentPage++;
                obtainCommentList();
            }
        }, comment_recyclerView);


        commentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes this fragment's commentList, which is the same list handed
                // to commentListAdapter through setNewData.
                final CommentBean commentBean = (CommentBean) WorkTrialFragment.this.commentList.get(position);
                currentReplyCommentBean = commentBean;
                switch (view.getId()) {
                    case R.id.ll_content:
                        // Users cannot reply to their own comments; a toast explains this instead
                        // of starting a reply.
                        if (commentBean.user_id.equals(userInfo.getUserid())) {
                            ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                        } else {
                            // Starts a reply inside the panel. Setting comment_id makes the next
                            // publish a reply. Comments reload from page 1, and the input gets
                            // focus with an "@username" hint. isShowSoftKeyboard stays false, so
                            // the load does not toggle the keyboard.
                            isShowSoftKeyboard = false;
                            comment_id = commentBean.id;
                            // When the comment carries its own work_id, the reply is posted to
                            // that work.
                            if (commentBean.work_id != null) {
                                works_id = commentBean.work_id;
                            }
                            LogUtil.e("======commentListAdapter=====works_id=========" + works_id + "=========comment_id========" + comment_id);
                            commentPage = 1;
                            obtainCommentList();
                            //弹窗输入框
                            input_et.requestFocus();
                            input_et.setHint("@" + commentBean.username);
                        }
                        break;
                    case R.id.comment_dot_tv:
                        // isPopComment is set even for other users' comments, but the delete sheet
                        // is offered only when the comment is the user's own.
                        isPopComment = true;
                        if (commentBean.user_id.equals(userInfo.getUserid())) {
                            deleteCommentUI(commentBean);
                        }
                        break;
                }
            }
        });

        // Deleting a reply inside the panel. The reply bean travels in the view's tag_first, and
        // isReplyDeted makes delete(CommentBean) search reply lists rather than top-level
        // comments.
        commentListAdapter.replyListener = new TrilCommentListAdapter.replyitemOnClickListener() {

            @Override
            public void replyitemOnClick(View v) {
                isPopComment = true;
                isReplyDeted = true;
                deleteCommentBean = (CommentBean) v.getTag(R.id.tag_first);
                deleteCommentUI(deleteCommentBean);

            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the switch so that later callbacks, such as delete(String) and
                // closing the panel, know which row was acted on.
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.love_tv:

                        doFav(WorkTrialFragment.this.list.get(position), view);
                        break;
                    case R.id.top_dot_tv:
                        doTask(WorkTrialFragment.this.list.get(position));
                        break;
                    // Both comment buttons clear commentList and reset the page before doComment.
                    // Because the list is then empty, doComment fetches the first page again.
                    case R.id.look_comment_tv:

                        if (commentList != null) {
                            commentList.clear();
                        }
                        commentPage = 1;

                        doComment(WorkTrialFragment.this.list.get(position), view);
                        break;
                    case R.id.comment_tv:

                        if (commentList != null) {
                            commentList.clear();
                        }
                        commentPage = 1;
                        doComment(WorkTrialFragment.this.list.get(position), view);
                        break;
                    case R.id.share_tv:
                        share(WorkTrialFragment.this.list.get(position));

                        break;
                }
            }
        });

        // A pull-to-refresh reloads from page 1; scrolling to the bottom requests the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page = page + 1;
                obtainData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                obtainData();
            }
        });

        // Tapping the no-network overlay re-checks connectivity and hides the overlay when a
        // connection is available.
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }
                no_network.setVisibility(View.GONE);

            }
        });

        // When the content is not free and lock is "0", the bottom bar is tinted, and onClick
        // ignores taps on it under the same condition.
        if (!WorksListActivity.isFree && WorksListActivity.lock != null && WorksListActivity.lock.equals("0")) {
            bottom_rl.setBackgroundColor(getResources().getColor(R.color.font_common_2));
        }

    }

    private void share(WorksBean bean) {
        // Stores the work for the share board callback, then opens the board with its page
        // indicator hidden.
        shareBean = bean;
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        mShareAction.open(config);
    }

    /**
     * 评论功能
     */
    private void doComment(WorksBean bean, View view) {
        // Opens the comment panel for the given work and loads comments only if none are held. The
        // empty click listener on comment_rl makes the panel consume taps so they do not reach the
        // list beneath it.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        comment_rl.setVisibility(View.VISIBLE);
        comment_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        if (bean != null) {
            if (bean.works_id != null) {
                // Switching to a different work clears the held comments and restarts at page 1.
                // Reopening the same work keeps what was loaded and skips the fetch.
                if (currentBean == null || !bean.works_id.equals(currentBean.works_id)) {
                    commentList.clear();
                    commentPage = 1;
                }
                works_id = bean.works_id;
                currentBean = bean;
            }
        }
        // An empty list is what triggers the fetch.
        if (commentList.size() == 0) {
            obtainCommentList();
        }
    }

    /**
     * Fetches page commentPage of the comments on works_id. Code 0 means success: page 1 replaces
     * the list, and later pages append to it.
     */
    private void obtainCommentList() {
        ClassModelFactory.getInstance(mContext).getcomment(commentPage, works_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {
                    if (commentPage == 1) {
                        commentList.clear();
                    }
                    List<CommentBean> commentBeanList = (List<CommentBean>) result;
                    if (commentBeanList != null && commentBeanList.size() > 0) {
                        commentList.addAll(commentBeanList);

                        LogUtil.e("======getcomment return==========" + commentPage + "=====commentBeanList=====" + commentBeanList.size());
                        if (commentPage == 1) {
                            commentListAdapter.setNewData(commentList);
                        } else {
                            commentListAdapter.setNewData(commentList);
                        }
                        tv_no_data.setVisibility(View.GONE);
                        // Uses the static index to pick the reply target from the reloaded list.
                        if (commentCurentPosition != -1) {
                            currentReplyCommentBean = commentList.get(commentCurentPosition);
                        }

                    } else {
                        // The "no data" text appears only for an empty first page. An empty later
                        // page ends the panel's load-more instead.
                        if (commentPage == 1 && commentList.size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                        if (commentPage != 1) {
                            commentListAdapter.loadMoreComplete();
                            commentListAdapter.loadMoreEnd();
                        }
                    }
                    // The title shows currentBean.comment, the work's stored count, not
                    // commentList.size(), so currentBean must already be set.
                    comment_title_tv.setText(currentBean.comment + "条评论");
                    if (isShowSoftKeyboard) {
                        // toggleSoftInput flips the keyboard's visibility. It runs only for
                        // replies started from a row through clickCall.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    // On a non-zero code the result is shown to the user as a message.
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("获取失败");
            }
        });
    }


    /**
     * 收藏
     */
    private void doFav(WorksBean bean, View view) {
        if (isRequesing) {
            return;
        }
        isRequesing = true;
        LogUtil.e("==========doFav===============");
        ClassModelFactory.getInstance(mContext).love(bean.works_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                isRequesing = false;
                if (code == 0) {
                    TextView tv = (TextView) view;
                    // love is a numeric string. With love "5" and love_self "0", the icon turns to
                    // faved, love_self becomes "1" and the count shows 6. The other branch would
                    // show 4, and never goes below 0.
                    int love = Integer.parseInt(bean.love);
                    if (bean.love_self.equals("0")) {
                        Drawable drawable;
                        drawable = getResources().getDrawable(R.drawable.faved_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv.setCompoundDrawables(drawable, null, null, null);
                        bean.love_self = "1";
                        love++;
                        bean.love = love + "";
                        tv.setText(love + "");
                        ToastUtil.getInstanc(mContext).showToast(result.toString());
                    } else {
                        love--;
                        if (love < 0) {
                            love = 0;
                        }
                        bean.love = love + "";
                        tv.setText(love + "");
                        bean.love_self = "0";
                        Drawable drawable;
                        drawable = getResources().getDrawable(R.drawable.tril_like_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv.setCompoundDrawables(drawable, null, null, null);
                        ToastUtil.getInstanc(mContext).showToast(result.toString());
                    }
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }

            }

            @Override
            public void onFailure() {
                isRequesing = false;
                ToastUtil.getInstanc(mContext).showToast("操作失败");
            }
        });
    }

    /**
     * 删除或举报
     */
    private void doTask(final WorksBean bean) {
        // Offers delete for the user's own work and report for anyone else's. Nothing happens if
        // no user info is stored. Index 0 is the only extra button in either sheet.
        if (userInfo == null) {
            return;
        }
        if (userInfo.getUserid().equals(bean.user_id)) {
            ActionSheet.createBuilder(mContext, getFragmentManager())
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
                                delete(bean.works_id);
                            }
                        }
                    }).show();
        } else {
            ActionSheet.createBuilder(mContext, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("举报")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if (index == 0) {
                                report(bean.works_id);
                            }
                        }
                    }).show();
        }
    }

    private void report(String id) {
        // A loading dialog is shown for the request, and both callbacks hide it.
        showLoading("提示", "举报中");
        ClassModelFactory.getInstance(mContext).report(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (code == 0) {
                    ToastUtil.getInstanc(mContext).showToast("举报成功");
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                ToastUtil.getInstanc(mContext).showToast("举报失败,请联系客服");
            }
        });
    }

    private void delete(String id) {
        // Deletes a work on the server and removes row selectPosition locally. Because
        // selectPosition was recorded when the row's menu was tapped, that row must still sit at
        // that index.
        showLoading("提示", "删除中");
        ClassModelFactory.getInstance(mContext).deleteworks(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (code == 0) {
                    list.remove(selectPosition);
                    adapter.notifyItemRemoved(selectPosition);
                    // After the removal, the rows from the removed index onward are rebound so
                    // their positions stay current.
                    adapter.notifyItemRangeChanged(selectPosition, list.size());
                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                ToastUtil.getInstanc(mContext).showToast("删除失败");
            }
        });
    }


    @OnClick({R.id.bottom_rl, R.id.close_ll, R.id.publish_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_rl:
                // No action while the content is not free and lock is "0". Otherwise the publish
                // screen opens for the current works id.
                if (!WorksListActivity.isFree && WorksListActivity.lock != null && WorksListActivity.lock.equals("0")) {

                } else {
                    Intent intent = new Intent(mContext, PublishActivity.class);
                    intent.putExtra("works_id", WorksListActivity.id);
                    startActivity(intent);
                }

                break;
            case R.id.close_ll:
                // Closing the panel clears the reply target and copies the comment count and a
                // snapshot of commentList onto the selected row. Copying into a new ArrayList
                // keeps later panel edits from changing the row's own list.
                isPopComment = false;
                comment_rl.setVisibility(View.GONE);
                comment_id = null;
                if (selectPosition != -1) {
                    WorksBean bean = list.get(selectPosition);
                    if (currentBean != null) {
                        bean.comment = currentBean.comment;
                    }
                    bean.commentList = commentList == null ? null : new ArrayList<CommentBean>(commentList);
                    adapter.notifyDataSetChanged();
                }
                isShowSoftKeyboard = false;
                break;
            case R.id.publish_tv:
                // The publish button is disabled to stop duplicate posts. comment() re-enables it
                // on empty input and in both callbacks.
                publish_tv.setEnabled(false);
                publish_tv.setClickable(false);
                comment();

                break;
        }

    }

    /**
     * Posts the typed text to works_id, as a top-level comment when comment_id is null and as a
     * reply otherwise, then updates the panel without reloading it.
     */
    private void comment() {

        String content = input_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstanc(mContext).showToast("请输入你要评论的内容");
            publish_tv.setEnabled(true);
            publish_tv.setClickable(true);
            return;
        }
        LogUtil.e("===========works_id=========" + works_id + "=========comment_id========" + comment_id);
        ClassModelFactory.getInstance(mContext).comment(content, works_id, comment_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                publish_tv.setEnabled(true);
                publish_tv.setClickable(true);
                if (code == 0) {
                    comment_id = null;
                    imm.hideSoftInputFromWindow(input_et.getWindowToken(), 0);
                    input_et.setText("");

                    CommentBean commentBean = (CommentBean) result;
                    // The stored count is a numeric string. For example, "12" becomes 13, both on
                    // currentBean and in the title.
                    int commentSize = Integer.parseInt(currentBean.comment) + 1;
                    currentBean.comment = commentSize + "";
                    comment_title_tv.setText(commentSize + "条评论");

                    // This local list shadows the field list of works and is used only to rebuild
                    // commentList.
                    List<CommentBean> list = new ArrayList<CommentBean>();
                    // A result without reply_username is a top-level comment and is placed at the
                    // front of the list. Otherwise a reply bean is built from the reply_* fields,
                    // owned by the current user, and added under the first comment whose id
                    // matches currentReplyCommentBean.
                    if (commentBean.reply_username == null || commentBean.reply_username.equals("")) {
                        list.add(commentBean);
                        list.addAll(commentList);
                        commentList.clear();
                        commentList.addAll(list);
                    } else {
                        CommentBean replyCommentBean = new CommentBean();
                        replyCommentBean.content = commentBean.reply_content;
                        replyCommentBean.face = commentBean.reply_face;
                        replyCommentBean.username = commentBean.reply_username;
                        replyCommentBean.user_id = userInfo.getUserid();
                        replyCommentBean.id = commentBean.id;
                        replyCommentBean.time = commentBean.reply_time;
                        list.addAll(commentList);

                        for (CommentBean commentBean2 : list) {
                            if (commentBean2.id.equals(currentReplyCommentBean.id)) {
                                commentBean2.reply.add(replyCommentBean);
                                break;
                            }
                        }

                        commentList.clear();
                        commentList.addAll(list);
                    }
                    commentListAdapter.setNewData(commentList);

                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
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

    @Override
    public void clickCall(View view) {
        switch (view.getId()) {
            case R.id.comment_dot_tv:
                CommentBean commentBean = (CommentBean) view.getTag(R.id.tag_first);
                currentBean = (WorksBean) view.getTag(R.id.tag_second);
                deleteCommentUI(commentBean);

                break;
            case R.id.reply_comment_dot_tv:
                isReplyDeted = true;
                deleteCommentBean = (CommentBean) view.getTag(R.id.tag_first);
                currentBean = (WorksBean) view.getTag(R.id.tag_second);
                deleteCommentUI(deleteCommentBean);
                break;
            case R.id.ll_content:
                // Starting a reply from a row records the row, sets the reply target, and opens
                // the panel for that row's work. isShowSoftKeyboard is true, so the keyboard
                // toggles once the comments load.
                selectPosition = (Integer) view.getTag(R.id.tag_three);
                final CommentBean commentBean2 = (CommentBean) view.getTag(R.id.tag_first);
                currentReplyCommentBean = commentBean2;
                if (commentBean2.user_id.equals(userInfo.getUserid())) {
                    ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                } else {
                    isShowSoftKeyboard = true;
                    comment_id = commentBean2.id;
                    if (commentBean2.work_id != null) {
                        works_id = commentBean2.work_id;
                    }
                    //弹窗输入框
                    input_et.requestFocus();
                    input_et.setHint("@" + commentBean2.username);
                    doComment((WorksBean) view.getTag(R.id.tag_second), view);
                }
                break;
        }
    }

    public void deleteCommentUI(final CommentBean commentBean) {
        // Confirmation sheet for deleting a comment. Index 0 is the delete button, which calls
        // delete(CommentBean).
        ActionSheet.createBuilder(mContext, getFragmentManager())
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
                            delete(commentBean);
                        }
                    }
                }).show();
    }

    /**
     * On success, removes the comment from whichever list is showing it, then lowers the count on
     * currentBean. Replies are matched against deleteCommentBean, top-level comments against the
     * argument.
     */
    private void delete(final CommentBean commentBean) {
        LogUtil.e("====delete==bean====" + commentBean.content);

        ClassModelFactory.getInstance(mContext).deletecomment(commentBean.id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {

                    if (isPopComment) {
                        // Panel case. For a reply, every comment's reply list is scanned, and the
                        // break leaves only the inner loop. For a top-level comment the scan stops
                        // at the first id match.
                        for (int i = 0; i < commentList.size(); i++) {
                            CommentBean commentBean1 = commentList.get(i);
                            if (isReplyDeted) {
                                for (int j = 0; j < commentBean1.reply.size(); j++) {
                                    if (commentBean1.reply.get(j).id.equals(deleteCommentBean.id)) {
                                        commentBean1.reply.remove(j);
                                        commentListAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } else {
                                if (commentBean.id.equals(commentBean1.id)) {
                                    commentList.remove(i);
                                    commentListAdapter.notifyItemRemoved(i);
                                    commentListAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        // Row case: the scan covers the comment list embedded in each work, such
                        // as the snapshot copied when the panel closed.
                        for (int i = 0; i < list.size(); i++) {
                            List<CommentBean> commentList = list.get(i).commentList;
                            if (commentList != null) {
                                for (int j = 0; j < commentList.size(); j++) {
                                    if (isReplyDeted) {
                                        for (int k = 0; k < commentList.get(j).reply.size(); k++) {
                                            if (commentList.get(j).reply.get(k).id.equals(deleteCommentBean.id)) {
                                                commentList.get(j).reply.remove(k);

                                                adapter.notifyDataSetChanged();
                                                commentListAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }

                                    } else {
                                        if (commentList.get(j).id.equals(commentBean.id)) {
                                            commentList.remove(j);
                                            // Rebinds rows from index i to the end so the changed
                                            // row is redrawn.
                                            adapter.notifyItemRangeChanged(i, list.size());
                                            commentListAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The count is floored at zero: "1" becomes 0, and "0" also stays 0.
                    int commentSize = Integer.parseInt(currentBean.comment) - 1;
                    if (commentSize <= 0) {
                        commentSize = 0;
                    }
                    currentBean.comment = commentSize + "";
                    comment_title_tv.setText(commentSize + "条评论");
                    // Clears the reply-delete state so the next delete starts as a top-level
                    // delete.
                    isReplyDeted = false;
                    deleteCommentBean = null;
                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("删除失败");
            }
        });
    }

    private void obtainMyData() {
    }


    /**
     * Static nested listener that keeps only a Context, used to show toasts about share results.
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
        public void onResult(SHARE_MEDIA share_media) {
            // The favorite target is recognized by its enum name and gets its own message.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, share_media + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // A success toast is shown for every platform except those listed.
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL
                        && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE
                        && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET
                        && share_media != SHARE_MEDIA.PINTEREST
                        && share_media != SHARE_MEDIA.INSTAGRAM
                        && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE
                        && share_media != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(context, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Share errors are always logged; the toast is skipped for the same platforms excluded
            // in onResult.
            LogUtil.e("=====share=====" + throwable.toString());
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL
                    && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE
                    && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET
                    && share_media != SHARE_MEDIA.PINTEREST
                    && share_media != SHARE_MEDIA.INSTAGRAM
                    && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(context, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // A cancel toast is shown for every platform.
            Toast.makeText(context, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
