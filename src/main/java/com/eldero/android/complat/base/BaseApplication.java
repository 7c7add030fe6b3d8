package com.eldero.android.complat.base;

import android.app.Application;

import com.eldero.android.complat.utils.UtilsInit;

/**
 * Makes the application known to the utils before the app's own onCreate body runs.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UtilsInit.init(this);
    }
}
