package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.gson.JsonParseException;

import i.k.a.b.j.p_2;

import app.access.PermissionChecker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LocationHelper {

	private static final String PREFS_LAST_LOCATION = "PREFS_LAST_LOCATION";

	public Context context;
	public SharedPreferences prefs;
	public i.k.e.k_2 gson;
	public PermissionChecker permissions;

	public LocationHelper(Context context, SharedPreferences prefs, i.k.e.k_2 gson, PermissionChecker permissions) {
		this.context = context;
		this.prefs = prefs;
		this.gson = gson;
		this.permissions = permissions;
	}

	public void requestUpdates(LocationRequest locateRequest, LocationResultForwarder callback) {
		u.a.a.d.a("startLocationUpdates");
		if (permissions.getLocationPermission().isForegroundLocationGranted()) {
			i.k.a.b.j.k_2.a(context).a(locateRequest, callback, context.getMainLooper());
		}
	}

	public void removeUpdates(LocationResultForwarder callback) {
		u.a.a.d.a("stopLocationUpdates");
		i.k.a.b.j.k_2.a(context).a(callback);
	}

	public void saveLastLocation(Location location) {
		String value = gson.a(location);
		prefs.edit().putString(PREFS_LAST_LOCATION, value).apply();
	}

	public Location getLastKnownLocation() {
		Location lastFusedLocation = null;
		if (permissions.getLocationPermission().isForegroundLocationGranted()) {
			try {
				lastFusedLocation = i.k.a.b.d.r.g_2.a(
						i.k.a.b.j.k_2.a(context).c(),
						60L, TimeUnit.SECONDS
				);
			} catch (TimeoutException | ExecutionException | InterruptedException e) {
				u.a.a.d.b(e);
			}
			if (lastFusedLocation != null) {
				u.a.a.d.a("getLastFusedLocation: %s", lastFusedLocation.toString());
			} else {
				u.a.a.d.e("getLastFusedLocation: null location");
			}
		}
		Location lastStoredLocation = null;
		String lastLocationJson = prefs.getString(PREFS_LAST_LOCATION, null);
		if (lastLocationJson != null) {
			try {
				Object parsed = gson.a(lastLocationJson, (Type) Location.class);
				lastStoredLocation = (Location) i.k.a.b.d.r.g_2.a(Location.class).cast(parsed);
			} catch (JsonParseException e) {
				u.a.a.d.b(e);
			}
		}
		if (lastFusedLocation != null && lastStoredLocation != null) {
			return (lastFusedLocation.getTime() > lastStoredLocation.getTime()) ? lastFusedLocation : lastStoredLocation;
		} else if (lastStoredLocation == null) {
			return lastFusedLocation;
		} else {
			u.a.a.d.a("lastKnownLocation: %s", lastStoredLocation.toString());
			return lastStoredLocation;
		}
	}

	public i.k.a.b.o.g_2<i.k.a.b.j.m_2> checkLocationSettings(LocationRequest locationRequest) {
		p_2 client = i.k.a.b.j.k_2.c(context);
		ArrayList<LocationRequest> requests = new ArrayList<>();
		if (locationRequest != null) {
			requests.add(locationRequest);
		}
		return client.a(new i.k.a.b.j.l_2(requests, true, false, null));
	}

}
