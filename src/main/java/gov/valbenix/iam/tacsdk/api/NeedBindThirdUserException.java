/*
 * Signals that the login must be bound to a third-party account first; it adds nothing to
 * ApiException, and each constructor passes its message, Msg, cause or code straight up.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

/**
 * 需要绑定到第三方账号异常。
 */
public class NeedBindThirdUserException extends ApiException {
    public NeedBindThirdUserException(String message) {
        super(message);
    }

    public NeedBindThirdUserException(String message, Throwable cause) {
        super(message, cause);
    }

    public NeedBindThirdUserException(Msg msg) {
        super(msg);
    }

    public NeedBindThirdUserException(Msg msg, Throwable cause) {
        super(msg, cause);
    }

    public NeedBindThirdUserException(String message, String code) {
        super(message, code);
    }
}
