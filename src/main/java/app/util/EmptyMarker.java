/*
 * Memberless class; an AlarmTimeComparator constructor accepts one and ignores it.
 */
package app.util;

public class EmptyMarker {
}
