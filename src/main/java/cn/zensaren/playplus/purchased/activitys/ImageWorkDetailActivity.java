/*
 * Shows one image work, looked up by the "id" and "name" extras, and lets the user comment on it,
 * reply to comments, delete their own comments, like it and share it. mapUI wires two comment
 * adapters that share one commentList, then calls getWorksInfo to fill the header, the image area,
 * the counters and the inline comment preview. Posting, deleting and opening the full panel all
 * call obtainCommentList, which clears commentList and reloads it into both adapters. The id field
 * is shared by every request and by the share URL, and choosing a comment to reply to can replace
 * it with that comment's work_id.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.UserUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.adapter.TrilCommentListAdapter;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.CommentBean;
import cn.zensaren.playplus.purchased.bean.ImgWorkDetailBean;
import cn.zensaren.playplus.purchased.bean.MediaBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.ToastUtil;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound by ButterKnife from the layout that getLayoutResource returns. The click
 * handlers below read the fields that mapUI and getWorksInfo fill in.
 */
public class ImageWorkDetailActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.head_iv)
    RoundedImageView head_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.publish_tv)
    TextView publish_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    @BindView(R.id.love_tv)
    TextView love_tv;
    @BindView(R.id.share_tv)
    TextView share_tv;
    /**
     * Inline comment preview under the work. It is bound to commentListAdapter.
     */
    @BindView(R.id.comment_recyclerView)
    RecyclerView comment_recyclerView;
    /**
     * Overlay panel that holds the full comment list and the reply input. Opening all comments or
     * picking a comment to reply to shows it, and close_iv hides it.
     */
    @BindView(R.id.comment_rl)
    RelativeLayout comment_rl;
    @BindView(R.id.cover_rl)
    RelativeLayout cover_rl;
    @BindView(R.id.close_iv)
    ImageView close_iv;
    @BindView(R.id.input_et)
    EditText input_et;
    @BindView(R.id.comment_count_tv)
    TextView comment_count_tv;
    @BindView(R.id.all_commnet_tv)
    TextView all_commnet_tv;
    /**
     * Comment list inside the comment_rl panel. It is bound to commentListAdapter2.
     */
    @BindView(R.id.list_comment_recyclerView)
    RecyclerView list_comment_recyclerView;
    @BindView(R.id.comment_title_tv)
    TextView comment_title_tv;
    /**
     * Grid used when the work's views list does not hold exactly one image, so it also gets an
     * empty list when views is empty.
     */
    @BindView(R.id.muti_nl)
    NineGridImageView muti_nl;
    @BindView(R.id.input_2_et)
    EditText input_2_et;
    @BindView(R.id.publish_2_tv)
    TextView publish_2_tv;
    /**
     * Container shown instead of the grid when the work has exactly one image, which is loaded
     * into one_iv.
     */
    @BindView(R.id.single_rl)
    RelativeLayout single_rl;
    @BindView(R.id.one_iv)
    ImageView one_iv;
    /**
     * Empty-state label in the panel. obtainCommentList shows it only when page 1 comes back with
     * no comments.
     */
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Used only to hide the soft keyboard after a comment is posted.
     */
    private InputMethodManager imm;

    private boolean isShowSoftKeyboard = false;
    /**
     * Work id sent with every request (details, comments, likes) and appended to the share URL. It
     * starts as the "id" extra and is overwritten by a comment's work_id when that comment is
     * picked for a reply.
     */
    private String id;
    /**
     * 作品详情bean
     */
    private ImgWorkDetailBean workDetailBean;
    /**
     * 是否收藏
     */
    private boolean isFav = false;
    /**
     * 分享
     */
    private UMShareListener mShareListener;
    /**
     * Share board built once in mapUI and opened by share_tv. Its click callback builds and sends
     * the real share.
     */
    private ShareAction mShareAction;
    /***
     * 当前登录的用户
     */
    private UserInfo userInfo;
    /***
     * 评论
     */
    private TrilCommentListAdapter commentListAdapter;
    /**
     * Adapter for the full comment panel. It is given the same commentList object as
     * commentListAdapter, so a position from either adapter indexes commentList.
     */
    private TrilCommentListAdapter commentListAdapter2;
    /**
     * Single backing list for both adapters. It is cleared before each reload, so it always
     * reflects the latest fetch and never accumulates pages.
     */
    private List<CommentBean> commentList;

    /***
     * 当前评论的ID
     */
    public String comment_id = null;


    /**
     * Only read in this class, so every comment fetch asks for page 1.
     */
    private int commentPage = 1;

    /**
     * Work name from the "name" extra. It is inserted into the share description between the
     * book-title marks.
     */
    private String name;

    @Override
    public void configureUI() {

    }

    /**
     * Grid adapter. Each item is a stored image path that is resolved to a loadable address
     * through OssUtil.getOssFile before Glide displays it.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            // Center-crop makes each image fill its square grid cell instead of leaving letterbox
            // gaps.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.loadImageView(mContext, OssUtil.getOssFile(s, null, mContext),
                    imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        /**
         * 点击图片进入大图预览
         */
        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            // The default click handling runs first, then a preview screen opens on the tapped
            // image.
            super.onItemImageClick(context, imageView, index, list);
            Intent intent = new Intent(mContext, PreviewImageActivity.class);
            // Wraps each raw path string, not the OSS-resolved address, into a MediaBean. The
            // "network" type passed along tells the preview screen how to treat these paths.
            List<MediaBean> image_pathsStr = new ArrayList<>();
            for (String str : list) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.imgLocalPath = str;
                image_pathsStr.add(mediaBean);
            }
            // The cast picks the Serializable overload of putExtra. ArrayList is Serializable, and
            // the preview reads "list" together with "currentPosition", so index 2 opens on the
            // third image.
            intent.putExtra("list", (Serializable) image_pathsStr);
            intent.putExtra("currentPosition", index);
            intent.putExtra("type", "network");
            mContext.startActivity(intent);
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_img_work_detail;
    }

    @Override
    public void mapUI(View view) {
        // Applies the theme whose style the ActionSheet in deleteCommentUI draws with.
        setTheme(R.style.ActionSheetStyleiOS7);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Logged-in user, compared with comment authors to gate deleting and replying, and with
        // the work owner to choose the share wording.
        userInfo = UserUtil.getUserInfo(mContext);
        commentList = new ArrayList<>();
        commentListAdapter = new TrilCommentListAdapter(mContext);
        commentListAdapter2 = new TrilCommentListAdapter(mContext);
        // One listener instance is shared by both adapters. It reads the CommentBean the adapter
        // stored under the R.id.tag_first view tag and opens the delete sheet for it.
        commentListAdapter.replyListener = commentListAdapter2.replyListener = new TrilCommentListAdapter.replyitemOnClickListener() {
            @Override
            public void replyitemOnClick(View reply_view) {
                deleteCommentUI((CommentBean) reply_view.getTag(R.id.tag_first));
            }
        };
        comment_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        comment_recyclerView.setAdapter(commentListAdapter);
        list_comment_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list_comment_recyclerView.setAdapter(commentListAdapter2);
        title_tv.setText("详情");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        LogUtil.e("=======id======" + id);
        // Handles taps on views inside a row of the full panel. The position indexes commentList,
        // which this adapter received through setNewData in obtainCommentList.
        commentListAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommentBean initWorkDataBean = commentList.get(position);
                switch (view.getId()) {
                    case R.id.comment_dot_tv://删除
                        // The delete sheet opens only when the tapped comment belongs to the
                        // current user. For other users' comments the tap does nothing.
                        if (initWorkDataBean.user_id.equals(userInfo.getUserid())) {
                            deleteCommentUI(initWorkDataBean);
                        }

                        break;
                    case R.id.comment_content_tv://评论
                        // A user may not reply to their own comment. The return leaves the
                        // listener with comment_id unchanged.
                        if (initWorkDataBean.user_id.equals(userInfo.getUserid())) {
                            ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                            return;
                        }
                        isShowSoftKeyboard = false;
                        // A non-null comment_id makes the next comment or comment2 call post a
                        // reply to this comment. It is reset to null after a successful post or
                        // when close_iv is tapped.
                        comment_id = initWorkDataBean.id;
                        // Switches the shared id to the comment's work, so later posts, fetches,
                        // likes and share URLs all use that id. A null work_id keeps the current
                        // id.
                        if (initWorkDataBean.work_id != null) {
                            id = initWorkDataBean.work_id;
                        }
                        LogUtil.e("======commentListAdapter=====works_id=========" + id + "=========comment_id========" + comment_id);
                        // Opens the panel with the cursor in input_et and the hint set to "@" plus
                        // the author's name, so the user sees who they are replying to.
                        comment_rl.setVisibility(View.VISIBLE);
                        input_et.requestFocus();
                        input_et.setHint("@" + initWorkDataBean.username);
                        break;
                    default:
                        break;
                }
            }
        });
        // Same handling for the inline preview list. Positions index commentList, which
        // getWorksInfo and obtainCommentList hand to this adapter.
        commentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommentBean initWorkDataBean = commentList.get(position);
                switch (view.getId()) {
                    case R.id.comment_dot_tv://删除
                        if (initWorkDataBean.user_id.equals(userInfo.getUserid())) {
                            deleteCommentUI(initWorkDataBean);
                        }

                        break;
                    case R.id.comment_content_tv://评论
                        if (initWorkDataBean.user_id.equals(userInfo.getUserid())) {
                            ToastUtil.getInstanc(mContext).showToast("你不能评论自己的评论");
                            return;
                        }
                        isShowSoftKeyboard = false;
                        comment_id = initWorkDataBean.id;
                        if (initWorkDataBean.work_id != null) {
                            id = initWorkDataBean.work_id;
                        }
                        LogUtil.e("======commentListAdapter=====works_id=========" + id + "=========comment_id========" + comment_id);
                        comment_rl.setVisibility(View.VISIBLE);
                        input_et.requestFocus();
                        input_et.setHint("@" + initWorkDataBean.username);
                        // After input_et, the panel input also gets focus and the same hint, so
                        // the reply can be typed in the panel and sent with publish_2_tv through
                        // comment2.
                        input_2_et.requestFocus();
                        input_2_et.setHint("@" + initWorkDataBean.username);
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs after both adapters are attached and id is read from the intent, because its
        // callback writes into commentList and the adapters.
        getWorksInfo();
        mShareListener = new CustomShareListener(mContext);
        // The share board offers only the two WEIXIN targets. The callback receives the chosen
        // platform and sends the share itself.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new
                                                                                                                                       ShareBoardlistener() {
                                                                                                                                           @Override
                                                                                                                                           public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                                                                                                               // Sharing is ignored until getWorksInfo has stored
                                                                                                                                               // the work details, because the cover and the owner
                                                                                                                                               // check come from workDetailBean.
                                                                                                                                               if (workDetailBean == null) {
                                                                                                                                                   return;
                                                                                                                                               }
                                                                                                                                               // The shared link is BaseHtmlUrl, then
                                                                                                                                               // shareVideoUrl, then the current id. For example,
                                                                                                                                               // id "42" ends the link with "42".
                                                                                                                                               String url = Urls.BaseHtmlUrl + Urls.shareVideoUrl + id;
                                                                                                                                               final UMWeb web = new UMWeb(url);
                                                                                                                                               String cover = OssUtil.getOssFile(workDetailBean.imgurl, null, mContext);
                                                                                                                                               web.setTitle("#小怪艾克创意实验#");
                                                                                                                                               // The owner of the work gets a description in the
                                                                                                                                               // first person about finishing the experiment, and
                                                                                                                                               // anyone else gets one inviting others to come and
                                                                                                                                               // look.
                                                                                                                                               if (workDetailBean.user_id.equals(userInfo.getUserid())) {
                                                                                                                                                   web.setDescription("我完成了一个超级厉害的实验《" + name + "》，你也快来试试吧！");
                                                                                                                                               } else {
                                                                                                                                                   web.setDescription("我发现了一个超级厉害的实验《" + name + "》，速来围观！");
                                                                                                                                               }
                                                                                                                                               // A thumbnail is built only when the resolved cover
                                                                                                                                               // starts with "http". A null cover or any other
                                                                                                                                               // scheme is shared without a thumbnail.
                                                                                                                                               if (cover != null && (cover.startsWith("http") || cover.startsWith("https"))) {
                                                                                                                                                   // The cover is loaded as a Bitmap, with the source
                                                                                                                                                   // image cached on disk, and the share is sent from
                                                                                                                                                   // onResourceReady, so it goes out only after the
                                                                                                                                                   // bitmap arrives.
                                                                                                                                                   Glide.with(mContext).load(cover).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new
                                                                                                                                                                                                                                                                        SimpleTarget<Bitmap>() {

                                                                                                                                                                                                                                                                            @Override
                                                                                                                                                                                                                                                                            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                                                                                                                                                                                                                                                                // The thumbnail comes from
                                                                                                                                                                                                                                                                                // CommonUtil.getShareMergeCoverThumb applied to the
                                                                                                                                                                                                                                                                                // loaded cover bitmap, and it is attached to the web
                                                                                                                                                                                                                                                                                // page before sending.
                                                                                                                                                                                                                                                                                UMImage umImage = new UMImage(mContext, CommonUtil.getShareMergeCoverThumb(mContext, bitmap));
                                                                                                                                                                                                                                                                                web.setThumb(umImage);
                                                                                                                                                                                                                                                                                new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener)
                                                                                                                                                                                                                                                                                        .share();
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        });
                                                                                                                                               } else {
                                                                                                                                                   new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(mShareListener)
                                                                                                                                                           .share();
                                                                                                                                               }
                                                                                                                                           }
                                                                                                                                       });
    }

    /**
     * Shows a bottom action sheet with a cancel button and a single other button. Tapping outside
     * dismisses it without deleting.
     */
    public void deleteCommentUI(final CommentBean commentBean) {
        ActionSheet.createBuilder(mContext, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除").setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean b) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 is the only other button, the delete entry, so only that choice sends
                // the delete request.
                if (index == 0) {
                    delete(commentBean);
                }
            }
        }).show();
    }

    /**
     * Asks the server to delete the comment by its id. On success it drops the matching local
     * entry and then reloads the list from the server.
     */
    private void delete(final CommentBean initWorkDataBean) {
        ClassModelFactory.getInstance(mContext).deletecomment(initWorkDataBean.id, new OnResultListener() {
            @Override
            public void onSuccess(int type, Object obj) {
                if (type == 0) {
                    // Removes every entry whose id matches the deleted comment and tells the
                    // preview adapter that the rows from that index on have changed.
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).id.equals(initWorkDataBean.id)) {
                            commentList.remove(i);
                            commentListAdapter.notifyItemRangeChanged(i, commentList.size());
                        }
                    }
                    // The reload clears commentList and refills both adapters and counters, so the
                    // panel list and the counts match the server again.
                    obtainCommentList();
                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                } else {
                    // A non-zero result type carries a server message in obj, which is shown
                    // as-is.
                    ToastUtil.getInstanc(mContext).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("删除失败");
            }
        });
    }

    /**
     * ButterKnife routes clicks from these ids here. play_iv has no field and is only bound for
     * this click.
     */
    @OnClick({R.id.back_iv, R.id.close_iv, R.id.publish_tv, R.id.all_commnet_tv, R.id.love_tv, R.id.share_tv, R.id.publish_2_tv,
              R.id.play_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.close_iv:
                // Closing the panel also clears comment_id, so the next post is a top-level
                // comment instead of a reply.
                comment_rl.setVisibility(View.GONE);
                comment_id = null;
                break;
            case R.id.publish_tv://评论
                comment();
                break;
            case R.id.all_commnet_tv://查看全部评论
                // Opens the panel and fetches the comment list, which fills commentListAdapter2
                // and the panel title.
                comment_rl.setVisibility(View.VISIBLE);
                obtainCommentList();
                break;
            case R.id.love_tv://点赞
                // Once the work is liked, either in this session or because love_self was 1,
                // further taps do nothing, since there is no unlike call.
                if (isFav) {
                    return;
                }
                doFav();
                break;
            case R.id.publish_2_tv://评论
                comment2();
                break;
            case R.id.share_tv:
                // The board indicator is hidden before opening the two-target share board.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                mShareAction.open(config);
                break;
            case R.id.play_iv:
                // Hides the cover overlay so the content under it is shown.
                cover_rl.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * @discription 评论
     */
    private void comment() {
        // Posts the text from input_et against the current id. comment_id is null for a top-level
        // comment or holds the id of the comment being replied to.
        String comment = input_et.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.getInstanc(mContext).showToast("请输入你要评论的内容");
            return;
        }

        ClassModelFactory.getInstance(mContext).comment(comment, id, comment_id, new OnResultListener() {
            @Override
            public void onSuccess(int type, Object obj) {
                // Result type 0 means success. The reply target is reset, the keyboard is hidden,
                // the input is emptied and the list is reloaded.
                if (type == 0) {
                    comment_id = null;
                    commentList.clear();
                    imm.hideSoftInputFromWindow(input_et.getWindowToken(), 0); //强制隐藏键盘
                    input_et.setText("");
                    obtainCommentList();
                } else {
                    ToastUtil.getInstanc(mContext).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("评论失败");
            }
        });
    }

    /**
     * @discription 在所有评论面板中发表评论
     */
    private void comment2() {
        // Same flow as comment, but it reads and clears input_2_et in the full panel. The keyboard
        // is hidden with input_et's window token, which belongs to the same activity window.
        String comment = input_2_et.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.getInstanc(mContext).showToast("请输入你要评论的内容");
            return;
        }

        ClassModelFactory.getInstance(mContext).comment(comment, id, comment_id, new OnResultListener() {
            @Override
            public void onSuccess(int type, Object obj) {
                if (type == 0) {
                    comment_id = null;
                    commentList.clear();
                    imm.hideSoftInputFromWindow(input_et.getWindowToken(), 0); //强制隐藏键盘
                    input_2_et.setText("");
                    obtainCommentList();
                } else {
                    ToastUtil.getInstanc(mContext).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("评论失败");
            }
        });
    }

    /**
     * @discription 获取评论
     */
    private void obtainCommentList() {
        // Clears first so the fetched page replaces the list instead of adding to it. If the
        // request fails, both adapters are notified of the emptied list.
        commentList.clear();
        ClassModelFactory.getInstance(mContext).getcomment(commentPage,
                id, new OnResultListener() {
                    @Override
                    public void onSuccess(int type, Object obj) {
                        if (type == 0) {
                            List<CommentBean> list = (List<CommentBean>) obj;
                            // For example, three comments are shown in both lists with titles
                            // "3条评论" and "评论(3)". The "view all" link is hidden because 3 is below
                            // 4, and five comments would show it.
                            if (list != null && list.size() > 0) {
                                commentList.addAll(list);
                                tv_no_data.setVisibility(View.GONE);
                            } else {
                                // The empty label appears only for an empty first page with
                                // nothing in commentList. Otherwise it stays hidden.
                                if (commentPage == 1 && commentList.size() == 0) {
                                    tv_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    tv_no_data.setVisibility(View.GONE);
                                }
                            }
                            comment_title_tv.setText(commentList.size() + "条评论");
                            // Both adapters receive the same list object, which keeps positions in
                            // the two item listeners pointing at the same CommentBean.
                            commentListAdapter2.setNewData(commentList);
                            commentListAdapter.setNewData(commentList);
                            comment_count_tv.setText("评论(" + commentList.size() + ")");
                            // The "view all" link depends on how many comments came back in this
                            // fetch, not on comment_num from the work details.
                            if (list == null || list.size() < 4) {//不足四条评论时隐藏"查看所有评论"
                                all_commnet_tv.setVisibility(View.GONE);
                            } else {
                                all_commnet_tv.setVisibility(View.VISIBLE);
                            }
                            all_commnet_tv.setText("查看所有评论（" + commentList.size() + "）");
                        } else {
                            // The list was already cleared, so the adapters are notified to show
                            // it empty before the error message is displayed.
                            commentListAdapter.notifyDataSetChanged();
                            commentListAdapter2.notifyDataSetChanged();
                            ToastUtil.getInstanc(mContext).showToast(obj.toString());
                        }
                    }

                    @Override
                    public void onFailure() {
                        commentListAdapter.notifyDataSetChanged();
                        commentListAdapter2.notifyDataSetChanged();
                        ToastUtil.getInstanc(mContext).showToast("获取失败");
                    }
                });
    }

    /***
     * 点赞
     */
    private void doFav() {
        // Sends a like for the current id. On success it adds one to the number shown on love_tv
        // and swaps in the liked icon.
        ClassModelFactory.getInstance(mContext).love(id, new OnResultListener() {
            @Override
            public void onSuccess(int type, Object obj) {
                if (type == 0) {
                    String fav = love_tv.getText().toString();
                    try {
                        // isFav is set before the count is parsed. If the label is not a whole
                        // number, for example empty, parseInt throws, the catch swallows it, and
                        // the like stays recorded but the count and icon do not change.
                        isFav = true;
                        // For example, a label of "12" becomes "13".
                        int favNum = Integer.parseInt(fav) + 1;
                        love_tv.setText("" + favNum);
                        // setCompoundDrawables needs explicit bounds, so the icon is sized to its
                        // minimum width and height. It is passed as the left drawable.
                        Drawable top = getResources().getDrawable(R.drawable.faved_icon);
                        top.setBounds(0, 0, top.getMinimumWidth(), top
                                .getMinimumHeight());
                        love_tv.setCompoundDrawables(top, null, null, null);
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtil.getInstanc(mContext).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("操作失败");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取作品信息
     */
    public void getWorksInfo() {
        // Fetches the work details by id and, on result type 0, fills the header, the image area,
        // the counters and the inline comment preview. Failures are ignored.
        ClassModelFactory.getInstance(mContext).imgworksinfo(id, new OnResultListener() {
            @Override
            public void onSuccess(int type, Object obj) {
                if (type == 0) {
                    ImgWorkDetailBean workInfoDataBean = (ImgWorkDetailBean) obj;
                    // Stored before the null check, so the share callback keeps returning early
                    // while this stays null.
                    workDetailBean = workInfoDataBean;
                    if (workInfoDataBean != null) {
                        name_tv.setText(workInfoDataBean.username);
                        // The author's face path and the work's imgurl are resolved through
                        // OssUtil, then loaded into the avatar and the cover.
                        String head = OssUtil.getOssFile(workInfoDataBean.face, null, mContext);
                        GlideUtil.loadUserHeaderImageView(mContext, head, head_iv);
                        String cover = OssUtil.getOssFile(workInfoDataBean.imgurl, null, mContext);
                        GlideUtil.loadImageView(mContext, cover, cover_iv);

                        if (workInfoDataBean.views != null) {
                            // Exactly one image goes into the single view. Zero or several images
                            // go to the grid. When views is null, both visibilities stay as the
                            // layout sets them.
                            if (workInfoDataBean.views.size() == 1) {
                                single_rl.setVisibility(View.VISIBLE);
                                muti_nl.setVisibility(View.GONE);
                                GlideUtil.loadImageView(mContext, OssUtil.getOssFile(workInfoDataBean.views.get
                                                (0),
                                        null, mContext), one_iv);
                            } else {
                                single_rl.setVisibility(View.GONE);
                                muti_nl.setVisibility(View.VISIBLE);
                                muti_nl.setAdapter(mAdapter);
                                muti_nl.setImagesData(workInfoDataBean.views);
                            }
                        }
                        date_tv.setText(workInfoDataBean.time);
                        // love_num and share_num are shown as the raw strings from the server.
                        // doFav later parses love_tv's text to increment it.
                        love_tv.setText(workInfoDataBean.love_num);
                        share_tv.setText(workInfoDataBean.share_num);
                        // A love_self value of 1 means the current user already liked the work.
                        // The liked icon is set and isFav blocks another like.
                        if (workInfoDataBean.love_self == 1) {
                            Drawable top = getResources().getDrawable(R.drawable.faved_icon);
                            top.setBounds(0, 0, top.getMinimumWidth(), top
                                    .getMinimumHeight());
                            love_tv.setCompoundDrawables(top, null, null, null);
                            isFav = true;
                        }
                        comment_count_tv.setText("评论(" + workInfoDataBean.comment_num + ")");
                        // comment_num is parsed as an int. For example, "7" shows the "view all"
                        // link and "2" hides it.
                        if (Integer.parseInt(workInfoDataBean.comment_num) < 4) {//不足四条评论时隐藏"查看所有评论"
                            all_commnet_tv.setVisibility(View.GONE);
                        } else {
                            all_commnet_tv.setVisibility(View.VISIBLE);
                        }
                        all_commnet_tv.setText("查看所有评论（" + workInfoDataBean.comment_num + "）");
                        // The initial comments are appended to the shared list and shown in the
                        // inline preview. The panel adapter gets them on the next
                        // obtainCommentList.
                        if (workInfoDataBean.comment_list != null && workInfoDataBean.comment_list.size() > 0) {
                            commentList.addAll(workInfoDataBean.comment_list);
                            commentListAdapter.setNewData(commentList);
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
     * Shows a toast for each share outcome. It is static and keeps only the Context passed in from
     * mapUI.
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
            // The WEIXIN_FAVORITE platform is matched by enum name and gets a saved-to-favorites
            // toast instead of a share toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // No success toast is shown for the platforms listed here. Every other platform
                // shows the platform name followed by the success text.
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
            // The error is always logged, but the failure toast is skipped for the same platforms
            // excluded in onResult.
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
            // Every platform, with no exclusions, shows the cancel toast.
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
