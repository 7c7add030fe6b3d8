/*
 * Bridges web-page login requests to native Android login and to a ticket service, with one shared
 * preferences file "user_info" as the login state. A non-empty "userinfo" entry there means a user
 * is logged in; every action reads it first and answers "未登录" (not logged in) when it is empty. A
 * login call stores its callback in a field, starts a login activity named in the app's manifest
 * meta-data, and finishes in onActivityResult, which fetches a ticket. The ShareSDK helpers
 * authorize or revoke third-party accounts and write or remove the same "userinfo" entry.
 */
package com.eldero.android.jssdklib.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoJSSDKUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends CordovaPlugin {

    /**
     * Callback of the latest "loginApp" call, kept because the login activity's result arrives
     * later in onActivityResult rather than in execute.
     */
    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Only a login call stores this, so the login caller's callback receives the result
        // delivered later to onActivityResult.
        if ("loginApp".equals(action)) {
            this.mCallbackContext = callbackContext;
        }

        // Returning true here marks the action as handled, so when the user component is off the
        // page gets only a toast and no result through its callback.
        if (!Constant.GOT_USER_PLUGIN) {
            ToastUtils.showShort("用户相关组件未被开启");
            return true;
        }

        if ("loginSinaWeibo".equals(action)) {

            return true;
        }
        if ("loginQQ".equals(action)) {

            return true;
        }
        if ("logoutSinaWeibo".equals(action)) {

            return true;
        }
        if ("logoutQQ".equals(action)) {

            return true;
        }
        if ("loginApp".equals(action)) {
            loginMyApp(callbackContext);
            return true;
        }
        if ("logout".equals(action)) {
            logoutMyApp(callbackContext);
            return true;
        }
        if ("getUserInfo".equals(action)) {
            getUserInfo(callbackContext);
            return true;
        }
        if ("getTicket".equals(action)) {
            getUserTicket(callbackContext);
            return true;
        }

        // False tells Cordova the action name is unknown.
        return false;
    }


    /**
     * Always starts a fresh authorization: any still-valid account is removed and its cookies
     * cleared, so the user must sign in again.
     */
    private void platfomLogin(String plantfomName, CallbackContext callbackContext){
        Platform platform = ShareSDK.getPlatform(plantfomName);
        if(platform == null) {
            return;
        }
        //校验是否授权
        if(platform.isAuthValid()){
            //校验可用后，优先取消授权
            platform.removeAccount(true);
            //删除cookie信息
            ShareSDK.removeCookieOnAuthorize(true);
        }
        //不走SSO授权
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackContext.error("登录失败");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The stored user name becomes the "userinfo" login flag that the other actions
                // check, and id, name and icon go back to the page as JSON.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", platform.getDb().getUserId());
                    jsonObject.put("userName", platform.getDb().getUserName());
                    jsonObject.put("userIcon",platform.getDb().getUserIcon());
                    SPUtils.init("user_info").putString("userinfo", platform.getDb().getUserName());
                    callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackContext.error("取消登录");
            }
        });

        platform.authorize();//单独授权
    }

    private void platfomLogout(String plantfomName){
        Platform platform = ShareSDK.getPlatform(plantfomName);
        if(platform == null) {
            return;
        }
        // The stored "userinfo" entry is removed only when the platform still holds a valid
        // authorization.
        if (platform.isAuthValid()) {
            //校验可用后，优先取消授权
            platform.removeAccount(true);
            //删除cookie信息
            ShareSDK.removeCookieOnAuthorize(true);
            SPUtils.init("user_info").remove("userinfo");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 1122 must match the request code passed to startActivityForResult in loginMyApp. Other
        // request codes are ignored here.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
            // By now the login activity should have written "userinfo", so an empty value means
            // login did not complete even though the result was OK.
            String userinfo = SPUtils.init("user_info").getString("userinfo", "");
            if (TextUtils.isEmpty(userinfo)) {
                mCallbackContext.success("未登录");
            } else {
                getUserTicket(mCallbackContext);
            }
        } else if (requestCode == 1122 && mCallbackContext != null) {
            mCallbackContext.error("取消登录");
        }
    }

    /**
     * An existing "userinfo" makes this return "已登录" (already logged in) at once, without opening
     * any screen.
     */
    private void loginMyApp(CallbackContext callbackContext) {
        String userinfo = SPUtils.init("user_info").getString("userinfo", "");
        if (!TextUtils.isEmpty(userinfo)) {
            callbackContext.success("已登录");
            return;
        } else {
            Intent intent = new Intent();
            String loginClass = "";
            try {
                // The activity class comes from the manifest meta-data key
                // "HANWEBJSSDK_LOGINCLASSMAME" of this app's own package.
                ApplicationInfo appInfo = this.cordova.getActivity().getPackageManager().getApplicationInfo(this.cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                loginClass = metaData.getString("HANWEBJSSDK_LOGINCLASSMAME");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // With no class configured the call succeeds with "未登录" instead of failing, so the
            // page sees a plain not-logged-in state.
            if (!"".equals(loginClass) && loginClass != null) {
                intent.setComponent(new ComponentName(this.cordova.getActivity().getPackageName(), loginClass));
            } else {
                callbackContext.success("未登录");
                return;
            }
            // Routing through cordova with this plugin makes the result come back to this plugin's
            // onActivityResult.
            this.cordova.startActivityForResult(this, intent, 1122);

        }
    }

    private void logoutMyApp(CallbackContext callbackContext) {
        String userinfo = SPUtils.init("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            callbackContext.success("暂无用户登录信息");
        } else {
            // The "注销成功" (logout succeeded) answer is sent straight after this call, with no check
            // of its outcome.
            ElderoJSSDKUtil.LoginOut();
            callbackContext.success("注销成功");
        }
    }

    private void getUserInfo(CallbackContext callbackContext) {
        String userinfo = SPUtils.init("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userinfo)) {
            callbackContext.success("未登录");
        } else {
            // The raw stored string is returned unchanged.
            callbackContext.success(userinfo);
        }
    }

    private void getUserTicket(CallbackContext callbackContext) {
        String userInfo = SPUtils.init("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            callbackContext.success("未登录");
            return;
        }
        // A missing "type" counts as 1, which needs a server ticket; any other type answers with
        // the stored user info instead.
        int type = SPUtils.init("user_info").getInt("type", 1);
        if (type == 1) {
            getTicket(callbackContext);
        } else {
            callbackContext.success(userInfo);
        }
    }

    public void getTicket(CallbackContext callbackContext) {
        // The same millisecond value is sent as "uniquecode" and mixed into the token, so both
        // sides can build the same hash. For example, at 1234 ms the MD5 input is "1234" +
        // "YOUR_TOKEN_SALT" + Constant.UUID.
        long currentTimeMillis = System.currentTimeMillis();
        String tokenuuid = EncryptUtils.encryptMD5ToString(currentTimeMillis + "YOUR_TOKEN_SALT" + Constant.UUID);
        String userinfo = SPUtils.init("user_info").getString("userinfo", "");
        // With no stored user info this returns without calling the callback at all.
        if (userinfo == null || "".equals(userinfo)) {
            return;
        }
        // Each top-level field of the stored user JSON becomes one more query parameter next to
        // udid, uniquecode and tokenuuid.
        Map<String, String> paramsMap = jsonObject2Map(userinfo);
        HttpUtils.get(Constant.JSSDK_GET_TICKET)
                .addParam("udid", Constant.UUID)
                .addParam("uniquecode",String.valueOf(currentTimeMillis))
                .addParam("tokenuuid", tokenuuid)
                .addParams(paramsMap)
                .execute(new RequestCallBack<String>() {
                    // Runs when the request finishes; the response text is passed to the page
                    // unparsed.
                    @Override
                    public void onSuccess(String result) {
                        callbackContext.success(result);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showShort("请求票据接口失败");
                        callbackContext.error("请求票据接口失败");
                    }
                });
    }

    /**
     * 把json转换为map
     *
     * @param jsonbject json对象
     * @return Map对象
     */
    @SuppressWarnings("rawtypes")
    private Map<String, String> jsonObject2Map(String jsonbject) {
        // Parse errors are only printed: invalid JSON yields an empty map, and a key whose value
        // cannot be read is skipped.
        Map<String, String> valueMap = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(jsonbject);
            Iterator it = json.keys();
            // 遍历json对象的key
            while (it.hasNext()) {
                try {
                    String key = (String) it.next();
                    //把key和value存入map中
                    valueMap.put(key, String.valueOf(json.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valueMap;
    }

}
