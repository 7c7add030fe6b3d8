/*
 * Runs CSVpnService in Robolectric against a real gateway process on loopback, started once for
 * the class. Tests watch the "connect" and "disconnect" broadcasts and the lines that
 * ShadowVpnBuilder records. Helpers obtain a session through LoginAuth and then start the service
 * with an intent carrying that session. Further helpers poll for a broadcast while idling the main
 * looper, and poll for the number of live ReadDataThread reader threads.
 */
package com.ai.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.ai.vpn.common.ReadDataThread;
import com.ai.vpn.common.Utils;
import com.jalnovia.tac_module_vpn.IVPNServiceImpl;

import host.GatewayProcess;
import host.OtherApp;
import host.ShadowVpnBuilder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** CSVpnService against the gateway stand-in, and LoginAuth's one-shot request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowVpnBuilder.class)
public class CSVpnServiceTest {

    /**
     * Shared by all tests; it accepts only the staff/secret account.
     */
    private static GatewayProcess gateway;
    private Application app;
    /**
     * Filled by the receiver while await() scans it; a test clears it before it waits again for an
     * action already received.
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        // more routes than one TLS record (16 KB) holds, so their body comes in more than one read
        StringBuilder routes = new StringBuilder("10.21.0.0:16,172.16.0.0:12");
        for (int i = 0; i < 1500; i++) {
            routes.append(",10.").append(100 + i / 256).append('.').append(i % 256).append(".0:24");
        }
        gateway = GatewayProcess.start("-Dvpn.gateway.users=staff:secret", "-Dvpn.gateway.whiteapp=com.example.allowed",
                "-Dvpn.gateway.routes=" + routes, "-Dvpn.gateway.dns=10.21.0.53");
    }

    @AfterClass
    public static void stopGateway() {
        gateway.close();
    }

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        // The recorded builder lines are static, so they are cleared so that each test sees only
        // its own tunnel.
        ShadowVpnBuilder.config.clear();
        IntentFilter filter = new IntentFilter("connect");
        filter.addAction("disconnect");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    /** LoginAuth's prepare request over the pinned TLS gets a session for a known account, "" for a wrong one. */
    @Test
    public void loginAuthGetsASessionFromTheGateway() throws Exception {
        String ok = new LoginAuth(app, "staff", "secret", "127.0.0.1", gateway.port, "dev", "").loginAuthReq();
        // A valid login returns JSON whose sessionid is 32 characters long.
        assertEquals(32, JsonParser.parseString(ok).getAsJsonObject().get("sessionid").getAsString().length());
        // A wrong password makes loginAuthReq return "" and not throw.
        assertEquals("", new LoginAuth(app, "staff", "wrong", "127.0.0.1", gateway.port, "dev", "").loginAuthReq());
    }

    /** Auth, routes, whitelist, address and DNS make the tunnel; the app's stop ends it, another app's does not. */
    @Test
    public void connectsConfiguresTheTunnelAndStops() throws Exception {
        String session = session(gateway.port);
        startService(session, gateway.port);
        Intent connect = await("connect");
        assertEquals(session, connect.getStringExtra("sessionId"));
        assertTrue(connect.getStringExtra("serverIp").startsWith("10.21.16."));
        // The message lists the recorded lines if any are missing; "disallow" shows that the app's
        // own package is kept out of the tunnel.
        assertTrue(ShadowVpnBuilder.config.toString(), ShadowVpnBuilder.config.containsAll(Arrays.asList(
                "address 10.21.0.0/16", "route 10.21.0.0/16", "route 172.16.0.0/12", "route 10.105.219.0/24", "dns 10.21.0.53",
                "disallow " + app.getPackageName())));

        assertTrue(CSVpnService.isRunning);
        // A stop broadcast from another app is delivered by idling the looper, and the service
        // keeps running.
        OtherApp.context().sendBroadcast(new Intent(Utils.ACTION_STOP_SERVICER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CSVpnService.isRunning);
        // The app's own stop call has to produce a disconnect and clear isRunning.
        new IVPNServiceImpl().StopVpnService(app);
        await("disconnect");
        assertFalse(CSVpnService.isRunning);
    }

    /** A session the gateway never issued gives the gateway's reason; a peer that fails the TLS handshake gives SSLSOCKET_FAIL. */
    @Test
    public void failuresReportTheirCode() throws Exception {
        startService("not-a-session", gateway.port);
        // The gateway refuses an unknown session with reason code 3, and the disconnect broadcast
        // carries it.
        assertEquals(3, await("disconnect").getIntExtra("code", 0));
        broadcasts.clear();
        // A plain socket on a free loopback port, with a backlog of 1, accepts once and closes at
        // once, so the TLS handshake fails.
        try (ServerSocket plain = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    plain.accept().close();
                } catch (IOException ignored) {
                }
            }).start();
            startService("not-a-session", String.valueOf(plain.getLocalPort()));
            assertEquals(Utils.SSLSOCKET_FAIL, await("disconnect").getIntExtra("code", 0));
        }
    }

    /** The gateway's line cut: the reader of that line ends, and a new connect comes up with a reader of its own. */
    @Test
    public void aCutLineEndsItsReaderAndTheReconnectComesUp() throws Exception {
        // A separate gateway, so that closing it cuts only this connection and leaves the shared
        // one up for the reconnect.
        GatewayProcess cut = GatewayProcess.start("-Dvpn.gateway.users=staff:secret");
        ServiceController<CSVpnService> vpn = startService(session(cut.port), cut.port);
        await("connect");
        awaitReaders(1);
        cut.close();
        awaitReaders(0);
        broadcasts.clear();
        // startId 2 sends a new start to the same service instance, now aimed at the shared
        // gateway.
        vpn.withIntent(intent(session(gateway.port), gateway.port)).startCommand(0, 2);
        await("connect");
        awaitReaders(1);
        vpn.destroy();
    }

    /** Waits until this many threads run ReadDataThread's loop. */
    private static void awaitReaders(long n) throws InterruptedException {
        long readers = -1;
        // Polls every 50 ms, for at most about 10 seconds, counting threads with a frame of any
        // nested or anonymous class of ReadDataThread.
        for (int i = 0; i < 200 && readers != n; i++) {
            Thread.sleep(50);
            readers = Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                    .anyMatch(f -> f.getClassName().startsWith(ReadDataThread.class.getName() + "$"))).count();
        }
        assertEquals("reader threads", n, readers);
    }

    private String session(String port) throws Exception {
        String rsp = new LoginAuth(app, "staff", "secret", "127.0.0.1", port, "dev", "").loginAuthReq();
        return JsonParser.parseString(rsp).getAsJsonObject().get("sessionid").getAsString();
    }

    private ServiceController<CSVpnService> startService(String session, String port) {
        // Creates the service and delivers a single start with flags 0 and startId 1.
        return Robolectric.buildService(CSVpnService.class, intent(session, port)).create().startCommand(0, 1);
    }

    private Intent intent(String session, String port) {
        // Every extra key is the app's package name plus "." plus the CSVpnService suffix.
        String p = app.getPackageName() + ".";
        return new Intent(app, CSVpnService.class)
                .putExtra(p + CSVpnService.ESuffix.ORGANIZATION, "org")
                .putExtra(p + CSVpnService.ESuffix.NAME, "dev")
                .putExtra(p + CSVpnService.ESuffix.PASSWORD, session)
                .putExtra(p + CSVpnService.ESuffix.SERVERNAME, "127.0.0.1")
                .putExtra(p + CSVpnService.ESuffix.SERVERPORT, port)
                .putExtra(p + CSVpnService.ESuffix.AUTHSITE, "iam")
                .putExtra(p + CSVpnService.ESuffix.FUNCTION, "sessionid")
                .putExtra(p + CSVpnService.ESuffix.STATE, "");
    }

    private Intent await(String action) throws InterruptedException {
        // Polls for about 15 seconds. Idling the main looper delivers pending broadcasts, and the
        // first matching intent in the list is returned.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + action + " broadcast; got " + broadcasts);
    }
}
