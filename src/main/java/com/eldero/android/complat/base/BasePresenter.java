package com.eldero.android.complat.base;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;

/**
 * Holds the view and the lifecycle of the screen that owns the presenter. The view is held
 * weakly and is null once the screen has gone, so replies that come late are dropped by the
 * callers' null checks.
 *
 * @param <V> the view
 * @param <E> the lifecycle event type (ActivityEvent or FragmentEvent)
 */
public abstract class BasePresenter<V extends IView, E> {

    private WeakReference<V> mViewRef;

    private LifecycleProvider<E> mLifecycle;

    public void attachView(V view, LifecycleProvider<E> lifecycle) {
        mViewRef = new WeakReference<>(view);
        mLifecycle = lifecycle;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public LifecycleProvider<E> getLifecycle() {
        return mLifecycle;
    }
}
