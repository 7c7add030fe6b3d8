/*
 * Holds app-wide UI settings as static fields behind getter and setter pairs: two display flags,
 * an app id string and two Intents. Since every member is static, a value set anywhere is seen by
 * every later reader until it is set again.
 */
package gov.valbenix.iam.tacsdk.api;

import android.content.Intent;

public class UiConf {
    /**
     * Starts true, while showQrinfoScan below starts false, so the scan option stays off unless a
     * caller turns it on.
     */
    private static boolean showNaturalCorpAuthorize = true;
    private static boolean showQrinfoScan = false;
    private static String buglyAppId = "YOUR_BUGLY_APP_ID";
    /**
     * Both Intents stay null until their setters run, so getLoginIntent and getProfileIntent
     * return null before that.
     */
    private static Intent loginIntent;
    private static Intent profileIntent;

    public static boolean isShowNaturalCorpAuthorize() {
        return showNaturalCorpAuthorize;
    }

    public static void setShowNaturalCorpAuthorize(boolean showNaturalCorpAuthorize) {
        UiConf.showNaturalCorpAuthorize = showNaturalCorpAuthorize;
    }

    public static boolean isShowQrinfoScan() {
        return showQrinfoScan;
    }

    public static void setShowQrinfoScan(boolean showQrinfoScan) {
        UiConf.showQrinfoScan = showQrinfoScan;
    }

    public static Intent getLoginIntent() {
        return loginIntent;
    }

    public static void setLoginIntent(Intent loginIntent) {
        UiConf.loginIntent = loginIntent;
    }

    public static Intent getProfileIntent() {
        return profileIntent;
    }

    public static void setProfileIntent(Intent profileIntent) {
        UiConf.profileIntent = profileIntent;
    }

    public static String getBuglyAppId() {
        return buglyAppId;
    }

    public static void setBuglyAppId(String buglyAppId) {
        UiConf.buglyAppId = buglyAppId;
    }
}
