package com.eldero.android.complat.utils;

import android.app.Application;

/**
 * Holds the application the utils work with; BaseApplication sets it at start-up.
 */
public final class UtilsInit {

    private static Application sApp;

    private UtilsInit() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
