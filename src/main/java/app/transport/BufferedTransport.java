package app.transport;

import java.io.Closeable;

import q.e_2;

public class BufferedTransport implements Closeable {
    public final e_2 buffer;

    public BufferedTransport() {
        buffer = new e_2();
    }

    @Override
    public void close() {
        if (buffer == null) throw new NullPointerException();
    }

    public int read(byte[] tmpBytes, int off, int len) {
        return buffer.read(tmpBytes, off, len);
    }

    public void write(byte[] data) {
        buffer.write_3(data, 0, data.length);
    }
}
