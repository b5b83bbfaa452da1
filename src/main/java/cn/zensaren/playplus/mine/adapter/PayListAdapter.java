/*
 * Binds order rows with a fixed price text and ignores the item's fields. It registers the cancel
 * button and the cover image as child clicks for the adapter's child-click listener.
 */
package cn.zensaren.playplus.mine.adapter;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.mine.bean.OrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PayListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public PayListAdapter() {
        super(R.layout.adapter_pay_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.price_tv,"￥999");
        helper.addOnClickListener(R.id.cancel_tv);
        helper.addOnClickListener(R.id.cover_iv);
    }
}
