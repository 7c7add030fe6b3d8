/*
 * Lombok data holder that pairs each identity value (certificate number, login name, mobile, name)
 * with a masked copy. It also carries the certificate type, issuing nationality and key, and has
 * no logic of its own.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import lombok.Data;

@Data
public class NatureFoegetPwdUserInfo {
    /**
     * 证件密钥
     */
    private String certKey;
    
    /**
     * 证件签发国籍
     */
    private String certNation;
    
    /**
     * 证件号
     */
    private String certNo;
    
    /**
     * 证件类型
     */
    private String certType;
    
    /**
     * 脱敏后证件号
     */
    private String desensitizationCertNo;
    
    /**
     * 脱敏后登录名称
     */
    private String desensitizationLoginNo;
    
    /**
     * 脱敏后手机号码
     */
    private String desensitizationMobilePhone;
    
    /**
     * 脱敏后用户姓名
     */
    private String desensitizationUserName;
    
    /**
     * 登录名
     */
    private String loginNo;
    
    /**
     * 手机号码
     */
    private String mobilePhone;
    
    /**
     * 用户姓名
     */
    private String userName;
    
    
}
