/*
 * Covers three flows, each against a server started per test and stopped after it through
 * NaturalSession. The first is the FIDO and password-less login toggles on the profile. The second
 * is the result page's sign-in, which first demands certificate dates and then completes. The
 * third is the registration agreement page. Activities do not launch on their own here, so each
 * test takes the intent the SDK started and builds it, and hands activity results back by hand
 * where a flow needs one.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.NaturalSession;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.ui.nature.register.NatureRegisterActivity;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;

import iamserver.IamServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static gov.valbenix.iam.tacsdk.NaturalSession.await;
import static gov.valbenix.iam.tacsdk.NaturalSession.login;
import static gov.valbenix.iam.tacsdk.NaturalSession.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * FIDO and password-less settings (FidoFrg from the profile), the result page's auto-login that meets
 * code 90125 and completes the certificate (CompleteCertInfoActivity), and the agreement page (WebViewFrg).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FidoResultCertInfoTest {
    /**
     * Set by each test, and passed to NaturalSession by stop() after every test.
     */
    private IamServer server;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @After
    public void stop() {
        NaturalSession.stop(server);
    }

    /**
     * The fragment now in the content container, used to tell which page is on top.
     */
    private static Fragment top(AppCompatActivity a) {
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Registers fingerprint and password-less login from the profile. It then reopens the FIDO
     * page to show that both stay on and voice stays off.
     */
    @Test
    public void fidoAndPasswordLessLoginAreRegisteredFromTheProfile() throws Exception {
        server = start();
        login("lisi", "Lisi@2026");
        TacSdk.openLoginUserProfileActivity(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class, app.getNextStartedActivity()).setup();
        await(() -> c.get().findViewById(R.id.tacsdk_fido).isShown());
        c.get().findViewById(R.id.tacsdk_fido).performClick();
        await(() -> top(c.get()) instanceof FidoFrg);

        InfoItemView fp = c.get().findViewById(R.id.tacsdk_fingerprint);
        fp.performClick();
        // The fingerprint toggle completes without any wait on the looper, and its toast confirms
        // the registration.
        assertTrue(fp.isChecked());
        assertEquals("指纹注册成功", ShadowToast.getTextOfLatestToast());

        InfoItemView noSec = c.get().findViewById(R.id.tacsdk_login_no_sec);
        noSec.performClick();
        // Without the phone-state permission the password-less toggle refuses with a toast. After
        // the permission is granted, the second click succeeds asynchronously, hence the wait.
        assertEquals("用户未授权[获取状态信息]", ShadowToast.getTextOfLatestToast());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        noSec.performClick();
        await(noSec::isChecked);
        assertEquals("免密登录注册成功", ShadowToast.getTextOfLatestToast());

        // Going back and opening FIDO again means the checked states below are read from a fresh
        // FIDO page, not the views clicked above.
        c.get().onBackPressed();
        await(() -> top(c.get()) instanceof NatureProfileFrg);
        c.get().findViewById(R.id.tacsdk_fido).performClick();
        await(() -> top(c.get()) instanceof FidoFrg && ((InfoItemView) c.get().findViewById(R.id.tacsdk_fingerprint)).isChecked());
        assertEquals("N0001", SpUtil.getFidoFp());
        assertTrue(((InfoItemView) c.get().findViewById(R.id.tacsdk_login_no_sec)).isChecked());
        assertFalse(((InfoItemView) c.get().findViewById(R.id.tacsdk_voice)).isChecked());
    }

    /**
     * For this account, signing in after registration meets code 90125, which starts the
     * certificate form. The form's result is fed back to the host by hand, after which the sign-in
     * completes and stores the session. A corporate result page given a next intent then finishes
     * and starts that intent.
     */
    @Test
    public void autoLoginCompletesTheCertificateOn90125AndSignsInCorporations() throws Exception {
        server = start();
        ActivityController<AppCompatActivity> host = resultPage(UserType.NATURE, "zhouba", "Zhouba@2026", null);

        // The certificate form is started by the host, so the test waits until the host has
        // started it before taking the intent.
        await(() -> app.peekNextStartedActivity() != null);
        Intent started = app.getNextStartedActivity();
        ActivityController<CompleteCertInfoActivity> form = Robolectric.buildActivity(CompleteCertInfoActivity.class, started).setup();
        CompleteCertInfoActivity a = form.get();
        assertEquals("320102199208083452", ((InfoItemEdit) a.findViewById(R.id.tacsdk_idcard_number)).getValue());
        a.findViewById(R.id.tacsdk_confirm).performClick();
        // Confirming with no begin date is refused with a toast.
        assertEquals("请选择证件有效期开始时间", ShadowToast.getTextOfLatestToast());

        ((InfoItemEdit) a.findViewById(R.id.tacsdk_idcard_date_begin)).onDateSet(null, 2020, 0, 1, true);
        // The ten-year box sets the end date ten years on. onDateSet takes a zero-based month, so
        // month 0 in the call above is the first month, as the asserted end value shows.
        a.findViewById(R.id.tacsdk_ten).performClick();
        assertEquals("20300101", ((InfoItemEdit) a.findViewById(R.id.tacsdk_idcard_date_end)).getValue());
        a.findViewById(R.id.tacsdk_confirm).performClick();
        await(a::isFinishing);
        // Robolectric does not deliver results between activities, so the form's result code and
        // intent are handed to the host under the intent that started the form.
        shadowOf(host.get()).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());

        // Once the result reaches it, the result page finishes the sign-in and closes its host.
        await(() -> host.get().isFinishing());
        assertTrue(TacSdk.isLogin());
        assertEquals("zhouba", SpUtil.getLastLoginNatural());
        assertEquals("周八", SpUtil.getLoginNature().getAccount().getName());

        Intent next = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        // The next intent passed to the result page is started after the corporate sign-in, and
        // the last assertion checks it by class name.
        ActivityController<AppCompatActivity> corp = resultPage(UserType.CORPORATION, "corp01", "Corp@2026", next);
        await(() -> corp.get().isFinishing());
        assertEquals(UserType.CORPORATION, SpUtil.getLastLoginType());
        assertEquals(ProfileActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    /** The result page after a registration (TYPE_LOGIN_AFTER_REGISTER) in a host activity; its button signs in. */
    private static ActivityController<AppCompatActivity> resultPage(UserType type, String login, String password, Intent next) {
        // A plain host activity carries the result page, and the transaction holds the credentials
        // the page signs in with.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Transaction tx = Transaction.newInstance(type, Transaction.TYPE_LOGIN_AFTER_REGISTER);
        tx.setLoginNumber(login);
        tx.setPassword(password);
        ResultFrg result = ResultFrg.newInstance(true, "注册", "注册成功", next, "立即登录");
        result.setTransaction(tx);
        host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, result).commitNow();
        // Clicks the sign-in button at once and returns. Callers then wait on the host finishing
        // or on a started activity.
        host.get().findViewById(R.id.tacsdk_next).performClick();
        return host;
    }

    /**
     * The register screen's agreement link opens a web page fragment that loads the natural-person
     * agreement from the app's assets, with the agreement title in its bar.
     */
    @Test
    public void agreementOpensInTheWebPage() throws Exception {
        server = start();
        ActivityController<NatureRegisterActivity> c = Robolectric.buildActivity(NatureRegisterActivity.class).setup();
        // The link view exists only once the register screen's first fragment is attached, hence
        // the wait.
        await(() -> c.get().findViewById(R.id.tacsdk_register_protocol) != null);
        c.get().findViewById(R.id.tacsdk_register_protocol).performClick();
        await(() -> top(c.get()) instanceof WebViewFrg);
        View page = top(c.get()).getView();
        assertEquals("file:///android_asset/naturalPersonProtocol.html", shadowOf((WebView) page.findViewById(R.id.tacsdk_webview)).getLastLoadedUrl());
        assertEquals(c.get().getString(R.string.tacsdk_enroll_agreement_title),
                ((TextView) page.findViewById(R.id.tacsdk_titlebar_title)).getText().toString());
    }
}
