/*
 * OkHttp interceptor that checks every response for an expired-login code and sends the user to
 * the login screen. intercept passes the request on, reads the whole body as text and tries to
 * parse it as ResponseCode. On code 1 it posts a toast and a LoginActivity launch to the held
 * Activity's UI thread. Reading consumes the body, so the response is returned with a new body
 * built from the same text and content type.
 */
package cn.zensaren.playplus.home.interceptor;

import android.app.Activity;
import android.content.Intent;

import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.bean.ResponseCode;

import com.common.base.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoginInterceptor implements Interceptor {
    public Activity activity;

    public LoginInterceptor(Activity context) {
        activity = context;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取请求
        Request request = chain.request();
        //获取响应
        Response response = chain.proceed(chain.request());
        MediaType contentType = response.body().contentType();
        // string() reads the body to the end, so it cannot be read again. The rebuilt body
        // returned at the end depends on this copy.
        String bodyString = response.body().string();

        //校验数据
        ResponseCode resp = null;
        try {
            resp = new Gson().fromJson(bodyString, ResponseCode.class);
        } catch (JsonParseException e) {
            //不是JSON的响应不校验
        }
        // Code 1 is treated as an expired login. Non-JSON bodies leave resp null and pass through
        // unchecked.
        if (resp != null && resp.getCode() == 1) {
            // Interceptors run off the main thread, so the toast and navigation are posted to the
            // UI thread. The intent carries the extra "from" = "1".
            activity.runOnUiThread(new Runnable() { @Override public void run() {
            ToastUtil.getInstanc(activity).showToast("登录已过期 需重新登录!");
            //跳转至登录页面
            Intent intent1 = new Intent(activity, LoginActivity.class);
            intent1.putExtra("from", "1");
            activity.startActivity(intent1);
            }});
        }
        //返回响应,已读取的 body 需重新包装
        return response.newBuilder().body(ResponseBody.create(contentType, bodyString)).build();
    }
}
