package gov.valbenix.iam.tacsdk.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * The device code sent with logins: made once and kept in SpUtil, so every caller sends the same.
 */
public class DeviceUtils {

    public static synchronized String getDeviceId() {
        String id = SpUtil.getDeviceId();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SpUtil.setDeviceId(id);
        }
        return id;
    }
}
