/*
 * Signals that the user must log in again; it adds nothing to ApiException, and each constructor
 * hands its message, Msg, cause or code straight up.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

/**
 * 需要登录异常。
 */
public class NeedLoginException extends ApiException {
    public NeedLoginException(String message) {
        super(message);
    }

    public NeedLoginException(String message, Throwable cause) {
        super(message, cause);
    }

    public NeedLoginException(Msg msg) {
        super(msg);
    }

    public NeedLoginException(Msg msg, Throwable cause) {
        super(msg, cause);
    }

    public NeedLoginException(String message, String code) {
        super(message, code);
    }
}
