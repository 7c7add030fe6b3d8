/*
 * Marks each set value as pending and lets the first delivery to a wrapped observer clear the
 * mark.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each value once: an observer that subscribes again later does not get
 * it replayed.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
        super.observe(owner, t -> {
            // Only the first delivery after a setValue passes. With several observers, only one of
            // them receives each value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Set before dispatch, so the wrapped observers see the value as pending. postValue also
        // reaches this method on the main thread.
        pending.set(true);
        super.setValue(t);
    }
}
