/*
 * Shows a paged list of works fetched from the server and lets the user like, share, delete or
 * report them, plus an overlay panel for reading, posting, replying to and deleting comments. The
 * source of the list depends on the static WorksListActivity.id: an empty id loads the general
 * listing with the bottom bar hidden, while any other value loads that item's works and shows the
 * bottom bar, which opens a reading or playlist screen. onResume and pull-to-refresh reload page
 * 1, and load-more appends later pages to the shared list field. The comment panel shares fields
 * across methods: works_id, comment_id, currentBean, selectPosition, isPopComment, isReplyDeted
 * and deleteCommentBean. Their values, set by the click handlers, decide which request is sent and
 * where a local edit lands. mapUI creates the lists and adapters, so obtainData and the click
 * handlers rely on it having run first.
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
import cn.zensaren.playplus.purchased.activitys.PlayListActivity;
import cn.zensaren.playplus.purchased.activitys.ReadActivity;
import cn.zensaren.playplus.purchased.activitys.WorksListActivity;
import cn.zensaren.playplus.purchased.adapter.TrialAdapter;
import cn.zensaren.playplus.purchased.bean.CommentBean;
import cn.zensaren.playplus.purchased.bean.VideoStudyBean;
import cn.zensaren.playplus.purchased.bean.WorksBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ClickCallback because mapUI registers this fragment with the TrialAdapter, so taps
 * inside a row's comment preview arrive at clickCall.
 */
public class WorkMixFragment extends BaseFragment implements ClickCallback {

    /**
     * Works backing the main adapter. Page 1 clears it and later pages append to it.
     * selectPosition indexes into it.
     */
    private List<WorksBean> list;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 1-based page number for the works request. onResume and refresh set it to 1, and load-more
     * increments it before calling obtainData.
     */
    private int page = 1;

    private TrialAdapter adapter;

    /**
     * Read from SPUtil in mapUI and sent only with the interaction request built in
     * obtainData(String, String).
     */
    private String token;

    /**
     * Compared against user_id fields to tell the signed-in user's works and comments from other
     * users'. mapUI assigns it twice and the UserUtil value wins.
     */
    private UserInfo userInfo;

    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.publish_tv)
    TextView publish_tv;
    @BindView(R.id.close_ll)
    LinearLayout close_ll;
    @BindView(R.id.close_iv)
    ImageView close_iv;
    @BindView(R.id.comment_title_tv)
    TextView comment_title_tv;
    @BindView(R.id.input_et)
    EditText input_et;

    @BindView(R.id.comment_rl)
    RelativeLayout comment_rl;

    @BindView(R.id.comment_recyclerView)
    RecyclerView comment_recyclerView;


    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;

    @BindView(R.id.empty_iv)
    ImageView empty_iv;

    @BindView(R.id.empty_tv)
    TextView empty_tv;


    /**
     * Work whose comment panel is open. Its comment field is a numeric string that post and delete
     * adjust locally, and closing the panel copies it back to the selected row.
     */
    private WorksBean currentBean;
    /**
     * Comment a reply is aimed at. After a successful reply, comment() adds the new reply to the
     * entry in commentList with this id.
     */
    public CommentBean currentReplyCommentBean;

    /**
     * Type code sent with the per-item works request.
     */
    private String type = "2";
    private InputMethodManager imm;
    /**
     * Work id sent with both the comment list request and the post request. It starts as
     * WorksListActivity.id and is replaced by the tapped work's id or a tapped comment's work_id.
     */
    private String works_id;

    /**
     * When true, obtainCommentList toggles the soft keyboard once the comments arrive. clickCall
     * sets it for replies started from a row preview.
     */
    private boolean isShowSoftKeyboard = false;
    /**
     * Null posts a top-level comment. A comment's id turns the next post into a reply to it. It is
     * reset after a successful post and when the panel closes.
     */
    public String comment_id=null;

    @BindView(R.id.py_tv)
    TextView py_tv;
    @BindView(R.id.zp_tv)
    TextView zp_tv;

    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;

    // 判断是否回复删除
    public boolean isReplyDeted=false;
    /**
     * Reply picked for deletion. delete(CommentBean) matches on its id when isReplyDeted is true.
     */
    private CommentBean deleteCommentBean=null;

    private TrilCommentListAdapter commentListAdapter;
    private List<CommentBean> commentList;
    /**
     * 1-based page of the comment list. A row's comment buttons and a reply tap reset it to 1, and
     * the panel's load-more increments it.
     */
    private int commentPage=1;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private WorksBean shareBean;
    /**
     * When not -1, a successful comment load takes currentReplyCommentBean from commentList at
     * this index.
     */
    public static int commentCurentPosition = -1;
    /**
     * Tells delete(CommentBean) where to remove the comment. True means the deletion started
     * inside the panel, so commentList is searched. False, which close_ll sets, means each row's
     * embedded preview list is searched.
     */
    private static boolean isPopComment=false;
    /**
     * Row of the last tapped work. delete(String) removes this row, and close_ll writes the
     * panel's results back into it.
     */
    private int selectPosition=-1;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.no_network)
    RelativeLayout no_network;
    /**
     * Set once a page comes back short, so the footer ends with no more data instead of a plain
     * load-more finish. It resets on each page-1 load.
     */
    private boolean isLoadEnd=false;

    /**
     * Reloads from page 1 every time the fragment resumes, so the list is fresh after returning
     * from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        zp_tv.setVisibility(View.GONE);
        py_tv.setVisibility(View.VISIBLE);
        page = 1;
        obtainData();
    }

    private void obtainData(){
        // Offline requests are not sent. The overlay shows, and both refresh indicators stop so
        // they don't spin forever.
        if (!NetworkUtil.isNetworkAvailable(getContext())){
            no_network.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        no_network.setVisibility(View.GONE);
        // A fresh first page clears the end flag so load-more can work again after a refresh.
        if (page==1) {
            isLoadEnd=false;
        }
        LogUtil.e("========WorkMixFragment====obtainData=====");
        // "".equals means a null id takes the else branch along with any real id. Only an empty id
        // selects the general listing.
        if("".equals(WorksListActivity.id)){
            bottom_rl.setVisibility(View.GONE);
            ClassModelFactory.getInstance(mContext).works(page, "2", new OnResultListener() {
                @Override
                public void onSuccess(int code, Object result) {
                    loading_layout.setVisibility(View.GONE);
                    if (result!=null){
                        // Clearing only on page 1 makes refresh replace the list while load-more
                        // appends to it.
                        if(page==1) {
                            list.clear();
                        }
                        List<WorksBean> classBeanList= (ArrayList<WorksBean>) result;
                        if (classBeanList.size()>0) {
                            LogUtil.e("===============TrialFragment==============="+classBeanList.size());
                            list.addAll(classBeanList);
                            if(page==1) {
                                adapter.setNewData(list);
                            }else{
                                adapter.setNewData(list);
                            }
                            // A full page holds 10 items. For example, a third page with 7 items
                            // sets isLoadEnd, and the footer later shows no more data, while a
                            // page with 10 items leaves loading open.
                            if(classBeanList.size()<10){
                                isLoadEnd=true;
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();
                            }
                        }else{
                            // An empty page ends loading, except when it is the first page and
                            // nothing is held. In that case only the empty layout shows below.
                            if(page!=1 || list.size()!=0){
                                isLoadEnd=true;
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();
                            }
                        }

                    }else{
                        // A null result is treated as the end of the data, and the current list
                        // stays on screen.
                        isLoadEnd=true;
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }

                    // The empty layout follows the accumulated list, not the size of the last
                    // page.
                    if(list.size()==0){
                        empty_layout.setVisibility(View.VISIBLE);
                    }else{
                        empty_layout.setVisibility(View.GONE);
                    }
                    // Page 1 ends the pull-to-refresh. Later pages end load-more, flagged as no
                    // more data when isLoadEnd was set above.
                    if (page==1) {
                        refreshLayout.finishRefresh();
                    }else{
                        if(isLoadEnd) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            refreshLayout.finishLoadMore();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // A failed request leaves list untouched and only stops the spinner and the
                    // indicators.
                    loading_layout.setVisibility(View.GONE);
                    if (page==1) {
                        refreshLayout.finishRefresh();
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        }else{
            bottom_rl.setVisibility(View.VISIBLE);
            // Per-item listing that uses the id from WorksListActivity with the type field.
            ClassModelFactory.getInstance(mContext).getworks(WorksListActivity.id, type, page, new OnResultListener() {
                @Override
                public void onSuccess(int code, Object result) {
                    loading_layout.setVisibility(View.GONE);
                    if (result!=null) {
                        List<WorksBean> classBeanList = (List<WorksBean>) result;
                        if(page==1) {
                            list.clear();
                        }
                        if (classBeanList.size() > 0) {
                            LogUtil.e("===============WorkMixFragment==============="+classBeanList.size());
                            list.addAll(classBeanList);
                            if(classBeanList.size()<10){
                                isLoadEnd=true;
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();
                            }
                            adapter.setNewData(list);
                        }else{
                            // An empty later page ends loading only when items are already held.
                            // An empty first page with nothing held just shows the empty layout.
                            if(list.size()!=0){
                                isLoadEnd=true;
                            }
                        }
                    }else{
                        // A null result leaves list as it was. Only the empty layout and the
                        // indicators are updated below.
                        LogUtil.e("========null==============");
                    }
                    if(list.size()==0){
                        empty_layout.setVisibility(View.VISIBLE);
                    }else{
                        empty_layout.setVisibility(View.GONE);
                    }
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        if(isLoadEnd) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            refreshLayout.finishLoadMore();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // This branch also closes the adapter's own load-more on failure, besides
                    // stopping the refresh layout.
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    loading_layout.setVisibility(View.GONE);
                    if (page==1) {
                        refreshLayout.finishRefresh();
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Builds every object the other methods use: the share board, both adapters and their
     * listeners, the refresh listener, the works list, and the cached user, token and keyboard
     * service.
     */
    @Override
    public void mapUI(View mainView) {
        token= (String)SPUtil.get(mContext,"token","");
        userInfo=(UserInfo)SPUtil.getObject(mContext,"user");
        mShareListener = new CustomShareListener(mContext);
        // The board offers two WeChat targets. Its click callback reads shareBean, which share()
        // sets just before opening the board.
        mShareAction = new ShareAction(getActivity()).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The share link is the base HTML URL plus the share path plus the work's id.
                String url= Urls.BaseHtmlUrl+Urls.shareVideoUrl+shareBean.works_id;
                UMVideo video = new UMVideo(url);
                // The thumbnail comes from the first media entry's imgLocalPath, resolved through
                // OssUtil. mediaList must hold at least one item.
                String path=OssUtil.getOssFile(shareBean.mediaList.get(0).imgLocalPath,null,mContext);
                video.setThumb(new UMImage(getActivity(), path));
                video.setTitle("#小怪艾克趣味配音#");//视频的标题
                // The description differs depending on whether the shared work belongs to the
                // signed-in user.
                if(shareBean.user_id.equals(userInfo.getUserid())){
                    video.setDescription("我在小怪艾克APP中完成了配音作品《"+shareBean.title+"》，速来围观！");//视频的描述
                }else{
                    video.setDescription("我在小怪艾克APP中发现了配音作品《"+shareBean.title+"》，速来围观！");//视频的描述
                }
                new ShareAction(getActivity()).withMedia(video)
                        .setPlatform(share_media)
                        .setCallback(mShareListener).share();
            }
        });
        empty_iv.setImageResource(R.drawable.empty_py);
        empty_tv.setText("咦~这里空荡荡的");
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Default target for comment requests until a work or comment is tapped.
        works_id= WorksListActivity.id;

        bottom_rl.setVisibility(View.VISIBLE);
        userInfo= UserUtil.getUserInfo(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created empty here. obtainData later fills it and hands it to the adapter with
        // setNewData.
        list=new ArrayList<>();
        adapter=new TrialAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);

        commentListAdapter=new TrilCommentListAdapter(mContext);
        comment_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        comment_recyclerView.setAdapter(commentListAdapter);
        // Panel load-more moves to the next comment page and fetches it into the same commentList.
        commentListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                commentPage++;
                obtainCommentList();
            }
        },comment_recyclerView);
        commentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped comment becomes the reply target before the switch, even when the tap
                // is on the dot menu.
                CommentBean bean=commentList.get(position);
                currentReplyCommentBean=bean;
                switch (view.getId()){
                    // Tapping a comment body starts a reply, but replying to your own comment is
                    // refused. A reply sets comment_id, switches works_id to the comment's work
                    // when it carries one, reloads page 1 and puts "@" plus the author's name in
                    // the input hint.
                    case R.id.ll_content:
                        if(bean.user_id.equals(userInfo.getUserid())){
                            ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                            return;
                        }
                        // The panel is already open here, so the reload must not toggle the
                        // keyboard.
                        isShowSoftKeyboard=false;
                        comment_id=bean.id;
                        if(bean.work_id!=null) {
                            works_id = bean.work_id;
                        }
                        LogUtil.e("======commentListAdapter=====works_id========="+works_id+"=========comment_id========"+comment_id);
                        commentPage=1;
                        obtainCommentList();
                        input_et.requestFocus();
                        input_et.setHint("@" + bean.username);
                        break;
                    // The dot menu marks the deletion as coming from the panel. The delete sheet
                    // opens only for the user's own comments.
                    case R.id.comment_dot_tv:
                        isPopComment=true;
                        if(bean.user_id.equals(userInfo.getUserid())){
                            deleteCommentUI(bean);
                        }
                        break;
                }
            }
        });

        // The adapter's reply listener deletes a single reply. The reply comes from the view's
        // tag_first, and both flags make delete(CommentBean) search reply lists in commentList.
        commentListAdapter.replyListener = new TrilCommentListAdapter.replyitemOnClickListener() {
            @Override
            public void replyitemOnClick(View v) {
                isPopComment=true;
                isReplyDeted=true;
                deleteCommentBean = (CommentBean) v.getTag(R.id.tag_first);
                deleteCommentUI(deleteCommentBean);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before dispatch so that delete(String) and close_ll later act on this
                // row.
                selectPosition=position;
                switch (view.getId()){
                    case R.id.top_dot_tv:
                        doTask(list.get(position));
                        break;
                    case R.id.love_tv:
                        doFav(list.get(position),view);
                        break;
                    // Both comment buttons drop the cached comments and reset to page 1, so
                    // doComment sees an empty list and fetches the tapped work's comments.
                    case R.id.comment_tv:
                        if(commentList!=null){commentList.clear();}
                        commentPage=1;
                        doComment(list.get(position),view);
                        break;
                    case R.id.look_comment_tv:
                        if(commentList!=null){commentList.clear();}
                        commentPage=1;
                        doComment(list.get(position),view);
                        break;
                    case R.id.share_tv:
                        share(list.get(position));
                        break;
                }
            }
        });
        // Pull-down reloads page 1, and pull-up asks for the next page. Both go through
        // obtainData.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                obtainData();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page=1;
                obtainData();
            }
        });
        // Retrying only toggles the overlay by the current network state. Data is reloaded on the
        // next refresh or resume.
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(getContext())){
                    no_network.setVisibility(View.VISIBLE);
                    return;
                }
                no_network.setVisibility(View.GONE);
            }
        });
        // A paid item that is locked ("0") gets a greyed bottom bar. onClick also ignores
        // bottom-bar taps in this state.
        if(!WorksListActivity.isFree) {
            if (WorksListActivity.lock!=null && WorksListActivity.lock.equals("0")) {
                bottom_rl.setBackgroundColor(getResources().getColor(R.color.font_common_2));
            }
        }
    }

    /**
     * Stores the work for the board's click callback, then opens the board without its indicator.
     */
    private void share(WorksBean bean){
        shareBean=bean;
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        mShareAction.open(config);
    }

    /**
     * Deletes a comment or reply on the server. On code 0 it removes the entry locally, lowers the
     * count on currentBean and the panel title, and clears the reply-deletion state.
     */
    private void delete(CommentBean commentBean){
        ClassModelFactory.getInstance(mContext).deletecomment(commentBean.id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code==0) {
                    // A deletion started in the panel edits commentList. Otherwise the comment
                    // sits in some row's embedded preview list.
                    if(isPopComment) {
                        for (int i = 0; i < commentList.size(); i++) {
                            CommentBean bean = commentList.get(i);
                            // Reply deletion scans each top-level comment's reply list for
                            // deleteCommentBean's id. The break leaves only the inner loop, so the
                            // outer loop keeps scanning.
                            if(isReplyDeted){
                                for(int j=0;j<bean.reply.size();j++){
                                    if (bean.reply.get(j).id.equals(deleteCommentBean.id)) {
                                        bean.reply.remove(j);
                                        commentListAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }else {
                                // Top-level deletion removes the entry whose id matches the
                                // comment passed in, then stops scanning.
                                if (commentBean.id.equals(bean.id)) {
                                    commentList.remove(i);
                                    commentListAdapter.notifyItemRemoved(i);
                                    commentListAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }else {
                        // Walks every work's embedded commentList, because the preview holding the
                        // comment is not tracked by index.
                        for (int i = 0; i < list.size(); i++) {
                            List<CommentBean> commentBeanList = list.get(i).commentList;
                            if (commentBeanList != null) {
                                for (int j = 0; j < commentBeanList.size(); j++) {
                                    if(isReplyDeted){
                                        for (int k = 0; k < commentBeanList.get(j).reply.size(); k++) {
                                            if (commentBeanList.get(j).reply.get(k).id.equals(deleteCommentBean.id)) {
                                                commentBeanList.get(j).reply.remove(k);
                                                adapter.notifyDataSetChanged();
                                                commentListAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }else {
                                        if (commentBeanList.get(j).id.equals(commentBean.id)) {
                                            commentBeanList.remove(j);
                                            // Rebinds from row i to the end, so the row whose
                                            // preview lost a comment redraws.
                                            adapter.notifyItemRangeChanged(i, list.size());
                                            commentListAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The count is kept as a string on currentBean and clamped at zero. For
                    // example, "1" becomes 0, and "0" would give -1, which is stored as 0.
                    // currentBean must be set before this runs.
                    int count=Integer.parseInt(currentBean.comment)-1;
                    if(count<=0){count=0;}
                    currentBean.comment=""+count;
                    comment_title_tv.setText(count+"条评论");
                    // Resets the flags so the next deletion defaults to a top-level comment.
                    isReplyDeted=false;
                    deleteCommentBean=null;
                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                }else{
                    // For a non-zero code, the result's text is shown as the message.
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("删除失败");
            }
        });
    }

    /**
     * Action sheet whose only other button, index 0, deletes. Cancelling or dismissing does
     * nothing and leaves isPopComment, isReplyDeted and deleteCommentBean as they were set.
     */
    public void deleteCommentUI(CommentBean commentBean){
        ActionSheet.createBuilder(mContext, getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                        if (i==0) {
                            delete(commentBean);
                        }
                    }
                }).show();
    }

    /**
     * Opens the comment panel for a work and fetches its comments only when none are held.
     */
    private void doComment(WorksBean bean,View view){
        if(commentList==null){
            commentList=new ArrayList<>();
        }
        comment_rl.setVisibility(View.VISIBLE);
        // An empty listener makes the panel clickable, so taps on it are consumed and don't reach
        // the works list underneath.
        comment_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A null work or one without an id keeps the previous works_id and currentBean.
        if (bean != null && bean.works_id != null) {
            works_id = bean.works_id;
            currentBean = bean;
        }

        // From a row's comment buttons the list was just cleared, so this fetches. From a preview
        // reply tap, comments already held are reused.
        if(commentList.size()==0){
            obtainCommentList();
        }
    }

    /**
     * Loads commentPage of the comments for works_id into commentList, then updates the panel
     * title, the no-data text and the keyboard.
     */
    private void obtainCommentList(){
        ClassModelFactory.getInstance(mContext).getcomment(commentPage, works_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code==0){
                    // Page 1 replaces the held comments. Later pages append to them.
                    if(commentPage==1){
                        commentList.clear();
                    }
                    List<CommentBean> commentBeanList= (List<CommentBean>) result;
                    if(commentBeanList!=null&&commentBeanList.size()>0) {
                        commentList.addAll(commentBeanList);
                        LogUtil.e("======getcomment return=========="+commentPage+"====="+"commentBeanList====="+commentBeanList.size());
                        if(commentPage==1) {
                            commentListAdapter.setNewData(commentList);
                        }else{
                            commentListAdapter.setNewData(commentList);
                        }
                        tv_no_data.setVisibility(View.GONE);
                        // When an index is set, the reply target is re-taken from the freshly
                        // loaded list at that position.
                        if(commentCurentPosition!=-1) {
                            currentReplyCommentBean = commentList.get(commentCurentPosition);
                        }
                    }else{
                        // "No data" shows only when the first page is empty and nothing is held.
                        // An empty later page ends the panel's load-more.
                        if(commentPage==1 && commentList.size()==0){
                            tv_no_data.setVisibility(View.VISIBLE);
                        }else{
                            tv_no_data.setVisibility(View.GONE);
                        }
                        if(commentPage!=1) {
                            commentListAdapter.loadMoreComplete();
                            commentListAdapter.loadMoreEnd();
                        }
                    }

                    // The title uses the count stored on currentBean, not the number of comments
                    // loaded, so currentBean must be set.
                    comment_title_tv.setText(currentBean.comment+"条评论");
                    if(isShowSoftKeyboard) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }else{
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
     * Sends a like toggle and, on code 0, flips the local state from love_self: "0" becomes liked
     * and the count goes up, otherwise the count goes down with a floor of 0. For example, love
     * "5" with love_self "0" becomes "6" and "1".
     */
    private void doFav(WorksBean bean,View view){
        ClassModelFactory.getInstance(mContext).love(bean.works_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code==0){
                    TextView tv = (TextView) view;
                    int count=Integer.parseInt(bean.love);
                    if(bean.love_self.equals("0")){
                        Drawable drawable= getResources().getDrawable(R.drawable.faved_icon);
                        // setCompoundDrawables draws with the bounds as given, so bounds are set
                        // to the drawable's own size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv.setCompoundDrawables(drawable, null, null, null);
                        bean.love_self="1";
                        count++;
                        bean.love=""+count;
                        tv.setText(""+count);
                        ToastUtil.getInstanc(mContext).showToast("点赞成功");
                    }else{
                        count--;
                        if(count<0){count=0;}
                        bean.love=""+count;
                        tv.setText(""+count);
                        bean.love_self="0";
                        Drawable drawable= getResources().getDrawable(R.drawable.tril_like_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv.setCompoundDrawables(drawable, null, null, null);
                        ToastUtil.getInstanc(mContext).showToast("取消成功");
                    }
                }else{
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("操作失败");
            }
        });
    }

    /**
     * Does nothing without a cached user. The work's owner gets a delete sheet and anyone else a
     * report sheet, and only button index 0 acts.
     */
    private void doTask(WorksBean bean){
        if(userInfo==null){return;}
        if(userInfo.getUserid().equals(bean.user_id)){
            ActionSheet.createBuilder(mContext, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("删除")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                            if (i==0) {
                                delete(bean.works_id);
                            }
                        }
                    }).show();
        }else{
            ActionSheet.createBuilder(mContext, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("举报")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                            if (i==0) {
                                report(bean.works_id);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Shows a blocking loader while the report request runs and hides it on success and on
     * failure.
     */
    private void report(String works_id){
        showLoading("提示","举报中");
        ClassModelFactory.getInstance(mContext).report(works_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (code==0){
                    ToastUtil.getInstanc(mContext).showToast("举报成功");
                }else{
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

    /**
     * Deletes a work on the server, then removes the row at selectPosition. selectPosition must
     * still point at the work that was deleted.
     */
    private void delete(String works_id){
        showLoading("提示","删除中");
        ClassModelFactory.getInstance(mContext).deleteworks(works_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (code==0){
                    list.remove(selectPosition);
                    adapter.notifyItemRemoved(selectPosition);
                    // After the removal, rebinds the rows from that position on so their stored
                    // positions match the shrunken list.
                    adapter.notifyItemRangeChanged(selectPosition,list.size());
                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                }else{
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

    /**
     * The bottom bar opens the interaction screen, publish posts the typed comment, and close
     * hides the panel and writes its results back to the selected row.
     */
    @OnClick({R.id.close_ll,R.id.publish_tv,R.id.bottom_rl})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bottom_rl:
                // Free items always proceed. Paid items proceed unless lock is "0".
                if(WorksListActivity.isFree){
                    obtainData(WorksListActivity.id,"3");
                }else{
                    if(WorksListActivity.lock!=null && WorksListActivity.lock.equals("0")){
                        return;
                    }
                    obtainData(WorksListActivity.id,"3");
                }
                break;
            case R.id.publish_tv:
                // The button stays disabled until comment() gets an answer or returns early, which
                // blocks double submits.
                publish_tv.setEnabled(false);
                publish_tv.setClickable(false);
                comment();
                break;
            case R.id.close_ll:
                isPopComment=false;
                comment_rl.setVisibility(View.GONE);
                // Clearing the reply target makes the next post from the panel a top-level
                // comment.
                comment_id=null;
                if(selectPosition!=-1){
                    WorksBean bean=list.get(selectPosition);
                    if(currentBean!=null){
                        bean.comment=currentBean.comment;
                    }
                    // Assigns the panel's list object itself, so the row preview shows the
                    // comments as they stand in the panel.
                    bean.commentList=commentList;
                    adapter.notifyDataSetChanged();
                }
                isShowSoftKeyboard=false;
                break;
        }
    }

    /**
     * Asks the server for interaction data on an item. A count of "0" opens ReadActivity, and any
     * other count opens PlayListActivity. Both get the item id, the type, WorksListActivity.inid
     * and the returned speakid.
     */
    private void obtainData(String expid,String inid){
        Map<String,Object> map=new HashMap<>();
        // Request fields are the app id, the cached token and user id, the item id and the
        // interaction type.
        map.put("appid",2);
        map.put("token",token);
        map.put("userid",userInfo.getUserid());
        map.put("expid",expid);
        map.put("type",inid);
        ClassModelFactory.getInstance(mContext).getinteraction(map, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if(result!=null){
                    VideoStudyBean videoStudyBean=(VideoStudyBean)result;
                    if(videoStudyBean.count.equals("0")){
                        Intent intent = new Intent(mContext,
                                ReadActivity.class);
                        intent.putExtra("id", expid);
                        intent.putExtra("type",inid);
                        intent.putExtra("inid",WorksListActivity.inid);
                        intent.putExtra("speakid",videoStudyBean.speakid);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(mContext,
                                PlayListActivity.class);
                        intent.putExtra("id", expid);
                        intent.putExtra("type",inid);
                        intent.putExtra("inid",""+WorksListActivity.inid);
                        intent.putExtra("speakid", videoStudyBean.speakid);
                        startActivity(intent);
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
     * Posts input_et's text to works_id as a reply when comment_id is set and as a top-level
     * comment otherwise. On code 0 it updates the count and the list locally instead of
     * refetching.
     */
    private void comment(){
        String content= input_et.getText().toString();
        // Empty input returns early, so the button disabled in onClick is re-enabled here.
        if(TextUtils.isEmpty(content)){
            ToastUtil.getInstanc(mContext).showToast("请输入你要评论的内容");
            publish_tv.setEnabled(true);
            publish_tv.setClickable(true);
            return;
        }
        ClassModelFactory.getInstance(mContext).comment(content, works_id, comment_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                publish_tv.setEnabled(true);
                publish_tv.setClickable(true);
                if (code==0) {
                    comment_id=null;
                    // Hides the keyboard and clears the input and comment_id, so the next post
                    // starts as a top-level comment.
                    imm.hideSoftInputFromWindow(input_et.getWindowToken(), 0);
                    input_et.setText("");
                    CommentBean bean=(CommentBean)result;
                    int count=Integer.parseInt(currentBean.comment)+1;
                    currentBean.comment=""+count;
                    comment_title_tv.setText(count+"条评论");
                    List<CommentBean> updateList=new ArrayList<>();
                    // A non-empty reply_username in the response means a reply. A reply entry is
                    // built from the reply_* fields, marked as the current user's, and appended to
                    // the reply list of the comment matching currentReplyCommentBean.
                    if(bean.reply_username!=null && !bean.reply_username.equals("")){
                        CommentBean titleBean=new CommentBean();
                        titleBean.content=bean.reply_content;
                        titleBean.face=bean.reply_face;
                        titleBean.username=bean.reply_username;
                        titleBean.user_id=userInfo.getUserid();
                        titleBean.id=bean.id;
                        titleBean.time=bean.reply_time;
                        updateList.addAll(commentList);
                        for(CommentBean item:updateList){
                            if(item.id.equals(currentReplyCommentBean.id)){
                                item.reply.add(titleBean);
                                break;
                            }
                        }
                        commentList.clear();
                        commentList.addAll(updateList);
                    }else {
                        // A new top-level comment is put first, ahead of the existing comments.
                        updateList.add(bean);
                        updateList.addAll(commentList);
                        commentList.clear();
                        commentList.addAll(updateList);
                    }
                    // setNewData gets the same commentList instance that was refilled above.
                    commentListAdapter.setNewData(commentList);//刷新排序数据
                }else{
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
    public int getLayoutResource() {
        return R.layout.fragment_mix_and_daily;
    }

    /**
     * Empty hook. Loading happens in onResume, and setup happens in mapUI.
     */
    @Override
    public void configureUI() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Handles taps inside a row's comment preview. Views carry the comment in tag_first, the work
     * in tag_second and the row index in tag_three.
     */
    @Override
    public void clickCall(View view) {
        switch (view.getId()){
            // Sets currentBean so the count decrement in delete(CommentBean) hits this work.
            // isPopComment keeps its last value and is false after the panel has been closed.
            case R.id.comment_dot_tv:
                CommentBean bean= (CommentBean) view.getTag(R.id.tag_first);
                currentBean=(WorksBean) view.getTag(R.id.tag_second);
                deleteCommentUI(bean);
                break;
            // Reply deletion from a preview. It sets the reply flag and the reply to match before
            // showing the sheet.
            case R.id.reply_comment_dot_tv:
                isReplyDeted=true;
                deleteCommentBean = (CommentBean) view.getTag(R.id.tag_first);
                currentBean=(WorksBean) view.getTag(R.id.tag_second);
                deleteCommentUI(deleteCommentBean);
                break;
            // Starts a reply from a preview. After recording the row and the target, and refusing
            // your own comments, it opens the panel for the tagged work with the keyboard toggle
            // enabled.
            case R.id.ll_content:
                int position=(int)view.getTag(R.id.tag_three);
                selectPosition=position;
                CommentBean commentBean = (CommentBean) view.getTag(R.id.tag_first);
                currentReplyCommentBean=commentBean;
                if(commentBean.user_id.equals(userInfo.getUserid())){
                    ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                    return;
                }
                isShowSoftKeyboard=true;
                comment_id=commentBean.id;
                if(commentBean.work_id!=null) {
                    works_id = commentBean.work_id;
                }
                input_et.requestFocus();
                input_et.setHint("@" + commentBean.username);
                WorksBean worksBean= (WorksBean)view.getTag(R.id.tag_second);
                doComment(worksBean,view);
                break;
        }
    }

    /**
     * Share result callback that shows a toast with the platform name on result, error and cancel.
     */
    private static class CustomShareListener implements UMShareListener {

        private Context context;

        private CustomShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE, matched by enum name, gets a saved-to-favorites message instead of
            // the shared one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // No success toast for the listed platforms, which include MORE, SMS, EMAIL and
                // several others.
                if (platform!=SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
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
                    Toast.makeText(context,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error is always logged, and the toast is skipped for the same platforms as in
            // onResult.
            LogUtil.e("=====share====="+t.toString());
            if (platform!=SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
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
                Toast.makeText(context,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
