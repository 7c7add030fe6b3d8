package gov.valbenix.iam.tacsdk.api;

/**
 * 登录状态，在 RxBus 上发布。
 */
public enum Status {
    LOGIN,
    LOGOUT
}
