package gov.valbenix.iam.module_govlogin.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import gov.valbenix.iam.module_govlogin.R;
import gov.valbenix.iam.module_govlogin.api.GovService;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import host.GatewayProcess;
import host.ShadowVpnBuilder;
import host.VpnUp;
import iamserver.IamServer;

import io.reactivex.observers.TestObserver;

import stubs.vpn.VpnSchedulerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.ai.vpn.CSVpnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The staff login and session (with the VPN up; the VPN tests and staffSignsInThroughTheVpn take the way there): TacSdk.init
 * finds the staff login service by its ARouter route, the login screen gets its
 * @Autowired providers, the staff signs in on GovLoginFrg, then user info, ticket and logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StaffLoginTest {
    private IamServer server;
    private final List<String> events = new ArrayList<>();
    private final TacSdk.OnStatusChangedListener listener = new TacSdk.OnStatusChangedListener() {
        public void onLogin() { events.add("login"); }
        public void onLogout() { events.add("logout"); }
        public void onUserInfoUpdate() { }
    };

    @After
    public void stop() {
        TacSdk.removeOnStatusChangedListener(listener);
        VpnUp.set(RuntimeEnvironment.getApplication(), false);
        server.stop();
    }

    @Test
    public void staffSignsInOnTheLoginScreenThenUsesAndEndsTheSession() throws Exception {
        server = IamServer.start(0);
        TacSdk.init(RuntimeEnvironment.getApplication(), server.baseUrl());
        TacSdk.addOnStatusChangedListener(listener);
        VpnUp.set(RuntimeEnvironment.getApplication(), true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        TacSdk.openLoginActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        GovLoginFrg frg = (GovLoginFrg) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // BaseFragment's ARouter.inject fills the VPN provider
        assertTrue(frg.vpnService != null);

        ((InfoItemEdit) frg.getView().findViewById(R.id.login_username)).setText("staff01");
        View keys = openSafeKeyboard(frg.getView().findViewById(R.id.login_password));
        type(keys, "Staff@2025");
        frg.getView().findViewById(R.id.login_btn_login).performClick();
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TacSdk.isLogin());
        assertFalse(screen.get().isFinishing());

        keys.findViewWithTag(5).performClick();  // back key, then the right last digit
        type(keys, "6");
        Thread.sleep(1100);  // the button drops a press within 1 s of the last one (wall clock)
        frg.getView().findViewById(R.id.login_btn_login).performClick();
        await(() -> screen.get().isFinishing());
        assertTrue(TacSdk.isLogin());
        assertEquals(UserType.GOVERNMENT, TacSdk.getLoginUserType());
        TacSdk.downloadCtid(host, null);
        assertFalse("a staff session deletes no CTID", TacSdk.deleteCurrentUsersCtid());
        await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("login"), events);

        GovUser[] user = new GovUser[1];
        TacSdk.getGovUserInfo(host, new MsgObserver<GovUser>() {
            @Override
            protected void onData(GovUser data) { user[0] = data; }
        });
        await(() -> user[0] != null);
        assertEquals("张三", user[0].getStaff().getStaffName());
        TestObserver<String> ticket = TacSdk.getTicket().test();
        await(() -> ticket.valueCount() > 0 || ticket.errorCount() > 0);
        assertTrue(ticket.values().get(0).startsWith("ST-"));

        String tokenSNO = TacSdk.getCurrentTokenSNO();
        TacSdk.logout();
        assertFalse(TacSdk.isLogin());
        await(() -> events.size() == 2);
        assertEquals("logout", events.get(1));
        // staff/logout closed the session on the server too (with no stored token the old one is sent as is)
        GovService gov = RxUtil.getRetrofit().create(GovService.class);
        await(() -> "80012".equals(gov.getUserInfo(tokenSNO).blockingFirst().getCode()));
        assertEquals(null, SpUtil.getLoginToken());
    }

    /**
     * With the VPN down the login goes to the gateway first; refused VPN consent is shown and signs no one
     * in; with consent, CSVpnService connects and the gateway's login reply completes the login.
     */
    @Test
    @Config(shadows = ShadowVpnBuilder.class)
    public void staffSignsInThroughTheVpn() throws Exception {
        server = IamServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try (GatewayProcess gateway = GatewayProcess.start("-Dvpn.gateway.forward=" + server.baseUrl() + "tacs-app/staff/login");
             VpnSchedulerStub scheduler = VpnSchedulerStub.start(Integer.getInteger("vpn.sched.port"), "127.0.0.1", gateway.port)) {
            TacSdk.init(app, server.baseUrl());
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            TacSdk.openLoginActivity(host);
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                    shadowOf(host).getNextStartedActivityForResult().intent).setup();
            GovLoginFrg frg = (GovLoginFrg) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            ((InfoItemEdit) frg.getView().findViewById(R.id.login_username)).setText("staff01");
            type(openSafeKeyboard(frg.getView().findViewById(R.id.login_password)), "Staff@2026");

            signInAndAnswerVpnConsent(screen.get(), Activity.RESULT_CANCELED);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(TacSdk.isLogin());
            assertFalse(screen.get().isFinishing());

            Thread.sleep(1100);  // the button drops a press within 1 s of the last one
            signInAndAnswerVpnConsent(screen.get(), Activity.RESULT_OK);
            await(() -> shadowOf(app).peekNextStartedService() != null);
            Robolectric.buildService(CSVpnService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            await(() -> screen.get().isFinishing());
            assertTrue(TacSdk.isLogin());
            assertTrue(SpUtil.getLoginToken() != null);
            TacSdk.logout();
            frg.vpnService.StopVpnService(app);
            await(() -> !CSVpnService.isRunning);
        }
    }

    /** Presses the login button and answers the VPN consent screen that comes up with the given result. */
    private static void signInAndAnswerVpnConsent(LoginActivity screen, int result) throws InterruptedException {
        screen.findViewById(R.id.login_btn_login).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, result, null);
    }

    /** A tap on a password field opens the SDK's SafeKeyboard; returns its key views. */
    public static View openSafeKeyboard(View field) {
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Presses the keys for text: switches boards (1 ABC, 2 digits, 3 symbols) and shift (0) as needed. */
    public static void type(View keys, String text) {
        for (char ch : text.toCharArray()) {
            if (keys.findViewWithTag(String.valueOf(ch).toLowerCase()) == null) {
                Integer board = Character.isLetter(ch) ? 1 : Character.isDigit(ch) ? 2 : 3;
                if (keys.findViewWithTag(board) == null) keys.findViewWithTag(1).performClick();
                keys.findViewWithTag(board).performClick();
            }
            boolean shift = Character.isUpperCase(ch);
            if (shift) keys.findViewWithTag(0).performClick();
            keys.findViewWithTag(String.valueOf(ch)).performClick();
            if (shift) keys.findViewWithTag(0).performClick();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
