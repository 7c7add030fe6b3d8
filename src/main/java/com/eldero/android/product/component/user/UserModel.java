package com.eldero.android.product.component.user;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.utils.ElderoJSSDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in portal user: one row in the database, and the same user as JSON in the "user_info"
 * preferences (key "userinfo"), which the JS-SDK's login plugin reads.
 */
public class UserModel {

    /** The stored user, or null when nobody is logged in. */
    public UserInfoBean getUserInfo() {
        return DbUtils.getInstance().user().queryBuilder().limit(1).build().unique();
    }

    public void saveUserInfo(UserInfoBean user) {
        DbUtils.getInstance().user().deleteAll();
        DbUtils.getInstance().user().insert(user);
        try {
            JSONObject json = new JSONObject();
            json.put("loginid", user.getLoginid());
            json.put("name", user.getName());
            json.put("type", user.getType());
            SPUtils.init("user_info").putString("userinfo", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Logs the user out on this device: the stored user and the JS-SDK's copy are cleared. */
    public void loginout(String name, String type) {
        DbUtils.getInstance().user().deleteAll();
        ElderoJSSDKUtil.LoginOut();
    }
}
