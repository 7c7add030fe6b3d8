/*
 * Wraps RxPermissions behind a Callback. A refusal shows a toast and reports the same message
 * through onFailed.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.app.Activity;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;

import java.util.Arrays;

/**
 * Asks for runtime permissions; the callback's onSuccess runs once all are granted.
 */
public class PermissionsUtils {

    public static void getPermissions(Activity activity, Callback<Boolean> callback, String... permissions) {
        // request emits one combined boolean, which is true only if every requested permission was
        // granted.
        new RxPermissions(activity)
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        callback.onSuccess(true);
                    } else {
                        String msg = activity.getString(R.string.tacsdk_permission_request_failed) + Arrays.toString(permissions);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        // onFailed(String) does nothing unless the caller overrides it, so the
                        // toast may be the only visible effect.
                        callback.onFailed(msg);
                    }
                }, callback::onFailed);
    }
}
