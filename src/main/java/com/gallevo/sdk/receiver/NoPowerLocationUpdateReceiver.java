/*
 * Uses passive location broadcasts as a fallback trip detector while no drive is active. An update
 * is used only when AUTO_ON mode and the FallbackNoPowerLocation type are both set and the update
 * passes a freshness filter. It then goes through a lazily created GpsEventDetector whose listener
 * calls checkMaybeTripStart. That method adds each filtered point to a GpsHistoryTracker. Once the
 * tracker reports high speed and more than two samples reach 4 m/s, it requests MAYBE_IN_DRIVE,
 * either directly on the worker looper or through a posted task. lastFixTime, the detector and the
 * tracker are shared by every call on the same receiver instance.
 */
package com.gallevo.sdk.receiver;

import com.gallevo.sdk.services.TripService;

import app.core.SmoothedGpsPoint;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.DetectionMode;
import com.gallevo.sdk.detection.GpsHistoryTracker;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.utilities.Clocks;

import app.core.GpsEventDetector;
import app.sensor.BackgroundHandlers;
import app.sensor.DriveState;
import app.sensor.RecognizedActivityHolder;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

public class NoPowerLocationUpdateReceiver extends BaseReceiver {
  /**
   * Time of the last accepted update, in the units Clocks.now() returns; it is 0 until an update
   * is accepted.
   */
  public long lastFixTime = 0;
  /**
   * Created on the first accepted update and reused afterwards; its listener passes this receiver
   * to checkMaybeTripStart.
   */
  public GpsEventDetector locationUpdater;
  /**
   * Created on the first filtered point, using that point's timestamp as its start.
   */
  public GpsHistoryTracker displacementTracker;
  /**
   * Set on every handled update and read by recordDisplacement, so trip requests depend on
   * handleLocation having run first.
   */
  public Context appContext;

  private void handleLocation(
      final Context context,
      final Intent intent) {
    appContext = context.getApplicationContext();

    // Checking if we should use GPS during NoPower
    final GallevoSharedPreferences config =
        GallevoSharedPreferences.getInstance(context);
    final boolean autoOn =
        (config.resolveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON);
    // If either condition fails the update is dropped before lastFixTime is touched.
    if (!autoOn || !GallevoUtil.hasDeviceType(
        config.getSdkConfig(), DetectionMode.FallbackNoPowerLocation)) {
      return;
    }

    final android.os.Bundle extras = intent.getExtras();
    final Location location = (Location) extras.get(android.location.LocationManager.KEY_LOCATION_CHANGED);
    if (location == null) {
     return;
    }

    // Ignoring this location update if it is older than the last processed fix, lies in the
    // future, or is more than two seconds old
    final long fixTime = Clocks.toWallTime(location.getElapsedRealtimeNanos() / 1000000);
    final long now = Clocks.now();
    // Example: with now at 10000 and lastFixTime at 7000, an update at 8500 is accepted and
    // becomes lastFixTime. One at 7500 is 2500 ms old and dropped, and one at 6900 is dropped for
    // being older than the last accepted update.
    if ((fixTime < lastFixTime) || (fixTime > now) || ((now - fixTime) > 2000L)) {
      return;
    }
    lastFixTime = fixTime;

    if (locationUpdater == null) {
      locationUpdater = new GpsEventDetector(
          new GpsEventDetector.EventListener() {

            @Override
            public void onEvent(
                SmoothedGpsPoint point, boolean isLocationEvent) {
              checkMaybeTripStart(
                  NoPowerLocationUpdateReceiver.this,
                  point.gps);
            }
          });
    }
    // Any trip check happens only through the listener callback, never from this call's return
    // value.
    locationUpdater.filterLocation(GallevoUtil.toRawGpsPoint(location), false);

    GallevoUtil.logDebug("NoPowerLocationUpdateReceiver", "handleIntent", location.toString());
  }

  @Override
  public void onReceiveWithDriveState(
      Context context,
      Intent intent,
      final boolean inDrive) {
    // Updates during a drive are ignored, as in onReceiveIntent.
    if (inDrive) {
      return;
    }

    handleLocation(context, intent);
  }

  @Override
  public void onReceiveIntent(Context context,
                            Intent intent) {
    // If we are already in drive, the resulting drive detection is not useful
    if (isInDrive(context)) {
      return;
    }

    handleLocation(context, intent);
  }

  /**
   * The tracker's high-speed flag is required first, then its history is scanned, counting points
   * whose estimatedSpeed is at least 4. The method returns true once the count exceeds 2: speeds
   * 5, 3, 4, 6 return true at the fourth point, while 5, 6, 3 return false.
   */
  private boolean isMaybeTripStart() {
    if (!displacementTracker.isHighSpeed()) {
      return false;
    }

    int fastSampleCount = 0;
    // Require 3 samples of at least 4m/s
    final int fastSampleCountThresh = 2;
    final float minSampleThresh = 4;
    for (final GPS gps : displacementTracker.getGpsHistory()) {
      if (gps.estimatedSpeed >= minSampleThresh) {
        fastSampleCount++;
        if (fastSampleCount > fastSampleCountThresh) {
          return true;
        }
      }
    }

    GallevoUtil.logVerbose("NoPowerLocationUpdateReceiver", "isMaybeTripStart",
        "Trip not started despite displacement as only %d speed points", fastSampleCount);
    return false;
  }

  /**
   * Nothing is sent when no manager exists for appContext; requests carry the
   * NoPowerLocationDisplacement trigger.
   */
  private void recordDisplacement() {
    final GallevoBase gallevoManager = GallevoBase.getInstance(appContext);
    if (gallevoManager != null) {
      gallevoManager.sendMessage(
          4,
          DriveState.MAYBE_IN_DRIVE,
          null,
          new RecognizedActivityHolder(TripStartTrigger.NoPowerLocationDisplacement));
        if (!isInDrive(appContext)) {
          gallevoManager.sendMessage(
              4,
              DriveState.MAYBE_IN_DRIVE,
              null,
              new RecognizedActivityHolder(TripStartTrigger.NoPowerLocationDisplacement));
        }
    }
  }

  /**
   * Every filtered point is added to the history before the check, even when no trip results.
   */
  public static void checkMaybeTripStart(final NoPowerLocationUpdateReceiver receiver, GPS gps) {
    if (receiver.displacementTracker == null) {
      receiver.displacementTracker = new GpsHistoryTracker(gps.timestamp);
    }

    receiver.displacementTracker.addSample(gps);
    boolean doTripDetection = receiver.isMaybeTripStart();
    if (doTripDetection) {
      // On the worker looper the request is sent at once. Elsewhere it is queued only when
      // tripServiceStarted is false, after starting the trip service, so a detection off that
      // looper with the service already started sends nothing.
      if (Looper.myLooper() == BackgroundHandlers.getWorkerLooper()) {
        GallevoUtil.logVerbose("NoPowerLocationUpdateReceiver", "doTripDetection",
            "Detected potential auto trip using NoPowerUpdate");
        receiver.recordDisplacement();
      } else if (!TripService.isRunning) {
        GallevoUtil.startTripService(receiver.appContext, 4);
        BackgroundHandlers.post(receiver.appContext, new Runnable() {
          @Override
          public void run() {
            receiver.recordDisplacement();
          }
        });
      }
    }
  }
}
