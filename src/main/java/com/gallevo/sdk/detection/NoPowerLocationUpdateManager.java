/*
 * Subscribes to fused location updates at no-power priority. The updates arrive as broadcasts to
 * NoPowerLocationUpdateReceiver through a PendingIntent rather than a callback. onStart requests
 * them at a one-second interval, and onStop removes them with the same lazily built PendingIntent
 * and then drops it. onRequestUpdates wakes every thread waiting on GallevoBase.driveLock.
 */
package com.gallevo.sdk.detection;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationRequest;
import com.gallevo.sdk.receiver.NoPowerLocationUpdateReceiver;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.core.GooglePlayApiHelper;
import app.collision.LocationManager;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.TimeUnit;

public class NoPowerLocationUpdateManager extends LocationManager {

  /**
   * 1000 ms; at no-power priority, fixes arrive only when other requests produce them.
   */
  public static final long requestIntervalMs = TimeUnit.SECONDS.toMillis(1);

  public PendingIntent pendingIntent;

  public NoPowerLocationUpdateManager(Context context) {
    super(context);
  }

  private PendingIntent buildPendingIntent() {
    // Built once and cached; the same component, request code 0 and FLAG_UPDATE_CURRENT make a
    // rebuilt intent match the registered one, so onStop can remove what onStart registered.
    if (pendingIntent == null) {
      Intent intent = new Intent(context, NoPowerLocationUpdateReceiver.class);
      pendingIntent = PendingIntent.getBroadcast(
          context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    return pendingIntent;
  }
  @Override
  public void onStart() {
    GallevoUtil.logVerbose(
          "NoPowerLocationUpdateManager", "handleStart",
          "%s : connected for noPowerLocation updates",
          NoPowerLocationUpdateManager.class.getName()
    );

    LocationRequest request = new LocationRequest();
    // no-power priority
    request.setPriority(LocationRequest.PRIORITY_NO_POWER);
    request.setInterval(requestIntervalMs);
    PendingIntent pendingIntent = buildPendingIntent();
    GooglePlayApiHelper.registerResultCallback(LocationServices.FusedLocationApi.requestLocationUpdates(locationClient,
        request, pendingIntent), "NoPowerLocationUpdateManager.requestActivityUpdates");
  }

  @Override
  public void onStop() {
    PendingIntent pendingIntent = buildPendingIntent();
    GooglePlayApiHelper.registerResultCallback(
        LocationServices.FusedLocationApi.removeLocationUpdates(locationClient,
            pendingIntent), "NoPowerLocationUpdateManager:removeLocationUpdates");
    // Cleared after removal so the next onStart builds a fresh PendingIntent.
    this.pendingIntent = null;
    GallevoUtil.logVerbose("NoPowerLocationUpdateManager", "handleStop",
        "Stopped noPowerLocation updates");
  }

  @Override
  public void onRequestUpdates() {
    // notifyAll requires holding the lock's monitor, hence the synchronized block.
    synchronized (GallevoBase.driveLock) {
      GallevoBase.driveLock.notifyAll();
    }
  }
}
