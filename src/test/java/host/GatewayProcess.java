package host;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the VPN gateway stand-in (stubs.vpn.VpnGatewayStub) in its own JVM: a JDK TLS server cannot run beside
 * Robolectric's Conscrypt in one JVM. Settings are -D options; the port is free-chosen.
 */
public final class GatewayProcess implements Closeable {

    public final String port;
    private final Process process;

    private GatewayProcess(Process process, String port) {
        this.process = process;
        this.port = port;
    }

    public static GatewayProcess start(String... settings) throws IOException {
        List<String> cmd = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dvpn.gateway.port=0"));
        // Caller settings are added before the class name so the JVM reads them as options, not as
        // program arguments.
        cmd.addAll(Arrays.asList(settings));
        cmd.add("stubs.vpn.VpnGatewayStub");
        // Merging stderr into stdout lets one reader see both, so a startup error is echoed before
        // the "did not start" exception.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.contains("listening on")) {
            System.out.println(line);
        }
        if (line == null) {
            throw new IOException("gateway stand-in did not start");
        }
        // Keeps draining the pipe so the child cannot stall on a full output buffer; as a daemon
        // it does not hold this JVM open.
        Thread drain = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    System.out.println("[gateway] " + l);
                }
            } catch (IOException ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        return new GatewayProcess(p, line.substring(line.lastIndexOf(':') + 1).trim());
    }

    @Override
    public void close() {
        process.destroy();
    }
}
