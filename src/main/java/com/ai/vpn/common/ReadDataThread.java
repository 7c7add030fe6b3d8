/*
 * Reads framed messages from the gateway stream on a background thread and dispatches them by
 * type. Each frame has a 4-byte header whose byte 1 is the type and bytes 2–3 the big-endian total
 * length, header included. Type 0x01 closes the local SocketChannel named by the frame, 0x03
 * writes its payload to the SocketChannel found in socketMap by port, and 0x02 writes it to fos.
 * After each frame whose length is at least 4, the static heartbeat state in CSVpnService is
 * reset. The thread stops when isFlag is false, when the stream ends mid-frame, or on any
 * IOException.
 */
package com.ai.vpn.common;

import android.os.Build;

import com.ai.vpn.CSVpnService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocket;

/**
 * 读取服务器或客户端发过来的数据
 */
public class ReadDataThread {

    /**
     * Source of the gateway's frames; only the reader thread reads from it.
     */
    private InputStream in;

    private OutputStream ou;

    private SSLSocket sslSocket;

    /**
     * Destination for the payload of every 0x02 frame.
     */
    private FileOutputStream fos;

    private CSVpnService csvpnservice;

    /**
     * Android release string; a value starting with "4" selects the 0x02 branch that passes the
     * packet through CSVpnService.chanageDaddr.
     */
    private String version = Build.VERSION.RELEASE;

    /**
     * Replaced by the constructor's map; values are looked up by port string and cast to
     * SocketChannel.
     */
    private Map<String, Object> socketMap = new HashMap<>();

    /**
     * Volatile so that a false set by another thread is seen here; it is only checked before each
     * header read, so a thread blocked in readFully stops only after the next frame arrives or the
     * stream ends.
     */
    public volatile boolean isFlag = true;


    public ReadDataThread(InputStream in, OutputStream ou, SSLSocket so, FileOutputStream fos, Map map, CSVpnService service) {

        try {
            this.in = in;
            this.ou = ou;
            this.sslSocket = so;
            this.fos = fos;
            this.socketMap = map;
            this.csvpnservice = service;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call starts another reader thread on the same stream.
     */
    public synchronized void beginListen() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    while (true) {
                        /**
                         * 包头: [1] 包类型, [2..3] 包括包头在内的总长度
                         */
                        System.out.println("isFlag------------"+isFlag);
                        if (!isFlag) {
                            return;
                        }
                        byte[] header = new byte[4];

                        // readFully returns -1 or fewer than 4 bytes only when the stream ended,
                        // so a short header ends the thread.
                        int tlen = Utils.readFully(in, header);
                        if (tlen < header.length) {
                            return;  // the gateway closed the line
                        }
                        if (tlen > 0) {
                            int code = header[1];

                            byte[] lengthByte = new byte[]{header[2], header[3]};
                            // Example: header bytes 2–3 of 0x01 and 0x2C give 300, so 296 payload
                            // bytes follow.
                            int length = ((lengthByte[0] & 255) << 8) | (lengthByte[1] & 255);
                            // A length below 4 cannot cover its own header; the frame is skipped
                            // with no payload read, and the heartbeat reset below is skipped too.
                            if (length < 4) {
                                continue;
                            }

                            byte[] data = new byte[length - 4];

                            if (Utils.readFully(in, data) < data.length) {
                                return;  // the gateway closed the line
                            }

                            switch (code) {
                                case 0x01: {
                                    // parseClose returns 0 when the frame names no port, so
                                    // nothing is closed then.
                                    int localPort = parseClose(in, ou, sslSocket, data);
                                    if (localPort != 0 && socketMap.get(String.valueOf(localPort)) != null) {
                                        ((SocketChannel) socketMap.get(String.valueOf(localPort))).close();
                                    }
                                    break;
                                }
                                case 0x03:
                                    // The payload must hold at least the two port bytes.
                                    if (data.length < 2) {
                                        break;
                                    }
                                    // The port is little-endian, unlike the header length:
                                    // data[0]=0x34 and data[1]=0x12 give 0x1234, i.e. 4660.
                                    int port = ((data[1] & 0xff) << 8) | (data[0] & 0xff);

                                    SocketChannel socket = (SocketChannel) socketMap.get(String.valueOf(port));
                                    if (socket != null) {

                                        // The bytes after the 2-byte port: for length 300, data
                                        // holds 296 bytes and 294 are copied from offset 2.
                                        int len = length - 6;
                                        byte[] bytes = new byte[len];
                                        System.arraycopy(data, 2, bytes, 0, len);
                                        ByteBuffer buffer = ByteBuffer.wrap(bytes);

                                        try {
                                            // A write may take only part of the buffer, so it
                                            // repeats until nothing remains.
                                            while (buffer.hasRemaining()) {
                                                socket.write(buffer);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            System.out.println("Exception-----" + e.getMessage());
                                        }
                                    }

                                    break;

                                case 0x02:

                                    // Offsets 12–15 and 16–19 are where an IPv4 header keeps the
                                    // source and destination address; data goes through
                                    // CSVpnService.chanageDaddr and is then written whole. An
                                    // exception here, such as a payload shorter than 20 bytes, is
                                    // only logged and the packet is still written.
                                    if (version.startsWith("4")) {

                                        try {

                                            int c1 = data[12] & 0xff;
                                            int c2 = data[13] & 0xff;
                                            int c3 = data[14] & 0xff;
                                            int c4 = data[15] & 0xff;

                                            InetAddress source = InetAddress.getByAddress(new byte[]{data[12], data[13], data[14], data[15]});
                                            c1 = data[16] & 0xff;
                                            c2 = data[17] & 0xff;
                                            c3 = data[18] & 0xff;
                                            c4 = data[19] & 0xff;

                                            InetAddress dest = InetAddress.getByAddress(new byte[]{data[16], data[17], data[18], data[19]});

                                            CSVpnService.chanageDaddr(data);
                                            c1 = data[12] & 0xff;
                                            c2 = data[13] & 0xff;
                                            c3 = data[14] & 0xff;
                                            c4 = data[15] & 0xff;

                                            source = InetAddress.getByAddress(new byte[]{data[12], data[13], data[14], data[15]});
                                            c1 = data[16] & 0xff;
                                            c2 = data[17] & 0xff;
                                            c3 = data[18] & 0xff;
                                            c4 = data[19] & 0xff;

                                            dest = InetAddress.getByAddress(new byte[]{data[16], data[17], data[18], data[19]});
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        fos.write(data);
                                    } else {
                                        // length - 4 equals data.length, so the whole payload is
                                        // written.
                                        fos.write(data, 0, length - 4);
                                    }

                                    break;

                                default:
                                    break;
                            }
                        }
                        /**
                         * 重置心跳
                         */
                            CSVpnService.resetFlag = false;
                            // Reached after every frame of length at least 4, whatever its type.
                            CSVpnService.resetTime = 0;
                            CSVpnService.timer = 0;
                            CSVpnService.idle = false;
                            CSVpnService.isReset = false;
                    }
                } catch (IOException e) {
                    // Any IOException, including a failed write to fos, ends the reader thread.
                    e.printStackTrace();
                    System.out.println("error--------------------------------------");
                    System.out.println(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Reads a big-endian attribute type from data[0..1]; only type 0x0F carries a port, stored
     * little-endian in data[5] (low) and data[6] (high), e.g. 0x50 and 0x00 give 80. Returns 0
     * when the type differs or data is too short, since the index error is caught.
     */
    private int parseClose(InputStream in, OutputStream outS, SSLSocket sslSocket, byte[] data) {

        int localPort = 0;

        try {
            int attrType = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
            int upD = data[2] & 0xff;
            int downD = data[3] & 0xff;

            if (attrType == 0x0F) {
                upD = data[4] & 0xff;
                int d1 = data[5] & 0xff;
                int d2 = (data[6] & 0xff) << 8;
                localPort = d2 | d1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return localPort;
    }
}
