/*
 * Grows its buffer with arrays taken from a ByteArrayPool and returns each replaced array to the
 * pool. The last array is handed back on close.
 */
package app.net.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stream to use for byte array cases.
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {

	private final ByteArrayPool pool;

	public PooledByteArrayOutputStream(ByteArrayPool pool, int initialSize) {
		this.pool = pool;
		// At least 256 bytes are requested, so an initialSize of 10 asks the pool for 256.
		buf = this.pool.getBuf(Math.max(initialSize, 256));
	}

	private void ensureCapacity(int minCapacity) {
		// minCapacity is the number of bytes about to be written, so it is added to count.
		if (count + minCapacity <= buf.length) {
			return;
		}

		// Doubles the needed size: a count of 300 plus a len of 100 asks for 800 bytes.
		byte[] newbuf = pool.getBuf((count + minCapacity) * 2);
		// Only the count valid bytes are copied before the old array goes back to the pool.
		System.arraycopy(buf, 0, newbuf, 0, count);
		pool.returnBuf(buf);
		buf = newbuf;
	}

	@Override
	public void close() throws IOException {
		pool.returnBuf(buf);
		buf = null;
		super.close();
	}

	@Override
	public void finalize() {
		pool.returnBuf(buf);
	}

	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		ensureCapacity(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		ensureCapacity(1);
		super.write(oneByte);
	}
}
