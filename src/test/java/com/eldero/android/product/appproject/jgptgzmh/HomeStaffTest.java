/*
 * Exercises the home screen against a local portal stub server and an IamServer, with system
 * properties pointing the app at them. The single test follows one signed-out, signed-in,
 * signed-out cycle. It checks the time-of-day greeting and that tiles and the header open
 * LoginActivity while no staff user is stored. It then logs in through the login fragment's form
 * and resumes the home screen so the staff user is fetched and stored. Tiles are found by walking
 * the home list down to its GridViews, and await polls conditions while running the main looper,
 * because replies arrive from other threads.
 */
package com.eldero.android.product.appproject.jgptgzmh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.search.InterSearchActivity;
import com.eldero.android.product.appproject.jgptgzmh.user.mvp.GovUserModel;

import java.util.Date;
import java.util.function.BooleanSupplier;

import gov.valbenix.iam.module_govlogin.ui.GovLoginFrg;
import gov.valbenix.iam.module_govlogin.ui.LoginActivity;
import gov.valbenix.iam.module_govlogin.ui.StaffLoginTest;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import host.VpnUp;
import iamserver.IamServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.portal.PortalStubServer;

/** Header greeting, staff login/logout from the header and the staff user stored on resume; opening tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeStaffTest {

    /**
     * A copy of the system properties taken when the class loads, before the servers change them,
     * so the teardown can put the earlier values back.
     */
    private static final java.util.Properties SETTINGS = (java.util.Properties) System.getProperties().clone();
    private static PortalStubServer portal;
    private static IamServer iam;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Each server is started with port 0 and then asked for its address, rather than using a
        // fixed port.
        portal = PortalStubServer.start(0);
        portal.pointAppHere();
        iam = IamServer.start(0);
        System.setProperty("iam.base.url", iam.baseUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        portal.stop();
        iam.stop();
        for (String key : new String[]{"iam.base.url", "portal.base.url", "portal.web.url", "regulation.base.url",
                "jssdk.base.url"}) {
            // Each of these keys is reset to the value copied into SETTINGS.
            System.setProperty(key, SETTINGS.getProperty(key));
        }
    }

    @After
    public void vpnDown() {
        // Resets the VpnUp flag, which the test turns on before logging in, so the next test
        // starts with it off.
        VpnUp.set(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void staffSignsInFromTheHeaderOpensTilesAndSignsOut() throws Exception {
        ActivityController<JGPTMainActivity> home = Robolectric.buildActivity(JGPTMainActivity.class).setup();
        JGPTMainActivity activity = home.get();
        // The tiles come from a network reply, so the test waits until the named tile exists
        // before clicking anything.
        await(() -> tile(activity, "信用公示") != null);
        String[] bands = {"凌晨好", "上午好", "中午好", "下午好", "晚上好"};
        int hour = new Date().getHours();
        // The hour is split at 6, 11, 14 and 18 into five bands; for example, hour 12 fails the
        // first two tests, passes hour < 14, and gives index 2, '中午好'.
        String band = bands[hour < 6 ? 0 : hour < 11 ? 1 : hour < 14 ? 2 : hour < 18 ? 3 : 4];
        // The header text is the main_time string formatted with that band.
        assertEquals(activity.getString(R.string.main_time, band), text(activity, R.id.time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.please_login).getVisibility());

        // no stored staff user: a tile opens the staff login, and so does the header
        tile(activity, "信用公示").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.user_rl).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        // VpnUp is set to true before the login screen is built, so the login runs with the flag
        // on.
        VpnUp.set(RuntimeEnvironment.getApplication(), true);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login form is the fragment placed in the activity's content view, and its fields are
        // looked up in the login module's own R class.
        View form = ((GovLoginFrg) screen.getSupportFragmentManager().findFragmentById(android.R.id.content)).getView();
        ((InfoItemEdit) form.findViewById(gov.valbenix.iam.module_govlogin.R.id.login_username)).setText("staff01");
        // The password field takes input through the keyboard that openSafeKeyboard opens, so the
        // text goes in through StaffLoginTest.type rather than setText.
        StaffLoginTest.type(StaffLoginTest.openSafeKeyboard(
                form.findViewById(gov.valbenix.iam.module_govlogin.R.id.login_password)), "Staff@2026");
        form.findViewById(gov.valbenix.iam.module_govlogin.R.id.login_btn_login).performClick();
        // The login screen finishing is the sign that the login succeeded.
        await(screen::isFinishing);

        // back on the home screen: the staff user is fetched, stored and greeted
        home.pause().resume();
        await(() -> GovUserModel.getInstance().getGovUserEntity() != null);
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张*", text(activity, R.id.name));

        tile(activity, "信用公示").performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // With a user stored, the tile opens WebviewActivity with a url whose query parameters
        // carry the company code, the user id and the URL-encoded user name.
        assertEquals("http://regulation.example/hlwjgxtfw/html/credit.html?from=app"
                + "&uniformCode=110000990000000000&userId=staff01&userName=%E5%BC%A0%E4%B8%89", web.getStringExtra("url"));
        tile(activity, "监管记录查询").performClick();
        assertEquals(InterSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // sign out from the header: the session and the stored user go, and tiles ask for the login again
        activity.findViewById(R.id.user_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(!TacSdk.isLogin());
        assertNull(GovUserModel.getInstance().getGovUserEntity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.please_login).getVisibility());
        tile(activity, "信用公示").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The clickable tile of that name in the home list's grids, or null. */
    private static View tile(Activity activity, String name) {
        // The search starts from the home RecyclerView; null comes back if no grid below it has a
        // tile with that title.
        return find(activity.findViewById(R.id.home_rv), name);
    }

    /**
     * Depth-first search. For a GridView, each item is built from its adapter with getView and a
     * null convertView, and its item_title text is compared with name. Any other ViewGroup is
     * searched child by child, and the first match found is returned.
     */
    private static View find(View v, String name) {
        if (v instanceof GridView) {
            GridView grid = (GridView) v;
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (name.equals(((TextView) item.findViewById(R.id.item_title)).getText().toString())) {
                    // The ll_item view inside the item is returned, since that is the view the
                    // caller clicks.
                    return item.findViewById(R.id.ll_item);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        // Reached for a leaf view, or when nothing below this view matches.
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries at most 600 times at 25 ms each, about 15 seconds, running the main looper between
     * tries so posted replies are handled; the final assertion fails the test if the condition
     * never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
