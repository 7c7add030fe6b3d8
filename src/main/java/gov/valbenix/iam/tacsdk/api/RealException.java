/*
 * Exception for failures in the real-person verification flow. Besides the message, Msg, cause or
 * error code passed to ApiException, it can carry the natural-person LoginUser involved, either
 * through the message-and-user constructor or through setLoginUser afterwards.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;

/**
 * 实人核验流程相关异常。
 *
 */
public class RealException extends ApiException {
    /**
     * Stays null unless the message-and-user constructor or setLoginUser supplies it; the other
     * constructors leave it unset.
     */
    private LoginUser<NaturalUser> loginUser;

    public RealException(String message) {
        super(message);
    }

    public RealException(String message, Throwable cause) {
        super(message, cause);
    }

    public RealException(String message, LoginUser<NaturalUser> loginUser) {
        super(message);
        this.loginUser = loginUser;
    }

    public RealException(Msg msg, Throwable cause) {
        super(msg, cause);
    }

    public RealException(String message, String errorCode) {
        super(message, errorCode);
    }

    public LoginUser<NaturalUser> getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUser<NaturalUser> loginUser) {
        this.loginUser = loginUser;
    }

    @Override
    public String toString() {
        // Prints the user first, then appends ApiException's own string.
        return "RealException{" +
                "loginUser=" + loginUser +
                "} " + super.toString();
    }
}
