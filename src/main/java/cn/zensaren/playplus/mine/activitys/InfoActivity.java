/*
 * Runs a profile form for nickname, birthday, sex and avatar. It is shown after registration, or
 * as an edit screen pre-filled from the "user" object in SPUtil when started with isFrom "mine".
 * mapUI builds the date picker, the GalleryFinal picker, the OSS upload service and the Novate
 * HTTP client. Saving takes one of two paths: with no new photo it calls updateUserInfo directly;
 * with a new photo it first uploads through OssService, whose onSuccess callback stores the object
 * key and then calls updateUserInfo. On server code 0 the new UserInfo is written back to SPUtil
 * and the screen closes or moves to HomeActivity.
 */
package cn.zensaren.playplus.mine.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssService;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OssCallback;
import cn.zensaren.playplus.common.net.MyBaseSubscriber;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.GlideImageLoader;
import cn.zensaren.playplus.utils.LogUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tamic.novate.Novate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class InfoActivity extends BaseActivity implements OnDateSetListener, OssCallback {
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.birth_tv)
    TextView birth_tv;
    @BindView(R.id.save_btn)
    Button save_btn;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.del_iv)
    ImageView del_iv;
    @BindView(R.id.boy_rl)
    RelativeLayout boy_rl;
    @BindView(R.id.girl_rl)
    RelativeLayout girl_rl;
    @BindView(R.id.girl_iv)
    ImageView girl_iv;
    @BindView(R.id.girl_tv)
    TextView girl_tv;
    @BindView(R.id.boy_iv)
    ImageView boy_iv;
    @BindView(R.id.boy_tv)
    TextView boy_tv;

    /**
     * Built in mapUI with this activity as callback, so a picked date arrives in onDateSet.
     */
    TimePickerDialog mDialogYearMonthDay;
    /**
     * Turns a birthday into display text; getDateToString feeds it milliseconds, not the stored
     * seconds.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Ten 365-day spans in milliseconds (10 × 365 × 86,400,000 = 315,360,000,000), ignoring leap
     * days; mapUI doubles it for the picker's earliest date.
     */
    long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;
    @BindView(R.id.reg_tv)
    TextView reg_tv;
    @BindView(R.id.reg_sub_tv)
    TextView reg_sub_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    CoreConfig coreConfig;
    FunctionConfig functionConfig;
    /**
     * Request codes handed to GalleryFinal; both share one result callback, which does not check
     * which code came back.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * 1 shows the boy option as selected; changeSexStyle treats every other value as girl (the
     * click handler uses 2). It is posted as "sex" and saved as a string.
     */
    private int sex = 1;
    /**
     * Name of the picked photo file, set only if the file exists; the upload key is "images/" +
     * fileName.
     */
    private String fileName;
    /**
     * Non-null once a photo has been picked; the save click uses it to choose between uploading
     * first or posting at once.
     */
    private PhotoInfo uploadInfo = null;
    /**
     * Birthday in seconds since the epoch; -1 means unset, which blocks saving and keeps the save
     * button gray.
     */
    private long birth = -1;
    private OssService ossService;
    /**
     * OSS key of the avatar sent as "face"; null is posted as an empty face. It comes from the
     * saved profile or from a finished upload.
     */
    private String objectKey;
    private OSS oss;
    private Novate novate;
    private UserInfo userInfo;
    /**
     * "mine" puts the screen in edit mode and decides where a successful save goes.
     */
    private String isFrom = null;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;

    @Override
    public void configureUI() {

    }

    @Override
    public void mapUI(View v) {
        // May be null when nothing was saved yet; the edit-mode branch below requires it to be
        // non-null.
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        // Selectable range runs from twenty 365-day years before now up to now, so a future
        // birthday cannot be chosen.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("")
                .setThemeColor(Color.parseColor("#FFFFFF"))
                .setMinMillseconds(System.currentTimeMillis() - 2 * tenYears)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCallBack(this)
                .build();
        GlideImageLoader mGlideImageLoader = new GlideImageLoader();
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.WHITE)
                .setTitleBarTextColor(Color.parseColor("#222222"))
                .setTitleBarIconColor(Color.BLACK)
                .setFabNornalColor(Color.RED)
                .setFabPressedColor(Color.BLUE)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(Color.BLACK)
                .setFabNornalColor(Color.parseColor("#6A61E7"))
                .setIconBack(R.drawable.home_back_icon)
                .build();

        // Gallery camera button off; crop is forced and square. The same config is reused for
        // openCamera in click.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setForceCropEdit(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .build();
        coreConfig = new CoreConfig.Builder(this, mGlideImageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(false)
                .build();
        // Must happen before any GalleryFinal.open call made from click.
        GalleryFinal.init(coreConfig);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        setTheme(R.style.ActionSheetStyleiOS7);
        // Registers this activity as the upload callback, so onSuccess and onFailure continue the
        // save flow.
        ossService = initOSS(PlusApplication.IMG_endPoint, PlusApplication.IMG_BucketName);
        ossService.setOssCallback(this);
        novate = new Novate.Builder(this)
                .baseUrl(Urls.BaseUrl)
                .addLog(true)
                .build();
        // The button color is rechecked only when the name field gains focus; typing alone does
        // not recolor it.
        name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    commitCheck();
                }
            }
        });
        isFrom = getIntent().getStringExtra("isFrom");
        // Edit mode hides the registration headings, shows the back row and fills the form from
        // the saved profile.
        if (isFrom != null && userInfo != null && isFrom.equals("mine")) {
            reg_tv.setVisibility(View.GONE);
            reg_sub_tv.setVisibility(View.GONE);
            back_ll.setVisibility(View.VISIBLE);
            name_et.setText(userInfo.getNickName());
            // An empty face string means no avatar, so nothing is loaded and objectKey stays null.
            if (!"".equals(userInfo.getFace())) {
                OssUtil.getOssFile(userInfo.getFace(), null, mContext);
                try {
                    // The avatar shown is HomeActivity.cachFaceFlag, with default_icon if loading
                    // fails.
                    Glide.with(mContext).load(HomeActivity.cachFaceFlag)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.default_icon)
                            .into(head_iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Keeping the existing key lets a save without a new photo resend the same face.
                objectKey = userInfo.getFace();
            }
            // "-1" marks an unset value. The stored birthday is in seconds, so "1500000000"
            // becomes 1,500,000,000,000 ms before formatting.
            if (!userInfo.getBirth().equals("-1")) {
                birth = Long.parseLong(userInfo.getBirth());
                String birthStr = getDateToString(birth * 1000);
                birth_tv.setText(birthStr);
            }
            if (!userInfo.getSex().equals("-1")) {
                sex = Integer.parseInt(userInfo.getSex());
                changeSexStyle();
            }
        }
    }

    /**
     * Green only when the name is non-empty and a birthday is set. It is visual only; the save
     * click validates again on its own.
     */
    private void commitCheck() {
        if (TextUtils.isEmpty(name_et.getText().toString()) || birth == -1) {
            save_btn.setBackgroundResource(R.drawable.gray_btn_round);
        } else {
            save_btn.setBackgroundResource(R.drawable.green_btn_round);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_info;
    }

    /**
     * 实现文件上传
     */
    public OssService initOSS(String endpoint, String bucket) {
        // 在移动端建议使用STS的方式初始化OSSClient，避免将accessKeyID和AccessKeySecret暴露在终端客户端
        String AK = PlusApplication.AK;
        String SK = PlusApplication.SK;
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(AK, SK);
        //该配置类如果不设置，会有默认配置，具体可看该类
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，15秒
        conf.setConnectionTimeout(15000);
        // socket超时，15秒
        conf.setSocketTimeout(15000);
        // 最大并发请求数，5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，2次
        conf.setMaxErrorRetry(2);
        // The client is kept in the oss field because onSuccess uses it to presign the uploaded
        // object.
        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        OSSLog.enableLog();
        // Uploads go through this service's asyncPutImage into the given bucket.
        return new OssService(oss, bucket);
    }

    /**
     * One handler for all seven ids, dispatched by view id; the binding class attaches it to each
     * of them.
     */
    @OnClick({R.id.head_iv, R.id.birth_tv, R.id.save_btn, R.id.del_iv, R.id.boy_rl, R.id.girl_rl, R.id.back_ll})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.head_iv:
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("相册", "拍照")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Index 0 is the first extra button (album), opening single-photo
                                // selection; 1 opens the camera. Both report to
                                // mOnHanlderResultCallback.
                                switch (index) {
                                    case 0:
                                        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallback);
                                        break;
                                    case 1:
                                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.birth_tv:
                mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
                break;
            // Name is checked before birthday, and each failure toasts and returns before the
            // loading dialog appears.
            case R.id.save_btn:
                if (TextUtils.isEmpty(name_et.getText().toString())) {
                    ToastUtil.getInstanc(mContext).showToast("添加宝贝昵称");
                    return;
                }
                if (birth == -1) {
                    ToastUtil.getInstanc(mContext).showToast("添加宝贝生日");
                    return;
                }
                // The dialog is hidden later by updateUserInfo's subscriber or by onFailure.
                showLoading("提示", "处理中");
                if (uploadInfo == null) {//未更换头像
                    updateUserInfo();
                } else {//更换头像
                    // Asynchronous; for a file "a.jpg" the key is "images/a.jpg", and onSuccess
                    // then continues to updateUserInfo.
                    ossService.asyncPutImage("images/" + fileName, uploadInfo.getPhotoPath());
                }
                break;
            case R.id.del_iv:
                // Clearing the name does not recolor the save button.
                name_et.setText("");
                break;
            case R.id.boy_rl:
                sex = 1;
                changeSexStyle();
                break;
            case R.id.girl_rl:
                sex = 2;
                changeSexStyle();
                break;
            case R.id.back_ll:
                finish();
                break;
            default:
                break;
        }
    }

    private void changeSexStyle() {
        if (sex == 1) {
            boy_rl.setBackgroundResource(R.drawable.green_corner_round);
            boy_iv.setImageResource(R.drawable.boy_selected);
            boy_tv.setTextColor(Color.parseColor("#ff6a61e7"));

            girl_rl.setBackgroundResource(R.drawable.gray_corner_round);
            girl_iv.setImageResource(R.drawable.girl_unselect);
            girl_tv.setTextColor(Color.parseColor("#999999"));
        } else {
            girl_rl.setBackgroundResource(R.drawable.green_corner_round);
            girl_iv.setImageResource(R.drawable.girl_selected);
            girl_tv.setTextColor(Color.parseColor("#ff6a61e7"));

            boy_rl.setBackgroundResource(R.drawable.gray_corner_round);
            boy_iv.setImageResource(R.drawable.boy_unselect);
            boy_tv.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String time = getDateToString(millseconds);
        birth = millseconds / 1000;
        birth_tv.setText(time);
        commitCheck();
    }

    /**
     * Expects milliseconds since the epoch; pass birth × 1000 for a stored birthday.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * Takes the first photo from the result and previews it right away, before any upload; nothing
     * is sent until save is pressed.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null or empty result leaves any earlier choice in place.
            if (resultList != null && resultList.size() > 0) {
                uploadInfo = resultList.get(0);
                Glide.with(InfoActivity.this).load(uploadInfo.getPhotoPath()).into(head_iv);
                File file = new File(uploadInfo.getPhotoPath());
                if (file.exists()) {
                    fileName = file.getName();
                } else {
                    ToastUtil.getInstanc(mContext).showToast("图片不存在");
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    @Override
    public void onSuccess(Object oRequest, Object oResult) {
        PutObjectRequest request = (PutObjectRequest) oRequest;
        PutObjectResult result = (PutObjectResult) oResult;

        //获取未来的时间
        Date date = new Date(new Date().getTime() + 315360000000L);

        try {
            String url = oss.presignConstrainedObjectURL(PlusApplication.IMG_BucketName, request.getObjectKey(), date.getTime());
            LogUtil.e("=======url========" + url + "=======" + request.getObjectKey());
            // The object key, not a URL, is what updateUserInfo posts as "face".
            objectKey = request.getObjectKey();
            updateUserInfo();
        } catch (ClientException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Object oRequest, ClientException clientException, ServiceException serviceException) {
        hideLoading();
        ToastUtil.getInstanc(mContext).showToast("上传失败");
    }

    /**
     * Builds both the request parameters and a new UserInfo from the form, posts them, and only on
     * server code 0 replaces the stored "user".
     */
    public void updateUserInfo() {
        final String name = name_et.getText().toString();

        Map<String, Object> params = new HashMap<>();
        // appSign and appKey come from CommonUtil's "secret" and "appkey" entries.
        Map<String, String> sign = CommonUtil.getAppSign();
        params.put("appSign", sign.get("secret"));
        params.put("appKey", sign.get("appkey"));
        // A fresh object replaces the field; only face, userid, tel, nickname, birth and sex are
        // filled in, and this is what gets stored on success.
        userInfo = new UserInfo();
        if (objectKey == null) {
            params.put("face", "");
            userInfo.setFace("");
        } else {
            params.put("face", objectKey);
            userInfo.setFace(objectKey);
        }
        // Parameter keys are sent exactly as written, including "nikename".
        params.put("nikename", name);
        params.put("sex", sex);
        // Seconds since the epoch, as stored by onDateSet or read from the saved profile.
        params.put("birthday", birth);
        // userid and tel come from the stored user; with none stored, no userid parameter is sent.
        Object oUser = SPUtil.getObject(mContext, "user");
        if (oUser != null) {
            UserInfo oUserInfo = (UserInfo) oUser;
            userInfo.setUserid(oUserInfo.getUserid());
            userInfo.setTel(oUserInfo.getTel());
            LogUtil.e("======userid======" + oUserInfo.getUserid());
            params.put("userid", oUserInfo.getUserid());
        }
        userInfo.setNickName(name);
        userInfo.setUserid(userInfo.getUserid());
        userInfo.setBirth(birth + "");
        userInfo.setSex(sex + "");
        // Asynchronous; hideLoading runs in both onError and onNext.
        novate.post("user/editinfo", params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                hideLoading();
                LogUtil.e("======" + e.toString());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                hideLoading();
                try {
                    String result = new String(responseBody.bytes());
                    // A blank body shows a toast and skips parsing.
                    if (result.trim().isEmpty()) {
                        ToastUtil.getInstanc(mContext).showToast("无响应");
                        return;
                    }
                    JSONObject object = new JSONObject(result);
                    // getInt and getString throw on missing keys; the catch below only prints, and
                    // loading is already hidden.
                    int code = object.getInt("code");
                    String msg = object.getString("message");
                    if (code == 0) {
                        SPUtil.putObject(mContext, "user", userInfo);
                        // With an avatar key, refreshes HomeActivity.cachFaceFlag and preloads it
                        // into Glide's disk cache.
                        if (objectKey != null) {
                            HomeActivity.cachFaceFlag = OssUtil.getOssFile(userInfo.getFace(), null, mContext);
                            Glide.with(InfoActivity.this).load(HomeActivity.cachFaceFlag).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .preload();
                        }
                        // Edit mode returns to the caller. After registration it opens
                        // HomeActivity and finishes, so Back does not return here.
                        if (isFrom != null && isFrom.equals("mine")) {
                            finish();
                        } else {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        ToastUtil.getInstanc(mContext).showToast(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

}
