package com.eldero.android.complat.utils;

import android.util.Log;

/**
 * Logger with one tag for the whole app, set through {@link Builder}.
 */
public final class JLog {

    private static String sGlobalTag = "JLog";

    private JLog() {
    }

    public static void v(String msg) {
        Log.v(sGlobalTag, String.valueOf(msg));
    }

    public static class Builder {

        public Builder setGlobalTag(String tag) {
            sGlobalTag = tag;
            return this;
        }
    }
}
