/*
 * Binds each comment notification to a list row: the commenter's name and avatar, the comment text
 * after a fixed prefix, a thumbnail, a type badge and a relative time. Avatar and thumbnail paths
 * go through OssUtil with one OSS client built in the constructor, and then GlideUtil loads them.
 */
package cn.zensaren.playplus.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.mine.bean.MsgCommentBean;
import cn.zensaren.playplus.utils.DateUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

public class MsgCommentListAdapter extends BaseQuickAdapter<MsgCommentBean, BaseViewHolder>  {
    private OSS oss ;
    private Context mContext;

    public MsgCommentListAdapter(Context context) {
        super(R.layout.adapter_msg_comment_list_item);
        oss = OssUtil.initOss(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCommentBean item) {
        helper.setText(R.id.name_tv,item.user_name);
        ImageView typeIv = helper.getView(R.id.type_iv);
        ImageView headIv = helper.getView(R.id.head_iv);

        ImageView contentIv = helper.getView(R.id.content_iv);
        helper.setText(R.id.comment_tv,"评论了你："+item.content);

        // Type "1" hides the badge, and "2" or "3" show one of two icons. Any other value leaves
        // the badge as the recycled row last had it.
        if(item.type.equals("1")){
            typeIv.setVisibility(View.GONE);
        }else if(item.type.equals("2")){
            typeIv.setVisibility(View.VISIBLE);
            typeIv.setImageResource(R.drawable.msg_video_icon);
        }else if(item.type.equals("3")){
            typeIv.setVisibility(View.VISIBLE);
            typeIv.setImageResource(R.drawable.yp_icon);
        }

        GlideUtil.loadUserHeaderImageView(mContext, OssUtil.getOssFile(item.user_face,oss,mContext),headIv);

      GlideUtil.loadImageView(mContext, OssUtil.getOssFile(item.imgurl,oss,mContext),contentIv);

        // time holds epoch seconds, so "1600000000" becomes 1600000000000 ms. A non-numeric value
        // throws NumberFormatException.
        Long dateL = Long.parseLong(item.time);
        Date notifyDate = new Date(dateL*1000);
        helper.setText(R.id.date_tv, DateUtil.getFriendlytime(notifyDate));
    }
}
