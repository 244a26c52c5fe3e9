/*
 * Bridges LocationManager callbacks to a LocationService: each non-null fix goes to
 * LocationService.dispatchLocation, the same path the fused callback uses, so subclasses see one
 * stream whichever provider runs.
 */
package app.service.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import u.a.a;
public class LocationListenerAdapter implements LocationListener {

    public final LocationService service;

    public LocationListenerAdapter(LocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            LocationService.dispatchLocation(service, location);
        } else {
            a.a(service.tag).e("location is null");
        }
    }

    /**
     * Status and provider changes are ignored; the GPS-or-network choice is made only once, in
     * startTracking.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
