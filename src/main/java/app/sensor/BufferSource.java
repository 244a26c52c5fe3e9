/*
 * Declares one method, getBuffer, that returns a ByteBuffer.
 */
package app.sensor;

import java.nio.ByteBuffer;

public interface BufferSource {
    public ByteBuffer getBuffer();
}
