/*
 * Shows an order detail screen whose only behaviour is setting the title and finishing on the back
 * button.
 */
package cn.zensaren.playplus.mine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;

import com.common.base.mvp.BaseActivity;

public class PayingOrderDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_paying_order_detail;
    }

    @Override
    public void mapUI(View view) {
        title_tv.setText("订单详情");
        // Fake bold makes the Paint draw the title heavier without changing the typeface.
        title_tv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void configureUI() {

    }

    @OnClick({R.id.back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }
}
