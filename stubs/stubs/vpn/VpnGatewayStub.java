package stubs.vpn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the VPN gateway that com.ai.vpn (CSVpnService, LoginAuth) and com.ai.vpn.common.AuthUtil talk to,
 * which cannot be had here. TLS with the key of gateway.p12 beside this class, whose certificate is the one in the
 * app's trust stores res/raw/csvpn and res/raw/ca. Packets: [0][type][len u16 incl. header], control packets (type 1)
 * carry [attrType u16][attrLen u16][payload]; replies are each written with one write.
 * <ul>
 * <li>attr 13 (prepare): authsite "authtype" answers {"authtype":..}; function "login" hands the login request on to
 * the identity server (setting vpn.gateway.forward) and answers its JSON reply, with a new "sessionId" added when
 * its "code" is "0" (signed in); any other
 * prepare checks username/password against vpn.gateway.users and answers {"sessionid":..}.</li>
 * <li>attr 12 (auth, function "sessionid"): the password must be a session id this gateway issued; answers
 * {"sessionid":..}, else result 0 with reason 3. The connection is then a tunnel session:</li>
 * <li>attr 5 routes, 18 app whitelist, 4 virtual address and mask (10.21.16.x / 255.255.0.0), 10 DNS, 6 keepalive;
 * attr 14 socket open, type 3 socket data, attr 15 socket close, relayed to 127.0.0.1 at the asked port (the
 * intranet of this stand-in is this machine). Raw IP packets (type 2) are dropped: loopback only, no raw sockets.</li>
 * </ul>
 * Settings (system properties): vpn.gateway.port (default 55443, 0 = any free port), vpn.gateway.forward (URL of the
 * identity server's staff/login), vpn.gateway.forward.headers (names of the request lines sent as HTTP headers,
 * default the signing headers FQnbbwJ1H,axtGM,MLez3gET,jfL8MSNf; the other lines go as form fields),
 * vpn.gateway.authtype (default "iam"), vpn.gateway.routes (default "10.21.0.0:16"), vpn.gateway.whiteapp (default
 * "any"), vpn.gateway.dns (comma list, at most two, default none), vpn.gateway.users ("user:password,...").
 */
public class VpnGatewayStub implements Closeable {

    private static final String KEYSTORE_PASSWORD = "gateway";

    private final SSLServerSocket server;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextHost = new AtomicInteger(2);

    private VpnGatewayStub(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = VpnGatewayStub.class.getResourceAsStream("gateway.p12")) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "VpnGatewayStub");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the gateway on 127.0.0.1:port (0 = any free port). */
    public static VpnGatewayStub start(int port) throws Exception {
        return new VpnGatewayStub(port);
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
                final SSLSocket s = (SSLSocket) server.accept();
                new Thread(() -> new Connection(s).serve(), "VpnGatewayStub-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: short requests, or an authenticated tunnel session. */
    private class Connection {
        private final SSLSocket socket;
        private OutputStream out;
        private boolean authed;
        private final Map<Integer, Socket> relays = new ConcurrentHashMap<>();

        Connection(SSLSocket socket) {
            this.socket = socket;
        }

        void serve() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                while (true) {
                    byte[] head = new byte[4];
                    try {
                        in.readFully(head);
                    } catch (EOFException e) {
                        return;
                    }
                    int len = ((head[2] & 0xff) << 8) | (head[3] & 0xff);
                    if (len < 4) {
                        return;
                    }
                    byte[] body = new byte[len - 4];
                    in.readFully(body);
                    if (head[1] == 1 && body.length >= 4) {
                        int attr = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
                        control(attr, Arrays.copyOfRange(body, 4, body.length));
                    } else if (head[1] == 3 && authed && body.length >= 2) {
                        Socket relay = relays.get(id(body, 0));
                        if (relay != null) {
                            relay.getOutputStream().write(body, 2, body.length - 2);
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("VpnGatewayStub: " + e);
            } finally {
                for (Socket s : relays.values()) {
                    closeQuietly(s);
                }
                closeQuietly(socket);
            }
        }

        private void control(int attr, byte[] p) throws Exception {
            switch (attr) {
                case 13:
                    prepare(JsonParser.parseString(new String(p, StandardCharsets.UTF_8)).getAsJsonObject());
                    break;
                case 12: {
                    JsonObject req = JsonParser.parseString(new String(p, StandardCharsets.UTF_8)).getAsJsonObject();
                    String password = str(req, "password");
                    if ("sessionid".equals(str(req, "function")) && sessions.contains(password)) {
                        authed = true;
                        JsonObject rsp = new JsonObject();
                        rsp.addProperty("sessionid", password);
                        reply(12, 1, rsp.toString().getBytes(StandardCharsets.UTF_8));
                    } else {
                        reply(12, 0, new byte[]{3, '{', '}'});
                    }
                    break;
                }
                case 5:
                    tunnelReply(5, System.getProperty("vpn.gateway.routes", "10.21.0.0:16").getBytes(StandardCharsets.US_ASCII));
                    break;
                case 18:
                    tunnelReply(18, System.getProperty("vpn.gateway.whiteapp", "any").getBytes(StandardCharsets.US_ASCII));
                    break;
                case 4: {
                    int host = nextHost.getAndIncrement();
                    byte[] vip = {10, 21, (byte) (16 + (host >> 8)), (byte) host, (byte) 255, (byte) 255, 0, 0};
                    tunnelReply(4, vip);
                    break;
                }
                case 10: {
                    ByteArrayOutputStream dns = new ByteArrayOutputStream();
                    String list = System.getProperty("vpn.gateway.dns", "");
                    for (String d : list.isEmpty() ? new String[0] : list.split(",")) {
                        dns.write(InetAddress.getByName(d.trim()).getAddress());
                    }
                    tunnelReply(10, dns.toByteArray());
                    break;
                }
                case 14:
                    if (authed && p.length >= 8) {
                        openRelay(((p[4] & 0xff) << 8) | (p[5] & 0xff), id(p, 6));
                    }
                    break;
                case 15:
                    if (p.length >= 2) {
                        Socket relay = relays.remove(id(p, 0));
                        if (relay != null) {
                            closeQuietly(relay);
                        }
                    }
                    break;
                default:
                    // 6 keepalive and anything else: no reply
                    break;
            }
        }

        private void prepare(JsonObject req) throws IOException {
            if ("authtype".equals(str(req, "authsite"))) {
                JsonObject rsp = new JsonObject();
                rsp.addProperty("authtype", System.getProperty("vpn.gateway.authtype", "iam"));
                reply(13, 1, rsp.toString().getBytes(StandardCharsets.UTF_8));
            } else if ("login".equals(str(req, "function"))) {
                String login = forward(str(req, "content"));
                if (login == null) {
                    reply(13, 0, new byte[]{2});
                } else {
                    JsonObject rsp = JsonParser.parseString(login).getAsJsonObject();
                    if ("0".equals(str(rsp, "code"))) {
                        rsp.addProperty("sessionId", newSession());
                    }
                    reply(13, 1, rsp.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (checkUser(str(req, "username"), str(req, "password"))) {
                JsonObject rsp = new JsonObject();
                rsp.addProperty("sessionid", newSession());
                reply(13, 1, rsp.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                reply(13, 0, new byte[]{1});
            }
        }

        /** Replies to a tunnel request: [attr][attrLen][result 1][data], or result 0 reason 3 before auth. */
        private void tunnelReply(int attr, byte[] data) throws IOException {
            if (authed) {
                reply(attr, 1, data);
            } else {
                reply(attr, 0, new byte[]{3});
            }
        }

        private void openRelay(int port, final int id) throws IOException {
            final Socket relay;
            try {
                relay = new Socket(InetAddress.getLoopbackAddress(), port);
            } catch (IOException e) {
                sendClose(id);
                return;
            }
            relays.put(id, relay);
            new Thread(() -> {
                byte[] buf = new byte[2042];
                try {
                    InputStream in = relay.getInputStream();
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        ByteBuffer pkt = ByteBuffer.allocate(6 + n);
                        pkt.put((byte) 0).put((byte) 3).putShort((short) (6 + n));
                        pkt.put((byte) id).put((byte) (id >> 8)).put(buf, 0, n);
                        write(pkt.array());
                    }
                } catch (IOException e) {
                    // relay closed
                }
                if (relays.remove(id) != null) {
                    closeQuietly(relay);
                    try {
                        sendClose(id);
                    } catch (IOException e) {
                        // tunnel gone
                    }
                }
            }, "VpnGatewayStub-relay").start();
        }

        /** Server-to-client close: 00 01 00 0B 00 0F 00 07 [result][id LE]. */
        private void sendClose(int id) throws IOException {
            write(new byte[]{0, 1, 0, 11, 0, 15, 0, 7, 1, (byte) id, (byte) (id >> 8)});
        }

        /** [0][1][len][attr][attrLen][result][data]; result 0 data starts with the reason byte. */
        private void reply(int attr, int result, byte[] data) throws IOException {
            ByteBuffer pkt = ByteBuffer.allocate(9 + data.length);
            pkt.put((byte) 0).put((byte) 1).putShort((short) (9 + data.length));
            pkt.putShort((short) attr).putShort((short) (5 + data.length)).put((byte) result).put(data);
            write(pkt.array());
        }

        private void write(byte[] pkt) throws IOException {
            synchronized (this) {
                out.write(pkt);
                out.flush();
            }
        }
    }

    private String newSession() {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.add(id);
        return id;
    }

    private static boolean checkUser(String user, String password) {
        for (String entry : System.getProperty("vpn.gateway.users", "").split(",")) {
            int i = entry.indexOf(':');
            if (i > 0 && entry.substring(0, i).equals(user) && entry.substring(i + 1).equals(password)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands the login request on to the identity server: lines "name: value", the header names given by
     * vpn.gateway.forward.headers as HTTP headers, the rest as form fields. Returns its JSON reply, or null.
     */
    private static String forward(String content) {
        String target = System.getProperty("vpn.gateway.forward", "");
        if (target.isEmpty() || content == null) {
            return null;
        }
        try {
            List<String> headerNames = Arrays.asList(System.getProperty("vpn.gateway.forward.headers",
                    "FQnbbwJ1H,axtGM,MLez3gET,jfL8MSNf").split(","));
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder form = new StringBuilder();
            for (String line : content.split("\n")) {
                int i = line.indexOf(": ");
                if (i <= 0) {
                    continue;
                }
                String name = line.substring(0, i);
                String value = line.substring(i + 2);
                if (headerNames.contains(name)) {
                    conn.setRequestProperty(name, value);
                } else {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            conn.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            if (conn.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("VpnGatewayStub forward: " + e);
            return null;
        }
    }

    private static int id(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // ignore
        }
    }

    public static void main(String[] args) throws Exception {
        VpnGatewayStub stub = start(Integer.getInteger("vpn.gateway.port", 55443));
        System.out.println("VpnGatewayStub listening on 127.0.0.1:" + stub.getPort());
        Thread.currentThread().join();
    }
}
