/*
 * Binds each work entry to a ranked row with the author's avatar, name and like count, plus a rank
 * number taken from the row's adapter position. The avatar path is resolved through OssUtil with
 * the client built in the constructor, and GlideUtil then loads it as a user header image.
 */
package cn.zensaren.playplus.purchased.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.purchased.bean.WorksSort;

import com.alibaba.sdk.android.oss.OSS;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReadSortAdapter extends BaseQuickAdapter<WorksSort, BaseViewHolder> {
    private Context mContext;
    private LayoutInflater lif;
    private OSS oss;

    public ReadSortAdapter(Context context){
        super(R.layout.adapter_read_sort_item);
        this.mContext = context;
        lif = LayoutInflater.from(mContext);
        oss = OssUtil.initOss(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksSort item) {
        helper.addOnClickListener(R.id.search_item_view);
        ImageView head_iv = (ImageView) helper.getView(R.id.head_iv);
        String url = OssUtil.getOssFile(item.user_face, oss, mContext);
        GlideUtil.loadUserHeaderImageView(mContext,url,head_iv);
        helper.setText(R.id.name_tv,item.username);
        helper.setText(R.id.zan_num_tv,item.zan);

        // The rank is the 1-based adapter position: position 0 shows "1" and position 4 shows "5".
        // It therefore follows the list order the caller supplies, not any field of the entry.
        helper.setText(R.id.num_tv,""+(helper.getAdapterPosition()+1));
    }

}
