package com.eldero.android.utils;

/**
 * Settings of the JS-SDK, filled by ElderoJSSDK.initJSSDK.
 */
public class Constant {
    /** Whether the JS user plugin (LoginPlugin) answers. */
    public static boolean GOT_USER_PLUGIN = true;
    /** The device id, sent to the JS-SDK server as udid. */
    public static String UUID = "";
    /** The ticket call of the JS-SDK server. */
    public static String JSSDK_GET_TICKET = "";
}
