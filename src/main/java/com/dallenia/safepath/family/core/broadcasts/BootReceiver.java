/*
 * Recomputes location state when this receiver fires for a logged-in user. It first calls
 * SystemTimeTracker.onBootReceived, then reports the current foreground and background location
 * permission states to the location handler. Each of the two permission kinds gets exactly one
 * grant or deny call.
 */
package com.dallenia.safepath.family.core.broadcasts;

import android.content.Context;
import android.content.Intent;

import com.dallenia.safepath.family.core.data.model.LocationPermission;

import app.access.PermissionChecker;
import app.block.SystemTimeTracker;
import app.location.LocationPermissionHandler;
import app.receiver.base.LoggedInReceiver;

public class BootReceiver extends LoggedInReceiver {

    public LocationPermissionHandler locationService;

    public PermissionChecker permissionManager;

    @Override
    public void onLoggedInReceive(Context context, Intent intent) {
        getComponent().inject(this);

        SystemTimeTracker.onBootReceived();

        // Permission is read once, so both checks below use the same snapshot.
        LocationPermission permission = permissionManager.getLocationPermission();
        if (permission.isForegroundLocationGranted()) {
            locationService.onLocationPermissionGranted();
        } else {
            locationService.onLocationPermissionDenied();
        }
        if (permission.isBackgroundLocationGranted()) {
            locationService.onBackgroundPermissionGranted();
        } else {
            locationService.onBackgroundPermissionDenied(false);
        }
    }
}
