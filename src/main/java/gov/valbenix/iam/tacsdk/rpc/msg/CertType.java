/*
 * Serializable code-and-name pair, built empty for Gson or filled through the two-argument
 * constructor.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 证件类型或国籍：代码与名称。
 */
@Data
@NoArgsConstructor
public class CertType implements Serializable {
    private String codeId;
    private String codeName;

    public CertType(String codeId, String codeName) {
        this.codeId = codeId;
        this.codeName = codeName;
    }
}
