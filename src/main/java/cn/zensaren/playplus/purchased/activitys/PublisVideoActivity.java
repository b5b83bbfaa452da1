/*
 * Records a video with the system camera and returns it, with a cover frame, to the screen that
 * started this one. mapUI asks for the camera permission if it is missing, and then starts the
 * capture. onActivityResult copies the recorded content URI to a file on a background thread and
 * posts the outcome back to the UI thread. Every path ends in finish, and only a successful save
 * sets the result code and the "data" extra.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Constant;
import cn.zensaren.playplus.purchased.bean.MediaBean;
import cn.zensaren.playplus.utils.FileUtils;
import cn.zensaren.playplus.utils.LogUtil;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍摄视频：用系统相机录一段视频，存到应用的媒体目录并截取第一帧作封面，
 * 以结果码8720和extra "data"(MediaBean, type=1)返回给发布页
 */
public class PublisVideoActivity extends BaseActivity {

    /**
     * Result code the caller checks before reading the MediaBean from the "data" extra.
     */
    private static final int RESULT_CODE_VIDEO = 8720;
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_PERMISSION = 2;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_publis_video;
    }

    @Override
    public void mapUI(View view) {
        // Capture starts at once when the camera permission is held; otherwise it waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void configureUI() {

    }

    private void startCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality value of 1 asks the camera app for its high-quality setting.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.getInstanc(mContext).showToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grant array counts as a denial and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                ToastUtil.getInstanc(mContext).showToast("您的手机没有权限使用拍摄功能！");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // A cancelled recording, or one that returns no URI, closes the screen without a result.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        showLoading("提示", "视频处理中");
        // Copying the file and reading the frame run off the UI thread. Only hideLoading, the
        // toast, setResult and finish are posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaBean bean = saveVideo(uri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (bean == null) {
                            ToastUtil.getInstanc(mContext).showToast("视频读取失败");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("data", bean);
                            setResult(RESULT_CODE_VIDEO, intent);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * 把拍好的视频复制到媒体目录，并把第一帧存为封面
     */
    private MediaBean saveVideo(Uri uri) {
        // The video is stored in Constant.DIR_MEDIA under a name made from the current millisecond
        // count with an .mp4 extension. mkdirs does nothing if the folder already exists.
        File dir = new File(Constant.DIR_MEDIA);
        dir.mkdirs();
        File video = new File(dir, System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(video);
            // Copies in 8 KB chunks until read returns -1. Any exception while opening or copying
            // returns null, which the caller shows as a read failure.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            LogUtil.e("=====saveVideo=====" + e.toString());
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A failed frame read only prints the exception and leaves cover null. The retriever is
        // released in either case.
        Bitmap cover = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            // A time of 0 asks for the frame at the very start of the video.
            cover = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final MediaBean bean = new MediaBean();
        // type 1 marks the bean as a video for the receiving screen.
        bean.type = 1;
        bean.videoPath = video.getAbsolutePath();
        FileUtils.saveBitmapToFile(mContext, Constant.DIR_MEDIA, cover, new FileUtils.SaveResultCallback() {
            @Override
            public void onSavedSuccess(String path) {
                bean.imgLocalPath = path;
            }

            @Override
            public void onSavedFailed() {
            }
        });
        // The bean is returned only if onSavedSuccess has filled imgLocalPath by the time
        // saveBitmapToFile returns. Otherwise the copied video is reported as a failure.
        return bean.imgLocalPath == null ? null : bean;
    }
}
