/*
 * Declares an empty marker interface with no members to implement.
 */
package app.core;

public interface SdkMarker { }
