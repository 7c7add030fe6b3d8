/*
 * Checked exception that carries the result code and the optional data Intent of any result other
 * than RESULT_OK.
 */
package gov.valbenix.iam.tacsdk.utils.rx_start_activity_for_result_util;

import android.content.Intent;

/**
 * The started activity returned without RESULT_OK.
 */
public class OnActivityResultException extends Exception {
    private final int resultCode;
    private final Intent data;

    public OnActivityResultException(int resultCode, Intent data) {
        // For example, a cancelled activity (code 0) gives "activity result 0"; data may be null.
        super("activity result " + resultCode);
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
