/*
 * Bridges fused-provider results to a LocationService: each batch's most recent fix goes to
 * LocationService.dispatchLocation, and earlier fixes in the same batch are dropped.
 */
package app.service.location;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;

import u.a.a;
public class FusedLocationCallback extends LocationCallback {

    public final LocationService service;

    public FusedLocationCallback(LocationService service) {
        super();
        this.service = service;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // getLastLocation returns the newest fix, or null when the result holds none.
        Location location = locationResult.getLastLocation();
        if (location != null) {
            LocationService.dispatchLocation(service, location);
        } else {
            a.a(service.tag).e("location is null");
        }
    }

}
