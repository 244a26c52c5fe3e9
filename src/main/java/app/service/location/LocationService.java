/*
 * Abstract foreground service that tracks location through either the fused client or
 * LocationManager, as chosen by the subclass. onCreate posts the notification, sets the tag and
 * provider and builds the matching client and callback; a START intent, or a null one, runs
 * startTracking, which takes a timed wake lock and requests updates once. Every fix arrives
 * through dispatchLocation, which saves it via AppHelper and then calls onLocationReceived. Once
 * isRunning is set, onDestroy removes the updates and releases the wake lock.
 */
package app.service.location;


import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;
import app.access.PermissionChecker;
import app.di.factory.AppHelper;

import com.google.android.gms.location.LocationRequest;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

public abstract class LocationService extends ForegroundService {

    public enum LocationProvider {
        FUSED,
        GPS
    }

    /**
     * Set only in onCreate from createProvider; null means no client exists and neither tracking
     * branch runs.
     */
    public LocationProvider provider;

    /**
     * Must be non-null by the time startTracking checks permission, since it is dereferenced there
     * without a check.
     */
    public PermissionChecker permissions;

    /**
     * Replaced by createTag() in onCreate; the startForeground call made before that uses this
     * default.
     */
    public String tag = LocationService.class.getSimpleName();

    /**
     * Guards startTracking against a second request and tells onDestroy that cleanup is due; it is
     * also set on the early exits that call stopSelf.
     */
    public boolean isRunning = false;

    public LocationManager locationManager;
    public LocationListener locationListener;

    public FusedLocationProviderClient fusedClient;
    public LocationCallback fusedCallback;

    public LocationRequest locationRequest;

    public PowerManager.WakeLock wakeLock;

    public abstract void handleIntent(Intent intent);

    public abstract LocationProvider createProvider();

    public abstract LocationRequest createLocationRequest();

    public abstract void onLocationReceived(Location location);

    public final void startTracking(Intent intent) {
        u.a.a.a(tag).c("start|isRunning:%s", isRunning);

        // Runs on every start command, even when already tracking, re-posting the same
        // notification.
        startForeground();

        if (!isRunning) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                u.a.a.a(tag).b("Cannot acquire wake lock. Power manager is null.");
                // stopSelf only schedules destruction; execution continues and isRunning is still
                // set below.
                stopSelf();
            } else {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
                if (!wakeLock.isHeld()) {
                    // The 180 s timeout, 180000 ms, releases the lock automatically if onDestroy
                    // never does.
                    wakeLock.acquire(TimeUnit.SECONDS.toMillis(180L));
                }

                // Called before createLocationRequest, with an intent that is null when
                // onStartCommand got none.
                handleIntent(intent);

                locationRequest = createLocationRequest();
                u.a.a.a(tag).a("Requesting location updates|isRunning:%s", isRunning);

                if (locationRequest == null) {
                    u.a.a.a(tag).b("Failed to request location updates. LocationRequest is null");
                    stopSelf();
                    // Running, so that onDestroy releases the wake lock
                    isRunning = true;
                    return;
                }

                if (permissions.getLocationPermission().isForegroundLocationGranted()) {
                    if (provider == LocationProvider.FUSED) {
                        u.a.a.a(tag).a("Requesting location updates with provider: %s", provider.toString());
                        // Looper.myLooper() is the thread running onStartCommand, the main thread,
                        // so callbacks arrive there.
                        fusedClient.requestLocationUpdates(locationRequest, fusedCallback, Looper.myLooper());
                    } else if (provider == LocationProvider.GPS) {
                        // Falls back to the network provider when GPS is off
                        String locationProviderType = (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                        u.a.a.a(tag).a("Requesting location updates with provider: %s", provider.toString());
                        // Minimum time is the request's interval in milliseconds and minimum
                        // distance 0 m, so fixes are not filtered by distance.
                        locationManager.requestLocationUpdates(
                                locationProviderType,
                                locationRequest.getInterval(),
                                0,
                                locationListener,
                                Looper.myLooper());
                    }
                } else {
                    u.a.a.a(tag).b("no location permissions");
                    // isRunning still becomes true below, so onDestroy calls stopTracking although
                    // nothing was requested.
                    stopSelf();
                }
            }

            isRunning = true;
        }
    }

    /**
     * Removes updates for whichever provider onCreate chose; with a null provider it does nothing.
     */
    public void stopTracking() {
        u.a.a.a(tag).a("Removing location updates");
        if (provider == LocationProvider.FUSED) {
            fusedClient.removeLocationUpdates(fusedCallback);
        } else if (provider == LocationProvider.GPS) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public abstract String createTag();

    @Override
    public int getNotificationId() {
        // A fixed ID, so repeated startForeground calls replace one notification instead of adding
        // more.
        return 2;
    }

    public final void startForeground() {
        LocationNotification notification = new LocationNotification(this);
        startForegroundNotification(notification);
        u.a.a.a(tag).c("startForeground|isRunning:%s", isRunning);
    }

    @Override
    public IBinder onBind(Intent intent) {
        u.a.a.a(tag).c("onBind: %s", intent);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Promoting here as well as in startTracking puts the notification up before the first
        // start command arrives.
        startForeground();

        tag = createTag();
        provider = createProvider();
        if (provider == null) {
            u.a.a.a(tag).e("Provider is null. Failed to request location updates");
        } else if (provider == LocationProvider.GPS) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationListener = new LocationListenerAdapter(this);
        } else if (provider == LocationProvider.FUSED) {
            fusedClient = LocationServices.getFusedLocationProviderClient(this);
            fusedCallback = new FusedLocationCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        u.a.a.a(tag).c("onDestroy|isRunning:%s", isRunning);

        // Skipped when startTracking never ran, so a service destroyed before its first start
        // touches neither client nor wake lock.
        if (isRunning) {
            stopTracking();

            // The lock may already have timed out after 180 s, and releasing an unheld lock
            // throws, hence the isHeld check.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            isRunning = false;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            u.a.a.a(tag).c("onStartCommand: %s", intent);

            if ("START".equals(intent.getAction())) {
                startTracking(intent);
            }
        } else {
            startTracking(null);
        }

        // If the system kills the service, it restarts it and redelivers the last intent, so
        // tracking resumes through the START branch.
        return START_REDELIVER_INTENT;
    }

    /**
     * Static so both adapters share one path; AppHelper.saveLastKnownLocation runs before the
     * subclass's onLocationReceived.
     */
    public static void dispatchLocation(LocationService service, Location location) {
        u.a.a.a(service.tag).a("New location: %s", AppHelper.describeLocation(location));

        AppHelper.saveLastKnownLocation(location);
        service.onLocationReceived(location);
    }

    /**
     * Ongoing, local-only notification on the location channel that keeps the service in the
     * foreground; setLocalOnly keeps it off bridged devices and createWearable supplies no
     * wearable part.
     */
    public static class LocationNotification  extends app.notification.builder.BaseNotification {

        @Override
        public Notification buildNotification() {
            String titleString = context.getString(ResourceIds3.notification_location_update_foreground_title);
            String contentString = context.getString(ResourceIds3.notification_location_update_foreground_content);
            builder.setContentTitle(titleString);
            builder.setContentText(contentString);
            builder.setSmallIcon(DrawableResources.ic_notification_service_on);
            builder.setLocalOnly(true);
            builder.setOngoing(true);
            return builder.build();
        }

        @Override
        public NotificationWear createWearable() {
            return null;
        }

        @Override
        public String getKey() {
            return "LOCATION_UPDATE";
        }

        public LocationNotification(Context context) {
            super(context, NotificationBarChannel.LOCATION_CHANNEL);
        }

    }

}
