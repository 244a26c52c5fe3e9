package app.protocol;

/**
 * What FrameReader reads at the start of a field's metadata; it carries nothing that its callers read.
 */
public final class FieldHeader {
}
