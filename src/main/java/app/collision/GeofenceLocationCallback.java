/*
 * Turns a location result into a geofence registration for GeofenceManager.addGeofence. The task's
 * result is captured on the callback thread, and the rest of the work runs on the background
 * handler. When no location came back, it falls back to the newest GPS point in the central trip
 * store; if that is also missing, nothing is registered. With a point, it sizes the radius, builds
 * one geofence with createGeofence and submits it with addGeofences using the caller's transition.
 */
package app.collision;

import com.gallevo.sdk.detection.GallevoBase;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import android.location.Location;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.GallevoImpl;

import app.sensor.BackgroundHandlers;
import app.sensor.TripDataStore;
import com.gallevo.sdk.utilities.GallevoUtil;


import java.util.List;

public final class GeofenceLocationCallback<TResult> implements OnCompleteListener<Location> {

    /**
     * When false, the radius stays fixed at 200.
     */
    public final boolean adjustRadius;
    public final GeofenceManager.Transition transitionType;
    /**
     * Supplies the context for posting and the stored-GPS fallback, while geofenceManager builds
     * and submits the geofence; addGeofence passes the same instance for both.
     */
    public final GeofenceManager manager;
    public final GeofenceManager geofenceManager;

    @Override
    public final void onComplete(Task<Location> task) {
        // The holder carries the location into the posted runnable; it stays null when the task
        // branch is not taken, which triggers the data-store fallback.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = null;
        if (task.isSuccessful()) {
            ref.element = (Location)task.getResult();
        }

        BackgroundHandlers.post(this.manager.context, (Runnable)(new Runnable() {
            @Override
            public final void run() {
                Location location = (Location)ref.element;
                GPS gpsPoint = null;
                GeofenceManager gm;
                if (location == null) {
                    GallevoUtil.logVerbose("GeofenceManager$addGeofence$$inlined$withLastKnownGps$1$1", "run",
                            "Last known location is null, fetching from data store",
                            new Object[0]);
                    gm = manager;
                    GallevoBase gallevo = GallevoBase.currentInstance();
                    TripDataStore centralDataStore =
                            gallevo.getTripConfig();
                    gpsPoint = GeofenceManager.getLastKnownGps(gm, centralDataStore);
                }
                else {
                    gpsPoint = GallevoUtil.toGpsPoint((Location)ref.element);
                }

                if (gpsPoint == null) {
                    GallevoUtil.logVerbose(
                            "GeofenceManager$addGeofence$$inlined$withLastKnownGps$1$1", "run",
                            "The last known gps is null, skipping geofence addition",
                            new Object[0]);
                }
                else {
                    // rawSpeed is multiplied by 60 before the clamp. A rawSpeed of 10 gives about
                    // 600. A rawSpeed of 2 gives 120, which is raised to 200. A rawSpeed of 50
                    // gives 3000, which is capped at 2000.
                    int radius = 200;
                    if (adjustRadius) {
                        // Radius grows with speed, kept between 200 and 2000
                        radius = RangesKt.coerceIn(
                                MathKt.roundToInt(gpsPoint.rawSpeed * 60), 200,
                                2000);
                    }

                    gm = geofenceManager;
                    double latitude = gpsPoint.latitude;
                    double longitude = gpsPoint.longitude;
                    GeofenceManager.Transition transitionType =
                            GeofenceLocationCallback.this.transitionType;

                    Geofence geofence = GeofenceManager.createGeofence(gm, latitude, longitude, transitionType, radius);
                    List geofenceAndroidList = CollectionsKt.listOf(geofence);
                    // The transition is passed again here because addGeofences uses it for the
                    // request's initial trigger mask, separately from the geofence's own code.
                    GeofenceManager.addGeofences(
                            geofenceManager, geofenceAndroidList, GeofenceLocationCallback.this.transitionType);
                }
            }
        }));
    }

    public GeofenceLocationCallback(
            GeofenceManager manager, GeofenceManager geofenceManager, boolean adjustRadius,
            GeofenceManager.Transition transitionType) {
        this.manager = manager;
        this.geofenceManager = geofenceManager;
        this.adjustRadius = adjustRadius;
        this.transitionType = transitionType;
    }

}
