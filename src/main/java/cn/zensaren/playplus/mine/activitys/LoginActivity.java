/*
 * Shows a login web page in an embedded WebView and intercepts each navigation the page starts. A
 * navigation whose host is "protocol" opens WebViewActivity on the decoded href. Any other
 * navigation is read as a login result that carries token, userid and profile fields as query
 * parameters. On a valid result the token is saved through SPUtil, and a UserInfo is saved too
 * when no "from" extra was passed. setBuyStatus then fetches the account identity; if it contains
 * "4", initJPush registers its parts as push tags. The activity finishes without waiting for that
 * fetch.
 */
package cn.zensaren.playplus.mine.activitys;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.utils.ToastUtils;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Intent extra read in mapUI. When it is null the login result is stored as the saved "user";
     * otherwise only the token is saved.
     */
    private String from;
    /**
     * Intent extra; any non-null value sets WebViewActivity.isReloadfresh once a login result
     * arrives.
     */
    private String isReurnToStart;
    /**
     * Becomes 2 when a login result lacks a nickname and from is null, otherwise 1.
     */
    int type;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void mapUI(View view) {
        // Settings are applied before the first load, so JavaScript and DOM storage are already on
        // for the login page.
        initWebViewSettings();
        webView.resumeTimers();
        webView.loadUrl(Urls.LoginUrl);
        // This client's shouldOverrideUrlLoading decides every navigation the login page starts.
        webView.setWebViewClient(new MyWebViewClient());
        // The extras are only read later, inside the client's callback, so reading them after
        // loadUrl is enough.
        from = getIntent().getStringExtra("from");
        isReurnToStart = getIntent().getStringExtra("isReurnToStart");

    }

    private void initWebViewSettings() {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true); // 是否支持 JavaScript
        s.setJavaScriptCanOpenWindowsAutomatically(true); // 设置JS自动打开窗口
        s.setAllowFileAccess(true); // 设置允许使用 file：访问文件
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置布局方式
        s.setSupportZoom(true); // 支持缩放
        s.setBuiltInZoomControls(true); // 开启内置缩放控件
        s.setUseWideViewPort(true); // 为了适应手机屏幕，调整页面屏幕大小
        s.setSupportMultipleWindows(true); // 支持多窗口
        s.setAppCacheEnabled(false); // 关闭Html缓存
        s.setDisplayZoomControls(false); // 设置不显示缩放控制
        s.setDomStorageEnabled(true); // 是否支持DomStorage临时存储
        s.setGeolocationEnabled(true);   //是否支持Geolocation 定位
        s.setAppCacheMaxSize(Long.MAX_VALUE); //设置Html缓存大小无限制
        s.setPluginState(WebSettings.PluginState.ON_DEMAND);   //插件按需加载
        // The default agent gets " playplus" appended, so "Mozilla/5.0 ..." is sent as
        // "Mozilla/5.0 ... playplus".
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgent(userAgentString+" "+"playplus");
    }


    @Override
    public void configureUI() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        // Nulled after destroy so later code sees no WebView to use.
        webView = null;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The method returns true in every path except a missing token or userid, so the
                // WebView does not load the URL itself.
                Uri uri = Uri.parse(url);

                String scheme = uri.getScheme();

                String host = uri.getHost();
                LogUtil.e("========login==========" + url);
                if(host.equals("protocol")){
                    String href = uri.getQueryParameter("href");
                    String hrefUrl = null;
                    try {
                        hrefUrl = URLDecoder.decode(href,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("hrefUrl",hrefUrl);
                    intent.putExtra("type","2");
                    intent.putExtra("title","小怪用户协议");
                    startActivity(intent);

                }else {
                    // The query key read here is spelled "nikename".
                    String nickname = uri.getQueryParameter("nikename");
                    String face = uri.getQueryParameter("face");
                    String token = uri.getQueryParameter("token");
                    String userid = uri.getQueryParameter("userid");
                    String sex = uri.getQueryParameter("sex");
                    String birth = uri.getQueryParameter("birth");
                    String tel = uri.getQueryParameter("tel");

                    // Without both a token and a userid this returns false, so the WebView loads
                    // the URL normally and the activity stays open.
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)) {
                        return false;
                    }

                    // The token is saved whatever the value of from.
                    SPUtil.put(mContext, "token", token);
                    UserInfo userInfo = new UserInfo();

                    MobclickAgent.onProfileSignIn(userid);


                    type = 1;
                    // The profile is stored only for a plain login, when no "from" extra was
                    // given.
                    if (from == null) {
                        // With a nickname, face and nickname are stored too; without one both are
                        // left unset and type becomes 2.
                        if (!TextUtils.isEmpty(nickname)) {
                            //有昵称
                            userInfo.setFace(face);
                            userInfo.setUserid(userid);
                            userInfo.setNickName(nickname);
                            userInfo.setBirth(birth);
                            userInfo.setSex(sex);
                            userInfo.setTel(tel);
                            type = 1;
                        } else {
                            //无昵称
                            userInfo.setUserid(userid);
                            userInfo.setTel(tel);
                            userInfo.setBirth(birth);
                            userInfo.setSex(sex);
                            type = 2;
                        }
                        SPUtil.putObject(mContext, "user", userInfo);

                    }
                    // This starts an asynchronous request; finish() below runs without waiting for
                    // its result.
                    setBuyStatus();

                    if (isReurnToStart != null) {
                        WebViewActivity.isReloadfresh = true;
                    }
                    // When nothing is stored under "TYPE_2" (default ""), the checkOpenSetting
                    // broadcast is sent to any registered receiver.
                    String type2 = (String) SPUtil.get(mContext, "TYPE_2", "");
                    if (type2.equals("")) {
                        Intent intent = new Intent("com.broadcaster.checkOpenSetting");
                        sendBroadcast(intent);
                    }
                    finish();
                }


            } catch (Exception e) {
                // Any exception, for example from a URL with no host, is shown as a long toast of
                // its text, and true is still returned.
                ToastUtils.showLongToast(PlusApplication.application,e.toString());
            }
            return true;

        }
    }

    /**
     * Fetches the user info. Only on status 0 with an identity containing "4" are push tags
     * registered; a failure is ignored.
     */
    public void setBuyStatus() {
        ClassModelFactory.getInstance(mContext).getUserInfo(new OnResultListener() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                if(statusCode==0){
                    UserInfo bean = (UserInfo) object;
                    if(bean.getIdentity()!=null && bean.getIdentity().contains("4")){
                        initJPush(bean.getIdentity());
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void initJPush(String identity){
        if(identity!=null){
            // The split is on the full-width comma "，", so "1，4" gives tags {"1","4"}, and a
            // string without it becomes a single tag. Duplicates collapse in the HashSet.
            String[] ids = identity.split("，");
            Set<String> set = new HashSet<>();
            if(ids.length>0){
                for(int i=0;i<ids.length;i++){
                    set.add(ids[i]);
                }
            }
            // The alias is passed as null and the callback ignores its result.
            JPushInterface.setAliasAndTags(this, null, set,
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
        }
    }

}
