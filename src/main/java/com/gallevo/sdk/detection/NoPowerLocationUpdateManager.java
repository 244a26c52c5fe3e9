package com.gallevo.sdk.detection;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationRequest;
import com.gallevo.sdk.receiver.NoPowerLocationUpdateReceiver;

import i.k.a.b.i.i.b;
import i.k.a.b.i.i.c1;
import com.gallevo.sdk.utilities.GallevoUtil;
import app.core.GooglePlayApiHelper;
import app.collision.BaseLocationManager;

import java.util.concurrent.TimeUnit;

public class NoPowerLocationUpdateManager extends BaseLocationManager {

  public static final long requestIntervalMs = TimeUnit.SECONDS.toMillis(1);

  public PendingIntent pendingIntent;

  public NoPowerLocationUpdateManager(Context context) {
    super(context);
  }

  private PendingIntent buildPendingIntent() {
    if (pendingIntent == null) {
      Intent intent = new Intent(context, NoPowerLocationUpdateReceiver.class);
      pendingIntent = PendingIntent.getBroadcast(
          context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    return pendingIntent;
  }
  @Override
  public void start() {
    GallevoUtil.logVerbose(
          "NoPowerLocationUpdateManager", "handleStart",
          "%s : connected for noPowerLocation updates",
          NoPowerLocationUpdateManager.class.getName()
    );

    LocationRequest request = new LocationRequest();
    // no-power priority
    request.d(
        105
    );
    request.i(requestIntervalMs);
    PendingIntent pendingIntent = buildPendingIntent();
    GooglePlayApiHelper.registerResultCallback(googleApiClient.b(new c1(googleApiClient,
        request, pendingIntent)), "NoPowerLocationUpdateManager.requestActivityUpdates");
  }

  @Override
  public void stop() {
    PendingIntent pendingIntent = buildPendingIntent();
    GooglePlayApiHelper.registerResultCallback(
        googleApiClient.b(new b(googleApiClient,
            pendingIntent)), "NoPowerLocationUpdateManager:removeLocationUpdates");
    this.pendingIntent = null;
    GallevoUtil.logVerbose("NoPowerLocationUpdateManager", "handleStop",
        "Stopped noPowerLocation updates");
  }

  @Override
  public void release() {
    synchronized (DetectionLocks.driveLock) {
      DetectionLocks.driveLock.notifyAll();
    }
  }
}
