// Stand-in for com.tencent.android.tpush.XGPushManager (Tencent XG push, not served): a plain stand-in for the push
// service that reaches no server. Registering gives the app a device token of its own, kept in the app's preferences
// until unregistered; unregistering drops it and reports the result the way the app's settings screen waits for it,
// as the RxBus event "push" with content true. Both answers arrive later on the main thread, like the service's.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.eldero.android.product.utils.RxBus;

import java.util.UUID;

public class XGPushManager {
    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String registered = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(registered, 0));
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).apply();
        new Handler(Looper.getMainLooper()).post(() -> RxBus.getInstace().post("push", true));
    }
}
