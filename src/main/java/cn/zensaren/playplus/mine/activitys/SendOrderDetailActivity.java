/*
 * Shows an order detail screen. mapUI sets a bold "订单详情" title and adds two inflated order layouts
 * to content_ll, first send_order_item and then send_order_item_2. Tapping the back area finishes
 * the activity. The annotated fields are filled by SendOrderDetailActivity_ViewBinding, which also
 * routes back_ll clicks to onClick.
 */
package cn.zensaren.playplus.mine.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;

import com.common.base.mvp.BaseActivity;

public class SendOrderDetailActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.content_ll)
    LinearLayout content_ll;





    @Override
    public void configureUI() {

    }

    @Override
    public void mapUI(View view) {
        title_tv.setText("订单详情");
        title_tv.getPaint().setFakeBoldText(true);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Both layouts are inflated without a parent so that addView supplies their layout params;
        // the order of the addView calls sets the order in which they appear.
        View mView1= mInflater.inflate(R.layout.send_order_item,null);
        View mView2= mInflater.inflate(R.layout.send_order_item_2,null);
        content_ll.addView(mView1);
        content_ll.addView(mView2);

    }

    @OnClick({R.id.back_ll})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_ll:
                finish();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_order_detail;
    }
}
