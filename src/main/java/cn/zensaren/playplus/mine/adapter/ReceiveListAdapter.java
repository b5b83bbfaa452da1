/*
 * Binds order rows by writing the same fixed name text into every row. The OrderBean passed in is
 * not read, and no clicks are registered.
 */
package cn.zensaren.playplus.mine.adapter;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.mine.bean.OrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReceiveListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public ReceiveListAdapter() {
        super(R.layout.adapter_receive_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.name_tv,"颜色秘密花园");
    }
}
