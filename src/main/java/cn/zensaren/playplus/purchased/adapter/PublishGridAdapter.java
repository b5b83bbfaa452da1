/*
 * Binds picked media entries into a publish grid, where an entry whose imgLocalPath is "-1" is
 * drawn with the add icon instead of a loaded image. Other entries load their local path through
 * Glide. Type 1 shows the play overlay, and the cover_tv visibility is switched alongside it
 * through setGone. Taps on the cover and on cover_tv go to the host's item-child click listener.
 */
package cn.zensaren.playplus.purchased.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.purchased.bean.MediaBean;

import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PublishGridAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    private Context mContext;
    private LayoutInflater lif;
    private OSS oss;

    public PublishGridAdapter(Context context){
        super(R.layout.adapter_publish_grid_item);
        this.mContext = context;
        lif = LayoutInflater.from(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        ImageView cover_iv = (ImageView) helper.getView(R.id.cover_iv);
        ImageView detail_play_iv = (ImageView) helper.getView(R.id.play_iv);
        helper.addOnClickListener(R.id.cover_iv);
        helper.addOnClickListener(R.id.cover_tv);

        // "-1" is compared by string value, so the caller must add the add-icon entry with exactly
        // this path. equals is called on imgLocalPath, so that field must be set on every entry.
        if (item.imgLocalPath.equals("-1")){
            cover_iv.setImageResource(R.drawable.publish_add_icon);
        }else {
            Glide.with(mContext)
                    .load(item.imgLocalPath)
                    .into(cover_iv);
        }
        // Only type 1 counts as playable media; every other type value takes the else branch.
        if (item.type == 1){
            detail_play_iv.setVisibility(View.VISIBLE);
            helper.setGone(R.id.cover_tv, true);
        } else {
            detail_play_iv.setVisibility(View.GONE);
            helper.setGone(R.id.cover_tv, false);
        }

    }
}
