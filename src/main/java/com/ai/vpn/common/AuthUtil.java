/*
 * Talks to the VPN back end over raw sockets before a tunnel is set up: a plain TCP exchange with
 * a dispatch server yields a gateway address, and TLS exchanges with that gateway probe the auth
 * type or carry general requests. DataManager builds each request's bytes and parses each reply,
 * so this class only moves bytes. Both TLS calls go through request, which opens a fresh socket
 * with getSSLSocket, writes one message, reads one length-prefixed reply and closes the socket, so
 * no connection is shared between calls.
 */
package com.ai.vpn.common;

import android.content.Context;

import com.ai.vpn.R;
import com.ai.vpn.bean.CommonBean;
import com.ai.vpn.bean.CommonBean.ResServer;
import com.ai.vpn.bean.CommonBean.ResponseAuth;

import gov.valbenix.iam.tacsdk.utils.RxUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * VPN 连接前的认证请求：调度服务器取网关地址，网关探测认证方式，网关通用请求
 */
public class AuthUtil {

    private static AuthUtil instance = null;

    private AuthUtil() {
    }

    /**
     * Created on the first call and reused after; the instance holds no state of its own.
     */
    public static AuthUtil getInstance() {
        if (instance == null) instance = new AuthUtil();
        return instance;
    }

    /**
     * 向调度服务器获取网关地址（明文 TCP，一次读取）
     */
    public ResServer getServerInfo(String host, String port) throws IOException {
        Socket socket = new Socket(host, Integer.valueOf(port));
        try {
            // A 20 s read timeout makes a silent server end the read with SocketTimeoutException
            // instead of blocking.
            socket.setSoTimeout(20000);
            InputStream inStream = socket.getInputStream();
            OutputStream outStream = socket.getOutputStream();
            outStream.write(DataManager.getInstance().getServerAddr("").getBytes());
            byte[] recvMsg = new byte[1024];
            // Only what this single read returns, at most 1024 bytes, reaches the parser; end of
            // stream (-1) or 0 bytes is refused below.
            int r = inStream.read(recvMsg);
            if (r <= 0) {
                throw new IOException("no reply from " + host + ":" + port);
            }
            return DataManager.getInstance().parseServerAddr(new String(recvMsg, 0, r, "UTF-8"));
        } finally {
            socket.close();
        }
    }

    /**
     * 探测认证方式，返回网关的 JSON（含 authtype）
     */
    public String authSite(String host, String port) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        return request(host, port, DataManager.getInstance().getAuthSite(""));
    }

    /**
     * 通用请求，返回网关的 JSON 内容
     */
    public String commonReq(String host, String port, String authsite, String username, String function, String content)
            throws NoSuchAlgorithmException, KeyManagementException, IOException {
        return request(host, port, DataManager.getInstance().getCommonReq(authsite, "", function, username, content));
    }

    /**
     * 发送一个请求，读取一个完整应答；result 为 1 时返回内容，否则返回 null
     */
    private String request(String host, String port, byte[] req) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        SSLSocket socket = getSSLSocket(RxUtil.getApplication(), host, port);
        try {
            OutputStream os = socket.getOutputStream();
            os.write(req);
            os.flush();
            DataInputStream dis = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[4];
            dis.readFully(head);
            // The 4-byte header counts itself, so a header of 24 leaves 20 body bytes; readFully
            // throws EOFException if the stream ends sooner.
            int dataLen = DataManager.hBytesToInt(head) - 4;
            // Lengths under 5, including negative ones from a header below 4, are refused before
            // the body array is allocated.
            if (dataLen < 5) {
                throw new IOException("short reply: " + dataLen);
            }
            byte[] body = new byte[dataLen];
            dis.readFully(body);
            ResponseAuth response = DataManager.getInstance().getCommonRsp(body, dataLen);
            if (response.result == CommonBean.ResponseAuth.SUCCESS_CODE) {
                return response.content;
            }
            // Any result other than SUCCESS_CODE yields null, so callers must check for it.
            return null;
        } finally {
            socket.close();
        }
    }

    /**
     * TLS 连接，只信任 R.raw.ca 中的证书
     */
    private SSLSocket getSSLSocket(Context context, String host, String port) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        InputStream is = context.getResources().openRawResource(R.raw.ca);
        try {
            KeyStore trustStore = KeyStore.getInstance("BKS");
            trustStore.load(is, "123456".toCharArray());
            tmf.init(trustStore);
        } catch (KeyStoreException | CertificateException e) {
            // Store loading failures become IOException so the method keeps its declared
            // exceptions.
            throw new IOException(e);
        } finally {
            is.close();
        }
        SSLContext sslContext = SSLContext.getInstance("SSL");
        // No key managers and the default random source: the client presents no certificate and
        // accepts only chains ending in the loaded store.
        sslContext.init(null, tmf.getTrustManagers(), null);
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, Integer.valueOf(port));
        try {
            socket.setKeepAlive(true);
            // The handshake is forced here so the session verifyHost reads already holds the peer
            // certificate; SSLPeerUnverifiedException is an IOException, so a name mismatch also
            // closes the socket.
            socket.startHandshake();
            verifyHost(host, socket);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    /** Refuses a handshaken socket whose certificate does not name the host it was opened to. */
    public static void verifyHost(String host, SSLSocket socket) throws SSLPeerUnverifiedException {
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            throw new SSLPeerUnverifiedException("hostname mismatch: " + host);
        }
    }
}
