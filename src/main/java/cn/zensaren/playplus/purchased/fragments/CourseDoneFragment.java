/*
 * Shows the finished-course tab as a vertical list of course cards: mapUI fills the list with one
 * empty CourseBean and hands it to a CourseStartingAdapter, while loadData and configureUI do
 * nothing.
 */
package cn.zensaren.playplus.purchased.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.purchased.adapter.CourseStartingAdapter;
import cn.zensaren.playplus.purchased.bean.CourseBean;

import com.common.base.mvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseDoneFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<CourseBean> list;
    private CourseStartingAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_course_starting;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void mapUI(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        list.add(new CourseBean());

        // Same adapter as the in-progress tab, but built with 2 instead of 1 and a null listener,
        // so no tap callbacks reach this fragment.
        adapter = new CourseStartingAdapter(mContext, 2, null);
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void configureUI() {

    }
}
