/*
 * Gives read access to a point's latitude and longitude as doubles.
 */
package lib.location.map.provider;

public interface LatLng2 {

    double getLatitude();

    double getLongitude();
}
