/*
 * Binds each work entry to a row with the author's avatar, name, like count and a relative
 * creation time. create_time is read as seconds since the epoch and multiplied by 1000 into
 * milliseconds. That value is formatted into a seconds-resolution string and parsed back into a
 * Date, which DateUtil.getFriendlytime turns into the displayed text.
 */
package cn.zensaren.playplus.purchased.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.purchased.bean.WorksSort;
import cn.zensaren.playplus.utils.DateUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReadNewAdapter extends BaseQuickAdapter<WorksSort,BaseViewHolder> {
    private Context mContext;
    private LayoutInflater lif;
    private OSS oss;

    public ReadNewAdapter(Context context){
        super(R.layout.adapter_read_new_item);
        this.mContext = context;
        lif = LayoutInflater.from(mContext);
        oss = OssUtil.initOss(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksSort item) {
        helper.addOnClickListener(R.id.search_item_view);
        ImageView head_iv = (ImageView) helper.getView(R.id.head_iv);
        // The avatar path always goes through OssUtil with the client created in the constructor
        // before GlideUtil loads it as a user header.
        String url = OssUtil.getOssFile(item.user_face, oss, mContext);
        GlideUtil.loadUserHeaderImageView(mContext,url,head_iv);
        helper.setText(R.id.name_tv,item.username);
        helper.setText(R.id.zan_num_tv,item.zan);
        String formatTimeOne = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdfOne = new SimpleDateFormat(formatTimeOne);
        // Example: a create_time of "60" becomes 60000 ms before formatting. A null or non-numeric
        // create_time makes Long.parseLong throw NumberFormatException, which the ParseException
        // handler below does not catch.
        String timestring = sdfOne.format(Long.valueOf(Long.parseLong(item.create_time) * 1000));

        Date createDate  = null;
        try {
            // The format-then-parse round trip drops any sub-second part. If parsing fails,
            // time_tv is left unset for this bind.
            createDate = sdfOne.parse(timestring);
            String time = DateUtil.getFriendlytime(createDate);
            TextView time_tv = (TextView) helper.getView(R.id.time_tv);
            time_tv.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
