/*
 * Lists the QR-code type codes as four-digit strings, each paired with a Chinese description. The
 * codes share leading digits by purpose: 1101–1102 are login, 1201 is signature, 1301 is validity,
 * and 1401–1408 are licence data requests and the ID check.
 */
package gov.valbenix.iam.third.ebl.msg;

/** 二维码类型信息
 */
public enum EBLQrcodeType {
    /** 使用电子营业执照登录  */
    LOGIN_EBL("使用电子营业执照登录", "1101"),
    /** 使用数字证书登录 */
    LOGIN_CERT("使用数字证书登录", "1102"),
    /** 使用电子营业进行数字签名  */
    SIGNATURE("使用电子营业进行数字签名", "1201"),
    /** 验证电子营业执照有效性  */
    EFFECT("验证电子营业执照有效性", "1301"),
    /** 电子营业执照影印件  */
    PRINT("电子营业执照影印件", "1401"),
    /** 提供照面信息  */
    ZHAOMIAN("提供照面信息", "1402"),
    /** 获取电子营业执照实体  */
    REQ_ENTITY("获取电子营业执照实体", "1403"),
    /** 获取电子营业执照公钥    */
    REQ_PUBKEY("获取电子营业执照公钥", "1404"),
    /** 获取授权信息  */
    REQ_AUTHINFO("获取授权信息", "1405"),

    /** 获取影印件和照面信息  */
    REQ_PRINT_ZHAOMIAN("获取影印件和照面信息", "1406"),

    /** 获取执照实体和公钥  */
    REQ_ENTITY_PUBKEY("获取执照实体和公钥", "1407"),

    /** 法人身份证号校验  */
    ID_VERIFY("法人身份证号校验", "1408"),
    /**
     * This semicolon ends the constant list, which lets the fields and constructor follow.
     */
    ;

    private String info;

    private String code;

    EBLQrcodeType(String info, String code) {
        this.info = info;
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Because enum constants are JVM-wide singletons, a call here changes the description for
     * every caller.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * For example, LOGIN_EBL prints as EBLQrcodeType{info='使用电子营业执照登录', code='1101'} LOGIN_EBL,
     * with the name coming from super.toString().
     */
    @Override
    public String toString() {
        return "EBLQrcodeType{" +
                "info='" + info + '\'' +
                ", code='" + code + '\'' +
                "} " + super.toString();
    }


}
