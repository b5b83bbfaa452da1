package cn.zensaren.playplus.common;

import android.os.Handler;
import android.os.Looper;

import cn.zensaren.playplus.common.callback.OssCallback;
import cn.zensaren.playplus.utils.LogUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads files to an OSS bucket; the callback runs on the main thread.
 */
public class OssService {
    private OSS oss;
    private String bucket;
    private OssCallback callback;
    private Handler handler = new Handler(Looper.getMainLooper());

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    public void setOssCallback(OssCallback callback) {
        this.callback = callback;
    }

    /** Puts the local file under the object key, then calls back onSuccess(request, result) or onFailure. */
    public void asyncPutImage(String object, String localFile) {
        LogUtil.e("=====asyncPutImage=====" + object + "====" + localFile);
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(request, result);
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException,
                                  final ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.e("=====oss ServiceException=====" + serviceException.getRawMessage());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, clientException, serviceException);
                    }
                });
            }
        });
    }
}
