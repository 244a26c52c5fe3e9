/*
 * Keeps one geofence registered around the device's last position, and lets only one add or remove
 * request be outstanding at a time. addGeofence requests a location and hands it to
 * GeofenceLocationCallback, which builds the geofence with createGeofence and submits it through
 * addGeofences. removeGeofences and stopMonitoring work through the same GeofenceReceiver
 * broadcast. Every request sets pending and lastAction and registers this manager as its listener.
 * That listener logs the outcome, clears the stored addition timestamp on failure, and then, on
 * the background handler, clears pending and replays whatever ADD or REMOVE was queued in the
 * meantime.
 */
package app.collision;

import com.gallevo.sdk.detection.GallevoBase;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.GallevoImpl;
import com.gallevo.sdk.receiver.GeofenceReceiver;
import com.gallevo.sdk.utilities.Clocks;

import app.core.PermissionUtils;
import app.sensor.BackgroundHandlers;
import app.sensor.TripDataStore;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public class GeofenceManager implements OnCompleteListener<Void> {

    private static final String TAG = "GeofenceManager";

    public final Context context;

    public final GeofencingClient geofencingClient;

    /**
     * Read by getGeofencePendingIntent before it builds a new broadcast; stopMonitoring resets it
     * to null after cancelling the system copy.
     */
    public PendingIntent pendingIntent;

    /**
     * True while a request is outstanding. removeGeofences and addGeofences set it; only the
     * runnable posted by the completion listener clears it.
     */
    public boolean pending;
    /**
     * Holds a single value, so a later queued request overwrites an earlier one; for example, ADD
     * then REMOVE while busy replays only REMOVE.
     */
    public PendingAction pendingAction;
    /**
     * The action currently in flight, used only to label the success and failure log lines.
     */
    public PendingAction lastAction;

    /**
     * Every geofence built by createGeofence gets this same request id.
     */
    private static final String GEOFENCE_REQUEST_ID =
            "com.gallevo.sdk.geofence";

    public enum PendingAction {
        ADD,
        REMOVE,
        NONE;
    }

    public GeofenceManager(Context context) {
        this.context = context;
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
        this.geofencingClient = geofencingClient;
        lastAction = PendingAction.NONE;
        pendingAction = PendingAction.NONE;
    }

    /**
     * Completion listener for both add and remove requests. The first branch logs success. Every
     * failure path, whether an ApiException or something else, resets the addition timestamp to
     * -1, the same value removeGeofences writes, so the preferences never keep an addition time
     * for a request that failed.
     */
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            GallevoUtil.logVerbose(TAG, "onComplete", "Geofence %s success",
                    new Object[]{lastAction.name()});
        }
        else {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).getStatusCode();
                String statusName;
                // Codes 1000 to 1002 get geofence-specific names here; every other code takes the
                // default branch.
                switch (statusCode) {
                    case 1000:
                        statusName = "GEOFENCE_NOT_AVAILABLE";
                        break;
                    case 1001:
                        statusName = "GEOFENCE_TOO_MANY_GEOFENCES";
                        break;
                    case 1002:
                        statusName = "GEOFENCE_TOO_MANY_PENDING_INTENTS";
                        break;
                    default:
                        statusName = GeofenceStatusCodes.getStatusCodeString(statusCode);
                        break;
                }
                GallevoUtil.logVerbose(
                        TAG, "onComplete",
                        "Geofence %s failure due to %s",
                        new Object[]{lastAction.name(), statusName});
                GallevoSharedPreferences sharedPreferences =
                        GallevoSharedPreferences.getInstance(context);
                sharedPreferences.setGeofenceAdditionTimestamp(-1L);
            }
            else {
                GallevoUtil.logException(
                        TAG, "onComplete", exception,
                        "Geofence %s failed due to unknown geofence error",
                        new Object[]{lastAction.name()});
                GallevoSharedPreferences sharedPreferences =
                        GallevoSharedPreferences.getInstance(context);
                sharedPreferences.setGeofenceAdditionTimestamp(-1L);
            }
        }

        // pending is cleared before the replay, so a replayed removeGeofences is submitted instead
        // of being queued again. If it were queued again, the reset of pendingAction at the end
        // would drop it.
        BackgroundHandlers.post(context, new Runnable() {
            @Override
            public final void run() {
                lastAction = PendingAction.NONE;
                pending = false;

                if (pendingAction == PendingAction.ADD) {
                    GallevoBase gallevo = GallevoBase.currentInstance();
                    // The replay always adds an EXIT geofence, with radius adjustment on when the
                    // SDK has a period manager, because pendingAction stores no transition.
                    addGeofence(Transition.EXIT, gallevo.getPeriodManager() != null);
                }
                else if (pendingAction == PendingAction.REMOVE) {
                    removeGeofences();
                }

                // Reset after the replay, so each queued action is replayed at most once.
                pendingAction = PendingAction.NONE;
            }
        });
    }

    /**
     * While a request is outstanding, the removal is only recorded and runs when that request
     * completes. Otherwise the addition timestamp is cleared before submitting, and the request
     * uses the same broadcast PendingIntent as additions.
     */
    public void removeGeofences() {
        if (pending) {
            pendingAction = PendingAction.REMOVE;
        }
        else {
            GallevoUtil.logVerbose(TAG, "removeGeofences", "Removing all geofences", new Object[0]);
            GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(context);
            prefs.setGeofenceAdditionTimestamp(-1L);
            pending = true;
            lastAction = PendingAction.REMOVE;
            Task<Void> task = geofencingClient.removeGeofences(this.getGeofencePendingIntent());
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, this);
        }
    }

    /**
     * Cancels the broadcast only if it already exists: FLAG_NO_CREATE makes getBroadcast return
     * null instead of creating one. Request code 101 and the GeofenceReceiver intent match
     * getGeofencePendingIntent.
     */
    public void stopMonitoring() {
        GallevoUtil.logVerbose(TAG, "stopMonitoring", "Stopping geofence monitoring", new Object[0]);
        removeGeofences();
        PendingIntent broadcast =
                PendingIntent.getBroadcast(
                        context, 101, new Intent(context, GeofenceReceiver.class),
                        PendingIntent.FLAG_NO_CREATE);
        if (broadcast != null) {
            broadcast.cancel();
        }
        pendingIntent = null;
    }

    /**
     * The codes are Android's geofence transition bits (ENTER 1, EXIT 2, DWELL 4), so they can be
     * combined in the 0 to 7 mask used by addGeofences.
     */
    /** Drops the registered geofences and adds a fresh exit fence around the last position. */
    public void reset() {
        removeGeofences();
        addGeofence(Transition.EXIT, false);
    }

    public enum Transition {
        EXIT(2),
        ENTRY(1),
        DWELL(4);

        public static final TransitionBuilder BUILDER =
                new TransitionBuilder();
        public final int code;

        private Transition(int code) {
            this.code = code;
        }

        public static final class TransitionBuilder {
        }
    }

    /**
     * Requires location permission. Without it, the SDK's location provider is told the permission
     * changed, and nothing is added. With it, the location task's listener is a
     * GeofenceLocationCallback that gets this manager for both of its manager roles, and that
     * callback builds and submits the geofence later on the background handler.
     */
    public void addGeofence(Transition transitionType, boolean adjustRadius) {
        Context context = this.context;
        if (PermissionUtils.hasLocationPermission(context)) {
            FusedLocationProviderClient fusedLocationProviderClient =
                    LocationServices.getFusedLocationProviderClient(context);
            Task<Location> task = fusedLocationProviderClient.getLastLocation();
            GeofenceLocationCallback callback =
                    new GeofenceLocationCallback(
                            this, this, adjustRadius, transitionType);
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, callback);
        } else {
                GallevoBase gallevo = GallevoBase.currentInstance();

                gallevo.getLocationProvider().onPermissionChanged(context);
                GallevoUtil.logVerbose(TAG, "addGeofence",
                        "Location permission not granted, not adding geofences",
                        new Object[0]);
        }
    }

    /**
     * Request code 101 and the GeofenceReceiver intent identify the broadcast. FLAG_UPDATE_CURRENT
     * reuses a matching existing PendingIntent, so repeated calls refer to the same registration.
     * The built intent is returned without being stored in the field.
     */
    public final PendingIntent getGeofencePendingIntent() {
        PendingIntent pendingIntent = this.pendingIntent;
        if (pendingIntent == null) {
            Context context = this.context;
            pendingIntent = PendingIntent.getBroadcast(
                    context,
                    101,
                    new Intent(context, GeofenceReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }

    /**
     * Builds one geofence centred on the given point with the given radius (callers pass 200 to
     * 2000) and the transition's code, always under GEOFENCE_REQUEST_ID.
     */
    public static final Geofence createGeofence(
            GeofenceManager manager, double latitude, double longitude,
            Transition transitionType, int radius) {
        GallevoUtil.logVerbose(TAG, "getGeofence",
                "Creating geofence at latitude: %f, longitude: %f with radius: %d and transition type: %s",
                new Object[]{latitude, longitude, radius, transitionType.name()});
        Geofence geofence = new Geofence.Builder()
                .setCircularRegion(latitude, longitude, radius)
                .setTransitionTypes(transitionType.code)
                .setRequestId(GEOFENCE_REQUEST_ID)
                .setExpirationDuration(-1L)
                .build();
        return geofence;
    }

    /**
     * Queues an ADD while a request is outstanding, just as removeGeofences queues a REMOVE.
     * Otherwise the addition time is stamped before submitting, null entries are skipped, and an
     * empty result fails the check below. If the request fails, the listener resets the stamp to
     * -1.
     */
    public static final void addGeofences(
            GeofenceManager manager, List geofenceList, Transition transitionType) {
        if (manager.pending) {
            manager.pendingAction = PendingAction.ADD;
        }
        else {
            GallevoSharedPreferences sharedPreferences =
                    GallevoSharedPreferences.getInstance(manager.context);
            sharedPreferences.setGeofenceAdditionTimestamp(Clocks.now());
            manager.pending = true;
            manager.lastAction = PendingAction.ADD;
            GallevoUtil.logVerbose(
                    TAG, "addGeofences", "Adding list of Geofences", new Object[0]);
            ArrayList geofences = new ArrayList();
            if (geofenceList != null && !geofenceList.isEmpty()) {

                for (Object geofence : geofenceList) {
                    if (geofence != null) {
                        Preconditions.checkNotNull(geofence, "geofence can't be null.");
                        Preconditions.checkArgument(
                                geofence instanceof Geofence,
                                "Geofence must be created using Geofence.Builder.");
                        geofences.add((Geofence) geofence);
                    }
                }
            }
            // Gives the same number as Transition.code. For example, EXIT maps to 2, and 2 & 7 is
            // still 2, because the mask keeps only the three transition bits.
            int initialTransition = 0;
            switch (transitionType) {
                case ENTRY:
                    initialTransition = 1;
                    break;
                case EXIT:
                    initialTransition = 2;
                    break;
                case DWELL:
                    initialTransition = 4;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            Preconditions.checkArgument(!geofences.isEmpty(), "No geofence has been added to this request.");
            GeofencingRequest request = new GeofencingRequest.Builder()
                    .setInitialTrigger(initialTransition & 7).addGeofences(geofences).build();

            // The manager is the listener, so completion clears pending and replays anything
            // queued.
            Task<Void> task = manager.geofencingClient.addGeofences(request, manager.getGeofencePendingIntent());
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, manager);
        }
    }

    /**
     * Asks for GPS points from time 0 to now, newest first, with a limit of one, so the list holds
     * at most the latest point. An empty list yields null.
     */
    public static final GPS getLastKnownGps(GeofenceManager manager, TripDataStore dataStore) {
        List gpsPoints = dataStore.fetchDataPointsSorted(
                GPS.class, 0L, Clocks.now(), 1, TripDataStore.SortOrder.DESC);
        return (GPS) (!gpsPoints.isEmpty() ? gpsPoints.get(0) : null);
    }
}
