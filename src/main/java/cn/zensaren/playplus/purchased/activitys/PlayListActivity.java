/*
 * Shows the dubbing clips of one course interaction as a list and opens ReadActivity for the
 * tapped one. mapUI reads the four intent extras, wires the list to the adapter and then calls
 * obtainData. The callback of obtainData refills the shared list and hides the loading overlay.
 * The tapped row supplies only its own speakid; id, type and inid are passed on unchanged from the
 * intent that opened this screen.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.purchased.adapter.PlayAdapter;
import cn.zensaren.playplus.purchased.bean.PlayBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 配音片段列表：一个课程互动有多个配音片段时(count != "0")，选择其中一个进入配音页(ReadActivity)
 */
public class PlayListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RelativeLayout loading_layout;
    private PlayAdapter adapter;
    /**
     * Backing list handed to the adapter. obtainData clears and refills this same instance, so the
     * click handler's position lookups match the rows on screen.
     */
    private List<PlayBean> list = new ArrayList<>();

    private String id;
    private String type;
    private String inid;
    /**
     * Read from the intent but not used when opening a clip, which takes its speakid from the
     * tapped row instead.
     */
    private String speakid;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_play_list;
    }

    @Override
    public void mapUI(View view) {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        inid = getIntent().getStringExtra("inid");
        speakid = getIntent().getStringExtra("speakid");

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("配音");
        ImageView back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PlayAdapter(mContext);
        // The list is still empty at this point; rows appear once the callback of obtainData fills
        // it.
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ReadActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("inid", inid);
                // The position indexes the shared list, which is the same list the adapter shows.
                intent.putExtra("speakid", list.get(position).speakid);
                startActivity(intent);
            }
        });
        obtainData();
    }

    @Override
    public void configureUI() {

    }

    /**
     * Loads the clips for id. Code 0 replaces the list, and a null result leaves it empty; any
     * other code shows result's text as a toast. The loading overlay is hidden in both the success
     * and the failure callback.
     */
    private void obtainData() {
        ClassModelFactory.getInstance(mContext).getinterlist(id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                loading_layout.setVisibility(View.GONE);
                if (code == 0) {
                    list.clear();
                    if (result != null) {
                        list.addAll((List<PlayBean>) result);
                    }
                    adapter.setNewData(list);
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                loading_layout.setVisibility(View.GONE);
                ToastUtil.getInstanc(mContext).showToast("获取失败");
            }
        });
    }
}
