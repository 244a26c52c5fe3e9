/*
 * Declares address lookups by location text or coordinates, returning results directly or through
 * a GeocoderCallback.
 */
package lib.location.geo.geocoding;

import android.location.Address;

import java.util.List;

public interface DeviceStateCalculator {

    public List<Address> getAddresses(String location, Double latitude, Double longitude);

    void getAddress(double lat, double lng, GeocoderCallback callback);

    Address getAddress(double lat, double lng);
}
