/*
 * A corporate authorisation awaiting the natural person's confirmation, with its status kept as
 * the raw code.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import gov.valbenix.iam.tacsdk.api.AgenterStatus;

import lombok.Data;

/**
 * 待自然人确认的法人授权。
 */
@Data
public class CorpConfirm {
    private String certificateSno;
    private String certificateKey;
    private String corpName;
    /**
     * 授权状态代码，见 AgenterStatus
     */
    private String status;

    /**
     * Converts status with AgenterStatus.fromCode on each call; Gson fills only the raw string.
     */
    public AgenterStatus getBindStatus() {
        return AgenterStatus.fromCode(this.status);
    }
}
