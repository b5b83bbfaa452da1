/*
 * Renders comments with nested replies. convert fills the comment's name, avatar, content and
 * time, then rebuilds the reply container by inflating one view per reply. The OSS client and user
 * info are read once in the constructor and reused for every row. Taps on the comment's dot,
 * content and body go to the base adapter's child-click listener, while taps on a reply's dot go
 * to replyListener.
 */
package cn.zensaren.playplus.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.UserUtil;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.bean.CommentBean;
import cn.zensaren.playplus.utils.DateUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class TrilCommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private OSS oss;
    private UserInfo userInfo ;
    private Context mContext;
    private LayoutInflater lif;

    public TrilCommentListAdapter(Context context) {
        super(R.layout.adapter_tril_comment_list_item);
        oss = OssUtil.initOss(context);
        userInfo = UserUtil.getUserInfo(context);
        mContext = context;
        lif = LayoutInflater.from(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean item) {
        helper.addOnClickListener(R.id.comment_dot_tv);
        helper.addOnClickListener(R.id.comment_content_tv);
        helper.addOnClickListener(R.id.ll_content);
        helper.setText(R.id.name_tv, item.username);
        ImageView headIv = helper.getView(R.id.head_iv);
        LinearLayout reply_again_ll  = (LinearLayout) helper.getView(R.id.reply_again_ll);
        GlideUtil.loadUserHeaderImageView(mContext, OssUtil.getOssFile(item.face, oss, mContext), headIv);
        // setGone(id, true) makes the view visible, so the dot shows only when the comment's
        // user_id matches the stored user. With no user info, the dot stays hidden.
        if(userInfo!=null){
            if (item.user_id.equals(userInfo.getUserid())) {
                helper.setGone(R.id.comment_dot_tv,true);
            } else {
                helper.setGone(R.id.comment_dot_tv,false);
            }
        }else{
            helper.setGone(R.id.comment_dot_tv,false);
        }

        helper.setText(R.id.comment_content_tv, item.content);
        // Any parse failure is swallowed, which leaves reply_time_tv with the recycled row's
        // previous text.
        try {
            // A 10-digit time is taken as seconds and scaled, for example "1600000000" becomes
            // 1600000000000 ms. Any other length is taken as milliseconds already.
            if(item.time.length()==10){
                Long dateL = Long.parseLong(item.time);
                Date notifyDate = new Date(dateL * 1000);
                helper.setText(R.id.reply_time_tv, DateUtil.getFriendlytime(notifyDate));
            }else{
                Long dateL = Long.parseLong(item.time);
                Date zxDate = new Date(dateL);
                helper.setText(R.id.reply_time_tv, DateUtil.getFriendlytime(zxDate));
            }
        } catch (Exception e) {
        }
        List<CommentBean> replyList =   item.reply;
        if(replyList!=null && replyList.size()>0){
            // Old reply views are cleared only here. When there are no replies the container is
            // hidden instead, so its stale children remain but are not shown.
            reply_again_ll.removeAllViews();
            for(CommentBean replyBean:replyList){
                final View replyItem = lif.inflate(R.layout.reply_content_item, null);
                ImageView reply_head_iv = (ImageView) replyItem.findViewById(R.id.reply_head_iv);
                TextView reply_name_tv = (TextView) replyItem.findViewById(R.id.reply_name_tv);
                TextView reply_to_name_tv = (TextView) replyItem.findViewById(R.id.reply_to_name_tv);
                TextView reply_content_tv = (TextView) replyItem.findViewById(R.id.reply_content_tv);
                final TextView reply_comment_dot_tv = (TextView) replyItem.findViewById(R.id.reply_comment_dot_tv);

                // Only the user's own replies get a dot. The reply bean is stored under tag_first
                // so the listener can recover it from the clicked view.
                if(replyBean.user_id!=null && userInfo!=null && replyBean.user_id.equals(userInfo.getUserid())){//用户本人
                    reply_comment_dot_tv.setVisibility(View.VISIBLE);
                    reply_comment_dot_tv.setTag(R.id.tag_first, replyBean);
                    reply_comment_dot_tv.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // replyListener must be assigned before such a dot is tapped.
                                    replyListener.replyitemOnClick(reply_comment_dot_tv);
                                }
                            }
                    );
                }else{
                    reply_comment_dot_tv.setVisibility(View.GONE);
                    reply_comment_dot_tv.setOnClickListener(null);
                }

                reply_name_tv.setText(replyBean.username);
                // Every reply names the parent comment's author as its target.
                reply_to_name_tv.setText(item.username);
                reply_content_tv.setText(replyBean.content);
                GlideUtil.loadUserHeaderImageView(mContext, OssUtil.getOssFile(replyBean.face, oss, mContext), reply_head_iv);
                reply_again_ll.addView(replyItem);

            }
            helper.setGone(R.id.reply_again_ll,true);
        }else{
            helper.setGone(R.id.reply_again_ll,false);
        }
    }


    /**
     * Receives taps on the current user's own reply dots. It is a public field that the owner
     * assigns directly.
     */
    public replyitemOnClickListener replyListener;

    //在Btn里点的item
    public interface replyitemOnClickListener{
        /**
         * v is the tapped dot, and its tag_first holds that reply's CommentBean.
         */
        void replyitemOnClick(View v);
    }

}
