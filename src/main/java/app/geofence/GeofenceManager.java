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

import i.g.a0.b0.g_2;
import i.k.a.b.i.i.j0;
import i.k.a.b.j.h_2;
import i.k.e.k_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import u.a.a;

public class GeofenceManager {
    public static final Type safeZoneListType = new i.k.e.y.a<List<SafeZone>>() {
    }.getType();
    public Context context;
    public DeviceLocationChecker geofenceHelper;
    public PricePlanGateway geofenceStore;
    public PendingIntent geofencePendingIntent;
    public k_2 gson;
    public DeviceRepository repository;
    public SharedPreferences preferences;
    public SafeZoneRepository eventSender;

    public final h_2 buildGeofencingRequest(List<i.k.a.b.j.d> list) {
        ArrayList<j0> arrayList = new ArrayList<>();
        if (!(list == null || list.isEmpty())) {
            for (i.k.a.b.j.d geofence : list) {
                if (geofence != null) {
                    g_2.a_7(geofence, "geofence can't be null.");
                    g_2.a(geofence instanceof j0, "Geofence must be created using Geofence.Builder.");
                    arrayList.add((j0) geofence);
                }
            }
        }
        g_2.a(!arrayList.isEmpty(), "No geofence has been added to this request.");
        return new h_2(arrayList, 1, "");
    }

    public final void saveMonitoredSafeZones(List<SafeZone> list) {
        this.preferences.edit().putString("PREFS_SAFE_ZONES_MONITORED", this.gson.a(list)).apply();
    }

    public final void removeAllGeofences() {
        try {
            i.k.a.b.d.r.g_2.a(i.k.a.b.j.k_2.b(this.context).a(this.geofencePendingIntent), 60L, TimeUnit.SECONDS);
            saveMonitoredSafeZones(null);
            a.d.c("successfully removed all geofences", new Object[0]);
        } catch (TimeoutException | ExecutionException | InterruptedException e) {
            a.d.b(e);
        }
    }

    public GeofenceManager(Context context, SharedPreferences sharedPreferences, k_2 gson, DeviceRepository deviceRepository, SafeZoneRepository safeZoneRepository, PricePlanGateway pricePlanGateway, DeviceLocationChecker deviceLocationChecker) {
        this.context = context;
        this.preferences = sharedPreferences;
        this.gson = gson;
        this.repository = deviceRepository;
        this.eventSender = safeZoneRepository;
        this.geofenceStore = pricePlanGateway;
        this.geofenceHelper = deviceLocationChecker;
        // 134217728 = PendingIntent.FLAG_UPDATE_CURRENT
        this.geofencePendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceTransitionsBroadcastReceiver.class), 134217728);
    }
}
