package com.eldero.android.complat.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts of the application; a new one replaces the one showing. Calls from other threads
 * are moved to the main thread.
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(@StringRes int resId) {
        showShort(UtilsInit.getApp().getText(resId));
    }

    public static void showShort(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            HANDLER.post(() -> show(text));
        }
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void show(CharSequence text) {
        cancel();
        sToast = Toast.makeText(UtilsInit.getApp(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
