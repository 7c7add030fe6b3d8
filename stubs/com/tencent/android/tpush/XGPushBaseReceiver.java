// Stand-in for com.tencent.android.tpush.XGPushBaseReceiver (Tencent XG push, not served): the broadcast receiver an
// app subclasses, and declares in its manifest with the action below, to hear the push service's results. This
// stand-in delivers only the result of XGPushManager.unregisterPush.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_UNREGISTER_RESULT = "com.tencent.android.tpush.UNREGISTER_RESULT";
    static final String EXTRA_ERROR_CODE = "errorCode";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_UNREGISTER_RESULT.equals(intent.getAction())) {
            onUnregisterResult(context, intent.getIntExtra(EXTRA_ERROR_CODE, -1));
        }
    }

    /**
     * errorCode is 0 when the device was unregistered.
     */
    public abstract void onUnregisterResult(Context context, int errorCode);
}
