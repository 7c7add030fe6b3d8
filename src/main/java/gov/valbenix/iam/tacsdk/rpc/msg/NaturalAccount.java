/*
 * Serializable natural-person account as Gson fills it. The autonym level is stored as text and
 * becomes an AutonymClass only when it is read.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 自然人账号基本信息。loginNo、mobile、name、cert 为密文，由 NaturalUser.decrypte 解密；*Sec 为脱敏显示值。
 */
@Data
public class NaturalAccount implements Serializable {
    private String loginNo;
    private String loginNoSec;
    private String mobile;
    private String mobileSec;
    private String name;
    private String nameSec;
    private String cert;
    private String certSec;
    private String certKey;
    /**
     * 证件类型：111 身份证，516 港澳通行证，511 台胞证，414 护照，114 军官证
     */
    private String certType;
    private String certNation;
    private String certFromDate;
    private String certToDate;
    /**
     * 实名等级，AutonymClass 的 level
     */
    private String autonym;
    private boolean hoofoo;
    private boolean hoofooProtect;
    /**
     * true 表示实名核验已失效
     */
    private boolean realName;

    /**
     * Takes the place of the Lombok getter for autonym, so callers get an AutonymClass. For
     * example, "3" gives CLASS_3, and a missing level gives CLASS_1.
     */
    public AutonymClass getAutonym() {
        return AutonymClass.fromLevel(autonym);
    }
}
