/*
 * Keeps one shared instance, created lazily, and stores the Context from the latest getInstance
 * call in a static field. completeUserInfo uses that Context to build a Novate client and to show
 * toasts. It posts the given parameters to "user/editinfo". It reports through listener.onSuccess
 * either the server's code and message, or -1 with the error text.
 */
package cn.zensaren.playplus.mine.model;

import android.content.Context;

import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.common.net.MyBaseSubscriber;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;

import com.common.base.util.ToastUtil;
import com.tamic.novate.Novate;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UserInfoModelFactory {
    private static UserInfoModelFactory factory;
    public static Context mContext;

    public static UserInfoModelFactory getInstance(Context context) {
        if (factory == null) {
            // Double-checked creation; the lock taken is ClassModelFactory.class, not this class.
            synchronized (ClassModelFactory.class) {
                if (factory == null) {
                    factory = new UserInfoModelFactory();
                }
            }
        }
        // Assigned on every call, so each call replaces the Context used by later requests and
        // toasts.
        mContext = context;
        return factory;
    }
    private void completeUserInfo(Map<String, Object> params, final OnResultListener listener) {
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build();
        novate.post("user/editinfo", params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // Errors also arrive through onSuccess, with code -1 and the error's string as
                    // result, so callers must branch on the code.
                    listener.onSuccess(-1, e.toString());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    // An empty body shows a toast and returns without calling the listener. A body
                    // lacking code or message makes getInt or getString throw, and that is only
                    // printed, so the listener is not called then either.
                    if (json.trim().isEmpty()) {
                        ToastUtil.getInstanc(UserInfoModelFactory.mContext).showToast("无响应");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    if (listener != null) {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
