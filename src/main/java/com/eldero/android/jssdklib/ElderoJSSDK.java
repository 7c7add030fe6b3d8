package com.eldero.android.jssdklib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.eldero.android.utils.Constant;

/**
 * Start-up of the JS-SDK: the server's base URL and this device's id.
 */
public class ElderoJSSDK {

    @SuppressLint("HardwareIds")
    public static void initJSSDK(Context context, String baseUrl) {
        Constant.JSSDK_GET_TICKET = baseUrl + "interfaces/getticket.do";
        Constant.UUID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
