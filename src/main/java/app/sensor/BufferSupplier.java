package app.sensor;

import java.nio.ByteBuffer;

/**
 * Supplier of java.nio.ByteBuffer
 */
public interface BufferSupplier {
    ByteBuffer getBuffer();
}
