/*
 * Drives the portal user screens in Robolectric against a local portal server. Each test fills the
 * EditTexts, clicks the real buttons, then waits for a toast or for the screen to finish before it
 * checks the stored user, the activity result or what the server recorded. setUp starts a new
 * server for every test and points the HttpUtils singleton's base URL at its port, and tearDown
 * stops it. Answers to requests come back off the test thread, so waitUntil polls while idling the
 * main looper. Checks that are refused before any request are asserted right after the click, and
 * login() posts straight to the server to prove that a new password took effect.
 */
package com.eldero.android.product.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.activity.UserCommonLogin;
import com.eldero.android.product.component.user.activity.UserCommonRegister;
import com.eldero.android.product.component.user.activity.UserCommonUpdatePass;
import com.eldero.android.product.component.user.activity.UserGroupLogin;
import com.eldero.android.product.component.user.activity.UserPhoneLogin;
import com.eldero.android.product.component.user.activity.UserPhoneRegisterOne;
import com.eldero.android.product.component.user.activity.UserPhoneRegisterTwo;
import com.eldero.android.product.component.user.activity.UserPhoneUpdatePass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.portal.PortalStubServer;

/** Portal-user screens (e-mail and phone) against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * A new instance is made in setUp for each test, so the codes and accounts it records belong
     * to one test only.
     */
    private PortalStubServer server;

    @Before
    public void setUp() throws Exception {
        server = PortalStubServer.start(0);
        // This is set after start() because the port is only known once the server runs.
        HttpUtils.getInstance().setBaseUrl("http://127.0.0.1:" + server.port() + "/portal_server/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The login the JS login plugin opens: the user is stored for the plugin and the screen answers RESULT_OK. */
    @Test
    public void emailLoginStoresTheUserAndFinishesOk() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        UserCommonLogin screen = Robolectric.buildActivity(UserCommonLogin.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_login_account)).setText("portal@example.com");
        ((EditText) screen.findViewById(R.id.user_login_password)).setText("wrong");
        screen.findViewById(R.id.user_login_btn).performClick();
        // The wrong password is only refused by the server, and the toast comes when the answer
        // returns, so the test waits for any toast before it compares the text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must leave no stored user.
        assertNull(new UserModel().getUserInfo());

        ((EditText) screen.findViewById(R.id.user_login_password)).setText("portal123");
        screen.findViewById(R.id.user_login_btn).performClick();
        // Success shows as the screen finishing, and the result code it set is then read from the
        // shadow activity.
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("portal@example.com", new UserModel().getUserInfo().getLoginid());
        // This checks the raw JSON stored under "userinfo" in the "user_info" preferences, not
        // just the parsed object, so the stored string itself must carry the loginid field.
        assertTrue(SPUtils.init("user_info").getString("userinfo", "").contains("\"loginid\":\"portal@example.com\""));
    }

    /** Each field filters its own text, and a matching password under 6 characters is refused before any request. */
    @Test
    public void phoneRegisterChecksItsOwnFieldsAndThePasswordLength() {
        // The phone number arrives as the "phoneStr" extra, the way the first register step passes
        // it on.
        UserPhoneRegisterTwo screen = Robolectric.buildActivity(UserPhoneRegisterTwo.class,
                new Intent().putExtra("phoneStr", "13900139000")).setup().get();
        EditText code = screen.findViewById(R.id.user_register_code);
        EditText password = screen.findViewById(R.id.user_register_password);
        EditText confirm = screen.findViewById(R.id.user_register_confirm_password);
        code.setText("123456");
        password.setText("ab c密1");
        confirm.setText("ab c");
        // Worked example: the password "ab c密1" keeps "abc1", losing the space and the non-ASCII
        // character. The confirm "ab c" becomes "abc", and the code keeps all six digits. The
        // joined result shows that each field filters only its own text.
        assertEquals("123456|abc1|abc", code.getText() + "|" + password.getText() + "|" + confirm.getText());

        // "abc" now equals the confirm field, so only the length rule can refuse it. The toast is
        // read right after the click, with no wait, because no request is made.
        password.setText("abc");
        Button submit = screen.findViewById(R.id.user_register_submit);
        submit.performClick();
        assertEquals(screen.getString(R.string.user_phone_register_password_error_length), ShadowToast.getTextOfLatestToast());
    }

    /** E-mail register, then a password reset refused with a wrong code and done with the mailed one. */
    @Test
    public void emailRegisterThenResetWithTheMailedCode() throws Exception {
        UserCommonRegister register = Robolectric.buildActivity(UserCommonRegister.class).setup().get();
        ((EditText) register.findViewById(R.id.user_register_email)).setText("new@example.com");
        ((EditText) register.findViewById(R.id.user_register_nickname)).setText("新用户");
        ((EditText) register.findViewById(R.id.user_register_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.user_register_confirm_password)).setText("secret1");
        register.findViewById(R.id.user_register_submit).performClick();
        waitUntil(register::isFinishing);
        // Registering also leaves the new account stored locally as the logged-in user.
        assertEquals("new@example.com", new UserModel().getUserInfo().getLoginid());

        UserCommonUpdatePass reset = Robolectric.buildActivity(UserCommonUpdatePass.class,
                new Intent().putExtra("loginEmail", "new@example.com")).setup().get();
        reset.findViewById(R.id.sendcode_btn).performClick();
        // The wait is on the server having recorded a code for this address, because the code
        // typed next is read from the server.
        waitUntil(() -> server.sentCode("new@example.com") != null);
        ((EditText) reset.findViewById(R.id.user_register_password)).setText("secret2");
        ((EditText) reset.findViewById(R.id.user_register_common_confirm_password)).setText("secret2");
        // wrong() returns a code that differs from the one sent, so this refusal is the server's
        // answer to a bad code.
        assertEquals("验证码错误", submitCode(reset, wrong(server.sentCode("new@example.com"))));
        // A refused code leaves the screen open, so the same screen can retry with the right code.
        assertFalse(reset.isFinishing());
        submitCode(reset, server.sentCode("new@example.com"));
        waitUntil(reset::isFinishing);
        // The new password is then proven straight against the server, with the same type value
        // this test uses for e-mail accounts.
        assertTrue(login("new@example.com", "secret2", "0"));
    }

    /** Phone login (a number that is not one refused); third-party login: QQ through ShareSDK, WeChat not installed. */
    @Test
    public void phoneAndThirdPartyLogin() {
        UserPhoneLogin phone = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        ((EditText) phone.findViewById(R.id.user_login_account)).setText("12345678901");
        ((EditText) phone.findViewById(R.id.user_login_password)).setText("portal123");
        phone.findViewById(R.id.user_login_btn).performClick();
        // This number is refused with no wait, so it is rejected by a local check before any
        // request.
        assertEquals(phone.getString(R.string.user_phone_error), ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.user_login_account)).setText("13800138000");
        phone.findViewById(R.id.user_login_btn).performClick();
        waitUntil(phone::isFinishing);
        assertEquals("13800138000", new UserModel().getUserInfo().getLoginid());

        UserGroupLogin group = Robolectric.buildActivity(UserGroupLogin.class).setup().get();
        tap(group, "微信登录");
        // The not-installed toast is also asserted with no wait, because it comes straight from
        // the click.
        assertEquals(group.getString(R.string.userlogin_install_noapp), ShadowToast.getTextOfLatestToast());
        tap(group, "QQ登录");
        waitUntil(group::isFinishing);
        // The stored user's type is "2" after this path, not the value stored by the phone login
        // above.
        assertEquals("2", new UserModel().getUserInfo().getType());
    }

    /** Phone register in two steps with the SMS code, then the reset, where a wrong code is refused. */
    @Test
    public void phoneRegisterAndResetWithTheSmsCode() throws Exception {
        UserPhoneRegisterOne one = Robolectric.buildActivity(UserPhoneRegisterOne.class).setup().get();
        ((EditText) one.findViewById(R.id.user_register_phone)).setText("13900139000");
        one.findViewById(R.id.user_sendcode_btn).performClick();
        waitUntil(one::isFinishing);
        UserPhoneRegisterTwo two = Robolectric.buildActivity(UserPhoneRegisterTwo.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        ((EditText) two.findViewById(R.id.user_register_password)).setText("secret1");
        ((EditText) two.findViewById(R.id.user_register_confirm_password)).setText("secret1");
        // The code is read from the server, where it was recorded when sent.
        submitCode(two, server.sentCode("13900139000"));
        waitUntil(two::isFinishing);
        assertTrue(login("13900139000", "secret1", "1"));

        // The second run passes the number in as "phoneStr", and the intent it then starts is used
        // to build the reset screen.
        one = Robolectric.buildActivity(UserPhoneRegisterOne.class,
                new Intent().putExtra("phoneStr", "13900139000")).setup().get();
        one.findViewById(R.id.user_sendcode_btn).performClick();
        waitUntil(one::isFinishing);
        UserPhoneUpdatePass reset = Robolectric.buildActivity(UserPhoneUpdatePass.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        ((EditText) reset.findViewById(R.id.user_register_password)).setText("secret2");
        ((EditText) reset.findViewById(R.id.user_updatepass_confirm)).setText("secret2");
        assertEquals("验证码错误", submitCode(reset, wrong(server.sentCode("13900139000"))));
        submitCode(reset, server.sentCode("13900139000"));
        waitUntil(reset::isFinishing);
        assertTrue(login("13900139000", "secret2", "1"));
    }

    /** Taps the view showing this text (the third-party buttons are wired by android:onClick). */
    private static void tap(Activity screen, String text) {
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text contains the string is clicked. With no match, views.get(0)
        // throws IndexOutOfBoundsException.
        views.get(0).performClick();
    }

    /** Types the code, submits, and returns the toast the answer brings. */
    private static String submitCode(Activity screen, String code) {
        // Clearing old toasts keeps an earlier one, such as the send-code answer, from ending the
        // wait below at once.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.user_register_code)).setText(code);
        screen.findViewById(R.id.user_register_submit).performClick();
        // The wait ends on a toast or on finishing, whichever comes first, so the method returns
        // null when the screen finished without a toast.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static String wrong(String code) {
        // Example: a sent "483920" gives "000000", and a sent "000000" gives "111111". The
        // argument must not be null, so the server must already have recorded a code.
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Whether the portal takes this password now. */
    private boolean login(String account, String password, String type) throws Exception {
        // This goes straight to login.do on the same server, bypassing the screens and HttpUtils.
        java.net.URLConnection post = new java.net.URL("http://127.0.0.1:" + server.port() + "/portal_server/interfaces/login.do")
                .openConnection();
        // Writing a body on an HttpURLConnection turns the request into a POST.
        post.setDoOutput(true);
        try (java.io.OutputStream out = post.getOutputStream()) {
            out.write(("account=" + account + "&password=" + password + "&type=" + type).getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(post.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter reads the whole body as one token. The result is true only when
            // that body holds "result":"true".
            return in.useDelimiter("\\A").next().contains("\"result\":\"true\"");
        }
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) {
        // The loop runs at most 2000 rounds of 10 ms, about 20 s. It returns quietly on timeout,
        // so the assertion that follows reports the failure.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, so callers need no checked exception.
                throw new AssertionError(e);
            }
            // Idling the main looper each round runs the callbacks that network threads posted to
            // it.
            ShadowLooper.idleMainLooper();
        }
    }
}
