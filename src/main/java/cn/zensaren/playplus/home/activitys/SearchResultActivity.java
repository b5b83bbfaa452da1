/*
 * Shows the results of a keyword search and opens whichever result is tapped. mapUI reads the
 * stored user and token, builds the Novate client, puts the keyword from the launching intent into
 * the search field and starts searchKeyword. The search callback then fills searchList and the
 * adapter, or reveals the empty layout. A tap looks up searchList by position and either opens a
 * web page, plays a video, or calls getContent, which fetches the full content record and starts
 * the screen that matches its type. Both header views simply close the screen.
 */
package cn.zensaren.playplus.home.activitys;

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
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.net.MyBaseSubscriber;
import cn.zensaren.playplus.home.adapter.SearchResultAdapter;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.home.bean.SearchResultBean;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.search_et)
    TextView search_et;
    //返回按钮
    @BindView(R.id.search_tv)
    TextView search_tv;
    private SearchResultAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the same results, in the same order, that the adapter shows, so a click position maps
     * back to its item; the search callback fills whichever list this field points to when the
     * response arrives.
     */
    private List<SearchResultBean> searchList;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;//空布局
    /**
     * Shared by the branches of getContent to build the screen each one launches.
     */
    private Intent intent;
    @BindView(R.id.empty_tv)
    TextView empty_tv;//空布局文字
    @BindView(R.id.empty_iv)
    ImageView empty_iv;//空布局图片
    /**
     * Read once in mapUI from stored preferences and placed into the URLs built on click.
     */
    public UserInfo userInfo;
    public String token;
    /**
     * Built in mapUI; searchKeyword and getContent both post through it, so it must exist before
     * either runs.
     */
    private Novate novate;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_result;
    }

    @Override
    public void configureUI() {

    }

    @Override
    public void mapUI(View view) {
        searchList = new ArrayList<>();
        // User and token come from stored preferences; the token falls back to an empty string
        // when none is saved.
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        token = (String) SPUtil.get(mContext, "token", "");
        empty_tv.setText("呃~没有找到匹配内容\n     换个关键词试试吧");
        empty_iv.setImageResource(R.drawable.search_empty_icon);
        String keyword = getIntent().getStringExtra("keyword");
        LogUtil.e("=====keyword====="+keyword);
        // Every request from this screen goes to Urls.BaseUrl with logging on and passes through
        // LoginInterceptor.
        novate = new Novate.Builder(this)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)

                .addInterceptor(new LoginInterceptor(this))
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        search_tv.setText("取消");
        search_et.setText(keyword);
        // The request runs asynchronously; its result is applied later in the onNext callback, not
        // here.
        searchKeyword(keyword);
        adapter = new SearchResultAdapter(this);
        // A fresh empty list is handed to the adapter, so the screen starts empty until the search
        // response fills it.
        searchList = new ArrayList<>();
        adapter.setNewData(searchList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The search result type picks the action: 1 opens the subscribe page in a web
                // view, 2 fetches the full record through getContent, and any other value plays
                // the item's video URL directly.
                SearchResultBean contentBean = searchList.get(position);
                if (contentBean.getType() == 1) {
                    // For example, content id 15 gives Urls.BaseHtmlUrl followed by
                    // h5/subscribe?contentId=15&userid=<user id>&token=<token>&share=1.
                    String url = Urls.BaseHtmlUrl + "h5/subscribe?contentId=" + contentBean.getId() + "&userid="
                            + userInfo.getUserid() + "&token=" + token + "&share=1";
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl", url);
                    intent.putExtra("type", "4");
                    intent.putExtra("title",contentBean.getTitle());
                    startActivity(intent);

                } else if(contentBean.getType() == 2){
                    getContent(contentBean.getId());

                }else{
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", contentBean.getVideourl());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Posts the content id with app id "2" and the stored token to site/getcontent, then opens a
     * screen chosen by the returned content type. A null reply, a non-zero code or a type outside
     * "1" to "4" opens nothing.
     */
    private void getContent(final String contentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", "2");
        map.put("token", SPUtil.get(mContext, "token", ""));
        map.put("id", contentId);
        novate.post("site/getcontent", map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read fully into a string and parsed by Gson into BaseData
                    // wrapping a ContentBean; the anonymous TypeToken keeps the generic type for
                    // Gson. Any exception while reading, parsing or launching is caught and
                    // printed, and nothing changes on screen.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("======== result========" + result);
                    Type type = new TypeToken<BaseData<ContentBean>>() {
                    }.getType();
                    BaseData<ContentBean> contentBeanBaseData = new Gson().fromJson(result, type);
                    if (contentBeanBaseData != null && contentBeanBaseData.getCode() == 0) {
                        ContentBean contentBean = contentBeanBaseData.getData();
                        String contentType = contentBean.getType();
                        // Type "1" passes the whole bean to WebViewActivity with type extra "1";
                        // "2" opens the video player with title, video URL, cover image and id;
                        // "3" opens ContentListActivity with the bean.
                        if (contentType.equals("1")) {
                            intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("title", contentBean.getTitle());
                            intent.putExtra("content", contentBean);
                            startActivity(intent);
                        } else if (contentType.equals("2")) {//视频
                            String videoCover = contentBean.getTitle();
                            intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("title", contentBean.getTitle());
                            intent.putExtra("videoUrl", contentBean.getVideo_url());
                            intent.putExtra("cover", contentBean.getImgurl());
                            intent.putExtra("id", contentBean.getId());
                            startActivity(intent);
                        } else if (contentType.equals("3")) {
                            intent = new Intent(mContext, ContentListActivity.class);
                            intent.putExtra("title", contentBean.getTitle());
                            intent.putExtra("bean",contentBean);
                            startActivity(intent);
                        } else if (contentType.equals("4")) {
                            //类型:1-图文，2-视频，3-课程大纲，4-第三方网页
                            String use_userinfo = contentBean.getUse_userinfo();
                            String href = contentBean.getHref();
                            String hrefUrl;
                            // The user id and token are added only when use_userinfo is "1". For
                            // example, href "page" becomes "page?userid=<user
                            // id>&token=<token>&share=1", and otherwise "page?share=1". Because
                            // "?" is always appended, href is expected to carry no query string of
                            // its own.
                            if (use_userinfo != null && use_userinfo.equals("1")) {
                                hrefUrl = href+"?userid="+userInfo.getUserid()+"&token="+token+"&share=1";
                            } else {
                                hrefUrl = href+"?share=1";
                            }
                            intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("title", contentBean.getTitle());
                            intent.putExtra("hrefUrl", hrefUrl);
                            startActivity(intent);
                        }
                        LogUtil.e("====type========="+contentBean.getType()+"======title======"+contentBean.getTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Both the cancel label and the search field close this screen; neither starts a new search
     * from here.
     */
    @OnClick({R.id.search_tv, R.id.search_et})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                finish();
                break;
            case R.id.search_et:
                finish();
                break;
        }
    }

    /**
     * 搜索关键词
     */
    private void searchKeyword(String keyword) {
        // Sends the keyword with app id "2", the stored token and the user id to site/search;
        // clearing first drops the results of any earlier search.
        searchList.clear();
        Map<String, Object> map = new HashMap<>();
        Map<String, String> appSign = CommonUtil.getAppSign();
        UserInfo userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        // Without a stored user the screen closes with a "not logged in" toast, and no request is
        // sent.
        if (userInfo == null) {
            finish();
            ToastUtil.getInstanc(mContext).showToast("未登录");
            return;
        }
        map.put("appid", "2");
        map.put("token", SPUtil.get(mContext, "token", ""));
        map.put("keyword", keyword);
        map.put("userid", userInfo.getUserid());
        novate.post("site/search", map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("========search result========" + result);
                    Type type = new TypeToken<BaseData<List<SearchResultBean>>>() {
                    }.getType();
                    BaseData<List<SearchResultBean>> searchResult = new Gson().fromJson(result, type);
                    // Code 0 with at least one result fills searchList and the adapter and hides
                    // the empty layout. Code 0 with a null or empty list shows the empty layout.
                    // Any other code shows an error toast and leaves the view as it is.
                    if (searchResult.getCode() == 0) {
                        if (searchResult.getData() != null && searchResult.getData().size() > 0) {
                            searchList.addAll(searchResult.getData());
                            adapter.setNewData(searchResult.getData());
                            empty_layout.setVisibility(View.GONE);
                        } else {
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.getInstanc(mContext).showToast("搜索出错啦");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



}
