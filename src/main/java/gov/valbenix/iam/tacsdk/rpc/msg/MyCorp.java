/*
 * Lombok data holder of string fields for a corporation and its legal user, including certificate
 * details; dates are kept as strings.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import lombok.Data;

@Data
public class MyCorp {
    private String certificateSno;
    private String certificateKey;
    private String corpName;
    private String corpType;
    private String legalUserMobile;
    private String legalUserName;
    private String legalUserCert;
    private String legalCertBeginDate;
    private String legalCertEndDate;
}
