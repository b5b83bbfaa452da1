/*
 * Bottom dialog offering four options (tv1 to tv4). The tapped option is highlighted, and its text
 * goes to a DataCallback when the ok button is pressed. getInstance sets the behaviour: the back
 * key cancels, outside touches do not, gravity is bottom, and the width value is 1f. createView
 * inflates the layout. onActivityCreated binds the views and starts the selection at tv1's text.
 * onClick updates select and the colors.
 */
package cn.zensaren.playplus.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.callback.DataCallback;

import com.mylhyl.circledialog.BaseCircleDialog;

/**
 * 订单筛选弹窗
 */
public class OrderDialog extends BaseCircleDialog implements View.OnClickListener {

    public static OrderDialog getInstance() {
        OrderDialog orderDialog = new OrderDialog();
        orderDialog.setCanceledBack(true);
        orderDialog.setCanceledOnTouchOutside(false);
        orderDialog.setGravity(Gravity.BOTTOM);
        orderDialog.setWidth(1f);
        return orderDialog;
    }
    /**
     * When this is null, ok only dismisses.
     */
    public DataCallback callback;


    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_order, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view built by createView, so binding happens here rather than in the
        // constructor.
        View view = getView();
        final TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        final TextView okTv = (TextView) view.findViewById(R.id.ok_tv);
        okTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        tv1 = (TextView) view.findViewById(R.id.tv1);
        // If no option is tapped, ok still reports tv1's layout text.
        select = tv1.getText().toString();
        tv1.setOnClickListener(this);

        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv2.setOnClickListener(this);

        tv3 = (TextView) view.findViewById(R.id.tv3);
        tv3.setOnClickListener(this);
        tv4 = (TextView) view.findViewById(R.id.tv4);
        tv4.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.ok_tv:
                // Dismisses before reporting, so the callback runs with the dialog already
                // closing.
                dismiss();

                if(callback!=null)callback.callback(select);

                break;

            // Each option case sets select and gives exactly one view the #6A61E7 color, resetting
            // the other three. For example, tapping tv3 then ok passes tv3's text.
            case R.id.tv1:
                select = tv1.getText().toString();

                tv1.setTextColor(Color.parseColor("#6A61E7"));
                tv2.setTextColor(Color.parseColor("#ff333333"));
                tv3.setTextColor(Color.parseColor("#ff333333"));
                tv4.setTextColor(Color.parseColor("#ff333333"));
                break;

            case R.id.tv2:
                select = tv2.getText().toString();

                tv2.setTextColor(Color.parseColor("#6A61E7"));
                tv1.setTextColor(Color.parseColor("#ff333333"));
                tv3.setTextColor(Color.parseColor("#ff333333"));
                tv4.setTextColor(Color.parseColor("#ff333333"));
                break;

            case R.id.tv3:
                select = tv3.getText().toString();

                tv3.setTextColor(Color.parseColor("#6A61E7"));
                tv1.setTextColor(Color.parseColor("#ff333333"));
                tv2.setTextColor(Color.parseColor("#ff333333"));
                tv4.setTextColor(Color.parseColor("#ff333333"));
                break;

            case R.id.tv4:
                select = tv4.getText().toString();

                tv4.setTextColor(Color.parseColor("#6A61E7"));
                tv1.setTextColor(Color.parseColor("#ff333333"));
                tv2.setTextColor(Color.parseColor("#ff333333"));
                tv3.setTextColor(Color.parseColor("#ff333333"));
                break;
        }
    }

    TextView tv1,tv2,tv3,tv4;
    private String select="";
}
