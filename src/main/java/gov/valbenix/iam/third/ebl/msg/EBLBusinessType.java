/*
 * Lists the business-type codes of the electronic business licence interface. Each constant
 * carries a Chinese description and a three-digit code string, from "001" for TOKEN_VERIFY to
 * "010" for VERIFY_LEGALMAN_INFO, so a received value should be matched against getCode() rather
 * than the ordinal.
 */
package gov.valbenix.iam.third.ebl.msg;

/** 业务类型信息
 */
public enum EBLBusinessType {
    /** 令牌验证 */
    TOKEN_VERIFY("令牌验证", "001"),
    /** 发送签名请求 */
    SEND_SIGNATURE_REQ("发送签名请求", "002"),
    /** 获取二维码 */
    REQ_QRCODE("获取二维码", "003"),
    /** 根据二维码唯一标识获取二维码信息 */
    REQ_QRCODE_AUTH("根据二维码唯一标识获取二维码信息", "004"),
    /** 验证执照出示信息 */
    VERIFY_CHUSHI("验证执照出示信息", "005"),
    /** 验证执照有效性 */
    VERIFY_EFFECT("验证执照有效性", "006"),
    /** 电子营业执照签名验签 */
    SIGNATURE_VERIFY("电子营业执照签名验签", "007"),
    /** 电子营业执照解析接口 */
    PARSER("电子营业执照解析接口", "008"),
    /** 验证电子营业执照留档二维码 */
    VERIFY_STUB_QRCODE("验证电子营业执照留档二维码", "009"),
    /** 验证法定代表人信息 */
    VERIFY_LEGALMAN_INFO("验证法定代表人信息", "010"),
    /**
     * The lone semicolon ends the constant list; Java needs it before the fields and constructor
     * that follow.
     */
    ;

    private String info;

    private String code;

    EBLBusinessType(String info, String code) {
        this.info = info;
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Each enum constant is a single shared instance, so this changes the description that every
     * user of the constant sees.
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
     * super.toString() is the constant's name, so TOKEN_VERIFY prints as
     * EBLBusinessType{info='令牌验证', code='001'} TOKEN_VERIFY.
     */
    @Override
    public String toString() {
        return "EBLBusinessType{" +
                "info='" + info + '\'' +
                ", code='" + code + '\'' +
                "} " + super.toString();
    }


}
