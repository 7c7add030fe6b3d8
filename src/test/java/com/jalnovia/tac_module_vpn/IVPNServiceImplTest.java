/*
 * Tests IVPNServiceImpl as reached through ARouter, and the Observable that connectVpn returns,
 * against one gateway process shared by the class. The connect test first logs in to the gateway
 * with LoginAuth to get a real session id. It then runs connectVpn three times. The first time, a
 * "connect" broadcast from another app's context must be ignored. The second time, a bad session
 * must end in an IOException. The third time, the real session must emit the reply body given in
 * the parameters. Each run takes the service intent connectVpn started, builds CSVpnService from
 * it and polls the main looper until the observer gets a value or an error.
 */
package com.jalnovia.tac_module_vpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ai.vpn.CSVpnService;
import com.ai.vpn.LoginAuth;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jalnovia.tac_module_vpn.bean.VpnStartParam;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.router.business.IVPNService;

import host.GatewayProcess;
import host.OtherApp;
import host.ShadowVpnBuilder;

import io.reactivex.observers.TestObserver;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/** The VPN provider's calls through ARouter, and connectVpn's answer to the service's connect / failure broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowVpnBuilder.class)
public class IVPNServiceImplTest {

    private static GatewayProcess gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        // The gateway is started so that it accepts the staff/secret pair the connect test logs in
        // with.
        gateway = GatewayProcess.start("-Dvpn.gateway.users=staff:secret");
    }

    @AfterClass
    public static void stopGateway() {
        gateway.close();
    }

    /** The provider is found by its interface, reports no VPN while none runs, and hands out the interceptor. */
    @Test
    public void providerIsRoutedByInterface() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        IVPNService service = ARouter.getInstance().navigation(IVPNService.class);
        assertTrue(service instanceof IVPNServiceImpl);
        assertFalse(service.isVpnRunning(app));
        assertTrue(service.createVPNInterceptor() instanceof VPNInterceptor);
    }

    /** connectVpn emits the gateway's login reply once the tunnel is up, errors when the VPN fails, and takes no other app's connect. */
    @Test
    public void connectVpnAnswersConnectAndFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TacSdk.init(app, System.getProperty("iam.base.url")); // as JmportalApplication.onCreate: connect starts the service from RxUtil's app
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A null prepare result means VPN consent is already given, so no consent activity has to
        // be handled.
        ShadowVpnService.setPrepareResult(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This real login returns the JSON whose sessionid the successful connect below uses.
        String rsp = new LoginAuth(app, "staff", "secret", "127.0.0.1", gateway.port, "dev", "").loginAuthReq();

        TestObserver<String> pending = new IVPNServiceImpl().connectVpn(activity, new Gson().toJson(param("pending"))).test();
        // This takes the started service intent off the queue without running it, so each later
        // connect() reads its own intent.
        shadowOf(app).getNextStartedService();
        OtherApp.context().sendBroadcast(new Intent("connect"));
        shadowOf(Looper.getMainLooper()).idle();
        pending.assertNoValues();
        // The disposed subscription is dropped before the next connects start.
        pending.dispose();

        TestObserver<String> failed = connect(activity, "not-a-session");
        failed.assertNoValues();
        failed.assertError(IOException.class); // the service's disconnect, not a throw before the service starts
        TestObserver<String> ok = connect(activity, JsonParser.parseString(rsp).getAsJsonObject().get("sessionid").getAsString());
        ok.assertValue("{\"code\":\"0\"}");
        // Stopping the service and idling the looper lets the stop work posted to the main thread
        // run before the test ends.
        new IVPNServiceImpl().StopVpnService(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestObserver<String> connect(Activity activity, String session) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TestObserver<String> observer = new IVPNServiceImpl().connectVpn(activity, new Gson().toJson(param(session))).test();
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        Robolectric.buildService(CSVpnService.class, started).create().startCommand(0, 1);
        // The loop runs up to 300 rounds of 50 ms, about 15 s. The observer is returned either
        // way, so the caller's assertions report a timeout.
        for (int i = 0; i < 300 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return observer;
    }

    /**
     * Only subPwd changes between calls. Rsp_body is the exact string that a successful connect
     * emits.
     */
    private static VpnStartParam param(String session) {
        VpnStartParam param = new VpnStartParam();
        param.setStrOrg("org");
        param.setUsername("dev");
        param.setSubPwd(session);
        param.setServername("127.0.0.1");
        param.setServerport(gateway.port);
        param.setAuthType("iam");
        param.setRsp_body("{\"code\":\"0\"}");
        return param;
    }
}
