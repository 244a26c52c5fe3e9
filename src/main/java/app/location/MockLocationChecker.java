/*
 * Pushes mock locations into the fused provider and checks whether this app holds the
 * mock-location app-op. getInstance builds one shared checker from the app injector on first call.
 * setMockLocation, requestLocation and onPollingError simply call publishMockLocation, poll and
 * logMockLocationError.
 */
package app.location;


import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.location.LocationServices;

import app.debug.LocationApi;
import app.access.PermissionChecker;
import app.resources2.SafeApp;

import io.reactivex.disposables.Disposable;

public final class MockLocationChecker {

	public PermissionChecker permissions;
	// The name the debug mock-location switch (MockLocationModule) reads: the same checker as permissions
	public PermissionChecker permissionChecker;
	public Disposable pollingDisposable;
	public LocationApi locationApi;
	public boolean mockAllowed;

	/**
	 * Set lazily by getInstance and then reused for the life of the process.
	 */
	public static MockLocationChecker instance;

	public MockLocationChecker(PermissionChecker permissions) {
		this.permissions = permissions;
		this.permissionChecker = permissions;
	}

	/**
	 * The tick argument is not used; each call returns a fresh publisher from locationApi.
	 */
	public org.reactivestreams.Publisher poll(Long tick) {
		u.a.a.d.a("polling for new location");
		return locationApi.getLocation();
	}

	public static MockLocationChecker getInstance() {
		if (instance == null) {
			PermissionChecker permissionChecker = SafeApp.instance.injector.getPermissionChecker();
			instance = new MockLocationChecker(permissionChecker);
		}
		return instance;
	}

	/**
	 * True only when the mock-location app-op is MODE_ALLOWED for this package. A lookup failure
	 * or SecurityException returns false.
	 */
	public static boolean isMockLocationEnabled(Context context) {
		boolean isMockLocation = false;
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), 0);
			AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED);
		} catch (PackageManager.NameNotFoundException | SecurityException e) {
			return false;
		}
		return isMockLocation;
	}

	public static void logMockLocationError(Throwable throwable) {
		u.a.a.d.a(throwable, "failed to get mock location");
	}

	public final void publishMockLocation(Location mockLocation) {
		// A null location or missing foreground permission makes this a no-op.
		if (mockLocation != null) {
			boolean areEnabled = permissions.getLocationPermission().isForegroundLocationGranted();
			if (areEnabled) {
				// Changes the provider on the caller's own Location object before it is handed to
				// the fused client.
				mockLocation.setProvider("network");
				u.a.a.d.a("new mock location: %s", mockLocation);
				LocationServices.getFusedLocationProviderClient(SafeApp.instance).setMockLocation(mockLocation);
			}
		}
	}

	public org.reactivestreams.Publisher requestLocation(Long tick) {
		return poll(tick);
	}

	public static void onPollingError(Throwable throwable) {
		logMockLocationError(throwable);
	}

	public final void setMockLocation(Location mockLocation) {
		publishMockLocation(mockLocation);
	}

}
