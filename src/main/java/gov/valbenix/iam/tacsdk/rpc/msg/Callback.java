package gov.valbenix.iam.tacsdk.rpc.msg;

/**
 * Result of an asynchronous call. Only onSuccess must be given, so a lambda can stand for it.
 */
public interface Callback<T> {

    void onSuccess(T data);

    default void onFailed(String msg) {
    }

    default void onFailed(Throwable e) {
    }
}
