/*
 * Binds each play item to a row showing its title and etitle fields and a cover image. The imgurl
 * value always goes through OssUtil.getOssFile with the client built in the constructor, and
 * GlideUtil then loads the result into cover_iv.
 */
package cn.zensaren.playplus.purchased.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.purchased.bean.PlayBean;

import com.alibaba.sdk.android.oss.OSS;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PlayAdapter extends BaseQuickAdapter<PlayBean, BaseViewHolder> {
    private Context mContext;
    private LayoutInflater lif;
    private OSS oss;

    public PlayAdapter(Context mcontext){
        super(R.layout.adapter_play_item);
        mContext = mcontext;
        lif = LayoutInflater.from(mContext);
        oss = OssUtil.initOss(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayBean item) {

        helper.setText(R.id.ename_tv,item.etitle);
        helper.setText(R.id.zname_tv,item.title);
        ImageView cover_iv = (ImageView) helper.getView(R.id.cover_iv);
        // Unlike the course adapter, there is no check for a full http address here; every imgurl
        // is treated as a key to resolve.
        String url = OssUtil.getOssFile(item.imgurl, oss, mContext);
        GlideUtil.loadImageView(mContext,url,cover_iv);
    }


}
