/*
 * Immutable pair holding a frame's type byte and its declared length.
 */
package app.protocol;

public final class FrameHeader {
    public final byte type;
    public final int length;

    public FrameHeader(byte type, int length) {
        this.type = type;
        this.length = length;
    }
}
