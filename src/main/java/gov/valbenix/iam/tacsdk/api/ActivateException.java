/*
 * Signals that the account must be activated first; it adds nothing to ApiException, and each
 * constructor hands its message, Msg, cause or code straight to the parent.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

/**
 * 需激活异常。
 */
public class ActivateException extends ApiException {
    public ActivateException(String message) {
        super(message);
    }

    public ActivateException(String message, Throwable cause) {
        super(message, cause);
    }

    public ActivateException(Msg msg) {
        super(msg);
    }

    public ActivateException(Msg msg, Throwable cause) {
        super(msg, cause);
    }

    public ActivateException(String message, String code) {
        super(message, code);
    }
}
