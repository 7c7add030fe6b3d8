/*
 * Exception raised when a call to the server-side interface that assists the browser fails; every
 * constructor hands its message, Msg, cause or error code straight to ApiException and adds no
 * state.
 */
package gov.valbenix.iam.tacsdk.api;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

/**
 * 调用服务端协助浏览器功能接口相关异常。
 *
 */
public class OpenCtidException extends ApiException {

    public OpenCtidException(String message) {
        super(message);
    }

    public OpenCtidException(String message, Throwable cause) {
        super(message, cause);
    }

    public OpenCtidException(Msg msg) {
        super(msg);
    }

    public OpenCtidException(Msg msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Pairs a message with an error code, forwarded unchanged to the matching ApiException
     * constructor.
     */
    public OpenCtidException(String message, String errorCode) {
        super(message, errorCode);
    }
}
