/*
 * Tests VersionUpdate in Robolectric against a local portal server. One test rewrites the server's
 * version data to match the app, so the check reports no update. The other keeps the bundled data,
 * accepts the offered update and runs the download service by hand. Each test gets its own server
 * with HttpUtils pointed at its port. Both tests poll while idling the main looper until the
 * answer shows up as a toast or a dialog.
 */
package com.eldero.android.product.component.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.product.BuildConfig;
import com.eldero.android.product.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.portal.PortalStubServer;

/** Version check: the about screen hears of no update, an optional update is offered, and its APK is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private PortalStubServer server;

    @Before
    public void setUp() throws Exception {
        server = PortalStubServer.start(0);
        HttpUtils.getInstance().setBaseUrl("http://127.0.0.1:" + server.port() + "/portal_server/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Asked from the about screen when no newer version exists, the check says the app is the newest. */
    @Test
    public void theAboutScreenIsToldTheAppIsTheNewest() throws Exception {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                PortalStubServer.class.getResourceAsStream("portal-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Setting version.current to BuildConfig.VERSION_NAME makes the served version the app's
        // own, which is the no-update case.
        data.getAsJsonObject("version").addProperty("current", BuildConfig.VERSION_NAME);
        server.stop();
        server = PortalStubServer.start(0, new StringReader(data.toString()));
        // The server is restarted with the edited JSON in place of the bundled file. The base URL
        // must be set again because the new server has a new port.
        HttpUtils.getInstance().setBaseUrl("http://127.0.0.1:" + server.port() + "/portal_server/");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This call passes "about", while the optional-update test below calls request() with no
        // argument.
        new VersionUpdate(activity).request("about");
        for (int i = 0; i < 2000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.check_version_mostnew_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionalUpdateDownloadsTheApkAndOpensTheInstaller() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new VersionUpdate(activity).request();
        for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A cancelable dialog is what this test takes as the mark of an optional update.
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent start = shadowOf(activity).getNextStartedService();
        // The positive button only starts the service, and Robolectric does not run it. So the
        // service is built from that intent.
        DownloadIntentService service = Robolectric.buildIntentService(DownloadIntentService.class, start).create().get();
        // onHandleIntent runs on the test thread, so the download has finished before the next
        // line.
        service.onHandleIntent(start);

        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is looked for under the app's external downloads directory, by the name the
        // served version leads to.
        File apk = new File(service.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "jmportal-1.2.0.apk");
        assertTrue(apk.length() > 0);
    }
}
