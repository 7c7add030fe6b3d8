package gov.valbenix.iam.tacsdk.utils;

import android.app.Activity;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;

import gov.valbenix.iam.tacsdk.rpc.msg.Callback;

/**
 * Asks for runtime permissions; the callback's onSuccess runs once all are granted.
 */
public class PermissionsUtils {

    public static void getPermissions(Activity activity, Callback<Boolean> callback, String... permissions) {
        new RxPermissions(activity)
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        callback.onSuccess(true);
                    } else {
                        Toast.makeText(activity, "权限被拒绝", Toast.LENGTH_SHORT).show();
                        callback.onFailed("权限被拒绝");
                    }
                }, callback::onFailed);
    }
}
