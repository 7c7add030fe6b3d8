/*
 * Links one enterprise type code to the list of certificate types allowed for it.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 企业类型与其可用的法人证件类型。
 */
@Data
public class CorpTypeMap implements Serializable {
    private String corpType;
    private List<CertType> corpSub;
}
