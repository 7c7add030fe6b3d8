package host;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.ai.vpn.CSVpnService;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the VPN in the "running" state that IVPNServiceImpl.isVpnRunning reads, so that staff/login goes straight to
 * the identity server (the VPN tests cover the way there).
 */
public final class VpnUp {
    private VpnUp() {
    }

    public static void set(Application app, boolean up) {
        ActivityManager.RunningServiceInfo vpn = new ActivityManager.RunningServiceInfo();
        vpn.service = new ComponentName(app, CSVpnService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(up ? Collections.singletonList(vpn) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
        CSVpnService.isRunning = up;
    }
}
