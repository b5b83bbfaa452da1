/*
 * Shows the installed X5 core version in the title and loads the base HTML URL in an X5-backed web
 * view with JavaScript on. Tapping back closes the screen.
 */
package cn.zensaren.playplus.mine.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.widget.MyWebView;

import com.common.base.mvp.BaseActivity;
import com.tencent.smtt.sdk.QbSdk;

/**
 * X5内核：显示X5内核版本，并在X5 WebView中打开页面
 */
public class TestX5WebViewActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.webView)
    MyWebView webView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_test_x5_webview;
    }

    @Override
    public void mapUI(View view) {
        // getTbsVersion reports the X5 core version the SDK finds on this device.
        title_tv.setText("X5内核 " + QbSdk.getTbsVersion(mContext));
        // JavaScript is enabled in mapUI, so it is already on when configureUI loads the page.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void configureUI() {
        // Loads the page only after the settings above have been applied.
        webView.loadUrl(Urls.BaseHtmlUrl);
    }

    @OnClick({R.id.back_ll})
    public void onClick(View view) {
        finish();
    }
}
