package com.ai.vpn.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

/**
 * ByteChannel over a socket's streams; probes the connection with a short
 * timeout before each read.
 */
public class nbChannel implements ByteChannel {
	Socket s;

	private boolean gotByte;

	InputStream is;
	OutputStream os;
	ReadableByteChannel rbc;
	WritableByteChannel wbc;

	public nbChannel(Socket s, InputStream is, OutputStream os)
			throws IOException {
		this.s = s;
		this.is = is;
		this.os = os;
		this.rbc = java.nio.channels.Channels.newChannel(this.is);
		this.wbc = java.nio.channels.Channels.newChannel(this.os);
	}

	public int read(ByteBuffer bb) throws IOException {
		int ch = checkConnection();
		if (ch < 0 || (ch == 0 && !gotByte))
			return ch;
		bb.put((byte) ch);
		int n = rbc.read(bb);
		return n < 0 ? 1 : n + 1;
	}

	/**
	 * 
	 * @return <li/>-1 : channel closed. <li/>0 : no data received (blocks for
	 *         25ms). <li/>n > 0 : the single byte read from the stream.
	 */
	protected int checkConnection() throws IOException {
		int ch = -1;
		int to = s.getSoTimeout();
		s.setSoTimeout(25);

		gotByte = false;
		try {
			ch = is.read();
			gotByte = ch >= 0;
		} catch (SocketTimeoutException e) {
			// timed-out in read
			ch = 0;
		} catch (IOException e) {
			// Other exceptions treated the same as EOF.
			ch = -1;
		}

		// Restore the original timeout unless the channel is closed.
		if (ch != -1)
			s.setSoTimeout(to);

		return ch;
	}

	public int write(ByteBuffer bb) throws IOException {
		if (bb.remaining() == 0)
			return 0;
		// An interrupted thread would close the interruptible channel, so
		// clear the flag for the write and restore it afterwards.
		boolean ctinterrupted = Thread.interrupted();
		int r = wbc.write(bb);
		os.flush();
		if (ctinterrupted)
			Thread.currentThread().interrupt();
		return r;
	}

	public void close() {
		try {
			if (this.os != null)
				os.close();
			if (this.is != null)
				is.close();
			if (this.is != null)
				wbc.close();
			if (this.is != null)
				rbc.close();
			if (this.s != null)
				s.close();
		} catch (Exception e) {
		}
	}

	public boolean isOpen() {
		return s.isConnected() && !s.isClosed();
	}

}
