/*
 * Shows each KeywordBean's keyword in the single text view of the hot/history search item layout.
 * Unlike the suggestion list, convert registers no click target for its rows.
 */
package cn.zensaren.playplus.home.adapter;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.home.bean.KeywordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 热门搜索 和历史搜索
 */
public class NewHotSearchAdapter extends BaseQuickAdapter<KeywordBean,BaseViewHolder> {
    private String mKeyWord="";

    public NewHotSearchAdapter() {
        super(R.layout.adapter_hot_search_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeywordBean item) {

        helper.setText(R.id.name_tv,item.getKeyword());
    }

    public void setSearchKeyword(String keyword) {
        mKeyWord=keyword;
    }
}
