/*
 * Drives LoginPlugin inside a real WebviewActivity against a portal server that is started before
 * each test and stopped after it. openPlugin sets up the SDK with the server's URL, launches the
 * web view and takes the plugin from its plugin manager. It also builds a JS callback whose
 * answers are collected in a list. Each test calls loginApp, checks the login screen it starts,
 * and then feeds back a result.
 */
package com.eldero.android.jssdklib.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.jssdklib.ElderoJSSDK;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.component.user.activity.UserCommonLogin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.portal.PortalStubServer;

/** The JS login plugin in the Cordova web view: loginApp opens the app's login and then fetches a ticket. */
@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest {

    private PortalStubServer server;
    /**
     * Messages the plugin sends to the JS callback; written by the callback and read by the test
     * thread.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private WebviewActivity web;
    private LoginPlugin plugin;
    private CallbackContext js;

    @Before
    public void setUp() throws Exception {
        server = PortalStubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginAppOpensTheLoginScreenThenAnswersWithATicket() throws Exception {
        openPlugin();
        plugin.execute("loginApp", new JSONArray(), js);
        // loginApp must start UserCommonLogin for a result.
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(UserCommonLogin.class.getName(), login.intent.getComponent().getClassName());

        // Stored before the result is returned; the ticket answer must contain this login id.
        SPUtils.init("user_info").putString("userinfo", "{\"loginid\":\"portal@example.com\"}");
        // Delivers the login screen's OK result to the web view activity, which passes it on to
        // the plugin.
        shadowOf(web).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        // The ticket arrives asynchronously, so the test waits up to about 20 seconds, idling the
        // main looper each round.
        for (int i = 0; i < 2000 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A successful answer contains a ticket starting with "ST-" and the stored login id.
        assertTrue(answers.get(0), answers.get(0).contains("ST-") && answers.get(0).contains("portal@example.com"));
    }

    @Test
    public void backingOutOfTheLoginScreenAnswersTheCaller() throws Exception {
        openPlugin();
        plugin.execute("loginApp", new JSONArray(), js);
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        // Cancelling must answer at once: exactly one message, containing "取消登录", with no waiting.
        shadowOf(web).receiveResult(login.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("取消登录"));
    }

    /** Opens the Cordova web view and takes its login plugin, with a JS callback that records the answers. */
    private void openPlugin() {
        // The SDK's base URL points at this test's server.
        ElderoJSSDK.initJSSDK(Robolectric.buildActivity(Activity.class).get(), "http://127.0.0.1:" + server.port() + "/open/");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts WebviewActivity from a plain activity; its started intent is then used to build
        // and set up the web view activity.
        WebviewActivity.intentActivity(from, "about:blank", "", "", "");
        web = Robolectric.buildActivity(WebviewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // appView is not public, so it is read through reflection.
        CordovaWebView appView = ReflectionHelpers.getField(web, "appView");
        plugin = (LoginPlugin) appView.getPluginManager().getPlugin("LoginPlugin");
        // Overriding sendPluginResult records each answer in place of sending it to the web view.
        js = new CallbackContext("1", appView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answers.add(result.getMessage());
            }
        };
    }
}
