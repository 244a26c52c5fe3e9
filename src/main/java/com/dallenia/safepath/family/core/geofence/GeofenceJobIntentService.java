/*
 * Runs geofence work through a job queue that takes two kinds of request. A refresh decides
 * whether this device may be monitored, registers its safe zones as geofences again if they
 * changed, and then runs a check. A check tests one location against the safe zones directly. A
 * check that finds an entered zone, or an exit from the zone of the pending or last sent IN event,
 * hands that event to GeofenceRefineLocationForegroundService. The zones last registered are
 * stored as JSON in preferences and compared against the current zones on each refresh.
 */
package com.dallenia.safepath.family.core.geofence;

import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonSyntaxException;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.services.foreground.GeofenceRefineLocationForegroundService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import app.family.repository.SafeZoneRepository;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.di.factory.AppHelper;
import app.geofence.GeofenceManager;
import app.geofence.SafeZoneEventQueue;
import app.family.ui.history.DeviceLocationChecker;
import app.location.LocationHelper;
import app.base.service.LoggedInService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public final class GeofenceJobIntentService extends LoggedInService {

    /**
     * Both enqueue methods use this single job ID, which JobIntentService expects to stay the same
     * for all work sent to one service class.
     */
    private static final int JOB_ID = 10021;
    private static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    private static final String EXTRA_FORCE_REFRESH = "EXTRA_FORCE_REFRESH";
    private static final String ACTION_CHECK = "ACTION_CHECK";
    private static final String ACTION_REFRESH = "ACTION_REFRESH";

    @Inject
    public DeviceRepository currentDevice;
    @Inject
    public SafeZoneRepository safeZoneRepository;
    @Inject
    public DeviceLocationChecker trackingPolicy;
    @Inject
    public PricePlanGateway locationServicesFeature;
    @Inject
    public LocationHelper locationProvider;
    @Inject
    public GeofenceManager geofenceManager;

    public static void enqueueCheck(Context context, Location location) {
        Intent intent = new Intent(context, GeofenceJobIntentService.class);
        intent.setAction(ACTION_CHECK);
        intent.putExtra(EXTRA_LOCATION, location);
        JobIntentService.enqueueWork(context, GeofenceJobIntentService.class, JOB_ID, intent);
    }

    public static void enqueueRefresh(Context context, boolean forceRefresh) {
        Intent intent = new Intent(context, GeofenceJobIntentService.class);
        intent.setAction(ACTION_REFRESH);
        intent.putExtra(EXTRA_FORCE_REFRESH, forceRefresh);
        JobIntentService.enqueueWork(context, GeofenceJobIntentService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so the injected fields are set before the base
        // class's onCreate runs.
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void handleIntent(Intent intent) {
        if (ACTION_CHECK.equals(intent.getAction())) {
            // A check without a location extra passes null, and checkLocation then falls back to
            // the last known location.
            Location location = null;
            if (intent.hasExtra(EXTRA_LOCATION)) {
                location = intent.getParcelableExtra(EXTRA_LOCATION);
            }
            checkLocation(location);
        } else if (ACTION_REFRESH.equals(intent.getAction())) {
            GeofenceManager manager = geofenceManager;
            boolean forceRefresh = intent.getBooleanExtra(EXTRA_FORCE_REFRESH, false);
            Device device = manager.repository.get();
            DeviceLocationChecker checker = manager.geofenceHelper;
            boolean canMonitor;
            // canMonitor starts from the tracking flag. If the checker's udid matches the device,
            // it also needs background location granted in the session. Another smartphone needs
            // the background permission reported in its SmartPhoneData, and other device types
            // keep the tracking flag alone. A null device is never monitored.
            if (device != null) {
                canMonitor = checker.isTrackingLocation(device);
                if (Objects.equals(checker.udid, device.getUdid())) {
                    canMonitor = checker.session.getLocationPermission().isBackgroundLocationGranted() && canMonitor;
                } else if (device.getType() == DeviceType.SmartPhone) {
                    SmartPhoneData data = device.getData(SmartPhoneData.class);
                    canMonitor = data.getLocationPermission() != null
                            && data.getLocationPermission().isBackgroundLocationGranted() && canMonitor;
                }
            } else {
                canMonitor = false;
            }
            // device cannot be null here, because canMonitor is false for a null device and &&
            // short-circuits. The price-plan check blocks until its result arrives.
            if (canMonitor && manager.geofenceStore.canLocate(device.getType()).blockingGet()) {
                u.a.a.d.c("Location permission granted, trackPosition enabled, location services enabled on price plan. Adding safeZones");
                List<SafeZone> safeZones = manager.eventSender.getSafeZones2();
                String monitoredJson = manager.preferences.getString("PREFS_SAFE_ZONES_MONITORED", null);
                List monitoredSafeZones;
                // Missing or unparsable stored JSON leaves monitoredSafeZones null, which forces
                // registration below.
                if (monitoredJson != null) {
                    try {
                        monitoredSafeZones = (List) manager.gson.fromJson(monitoredJson, GeofenceManager.safeZoneListType);
                    } catch (JsonSyntaxException e) {
                        Timber.e(e);
                        monitoredSafeZones = null;
                    }
                } else {
                    monitoredSafeZones = null;
                }
                // Geofences are registered again only when forced or when the monitored safe zones changed
                if (forceRefresh || safeZones == null || monitoredSafeZones == null || safeZones.size() != monitoredSafeZones.size()
                        || !safeZones.containsAll(monitoredSafeZones) || !monitoredSafeZones.containsAll(safeZones)) {
                    ArrayList<Geofence> geofences = new ArrayList<>();
                    if (safeZones != null && safeZones.size() > 0) {
                        for (SafeZone safeZone : safeZones) {
                            Location zoneLocation = safeZone.getLocation();
                            // Zones without a location are skipped, so geofences can end up
                            // smaller than safeZones.
                            if (zoneLocation != null) {
                                float radius = safeZone.getRadius();
                                double latitude = zoneLocation.getLatitude();
                                double longitude = zoneLocation.getLongitude();
                                Geofence.Builder builder = new Geofence.Builder();
                                // The safe zone id is used as the request id, which lets the
                                // transitions receiver map a triggering geofence back to its zone
                                // with findSafeZone.
                                builder.setRequestId(safeZone.getId());
                                builder.setTransitionTypes(3);
                                builder.setCircularRegion(latitude, longitude, radius);
                                builder.setExpirationDuration(-1L);
                                geofences.add(builder.build());
                            }
                        }
                    }
                    // Existing geofences are removed before adding, even when none are left to
                    // add, which clears monitoring when every zone is gone or has no location.
                    manager.removeAllGeofences();
                    // When no geofence was built, the monitored list is not saved, so the next
                    // refresh registers again.
                    if (geofences.size() > 0) {
                        try {
                            // Waits up to 60 seconds for the add. The monitored list is saved only
                            // after success, so a timeout or failure leaves the stored list as it
                            // was, and the next refresh tries again.
                            Tasks.await(LocationServices.getGeofencingClient(manager.context).addGeofences(manager.buildGeofencingRequest(geofences), manager.geofencePendingIntent), 60L, TimeUnit.SECONDS);
                            manager.saveMonitoredSafeZones(safeZones);
                            u.a.a.d.c("successfully added geofences - total: %d", geofences.size());
                        } catch (TimeoutException | ExecutionException | InterruptedException e) {
                            if (e instanceof InterruptedException) {
                                // Restores the interrupt flag that was cleared when
                                // InterruptedException was thrown, so code further up can still
                                // see it.
                                Thread.currentThread().interrupt();
                            }
                            Timber.e(e);
                        }
                    }
                }
            } else {
                u.a.a.d.c("Location permission denied or track position disabled or location services disabled. Removing safeZones");
                manager.removeAllGeofences();
            }
            // Both branches end with a check against the last known location. checkLocation
            // applies its own tracking and price-plan gate, so after the geofences are removed it
            // may return without doing anything.
            checkLocation(null);
        }
    }

    /**
     * Only an entry found by findEnteredSafeZoneEvent, or an OUT event built here, reaches the
     * refine service. Every other outcome only logs and returns.
     */
    public final void checkLocation(Location location) {
        Device device = currentDevice.get();
        if (trackingPolicy.isTrackingLocation(device) && locationServicesFeature.canLocate(device.getType()).blockingGet()) {
            if (location == null) {
                location = locationProvider.getLastKnownLocation();
            }
            if (location != null) {
                // A true result from isLocationAccurate stops the check before any zone lookup.
                if (AppHelper.isLocationAccurate(location)) {
                    u.a.a.d.c("manually creating event failed | location is not good enough: %s", AppHelper.describeLocation(location));
                    return;
                }
                u.a.a.d.a("manually checking safe zones with location: %s", AppHelper.describeLocation(location));
                SafeZoneEvent safeZoneEvent = AppHelper.findEnteredSafeZoneEvent(location, safeZoneRepository.getSafeZones2());
                if (safeZoneEvent == null) {
                    u.a.a.d.a("manually checking last generated event outbounds with location: %s", AppHelper.describeLocation(location));
                    // With no entered zone, the reference is the pending refine event if there is
                    // one, otherwise the last sent event. Only an IN reference whose zone still
                    // exists, with the location outside it, produces an OUT event. Example: the
                    // last sent event is IN for zone A, no zone is entered and the location is
                    // outside A, so an OUT event for A is created.
                    SafeZoneEvent refineEvent = AppHelper.getRefineSafeZoneEvent();
                    if (refineEvent == null) {
                        refineEvent = SafeZoneEventQueue.getLastSentEvent();
                    }
                    if (refineEvent != null) {
                        if (refineEvent.getEvent() == SafeZoneEventType.IN) {
                            String safeZoneId = refineEvent.getSafeZoneId();
                            SafeZone safeZone = safeZoneRepository.findSafeZone(safeZoneId);
                            if (safeZone != null && AppHelper.isLocationOutsideZone(location, safeZone)) {
                                safeZoneEvent = AppHelper.createSafeZoneEvent(SafeZoneEventType.OUT, location, safeZone);
                            }
                        }
                    }
                    if (safeZoneEvent == null) {
                        u.a.a.d.c("manually creating event failed | following location is neither inbounds of any safezone or outbounds of last event generated: %s", AppHelper.describeLocation(location));
                        return;
                    }
                }
                // A true result from validateRefinedEvent discards the event, the same rule the
                // transitions receiver applies to API events.
                if (AppHelper.validateRefinedEvent(safeZoneEvent)) {
                    u.a.a.d.c("%s | manually created event failed to validate sequence | event discarded", safeZoneEvent.toString());
                    return;
                }
                u.a.a.d.c("%s | manually created event is going to be refined | location: %s", safeZoneEvent.toString(), AppHelper.describeLocation(location));
                GeofenceRefineLocationForegroundService.start(this, safeZoneEvent);
            }
        }
    }

}
