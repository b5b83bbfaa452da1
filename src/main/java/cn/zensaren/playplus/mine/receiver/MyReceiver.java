/*
 * Receives push broadcasts from the JPush SDK and branches on the intent action. Most actions are
 * only logged. Opening a notification reads the JSON in the EXTRA field to choose a screen.
 * pushType "1" with contentType "1" loads the daily list through obtainDailyList, which opens
 * DailydubbinglistActivity. The other cases open HomeActivity when a "user" object is stored,
 * passing the push extras plus from_receiver = true, or LoginActivity when it is not. An exception
 * while handling, such as bad or incomplete EXTRA JSON, falls back to that same Home-or-Login
 * choice.
 */
package cn.zensaren.playplus.mine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.bean.DailyBean;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.common.base.util.SPUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        try {
            // printBundle runs before the action check, so every broadcast's extras are logged.
            LogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                if (extra != null) {
                    // Invalid JSON throws here, and getString throws when pushType, contentType or
                    // contentId is absent. Both go to the catch block, which still opens Home or
                    // Login.
                    JSONObject o = new JSONObject(extra);
                    if (o != null) {
                        String pushType = o.getString("pushType");
                        if (pushType != null && pushType.equals("1")) {
                            String contentType = o.getString("contentType");
                            String contentId = o.getString("contentId");
                            if (contentType.equals("1")) {
                                // Here the screen choice is left to the asynchronous daily-list
                                // request, so this branch starts nothing itself.
                                obtainDailyList(context, contentId, bundle);
                            } else {
                                Intent i = null;
                                if (SPUtil.getObject(context, "user") != null) {
                                    i = new Intent(context, HomeActivity.class);
                                    bundle.putBoolean("from_receiver", true);
                                    i.putExtras(bundle);
                                } else {
                                    i = new Intent(context, LoginActivity.class);
                                }
                                // NEW_TASK is needed because a receiver's Context is not an
                                // Activity. CLEAR_TOP drops any activities above an existing
                                // instance of the target.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }
                            // Returning here stops the generic routing below from starting a
                            // second activity.
                            return;
                        }
                    }
                }
                // Reached when EXTRA is null or pushType is not "1".
                Intent i = null;
                if (SPUtil.getObject(context, "user") != null) {
                    i = new Intent(context, HomeActivity.class);
                    bundle.putBoolean("from_receiver", true);
                    i.putExtras(bundle);
                } else {
                    i = new Intent(context, LoginActivity.class);
                }
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // The exception is discarded, and the user is still sent to Home or Login, so a
            // failure while reading the push still opens a screen.
            e.toString();
            Intent i = null;
            if (SPUtil.getObject(context, "user") != null) {
                i = new Intent(context, HomeActivity.class);
                bundle.putBoolean("from_receiver", true);
                i.putExtras(bundle);
            } else {
                i = new Intent(context, LoginActivity.class);
            }
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }


    /**
     * Fetches the daily list and picks the entry whose id equals currentId, falling back to the
     * first entry. With a stored user it opens DailydubbinglistActivity with a page URL built from
     * BaseHtmlUrl, dailydubbinglistUrl, currentId, the user id and the stored token (empty string
     * if none). A non-zero code, an empty list or no stored user opens Home or Login instead.
     * onFailure starts nothing.
     */
    public void obtainDailyList(final Context mContext, final String currentId, final Bundle bundle) {
        ClassModelFactory.getInstance(mContext).getDailyList(new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {//获取成功
                    List<DailyBean> etitleBeans = (List<DailyBean>) result;
                    if (etitleBeans != null && etitleBeans.size() > 0) {
                        DailyBean dailyBean = null;
                        for (DailyBean bean : etitleBeans) {
                            if (bean.id.equals(currentId)) {
                                dailyBean = bean;
                                break;
                            }
                        }
                        if (dailyBean == null)
                            dailyBean = etitleBeans.get(0);
                        if (dailyBean != null) {
                            UserInfo userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
                            // 未登录时走下面的登录页跳转
                            if (userInfo != null) {
                                // The URL and the id extra use currentId even when the fallback
                                // entry was chosen, while audio, title and cover come from the
                                // chosen entry. Example: list ids a and b with currentId x give a
                                // URL ending in x&userid=…&token=… but a's mp3url.
                                String hrefUrl = Urls.BaseHtmlUrl + Urls.dailydubbinglistUrl + currentId;
                                String token = (String) SPUtil.get(mContext, "token", "");
                                hrefUrl = hrefUrl + "&userid=" + userInfo.getUserid() + "&token=" + token;
                                Intent intent = new Intent(mContext, DailydubbinglistActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("hrefUrl", hrefUrl);
                                intent.putExtra("Url", dailyBean.mp3url);
                                intent.putExtra("title", dailyBean.etitle);
                                intent.putExtra("summary", " ");
                                intent.putExtra("cover", dailyBean.imgurl);
                                intent.putExtra("id", currentId);
                                mContext.startActivity(intent);
                                return;
                            }
                        }
                    }
                }
                // Reached on a non-zero code, a null or empty list, or no stored user.
                Intent i = null;
                if (SPUtil.getObject(mContext, "user") != null) {
                    i = new Intent(mContext, HomeActivity.class);
                    bundle.putBoolean("from_receiver", true);
                    i.putExtras(bundle);
                } else {
                    i = new Intent(mContext, LoginActivity.class);
                }
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Known keys are read with their own types: NOTIFICATION_ID as int, CONNECTION_CHANGE as
        // boolean, EXTRA as one line per JSON key, and everything else through get. Example: EXTRA
        // {"pushType":"1","contentId":"9"} adds two lines, such as key:cn.jpush.android.EXTRA,
        // value: [pushType - 1].
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged and skipped.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid EXTRA JSON is logged, and the remaining bundle keys are still
                    // printed.
                    LogUtil.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
