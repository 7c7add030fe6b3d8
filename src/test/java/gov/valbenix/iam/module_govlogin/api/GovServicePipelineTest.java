/*
 * Runs GovService calls over the SDK's Retrofit client set up by RxUtil, against a local IAM
 * server. start() must come first in each test. It starts the server, then sets up ARouter, VpnUp,
 * SpUtil and RxUtil with the server's base URL. It then logs in and stores the returned token,
 * which the later calls rely on. stop() clears the VpnUp flag and the token lifetime property
 * after every test and stops the server.
 */
package gov.valbenix.iam.module_govlogin.api;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.api.NeedLoginException;
import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import host.VpnUp;
import iamserver.IamServer;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The staff login's network calls over the SDK's own pipeline (KV names, SM4 fields, signature, session field) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GovServicePipelineTest {
    /**
     * The server is set only by start(), and stop() calls server.stop() after each test, so every
     * test has to call start().
     */
    private IamServer server;

    private GovService start() throws Exception {
        server = IamServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        VpnUp.set(app, true);
        SpUtil.init(app);
        RxUtil.init(app, server.baseUrl());
        GovService gov = RxUtil.getRetrofit().create(GovService.class);
        Msg<LoginUser<GovUser>> login = gov.staffLogin("dev", "staff01", "Staff@2026").blockingFirst();
        // The login has to succeed with code "0" before its token is stored.
        assertEquals("0", login.getCode());
        SpUtil.setLoginToken(login.getData().getToken());
        return gov;
    }

    @After
    public void stop() {
        VpnUp.set(RuntimeEnvironment.getApplication(), false);
        System.clearProperty("iam.token.ttl.ms");
        server.stop();
    }

    @Test
    public void staffLoginAndUserInfo() throws Exception {
        GovService gov = start();
        // A wrong password gets the code "90002" from the same service.
        assertEquals("90002", gov.staffLogin("dev", "staff01", "wrong").blockingFirst().getCode());
        Msg<GovUser> info = gov.getUserInfo("replaced by the stored token").blockingFirst();
        assertEquals("张三", info.getData().getStaff().getStaffName());
    }

    @Test
    public void expiredTokenIsRefreshedAndUnknownTokenNeedsLogin() throws Exception {
        // This is set before start(), which logs in and stores the token, and it is cleared again
        // in stop().
        System.setProperty("iam.token.ttl.ms", "4000");
        GovService gov = start();
        String expired = SpUtil.getLoginToken().getTokenSNO();
        // Sleeping 4100 ms outlasts the 4000 ms lifetime by 100 ms.
        Thread.sleep(4100);

        TestObserver<Msg<String>> ticket = await(gov.getTicket("").compose(RxUtil.<String>netTransformer()).test());
        ticket.assertNoErrors().assertValueCount(1);
        // The call succeeded once and the stored token serial changed, so the expired token was
        // replaced along the way.
        assertNotEquals(expired, SpUtil.getLoginToken().getTokenSNO());

        gov.logout(SpUtil.getLoginToken().getTokenSNO()).blockingFirst();
        // After logout the stored token no longer serves, and the same call ends in
        // NeedLoginException.
        await(gov.getTicket("").compose(RxUtil.<String>netTransformer()).test()).assertError(NeedLoginException.class);
    }

    private static <T> TestObserver<T> await(TestObserver<T> t) throws InterruptedException {
        // The loop runs up to 200 rounds of 25 ms, about 5 s, and idles the main looper each round
        // so work posted there can run.
        for (int i = 0; i < 200 && t.valueCount() == 0 && t.errorCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return t;
    }
}
