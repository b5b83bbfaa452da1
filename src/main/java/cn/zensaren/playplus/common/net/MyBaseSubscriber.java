package cn.zensaren.playplus.common.net;

import android.content.Context;

import com.tamic.novate.BaseSubscriber;

/**
 * The app's subscriber for Novate requests: callers override onNext(ResponseBody) and
 * onError(com.tamic.novate.Throwable); both arrive on the main thread.
 */
public abstract class MyBaseSubscriber<T> extends BaseSubscriber<T> {

    public MyBaseSubscriber(Context context) {
        super(context);
    }
}
