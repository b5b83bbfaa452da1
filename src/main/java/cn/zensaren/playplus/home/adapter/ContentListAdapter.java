/*
 * Binds each SubContentBean to one row of the video/audio list: it shows or hides the play icon,
 * loads the cover with Glide, fills in the title and summary, and shows how long ago the item was
 * updated. One OSS client is built in the constructor and reused for every row. Covers whose path
 * starts with "http" in any letter case load directly. Any other path is first turned into a URL
 * by OssUtil.getOssFile. Clicks on the row root are registered here, so the owning screen's
 * item-child click listener receives them.
 */
package cn.zensaren.playplus.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.home.bean.SubContentBean;
import cn.zensaren.playplus.utils.DateUtil;
import cn.zensaren.playplus.utils.LogUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频/音频列表
 */
public class ContentListAdapter extends BaseQuickAdapter<SubContentBean,BaseViewHolder> {
    private Context context;
    private OSS oss;
    /**
     * Public, so a caller can switch modes after construction; only rows bound after the change
     * pick it up.
     */
    public boolean isVideoList=true;

    public ContentListAdapter(Context context,Boolean isVideoList){
        super(R.layout.adapter_content_list_item);
        this.context=context;
        oss=OssUtil.initOss(context);
        // The Boolean parameter is unboxed here, so passing null throws NullPointerException.
        this.isVideoList=isVideoList;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubContentBean item) {
        helper.addOnClickListener(R.id.rootView);

        ImageView play=helper.getView(R.id.play_iv);
        // Both branches set visibility explicitly because a recycled row view keeps the visibility
        // from whatever item it showed before.
        if (!isVideoList){
            play.setVisibility(View.GONE);
        }else {
            play.setVisibility(View.VISIBLE);
        }

        ImageView iv=helper.getView(R.id.iv);

        // A null image path throws NullPointerException at toLowerCase.
        if (item.getImgurl().toLowerCase().startsWith("http")){
            Glide.with(context).load(item.getImgurl()).into(iv);
        }else {
            String url=OssUtil.getOssFile(item.getImgurl(),oss,context);
            LogUtil.e("====url======="+url);
            Glide.with(context).load(url).into(iv);
        }


        helper.setText(R.id.title_tv,item.getTitle());

        TextView contentTv=helper.getView(R.id.content_tv);
        contentTv.setText(item.getSummary());

        SimpleDateFormat    sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // create_time holds seconds and is scaled to milliseconds, e.g. "1500000000" becomes
        // 1500000000000. A non-numeric value throws NumberFormatException, which the
        // ParseException catch below does not handle.
        String    date    =    sdf.format(1000*(Long.valueOf(item.getCreate_time())));
        try {
            // Parsing the formatted text back with the same pattern gives a Date at whole-second
            // precision, which is what the relative-time helper receives.
            Date oldDate=sdf.parse(date);
            TextView time_tv=helper.getView(R.id.time_tv);
            time_tv.setText(DateUtil.getFriendlytime(oldDate)+"前更新");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

}
