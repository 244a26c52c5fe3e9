/*
 * Abstract base for a protocol codec bound to one BufferedTransport. Subclasses supply the read
 * side (primitives, strings, buffers, headers, labels, padding) and the write side (headers,
 * flags, primitives, names, buffers). They also supply frame and stream control such as endFrame,
 * startStream, endStream, flushFrames and the ping and settings acknowledgements. The transport is
 * fixed at construction, and closing it is the only concrete behavior here.
 */
package app.protocol;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

import app.transport.BufferedTransport;
import okio.ByteString;

public abstract class FrameReader implements Closeable {
    /**
     * Public and final, so subclasses and callers share the same transport for the reader's whole
     * life.
     */
    public final BufferedTransport transport;

    public FrameReader(BufferedTransport transport) {
        // Rejects a null transport up front, so every subclass method and close() can use the
        // field without checking it.
        if (transport == null) throw new NullPointerException("transport");
        this.transport = transport;
    }

    @Override
    public void close() throws IOException {
        // Closing the reader closes the shared transport; no closed flag is kept here, so a second
        // call is passed straight through.
        transport.close();
    }

    public abstract void ackSettings() throws ProtocolException;

    public abstract byte readByte() throws EOFException, ProtocolException;

    public abstract short readShort() throws EOFException, ProtocolException;

    public abstract int readInt() throws EOFException, ProtocolException;

    public abstract long readLong() throws EOFException, ProtocolException;

    public abstract double readDouble() throws EOFException, ProtocolException;

    public abstract boolean readBoolean() throws EOFException, ProtocolException;

    public abstract String readString() throws EOFException, UnsupportedEncodingException, ProtocolException;

    public abstract BufferHeader readBuffer() throws EOFException, ProtocolException;

    public abstract FieldHeader readMetadata() throws EOFException, ProtocolException;

    public abstract ListHeader readFrameData() throws EOFException, ProtocolException;

    /**
     * Returns the frame's type byte and length packaged as a FrameHeader.
     */
    public abstract FrameHeader readFrameHeader() throws EOFException, ProtocolException;

    public abstract void resetFrame();

    public abstract void resetState() throws ProtocolException;

    public abstract Label readLabel() throws ProtocolException;

    public abstract void skipPadding() throws ProtocolException;

    public abstract void writeHeader(byte firstType, byte secondType, int count);

    public abstract void writeFlags(byte type, int count);

    public abstract void writeBoolean(boolean value);

    public abstract void writeInt(int value);

    public abstract void writeShort(short value);

    public abstract void writeStringEntry(String key, int index, byte type);

    public abstract void writeDouble(double value);

    public abstract void writeString(String value);

    public abstract void writeName(String name);

    public abstract void writeBuffer(ByteString value);

    public abstract void endFrame() throws ProtocolException;

    public abstract void sendPing();

    public abstract void endStream();

    public abstract void startStream();

    public abstract void flushFrames() throws ProtocolException;

    public abstract void ackPing();
}
