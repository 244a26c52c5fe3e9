/*
 * Passed to callback-based address lookups; told when a lookup fails.
 */
package lib.location.geo.geocoding;

public interface GeocoderCallback {

    void onFailure();
}
