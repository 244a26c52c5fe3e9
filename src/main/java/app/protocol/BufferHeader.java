package app.protocol;

/**
 * What FrameReader reads at the start of a buffer frame; it carries nothing that its callers read.
 */
public final class BufferHeader {
}
