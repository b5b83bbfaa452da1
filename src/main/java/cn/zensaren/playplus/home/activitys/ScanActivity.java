/*
 * Runs a QR-code scanner, asks for camera permission, and sends each decoded code to a server
 * activation call whose reply decides what happens next. mapUI hides the one-time tip layer if
 * preferences say it was dismissed, checks the camera permission, configures the ScannerView and
 * registers this activity as its decode listener. onScannerCompletion vibrates and hands the text
 * to active, which posts it with the user id, token and MAC address. A reply with status 1 becomes
 * a toast. Otherwise the JSON "type" either shows the play panel, whose button later posts an
 * EventBus event with the stored theme id, or opens a web, album or trial screen.
 */
package cn.zensaren.playplus.home.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.common.event.EventData;
import cn.zensaren.playplus.home.model.ScanModelFactory;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.activitys.DailydubbinglistActivity;
import cn.zensaren.playplus.purchased.activitys.StartOrEndTrialCourseActivity;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.LogUtil;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;
import com.nobrain.android.permissions.AndroidPermissions;
import com.nobrain.android.permissions.Checker;
import com.nobrain.android.permissions.Result;

import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 扫码页
 */
public class ScanActivity extends BaseActivity implements OnScannerCompletionListener {
    /**
     * Theme id from the last reply whose type was 1 or missing; the play button sends it in the
     * EventBus event, and it stays null until such a reply arrives.
     */
    private String result;
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;
    @BindView(R.id.tip_rl)
    RelativeLayout tip_rl;
    @BindView(R.id.tip_tv)
    TextView tip_tv;
    @BindView(R.id.tip_msg_tv)
    TextView tip_msg_tv;
    @BindView(R.id.quit_iv)
    ImageView quit_iv;
    @BindView(R.id.scan_result_rl)
    RelativeLayout scan_result_rl;
    @BindView(R.id.play_tv)
    TextView play_tv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.back_iv)
    ImageView back_iv;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_scan;
    }

    @Override
    public void mapUI(View mActivity) {
        //已看过提示则隐藏提示层
        String isTipScan = (String) SPUtil.get(mContext,"isTipScan","");
            // The tip layer stays visible until quit_iv stores the marker value "isTipScan"; after
            // that it is hidden on every later start.
            if (isTipScan != "" && isTipScan.equals("isTipScan")){
                //不可见
                tip_rl.setVisibility(View.GONE);
            }
        //动态权限处理
        AndroidPermissions.check(ScanActivity.this)
                .permissions(Manifest.permission.CAMERA)
                .hasPermissions(new Checker.Action0() {
                    // If the camera is already granted, this only logs.
                    @Override
                    public void call(String[] permissions) {
                        String msg = "Permission has " + permissions[0];
                        LogUtil.e("======hasPermissions========="+msg);
                    }
                })
                .noPermissions(new Checker.Action1() {
                    @Override
                    public void call(String[] permissions) {
                        String msg = "Permission has no " + permissions[0];
                        LogUtil.e("======noPermissions========="+msg);
                        // The user's answer comes back in onRequestPermissionsResult under
                        // REQUEST_CODE 102.
                        ActivityCompat.requestPermissions(mContext,
                                new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                    }
                })
                .check();

        // setScanMode limits decoding to QR codes; the built options are applied to the view
        // below.
        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        builder.setFrameStrokeColor(Color.WHITE)           //设置扫描框边框颜色
                .setFrameStrokeWidth(1.5F)          //设置扫描框边框宽度
                .setMediaResId(R.raw.beep)          //设置扫描成功的声音
                .setFrameSize(256, 256)             //设置扫描框宽高大小
                .setFrameCornerWidth(2)             //设置4个边角宽度
                .setFrameCornerColor(Color.parseColor("#FFFFFF"))        //设置4个边角颜色
                .setLaserLineColor(Color.parseColor("#FFFFFF"))          //设置激光线颜色
                .setFrameTopMargin(100)              //设置扫描框相对于顶部的偏移量
                .setScanMode(BarcodeFormat.QR_CODE)
                .setTipText("将二维码放入框内 即可自动扫描")    //设置提示文字
                .setTipTextSize(13)                 //设置提示文字大小
                .setTipTextColor(Color.parseColor("#FFFFFF"));           //设置提示文字颜色
        mScannerView.setScannerOptions(builder.build());
        // Decoded codes arrive in onScannerCompletion.
        mScannerView.setOnScannerCompletionListener(this);
    }


    @Override
    public void configureUI() {

    }

    /**
     * One handler serves all three views; the switch picks the action by view id.
     */
    @OnClick({R.id.back_ll,R.id.play_tv, R.id.quit_iv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.quit_iv:
                //退出
                tip_rl.setVisibility(View.GONE);
                // Storing the marker makes mapUI hide the tip layer on later visits.
                mScannerView.setVisibility(View.VISIBLE);
                SPUtil.put(mContext,"isTipScan","isTipScan");
                break;
            case R.id.back_ll:
                //取消
                finish();
                break;
            case R.id.play_tv:
                //播放
                EventData eventData = new EventData();
                // Receivers pick this event out by type 8720 and read the theme id from eventData;
                // it is null if no type-1 reply came in.
                eventData.eventType = 8720;
                eventData.eventData = result;
                EventBus.getDefault().post(eventData);
                finish();
                break;
        }
    }


    /**
     * Cleared by resetStatusView on each resume.
     */
    private Result mLastResult;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // The scanner view is resumed here and paused in onPause, in step with the activity.
        mScannerView.onResume();
        resetStatusView();
        super.onResume();
    }

    private void resetStatusView() {
        mLastResult = null;
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    /**
     * Links the request made in mapUI to the handler in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 102;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The request code is mapped to the camera permission. On grant the first action only
        // logs. On denial the second shows a toast and closes the screen, since scanning needs the
        // camera.
        AndroidPermissions.result(mContext)
                .addPermissions(REQUEST_CODE, Manifest.permission.CAMERA)
                .putActions(REQUEST_CODE, new Result.Action0() {
                    @Override
                    public void call() {
                        String msg = "Request Success : " + permissions[0];
                        LogUtil.e("=======call========="+msg);
                    }
                }, new Result.Action1() {
                    @Override
                    public void call(String[] grantedPermissions, String[] deniedPermissions) {
                        String msg = "Request Fail : " + deniedPermissions[0];
                        LogUtil.e("=======call========="+msg);
                        ToastUtil.getInstanc(mContext).showToast("请打开摄像头权限");
                        finish();
                    }
                })
                .result(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //扫码成功后的回调
    @Override
    public void onScannerCompletion(com.google.zxing.Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // Vibrates on every decode, before the text is checked.
        vibrate();//震动
        // A decode with no display text is dropped without any message.
        if (parsedResult.getDisplayResult() != null) {
            // This local shadows the result field; the field is set only from the server reply.
            String result = parsedResult.getDisplayResult();
            if (result == null) {
                ToastUtil.getInstanc(mContext).showToast("扫码内容无法识别");
                return;
            }

            //请求接口
            active(result);
        }
    }

    /**
     * 激活
     */
    private void active(String sn) {
        // With no stored user, no request is sent and no message is shown.
        UserInfo user = (UserInfo) SPUtil.getObject(mContext, "user");
        if (user != null) {
            Map<String, Object> map = new HashMap<>();
            String mac = "";
            // If the MAC lookup throws SocketException, mac stays an empty string and the request
            // still goes out.
            try {
                mac = AppUtils.macAddress();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // appid is fixed at "2" and token defaults to an empty string; the scanned text goes
            // in as "sn".
            map.put("appid", "2");
            map.put("token", SPUtil.get(mContext, "token", ""));
            map.put("userid", user.getUserid());
            map.put("sn", sn);
            map.put("mac", mac);
            LogUtil.e("=====mac=====" + mac);
            ScanModelFactory.getInstance(this).activeScan(map, new OnResultListener() {
                @Override
                public void onSuccess(int statusCode, final Object o) {
                    // The reply is handed to a new thread that at once posts it to the UI thread,
                    // so the view changes and startActivity calls below run on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            /*切回主线程处理结果*/
                            ScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Status 1 means o is a String message, shown as a toast
                                    // before closing; any other status treats o as a JSONObject.
                                    if (statusCode == 1) {
                                        ToastUtil.getInstanc(mContext).showToast((String) o);
                                        finish();
                                    } else {
                                        //通过 type 值判断
                                        JSONObject jsonObject = (JSONObject) o;
                                        try {
                                            String type = null;
                                            // A missing "type" key makes getString throw; the
                                            // inner catch leaves type null, which is then handled
                                            // like type "1".
                                            try {
                                                type = jsonObject.getString("type");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Type 1 or missing shows the play panel and keeps the
                                            // theme id for the play button; the activity stays
                                            // open. If "theme_id" is missing, the panel is already
                                            // visible, but result is unchanged and the outer catch
                                            // logs the error.
                                            if (type == null || type.equals("1")){
                                                scan_result_rl.setVisibility(View.VISIBLE);
                                                result = jsonObject.getString("theme_id");
                                                PlusApplication.theme_id  = result;
                                                return;
                                            }else if (!type.equals("2") && !type.equals("3")){
                                                return;
                                            }
                                            // All four keys are required; a missing one throws,
                                            // the outer catch logs it, and no screen opens.
                                            String url = jsonObject.getString("url");
                                            String share_summary = jsonObject.getString("share_summary");
                                            String share_title = jsonObject.getString("share_title");
                                            String share_cover = jsonObject.getString("share_cover");
                                            String hrefUrl;
                                            // Adds share=1 with the right separator: "page"
                                            // becomes "page?share=1", while "page?id=5" becomes
                                            // "page?id=5&share=1".
                                            if (url.indexOf("?") == -1) {
                                                hrefUrl = url + "?share=1";
                                            } else {
                                                hrefUrl = url + "&share=1";
                                            }

                                            LogUtil.e("=======update Href============" + hrefUrl);
                                            Intent intent;
                                            // For type 3, a URL containing "wordcard/list" opens
                                            // the word-card web view; any other URL opens the
                                            // album list.
                                            if (type.equals("3")){
                                                if (hrefUrl.indexOf("wordcard/list") != -1) {
                                                    /*我的单词卡*/
                                                    intent = new Intent(mContext, WebViewActivity.class);
                                                    intent.putExtra("hrefUrl", hrefUrl);
                                                    intent.putExtra("type", "2");
                                                    intent.putExtra("title", "我的单词卡");
                                                    intent.putExtra("hideShareFlag", "1");//隐藏分享按钮
                                                    startActivity(intent);
                                                } else {
                                                    /*专辑*/
                                                    intent = new Intent(mContext, DailydubbinglistActivity.class);
                                                    intent.putExtra("hrefUrl", hrefUrl);
                                                    intent.putExtra("Url", (String)null);
                                                    intent.putExtra("title", share_title);
                                                    intent.putExtra("summary", share_summary);
                                                    intent.putExtra("cover", share_cover);
                                                    //id ，直接取url中的即可
                                                    Uri uri = Uri.parse(hrefUrl);
                                                    String id = uri.getQueryParameter("id");
                                                    intent.putExtra("id", id);
                                                    String title = uri.getQueryParameter("title");
                                                    intent.putExtra("top_title", title);
                                                    startActivity(intent);
                                                }
                                            }else {
                                                // For type 2, a URL containing "trial/buy/end" opens
                                                // the trial course screen; any other URL opens a
                                                // general web view with the share data.
                                                if (hrefUrl.indexOf("trial/buy/end")!= -1) {
                                                    //拦截跳转连接
                                                    intent = new Intent(mContext, StartOrEndTrialCourseActivity.class);
                                                    intent.putExtra("hrefUrl", hrefUrl);
                                                    startActivity(intent);
                                                }else {
                                                    //普通链接webview 打开
                                                    intent = new Intent(mContext, WebViewActivity.class);
                                                    intent.putExtra("hrefUrl", hrefUrl);
                                                    intent.putExtra("type", "4");
                                                    intent.putExtra("share", "1");
                                                    intent.putExtra("summary",share_summary);
                                                    intent.putExtra("cover", share_cover);
                                                    intent.putExtra("shareUrl", (String)null);
                                                    intent.putExtra("isLoadPic", false);
                                                    intent.putExtra("shareTitle", share_title);
                                                    startActivity(intent);
                                                }
                                            }
                                            // Reached only after a type 2 or 3 screen was started
                                            // without an exception.
                                            finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onFailure() {
                    // On failure only a toast is shown and the scan screen stays open.
                    ToastUtil.getInstanc(mContext).showToast("发生错误");
                }
            });
        }
    }

    /**
     * Vibrates for 200 ms.
     */
    private void vibrate() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
    }
}
