/*
 * Turns SDK broadcast intents into calls on drive, accident, resume and settings hooks that a
 * subclass implements. onReceive times the dispatch. When handleIntent reports that a path ran, it
 * posts a TimedCallback carrying the start and end times to a background handler. Each action
 * string selects one branch. Real events read their data from the intent or from the callback
 * registry, while mock actions take it from a "mock_data" extra or from the current
 * MockDriveManager.
 */
package drive.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.AnalyzedDriveInfo;
import com.gallevo.sdk.EstimatedDriveInfo;
import com.gallevo.sdk.GallevoDriveType;
import com.gallevo.sdk.detection.MockDriveManager;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.utilities.Clocks;

import app.collision.CallbackRegistry;
import app.sdk.data.TripEventType2;
import app.sensor.BackgroundHandlers;
import trip.detector.model.CompletionState;
import app.util.SdkUtil;

/**
 * Receives the SDK broadcasts and dispatches them to the drive, accident and settings callbacks.
 */
public abstract class DriveBroadcastReceiver extends BroadcastReceiver {

  /**
   * Declared final so subclasses only implement the hooks and cannot bypass the timing step. A
   * null intent returns at once, with no timing and no post.
   */
  @Override public final void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }

    // Taken before dispatch so the posted interval includes the time spent in the subclass
    // callback.
    long startTimestamp = Clocks.now();

    boolean callbackExecuted = false;
    try {
      callbackExecuted = handleIntent(context, intent);
    } finally {
      // If handleIntent throws, callbackExecuted is still false, so nothing is posted and the
      // exception continues up.
      if (callbackExecuted) {
        long endTimestamp = Clocks.now();

        // The Runnable keeps the application context rather than the receiver's context, because
        // it runs from a background handler.
        Context applicationContext = context.getApplicationContext();
        BackgroundHandlers.post(context, new TimedCallback(applicationContext, intent, startTimestamp, endTimestamp));
      }
    }
  }

  // returns false only when the drive end or drive analyzed info is missing
  private boolean handleIntent(Context context, Intent intent) {
    // Start data is parsed by SdkUtil. The branch returns true whether or not data was found, so
    // timing is posted even when the hook is skipped.
    if ("com.gallevo.sdk.drive_start".equals(intent.getAction())) {
      DriveStartInfo driveStartInfo = SdkUtil.getDriveStartData(intent);
      if (driveStartInfo != null) {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "Invoking onDriveStart");
        onDriveStart(context, driveStartInfo);
      } else {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "DriveStartInfo is null");
      }
      return true;
    }

    if ("com.gallevo.sdk.drive_end".equals(intent.getAction())) {
      // The "data" extra is a long key into the drive info map, looked up together with the driver
      // id and the event type. The key is -1 when the extra is absent.
      long callbackKey = intent.getLongExtra("data", -1L);
      EstimatedDriveInfo endEventInfo = (EstimatedDriveInfo) CallbackRegistry.DriveInfoMap.getCallback(callbackKey,
          intent.getStringExtra("driver_id"),
          TripEventType2.TRIP_END);
      if (endEventInfo != null) {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "Invoking onDriveEnd for driveId: " + endEventInfo.driveId);

        // The score is forced to -1 and the ratings replaced with a fresh EventRatings before the
        // hook sees the info, so drive-end callbacks never receive the registry entry's score or
        // ratings.
        endEventInfo.score.value = -1;
        endEventInfo.eventRatings = new EventRatings();
        onDriveEnd(context, endEventInfo);
        return true;
      } else {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "DriveEndInfo is null");
        return false;
      }
    }

    if ("com.gallevo.sdk.drive_analyzed".equals(intent.getAction())) {
      long callbackKey = intent.getLongExtra("data", -1L);
      AnalyzedDriveInfo analyzedEventInfo = (AnalyzedDriveInfo) CallbackRegistry.DriveInfoMap.getCallback(callbackKey,
          intent.getStringExtra("driver_id"),
          TripEventType2.TRIP_ANALYZED);
      if (analyzedEventInfo != null) {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "Invoking onDriveAnalyzed for driveId: "
            + analyzedEventInfo.driveId);
        onDriveAnalyzed(context, analyzedEventInfo);
        return true;
      } else {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "DriveAnalyzedInfo is null");
        return false;
      }
    }

    if ("com.gallevo.sdk.drive_resume".equals(intent.getAction())) {
      TripRecord driveResumeInfo = null;
      if ("com.gallevo.sdk.drive_resume".equals(intent.getAction())) {
        // Resume info is a parcelable taken straight from the "data" extra, with no registry
        // lookup.
        driveResumeInfo = intent.getParcelableExtra("data");
      }
      if (driveResumeInfo != null) {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "Invoking onDriveResume");
        onDriveResume(context, driveResumeInfo);
      } else {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "DriveResumeInfo is null");
      }

      return true;
    }

    if ("com.gallevo.sdk.accident".equals(intent.getAction())) {
      AccidentEvent accidentInfo = SdkUtil.getAccidentData(intent);
      if (accidentInfo != null) {
        boolean isPotentialAccident = false;
        if ("com.gallevo.sdk.accident".equals(intent.getAction())) {
          // The int key is mapped to a CompletionState. Only INTERMEDIATE routes to onPotentialAccident;
          // every other result goes to onAccident.
          int callbackKey = intent.getIntExtra("accident_callback_key", -1);
          CompletionState stage = CompletionState.fromCode(callbackKey);
          isPotentialAccident = CompletionState.INTERMEDIATE == stage;
        }
        if (isPotentialAccident) {
          SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "Invoking onPotentialAccident");
          onPotentialAccident(context, accidentInfo);
        } else {
          SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "Invoking onAccident");
          onAccident(context, accidentInfo);
        }
      } else {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "AccidentInfo is null");
      }

      return true;
    }

    if ("com.gallevo.sdk.settings".equals(intent.getAction())) {
      Boolean isAutoOn = null;
      // Each flag is read only if its extra exists, and the hook fires only when both are present.
      // A missing extra is therefore never reported as false.
      if ("com.gallevo.sdk.settings".equals(intent.getAction()) && intent.hasExtra("data")) {
        isAutoOn = intent.getBooleanExtra("data", false);
      }

      Boolean warning = null;
      if ("com.gallevo.sdk.settings".equals(intent.getAction()) && intent.hasExtra("warning")) {
        warning = intent.getBooleanExtra("warning", false);
      }
      if (isAutoOn != null && warning != null) {
        SdkUtil.verbose("GallevoBroadcastReceiver", "onHandleIntent", "Invoking onGallevoSettingsConfigChanged");
        onGallevoSettingsConfigChanged(context, isAutoOn, warning);
      }

      return true;
    }

    if ("com.gallevo.sdk.mock_drive_start".equals(intent.getAction())) {
      // Mock start and mock accident events carry a ready-made parcelable under "mock_data".
      DriveStartInfo driveStartInfo =
          intent.getParcelableExtra("mock_data");

      if (driveStartInfo != null) {
        onDriveStart(context, driveStartInfo);
      }

      return true;
    }

    if ("com.gallevo.sdk.mock_accident".equals(intent.getAction())) {
      AccidentEvent accidentEvent =
          intent.getParcelableExtra("mock_data");

      if (accidentEvent != null) {
        onAccident(context, accidentEvent);
      }

      return true;
    }

    if ("com.gallevo.sdk.mock_drive_end".equals(intent.getAction())) {
      // Mock drive end acts only when the current GallevoBase instance is a MockDriveManager.
      // Otherwise no hook is called, but true is still returned.
      GallevoBase instance = GallevoBase.currentInstance();
      if (instance instanceof MockDriveManager) {
        MockDriveManager driveManager = (MockDriveManager) instance;
        EstimatedDriveInfo info = new EstimatedDriveInfo();
        driveManager.copyTripInto(info);
        // An INVALID mock drive resets the manager at once. A valid one keeps its trip, so the
        // mock analyzed branch can copy it again before resetting.
        if (info.driveType == GallevoDriveType.INVALID) {
          driveManager.resetState();
        }
        info.score.value = -1;
        info.eventRatings = new EventRatings();
        onDriveEnd(context, info);
      }

      return true;
    }

    if ("com.gallevo.sdk.mock_drive_analyzed".equals(intent.getAction())) {
      GallevoBase instance = GallevoBase.currentInstance();
      if (instance instanceof MockDriveManager) {
        MockDriveManager driveManager = (MockDriveManager) instance;
        AnalyzedDriveInfo info = new AnalyzedDriveInfo();
        driveManager.copyTripInto(info);
        driveManager.resetState();
        onDriveAnalyzed(context, info);
      }

      return true;
    }

    // Unknown actions also return true, so timing is posted for every intent except a failed
    // drive-end or drive-analyzed lookup.
    return true;
  }

  /**
   * Callback invoked at the start of a drive.
   */
  public abstract void onDriveStart(Context context, DriveStartInfo driveStartInfo);

  /**
   * Callback invoked at the end of a drive to deliver estimated drive information.
   */
  public abstract void onDriveEnd(Context context, EstimatedDriveInfo driveEndInfo);

  /**
   * Callback with the analyzed drive information.
   */
  public abstract void onDriveAnalyzed(Context context, AnalyzedDriveInfo driveAnalyzedInfo);

  /**
   * Callback invoked when a drive is resumed.
   */
  public abstract void onDriveResume(Context context, TripRecord driveResumeInfo);

  /**
   * Callback called when an accident is detected.
   */
  public abstract void onAccident(Context context, AccidentEvent accidentEvent);

  /**
   * Callback when a potential accident has been spotted.
   */
  public void onPotentialAccident(Context context, AccidentEvent accidentEvent) {
    // Do Nothing
  }

  /**
   * Callback for changes to the settings.
   */
  public abstract void onGallevoSettingsConfigChanged(Context context, boolean autoOn,
      boolean warning);

}
