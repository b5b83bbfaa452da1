// Stand-in for Novate (com.tamic.novate): an rx Subscriber whose errors arrive as com.tamic.novate.Throwable.
package com.tamic.novate;

import android.content.Context;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    public BaseSubscriber(Context context) {
    }

    public abstract void onError(com.tamic.novate.Throwable e);

    @Override
    public void onError(java.lang.Throwable e) {
        onError(e instanceof com.tamic.novate.Throwable ? (com.tamic.novate.Throwable) e : new com.tamic.novate.Throwable(e));
    }

    @Override
    public void onCompleted() {
    }
}
