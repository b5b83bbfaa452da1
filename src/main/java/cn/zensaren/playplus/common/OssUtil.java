/*
 * Builds Alibaba OSS clients from the app-wide AK/SK pair and turns object keys into presigned
 * URLs. initOss makes a client for the image endpoint. initOSSService wraps a client for any
 * endpoint and bucket in an OssService. getOssFile answers from the XCCacheManager cache, keyed by
 * object key, and signs and caches a URL only on a miss, creating its own client when none is
 * passed in.
 */
package cn.zensaren.playplus.common;

import android.content.Context;

import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.utils.LogUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.common.base.cache.XCCacheManager;

import java.util.Date;

public class OssUtil {
    public static OSS initOss(Context context) {
        String AK = PlusApplication.AK;
        String SK = PlusApplication.SK;

        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AK, SK);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(context, PlusApplication.IMG_endPoint, credentialProvider,conf);
        LogUtil.e("=====initOss======"+PlusApplication.IMG_endPoint);
        return oss;
    }

    public static OssService initOSSService(Context context,String endPoint,String name) {
        String AK = PlusApplication.AK;
        String SK = PlusApplication.SK;

        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AK, SK);
        LogUtil.e("=========endpoint============"+endPoint+"===bucket======="+name);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(context,endPoint , credentialProvider,conf);
        //开启日志记录
        OSSLog.enableLog();
        return new OssService(oss, name);
    }


    /**
     * A cached URL is returned as-is, with no check of its expiry, so a key is signed once and
     * then reused. Returns null when signing throws ClientException, and nothing is cached in that
     * case.
     */
    public static String getOssFile(String key, OSS oss,Context context) {
        XCCacheManager cacheUtils = XCCacheManager.getInstance(context);
        String url = cacheUtils.readCache(key);
        if (url == null) {
            // The 10L forces long arithmetic: 10*365*24*60*60*1000 = 315,360,000,000 ms, which
            // would overflow an int.
            long time = 10L*365 * 24 * 60 * 60 * 1000; // 十年的毫秒数
            Date date = new Date();
            long expiration = date.getTime()+time;//到期时间
            if (oss == null) {
                oss = initOss(context);
            }
            try {
                // Always signs against IMG_BucketName, even when the caller passed a client built
                // for another endpoint.
                url = oss.presignConstrainedObjectURL(PlusApplication.IMG_BucketName, key, expiration);
                cacheUtils.writeCache(key, url);
                return url;
            } catch (ClientException e) {
                e.printStackTrace();
            }
        } else {
            return url;
        }
        return null;
    }
}
