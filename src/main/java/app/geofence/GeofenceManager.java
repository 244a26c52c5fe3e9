/*
 * Registers and clears safe-zone geofences through the Google Play services geofencing client, and
 * keeps a JSON copy of the monitored safe zones in shared preferences. The constructor builds one
 * broadcast PendingIntent aimed at the geofence transition receiver. removeAllGeofences removes
 * every geofence registered under that intent, waiting up to 60 seconds, and clears the stored
 * list only once removal succeeds. buildGeofencingRequest packages a list of geofences for
 * registration.
 */
package app.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.family.ui.history.DeviceLocationChecker;

import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.geofence.GeofenceTransitionsBroadcastReceiver;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import u.a.a;
public class GeofenceManager {
    /**
     * Gson needs this type token to read the saved JSON back as a List<SafeZone>, because the
     * element type of a generic list is erased at runtime.
     */
    public static final Type safeZoneListType = new TypeToken<List<SafeZone>>() {
    }.getType();
    public Context context;
    public DeviceLocationChecker geofenceHelper;
    public PricePlanGateway geofenceStore;
    public PendingIntent geofencePendingIntent;
    public Gson gson;
    public DeviceRepository repository;
    public SharedPreferences preferences;
    public SafeZoneRepository eventSender;

    public final GeofencingRequest buildGeofencingRequest(List<Geofence> list) {
        // Initial trigger 1 is GeofencingRequest.INITIAL_TRIGGER_ENTER, so a device already inside
        // a fence gets an enter transition as soon as the fence is added.
        return new GeofencingRequest.Builder().setInitialTrigger(1).addGeofences(list).build();
    }

    public final void saveMonitoredSafeZones(List<SafeZone> list) {
        // apply() writes asynchronously. A null list is written by Gson as the text null rather
        // than removing the key.
        this.preferences.edit().putString("PREFS_SAFE_ZONES_MONITORED", this.gson.toJson(list)).apply();
    }

    public final void removeAllGeofences() {
        try {
            // Tasks.await blocks the calling thread and may not be called on the main thread.
            // Removal matches on the PendingIntent, so it covers every fence registered with an
            // equal intent.
            Tasks.await(LocationServices.getGeofencingClient(this.context).removeGeofences(this.geofencePendingIntent), 60L, TimeUnit.SECONDS);
            // This runs only when the await returned without throwing. If removal fails or times
            // out, the saved list is left unchanged.
            saveMonitoredSafeZones(null);
            a.d.c("successfully removed all geofences", new Object[0]);
        } catch (TimeoutException | ExecutionException | InterruptedException e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared, so code
                // further up the stack still sees the interruption.
                Thread.currentThread().interrupt();
            }
            a.d.b(e);
        }
    }

    public GeofenceManager(Context context, SharedPreferences sharedPreferences, Gson gson, DeviceRepository deviceRepository, SafeZoneRepository safeZoneRepository, PricePlanGateway pricePlanGateway, DeviceLocationChecker deviceLocationChecker) {
        this.context = context;
        this.preferences = sharedPreferences;
        this.gson = gson;
        this.repository = deviceRepository;
        this.eventSender = safeZoneRepository;
        this.geofenceStore = pricePlanGateway;
        this.geofenceHelper = deviceLocationChecker;
        // Request code 0 with FLAG_UPDATE_CURRENT makes getBroadcast return the same PendingIntent
        // for an equal Intent to the same receiver. That is what lets removeGeofences match fences
        // registered under it.
        this.geofencePendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceTransitionsBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
