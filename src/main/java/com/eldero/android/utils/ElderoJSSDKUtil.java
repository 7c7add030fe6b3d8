package com.eldero.android.utils;

import com.eldero.android.complat.utils.SPUtils;

/**
 * The JS-SDK's hold on the app's logged-in user (preferences "user_info").
 */
public class ElderoJSSDKUtil {

    /** Forgets the user the JS-SDK hands to web pages. */
    public static void LoginOut() {
        SPUtils.init("user_info").remove("userinfo");
        SPUtils.init("user_info").remove("type");
    }
}
