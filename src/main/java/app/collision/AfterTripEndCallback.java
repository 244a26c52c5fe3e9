/*
 * Registers a fixed EXIT geofence of radius 200 at the device's last position, logging it as the
 * addition after trip end. Like GeofenceLocationCallback, it captures the location task's result
 * on the callback thread. Then, on the background handler, it falls back to the newest GPS point
 * in the central trip store when no location came back. Unlike that callback, the radius never
 * depends on speed, and nothing is added when no point is found.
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

public final class AfterTripEndCallback<TResult> implements OnCompleteListener<Location> {
    /**
     * Supplies the context and the stored-GPS fallback, while afterTripManager builds and submits
     * the geofence.
     */
    public final GeofenceManager manager;
    public final GeofenceManager afterTripManager;

    @Override
    public final void onComplete(Task<Location> task) {
        // Stays null unless the task branch sets it, which routes the runnable to the data-store
        // lookup.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = null;
        if (task.isSuccessful()) {
            ref.element = (Location)task.getResult();
        }

        BackgroundHandlers.post(this.manager.context, new Runnable() {
            @Override
            public void run() {
                String TAG = "GeofenceManager$addGeofenceAfterTripEnd$$inlined$withLastKnownGps$1$1";
                Location location = (Location)ref.element;
                GPS gpsPoint = null;
                GeofenceManager gm;
                if (location == null) {
                    GallevoUtil.logVerbose(TAG, "run",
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

                GallevoUtil.logVerbose(TAG, "run",
                        "Adding geofence after trip end",
                        new Object[0]);
                if (gpsPoint == null) {
                    GallevoUtil.logVerbose(
                            TAG, "run",
                            "The last known gps is null, skipping geofence addition",
                            new Object[0]);
                }
                else {
                    gm =
                            AfterTripEndCallback.this.afterTripManager;
                    double latitude = gpsPoint.latitude;
                    double longitude = gpsPoint.longitude;
                    GeofenceManager.Transition transitionType =
                            GeofenceManager.Transition.EXIT;
                    // 200 equals the minimum of the speed-based radius used by
                    // GeofenceLocationCallback.
                    Geofence geofence = GeofenceManager.createGeofence(gm, latitude, longitude, transitionType, 200);
                    List geofenceAndroidList = CollectionsKt.listOf(geofence);
                    GeofenceManager.addGeofences(
                            AfterTripEndCallback.this.afterTripManager, geofenceAndroidList, GeofenceManager.Transition.EXIT);
                }
            }
        });
    }

    public AfterTripEndCallback(GeofenceManager manager, GeofenceManager afterTripManager) {
        this.manager = manager;
        this.afterTripManager = afterTripManager;
    }
}
