/*
 * Base for the SDK's checked API errors, carrying an optional code besides the message.
 * Constructors that take a Msg use its text as the message and copy its code; the string-only ones
 * leave code null.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

/**
 * API异常基类。
 */
public class ApiException extends Exception {
    private String code;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Msg msg) {
        super(msg.getMsg());
        code = msg.getCode();
    }

    public ApiException(Msg msg, Throwable cause) {
        super(msg.getMsg(), cause);
        code = msg.getCode();
    }

    /**
     * Lets a caller raise an error with a code even when no Msg is at hand.
     */
    public ApiException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "code='" + code + '\'' +
                "} " + super.toString();
    }
}
