/*
 * Shows the notifications fetched through ClassModelFactory.notice in a list. Tapping an item
 * opens WebViewActivity with that item's href and title and type "2". Each response replaces the
 * list contents. The empty layout is shown for no items, a non-zero status or a failure, and
 * hidden otherwise.
 */
package cn.zensaren.playplus.mine.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.mine.adapter.MsgNotifyListAdapter;
import cn.zensaren.playplus.mine.bean.MsgNotifyBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgNotifyListActivity extends BaseActivity {

    @BindView(R.id.back_ll)
    LinearLayout back_ll;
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
    private MsgNotifyListAdapter adapter;
    private List<MsgNotifyBean> list;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_msg_notify_list;
    }

    @Override
    public void mapUI(View view) {
        title_tv.setText("通知");
        adapter = new MsgNotifyListAdapter();
        list = new ArrayList<>();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Clicks read from list, the same instance later passed to setNewData, so index i matches
        // the shown row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                String url = list.get(i).href;
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl",url);
                intent.putExtra("title",list.get(i).title);
                intent.putExtra("type","2");
                startActivity(intent);

            }
        });
        // Unlike the comment list, the fetch starts only after list and adapter exist.
        obtainData();
    }

    private void obtainData() {
        ClassModelFactory.getInstance(mContext).notice(new OnResultListener() {

            @Override
            public void onSuccess(int statusCode, Object object) {
                if(statusCode ==0){
                    // Clearing first makes each successful response replace the items rather than
                    // append to them.
                    list.clear();
                    List<MsgNotifyBean> beans = (List<MsgNotifyBean>) object;
                    if(beans!=null&& beans.size()>0){
                        list.addAll(beans);
                    }
                    adapter.setNewData(list);
                    // With status 0 and no items only the visibility changes; the image and text
                    // keep whatever the layout or an earlier error set.
                    if(list.size()==0){
                        empty_layout.setVisibility(View.VISIBLE);
                    }else {
                        empty_layout.setVisibility(View.GONE);
                    }
                }else {
                    // A non-zero status and onFailure show the same empty image and message.
                    empty_layout.setVisibility(View.VISIBLE);
                    empty_iv.setImageResource(R.drawable.notify_empty_icon);
                    empty_tv.setText("啊哦,什么消息也没有");

                }
            }

            @Override
            public void onFailure() {
                empty_layout.setVisibility(View.VISIBLE);
                empty_iv.setImageResource(R.drawable.notify_empty_icon);
                empty_tv.setText("啊哦,什么消息也没有");
            }
        });
    }

    @Override
    public void configureUI() {

    }

    /**
     * The click target is the back_ll container, not back_iv.
     */
    @OnClick({R.id.back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;

        }

    }


}
