/*
 * Turns activity recognition results into stored activities and, when auto detection is on and no
 * drive is active, a possible trip start. Each result is passed to Clocks.setTime and converted
 * into a RecognizedActivity. Unless its tilting confidence is 100, that activity is cached in
 * shared preferences as the last activity, and it is saved to the trip data store through
 * dispatchActivity. onReceiveIntent builds an ActivityDecision from the current activity, the
 * previously cached one, and the location permission and settings, then runs maybeStartTrip on the
 * worker looper. maybeStartTrip broadcasts the activity locally during a drive, or requests
 * MAYBE_IN_DRIVE when the decision allows it.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.detection.DetectionMode;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.utilities.Clocks;

import app.core.PermissionUtils;
import app.sensor.BackgroundHandlers;
import app.sensor.CallbackRunnable;
import app.sensor.DriveState;
import app.sensor.LocalBroadcastHelper;
import app.sensor.RecognizedActivityHolder;
import app.sensor.TripDataStore;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

public class UserActivityReceiver extends BaseReceiver {

  /**
   * Holds one decision as it is handed from the receiving thread to maybeStartTrip; when isValid
   * is false, auto detection was off and nothing further happens.
   */
  public static class ActivityDecision {
    public boolean isValid;
    public RecognizedActivity previousActivity;
    public RecognizedActivity currentActivity;
    public boolean isPotentialTrip;
    public boolean isDriveCheckPassed;

    public ActivityDecision(
        boolean isValid,
        RecognizedActivity previousActivity,
        RecognizedActivity currentActivity,
        boolean potentialTrip,
        boolean isDriveCheckPassed) {
      this.isValid = isValid;
      this.previousActivity = previousActivity;
      this.currentActivity = currentActivity;
      this.isPotentialTrip = potentialTrip;
      this.isDriveCheckPassed = isDriveCheckPassed;
    }
  }

  @Override
  public void onReceiveWithDriveState(final Context context,
                               final Intent intent,
                               final boolean inDrive) {

    final Context applicationContext = context.getApplicationContext();
    final GallevoSharedPreferences config =
        GallevoSharedPreferences.getInstance(applicationContext);

    final ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
    Clocks.setTime(result.getTime());
    RecognizedActivity currentActivity = RecognizedActivity.fromActivityRecognitionResult(result);

    // With auto detection off, the activity is cached and saved but neither broadcast nor used to
    // start a trip.
    if (!isAutoDetectionEnabled(config)) {
      cacheActivity(applicationContext, currentActivity);
      dispatchActivity(applicationContext, currentActivity);
      return;
    }

    // During a drive the activity is also broadcast locally, and no decision is built.
    if (inDrive) {
      cacheActivity(applicationContext, currentActivity);
      broadcastRecognizedActivity(context, currentActivity);
      dispatchActivity(applicationContext, currentActivity);
      return;
    }

    // Outside a drive the intent is parsed again in onReceiveIntent, so Clocks.setTime and the
    // conversion run a second time on the same result.
    onReceiveIntent(context.getApplicationContext(), intent);
  }

  @Override
  public void onReceiveIntent(final Context context, final Intent intent) {
    final GallevoSharedPreferences config =
        GallevoSharedPreferences.getInstance(context);

    final ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
    Clocks.setTime(result.getTime());

    final RecognizedActivity currentActivity =
        RecognizedActivity.fromActivityRecognitionResult(result);

    final ActivityDecision decisionWrapper;

    if (!isAutoDetectionEnabled(config)) {
      cacheActivity(context, currentActivity);
      dispatchActivity(context, currentActivity);
      decisionWrapper = new ActivityDecision(false, null, null, false, false);
    } else {
      // Read before the new activity is cached below, so it is an activity cached by an earlier
      // broadcast, or null. In the check that follows, an activity generated 90 s ago with
      // in-vehicle confidence 50 qualifies alone; with 40 it also needs a valid previous activity.
      final RecognizedActivity previousActivity = config.getLastActivity();

      // An activity of at most two minutes age is a potential trip if its own in vehicle
      // confidence is high enough, or if combined with a close previous activity it is
      final boolean isPotentialTrip =
          (Clocks.now() - currentActivity.generatedAtTimestamp <= 120000L) &&
          (currentActivity.getInVehicleConfidence() >= 48 ||
              (isTimestampValid(previousActivity, currentActivity) &&
                  isCombinedConfidenceSufficient(currentActivity, previousActivity)));

      cacheActivity(context, currentActivity);

      // Passing requires both location permission and location services turned on.
      final boolean isDriveCheckPassed =
          PermissionUtils.hasLocationPermission(context) && GallevoUtil.isLocationEnabled(context);

      decisionWrapper = new ActivityDecision(true, previousActivity, currentActivity,
          isPotentialTrip, isDriveCheckPassed);
    }

    if (!decisionWrapper.isValid) {
      return;
    }

    // On the worker looper the decision is applied at once. Otherwise, a potential trip that
    // passes the drive check outside a drive first starts the trip service and a callback that
    // begins drive tracking when no period manager exists; every other case just posts
    // maybeStartTrip.
    if (Looper.myLooper() == BackgroundHandlers.getWorkerLooper()) {
      maybeStartTrip(context, decisionWrapper);
    } else {
      if (decisionWrapper.isPotentialTrip &&
          !isInDrive(context) &&
          decisionWrapper.isDriveCheckPassed) {
        GallevoUtil.startTripService(context, 4);
        BackgroundHandlers.post(context, new CallbackRunnable() {

            @Override
            public void execute() {
              GallevoBase gallevoManager = GallevoBase.getInstance(context);
              boolean hostAppHandlingTrip = (gallevoManager != null)
                  && (gallevoManager.getPeriodManager() != null);
              if (!hostAppHandlingTrip) {
                GallevoUtil.startDriveTrackingIfNeeded(context);
              }
            }

            @Override
            public void run() {
              maybeStartTrip(context, decisionWrapper);
            }
          });
      } else {
        BackgroundHandlers.post(context, new Runnable() {

            @Override
            public void run() {
              maybeStartTrip(context, decisionWrapper);
            }
          });
      }
    }
  }

  /**
   * Requires both AUTO_ON mode and the Default detection type.
   */
  private boolean isAutoDetectionEnabled(
      GallevoSharedPreferences config) {
    return ((config.resolveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON) &&
        (GallevoUtil.hasDeviceType(config.getSdkConfig(), DetectionMode.Default)));
  }

  /**
   * Full tilting confidence skips only the cached copy; dispatchActivity still saves the activity.
   */
  private void cacheActivity(final Context context, final RecognizedActivity activity) {
    if (activity.getTiltingConfidence() == 100) {
      // Activities with full tilting confidence are not cached
      return;
    }
    GallevoSharedPreferences.getInstance(context).setLastActivity(activity);
  }

  private void broadcastRecognizedActivity(Context context, RecognizedActivity recognizedActivity) {
    // The activity travels under DATA_POINT_EXTRA_KEY in a local broadcast.
    Intent recognizedActivityBroadcast =
        new Intent("com.gallevo.sdk.RecognizedActivity")
            .putExtra("DATA_POINT_EXTRA_KEY", recognizedActivity);
    LocalBroadcastHelper.getInstance(context)
        .sendBroadcast(recognizedActivityBroadcast);
  }

  private void dispatchActivity(final Context context,
                                final RecognizedActivity activity) {
    // If on worker thread, do the dispatch now.
    if (Looper.myLooper() == (BackgroundHandlers.getWorkerLooper())) {
      saveRecognizedActivity(context, activity);
    } else {
      BackgroundHandlers.post(context, new Runnable() {

          @Override
          public void run() {
            saveRecognizedActivity(context, activity);
          }
        });
    }
  }

  /**
   * Nothing is saved when no manager exists; otherwise the activity is inserted and flush(true) is
   * called.
   */
  private void saveRecognizedActivity(Context context, RecognizedActivity recognizedActivity) {
    final GallevoBase gallevoManager = GallevoBase.getInstance(context);
    if (gallevoManager == null) {
      return;
    }

    final TripDataStore dataStore = gallevoManager.getTripConfig();
    GallevoUtil.logVerbose("CentralDataStore", "saveRecognizedActivityPoint",
        "Saving recognized activity: " + recognizedActivity.timestamp + " - "
            + recognizedActivity.activity);
    dataStore.queueDataPoint(recognizedActivity);
    dataStore.flush(true);
  }


  /**
   * The drive state is read again here, so a drive that began after the decision was built gets a
   * broadcast instead of a start request. Every path ends by dispatching the current activity.
   */
  private void maybeStartTrip(
      final Context context,
      final ActivityDecision decision) {

    if (isInDrive(context)) {
      broadcastRecognizedActivity(context, decision.currentActivity);
    } else if (decision.isDriveCheckPassed && decision.isPotentialTrip) {
      GallevoUtil.logVerbose("UserActivityReceiver", "maybeStartTrip", "Detected potential auto trip");
      final RecognizedActivity previousActivity = decision.previousActivity;
      final RecognizedActivity currentActivity = decision.currentActivity;
      final GallevoBase gallevoManager = GallevoBase.getInstance(context);

      if (gallevoManager != null) {
        final RecognizedActivityHolder tripStartInfo =
            new RecognizedActivityHolder(
                TripStartTrigger.GoogleActivity,
                previousActivity,
                currentActivity);
        gallevoManager.sendMessage(
            4,
            DriveState.MAYBE_IN_DRIVE,
            null,
            tripStartInfo);
        if (gallevoManager.getPeriodManager() == null) {
          gallevoManager.sendMessage(
              4,
              DriveState.MAYBE_IN_DRIVE,
              null,
              tripStartInfo);
        }
        if (gallevoManager.getPeriodManager() != null) {
          gallevoManager.getPeriodManager().lastActivityTimestamp = currentActivity.generatedAtTimestamp;
        }
      }
    }

    dispatchActivity(context, decision.currentActivity);
  }

  /**
   * A previous activity counts only when it exists, is not newer than the current one and is less
   * than 300000 ms older. For example, a gap of 299999 passes and 300000 fails.
   */
  private static boolean isTimestampValid(
      RecognizedActivity previousActivity, RecognizedActivity currentActivity) {

    if (previousActivity == null) {
      return false;
    }

    if (previousActivity.generatedAtTimestamp > currentActivity.generatedAtTimestamp) {
      // previous activity is newer than the current one
      return false;
    }

    if (currentActivity.generatedAtTimestamp - previousActivity.generatedAtTimestamp >=
        300000L) {
      // gap between timestamps of 5 minutes or more
      return false;
    }

    return true;
  }

  /**
   * Returns false when the previous in-vehicle confidence is -1. Otherwise the current confidence
   * counts twice: current 40 with previous 45 gives 125 and passes the 120 bar, while current 40
   * with previous 35 gives 115 and fails.
   */
  private static boolean isCombinedConfidenceSufficient(
      RecognizedActivity currentActivity,
      RecognizedActivity previousActivity) {

    final int previousInVehicleConfidence =  previousActivity.getInVehicleConfidence();
    if (previousInVehicleConfidence == -1) {
      return false;
    }

    final int combinedConfidence = 2 * currentActivity.getInVehicleConfidence() +
        previousInVehicleConfidence;
    if (combinedConfidence < 120) {
      return false;
    }

    return true;
  }

}
