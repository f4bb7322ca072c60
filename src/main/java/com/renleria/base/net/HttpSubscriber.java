/*
 * Base subscriber for HTTP streams: every error passes through ExceptionHandle and reaches the
 * ApiException overload, and completion does nothing by default.
 */
package com.renleria.base.net;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class HttpSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public  void onError(Throwable e) {
        ApiException exception = ExceptionHandle.handleException(e);
        // This calls the abstract ApiException overload, not itself, because the argument's static
        // type is ApiException.
        onError(exception);
    }

    public abstract void onError(ApiException exception);

    @Override
    public abstract void onNext(T t);
}
