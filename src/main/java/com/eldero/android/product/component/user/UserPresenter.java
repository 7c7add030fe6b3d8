/*
 * Validates what the user typed, sends the portal request and reports back through the view; every
 * request ends either in send or in requestCode's own callback. Logins, registrations and password
 * changes go through send, which stores any user in a successful reply through the shared
 * UserModel before it touches the view. Code requests report only through showCode. Third-party
 * login first authorizes with ShareSDK and then reuses the same login request.
 */
package com.eldero.android.product.component.user;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.config.BaseConfig;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Portal-user calls. type is the account kind: "0" e-mail, "1" phone, "2" QQ, "3" Sina Weibo,
 * "5" WeChat. The server answers {"result":"true|false","message":...} and, for a user,
 * "loginid", "name" and "type"; a user in a reply is stored as the logged-in user. Calls that carry
 * a password, and the login, post their parameters as a form.
 */
public class UserPresenter extends BasePresenter<UserContract.View, ActivityEvent> {

    /**
     * One model for the presenter's lifetime; each save through it replaces the stored user.
     */
    private final UserModel mUserModel = new UserModel();

    public void requestLogin(String type) {
        UserContract.View view = getView();
        if (view == null) {
            return;
        }
        // Checked before any network call, so a bad account calls showInputError and sends
        // nothing; types other than "0" and "1" need only a non-empty account.
        if (!accountValid(view.getAccount(), type)) {
            view.showInputError();
            return;
        }
        send(HttpUtils.post(BaseConfig.LOGIN_API)
                .addParam("account", view.getAccount())
                .addParam("password", view.getPassword())
                .addParam("type", type));
    }

    /** isRegister: register a new account with the code; else set a new password with the code. */
    public void requestRegister(String type, boolean isRegister) {
        UserContract.View view = getView();
        if (view == null) {
            return;
        }
        if (!accountValid(view.getAccount(), type)) {
            view.showInputError();
            return;
        }
        // Both endpoints get the same parameters; only the URL and the extra nickname depend on
        // isRegister.
        GetRequest request = HttpUtils.post(isRegister ? BaseConfig.REGIST_API : BaseConfig.UPDATE_PASS_API)
                .addParam("account", view.getAccount())
                .addParam("password", view.getPassword())
                .addParam("code", view.getCode())
                .addParam("type", type);
        if (isRegister) {
            request.addParam("nickname", view.getNickname());
        }
        send(request);
    }

    public void requestEmailCode() {
        requestCode("0");
    }

    public void requestPhoneCode() {
        requestCode("1");
    }

    /** Signs in with the ShareSDK platform, then logs in to the portal with its user id. */
    public void authorPlatform(String platformName, String type) {
        // An unknown platform name returns without any view callback, so the screen gets neither
        // success nor failure.
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (getView() != null) {
                    getView().failed("授权失败");
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform's user id becomes the account, with no password and no accountValid
                // check; send then stores the user and reports to the view.
                send(HttpUtils.post(BaseConfig.LOGIN_API)
                        .addParam("account", platform.getDb().getUserId())
                        .addParam("nickname", platform.getDb().getUserName())
                        .addParam("type", type));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (getView() != null) {
                    getView().failed("取消授权");
                }
            }
        });
        // Starts authorization once the listener is in place; the outcome arrives through one of
        // its callbacks.
        platform.authorize();
    }

    /**
     * Uses GET and its own callback rather than send, so this reply never stores a user and always
     * reports through showCode.
     */
    private void requestCode(String type) {
        UserContract.View view = getView();
        if (view == null) {
            return;
        }
        if (!accountValid(view.getAccount(), type)) {
            view.showInputError();
            return;
        }
        HttpUtils.get(BaseConfig.SENDCODE_API)
                .addParam("account", view.getAccount())
                .addParam("type", type)
                .execute(getLifecycle(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (getView() == null) {
                            return;
                        }
                        JSONObject object = parse(response);
                        if (object != null && "true".equals(object.optString("result"))) {
                            getView().showCode("");
                        } else {
                            // A reply that is not JSON is shown raw, and a JSON reply without a
                            // message also falls back to the raw text, e.g. {"result":"false"}
                            // shows that whole string.
                            getView().showCode(object == null ? response : object.optString("message", response));
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (getView() != null) {
                            getView().showCode(message);
                        }
                    }
                });
    }

    private void send(GetRequest request) {
        request.execute(getLifecycle(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject object = parse(response);
                boolean ok = object != null && "true".equals(object.optString("result"));
                // A user is saved only when result is "true" and loginid is non-empty, so a
                // successful reply without a loginid leaves the stored user as it was.
                if (ok && !StringUtils.isEmpty(object.optString("loginid"))) {
                    UserInfoBean user = new UserInfoBean();
                    user.setLoginid(object.optString("loginid"));
                    user.setName(object.optString("name"));
                    user.setType(object.optString("type"));
                    mUserModel.saveUserInfo(user);
                }
                // Saving happens before this check, so a login that finishes after the screen is
                // gone is still stored.
                if (getView() == null) {
                    return;
                }
                if (ok) {
                    getView().successed();
                } else {
                    // Unlike requestCode, optString here has no fallback, so a JSON reply without
                    // a message reports an empty string.
                    getView().failed(object == null ? response : object.optString("message"));
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    getView().failed(message);
                }
            }
        });
    }

    /**
     * Returns null for a null or non-JSON reply, and each caller treats null as failure.
     */
    private static JSONObject parse(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** E-mail accounts must be e-mail addresses, phone accounts 11-digit mobile numbers. */
    static boolean accountValid(String account, String type) {
        // Type "0" is checked by isEmail and type "1" by isMobileExact; any other type, such as
        // "2", passes with any non-empty account.
        if ("0".equals(type)) {
            return StringUtils.isEmail(account);
        }
        if ("1".equals(type)) {
            return StringUtils.isMobileExact(account);
        }
        return !StringUtils.isEmpty(account);
    }
}
