/*
 * Static helpers that read the host app's version, the SDK's own fixed version name, connectivity,
 * the package signing certificate and NFC support. They also hash bytes and block screen capture.
 * Failed package lookups give empty results instead of exceptions.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App, device and network facts the SDK reads.
 */
public class Utils {
    private static final String SDK_VERSION_NAME = "1.0.25";

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName gives empty text, and so does a failed lookup.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    public static boolean isNetConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // No active network gives null, and so false. This call needs the network-state permission
        // in the host app.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The first signing certificate of the package, or no bytes when there is none.
     */
    public static byte[] loadSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toByteArray();
            }
        } catch (Exception e) {
            // Errors are printed and end in an empty array, the same result as when no signatures
            // are listed.
            e.printStackTrace();
        }
        return new byte[0];
    }

    public static byte[] sha256(byte[] data) {
        try {
            // Always gives a 32-byte digest. SHA-256 is required on every Java platform, so the
            // catch is not expected to run.
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void disableScreenCapture(Activity activity) {
        // FLAG_SECURE blocks screenshots and stops the window from showing on non-secure displays.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static boolean hasNfcFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }
}
