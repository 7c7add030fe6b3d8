/*
 * Generic response envelope holding a result code, message text and typed payload. The code is
 * checked against a fixed set of success codes. validate() maps failure codes to specific
 * ApiException subclasses, each given this envelope, and isOk() makes the same success test
 * without throwing.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import android.text.TextUtils;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.AccountExistException;
import gov.valbenix.iam.tacsdk.api.ActivateException;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.NeedBindThirdUserException;
import gov.valbenix.iam.tacsdk.api.NeedFaceAuthException;
import gov.valbenix.iam.tacsdk.api.OpenCtidException;
import gov.valbenix.iam.tacsdk.api.TacSdkService;
import gov.valbenix.iam.tacsdk.utils.RxUtil;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public final class Msg<T> {

    public static final String SUCCESS_0 = "0";
    private static final String SUCCESS_1 = "70000";
    private static final String SUCCESS_2 = "80000";
    private static final String SUCCESS_3 = "90000";
    private static final String SUCCESS_4 = "200";

    /**
     * Filled once by the static block; codes match by exact string, so "200" passes but " 200" or
     * a null code does not.
     */
    private static Set<String> RESULT_OK = new HashSet<>();

    static {
        RESULT_OK.add(SUCCESS_0);
        RESULT_OK.add(SUCCESS_1);
        RESULT_OK.add(SUCCESS_2);
        RESULT_OK.add(SUCCESS_3);
        RESULT_OK.add(SUCCESS_4);
    }

    private String code;
    private String msg;
    private T data;

    public void validate() throws ApiException {
        // A success code returns silently; the checks run in order, and a code matching none of
        // the special constants ends in the generic ApiException.
        if (!RESULT_OK.contains(code)) {
            if (TacSdkService.RESULT_NEED_BIND.equals(code)) {
                throw new NeedBindThirdUserException(this);

            } else if (TacSdkService.RESULT_NEED_ACTIVATE.equals(code) || TacSdkService.RESULT_CORP_NEED_ACTIVATE.equals(code)) {
                throw new ActivateException(this);

            } else if (TacSdkService.RESULT_ACCOUNT_ALREADY_EXIST.equals(code)) {
                throw new AccountExistException(this);

            } else if (TacSdkService.RESULT_NIA_NEED_FACE_AUTH.equals(code)) {
                throw new NeedFaceAuthException(this);

            } else if (TacSdkService.NEED_OPEN_CTID.equals(code)) {
                throw new OpenCtidException(this);

            } else {
                // Fall back to a generic error text when the server sent none
                if (TextUtils.isEmpty(msg)) {
                    // Overwrites msg on this instance before throwing, so the exception and later
                    // getMsg() calls see the localised text.
                    msg = RxUtil.getApplication().getResources().getString(R.string.tacsdk_toast_error_unknown);
                }
                throw new ApiException(this);
            }
        }
    }

    public boolean isOk() {
        return RESULT_OK.contains(code);
    }

}
