/*
 * Data holder for an agent or legal-person account record, with Lombok @Data generating getters,
 * setters, equals, hashCode and toString. Several fields come in a plain and an encrypted ("Sec")
 * form, and the dates and the bind flag are kept as strings.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import gov.valbenix.iam.tacsdk.api.AgenterStatus;

import lombok.Data;

@Data
public class Agenter {
    /**
     * 系统用户ID
     */
    private String accountId;
    /**
     * 登录名
     */
    private String loginNo;
    /**
     * 登录名密文
     */
    private String loginNoSec;
    /**
     * 登录名密钥
     */
    private String loginNoKey;
    /**
     * 密码
     */
    private String password;
    /**
     * 法人证书
     */
    private String cert;
    /**
     * 法人证书密文
     */
    private String certSec;
    /**
     * 法人证书起始日期
     */
    private String certFromDate;
    /**
     * 法人证书到期日期
     */
    private String certToDate;
    /**
     * 授权委托起始日期
     */
    private String fromDate;
    /**
     * 授权委托结束日期
     */
    private String toDate;
    /**
     * 绑定手机
     */
    private String mobile;
    /**
     * 绑定手机密文
     */
    private String mobileSec;
    /**
     * 法人姓名
     */
    private String name;
    /**
     * 法人姓名密文
     */
    private String nameSec;
    /**
     * 信任登录名
     */
    private String trustLoginNo;
    /**
     * 是否绑定 1 本人 2 亲朋 0没有绑定
     */
    private String isBindFlag;

    /**
     * Maps the raw isBindFlag code ("1", "2" or "0" per the field comment) to AgenterStatus
     * through fromCode; what an unknown or null code yields depends on fromCode.
     */
    public AgenterStatus getBindStatus() {
        return AgenterStatus.fromCode(this.isBindFlag);
    }

}
