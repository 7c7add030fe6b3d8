/*
 * Accepts one local TCP connection on the given port on a background thread and relays it through
 * oldssl's output stream. The connection's remote port, as a string, keys both the Address looked
 * up in map and the socket stored in socketMap. Each pass writes a request frame from DataManager,
 * reads up to 2042 bytes and, when any arrived, writes them as a response frame; when the stream
 * ends, a close frame is sent.
 */
package com.ai.vpn.common;

import android.os.Handler;
import android.util.Log;

import com.ai.vpn.CSVpnService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import javax.net.ssl.SSLSocket;

public class SocketServer {
    /**
     * Stays null if the constructor could not bind the port, and beginListen then returns at once.
     */
    private ServerSocket server;

    private boolean isClint = false;

    private InputStream in;

    private Socket socket;

    private String str = null;

    private SSLSocket oldssl;
    private Map map;

    private Map socketMap;

    public static Handler ServerHandler;

    /**
     * An IOException while binding is only printed, so a caller finds out through beginListen's
     * null check.
     */
    public SocketServer(int port,SSLSocket oldssl,Map map,Map socketMap){
        try {
            this.server = new ServerSocket(port);
            this.oldssl = oldssl;
            this.map = map;
            this.socketMap = socketMap;
            this.isClint = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void beginListen(){
        if (server == null) {
            Log.i("CSVpnService", " beginListen: server socket was not created ");
            return;
        }

        Log.i("CSVpnService", " beginListen -------------------------------------------- ");
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream socketIs = null;
                try {
                    // accept runs only once per call, so only the first connection is served and
                    // the thread ends when it closes.
                    socket = server.accept();
                    System.out.println("========1===================");
                    int port = socket.getPort();
                    System.out.println("port--------"+port);

                    socketMap.put(String.valueOf(port), socket);

                    try
                    {
                        socketIs = socket.getInputStream();

                        OutputStream ou = null;
                        int length;
                        do {
                            byte[] bytes = new byte[2042];
                            // If map has no Address for this port, the next line throws
                            // NullPointerException, which the inner catch only logs, so no close
                            // frame is sent.
                            CSVpnService.Address addr = (CSVpnService.Address)map.get(String.valueOf(port));
                            System.out.println(addr.getPort());

                            byte[] rest = DataManager.getInstance().getSocketReq(addr.getDaddr(),addr.getPort(),port);

                            ou = SocketServer.this.oldssl.getOutputStream();
                            ou.write(rest);
                            // Blocks until data arrives; -1 at end of stream ends the loop.
                            length = socketIs.read(bytes);
                            if(length > 0) {
                                System.out.println("length---------" + length);
                                byte[] socketRsp = DataManager.getInstance().getSocketRsp(port,bytes, length);
                                ou.write(socketRsp);
                            }
                            System.out.println("length----------"+length);

                        } while (length != -1 && length != 0);

                        // Sent only when the loop ends normally, not when an exception leaves it.
                        ou.write(DataManager.getInstance().getSocketClose(port));

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("CSVpnService", " -------------------------------------------- "+ e.getMessage());

                        if (!socket.isClosed()) {

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("CSVpnService", " -------------------------------------------- "+ e.getMessage());
                    if (socket != null && !socket.isClosed()) {

                    }
                }
            }
        }).start();
    }
}
