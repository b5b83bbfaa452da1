/*
 * Shows a one-row order list with SendListAdapter inside the fragment_pay layout, and opens
 * SendOrderDetailActivity when the row's cover_iv is tapped. All setup happens in mapUI;
 * configureUI, loadData and onResume add nothing.
 */
package cn.zensaren.playplus.mine.fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.mine.activitys.SendOrderDetailActivity;
import cn.zensaren.playplus.mine.adapter.SendListAdapter;
import cn.zensaren.playplus.mine.bean.OrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SendFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<OrderBean> list;
    private SendListAdapter adapter;
    private Intent intent;

    public SendFragment(){}

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_pay;
    }

    @Override
    public void mapUI(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list=new ArrayList<>();
        // One empty OrderBean gives the list its single row.
        list.add(new OrderBean());
        adapter=new SendListAdapter();
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only cover_iv is handled; taps on any other child view the adapter registers
                // fall through the switch. The detail activity gets no extras, so the tapped
                // position is not passed on.
                switch (view.getId()) {
                    case R.id.cover_iv:
                        intent=new Intent(mContext, SendOrderDetailActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    @Override
    public void configureUI() {

    }

    @Override
    public void loadData() {

    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
