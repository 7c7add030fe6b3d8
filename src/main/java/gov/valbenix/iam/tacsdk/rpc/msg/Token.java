/*
 * Serializable Lombok holder for a token's serial number, terminal type, validity window, refresh
 * token and account, login and subject types. java.sql.Timestamp is Serializable, so the whole
 * object serializes.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

/**
 *  token信息.
 */
@Data
public class Token implements Serializable {

    /**
     * TOKEN流水号.
     */
    private String tokenSNO;
    /**
     *  终端类型.
     */
    private String termType;

    /**
     * 生效时间
     */
    private Timestamp fromTime;

    /**
     * 终止时间.
     */
    private Timestamp toTime;
    /**
     * 刷新token
     */
    private String refreshToken;

    /**账号类别
     */
    private String accountType;

    /**
     *  登录方式
     */
    private String loginType;

    private String subjectType;

}
