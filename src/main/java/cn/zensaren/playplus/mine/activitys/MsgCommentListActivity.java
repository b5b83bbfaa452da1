/*
 * Lists the comments the user has received. They are fetched once through
 * ClassModelFactory.messageComment into a list that the adapter shows, and an empty state appears
 * when a successful fetch brings no items. Tapping a row opens ImageWorkDetailActivity for type
 * "1" and WorkDetailActivity for types "2" and "3", passing works_id as "id".
 */
package cn.zensaren.playplus.mine.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.adapter.MsgCommentListAdapter;
import cn.zensaren.playplus.mine.bean.MsgCommentBean;
import cn.zensaren.playplus.purchased.activitys.ImageWorkDetailActivity;
import cn.zensaren.playplus.purchased.activitys.WorkDetailActivity;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgCommentListActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_iv;

    private Intent intent;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    private MsgCommentListAdapter adapter;
    private List<MsgCommentBean> list;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_msg_comment_list;
    }

    @Override
    public void mapUI(View view) {
        // obtainData runs before list and adapter exist; its callback uses both, so the response
        // must arrive after the lines below have run.
        obtainData();
        title_tv.setText("收到的评论");
        adapter = new MsgCommentListAdapter(mContext);
        list = new ArrayList<>();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given this same list instance, so click positions index straight into
        // list.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Despite its name, this variable holds works_id, which is sent as the "id" extra.
                String type = list.get(position).works_id;
                String worksType = list.get(position).type;
                // A type other than "1", "2" or "3" opens nothing.
                if(worksType.equals("1")){
                    Intent intent = new Intent(mContext,ImageWorkDetailActivity.class);
                    intent.putExtra("id",type);
                    startActivity(intent);
                }else if(worksType.equals("2")){
                    Intent intent = new Intent(mContext,WorkDetailActivity.class);
                    intent.putExtra("id",type);
                    startActivity(intent);
                }else if(worksType.equals("3")){
                    Intent intent = new Intent(mContext,WorkDetailActivity.class);
                    intent.putExtra("id",type);
                    startActivity(intent);
                }
            }

        });
    }

    private void obtainData() {
        ClassModelFactory.getInstance(mContext).messageComment(new OnResultListener() {

            @Override
            public void onSuccess(int statusCode, Object object) {
                if(statusCode ==0){
                    List<MsgCommentBean> beans = (List<MsgCommentBean>) object;
                    // Items are appended without clearing first. A non-zero status or onFailure
                    // leaves the list and empty state unchanged.
                    if(beans!=null&& beans.size()>0){
                        list.addAll(beans);
                    }
                    adapter.setNewData(list);
                    // The empty image and text are set only on status 0 with no items.
                    if(list.size()==0){
                        empty_layout.setVisibility(View.VISIBLE);
                        empty_iv.setImageResource(R.drawable.empty_zan);
                        empty_tv.setText("还没人评论");
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void configureUI() {

    }

    @OnClick({R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

        }

    }


}
