/*
 * Wraps an OSS client and a bucket name to upload local files asynchronously. Results come back on
 * the SDK's callback thread and are re-posted through a main-looper Handler, so the registered
 * OssCallback runs on the UI thread. setOssCallback must be called before an upload finishes,
 * because both outcomes call the callback without a null check.
 */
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
 * 上传文件到OSS的bucket，回调在主线程执行
 */
public class OssService {
    private OSS oss;
    private String bucket;
    private OssCallback callback;
    /**
     * Bound to the main looper at construction, so the service can be created on any thread and
     * still deliver on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    public void setOssCallback(OssCallback callback) {
        this.callback = callback;
    }

    /** 把本地文件上传为object，然后回调onSuccess(request, result)或onFailure */
    public void asyncPutImage(String object, String localFile) {
        LogUtil.e("=====asyncPutImage=====" + object + "====" + localFile);
        // Builds the request from the stored bucket, the object key and the local path. The upload
        // starts right away and this method returns without waiting.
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
                // Either exception may be null, depending on whether the failure happened locally
                // or was returned by the server. Both are logged where present and passed on
                // unchanged.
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
