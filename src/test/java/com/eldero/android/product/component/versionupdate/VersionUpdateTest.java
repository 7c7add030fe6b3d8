package com.eldero.android.product.component.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.eldero.android.complat.http.HttpUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.portal.PortalStubServer;

/** Version check: an optional update is offered, and its APK is downloaded and handed to the installer. */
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
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent start = shadowOf(activity).getNextStartedService();
        DownloadIntentService service = Robolectric.buildIntentService(DownloadIntentService.class, start).create().get();
        service.onHandleIntent(start);

        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(service.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "jmportal-1.2.0.apk");
        assertTrue(apk.length() > 0);
    }
}
