/*
 * Serializable extra data about a natural person, keyed by userId. It holds the
 * contact-registration tag, its yyyyMMdd end date and the social security number fields.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 自然人扩展信息。sscNo、sscNoSec 为密文。
 */
@Data
public class NaturalInfo implements Serializable {
    private String userId;
    /**
     * 工商联络员登记："1" 已登记
     */
    private String gongTag;
    /**
     * 登记截止日期 yyyyMMdd
     */
    private String gongEndDate;
    private String sscNo;
    private String sscNoSec;
}
