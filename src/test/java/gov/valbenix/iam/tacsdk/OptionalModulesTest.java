/*
 * Checks that TacSdk's entry points into optional modules do nothing before a login and start the
 * expected page afterwards. Each test starts the identity server through NaturalSession, and the
 * @After method signs out and stops it. Before login one call shows a toast and the others start
 * no page; after a password login, each call is matched against the next intent the application
 * recorded. next() turns that intent into its short class name plus its extras sorted by key, so
 * expected strings stay the same whatever order the extras were put in. The CTID calls are then
 * checked against the locally stored CTID value.
 */
package gov.valbenix.iam.tacsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import iamserver.IamServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static gov.valbenix.iam.tacsdk.NaturalSession.login;
import static gov.valbenix.iam.tacsdk.NaturalSession.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TacSdk's calls into optional modules reach the providers and pages that ARouter finds (the stand-ins here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionalModulesTest {
    private IamServer server;
    /**
     * Pages started from any activity queue on this shadow application; getNextStartedActivity
     * hands them back oldest first and removes each one.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @After
    public void stop() {
        NaturalSession.stop(server);
    }

    /** The class name of the next page started, and its extras. */
    private String next() {
        // Removes the intent from the queue, so each call to next() checks exactly one started
        // page.
        Intent i = app.getNextStartedActivity();
        String s = i.getComponent().getShortClassName().replace("stubs.modules.", "");
        // Example: extras page=essc and detail=null give "ModulePageStubActivity detail=null
        // page=essc"; an intent without extras yields only the class name.
        return i.getExtras() == null ? s : s + i.getExtras().keySet().stream().sorted()
                .map(k -> " " + k + "=" + i.getExtras().get(k)).reduce("", String::concat);
    }

    @Test
    public void modulesAreReachedOnlyAfterLogin() throws Exception {
        server = start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Before login this entry point shows a toast, while the two calls below start nothing,
        // which the null check confirms.
        TacSdk.openEssc(host);
        assertEquals("尚未登录，无法使用电子社保卡功能", ShadowToast.getTextOfLatestToast());
        TacSdk.niaVisa(host);
        TacSdk.openFundsAccountList(host);
        assertNull(app.getNextStartedActivity());

        login("lisi", "Lisi@2026");
        List<String> auth = new ArrayList<>();
        // The assertion right after the call shows that the success callback has already run by
        // the time fastAuthRealMan returns; the listener removes itself on success.
        TacSdk.fastAuthRealMan(host, new TacSdk.OnAuthResultListener() {
            public void onAuthSuccess() { auth.add("ok"); TacSdk.removeOnAuthResultListener(this); }
            public void onAuthError(String errorMsg) { auth.add(errorMsg); }
        });
        assertEquals("[ok]", auth.toString());

        TacSdk.openEssc(host);
        assertEquals("ModulePageStubActivity detail=null page=essc", next());
        TacSdk.niaSearchCertificateList(host);
        assertEquals("NIACertificateListActivity", next());
        TacSdk.niaExitAndEntryRecord(host);
        assertEquals("NIASearchRecordActivity", next());
        TacSdk.niaProgressSearch(host);
        assertEquals("NiaRegistrationProgressActivity", next());
        TacSdk.niaVisa(host);
        assertEquals("NiaVisaActivity", next());
        TacSdk.niaVisaAll(host);
        assertEquals("NiaVisaAllInfoActivity", next());
        TacSdk.eblDownload(host);
        assertEquals("EblWebViewActivity businesstype=101", next());
        TacSdk.eblShowLicense(host);
        assertEquals("EblWebViewActivity businesstype=102", next());
        TacSdk.eblLogin(host, "ebl-qr");
        assertEquals("EblWebViewActivity QRcode=ebl-qr businesstype=112", next());
        TacSdk.eblSign(host);
        assertEquals("ModulePageStubActivity detail=null page=ebl_sign", next());
        TacSdk.openIsscPage(host);
        assertEquals("ModulePageStubActivity detail=null page=issc", next());
        TacSdk.openFundsAccountList(host);
        assertEquals("FundAccountsActivity", next());
        TacSdk.openLoanAccountList(host);
        assertEquals("LoanAccountsActivity", next());

        Object[] ctid = new Object[2];
        // The callback receives the same value that getLocalCtid then reads back, and showCtid
        // passes that value on as the detail extra.
        TacSdk.downloadCtid(host, data -> ctid[0] = data);
        assertEquals(ctid[0], TacSdk.getLocalCtid());
        TacSdk.showCtid(host);
        assertEquals("ModulePageStubActivity detail=" + ctid[0] + " page=ctid", next());
        TacSdk.openCtid(host, code -> ctid[1] = code);
        assertEquals(0, ctid[1]);
        // After deletion the local CTID reads back as an empty string, not null.
        assertTrue(TacSdk.deleteCurrentUsersCtid());  // the natural person's own CTID
        assertEquals("", TacSdk.getLocalCtid());
    }
}
