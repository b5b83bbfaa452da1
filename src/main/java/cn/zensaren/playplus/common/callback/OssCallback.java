/*
 * Generic callback for OSS requests: success receives the request and its result, and failure
 * receives the request together with its client and service exceptions.
 */
package cn.zensaren.playplus.common.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OssCallback<Request, Result> {

    public void onSuccess(Request request, Result result);

    public void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
