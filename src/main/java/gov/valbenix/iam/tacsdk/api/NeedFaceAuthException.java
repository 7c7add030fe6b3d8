/*
 * Signals that face authentication is needed; it adds nothing to ApiException, and each
 * constructor passes its arguments straight up to keep the message and code.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

/**
 * 需要人脸认证异常。
 */
public class NeedFaceAuthException extends ApiException {
    public NeedFaceAuthException(String message) {
        super(message);
    }

    public NeedFaceAuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public NeedFaceAuthException(Msg msg) {
        super(msg);
    }

    public NeedFaceAuthException(Msg msg, Throwable cause) {
        super(msg, cause);
    }

    public NeedFaceAuthException(String message, String code) {
        super(message, code);
    }
}
