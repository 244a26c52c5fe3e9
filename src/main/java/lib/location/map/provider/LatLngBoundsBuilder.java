/*
 * Marker type returned by newLatLngBoundsBuilder; it declares no methods.
 */
package lib.location.map.provider;

public interface LatLngBoundsBuilder {
}
