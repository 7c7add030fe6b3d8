/*
 * Reply envelope holding vl and a Result with code, message and data.
 */
package gov.valbenix.iam.tacsdk.api.realname;

import lombok.Data;

/**
 * 接口返回数据
 */
@Data
public class SecMsg<T> {
    private String vl;

    /**
     * 结果
     */
    private Result<T> result;

}
