/*
 * Signals that an account already exists; it adds no state to ApiException, and each constructor
 * passes its arguments straight up, so the code comes from a Msg or is given explicitly.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

/**
 * 账号已存在异常。
 */
public class AccountExistException extends ApiException {
    public AccountExistException(String message) {
        super(message);
    }

    public AccountExistException(String message, Throwable cause) {
        super(message, cause);
    }

    public AccountExistException(Msg msg) {
        super(msg);
    }

    public AccountExistException(Msg msg, Throwable cause) {
        super(msg, cause);
    }

    public AccountExistException(String message, String code) {
        super(message, code);
    }
}
