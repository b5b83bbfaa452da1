/*
 * Shows an orders page as web content. onResume loads an H5 URL carrying the saved user id and
 * token into the WebView. Pull-to-refresh reloads it behind a loading layout, and the WebView
 * client clears both indicators when a page finishes. A RecyclerView with PayListAdapter is also
 * filled with two empty OrderBean rows, whose cover and cancel buttons open the order detail
 * screen or an OrderDialog. The fragment passes itself to that dialog as its DataCallback and
 * shows whatever comes back as a toast.
 */
package cn.zensaren.playplus.mine.fragments;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.DataCallback;
import cn.zensaren.playplus.mine.activitys.PayingOrderDetailActivity;
import cn.zensaren.playplus.mine.adapter.PayListAdapter;
import cn.zensaren.playplus.mine.bean.OrderBean;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.widget.OrderDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class PayFragment extends BaseFragment implements DataCallback {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<OrderBean> list;
    private PayListAdapter adapter;
    private Intent intent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    private UserInfo userInfo;
    private String token;

    public PayFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_pay;
    }

    @Override
    public void mapUI(View view) {
        //下拉刷新时显示加载中
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The loading overlay stays up until MyWebViewClient.onPageFinished hides it and
                // stops the refresh spinner.
                loading_layout.setVisibility(View.VISIBLE);
                webView.reload();

            }
        });

        webView.setWebViewClient(new MyWebViewClient());

        // Read once, when the view is mapped. onResume dereferences userInfo, so a saved user must
        // exist before this fragment's view is created.
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        token = (String) SPUtil.get(mContext, "token", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        // Two empty OrderBean objects give the adapter exactly two rows.
        list.add(new OrderBean());
        list.add(new OrderBean());
        adapter = new PayListAdapter();
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);

        /**
         * 列表内的按钮事件监听
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cover_iv:
                        intent=new Intent(mContext, PayingOrderDetailActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.cancel_tv:
                        doCancel();
                        break;
                }
            }
        });

    }

    private void doCancel() {
        OrderDialog orderDialog = OrderDialog.getInstance();
        // The fragment receives the dialog's result through callback below.
        orderDialog.setCallback(this);
        orderDialog.show(getFragmentManager(),"OrderDialog");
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

        // The URL is BaseHtmlUrl + "playh5/" + orderUrl + "?userid=<id>&token=<token>", rebuilt
        // and loaded on every resume. The log line below prints it without the query part.
        String url = Urls.BaseHtmlUrl + "playh5/" + Urls.orderUrl + "?userid=" + userInfo.getUserid() + "&token=" + token;
        LogUtil.e("==url===" + Urls.BaseHtmlUrl + "playh5/" + Urls.orderUrl);
        webView.loadUrl(url);
    }

    @Override
    public void callback(Object data) {
        // Shows data.toString() as a toast, so data must be non-null.
        ToastUtil.getInstanc(mContext).showToast(data.toString());
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.e("========shouldOverrideUrlLoading==========" + url);

            // Returning false lets the WebView load every link itself after logging it.
            return  false;

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            loading_layout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
