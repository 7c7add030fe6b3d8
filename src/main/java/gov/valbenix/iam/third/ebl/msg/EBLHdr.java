package gov.valbenix.iam.third.ebl.msg;

import lombok.Data;

/**
 * 消息头。
 */
@Data
public class EBLHdr {
    /**
     * 业务类型，见 EBLBusinessType 的代码
     */
    private String business_type;
}
