/*
 * Part of the Play services location stand-in (see FusedLocationProviderClient): what a test or the
 * start command feeds in. push(location) hands a location to every update request (a client's
 * LocationCallback, an older API's LocationListener or a PendingIntent), as the fused provider
 * would; transition(id, type, location) fires the geofence added under that id.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationFeed {
    static final List<Request> requests = new CopyOnWriteArrayList<>();
    static final Map<String, Fence> geofences = Collections.synchronizedMap(new LinkedHashMap<>());
    static volatile Location lastLocation;

    private LocationFeed() {
    }

    static final class Request {
        final LocationRequest request;
        final Object callback;
        final Looper looper;
        final PendingIntent pendingIntent;
        final Context context;
        int delivered;

        Request(LocationRequest request, Object callback, Looper looper, PendingIntent pendingIntent, Context context) {
            this.request = request;
            this.callback = callback;
            this.looper = looper;
            this.pendingIntent = pendingIntent;
            this.context = context;
        }
    }

    static final class Fence {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final Context context;

        Fence(Geofence geofence, PendingIntent pendingIntent, Context context) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.context = context;
        }
    }

    static void add(Request request) {
        remove(request.callback != null ? request.callback : request.pendingIntent);
        requests.add(request);
    }

    static void remove(Object callbackOrIntent) {
        for (Request request : requests) {
            if (request.callback == callbackOrIntent || request.pendingIntent != null && request.pendingIntent.equals(callbackOrIntent)) {
                requests.remove(request);
            }
        }
    }

    /** Hands a location to every update request, on its looper or through its PendingIntent. */
    public static void push(Location location) {
        lastLocation = location;
        LocationResult result = LocationResult.create(Collections.singletonList(location));
        for (Request request : requests) {
            request.delivered++;
            if (request.delivered >= request.request.getNumUpdates()) {
                requests.remove(request);
            }
            if (request.callback instanceof LocationListener) {
                new Handler(request.looper).post(() -> ((LocationListener) request.callback).onLocationChanged(location));
            } else if (request.callback != null) {
                new Handler(request.looper).post(() -> ((LocationCallback) request.callback).onLocationResult(result));
            } else {
                Intent fill = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", result);
                send(request.pendingIntent, request.context, fill);
            }
        }
    }

    /** Fires the geofence added under requestId with the given Geofence.GEOFENCE_TRANSITION_*. */
    public static boolean transition(String requestId, int transition, Location location) {
        Fence fence = geofences.get(requestId);
        if (fence == null) {
            return false;
        }
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence.geofence));
        Intent fill = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
        send(fence.pendingIntent, fence.context, fill);
        return true;
    }

    /** Forgets every request, geofence and location, as a device does when the app's process starts anew. */
    public static void reset() {
        requests.clear();
        geofences.clear();
        lastLocation = null;
    }

    /** The request ids of the geofences added and not removed. */
    public static List<String> geofenceIds() {
        return new ArrayList<>(geofences.keySet());
    }

    private static void send(PendingIntent pendingIntent, Context context, Intent fill) {
        try {
            pendingIntent.send(context, 0, fill);
        } catch (PendingIntent.CanceledException e) {
            remove(pendingIntent);
        }
    }
}
