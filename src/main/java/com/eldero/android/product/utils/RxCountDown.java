package com.eldero.android.product.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A seconds countdown for the send-code buttons.
 */
public class RxCountDown {

    /**
     * Emits seconds - 1 down to 0, one a second, on the main thread, then completes.
     */
    public static Observable<Integer> countDown(int seconds) {
        return Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .map(tick -> seconds - 1 - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
