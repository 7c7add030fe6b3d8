/*
 * Adapts an RxJava Observer to two callbacks; onSubscribe and onComplete do nothing, so a stream
 * ended by completion or disposal reports neither.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that hands each item to onSuccess and any error, as an ApiException, to onFail.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onFail((ApiException) e);
        } else {
            // Other errors get code -1 and their message, or the class simple name when the
            // message is null, such as "NullPointerException".
            String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            onFail(new ApiException(-1, message, e));
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T response);

    public abstract void onFail(ApiException e);
}
