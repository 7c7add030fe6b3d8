/*
 * Holds a result found in a SecMsg: its code, its message text and a typed payload.
 */
package gov.valbenix.iam.tacsdk.api.realname;

import lombok.Data;

/**
 * SecMsg 中的结果：code、msg 与数据。
 */
@Data
public class Result<T> {
    private String code;
    private String msg;
    private T data;
}
