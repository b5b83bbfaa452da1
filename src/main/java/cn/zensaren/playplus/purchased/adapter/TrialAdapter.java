/*
 * Binds each WorksBean of a feed to a content_item row: either one video thumbnail or image, or a
 * nine-grid of images, then up to two comments in a nested list, the author, the counts, a
 * relative post time and the like icon. Tapping the media opens VideoPlayActivity or
 * PreviewImageActivity straight from here. The more, like, comment, view-all and share buttons are
 * registered as item child clicks for the owner's listener. Comment and reply taps are tagged with
 * the comment, the work and the row position, then forwarded to the ClickCallback given to
 * setClickListener. Every row reuses one OSS client and one nine-grid adapter.
 */
package cn.zensaren.playplus.purchased.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.home.activitys.VideoPlayActivity;
import cn.zensaren.playplus.home.callback.ClickCallback;
import cn.zensaren.playplus.mine.adapter.TrilCommentListAdapter;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.PreviewImageActivity;
import cn.zensaren.playplus.purchased.bean.CommentBean;
import cn.zensaren.playplus.purchased.bean.MediaBean;
import cn.zensaren.playplus.purchased.bean.WorksBean;
import cn.zensaren.playplus.purchased.fragments.WorkTrialFragment;
import cn.zensaren.playplus.utils.DateUtil;
import cn.zensaren.playplus.utils.LogUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrialAdapter extends BaseQuickAdapter<WorksBean, BaseViewHolder> {


    /**
     * Receives comment and reply clicks; the comment path skips the call when this is null, but
     * the reply path does not check.
     */
    public ClickCallback clickCallback;
    public int selectPosition = -1;
    private Context mContext;
    private LayoutInflater lif;
    private OSS oss;
    private UserInfo userInfo;
    private String token;

    /**
     * Creates one OSS client that every bind and the nine-grid adapter reuse when resolving paths
     * through OssUtil.getOssFile.
     */
    public TrialAdapter(Context context) {
        super(R.layout.content_item);
        this.mContext = context;
        lif = LayoutInflater.from(mContext);
        oss = OssUtil.initOss(mContext);
    }

    //点击事件
    public void setClickListener(ClickCallback callback) {
        this.clickCallback = callback;
        LogUtil.e("======clickCallback===========");
    }


    /**
     * Called by BaseQuickAdapter for each row as it is bound; each media branch sets both the
     * single and the grid visibility, so a recycled row does not keep its previous item's layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, WorksBean item) {

        final LinearLayout view = (LinearLayout) helper.getView(R.id.item_ll);
        //item 更多操作
        helper.addOnClickListener(R.id.top_dot_tv);
        //喜欢
        helper.addOnClickListener(R.id.love_tv);
        //评论
        helper.addOnClickListener(R.id.comment_tv);
        //查看所有评论
        helper.addOnClickListener(R.id.look_comment_tv);
        //分享
        helper.addOnClickListener(R.id.share_tv);
        helper.getAdapterPosition();
        //单张或视频
        RelativeLayout singleNl = (RelativeLayout) helper.getView(R.id.single_rl);
        //多张图片
        NineGridImageView mutitlayout = (NineGridImageView) helper.getView(R.id.muti_nl);
        //一张图片
        ImageView oneIv = (ImageView) helper.getView(R.id.one_iv);
        //评论列表
        RecyclerView commentRecyclerView = (RecyclerView) helper.getView(R.id.comment_recyclerView);

        commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        //处理 视频、图片
        if (item.dataType.equals("video")) {
            singleNl.setVisibility(View.VISIBLE);
            mutitlayout.setVisibility(View.GONE);
            GlideUtil.loadImageView(mContext, OssUtil.getOssFile(item.img, oss, mContext), oneIv);
            ////视频播放按钮显示
            helper.setGone(R.id.play_iv, true);

        } else {
            //图片
            if (item.mediaList.size() == 1) {
                singleNl.setVisibility(View.VISIBLE);
                mutitlayout.setVisibility(View.GONE);
                //视频播放按钮隐藏
                helper.setGone(R.id.play_iv, false);
                GlideUtil.loadImageView(mContext, OssUtil.getOssFile(item.mediaList.get(0).imgLocalPath, oss, mContext), oneIv);
            } else {
                //多张图片
                singleNl.setVisibility(View.GONE);
                mutitlayout.setVisibility(View.VISIBLE);
                // The shared mAdapter draws each MediaBean and opens the preview at the tapped
                // index.
                mutitlayout.setAdapter(mAdapter);
                mutitlayout.setImagesData(item.mediaList);
            }


        }
        //单击图片或视频
        singleNl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A video item needs at least one MediaBean, because the player gets the first
                // entry's videoPath even though the thumbnail came from img.
                if (item.dataType.equals("video")) {
                    //视频
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", item.mediaList.get(0).videoPath);
                    mContext.startActivity(intent);
                } else {
                    //图片
                    Intent intent = new Intent(mContext, PreviewImageActivity.class);
                    // Passes the whole image list and starts the preview at index 0, the one image
                    // this layout shows.
                    intent.putExtra("list", (Serializable) item.mediaList);
                    intent.putExtra("currentPosition", 0);
                    intent.putExtra("type", "network");
                    mContext.startActivity(intent);
                }
            }
        });
        final List<CommentBean> commentList = item.commentList;
        //处理评论列表
        if (commentList != null && commentList.size() > 0) {
            //评论区域可见
            final TrilCommentListAdapter trilCommentListAdapter = new TrilCommentListAdapter(mContext);
            // A new nested adapter is built on each bind; its reply listener tags the view with
            // this work and forwards it.
            trilCommentListAdapter.replyListener = new TrilCommentListAdapter.replyitemOnClickListener() {
                @Override
                public void replyitemOnClick(View view) {
                    view.setTag(R.id.tag_second, item);
                    // There is no null check here, so setClickListener must have run before a
                    // reply can be tapped.
                    clickCallback.clickCall(view);
                }
            };
            commentRecyclerView.setVisibility(View.VISIBLE);
            List<CommentBean> newCommentList = new ArrayList<>();
            commentRecyclerView.setAdapter(trilCommentListAdapter);
            // The button text uses the count in item.comment, not the size of commentList.
            helper.setText(R.id.look_comment_tv, "查看所有评论（" + item.comment + "）");
            // Only the first two comments are shown: three comments show indices 0 and 1 plus the
            // view-all button, while two comments show both and hide the button.
            if (commentList.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    newCommentList.add(commentList.get(i));
                }
                trilCommentListAdapter.setNewData(newCommentList);
                //查看所有评论按钮区域可见
                helper.setGone(R.id.look_comment_tv, true);
            } else {
                //查看所有评按钮区域不可见
                helper.setGone(R.id.look_comment_tv, false);
                trilCommentListAdapter.setNewData(commentList);
            }
            //重置评论点击监听
            trilCommentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.comment_dot_tv:
                        case R.id.ll_content:
                            // position indexes commentList directly; this works because the shown
                            // list is either its first two entries or the whole list.
                            CommentBean bean = commentList.get(position);
                            bean.work_id = item.works_id;
                            view.setTag(R.id.tag_first, bean);
                            view.setTag(R.id.tag_second, item);
                            // Through the three tags the receiver gets the comment with work_id
                            // filled in, the work, and this row's position in the outer list.
                            view.setTag(R.id.tag_three, helper.getAdapterPosition());
                            if (clickCallback != null) {
                                // The tapped comment index is stored in a static field on
                                // WorkTrialFragment before the callback runs.
                                WorkTrialFragment.commentCurentPosition = position;
                                clickCallback.clickCall(view);
                            }
                            break;
                    }
                }
            });
        } else {
            //评论区域和查看评论按钮不可见
            commentRecyclerView.setVisibility(View.GONE);
            helper.setGone(R.id.look_comment_tv, false);
        }
        ImageView headImage = (ImageView) helper.getView(R.id.head_iv);
        //加载头像
        GlideUtil.loadUserHeaderImageView(mContext, OssUtil.getOssFile(item.user_face, oss, mContext), headImage);
        //设置昵称
        helper.setText(R.id.name_tv, item.user_name);
        //设置点赞数量
        helper.setText(R.id.love_tv, item.love);
        //设置分享数量
        helper.setText(R.id.share_tv, item.share);
        //评论数
        helper.setText(R.id.comment_tv, item.comment);
        //设置标题
        helper.setText(R.id.title_tv, item.title);

        LogUtil.e("=========time=========" + item.create_time + "=======item=======" + item.love);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // create_time holds seconds since the epoch; for example "1500000000" becomes
        // 1500000000000 ms before formatting. A non-numeric value throws NumberFormatException,
        // which the catch below does not cover.
        String time = sdf.format(Long.valueOf(Long.valueOf(item.create_time) * 1000));
        //发表时间
        try {
            // Formatting and then parsing drops the milliseconds and gives the Date that DateUtil
            // turns into a relative label; on a ParseException, time_tv keeps whatever text it
            // had.
            Date date = sdf.parse(time);
            TextView view1 = helper.getView(R.id.time_tv);
            view1.setText(DateUtil.getFriendlytime(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //处理点赞喜欢按钮
        TextView loveTv = (TextView) helper.getView(R.id.love_tv);
        // Only the string "0" shows the unliked icon; any other value, such as "1", shows the
        // liked one.
        if (item.love_self.equals("0")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.tril_like_icon);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            loveTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.faved_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            loveTv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Every nine-grid row shares this adapter; it reads mContext and oss only when called, so
     * being built before the constructor body runs does not matter.
     */
    private NineGridImageViewAdapter<MediaBean> mAdapter = new NineGridImageViewAdapter<MediaBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, MediaBean mediaBean) {
            // Center-crop fills each grid cell and keeps the image's aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.loadImageView(mContext, OssUtil.getOssFile(mediaBean.imgLocalPath, oss, mContext), imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<MediaBean> list) {
            // After the default handling, opens the preview with the full list at the tapped
            // index.
            super.onItemImageClick(context, imageView, index, list);
            Intent intent = new Intent(mContext, PreviewImageActivity.class);
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("currentPosition", index);
            intent.putExtra("type", "network");
            mContext.startActivity(intent);
        }
    };


}
