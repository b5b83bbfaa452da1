/*
 * Shows a list of Bitmap thumbnails, each set directly into the iv view of adapter_video_thumb;
 * taps on that view are reported as item child clicks carrying the row position.
 */
package cn.zensaren.playplus.purchased.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.OssUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoThumbAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {


    private Context mContext;
    private LayoutInflater lif;
    private OSS oss;

    public VideoThumbAdapter(Context context) {
        super(R.layout.adapter_video_thumb);
        this.mContext = context;
        lif = LayoutInflater.from(mContext);
        oss = OssUtil.initOss(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap item) {
        helper.addOnClickListener(R.id.iv);
        ImageView views = helper.getView(R.id.iv);
        // Bitmaps are displayed as given, with no loading or path resolution.
        views.setImageBitmap(item);
    }
}
