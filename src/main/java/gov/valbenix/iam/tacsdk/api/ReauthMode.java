package gov.valbenix.iam.tacsdk.api;

/**
 * 二次认证方式。
 */
public enum ReauthMode {
    /**
     * 密码
     */
    PASSWORD,
    /**
     * 实名（姓名与证件）
     */
    REAL_NAME,
    /**
     * 实人（人脸）
     */
    REAL_MAN,
    /**
     * 身份证（NFC）
     */
    REAL_IDCARD
}
