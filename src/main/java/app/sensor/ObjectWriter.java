package app.sensor;

import java.nio.ByteBuffer;

/**
 * Writes objects into a {@link ByteBuffer}.
 */
public interface ObjectWriter {
    /**
     * Writes the representation of the given object to the given buffer.
     *
     * @param byteBuffer The target buffer
     * @param obj The object being written
     */
    public void writeTo(ByteBuffer byteBuffer, Object obj);
}
