/*
 * Only forwards the context to Novate's BaseSubscriber; subclasses still supply the callbacks.
 */
package cn.zensaren.playplus.common.net;

import android.content.Context;

import com.tamic.novate.BaseSubscriber;

/**
 * Novate请求的订阅者：调用方重写onNext(ResponseBody)和onError(com.tamic.novate.Throwable)，两者都在主线程回调
 */
public abstract class MyBaseSubscriber<T> extends BaseSubscriber<T> {

    public MyBaseSubscriber(Context context) {
        super(context);
    }
}
