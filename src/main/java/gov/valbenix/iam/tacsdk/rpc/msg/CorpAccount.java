/*
 * Serializable corporate account data. Several fields have a *Sec partner beside the plain field.
 * legalMobileSec and legalCertNoSec come only in their Sec form.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 法人账号信息。
 */
@Data
public class CorpAccount implements Serializable {
    private String loginNo;
    private String loginNoSec;
    /**
     * 企业名称
     */
    private String name;
    /**
     * 统一社会信用代码
     */
    private String creditNo;
    /**
     * 企业类型代码
     */
    private String type;
    private String legalName;
    private String legalNameSec;
    private String legalMobileSec;
    private String legalCertNoSec;
}
