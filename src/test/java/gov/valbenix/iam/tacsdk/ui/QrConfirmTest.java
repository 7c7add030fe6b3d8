/*
 * Feeds QR text to TacSdk.onQrInfo from a host activity, builds the activity it starts and drives
 * its confirm button. A login code confirms and closes the screen. A face code changes the button
 * to start face recognition and closes the screen after the success toast. Without a session a
 * dialog keeps the screen open, while unreadable text or an unsupported business type closes it at
 * once.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import gov.valbenix.iam.tacsdk.NaturalSession;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;

import iamserver.IamServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static gov.valbenix.iam.tacsdk.NaturalSession.await;
import static gov.valbenix.iam.tacsdk.NaturalSession.login;
import static gov.valbenix.iam.tacsdk.NaturalSession.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TacSdk.onQrInfo opens QrInfoResultActivity; QrcodeConfirmFrg confirms a login (proxy/login) or a face check (proxy/face). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrConfirmTest {
    private IamServer server;
    /**
     * Built in each test; scan() starts QR screens from it.
     */
    private Activity host;

    @After
    public void stop() {
        NaturalSession.stop(server);
    }

    /**
     * onQrInfo only starts an activity through the host, so the intent it started is built and set
     * up here, letting the test drive its UI.
     */
    private ActivityController<QrInfoResultActivity> scan(String text) {
        TacSdk.onQrInfo(host, text);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(QrInfoResultActivity.class, intent).setup();
    }

    @Test
    public void loggedInUserConfirmsLoginAndFaceCodes() throws Exception {
        server = start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        login("lisi", "Lisi@2026");

        ActivityController<QrInfoResultActivity> c = scan("{\"businessType\":\"NA\",\"qrid\":\"q-1\"}");
        c.get().findViewById(R.id.tacsdk_confirm).performClick();
        await(() -> c.get().isFinishing());

        // A face code takes a different flow, and the button text shows which flow the screen
        // chose.
        ActivityController<QrInfoResultActivity> face = scan("{\"businessType\":\"FACE\",\"qrid\":\"q-2\"}");
        Button confirm = face.get().findViewById(R.id.tacsdk_confirm);
        assertEquals("开始人脸识别", confirm.getText().toString());
        confirm.performClick();
        await(() -> "实人认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(face.get().isFinishing());
    }

    @Test
    public void unreadableOrUnsupportedCodesAndNoLoginAreTurnedAway() throws Exception {
        server = start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(TacSdk.isLogin());
        ActivityController<QrInfoResultActivity> c = scan("{\"businessType\":\"NA\",\"qrid\":\"q-3\"}");
        // With no session a dialog shows and the screen stays open rather than acting on the code.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(c.get().isFinishing());

        login("lisi", "Lisi@2026");
        // Text that is not JSON and a business type the screen does not handle both close the
        // screen. Only the first case's toast text is checked.
        assertTrue(scan("not a code").get().isFinishing());
        assertEquals("不支持的二维码内容", ShadowToast.getTextOfLatestToast());
        assertTrue(scan("{\"businessType\":\"CP\",\"qrid\":\"q-4\"}").get().isFinishing());
    }
}
