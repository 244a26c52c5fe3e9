/*
 * Supports the safe zone editing screen with radius limits from the configuration, a high-accuracy
 * location request, reverse geocoding and a self-stopping location listener. The constructor
 * builds a LocationCallback and wraps it in a LocationResultForwarder. Each result is handed to
 * trackerCallback and saved as the last known location. The first result that
 * AppHelper.isLocationRecent accepts removes the forwarder from locationHelper and calls
 * stopTracking. trackerCallback and selectedZone are plain public fields; hasSafeZone reads
 * selectedZone.
 */
package app.safezone.ui;

import android.location.Address;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.dallenia.safepath.family.core.data.model.SafeZone;

import app.access.PermissionChecker;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.SafeZoneRepository;
import lib.location.geo.geocoding.DeviceStateCalculator;
import app.location.LocationHelper;
import app.location.LocationResultForwarder;
import lib.location.map.provider.LatLng2;
import app.util.SchedulerProvider;

import com.google.android.gms.location.LocationCallback;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.PublishSubject;

public class SafeZoneLocationTracker {

    public AppConfiguration configuration;
    public SafeZoneRepository safeZoneRepository;
    public LocationHelper locationHelper;
    public PermissionChecker permissionChecker;
    public Lazy<com.tbruyelle.rxpermissions2.RxPermissions> permissionsLazy;
    public DeviceStateCalculator deviceStateCalculator;
    public SchedulerProvider schedulerProvider;
    /**
     * Both subjects are created along with the tracker, so each tracker instance has its own
     * streams.
     */
    public PublishSubject<LatLng2> locationSubject = PublishSubject.create();
    public PublishSubject<Integer> integerSubject = PublishSubject.create();
    public LocationCallback locationCallback;
    public LocationResultForwarder locationResultForwarder;
    public SafeZone selectedZone;
    public TrackerCallback trackerCallback;

    public SafeZoneLocationTracker(AppConfiguration configuration,
            SafeZoneRepository safeZoneRepository,
            LocationHelper locationHelper,
            PermissionChecker permissionChecker,
            Lazy<com.tbruyelle.rxpermissions2.RxPermissions> permissionsLazy,
            DeviceStateCalculator deviceStateCalculator,
            SchedulerProvider schedulerProvider) {
        this.configuration = configuration;
        this.safeZoneRepository = safeZoneRepository;
        this.locationHelper = locationHelper;
        this.permissionChecker = permissionChecker;
        this.permissionsLazy = permissionsLazy;
        this.deviceStateCalculator = deviceStateCalculator;
        this.schedulerProvider = schedulerProvider;

        // trackerCallback must be set before updates arrive: the first call below dereferences it
        // directly, while only the stop branch checks it for null.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                trackerCallback.onLocationReceived(location);

                AppHelper.saveLastKnownLocation(location);

                // Stop listening once a satisfying fix has been received
                if (AppHelper.isLocationRecent(location, 10)) {
                    // The callback reads locationResultForwarder when a result arrives, not at
                    // construction, so it sees the forwarder assigned after it; removal is given
                    // that wrapper rather than locationCallback.
                    SafeZoneLocationTracker.this.locationHelper.removeUpdates(locationResultForwarder);
                    // Copies the field to a local so the null check and the call use the same
                    // reference.
                    final TrackerCallback listener = trackerCallback;
                    if (listener != null)
                        listener.stopTracking();
                }
            }
        };
        locationResultForwarder = new LocationResultForwarder(locationCallback);
    }

    public int getRadiusMax() {
        return configuration.getSafeZoneMaximumRadius2();
    }

    public int getRadiusMin() {
        return configuration.getSafeZoneMinimumRadius2();
    }

    public final LocationRequest getLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // The 5 second interval becomes 5000 ms and the 30 second fastest interval becomes 30000
        // ms; each call builds a new request object.
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(5));
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(30));
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    public boolean hasSafeZone() {
        // Returns false until selectedZone holds a non-null zone.
        return selectedZone != null;
    }

    public Address reverseGeocode(LatLng2 location) {
        return deviceStateCalculator.getAddress(location.getLatitude(), location.getLongitude());
    }

    public interface TrackerCallback {

        void stopTracking();

        void onLocationReceived(Location location);

        void startTracking();
    }
}
