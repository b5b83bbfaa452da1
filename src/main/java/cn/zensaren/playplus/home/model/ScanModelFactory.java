/*
 * Sends an activation request and turns the server's JSON reply into OnResultListener callbacks.
 * ScanModelFactory is a lazily created singleton. getInstance overwrites the static mContext on
 * every call, so a request uses the context from the latest getInstance call. activeScan posts the
 * map to "user/activate" through a fresh Novate client and reports success or failure.
 */
package cn.zensaren.playplus.home.model;

import android.content.Context;

import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.common.net.MyBaseSubscriber;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.common.base.util.ToastUtil;
import com.tamic.novate.Novate;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ScanModelFactory {
    public static Context mContext;
    private static ScanModelFactory factory;

    /**
     * Double-checked lazy creation, locked on ClassModelFactory's class object. The context is
     * replaced even when the instance already exists.
     */
    public static ScanModelFactory getInstance(Context context) {
        if (factory == null) {
            synchronized (ClassModelFactory.class) {
                if (factory == null) {
                    factory = new ScanModelFactory();
                }
            }
        }
        mContext = context;
        return factory;
    }

    public void activeScan(Map<String, Object> map, OnResultListener listener) {

        // A new client is built on every call, with logging on, caching off and Urls.BaseUrl as
        // the base.
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .addCache(false)
                .build();
        novate.post("user/activate", map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String result = null;
                try {
                    result = new String(responseBody.bytes());
                    // An empty or blank body shows "无响应" and returns without calling the listener.
                    if (result.trim().isEmpty()) {//如果Body无内容
                        ToastUtil.getInstanc(mContext).showToast("无响应");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (listener != null) {
                        // Codes 0 and 302 are both reported as onSuccess(0, data object). Any
                        // other code becomes onSuccess(1, server message). For example, a reply
                        // with "code" 302 yields the "data" object with result code 0.
                        if (code == 0 || code == 302) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            listener.onSuccess(0, data);
                        } else {

                            listener.onSuccess(1, message);

                        }
                    }
                    LogUtil.e("=======result====" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
