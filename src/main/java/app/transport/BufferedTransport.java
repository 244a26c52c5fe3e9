/*
 * Wraps an in-memory okio Buffer: write appends bytes and read drains them back in first-in,
 * first-out order.
 */
package app.transport;

import java.io.Closeable;

import okio.Buffer;

public class BufferedTransport implements Closeable {
    public final Buffer buffer;

    public BufferedTransport() {
        buffer = new Buffer();
    }

    @Override
    public void close() {
        // Close releases nothing; it only checks that the buffer reference is set.
        if (buffer == null) throw new NullPointerException();
    }

    /**
     * Follows okio's contract: returns the number of bytes copied, or -1 once the buffer is empty.
     */
    public int read(byte[] tmpBytes, int off, int len) {
        return buffer.read(tmpBytes, off, len);
    }

    public void write(byte[] data) {
        buffer.write(data, 0, data.length);
    }
}
