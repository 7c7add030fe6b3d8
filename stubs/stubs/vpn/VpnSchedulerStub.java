package stubs.vpn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the VPN scheduler ("sched", 203.0.113.1:55403 in com.jalnovia.tac_module_vpn.VpnUtils), which cannot
 * be had here. It answers the gateway's address: the client writes one JSON request
 * {"version":"1.0","method":4001,"parameter":{"orgname":..}} over plain TCP with no framing, and this writes one JSON
 * reply {"version":"1.0","method":4001,"reason":"success","content":{"host":..,"port":".."}}. Loopback only.
 * <p>
 * Settings (system properties): vpn.sched.port (listen port, default 55403, 0 = any free port; the app reads the
 * same property), vpn.gateway.host (default 127.0.0.1) and vpn.gateway.port (default 55443): the address answered.
 */
public class VpnSchedulerStub implements Closeable {

    private final ServerSocket server;
    private final String gatewayHost;
    private final String gatewayPort;

    private VpnSchedulerStub(int port, String gatewayHost, String gatewayPort) throws IOException {
        this.gatewayHost = gatewayHost;
        this.gatewayPort = gatewayPort;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "VpnSchedulerStub");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the scheduler on 127.0.0.1:port (0 = any free port), answering gatewayHost:gatewayPort. */
    public static VpnSchedulerStub start(int port, String gatewayHost, String gatewayPort) throws IOException {
        return new VpnSchedulerStub(port, gatewayHost, gatewayPort);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                new Thread(() -> answer(s), "VpnSchedulerStub-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(20000);
            JsonObject req = JsonParser.parseString(readJson(socket.getInputStream())).getAsJsonObject();
            JsonObject reply = new JsonObject();
            reply.addProperty("version", "1.0");
            reply.addProperty("method", 4001);
            if (req.has("method") && req.get("method").getAsInt() == 4001) {
                JsonObject content = new JsonObject();
                content.addProperty("host", gatewayHost);
                content.addProperty("port", gatewayPort);
                reply.addProperty("reason", "success");
                reply.add("content", content);
            } else {
                reply.addProperty("reason", "unknown method");
            }
            socket.getOutputStream().write(reply.toString().getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
        } catch (Exception e) {
            System.err.println("VpnSchedulerStub: " + e);
        }
    }

    /** Reads until the outer braces balance: the client sends no newline and no end of stream. */
    private static String readJson(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        int c;
        while ((c = in.read()) != -1) {
            buf.write(c);
            if (inString) {
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                break;
            }
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        VpnSchedulerStub stub = start(Integer.getInteger("vpn.sched.port", 55403),
                System.getProperty("vpn.gateway.host", "127.0.0.1"), System.getProperty("vpn.gateway.port", "55443"));
        System.out.println("VpnSchedulerStub listening on 127.0.0.1:" + stub.getPort());
        Thread.currentThread().join();
    }
}
