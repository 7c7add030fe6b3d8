package com.eldero.android.complat.http.callback;

/**
 * Result of a request, delivered on the main thread.
 *
 * @param <T> the type of a successful result (the response body for GET requests)
 */
public interface RequestCallBack<T> {

    void onSuccess(T response);

    /**
     * @param code    the HTTP status, or -1 when no response came back
     * @param message a short text saying what went wrong
     */
    void onFail(int code, String message);
}
