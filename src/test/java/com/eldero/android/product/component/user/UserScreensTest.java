package com.eldero.android.product.component.user;

import static org.junit.Assert.assertEquals;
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
import com.eldero.android.product.component.user.activity.UserPhoneRegisterTwo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.portal.PortalStubServer;

/** P11/P12 portal-user screens against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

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

    /** The login the JS login plugin opens: the user is stored for the plugin and the screen answers RESULT_OK. */
    @Test
    public void emailLoginStoresTheUserAndFinishesOk() {
        UserCommonLogin screen = Robolectric.buildActivity(UserCommonLogin.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_login_account)).setText("portal@example.com");
        ((EditText) screen.findViewById(R.id.user_login_password)).setText("wrong");
        screen.findViewById(R.id.user_login_btn).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(new UserModel().getUserInfo());

        ((EditText) screen.findViewById(R.id.user_login_password)).setText("portal123");
        screen.findViewById(R.id.user_login_btn).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("portal@example.com", new UserModel().getUserInfo().getLoginid());
        assertTrue(SPUtils.init("user_info").getString("userinfo", "").contains("\"loginid\":\"portal@example.com\""));
    }

    /** Each field filters its own text, and a matching password under 6 characters is refused before any request. */
    @Test
    public void phoneRegisterChecksItsOwnFieldsAndThePasswordLength() {
        UserPhoneRegisterTwo screen = Robolectric.buildActivity(UserPhoneRegisterTwo.class,
                new Intent().putExtra("phoneStr", "13900139000")).setup().get();
        EditText code = screen.findViewById(R.id.user_register_code);
        EditText password = screen.findViewById(R.id.user_register_password);
        EditText confirm = screen.findViewById(R.id.user_register_confirm_password);
        code.setText("123456");
        password.setText("ab c密1");
        confirm.setText("ab c");
        assertEquals("123456|abc1|abc", code.getText() + "|" + password.getText() + "|" + confirm.getText());

        password.setText("abc");
        Button submit = screen.findViewById(R.id.user_register_submit);
        submit.performClick();
        assertEquals(screen.getString(R.string.user_phone_register_password_error_length), ShadowToast.getTextOfLatestToast());
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
