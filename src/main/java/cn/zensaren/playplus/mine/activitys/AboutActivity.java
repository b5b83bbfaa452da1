/*
 * Shows one content page: it reads an "id" extra from the intent and requests that content. It
 * parses the JSON reply into a title and an HTML body. Only on a success code with data present
 * are the title view and the web view filled. On failure, or on any other code, the screen keeps
 * its empty layout.
 */
package cn.zensaren.playplus.mine.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.bean.ContentBean;
import cn.zensaren.playplus.mine.bean.BaseData;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.widget.MyWebView;

import com.common.base.mvp.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 关于我们(id 283) / 版权声明(id 284)：site/getcontent的内容页
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.webView)
    MyWebView webView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    public void mapUI(View view) {
        // Bold is faked on the paint so the title font file needs no bold variant.
        title_tv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void configureUI() {
        // A missing "id" extra is passed on as null to the request.
        ClassModelFactory.getInstance(mContext).getcontent(getIntent().getStringExtra("id"), new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // The TypeToken keeps the generic ContentBean type, which a plain class literal
                // would erase, so getData returns a ContentBean rather than a map.
                BaseData<ContentBean> data = new Gson().fromJson(result.toString(), new TypeToken<BaseData<ContentBean>>() {
                }.getType());
                // Any non-zero code or an empty data field leaves the page untouched.
                if (data.getCode() == 0 && data.getData() != null) {
                    title_tv.setText(data.getData().getTitle());
                    // The body is raw HTML with no base URL, so relative links in it have nothing
                    // to resolve against.
                    webView.loadDataWithBaseURL(null, data.getData().getDesc(), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @OnClick({R.id.back_ll})
    public void onClick(View view) {
        finish();
    }
}
