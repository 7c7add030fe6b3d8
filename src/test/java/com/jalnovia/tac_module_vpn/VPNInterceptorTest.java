/*
 * Checks that a staff login made through the SDK's Retrofit client ends in a NeedVpnException
 * whose message is a VpnStartParam as JSON. Before that, the request goes through a scheduler stub
 * and a gateway process to a local HTTP server. That server records every request that reaches it.
 * This lets the test show the login was forwarded exactly once and that the session id in the
 * reply was copied into the parameters as subPwd.
 */
package com.jalnovia.tac_module_vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnovia.tac_module_vpn.bean.VpnStartParam;
import com.sun.net.httpserver.HttpServer;

import gov.valbenix.iam.module_govlogin.api.GovService;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.NeedVpnException;
import gov.valbenix.iam.tacsdk.utils.RxUtil;

import host.GatewayProcess;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.vpn.VpnSchedulerStub;

/** staff/login is held back while the VPN is down and pre-authenticated through scheduler and gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VPNInterceptorTest {

    @Test
    public void staffLoginGoesThroughTheGatewayInsteadOfDirect() throws Exception {
        // the identity server's side of the login the gateway hands on: it records what reaches it
        final List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the JDK choose a free loopback port, which is read back through getAddress()
        // for the base URL.
        HttpServer iam = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        iam.createContext("/", ex -> {
            // The handler runs on the server's own thread, which is why seen is a
            // CopyOnWriteArrayList that the test thread reads later.
            seen.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("FQnbbwJ1H") + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        iam.start();
        String base = "http://127.0.0.1:" + iam.getAddress().getPort() + "/";
        // The gateway forwards the login to the local server's staff login path.
        // Try-with-resources closes the scheduler, then the gateway, and finally stops the local
        // server.
        try (GatewayProcess gateway = GatewayProcess.start("-Dvpn.gateway.forward=" + base + "tacs-app/staff/login");
             VpnSchedulerStub scheduler = VpnSchedulerStub.start(Integer.getInteger("vpn.sched.port"), "127.0.0.1", gateway.port)) {
            TacSdk.init(RuntimeEnvironment.getApplication(), base);

            TestObserver<?> login = RxUtil.getRetrofit().create(GovService.class).staffLogin("dev", "staff", "secret").test();
            // await() blocks until the observable ends, so the errors below are complete.
            login.await();

            // The error list is the assertion message, so a wrong outcome shows what was actually
            // received.
            assertTrue(String.valueOf(login.errors()), login.errors().get(0) instanceof NeedVpnException);
            VpnStartParam param = new Gson().fromJson(login.errors().get(0).getMessage(), VpnStartParam.class);
            assertEquals("127.0.0.1", param.getServername());
            assertEquals(gateway.port, param.getServerport());
            assertEquals("iam", param.getAuthType());
            JsonObject reply = JsonParser.parseString(param.getRsp_body()).getAsJsonObject();
            assertEquals("0", reply.get("code").getAsString());
            assertNotNull(param.getSubPwd());
            assertEquals(param.getSubPwd(), reply.get("sessionId").getAsString());
            // Exactly one request reached the local server. Its path, its header value and its
            // body are checked on the next line.
            assertEquals(1, seen.size());
            assertTrue(seen.get(0), seen.get(0).matches("/tacs-app/staff/login \\d+ .*xymqijd=.*"));
        } finally {
            iam.stop(0);
        }
    }
}
