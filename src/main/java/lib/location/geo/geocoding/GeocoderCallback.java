/*
 * Marker type passed to callback-based address lookups; it declares no methods.
 */
package lib.location.geo.geocoding;

public interface GeocoderCallback {
}
