/*
 * Binds notification rows with a relative time, an image, a title and a summary. It keeps no state
 * of its own and uses the base adapter's context.
 */
package cn.zensaren.playplus.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.mine.bean.MsgNotifyBean;
import cn.zensaren.playplus.utils.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgNotifyListAdapter extends BaseQuickAdapter<MsgNotifyBean, BaseViewHolder> {
    public MsgNotifyListAdapter() {
        super(R.layout.adapter_msg_notify_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgNotifyBean item) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // create_time is in epoch seconds. It is formatted to text and then parsed back to a Date
        // at whole-second precision.
        String time = sdf.format(Long.parseLong(item.create_time)*1000);
        Date d = null;
        try {
            d = sdf.parse(time);
            helper.<TextView>getView(R.id.time_tv).setText(DateUtil.getFriendlytime(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // No OSS client is passed here, unlike the other message adapters.
        String imgUrl = OssUtil.getOssFile(item.img,null,mContext);
        ImageView iv = helper.<ImageView>getView(R.id.iv);
        GlideUtil.loadImageView(mContext,imgUrl,iv);
        helper.setText(R.id.title_tv,item.title);
        helper.setText(R.id.content_tv,item.summary);
    }
}
