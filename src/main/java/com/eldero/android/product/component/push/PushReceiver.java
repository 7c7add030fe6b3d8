package com.eldero.android.product.component.push;

import android.content.Context;

import com.eldero.android.product.utils.RxBus;
import com.tencent.android.tpush.XGPushBaseReceiver;

/**
 * Hears the push service's results; the outcome of turning push off goes to the settings screen as the "push"
 * event, true when the device was unregistered.
 */
public class PushReceiver extends XGPushBaseReceiver {

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        RxBus.getInstace().post("push", errorCode == 0);
    }
}
