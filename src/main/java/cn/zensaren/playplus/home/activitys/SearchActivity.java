/*
 * Search screen that shows hot keywords as a four-column grid, asks the server for suggestions as
 * the user types, and opens SearchResultActivity with the chosen keyword. mapUI builds the Novate
 * client, the text watcher, the hot grid from the comma-separated "keyword" extra, and the
 * suggestion list. searchKeyword posts to site/getkeyword and, based on the reply, shows either
 * the suggestion list or the hot grid. The search_tv label also serves as state: "搜索" while there
 * is text, "取消" when empty. onClick reads it to choose between searching and closing.
 */
package cn.zensaren.playplus.home.activitys;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.net.MyBaseSubscriber;
import cn.zensaren.playplus.home.adapter.NewHotSearchAdapter;
import cn.zensaren.playplus.home.adapter.SearchListAdapter;
import cn.zensaren.playplus.home.bean.KeywordBean;
import cn.zensaren.playplus.home.interceptor.LoginInterceptor;
import cn.zensaren.playplus.mine.bean.BaseData;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.hot_list_rl)
    RelativeLayout hot_list_rl;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.hot_search_lab_tv)
    TextView hot_search_lab_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built once in mapUI; searchKeyword depends on it.
     */
    private Novate novate;
    private NewHotSearchAdapter hotAdapter;
    /**
     * Backs the hot grid; click positions index into this list.
     */
    private List<KeywordBean> hotList;
    private SearchListAdapter adapter;
    /**
     * The same list instance given to the adapter; it is cleared and refilled on each matching
     * reply.
     */
    private List<KeywordBean> searchList;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    public void mapUI(View mActivity) {

        // Every request from this client goes through LoginInterceptor.
        novate = new Novate.Builder(this)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addInterceptor(new LoginInterceptor(this))
                .build();

        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each non-empty change sends a request, so typing "abc" sends "a", "ab" and
                // "abc"; onNext drops replies for older text. Clearing the text only changes the
                // label and leaves the lists as they are.
                if(s.toString().length()>0){
                    search_tv.setText("搜索");
                    searchKeyword(s.toString());

                }else
                {
                    search_tv.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //热门标签

        hotList = new ArrayList<>();
        hotAdapter = new NewHotSearchAdapter();
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        gridView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the text here fires onTextChanged, so a suggestion request also goes out
                // before the result screen opens.
                String keyword = hotList.get(position).getKeyword();
                //填充到搜索框
                search_et.setText(keyword);
                intent = new Intent(SearchActivity.this.mContext, SearchResultActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        });

        // "a,b,c" gives three tags; an empty extra still yields one empty tag, because
        // "".split(",") returns one element.
        String hot_keyword = getIntent().getStringExtra("keyword");
        if (hot_keyword != null) {
            hot_list_rl.setVisibility(View.VISIBLE);
            String[] labs = hot_keyword.split(",");
            for (int i = 0; i < labs.length; i++) {
                KeywordBean bean = new KeywordBean();
                bean.setKeyword(labs[i]);
                hotList.add(bean);
            }
            hotAdapter.setNewData(hotList);
        } else
            hot_list_rl.setVisibility(View.GONE);

        //搜索联想列表
        adapter = new SearchListAdapter();
        searchList = new ArrayList<>();
        // The adapter gets the list instance itself, so clear and addAll in onNext change what it
        // shows.
        adapter.setNewData(searchList);
        recyclerView.setAdapter(adapter);
        // Uses the child-click callback, so only child views the adapter registers for clicks
        // reach this handler.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String keyword = searchList.get(position).getKeyword();
                //填充到搜索框
                search_et.setText(keyword);
                intent = new Intent(SearchActivity.this.mContext, SearchResultActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);

            }
        });


    }

    private void searchKeyword(final String keyword) {

        // The loading layer is shown before the login check, and the activity closes if there is
        // no user.
        loading_layout.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        CommonUtil.getAppSign();
        UserInfo user = (UserInfo) SPUtil.getObject(mContext, "user");
        // With no stored user, the request is never sent.
        if (user == null) {
            finish();
            ToastUtil.getInstanc(mContext).showToast("未登录");
            return;
        }
        map.put("appid", "2");
        map.put("token", SPUtil.get(mContext, "token", ""));
        map.put("keyword", keyword);
        map.put("userid",user.getUserid());
        novate.post("site/getkeyword", map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors hide the loading layer but leave the lists as they were.
                loading_layout.setVisibility(View.GONE);
                ToastUtil.getInstanc(SearchActivity.this.mContext).showToast("出现异常错误");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A reply whose keyword differs from the current text is stale. Its body is closed
                // and the loading layer is left for the newer request to hide.
                if (!keyword.equals(search_et.getText().toString())) {
                    //非当前输入的联想结果
                    responseBody.close();
                    return;
                }
                loading_layout.setVisibility(View.GONE);

                String jsonString = null;
                try {
                    // If reading fails, jsonString stays null. Gson then returns null, and the
                    // call on baseData throws into the catch below, so the screen is unchanged.
                    jsonString = new String(responseBody.bytes());
                    LogUtil.e("========search result========" + jsonString);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    Type type = new TypeToken<BaseData<List<KeywordBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseData<List<KeywordBean>> baseData = gson.fromJson(jsonString, type);
                    // Code 0 with at least one keyword shows the suggestions and hides the hot
                    // grid; an empty list or a non-zero code hides the list and shows the hot
                    // grid, even when there were no hot tags.
                    if (baseData.getCode() == 0) {
                        if (baseData.getData() != null && baseData.getData().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            hot_list_rl.setVisibility(View.GONE);
                            // The adapter gets the keyword before the new data is set.
                            adapter.setSearchKeyword(keyword);
                            searchList.clear();
                            searchList.addAll(baseData.getData());
                            adapter.setNewData(searchList);
                        } else {
                            //无数据
                            recyclerView.setVisibility(View.GONE);
                            hot_list_rl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //无数据
                        recyclerView.setVisibility(View.GONE);
                        hot_list_rl.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void configureUI() {

    }

    /**
     * Shared by the click handlers to build the launch intent.
     */
    private Intent intent;

    @OnClick({R.id.search_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                //搜索
                if (search_tv.getText().toString().equals("搜索")) {
                    //传入关键字
                    intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtra("keyword", search_et.getText().toString().trim());
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;

        }
    }


}
