/*
 * Passed to callback-based address lookups; told the address found, or that the lookup failed.
 */
package lib.location.geo.geocoding;

import android.location.Address;

public interface GeocoderCallback {

    void onSuccess(Address address);

    void onFailure();
}
