/*
 * Names each login method with a display label and, for the corporate modes, a numeric code. Modes
 * built with one argument get an empty code. fromName matches the constant name and fromCode
 * matches the code, and each returns null when nothing matches.
 */
package gov.valbenix.iam.tacsdk.api;

import android.text.TextUtils;

/**
 * 登录模式。
 */
public enum LoginMode {
    /**
     * 密码登录。
     */
    PASSWORD("密码"),
    /**
     * 人脸识别登录。
     */
    FACE("人脸"),
    /**
     * 密钥分割登录。
     */
    HOOFOO("密钥分割"),
    /**
     * 支付宝登录。
     */
    ALIPAY("支付宝"),
    /**
     * CTID网证登录。
     */
    CTID("CTID 网证"),
    /**
     * 微信登录。
     */
    WECHAT("微信"),
    /**
     * 电子社保卡登录。
     */
    ESSCLOGIN("电子社保卡"),
    /**
     * 指纹登录。
     */
    FIDO_FP("指纹"),
    /**
     * 手势登录。
     */
    FIDO_GESTURE("手势"),
    /**
     * 人脸识别登录。
     */
    FIDO_FACE("人脸"),
    /**
     * 声纹识别登录。
     */
    FIDO_VOICE("声纹"),
    /**
     * 法人以自然人身份登录。
     */
    CORP_NATURE("法人以自然人身份", ""),
    /**
     * 法人主账号登录。
     */
    CORP_PRIME("法人主账号", "2001"),
    /**
     * 法人UKey账号登录。
     */
    CORP_UKEY("法人Ukey账号", "2002"),
    /**
     * 法人电子营业执照账号登录。
     */
    CORP_EBL("法人电子营业执照账号", "2003"),
    /**
     * 法人经办人账号登录。
     */
    CORP_AGENTER("法人经办人账号", "2004");

    /**
     * 登录方式描述。
     */
    String info;
    /**
     * 登录方式代码。
     */
    String code;

    /**
     * One-argument modes get an empty code, which fromCode never matches because it rejects empty
     * input.
     */
    LoginMode(String info) {
        this(info, "");
    }

    LoginMode(String info, String code) {
        this.info = info;
        this.code = code;
    }

    /**
     * Matches the constant name exactly and case-sensitively, so "FACE" gives FACE but "face"
     * gives null.
     */
    public static LoginMode fromName(String name) {
        for (LoginMode mode : LoginMode.values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Null or empty input returns null at once, so modes with an empty code such as PASSWORD or
     * CORP_NATURE cannot be found this way; "2003" gives CORP_EBL.
     */
    public static LoginMode fromCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (LoginMode mode : LoginMode.values()) {
                if (TextUtils.equals(code, mode.code)) {
                    return mode;
                }
            }
        }
        return null;
    }
}
