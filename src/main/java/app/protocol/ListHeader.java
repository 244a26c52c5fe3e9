package app.protocol;

/**
 * What FrameReader reads at the start of a frame's data list; it carries nothing that its callers read.
 */
public final class ListHeader {
}
