/*
 * Marker type for circle settings a provider creates; it declares nothing.
 */
package lib.location.map.provider;

public interface CircleOptions {
}
