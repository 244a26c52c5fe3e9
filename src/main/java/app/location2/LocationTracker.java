/*
 * Gets a precise location for the check-in screen and turns it into an address.
 * requestLocationUpdates checks the device's location settings against the request from
 * createLocationRequest and reports the outcome on the main thread. The callback wrapped by
 * locationResultForwarder keeps the most accurate fix so far, tells the listener, saves it through
 * AppHelper, starts reverse geocoding whose result LocationTrackerCallback stores in lastAddress,
 * and stops updates once accuracy reaches 50 metres. Several fields are second names for the same
 * objects, so both naming schemes share one state.
 */
package app.location2;

import android.location.Address;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.access.PermissionChecker;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.location.LocationHelper;
import app.location.LocationResultForwarder;
import app.util.SchedulerProvider;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnSuccessListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Lazy;

import lib.location.geo.geocoding.DeviceStateCalculator;

import java.util.concurrent.TimeUnit;

public class LocationTracker {

    public String trackingId;
    /**
     * The best fix so far, replaced only by a fix with a smaller accuracy radius; null until the
     * first result.
     */
    public Location lastLocation;
    /**
     * Written by LocationTrackerCallback: the resolved address, or null after a failed lookup.
     */
    public Address lastAddress;

    public Lazy<RxPermissions> contextProvider;

    public DeviceRepository deviceRepository;
    public PermissionChecker permissionChecker;
    public DeviceStateCalculator deviceStateCalculator;
    public LocationHelper locationHelper;
    public SchedulerProvider schedulerProvider;
    public AppConfiguration appConfiguration;

    public LocationResultForwarder locationResultForwarder;

    public LocationCallback locationCallback;

    /**
     * Must be set before the first location result, because the callback calls it without a null
     * check.
     */
    public AddressListener addressListener;
    public LocationTrackerListener locationListener;
    // The name the check-in screen sets; the location callback falls back to it
    public LocationTrackerListener trackerListener;

    // The names the check-in screen (CheckInActivity and its binding) reads: the same objects as
    // permissionChecker, contextProvider, locationHelper, deviceRepository and trackingId
    public PermissionChecker permissionHelper;
    public Lazy<RxPermissions> activityProvider;
    public LocationHelper locationClient;
    public DeviceRepository commandService;
    public String deviceId;

    public LocationTracker(DeviceRepository deviceRepository, AppConfiguration appConfiguration, PermissionChecker permissionChecker, Lazy<RxPermissions> contextProvider, LocationHelper locationHelper,
                           DeviceStateCalculator deviceStateCalculator, SchedulerProvider schedulerProvider, String trackingId) {
        this.deviceRepository = deviceRepository;
        this.appConfiguration = appConfiguration;
        this.permissionChecker = permissionChecker;
        this.contextProvider = contextProvider;
        this.locationHelper = locationHelper;
        this.deviceStateCalculator = deviceStateCalculator;
        this.schedulerProvider = schedulerProvider;
        lastAddress = null;
        lastLocation = null;
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // locationListener takes precedence and trackerListener is the fallback; with
                // neither set, only the listener calls are skipped.
                LocationTrackerListener locationListener = LocationTracker.this.locationListener != null
                        ? LocationTracker.this.locationListener : trackerListener;
                Location location = locationResult.getLastLocation();
                // Accuracy is a radius in metres, so smaller is better. With a stored fix of 80, a
                // new fix of 30 replaces it, while one of 120 is ignored completely: no listener
                // call, no save and no geocoding.
                if (lastLocation == null || lastLocation.getAccuracy() > location.getAccuracy()) {
                    lastLocation = location;
                    if (locationListener != null) {
                        locationListener.onLocationChanged(location);
                    }
                    AppHelper.saveLastKnownLocation(location);
                    addressListener.onLocationUpdated();
                    // Each lookup gets a new LocationTrackerCallback that writes its result back
                    // into this tracker.
                    LocationTracker.this.deviceStateCalculator.getAddress(location.getLatitude(), location.getLongitude(), new LocationTrackerCallback(LocationTracker.this));
                    // A fix within 50 metres, exactly 50 included, removes updates through
                    // locationResultForwarder and tells the listener the updates have stopped.
                    if (location.getAccuracy() <= 50) {
                        LocationTracker.this.locationHelper.removeUpdates(locationResultForwarder);
                        if (locationListener != null) {
                            locationListener.onLocationStopped();
                        }
                    }
                }
            }
        };
        // Created after locationCallback because the forwarder wraps it; the removeUpdates call
        // inside the callback reads this field when it runs.
        locationResultForwarder = new LocationResultForwarder(locationCallback);
        this.trackingId = trackingId;
        // The aliases are assigned after the originals, so each one points at the same object as
        // its original.
        this.permissionHelper = this.permissionChecker;
        this.activityProvider = this.contextProvider;
        this.locationClient = this.locationHelper;
        this.commandService = this.deviceRepository;
        this.deviceId = this.trackingId;
    }

    public final LocationRequest createLocationRequest() {
        LocationRequest request = new LocationRequest();
        // A 5-second interval, with the fastest interval taken from configuration in seconds: 10
        // configured seconds gives 10000 milliseconds.
        long updateInterval = TimeUnit.SECONDS.toMillis(5);
        long fastestUpdateInveral = TimeUnit.SECONDS.toMillis(appConfiguration.getCheckInLocationTimeoutSeconds2());
        request.setInterval(updateInterval);
        request.setFastestInterval(fastestUpdateInveral);
        request.setPriority(100);
        return request;
    }

    public void requestLocationUpdates(OnSuccessListener<? super LocationSettingsResponse> onSuccess, OnFailureListener onFailure) {
        // Only the settings check starts here; both listeners are attached with
        // TaskExecutors.MAIN_THREAD, so they run on the main thread.
        Task<LocationSettingsResponse> result = locationHelper.checkLocationSettings(createLocationRequest());
        result.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);
        result.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
    }

    public interface AddressListener {
        /**
         * By default a new location only signals that an address is loading.
         */
        default void onLocationUpdated() { onAddressLoading(); }

        void onAddressResolved(Address address);

        void onAddressFailed();

        // The names the check-in screen implements: the address is loading; the updates ended
        void onAddressLoading();

        void onLocationUpdateStopped();
    }

    public interface LocationTrackerListener {
        /**
         * These defaults route the general names to the check-in screen's names, so an implementer
         * only has to supply onLocationUpdate, onLocationUpdateStarted and
         * onLocationUpdateStopped.
         */
        default void onLocationChanged(Location location) { onLocationUpdate(location); }

        default void onLocationStopped() { onLocationUpdateStopped(); }

        /**
         * onLocationLost does nothing unless overridden.
         */
        default void onLocationLost() { }

        // The names the check-in screen implements
        void onLocationUpdate(Location location);

        void onLocationUpdateStarted();

        void onLocationUpdateStopped();
    }
}
