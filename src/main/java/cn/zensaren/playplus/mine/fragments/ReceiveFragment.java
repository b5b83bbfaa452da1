/*
 * Lists orders with ReceiveListAdapter in a vertical RecyclerView, reusing the fragment_pay
 * layout. The list holds one empty OrderBean, no item clicks are handled, and the other
 * BaseFragment hooks add nothing.
 */
package cn.zensaren.playplus.mine.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.mine.adapter.ReceiveListAdapter;
import cn.zensaren.playplus.mine.bean.OrderBean;

import com.common.base.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ReceiveFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<OrderBean> list;
    private ReceiveListAdapter adapter;

    public ReceiveFragment(){}

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_pay;
    }

    @Override
    public void mapUI(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list=new ArrayList<>();
        // A single bare OrderBean yields exactly one row; nothing later replaces the list.
        list.add(new OrderBean());
        adapter=new ReceiveListAdapter();
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);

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
