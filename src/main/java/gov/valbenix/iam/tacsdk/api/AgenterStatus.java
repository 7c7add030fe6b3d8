/*
 * Lists the authorization states of an agent, each pairing a display label with the code sent by
 * the server. fromCode turns a code back into a state, and the can methods say which bind, unbind
 * and confirm requests each state allows.
 */
package gov.valbenix.iam.tacsdk.api;

/**
 * 经办人授权状态。
 */
public enum AgenterStatus {
    NO_NATURAL("无法授权", "0"),
    UNAUTHORIZED("未授权", "1"),
    WAIT_CONFIRM("待确认", "2"),
    AUTHORIZED("已授权", "3");
    /**
     * 授权状态描述。
     */
    private String label;
    /**
     * 授权状态代码。
     */
    private String code;

    private AgenterStatus(String label, String code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Looks each constant up by exact code match, so "2" gives WAIT_CONFIRM; an unknown code, or
     * null, gives null.
     */
    public static AgenterStatus fromCode(String code) {
        for (AgenterStatus status : AgenterStatus.values()) {
            if (status.code.equals(code)) {
                return status;
            }
        }
        return null;
    }
    /**
     * 是否可以发起绑定请求。
     * @return true表示允许发起绑定，否则不允许
     */
    public boolean canBind() {
        return this == UNAUTHORIZED;
    }
    /**
     * 是否可以发起解除绑定请求。
     * @return true表示允许发起解除绑定，否则不允许
     */
    public boolean canUnbind() {
        // Both a pending and an authorized state may be undone, while only UNAUTHORIZED can start
        // a bind and only WAIT_CONFIRM can be confirmed.
        return this == WAIT_CONFIRM || this == AUTHORIZED;
    }
    /**
     * 是否可以发起确认请求。
     * @return true表示允许发起确认，否则不允许
     */
    public boolean canConfirm() {
        return this == WAIT_CONFIRM;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AgenterStatus{" +
                "label='" + label + '\'' +
                ", code='" + code + '\'' +
                "} " + super.toString();
    }
}
