/*
 * Wraps a LatLng so it can be passed as LatLng2, taking equality, hashing and text from the
 * wrapped value.
 */
package app.map.overlay;

import com.mapbox.mapboxsdk.geometry.LatLng;

import lib.location.map.provider.LatLng2;

public class LatLngPoint implements LatLng2 {
    public LatLng latLng;

    public LatLngPoint(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public double getLatitude() {
        return latLng.getLatitude();
    }

    @Override
    public double getLongitude() {
        return latLng.getLongitude();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class check means a subclass instance never equals a LatLngPoint, which keeps
        // equals symmetric; wrappers of equal LatLng values are equal and hash alike.
        if (obj == null || LatLngPoint.class != obj.getClass()) {
            return false;
        }

        LatLngPoint that = (LatLngPoint) obj;
        return latLng.equals(that.latLng);
    }

    @Override
    public int hashCode() {
        return latLng.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder().append("MapboxLatLng{")
                .append("latitude=")
                .append(latLng.getLatitude())
                .append(", longitude=")
                .append(latLng.getLongitude())
                .append('}')
                .toString();
    }
}
