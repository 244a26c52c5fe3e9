/*
 * Gives callers device lookups, tracking checks, a single-fix location request and a callback path
 * for the result. The constructor wraps an inner LocationCallback in a LocationResultForwarder; on
 * each result it forwards the last location to the listener, removes updates for that forwarder
 * through locationService, then tells the listener it is ready. The listener is set from outside
 * and may be null, in which case results are dropped but updates still stop. Several fields are
 * second names for the same objects, and the lower public methods forward to the upper ones.
 */
package app.map;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import com.google.android.gms.location.LocationCallback;

import app.access.PermissionChecker;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.family.ui.history.DeviceTracker;
import app.location.LocationHelper;
import app.location.LocationResultForwarder;

import dagger.Lazy;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class LocationTracker {
    /**
     * Not set by the constructor; it is read anew on every result, so replacing it takes effect
     * for the next one.
     */
    public TrackingCallback listener;
    public DeviceRepository deviceRepository;
    public DeviceTracker eventLogger;
    public LocationResultForwarder locationClient;
    public Lazy<RxPermissions> locationClientProvider;
    public LocationCallback locationCallback;
    public LocationHelper locationService;
    public PermissionChecker locationHelper;
    public SafeZoneRepository settings;
    public PricePlanGateway typeChecker;
    // The names the map screen (MapFragment) reads: the same objects as deviceRepository, eventLogger,
    // locationHelper, locationClientProvider and settings
    public DeviceRepository deviceService;
    public DeviceTracker realtimeTracker;
    public PermissionChecker permissionManager;
    public Lazy<RxPermissions> activityProvider;
    public SafeZoneRepository safeZoneService;

    public LocationTracker(DeviceRepository devices, SafeZoneRepository settings, PricePlanGateway typeChecker, PermissionChecker helper, Lazy<RxPermissions> clientProvider, LocationHelper service, DeviceTracker eventLogger) {
        this.deviceRepository = devices;
        this.settings = settings;
        this.typeChecker = typeChecker;
        this.locationHelper = helper;
        this.locationClientProvider = clientProvider;
        this.locationService = service;
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // Only the most recent location in the result is passed on; earlier ones in the
                // same batch are not.
                Location location = result.getLastLocation();
                if (LocationTracker.this.listener != null) {
                    LocationTracker.this.listener.onLocationChanged(location);
                }
                LocationTracker tracker = LocationTracker.this;
                // Order matters for listeners: the location is delivered first, updates for the
                // locationClient forwarder are removed next, and onLocationReady comes last.
                tracker.locationService.removeUpdates(tracker.locationClient);
                if (tracker.listener != null) {
                    tracker.listener.onLocationReady();
                }
            }
        };
        LocationCallback callback = this.locationCallback;
        // Built once, so the same forwarder object stands for this tracker's updates for its whole
        // lifetime.
        this.locationClient = new LocationResultForwarder(callback);
        this.eventLogger = eventLogger;
        // These aliases are copied once here; reassigning an original field later does not change
        // its alias.
        this.deviceService = this.deviceRepository;
        this.realtimeTracker = this.eventLogger;
        this.permissionManager = this.locationHelper;
        this.activityProvider = this.locationClientProvider;
        this.safeZoneService = this.settings;
    }

    /**
     * Builds a fresh request on every call: a 5000 ms interval from TimeUnit, a single update, and
     * priority 100.
     */
    public final LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(5));
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(100);
        return locationRequest;
    }

    public List<Device> getAllDevices() {
        return this.deviceRepository.getAll();
    }

    public Device getSelectedDevice() {
        return this.deviceRepository.get();
    }

    public Location getLastLocation() {
        return this.locationService.getLastKnownLocation();
    }

    public boolean shouldSkipTracking() {
        Device device = getSelectedDevice();
        // Skips when the selected device's SmartPhoneData has position tracking off, or else when
        // its type fails canFilter; the short-circuit means the blocking gateway call only runs
        // when tracking is on. getData's result is used directly, so the selected device must
        // carry SmartPhoneData.
        return !device.getData(SmartPhoneData.class).isTrackPosition() || !canTrack(device);
    }

    public boolean canTrack(Device device) {
        // blockingGet waits on the calling thread for the gateway's answer.
        return this.typeChecker.canFilter(device.getType()).blockingGet();
    }

    public boolean isTypeSupported(Device device) {
        return this.typeChecker.isEligibleFor(device.getType()).blockingGet();
    }

    public boolean isDeviceAllowed(Device device) {
        return this.eventLogger.canPoll(device);
    }

    public boolean isModeEnabled(int i) {
        return this.eventLogger.isValidInterval(i);
    }

    public void sendViewEvent(DeviceTracker.ConnectionState state, Device device) {
        // Always passes the fixed string "MapView" along with the state and device.
        this.eventLogger.updateConnectionState(state, device, "MapView");
    }

    /**
     * From here down each method only forwards to one above, so both names give the same result.
     */
    public List<Device> getDevices() {
        return getAllDevices();
    }

    public Device getCurrentDevice() {
        return getSelectedDevice();
    }

    public Location getLastKnownLocation() {
        return getLastLocation();
    }

    public LocationRequest getLocationRequest() {
        return createLocationRequest();
    }

    public boolean isMyLocationEnabled() {
        // True only when the selected device tracks position and its type passes canFilter.
        return !shouldSkipTracking();
    }

    public boolean hasLocationServices(Device device) {
        return canTrack(device);
    }

    public boolean canUseLocationFeatures(Device device) {
        return isTypeSupported(device);
    }

    public boolean isRealtimeTrackingZoom(int zoom) {
        return isModeEnabled(zoom);
    }

    public boolean isRealtimeTrackingEnabled(Device device) {
        return isDeviceAllowed(device);
    }

    public void setTrackingStatus(DeviceTracker.ConnectionState state, Device device) {
        sendViewEvent(state, device);
    }

    /**
     * For each result, onLocationChanged is called first and onLocationReady only after updates
     * have been removed.
     */
    public interface TrackingCallback {
        void onLocationReady();

        void onLocationChanged(Location location);
    }

    /** The map screen's listener: a TrackingCallback whose onLocationReady is its onLocationUpdateStopped. */
    public interface LocationListener extends TrackingCallback {
        /**
         * Implementors supply this instead of onLocationReady; it runs at the same point, after
         * updates are removed.
         */
        void onLocationUpdateStopped();

        @Override
        default void onLocationReady() {
            onLocationUpdateStopped();
        }
    }
}
