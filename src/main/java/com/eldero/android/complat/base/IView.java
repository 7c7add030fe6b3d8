package com.eldero.android.complat.base;

/**
 * What every screen offers its presenter: an empty state and a short message.
 */
public interface IView {

    void showEmptyView();

    void toastMessage(String msg);
}
