/*
 * Runs a background selector loop that accepts local TCP connections and relays their traffic over
 * the shared stream outS as frames built by DataManager. On accept, the connection's remote port,
 * as a string, is the key: map must hold a CSVpnService.Address for it, and the channel is stored
 * in socketMap under the same key before a request frame is written. On read, the bytes go out as
 * a response frame; on end of stream, an empty read or an error, a close frame is sent and the
 * channel is closed. A select round that times out with nothing ready sends a keepalive frame
 * instead.
 */
package com.ai.vpn.common;

import com.ai.vpn.CSVpnService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NioSocketServer {

    /**
     * Must already have a ServerSocketChannel registered for OP_ACCEPT, since any acceptable key's
     * channel is cast to ServerSocketChannel.
     */
    private Selector selector;

    /**
     * Every write to this stream is made while holding its monitor, so a whole frame goes out
     * before any other writer that locks the same object can write.
     */
    private OutputStream outS;

    /**
     * Maps a client's remote port string to its CSVpnService.Address; a connection whose port has
     * no entry is closed as soon as it is accepted.
     */
    private Map map;

    private Map socketMap;

    private ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    public NioSocketServer(Selector selector, OutputStream outS, Map map, Map socketMap) {
        this.selector = selector;
        this.outS = outS;
        this.map = map;
        this.socketMap = socketMap;
    }


    /**
     * Each call starts a new thread running the loop below; the synchronized modifier only covers
     * starting it, not the loop itself.
     */
    public synchronized void SocketListen() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (true) {

                    try {

                        // Blocks up to 15000 ms; a round in which no key becomes ready returns 0
                        // and ends with a keepalive frame.
                        int nKeys = selector.select(15000);
                        Iterator it = selector.selectedKeys().iterator();
                        while (it.hasNext()) {
                            SelectionKey key = (SelectionKey) it.next();
                            // Removing the key from the selected set stops it being handled again
                            // in the next round unless it becomes ready again.
                            it.remove();
                            if (key.isAcceptable()) {
                                ServerSocketChannel server = (ServerSocketChannel) key.channel();
                                SocketChannel channel = server.accept();
                                System.out.println(channel);
                                // A channel must be non-blocking before it can be registered with
                                // a selector.
                                channel.configureBlocking(false);
                                channel.register(selector, SelectionKey.OP_READ);

                                Socket socket = channel.socket();
                                socket.setSendBufferSize(32 * 1024 * 1024);
                                // The peer's ephemeral port identifies the connection, e.g. port
                                // 51234 is stored and looked up under "51234".
                                int port = socket.getPort();
                                socketMap.put(String.valueOf(port), channel);
                                CSVpnService.Address addr = (CSVpnService.Address) map.get(String.valueOf(port));
                                // The channel is removed from socketMap and closed before any
                                // request frame is sent, so the other end never hears of this
                                // connection.
                                if (addr == null) {
                                    socketMap.remove(String.valueOf(port));
                                    channel.close();
                                    continue;
                                }
                                System.out.println(addr.getPort());

                                byte[] rest = DataManager.getInstance().getSocketReq(addr.getDaddr(), addr.getPort(), port);
                                synchronized (outS) {
                                    System.out.println("outS-----"+outS);
                                    outS.write(rest);
                                }
                            } else if (key.isReadable()) {

                                int port = 0;
                                SocketChannel channel = null;
                                try {

                                    // A new 2042-byte buffer per read, so one readable event
                                    // forwards at most 2042 bytes.
                                    ByteBuffer readBuffer = ByteBuffer.allocate(2042);
                                    channel = (SocketChannel) key.channel();
                                    readBuffer.clear();
                                    port = channel.socket().getPort();
                                    int rlen = channel.read(readBuffer);

                                    System.out.println("rlen============================" + rlen);
                                    // A read of 0 is handled the same as end of stream (-1): both
                                    // send a close frame and close the channel.
                                    if (rlen != -1 && rlen != 0 && !channel.socket().isClosed()) {

                                        // rlen tells how many bytes at the start of the backing
                                        // array came from this read.
                                        byte[] bytes = DataManager.getInstance().getSocketRsp(port, readBuffer.array(), rlen);
                                        synchronized (outS) {
                                            outS.write(bytes);
                                        }

                                    } else {
                                        byte[] bytes = DataManager.getInstance().getSocketClose(port);
                                        synchronized (outS) {
                                            outS.write(bytes);
                                        }
                                        // Cancelling the key stops the selector reporting this
                                        // channel before it is closed.
                                        key.cancel();
                                        channel.close();
                                    }

                                } catch (Exception e) {

                                    System.out.println("e.getMessage---------" + e.getMessage());
                                    e.printStackTrace();
                                    //关闭连接
                                    if (channel != null) {
                                        key.cancel();
                                        channel.close();
                                    }

                                    // If the failure came before getPort ran, port is still 0 and
                                    // the close frame carries 0.
                                    byte[] bytes = DataManager.getInstance().getSocketClose(port);
                                    synchronized (outS) {
                                        outS.write(bytes);
                                    }
                                }
                            }
                        }

                        selector.selectedKeys().clear();
                        if (nKeys == 0) {
                            byte[] keepalive = DataManager.getInstance().keepalive();
                            synchronized (outS) {
                                outS.write(keepalive);
                            }
                        }
                    } catch (IOException e) {
                        // one connection's failure ends only that round, not the forwarding of the others
                        e.printStackTrace();
                    } catch (ClosedSelectorException e) {
                        // Closing the selector makes select throw this, which is what ends the
                        // thread.
                        e.printStackTrace();
                        return;
                    }
                }

            }
        }).start();


    }


}
