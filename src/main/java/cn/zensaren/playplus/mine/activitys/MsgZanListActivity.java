/*
 * Shows the likes the user has received and opens the liked work when an entry is tapped. mapUI
 * reads the saved token and user, starts the messageLoves request and sets up the RecyclerView.
 * The request callback appends the results to list, hands that list to the adapter, and shows the
 * empty-state views when nothing came back. Tapping an entry picks a detail screen by the entry's
 * type. For type "4" it first fetches the daily list through obtainDailyList to gather playback
 * extras, then opens DailydubbinglistActivity.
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
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.adapter.MsgZanListAdapter;
import cn.zensaren.playplus.mine.bean.DailyBean;
import cn.zensaren.playplus.mine.bean.MsgZanBean;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.purchased.activitys.ImageWorkDetailActivity;
import cn.zensaren.playplus.purchased.activitys.WorkDetailActivity;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgZanListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
   private Intent intent;
    private MsgZanListAdapter adapter;
    /**
     * Backing list given to the adapter through setNewData, so click positions index straight into
     * it.
     */
    private List<MsgZanBean> list;
    /**
     * token and userInfo are read from SPUtil in mapUI and later appended as query parameters in
     * obtainDailyList.
     */
    private String token;
    private UserInfo userInfo;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_msg_zan_list;
    }

    @Override
    public void mapUI(View view) {
        token=(String)SPUtil.get(mContext,"token","");
        userInfo=(UserInfo)SPUtil.getObject(mContext,"user");
        // The request's callback writes into list and adapter, which are assigned in the lines
        // below.
        obtainData();
        title_tv.setText("收到的赞");
        adapter=new MsgZanListAdapter(mContext);
        list=new ArrayList<>();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes by the entry's type string: "1" opens ImageWorkDetailActivity, "2" and
                // "3" both open WorkDetailActivity, "4" goes through obtainDailyList, and any
                // other value does nothing. Every branch passes works_id, not the like's own id.
                String id=list.get(position).works_id;
                String type=list.get(position).type;
                if(type.equals("1")){
                    Intent intent=new Intent(mContext, ImageWorkDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }else if(type.equals("2")){
                    Intent intent=new Intent(mContext, WorkDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }else if(type.equals("3")){
                    Intent intent=new Intent(mContext, WorkDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }else if(type.equals("4")){
                    obtainDailyList(id);
                }
            }
        });

    }

    @Override
    public void configureUI() {

    }
    /**
     * Fetches all daily entries and picks the one whose id matches currentId, falling back to the
     * first entry. It then opens DailydubbinglistActivity with that entry's audio url, title and
     * cover. A non-zero code, a null or empty list, or a failure ends without navigating.
     */
    public void obtainDailyList(final String currentId){
        ClassModelFactory.getInstance(mContext).getDailyList(new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {

                if(code==0) {
                    List<DailyBean> list = (List<DailyBean>) result;
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    DailyBean bean = null;
                    for (DailyBean beanDaily : list) {
                        if (beanDaily.id.equals(currentId)) {
                            bean = beanDaily;
                            break;
                        }
                    }
                    // Example: currentId "7" is missing from a list whose first id is "3". mp3url,
                    // etitle and imgurl then come from entry "3", while hrefUrl and the id extra
                    // still carry "7".
                    if (bean == null) {
                        bean = list.get(0);
                    }
                    if (bean != null) {
                        String currentUrl=Urls.BaseHtmlUrl+Urls.dailydubbinglistUrl+currentId;
                        String userid="&userid="+userInfo.getUserid();
                        // The local variable named token shadows the field, so the field is
                        // reached through MsgZanListActivity.this.
                        String token="&token="+MsgZanListActivity.this.token;
                        currentUrl=currentUrl+userid+token;
                        Intent intent = new Intent(mContext, DailydubbinglistActivity.class);
                        intent.putExtra("hrefUrl", currentUrl);
                        intent.putExtra("Url", bean.mp3url);
                        intent.putExtra("title", bean.etitle);
                        intent.putExtra("summary", " ");
                        intent.putExtra("cover", bean.imgurl);
                        intent.putExtra("id", currentId);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Appends rather than replaces, so list keeps earlier results across calls. The empty state is
     * shown only after a successful response leaves list empty; a non-zero code or failure changes
     * nothing.
     */
    public void obtainData(){
        ClassModelFactory.getInstance(mContext).messageLoves(new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {

                if(code==0){
                    List<MsgZanBean> l=(List<MsgZanBean>)result;
                    if(l!=null&&l.size()>0){
                        list.addAll(l);
                    }
                    adapter.setNewData(list);
                    if(list.size()==0){
                        empty_layout.setVisibility(View.VISIBLE);
                        empty_iv.setImageResource(R.drawable.empty_zan);
                        empty_tv.setText("还没人点赞");
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Bound to back_ll through the view binding; closes the screen.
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
