/*
 * Authenticates a user with a server over TLS and returns the server's answer as a string.
 * loginAuthReq checks that user name, password, server and port are non-empty. loginAuth then
 * opens a socket through getSSLSocket and writes the request bytes built by DataManager. It reads
 * a 4-byte length header with getDataLen, then exactly that many body bytes, and hands them to
 * DataManager.parsemsg. The caller receives the response content on success, an empty string on a
 * non-success result, or an "error" string that marks the step that failed.
 */
package com.ai.vpn;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.ai.vpn.bean.CommonBean;
import com.ai.vpn.common.AuthUtil;
import com.ai.vpn.common.DataManager;
import com.ai.vpn.common.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class LoginAuth {
    private String mUserName = "";
    private String mUserPwd = "";
    /**
     * Sent as the organization argument of every request; the constructor never sets it, so it
     * keeps this initial value.
     */
    private String mOrganization = "203.0.113.10";
    private String mServerName = ""; // 域名
    private String mServerPort = ""; // 端口
    private String deviceid = "";
    private Context context;
    private String state = "";

    /**
     * Stores the arguments without validation; emptiness is only checked when loginAuthReq runs.
     * The port stays a string until getSSLSocket parses it with Integer.valueOf, so a non-numeric
     * port throws NumberFormatException there.
     */
    public LoginAuth(Context context, String userName, String pwd, String ipRes, String port, String deviceid, String state) {
        this.mUserName = userName;
        this.mUserPwd = pwd;
        this.mServerName = ipRes;
        this.mServerPort = port;
        this.deviceid = deviceid;
        this.state = state;
        this.context = context;
    }


    /**
     * 发送认证请求
     */
    public String loginAuthReq() throws KeyManagementException, NoSuchAlgorithmException, UnknownHostException, IOException {
        // TextUtils.isEmpty treats null and "" alike, so any missing credential or endpoint
        // returns "error" without opening a connection.
        if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mUserPwd) && !TextUtils.isEmpty(mServerName) && !TextUtils.isEmpty(mServerPort)) {
            return loginAuth(mServerName, mServerPort);
        } else {
            return "error";
        }

    }

    /**
     * 登录认证，并返回认证结果
     */
    private String loginAuth(String host, String port) throws NoSuchAlgorithmException, KeyManagementException, UnknownHostException, IOException {
        Log.w("xxxxxxx", "s-time-------------" + System.currentTimeMillis());
        SSLSocket socket = null;
        InputStream is = null;
        OutputStream os = null;

        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        }};

        try {
            // a null socket fails below and ends up in the "error3" path
            socket = getSSLSocket(host, port);

            Log.w("xxxxxxx", "socket-time-------------" + System.currentTimeMillis());

            is = socket.getInputStream();// 获取输入流
            os = socket.getOutputStream();// 获取输出流
            System.out.println("is--------" + is);
            System.out.println("os--------" + os);

            byte[] bytes = DataManager.getInstance().getAuthReqNew(mUserName, mUserPwd, mOrganization, "", deviceid);
            Log.w("xxxxxxx", "write-time-------------" + System.currentTimeMillis());
            os.write(bytes);// 写入数据
            os.flush();
            // Half-closing the output signals end-of-stream to the server but keeps the input
            // open, so the response can still be read on the same socket.
            socket.shutdownOutput();// 关闭输出流
            Log.w("xxxxxxx", "send-time-------------" + System.currentTimeMillis());
            // A result of 0 or less means no full header arrived, or the header declared no body,
            // and gives "error1".
            int dataLen = getDataLen(is);
            if (dataLen > 0) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // The buffer is capped at 8192 bytes, so a large declared length does not allocate
                // one huge array up front; for dataLen 20000 the reads ask for 8192, 8192 and then
                // 3616 bytes.
                byte[] chunk = new byte[Math.min(dataLen, 8192)];
                int totle = 0;
                int numRead = 0;
                int toRead = dataLen;
                // Each read asks for no more than what remains, so bytes after the declared body
                // stay unread; the loop also stops if the stream ends early.
                while (totle < toRead && (numRead = is.read(chunk, 0, Math.min(chunk.length, toRead - totle))) != -1) {
                    buffer.write(chunk, 0, numRead);
                    totle += numRead;
                }
                // A stream that ends before dataLen bytes arrive leaves totle short, which gives
                // "error2".
                if (totle != dataLen) {
                    return "error2";
                }
                byte[] serverData = buffer.toByteArray();
                // Here totle always equals dataLen, because a shorter total returned above.
                CommonBean.ResponseAuth responseAuth = DataManager.getInstance().parsemsg(serverData, totle);
                if (responseAuth.result == CommonBean.ResponseAuth.SUCCESS_CODE) {
                    return responseAuth.content;
                } else {
                    return "";
                }
            } else {
                return "error1";
            }
        } catch (Exception e) {
            // Any other exception during the exchange also lands here, including a
            // NumberFormatException from a non-numeric port.
            e.printStackTrace();
            return "error3";
        } finally {
            // Closes the output, then the input, then the socket. A close that throws returns
            // "error4", "error5" or "error6" respectively, and that return replaces the value the
            // try or catch produced.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return "error4";
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return "error5";
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return "error6";
                }
            }
        }
    }

    private int getDataLen(InputStream is) throws IOException {
        // Returns the header value minus 4: a header value of 104 yields 100, which loginAuth then
        // reads as the body length.
        byte[] head = new byte[4];
        // Reads until 4 bytes arrive or the stream ends. A header cut short by the end of the
        // stream returns 0.
        int loginReadLen = Utils.readFully(is, head);
        for (int i = 0; i < head.length; i++) {
            Log.w("xxxx", "head" + i + ":" + head[i]);
        }

        if (loginReadLen != head.length) {
            return 0;
        }
        return DataManager.hBytesToInt(head) - 4;

    }

    //另一种信任证书获取的方法
    private SSLSocket getSSLSocket(String host, String port) {
        // Each caught exception closes the socket if one exists. The IOException branch also
        // clears it, so a failed resource read, connect or handshake returns null.
        SSLSocket socket = null;
        try {
            // The server chain is checked against certificates in the bundled R.raw.ca store,
            // loaded in BKS format, instead of the system defaults.
            KeyStore trustStore = KeyStore.getInstance("BKS");
            InputStream is = context.getResources().openRawResource(R.raw.ca);
            try {
                trustStore.load(is, "123456".toCharArray());
            } finally {
                // Closing in finally releases the resource stream even when load throws.
                is.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init(trustStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are given, so no client certificate is offered; a null SecureRandom
            // uses the default source.
            sslContext.init(null, trustManagers, null);


            socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, Integer.valueOf(port));
            socket.setKeepAlive(true);
            // Forcing the handshake here makes connection and certificate failures surface in the
            // IOException branch below, rather than on the first write in loginAuth.
            socket.startHandshake();
            AuthUtil.verifyHost(host, socket);

        } catch (KeyStoreException e) {
            e.printStackTrace();
            closeResource(null, null, socket);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            closeResource(null, null, socket);
        } catch (CertificateException e) {
            e.printStackTrace();
            closeResource(null, null, socket);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            closeResource(null, null, socket);
        } catch (IOException e) {
            e.printStackTrace();
            closeResource(null, null, socket);
            socket = null;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            closeResource(null, null, socket);
        }

        return socket;
    }

    /**
     * Closes whichever arguments are non-null, printing close errors without rethrowing, so one
     * failing close does not stop the rest. The calls in this class pass only a socket.
     */
    private void closeResource(OutputStream os, InputStream is, SSLSocket socket) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
