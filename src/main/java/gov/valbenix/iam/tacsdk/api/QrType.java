/*
 * Enumerates the kinds of QR request the SDK handles, each pairing the short code that fromCode
 * matches against with a readable label. The codes mix letter tags and numeric strings, and all
 * thirteen are distinct, so each code resolves to exactly one constant.
 */
package gov.valbenix.iam.tacsdk.api;

public enum QrType {
    /**
     * 法人登录
     */
    LOGIN_CORP("CP", "法人登录"),
    /**
     * 自然人登录
     */
    LOGIN_NATURAL("NA", "自然人登录"),

    /**
     * 实人核验-协助浏览器找回密码
     */
    VALIDATE_FACE("FACE", "实人核验-协助浏览器找回密码"),

    /**
     * 实人核验-协助浏览器实名等级提升开启工商注册
     */
    AUTH_FACE("GSFACE", "实人核验-协助浏览器实名等级提升开启工商注册"),

    /**
     * 实人核验-协助浏览器修改证件号码
     */
    CERT_FACE("CERTFACE", "实人核验-协助浏览器修改证件号码"),

    /**
     * 实人核验-协助浏览器二次认证
     */
    SECONDFACE("SECONDFACE", "实人核验-协助浏览器二次认证"),

    /**
     * 实人核验-协助浏览器实名等级提升
     */
    UPGRADEFACE("UPGRADEFACE", "实人核验-协助浏览器实名等级提升"),

    /**
     * 实人核验-协助浏览器实名等级提升
     */
    UPGRADEFACE_2("10000", "实人核验-协助浏览器实名等级提升"),

    /**
     * 实人核验-协助浏览器补全信息
     */
    HELP_PC_COMPLETE_INFO_BY_FACE("10100", "实人核验-协助浏览器补全信息"),

    /**
     * 法人忘记密码
     */
    CORP_FORGET_PASSWORD("10101", "法人忘记密码"),

    /**
     * 法人注销
     */
    CORP_LOGOFF("10202", "法人注销"),

    /**
     * 自然人注销
     */
    NATURE_LOGOFF("10201", "自然人注销"),
    /**
     * 证照
     */
    LICENSE("20000", "证照"),
    /**
     * The lone semicolon ends the constant list so the fields and methods can follow.
     */
    ;

    private String code;

    private String label;

    QrType(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Scans values() in declaration order comparing codes with equals, so fromCode("10201") gives
     * NATURE_LOGOFF, while an unknown or null code gives null rather than an exception;
     * UPGRADEFACE and UPGRADEFACE_2 share a label but are reached by different codes.
     */
    public static QrType fromCode(String code) {
        for (QrType qrType : values()) {
            if (qrType.code.equals(code)) {
                return qrType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Ends with Enum.toString, which is the constant name, so the output shows code, label and
        // name together.
        return "QrType{" +
                "code='" + code + '\'' +
                ", label='" + label + '\'' +
                "} " + super.toString();
    }
}
