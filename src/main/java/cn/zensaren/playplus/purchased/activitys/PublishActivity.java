/*
 * Lets the user build a post of up to nine images or a single video with a cover, then uploads the
 * media and submits the post. The grid list is shared with PublishGridAdapter and ends in a "-1"
 * placeholder cell that opens the add menu, unless the grid is full or holds a video. Tapping
 * right_tv runs upload(), which validates and fills uploadList, then compresses images through
 * Luban. The OSS callback then uploads one file at a time, and once every file is done publish()
 * sends the stored object keys through createWorks. After a successful post it may share to a
 * social platform before finishing.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Constant;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssService;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.RecyclerItemDecoration;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.common.callback.OssCallback;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.adapter.PublishGridAdapter;
import cn.zensaren.playplus.purchased.bean.MediaBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.CommonUtil;
import cn.zensaren.playplus.utils.GlideImageLoader;
import cn.zensaren.playplus.utils.LogUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.common.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class PublishActivity extends BaseActivity {

    /**
     * Used as the request code for the capture and cover screens, and also compared against
     * resultCode in onActivityResult, so those screens must finish with this value as their result
     * code to have their item applied.
     */
    public static final int REQUEST_VIDEO_CODE = 8720;
    public static final int REQUEST_CODE_GALLERY = 8721;
    /**
     * onActivityResult compares this against resultCode, so the preview screen must return it as
     * its result code for its edited list to replace the grid.
     */
    public static final int REQUEST_CODE_LOOK = 8722;
    @BindView(R.id.chSyncWeiXin)
    SwitchView chSyncWeiXin;
    private PublishGridAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    private CustomShareListener mShareListener;
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null or empty selection leaves the grid untouched.
            if (null != resultList && resultList.size() > 0) {
                // Drops the trailing placeholder, appends the picks, then re-adds the placeholder.
                // For example, [a, -1] plus three picks becomes [a, b, c, d, -1].
                if (list.size() > 0)
                    list.remove(list.size() - 1);
                for (int i = 0; i < resultList.size(); i++) {
                    PhotoInfo photoInfo = resultList.get(i);
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.imgLocalPath = photoInfo.getPhotoPath();
                    mediaBean.type = 0;
                    list.add(mediaBean);
                }
                // Nine real items fill the grid, so no add cell is appended in that case.
                if (list.size() != 9)
                    initAddItem();
                adapter.setNewData(list);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };
    private CoreConfig coreConfig;
    /**
     * Grid model handed to the adapter: real items first, then at most one trailing placeholder
     * whose imgLocalPath is "-1".
     */
    private List<MediaBean> list;
    private FunctionConfig functionConfig;
    private OssService ossService;
    private OSS oss;
    /**
     * Items actually sent in one publish attempt, rebuilt by upload() without the placeholder;
     * both compressIndex and uploadIndex index into it.
     */
    private List<MediaBean> uploadList;
    /**
     * OSS object keys of finished uploads, kept in upload order because publish() reads them by
     * position.
     */
    private List<String> uploadSuccessList;
    /**
     * Position in uploadList of the file currently uploading; the OSS success callback advances
     * it.
     */
    private int uploadIndex = 0;
    //0=图片 1=视频
    public int type = 0;
    private UserInfo userInfo;
    private String input;
    private String works_id;
    private String user_id;
    private Intent intent;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.input_et)
    EditText input_et;


    /**
     * Counts compression callbacks, success or error, so the upload chain starts only after every
     * image has reported.
     */
    private int compressIndex = 0;

    @Override
    public int getLayoutResource() {
        // Set before the layout is returned so the soft keyboard pans the window while the title
        // is typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_publish;
    }

    @Override
    public void configureUI() {

    }

    @Override
    public void mapUI(View view) {
        mShareListener = new CustomShareListener(this);
        // Sent as expid when posting and appended to the share URL.
        works_id = getIntent().getStringExtra("works_id");
        oss = OssUtil.initOss(mContext);
        ossService = OssUtil.initOSSService(mContext, PlusApplication.IMG_endPoint, PlusApplication.IMG_BucketName);
        // Drives the sequential upload: each success records the key and either starts the next
        // file or, after the last one, calls publish().
        ossService.setOssCallback(new OssCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                PutObjectRequest object = (PutObjectRequest) request;
                String objectKey = object.getObjectKey();
                String ossFile = OssUtil.getOssFile(objectKey, oss, mContext);
                uploadSuccessList.add(object.getObjectKey());
                uploadIndex++;
                // With two items, the first success makes uploadIndex 1 and uploads item 1; the
                // second makes it 2, which equals the size, so the post is sent.
                if (uploadIndex == uploadList.size()) {
                    LogUtil.e("===上传完毕=====总数量===" + uploadSuccessList.size());
                    publish();
                } else {
                    uploadFile();
                }
                LogUtil.e("===upload success====url========" + ossFile + "=======" + objectKey);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // No further uploadFile() call happens here, so the chain stops at the failed file
                // and publish() is never reached for this attempt.
                hideLoading();
            }
        });
        title_tv.setText("预览");
        right_tv.setVisibility(View.VISIBLE);

        setTheme(R.style.ActionSheetStyleiOS7);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Three columns, matching the GridLayoutManager span passed above.
        recyclerView.addItemDecoration(new RecyclerItemDecoration(12, 3));
        adapter = new PublishGridAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // GalleryFinal has to be configured before showMenu() can open the gallery.
        initSelectConfig();
        list = new ArrayList<>();
        // The grid starts with only the add placeholder.
        initAddItem();
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MediaBean mediaBean = list.get(position);
                switch (view.getId()) {
                    case R.id.cover_iv:
                        // The placeholder cell opens the capture/gallery menu instead of a
                        // preview.
                        if (mediaBean.imgLocalPath.equals("-1")) {
                            showMenu();
                        } else if (mediaBean.type == 0) {
                            // The placeholder is always last, so leaving it out keeps each real
                            // item's index equal to its adapter position, which is passed as
                            // currentPosition.
                            List<MediaBean> paths = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                MediaBean mediaBean1 = list.get(i);
                                if (!mediaBean1.imgLocalPath.equals("-1"))
                                    paths.add(mediaBean1);
                            }
                            intent = new Intent(mContext, PreviewImageActivity.class);
                            intent.putExtra("currentPosition", position);
                            intent.putExtra("list", (Serializable) paths);
                            startActivityForResult(intent, REQUEST_CODE_LOOK);
                        } else if (mediaBean.type == 1) {
                            intent = new Intent(mContext, PreviewVideoActivity.class);
                            intent.putExtra("data", mediaBean);
                            startActivity(intent);
                        }

                        break;
                    // Opens the cover picker for a video item; its result replaces that item
                    // through the REQUEST_VIDEO_CODE branch of onActivityResult.
                    case R.id.cover_tv:
                        intent = new Intent(mContext, VideoCoverSelectActivity.class);
                        intent.putExtra("data", mediaBean);
                        startActivityForResult(intent, REQUEST_VIDEO_CODE);
                        break;
                }
            }
        });
    }

    /**
     * Builds the picker theme and options (camera off, crop forced, preview on) and installs them
     * globally with GalleryFinal.init.
     */
    private void initSelectConfig() {
        GlideImageLoader imageLoader = new GlideImageLoader();
        ThemeConfig theme = new ThemeConfig.Builder()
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

        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setForceCropEdit(true)
                .setEnablePreview(true)
                .build();
        coreConfig = new CoreConfig.Builder(mContext, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(false)
                .build();

        GalleryFinal.init(coreConfig);

    }

    private void showMenu() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍摄", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                intent = new Intent(mContext, PublisVideoActivity.class);
                                startActivityForResult(intent, REQUEST_VIDEO_CODE);
                                break;
                            case 1:
                                // list.size() includes the placeholder, so the remaining slots
                                // come out to reach nine. For example, three images plus the
                                // placeholder give 10 - 4 = 6 more picks.
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, 10 - list.size(), mOnHanlderResultCallback);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Appends the "-1" placeholder; callers remove it first and skip this call at nine items so
     * the list never holds two placeholders.
     */
    public void initAddItem() {
        MediaBean mediaBean = new MediaBean();
        mediaBean.imgLocalPath = "-1";
        list.add(mediaBean);
    }


    @OnClick({R.id.back_iv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:

                // Starts the validate, compress, upload and post sequence.
                upload();
                break;
        }
    }

    /**
     * Uploads only uploadList[uploadIndex]; later files are started from the OSS success callback,
     * not from a loop here.
     */
    private void uploadFile() {
        // An index past the end does nothing, so a stray call after the last file uploads nothing.
        if (uploadIndex >= 0 && uploadIndex < uploadList.size()) {
            MediaBean mediaBean = uploadList.get(uploadIndex);
            if (mediaBean.type == 1) {
                File file = new File(mediaBean.videoPath);
                LogUtil.e("========uploadFile===video=====" + mediaBean.videoPath);
                // The object key is a folder prefix plus the local file name; publish() later
                // checks a key for ".mp4" to tell the video apart.
                ossService.asyncPutImage("videos/" + file.getName(), mediaBean.videoPath);
            } else {
                // A compressed copy is preferred; if compression failed or was skipped,
                // compressPath stays null and the original file is sent.
                if (mediaBean.compressPath != null) {
                    File file = new File(mediaBean.compressPath);
                    ossService.asyncPutImage("images/" + file.getName(), mediaBean.compressPath);
                    LogUtil.e("========uploadFile===img===compress==" + mediaBean.compressPath);
                } else {
                    File file = new File(mediaBean.imgLocalPath);
                    ossService.asyncPutImage("images/" + file.getName(), mediaBean.imgLocalPath);
                    LogUtil.e("========uploadFile===img=====" + mediaBean.imgLocalPath);
                }
            }
        }
    }


    /**
     * Resets all per-attempt state first, so a retry after a failure starts from zero.
     */
    public void upload() {
        uploadSuccessList = new ArrayList<>();
        uploadList = new ArrayList<>();
        uploadIndex = 0;
        compressIndex = 0;
        if (!uploadCheck()){
            return;
        }
        // A one-item list with a real entry is the video case, since a video is added without a
        // placeholder.
        if (list.size() == 1) {
            MediaBean mediaBean = list.get(0);
            if (mediaBean.type == 1) {
                // One video item is split into two uploads, the video file and then its cover
                // image (imgLocalPath). This order puts the video key first in uploadSuccessList.
                MediaBean mediaBean1 = new MediaBean();
                mediaBean1.type = 1;
                mediaBean1.videoPath = mediaBean.videoPath;
                uploadList.add(mediaBean1);
                type = 1;

                MediaBean mediaBean2 = new MediaBean();
                mediaBean2.type = 0;
                mediaBean2.imgLocalPath = mediaBean.imgLocalPath;
                uploadList.add(mediaBean2);
            } else {
                type = 0;
                uploadList.add(mediaBean);
            }
        } else {
            // Removes the placeholder only to copy the real items, then puts it back below so the
            // grid looks unchanged.
            if ("-1".equals(list.get(list.size() - 1).imgLocalPath)) {
                if (list.size() > 0)
                    list.remove(list.size() - 1);
            }
            type = 0;
            // For example, [a, b, c, -1] yields an uploadList of [a, b, c], and the grid returns
            // to [a, b, c, -1].
            uploadList.addAll(list);
            if (list.size() != 9)
                initAddItem();
        }

        // The loading dialog stays up until publish() gets an answer or an OSS upload fails.
        showLoading("提示", "上传数据中..");
        // Videos skip compression and start uploading at once.
        if (type == 1) {
            uploadFile();
        } else if (type == 0) {
            List<File> files = new ArrayList<>();
            for (MediaBean mediaBean : uploadList) {
                File file = new File(mediaBean.imgLocalPath);
                files.add(file);
            }
            // Images go through compression first; the compression listener starts the upload
            // chain once every file has reported back.
            compress(files);
        }

    }

    /**
     * Reads the token and the stored user, builds the request map from the upload keys and the
     * title, and posts it through ClassModelFactory.
     */
    private void publish() {
        String token = (String) SPUtil.get(mContext, "token", "");
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        input = input_et.getText().toString();
        StringBuffer stringBuffer = new StringBuffer();
        String video = "";
        // For a video, the two keys arrive as [video, cover]. If the first contains ".mp4", views
        // gets the video key and img gets the cover key; otherwise views gets the second key and
        // img keeps the first.
        if (type == 1) {
            if (uploadSuccessList.size() == 2) {
                video = uploadSuccessList.get(0);
                String img = uploadSuccessList.get(1);
                if (video.contains(".mp4")) {
                    stringBuffer.append(video);
                    video = img;
                } else
                    stringBuffer.append(img);
            }
        } else {
            // Image keys are joined with a comma after each one, so keys k1 and k2 give "k1,k2,"
            // and img stays empty.
            for (int i = 0; i < uploadSuccessList.size(); i++) {
                String s = uploadSuccessList.get(i);
                stringBuffer.append(s);
                stringBuffer.append(",");
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appid", "2");
        map.put("token", token);
        map.put("userid", userInfo.getUserid());
        map.put("expid", works_id);
        map.put("img", video);
        map.put("title", input);
        map.put("type", "1");
        map.put("views", stringBuffer.toString());
        // The category follows the mode chosen in upload(): "1" for images and "2" for a video.
        if (this.type == 0) {
            map.put("category", "1");
        } else
            map.put("category", "2");
        for (String key:map.keySet()
                ) {
            // Logs every request field but masks the token value.
            LogUtil.e("===key=="+key+"==value=="+("token".equals(key) ? "***" : map.get(key)));
        }
        ClassModelFactory.getInstance(mContext).createWorks(map, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                hideLoading();
                ToastUtil.getInstanc(mContext).showToast("发布成功");
                // The share is started only when the switch is on, and only after a successful
                // post.
                if (chSyncWeiXin.isOpened()) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    MobclickAgent.onEvent(mContext,"4015");
                }
                // The activity closes right after the share starts; the share runs asynchronously
                // and reports through mShareListener.
                finish();

            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("发布失败");
                hideLoading();
            }
        });


    }


    /**
     * 分享的方法。
     */
    private void share(SHARE_MEDIA platform) {
        // The shared page URL ends with works_id, the same id sent as expid.
        String url = Urls.BaseHtmlUrl + Urls.shareVideoUrl + works_id;
        UMWeb web = new UMWeb(url);
        web.setTitle("#小怪艾克创意实验#");//标题
        web.setDescription("我完成了一个超级厉害的实验《" + input + "》，你也快来试试吧！");//描述
        // list[0] is the video's cover or the first image, and it is loaded as a bitmap for the
        // share thumbnail. The share action itself runs only after the image has loaded.
        Glide.with(PublishActivity.this)
                .load(list.get(0).imgLocalPath)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        // The raw bitmap is merged into the share thumbnail image by CommonUtil
                        // before it is attached to the web link.
                        Bitmap bitmap = CommonUtil.getShareMergeCoverThumb(mContext, resource);
                        UMImage image = new UMImage(PublishActivity.this, bitmap);
                        web.setThumb(image);
                        new ShareAction(PublishActivity.this).withMedia(web)
                                .setPlatform(platform)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
    }

    /**
     * Returns false with a toast when there is only the placeholder, a listed file is missing, or
     * the title is empty; a null or empty list returns false silently.
     */
    private boolean uploadCheck() {
        if (list == null)
            return false;
        if (list.size() == 0)
            return false;
        else if (list.size() == 1) {
            if (list.get(0).imgLocalPath.equals("-1")) {
                ToastUtil.getInstanc(mContext).showToast("请上传图片或视频");
                return false;
            }
        }
        // checkFile acts as a flag: 1 means all files exist, 0 means at least one is missing.
        int checkFile = 1;
        int position = 0;

        for (int i = 0; i < list.size(); i++) {
            MediaBean mediaBean = list.get(i);
            if (mediaBean.type == 1) {
                File file = new File(mediaBean.videoPath);
                if (!file.exists()) {
                    checkFile = 0;
                    // The loop does not stop, so position ends up as the last missing item,
                    // counted from 1. If items 2 and 4 are missing, the toast reports 4.
                    position = i + 1;
                }
            } else {
                File file = new File(mediaBean.imgLocalPath);
                // The placeholder has no file behind it and is skipped.
                if (!mediaBean.imgLocalPath.equals("-1")) {
                    if (!file.exists()) {
                        checkFile = 0;
                        position = i + 1;
                    }
                }

            }
        }
        if (checkFile == 0) {
            ToastUtil.getInstanc(mContext).showToast("第" + position + "文件不存在");
            return false;
        }
        // The title is checked only after the files.
        if (TextUtils.isEmpty(input_et.getText().toString())) {
            ToastUtil.getInstanc(mContext).showToast("请输入标题");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The branch is chosen by the result code the child screen returned.
        if (resultCode == REQUEST_VIDEO_CODE) {
            Serializable serializable = data.getSerializableExtra("data");
            if (serializable != null) {
                // Removes the last entry, which is either the placeholder or, when updating a
                // cover, the single video item itself, so the returned item replaces it.
                if (list.size() > 0)
                    list.remove(list.size() - 1);
                MediaBean mediaBean = (MediaBean) serializable;
                // A video is refused when images are already present; the placeholder is restored
                // and the list stays images-only.
                if (list.size() > 0 && mediaBean.type == 1) {
                    ToastUtil.getInstanc(mContext).showToast("目前是图片模式,不支持选择拍摄结果是视频");
                    initAddItem();
                } else {
                    list.add(mediaBean);
                    // A video gets no placeholder after it, which hides the add cell and limits
                    // the post to one video.
                    if (list.size() != 9 && mediaBean.type != 1) {
                        initAddItem();
                    }

                }
                adapter.setNewData(list);
                LogUtil.e("=====onActivityResult=========" + mediaBean.imgLocalPath);
            }

        } else if (resultCode == REQUEST_CODE_LOOK) {
            // Replaces the grid with the list the preview returned, which may have had items
            // removed, then adds the placeholder back unless nine remain.
            list.clear();
            List<MediaBean> datas = (List<MediaBean>) data.getSerializableExtra("data");
            if (datas.size() > 0) {
                list.addAll(datas);
            }
            if (list.size() != 9)
                initAddItem();
            adapter.setNewData(list);
        }

    }

    /**
     * Compresses images into the folder from getPath(). Each result, or each error, is matched to
     * the uploadList entry at compressIndex in the order the callbacks arrive.
     */
    private void compress(List<File> files) {
        Luban.with(this)
                .load(files)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths, GIFs and MP4s are left out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            // The output name is the MD5 of the source path written in base 32, so
                            // the same source always maps to the same name; if MD5 is unavailable,
                            // an empty name is returned.
                            return new BigInteger(1, md.digest()).toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String compressPath = file.getAbsolutePath();
                        // The compressed file is stored on the matching upload item so
                        // uploadFile() sends it instead of the original.
                        uploadList.get(compressIndex).compressPath = compressPath;
                        compressIndex++;
                        if (uploadList.size() == compressIndex) {
                            uploadFile();
                            // Reset after the chain starts so the next attempt counts from zero.
                            compressIndex = 0;
                        }
                        LogUtil.e("======compressFile=======" + compressPath);
                        LogUtil.e(uploadList.size()+"======compressIndex======="+compressIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LogUtil.e("=====compress=====" + e.toString());
                        // An error still counts toward the total, so one failed image does not
                        // stall the upload; that item keeps a null compressPath and is uploaded
                        // uncompressed.
                        compressIndex++;
                        if (uploadList.size() == compressIndex) {
                            uploadFile();
                            compressIndex = 0;
                        }
                    }
                }).launch();
    }

    /**
     * Makes sure the compression folder exists; the path is returned whether mkdirs created it or
     * it already existed.
     */
    private String getPath() {
        String path = Constant.DIR_COMMPRESS;
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Share callbacks that show toasts. It holds the activity only through a WeakReference, so a
     * pending share does not keep the finished activity reachable.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<PublishActivity> mActivity;

        private CustomShareListener(PublishActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A favorite is matched by enum name and gets its own toast; the other platforms go to
            // the exclusion list below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Success and failure toasts appear only for platforms outside this list; a cancel
                // always shows a toast.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("=====share=====" + t.toString());
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
