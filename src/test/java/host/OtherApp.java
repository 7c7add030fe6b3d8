/*
 * Registers a package "com.example.other" with Robolectric's package manager and returns a context
 * created for it, so code under test receives calls from a package other than its own.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/** Test support: another app installed beside this one, to send what any other app can send. */
public final class OtherApp {
    private OtherApp() {
    }

    public static Context context() throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package must be installed first, or createPackageContext throws
        // NameNotFoundException.
        shadowOf(app.getPackageManager()).installPackage(info);
        return app.createPackageContext(info.packageName, 0);
    }
}
