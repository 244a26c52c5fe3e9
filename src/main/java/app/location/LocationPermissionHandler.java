/*
 * Reacts to location permission changes from the permission prompt. A foreground grant or denial
 * registers or unregisters the network receivers, and every outcome enqueues a status patch and a
 * geofence refresh through clearPendingJobs. Background outcomes also manage the
 * background-location notification: they cancel it, or post it when usages are still allowed after
 * a denial.
 */
package app.location;


import android.content.Context;

import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.status.PatchDataJobIntentService;

import app.access.NetworkStatusNotifier;
import app.notification.builder.BackgroundLocationNotification;
import app.notification.builder.NotificationSender;
import app.util.DeviceUtils;

public class LocationPermissionHandler {

	public Context context;
	public NetworkStatusNotifier receiverManager;

	public LocationPermissionHandler(Context context, NetworkStatusNotifier receiverManager) {
		this.context = context;
		this.receiverManager = receiverManager;
	}

	public void onLocationPermissionGranted() {
		u.a.a.d.c("onLocationPermissionGranted");
		receiverManager.registerReceivers();
		clearPendingJobs();
	}

	public void onLocationPermissionDenied() {
		u.a.a.d.c("onLocationPermissionDenied");
		receiverManager.unregisterReceivers();
		clearPendingJobs();
	}

	public void onBackgroundPermissionGranted() {
		u.a.a.d.c("onBackgroundLocationPermissionGranted");
		clearPendingJobs();
		cancelNotification();
	}

	/**
	 * With allowedUsages true the notification is sent; with false it is removed.
	 */
	public void onBackgroundPermissionDenied(boolean allowedUsages) {
		u.a.a.d.c("onBackgroundLocationPermissionDenied");
		clearPendingJobs();
		if (!allowedUsages) {
			cancelNotification();
		} else {
			new NotificationSender(
					new BackgroundLocationNotification(context)
			).send();
		}
	}

	// The names the permission prompt calls these by.
	public void onFineLocationGranted() {
		onLocationPermissionGranted();
	}

	public void onFineLocationDenied() {
		onLocationPermissionDenied();
	}

	public void onBackgroundLocationGranted() {
		onBackgroundPermissionGranted();
	}

	public void onBackgroundLocationDenied(boolean allowedUsages) {
		onBackgroundPermissionDenied(allowedUsages);
	}

	/**
	 * Despite the name, this enqueues work: a status patch and a geofence refresh with true passed
	 * in.
	 */
	public final void clearPendingJobs() {
		PatchDataJobIntentService.enqueuePatchData(context);
		GeofenceJobIntentService.enqueueRefresh(context, true);
	}

	public void cancelNotification() {
		// Cancels by BackgroundLocationNotification.TAG and id 1, so it removes only a
		// notification posted under that pair.
		DeviceUtils.getNotificationManager(context).cancel(BackgroundLocationNotification.TAG, 1);
	}

}
