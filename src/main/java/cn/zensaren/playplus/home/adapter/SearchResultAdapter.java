/*
 * Binds each SearchResultBean to a search-result row: the image is loaded with Glide into head_iv,
 * and the title and description fill their text views. The image path is always resolved through
 * OssUtil.getOssFile with an OSS client built once in the constructor. Unlike ContentListAdapter,
 * there is no check for an already complete http URL. Every row shows the type_2_rl layout and
 * hides type_3_rl, whatever the item's type value.
 */
package cn.zensaren.playplus.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.home.bean.SearchResultBean;

import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 搜索综合结果列表
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchResultBean,BaseViewHolder> {
    private Context context;
    private OSS oss;

    public SearchResultAdapter(Context context) {
        super(R.layout.adapter_search_result_item);
        this.context=context;
        oss=OssUtil.initOss(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        String type=String.valueOf(item.getType());
        View two_type_view=helper.getView(R.id.type_2_rl);
        View three_type_view=helper.getView(R.id.type_3_rl);

        ImageView iv_3=helper.getView(R.id.iv_3);

        ImageView head_iv=helper.getView(R.id.head_iv);
        TextView title_tv=helper.getView(R.id.title_tv);
        TextView desc_tv=helper.getView(R.id.desc_tv);

        // getOssFile runs on every bind, including when a recycled row is rebound to the same
        // item.
        String url= OssUtil.getOssFile(item.getImg(),oss,context);
        
        // Visibility is set on each bind so that a recycled view never keeps another layout's
        // state.
        two_type_view.setVisibility(View.VISIBLE);
        three_type_view.setVisibility(View.GONE);

        Glide.with(context).load(url).into(head_iv);
        title_tv.setText(item.getTitle());
        desc_tv.setText(item.getDesc());

    }
}
