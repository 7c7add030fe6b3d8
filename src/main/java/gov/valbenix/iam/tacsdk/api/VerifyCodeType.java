/*
 * Names the purposes of a verification code, each with a short code sent as type and a Chinese
 * label held in info.
 */
package gov.valbenix.iam.tacsdk.api;

public enum VerifyCodeType {
    ZCYW("zcyw", "注册业务"), //注册业务
    MMZH("mmzh", "找回密码"), //找回密码
    XGSJH("xgsjh","修改手机号"), //修改手机号
    GXZH("gxzh","更新账号"), //更新账号
    XGMM("xgmm","修改密码验证码"), //修改密码
    JHZH("jhzh","激活账号"), //激活账号
    XGZJ("xgzj","修改证件"), //修改证件
    BDZHZFB("bdzh_zfb","绑定账号支付宝"), // 绑定支付宝
    BDZHWX("bdzh_wx","绑定账号微信"), // 绑定微信
    /**
     * Uses the same code "zcyw" as ZCYW, so type alone cannot tell these two constants apart.
     */
    RETRIEVE_PHONE("zcyw","找回手机验证码");

    VerifyCodeType(String type,String info) {
        this.type = type;
        this.info= info;
    }

    private String type;
    private final String info;

    public String getType() {
        return type;
    }

    /**
     * type is mutable while info is final, so setType changes the code of this shared enum
     * constant for every user of it.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "VerifyCodeType{" +
                "type='" + type + '\'' +
                ", info='" + info + '\'' +
                "} " + super.toString();
    }
}
