/*
 * Gives static, typed access to session data held in an encrypted SharedPreferences store. That
 * data covers the login flag, last user type and identifiers, cached user, corp and token objects,
 * login modes, corp lists, device id and FIDO strings. init must run before any other method,
 * because every accessor goes through the static prefs field. Objects and collections are stored
 * as Gson JSON. Their getters return null for empty or unparsable JSON, except the two set
 * getters, which return an empty HashSet. setLoginToken also calls a routed login service and
 * posts LOGIN or LOGOUT on RxBus after writing.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import devliving.online.securedpreferencestore.DefaultRecoveryHandler;
import devliving.online.securedpreferencestore.SecuredPreferenceStore;

import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.Status;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.MyCorp;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Token;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpUtil {
    /**
     * Null until init runs. Any accessor called earlier throws NullPointerException.
     */
    private static SecuredPreferenceStore prefs;


    public static void init(Context context) {
        try {
            // A failed init is only printed. getSharedInstance runs regardless, and its result is
            // what every accessor uses.
            SecuredPreferenceStore.init(context, "00O0000o00", "00O00oOooO",
                    "000O0000oOo".getBytes(), new DefaultRecoveryHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs = SecuredPreferenceStore.getSharedInstance();
    }

    /**
     * Returns an editor without saving anything. The caller must call commit or apply, as every
     * setter here does.
     */
    public static SharedPreferences.Editor putString(String key, String value) {
        return prefs.edit().putString(key, value);
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static boolean remove(String key) {
        // Removes the entry synchronously and returns commit's result, false if the write failed.
        return prefs.edit().remove(key).commit();
    }

    private final static String IS_LOGIN = "is_login";

    public static boolean getIsLogin() {
        return prefs.getBoolean(IS_LOGIN, false);
    }

    public static void setIsLogin(boolean isLogin) {
        prefs.edit().putBoolean(IS_LOGIN, isLogin).commit();
    }

    private final static String LAST_LOGIN_TYPE = "last_login_type";

    public static UserType getLastLoginType() {
        // Returns NATURE when nothing is stored. valueOf throws IllegalArgumentException if the
        // stored text is not a UserType constant name.
        return UserType.valueOf(prefs.getString(LAST_LOGIN_TYPE, UserType.NATURE.name()));
    }

    public static void setLastLoginType(UserType userType) {
        // The single-value setters use commit and wait for the write. The list, set and map
        // setters below use apply, which does not wait for the disk write.
        prefs.edit().putString(LAST_LOGIN_TYPE, userType.name()).commit();
    }

    private final static String LAST_LOGIN_NATURAL = "last_login_natural";

    public static String getLastLoginNatural() {
        return getString(LAST_LOGIN_NATURAL, "");
    }

    public static void setLastLoginNatural(String cardId) {
        putString(LAST_LOGIN_NATURAL, cardId).commit();
    }

    private final static String LAST_LOGIN_CORP = "last_login_corp";

    public static String getLastLoginCorp() {
        return getString(LAST_LOGIN_CORP, "");
    }

    public static void setLastLoginCorp(String userName) {
        putString(LAST_LOGIN_CORP, userName).commit();
    }

    private final static String LAST_LOGIN_TIME = "last_login_time";

    public static long getLastLoginTime() {
        // Returns 0 when no login time was ever stored.
        return prefs.getLong(LAST_LOGIN_TIME, 0);
    }

    public static void setLastLoginTime(long loginTime) {
        prefs.edit().putLong(LAST_LOGIN_TIME, loginTime).commit();
    }

    private final static String LOGIN_NATURE = "login_nature";

    public static NaturalUser getLoginNature() {
        NaturalUser apInquireUser = null;
        // An empty entry returns null without parsing. Malformed JSON is caught and also gives
        // null.
        String apInquireUserJson = getString(LOGIN_NATURE, "");
        if (!TextUtils.isEmpty(apInquireUserJson))
            try {
                apInquireUser = new Gson().fromJson(apInquireUserJson, NaturalUser.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return apInquireUser;
    }

    public static void setLoginNature(NaturalUser apInquireUser) {
        // Gson turns a null user into the text "null", which getLoginNature parses back to null.
        String apInquireUserJson = new Gson().toJson(apInquireUser);
        putString(LOGIN_NATURE, apInquireUserJson).commit();
    }

    private final static String LOGIN_CORPORATION = "login_corporation";

    public static CorpUser getLoginCorporation() {
        CorpUser corporation = null;
        String corporationJson = getString(LOGIN_CORPORATION, "");
        if (!TextUtils.isEmpty(corporationJson)) {
            try {
                corporation = new Gson().fromJson(corporationJson, CorpUser.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return corporation;
    }

    public static void setLoginCorporation(CorpUser apInquireUser) {
        // As with the natural user, a null argument is stored as "null", and getLoginCorporation
        // reads it back as null.
        String corporationJson = new Gson().toJson(apInquireUser);
        putString(LOGIN_CORPORATION, corporationJson).commit();
    }

    private final static String LOGIN_TOKEN = "login_token";

    public static Token getLoginToken() {
        String tokenJson = getString(LOGIN_TOKEN, "");
        if (!TextUtils.isEmpty(tokenJson)) {
            try {
                return new Gson().fromJson(tokenJson, Token.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 登录状态改变会触发监听事件
     *
     * @param token
     */
    public static void setLoginToken(Token token) {
        // Passes a null activity, so the login service is skipped but the token is still written
        // and the event posted. setLoginToken(null) stores "null" and posts LOGOUT.
        setLoginToken(null, token);
    }

    public static void setLoginToken(Activity context, Token token) {
        if (context != null) {
            // With an activity, a null token or an empty tokenSNO returns at once: nothing is
            // stored and no event is posted.
            if (token == null || TextUtils.isEmpty(token.getTokenSNO())) {
                return;
            }
            // runOnUiThread runs the block at once when the caller is already on the UI thread and
            // queues it otherwise. The service call can therefore run before or after the write
            // below.
            context.runOnUiThread(() -> {
                // Looks up the login service by route path. A null result, such as when nothing is
                // registered under that path, skips the call.
                ILoginService iLoginService = (ILoginService) ARouter
                        .getInstance()
                        .build("/tac_login/TacLoginServiceImpl")
                        .navigation();
                if (iLoginService != null)
                    iLoginService.saveTokenToVisitsSdk(context, token.getTokenSNO());
            });
        }
        // A null token is serialized as "null", and getLoginToken returns null for that text. Only
        // a null token gives LOGOUT. With an activity a null token never gets here, because of the
        // early return.
        String tokenJson = new Gson().toJson(token);
        putString(LOGIN_TOKEN, tokenJson).commit();
        // The event is posted after the token is written, so a listener that reads getLoginToken
        // at once sees the new value.
        RxBus.post(token != null ? Status.LOGIN : Status.LOGOUT);
    }

    private final static String LOGIN_MODE = "login_mode";

    public static LoginMode getLoginMode() {
        // Null when never set. valueOf throws for a name that is not a LoginMode constant.
        String loginMode = prefs.getString(LOGIN_MODE, null);
        return !TextUtils.isEmpty(loginMode) ? LoginMode.valueOf(loginMode) : null;
    }

    public static void setLoginMode(LoginMode loginMode) {
        // A null mode throws NullPointerException at name(), so this setter cannot clear the
        // value.
        prefs.edit().putString(LOGIN_MODE, loginMode.name()).commit();
    }

    private final static String CORP_LOGIN_MODE = "corp_login_mode";

    public static LoginMode getCorpLoginMode() {
        // Same rules as getLoginMode, kept under a separate corp entry.
        String loginMode = prefs.getString(CORP_LOGIN_MODE, null);
        return !TextUtils.isEmpty(loginMode) ? LoginMode.valueOf(loginMode) : null;
    }

    public static void setCorpLoginMode(LoginMode loginMode) {
        prefs.edit().putString(CORP_LOGIN_MODE, loginMode.name()).commit();
    }

    private final static String MY_CORPS = "my_corps";

    public static List<MyCorp> getMyCorps() {
        List<MyCorp> myCorps = null;
        try {
            // Gson returns null for the empty default, so null means no list was saved. Parse
            // errors, caught as Throwable, also give null.
            myCorps = new Gson().fromJson(prefs.getString(MY_CORPS, ""), new TypeToken<List<MyCorp>>() {
            }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return myCorps;
    }

    public static void setMyCorps(List<MyCorp> myCorps) {
        // Written with apply. A null list is stored as "null", which reads back as null.
        putString(MY_CORPS, new Gson().toJson(myCorps)).apply();
    }

    private final static String MY_PROXY_CORPS = "my_proxy_corps";

    public static List<MyCorp> getMyProxyCorps() {
        List<MyCorp> myProxyCorps = null;
        try {
            // Same parsing rules as getMyCorps, applied to the proxy list's own entry.
            myProxyCorps = new Gson().fromJson(getString(MY_PROXY_CORPS, ""),
                    new TypeToken<List<MyCorp>>() {
                    }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return myProxyCorps;
    }

    public static void setMyProxyCorps(List<MyCorp> myProxyCorps) {
        putString(MY_PROXY_CORPS, new Gson().toJson(myProxyCorps)).apply();
    }

    private final static String DEVICE_ID = "device_id";

    public static String getDeviceId() {
        // Returns the empty string when no device id was ever stored.
        return prefs.getString(DEVICE_ID, "");
    }

    public static void setDeviceId(String deviceId) {
        prefs.edit().putString(DEVICE_ID, deviceId).commit();
    }

    private final static String LOGIN_NATURAL_LST = "login_natural_lst";

    public static Set<NaturalUser> getNaturalList() {
        Set<NaturalUser> naturalList = null;
        try {
            String set = getString(LOGIN_NATURAL_LST, "");
            // Parsed as a HashSet. Empty, "null" or bad JSON leave naturalList null, and the check
            // below replaces it.
            naturalList = new Gson().fromJson(set, new TypeToken<HashSet<NaturalUser>>() {
            }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (naturalList == null)
            naturalList = new HashSet<>();
        return naturalList;
    }

    public static void setNaturalList(Set<NaturalUser> naturalList) {
        putString(LOGIN_NATURAL_LST, new Gson().toJson(naturalList)).apply();
    }

    private final static String LOGIN_CORP_LST = "login_corp_lst";

    public static Set<CorpUser> getCorpList() {
        Set<CorpUser> corpList = null;
        try {
            String set = getString(LOGIN_CORP_LST, "");
            // Same rules as getNaturalList: an empty or unreadable entry becomes a new empty
            // HashSet.
            corpList = new Gson().fromJson(set, new TypeToken<HashSet<CorpUser>>() {
            }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (corpList == null)
            corpList = new HashSet<>();
        return corpList;
    }

    public static void setCorpList(Set<CorpUser> corpList) {
        putString(LOGIN_CORP_LST, new Gson().toJson(corpList)).apply();
    }

    private final static String CORP_TYPE = "corp_type";

    public static Map<String, String> getCorpType() {
        Map<String, String> corpType = null;
        try {
            // Unlike the set getters, this returns null when nothing is stored or the JSON cannot
            // be parsed.
            corpType = new Gson().fromJson(getString(CORP_TYPE, ""), new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return corpType;
    }

    public static void setCorpType(Map<String, String> corpType) {
        putString(CORP_TYPE, new Gson().toJson(corpType)).apply();
    }

    private static final String FIDO_FP = "fido_fp";

    public static String getFidoFp() {
        // The four FIDO values are plain strings saved with commit. Each returns the empty string
        // when unset.
        return getString(FIDO_FP, "");
    }

    public static void setFidoFp(String fp) {
        putString(FIDO_FP, fp).commit();
    }

    private static final String FIDO_GESTURE = "fido_gesture";

    public static String getFidoGesture() {
        return getString(FIDO_GESTURE, "");
    }

    public static void setFidoGesture(String gesture) {
        putString(FIDO_GESTURE, gesture).commit();
    }

    private static final String FIDO_FACE = "fido_face";

    public static String getFidoFace() {
        return getString(FIDO_FACE, "");
    }

    public static void setFidoFace(String face) {
        putString(FIDO_FACE, face).commit();
    }

    private static final String FIDO_VOICE = "fido_voice";

    public static String getFidoVoice() {
        return getString(FIDO_VOICE, "");
    }

    public static void setFidoVoice(String voice) {
        putString(FIDO_VOICE, voice).commit();
    }

}
