/*
 * Renders each KeywordBean keyword as a search suggestion and colours every occurrence of the
 * current term red. setSearchKeyword stores the term, and each later bind reads it. Rows bound
 * afterwards reflect the new term. Clicks on the row view are registered for the host's
 * child-click listener.
 */
package cn.zensaren.playplus.home.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.home.bean.KeywordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchListAdapter extends BaseQuickAdapter<KeywordBean,BaseViewHolder> {
    private String mKeyWord="";

    public SearchListAdapter() {
        super(R.layout.adapter_search_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeywordBean item) {
        String data=item.getKeyword();
        // An empty term or a keyword without a match falls back to plain text. Setting the term to
        // null makes the length() call throw.
        if (data!=null&&mKeyWord.length()>0&&data.contains(mKeyWord)){
            SpannableStringBuilder style=new SpannableStringBuilder(data);
            int start=data.indexOf(mKeyWord);
            // The search resumes just past each match, so matches never overlap. For "abab" with
            // "ab": spans 0–2, then tmp is "ab", giving index 0+2, so spans 2–4, then tmp is ""
            // and the loop ends. "aaa" with "aa" gets a single span 0–2.
            while (start!=-1){
                style.setSpan(new ForegroundColorSpan(Color.RED), start, start+mKeyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int next= start+mKeyWord.length();
                String tmp=data.substring(next,data.length());
                // The index is relative to tmp; adding next converts it back to a position in
                // data.
                start=tmp.indexOf(mKeyWord);
                if (start!=-1){
                    start+=next;
                }
            }
            helper.setText(R.id.name_tv,style);
        }else {
            helper.setText(R.id.name_tv,data);
        }

        helper.addOnClickListener(R.id.search_item_view);

    }

    public void setSearchKeyword(String keyword) {
        mKeyWord=keyword;
    }
}
