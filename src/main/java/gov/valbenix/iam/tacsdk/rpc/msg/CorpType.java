/*
 * Serializable code-and-name pair for one enterprise type.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业类型：代码与名称。
 */
@Data
public class CorpType implements Serializable {
    private String code;
    private String name;
}
