/*
 * Wraps the fused location provider for the rest of the app. It starts and stops updates behind a
 * foreground-permission check and keeps a Gson copy of a location in SharedPreferences.
 * getLastKnownLocation merges the provider's last fix with that stored copy by timestamp.
 * checkLocationSettings asks the settings client whether the device can satisfy a request.
 */
package app.location;


import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.google.android.gms.location.SettingsClient;

import app.access.PermissionChecker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LocationHelper {

	/**
	 * Preference key for the JSON written by saveLastLocation and read by getLastKnownLocation.
	 */
	private static final String PREFS_LAST_LOCATION = "PREFS_LAST_LOCATION";

	public Context context;
	public SharedPreferences prefs;
	public Gson gson;
	public PermissionChecker permissions;
	// The name the map screen (MapFragment) reads: the same checker as permissions
	public PermissionChecker permissionManager;

	public LocationHelper(Context context, SharedPreferences prefs, Gson gson, PermissionChecker permissions) {
		this.context = context;
		this.prefs = prefs;
		this.gson = gson;
		this.permissions = permissions;
		this.permissionManager = permissions;
	}

	public void requestUpdates(LocationRequest locateRequest, LocationResultForwarder callback) {
		u.a.a.d.a("startLocationUpdates");
		// Without foreground location permission the call does nothing, so the callback never
		// fires.
		if (permissions.getLocationPermission().isForegroundLocationGranted()) {
			// Results are delivered on the main looper. removeUpdates must get the same forwarder
			// instance to stop them.
			LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locateRequest, callback, context.getMainLooper());
		}
	}

	public void removeUpdates(LocationResultForwarder callback) {
		u.a.a.d.a("stopLocationUpdates");
		LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(callback);
	}

	/**
	 * Overwrites any earlier copy; apply writes asynchronously.
	 */
	public void saveLastLocation(Location location) {
		String value = gson.toJson(location);
		prefs.edit().putString(PREFS_LAST_LOCATION, value).apply();
	}

	public Location getLastKnownLocation() {
		Location lastFusedLocation = null;
		if (permissions.getLocationPermission().isForegroundLocationGranted()) {
			try {
				// Tasks.await blocks for up to 60 seconds and may not be called on the main
				// thread, so this method belongs on a background thread.
				lastFusedLocation = Tasks.await(
						LocationServices.getFusedLocationProviderClient(context).getLastLocation(),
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
				lastStoredLocation = gson.fromJson(lastLocationJson, Location.class);
			} catch (JsonParseException e) {
				u.a.a.d.b(e);
			}
		}
		// The newer timestamp wins: fused at 2000 ms against stored at 1500 ms returns fused, and
		// equal times return the stored one. With neither available, the method returns null.
		if (lastFusedLocation != null && lastStoredLocation != null) {
			return (lastFusedLocation.getTime() > lastStoredLocation.getTime()) ? lastFusedLocation : lastStoredLocation;
		} else if (lastStoredLocation == null) {
			return lastFusedLocation;
		} else {
			u.a.a.d.a("lastKnownLocation: %s", lastStoredLocation.toString());
			return lastStoredLocation;
		}
	}

	public Task<LocationSettingsResponse> checkLocationSettings(LocationRequest locationRequest) {
		SettingsClient client = LocationServices.getSettingsClient(context);
		ArrayList<LocationRequest> requests = new ArrayList<>();
		// A null request produces a settings check with no requests in it.
		if (locationRequest != null) {
			requests.add(locationRequest);
		}
		return client.checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build());
	}

}
