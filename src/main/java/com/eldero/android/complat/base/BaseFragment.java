/*
 * Base for fragments with the same setup order as the activity base, but teardown is split: view
 * bindings are dropped in onDestroyView while the presenter is detached only in onDestroy. A
 * fragment kept on the back stack can lose its view and get a new one, so onCreateView may run
 * again, binding the new view and calling setPresenter and attachView once more.
 */
package com.eldero.android.complat.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates the content view, binds the views, creates and attaches the presenter,
 * then runs initView and initData, in that order.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements IView {

    protected P presenter;

    private Unbinder mUnbinder;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        setPresenter();
        if (presenter != null) {
            // The fragment itself is the lifecycle provider, so requests bound through
            // getLifecycle follow the fragment's events.
            presenter.attachView(this, this);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a repeated onDestroyView from unbinding twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Assigns {@link #presenter}.
     */
    public abstract void setPresenter();
}
