/*
 * main starts the stub servers and exports their addresses as system properties. It then runs this
 * class's own test under Robolectric through JUnitCore, prints failure traces, stops the servers
 * and exits with the result. The test resolves the launcher activity from the manifest, sets it up
 * and pumps the main looper so early responses land. It then prints the texts of the activity and
 * of each showing dialog and saves a PNG of each.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import iamserver.IamServer;
import stubs.portal.PortalStubServer;
import stubs.vpn.VpnSchedulerStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host: starts the stand-in servers of stubs/ on loopback, points the app's settings at
 * them, lets Robolectric bring up the manifest's Application and launcher activity, and shows what the screen holds
 * (the visible texts of each window, and a PNG of each in target/). Run: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Order matters: the gateway's forward URL is built from the IAM base URL, and the scheduler
     * is handed the gateway's port. The properties are set before runClasses so the app reads them
     * when Robolectric starts it.
     */
    public static void main(String[] args) throws Exception {
        PortalStubServer portal = PortalStubServer.start(0);
        portal.pointAppHere();
        IamServer iam = IamServer.start(0);
        System.setProperty("iam.base.url", iam.baseUrl());
        GatewayProcess gateway = GatewayProcess.start("-Dvpn.gateway.forward=" + iam.baseUrl() + "tacs-app/staff/login");
        VpnSchedulerStub scheduler = VpnSchedulerStub.start(0, "127.0.0.1", gateway.port);
        System.setProperty("vpn.sched.host", "127.0.0.1");
        System.setProperty("vpn.sched.port", String.valueOf(scheduler.getPort()));
        System.setProperty("vpn.organization", "127.0.0.1");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        gateway.close();
        scheduler.close();
        iam.stop();
        portal.stop();
        // Exit status is 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 80 passes of 25 ms give about two seconds; each idle runs what other threads have posted
        // to the main looper, such as handled server replies.
        for (int i = 0; i < 80; i++) {  // let the first requests come back
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + app.getClass().getName() + ", " + launcher.getName());
        show("activity", activity.getWindow().getDecorView());
        // Only dialogs still showing are numbered, so they become dialog-1, dialog-2 and so on.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) show("dialog-" + (++n), d.getWindow().getDecorView());
        }
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("-- " + name);
        texts(root);
        // A zero-sized view is clamped to 1 because Bitmap.createBitmap rejects zero width or
        // height.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png + ")");
    }

    private static void texts(View v) {
        // A view that is not visible is skipped along with its whole subtree; the rest is walked
        // depth first in child order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }
}
