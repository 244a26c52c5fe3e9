/*
 * Turns a geofence broadcast into a recorded breach and, when no drive is active, a possible trip
 * start. onReceiveIntent starts the trip service and then posts work to the background handler.
 * That work's execute step begins drive tracking when no period manager exists, and its run step
 * calls handleIntent; onReceiveWithDriveState instead calls handleIntent directly with the drive
 * state it is given. handleIntent validates the event, turns its location into a GPS point, saves
 * that point as debug data and as a geofence breach, broadcasts a breach metric and re-adds an
 * exit geofence. Outside a drive it also requests MAYBE_IN_DRIVE and stores an accurate enough
 * point as an ordinary GPS point.
 */
package com.gallevo.sdk.receiver;

import app.sensor.SdkPreferences;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.GeofenceBreach;
import com.gallevo.sdk.detection.GeofenceBreachMetricGenerator;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.utilities.Clocks;

import app.collision.DiagnosticsRecorder;
import app.collision.GeofenceManager;
import app.sensor.BackgroundHandlers;
import app.sensor.CallbackRunnable;
import app.sensor.DebugDataStore;
import app.sensor.DriveState;
import app.sensor.RecognizedActivityHolder;
import app.sensor.TripDataStore;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class GeofenceReceiver extends BaseReceiver {

  /**
   * Every early return happens before anything is stored. The three event checks set the geofence
   * addition timestamp to -1 on failure, while a missing or stopped manager leaves it untouched.
   * Once the checks pass, a null location still reaches the metric broadcast and the geofence
   * re-add, with false passed as the location flag.
   */
  private void handleIntent(
      final Context context,
      final Intent intent,
      final boolean inDrive) {
    GallevoBase gallevoManager = GallevoBase.getInstance(context);
    if (gallevoManager == null) {
      return;
    }

    if (!gallevoManager.isRunning()) {
      return;
    }

    GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
    if (geofencingEvent == null) {
      GallevoUtil.logVerbose("GeofenceReceiver", "handleIntent",
          "Geofencing event is null from the intent");
      gallevoManager.getConfig().setGeofenceAdditionTimestamp(Long.valueOf(-1L));
      return;
    }

    // Processing continues only when a is -1; any other value is logged and ends handling of this
    // event.
    if (geofencingEvent.getErrorCode() != -1) {
      GallevoUtil.logVerbose("GeofenceReceiver", "handleIntent", "GeofencingEvent error: %d",
          geofencingEvent.getErrorCode());
      gallevoManager.getConfig().setGeofenceAdditionTimestamp(Long.valueOf(-1L));
      return;
    }

    int geofenceTransition = geofencingEvent.getGeofenceTransition();
    // 2 is an exit transition, 1 an enter transition
    if (geofenceTransition != 2 && geofenceTransition != 1) {
      GallevoUtil
          .logError("GeofenceReceiver", "handleIntent", "Geofence transition invalid type: %d", geofenceTransition);
      gallevoManager.getConfig().setGeofenceAdditionTimestamp(Long.valueOf(-1L));
      return;
    }

    // After the check above, code 1 maps to ENTRY and code 2 to EXIT; the value is used only in
    // logs and in the saved breach and debug data.
    final GeofenceManager.Transition transitionType;
    switch (geofenceTransition) {
      case 1:
        transitionType = GeofenceManager.Transition.ENTRY;
        break;
      case 2:
        transitionType = GeofenceManager.Transition.EXIT;
        break;
      case 4:
        transitionType = GeofenceManager.Transition.DWELL;
        break;
      default:
        transitionType = null;
        break;
    }

    Location location = geofencingEvent.getTriggeringLocation();
    // A null location leaves gps null, which skips both saves below and the accuracy check outside
    // a drive.
    GPS gps = (location == null) ? null : GallevoUtil.toGpsPoint(location);

    GeofenceManager geofenceManager = gallevoManager.getHandler();
    if (gps != null) {
      // The point is rebuilt with the current clock reading as its received-at time before it is
      // logged and saved.
      gps = new GPS.Builder(gps)
          .setReceivedAtTimestamp(Clocks.now())
          .build();

      GallevoUtil.logVerbose("GeofenceReceiver", "handleIntent",
          "Geofence breach at lat: %f, long: %f with speed: %f, hz acc: %d, transition type: %s",
          gps.latitude, gps.longitude, gps.rawSpeed, gps.horizontalAccuracy, transitionType);

      // The manager is looked up again from the geofence manager's context. A null result skips
      // only this debug record; the breach save below does its own lookup.
      GallevoBase debugGallevoManager = GallevoBase.getInstance(geofenceManager.context);
      if (debugGallevoManager == null) {
        GallevoUtil.logVerbose("GeofenceManager", "saveGeofenceBreachDebugData",
            "GallevoImpl is null, skipping geofence breach debug data save in dataStore");
      } else {
        DiagnosticsRecorder recorder = debugGallevoManager.getEventLogger();
        GallevoSharedPreferences recorderConfig = recorder.tripConfig;
        long now = Clocks.now();
        JSONObject header = DiagnosticsRecorder.createMetadata((SdkPreferences) recorderConfig, now, now);
        JSONObject breachData = new JSONObject();
        try {
          header.put("subType", "geofenceBreach");
          breachData.put("timestamp", gps.timestamp);
          breachData.put("latitude", gps.latitude);
          breachData.put("longitude", gps.longitude);
          breachData.put("speed", gps.rawSpeed);
          breachData.put("horizontalAccuracy", gps.horizontalAccuracy);
          breachData.put("transitionType",
              transitionType == null ? JSONObject.NULL : transitionType.name());
        } catch (JSONException e) {
          // A JSON error is only logged, and the data point is still inserted with whatever fields
          // were set before the error.
          GallevoUtil.logException("DebugDataManager", "saveGeofenceBreachData", e,
              "Error creating geofence breach debug data: %s", e.getMessage());
        }
        recorder.storage.save(
            new DebugDataStore.DebugItem("TripInternalData", header, breachData));
      }

      GallevoBase breachGallevoManager = GallevoBase.getInstance(geofenceManager.context);
      if (breachGallevoManager == null) {
        GallevoUtil.logVerbose("GeofenceManager", "saveGpsAsGeofenceBreach",
            "GallevoImpl is null, skipping saving geofence breach in dataStore");
      } else {
        // Unlike the debug record, the breach goes through the trip data store and is followed by
        // flush(true).
        TripDataStore dataStore = breachGallevoManager.getTripConfig();
        GeofenceBreach breach = GeofenceBreach.fromGps(gps, transitionType);
        // Set again from a fresh clock reading, so it can differ slightly from the received-at
        // time set on gps above.
        breach.receivedAtTimestamp = Clocks.now();
        GallevoUtil.logVerbose("CentralDataStore", "saveGeofenceBreachPoint",
            "Saving GeofenceBreachPoint");
        dataStore.queueDataPoint(breach);
        dataStore.flush(true);
      }
    } else {
      GallevoUtil.logVerbose("GeofenceReceiver", "handleIntent",
          "Geofence breach location is null with transition type: %s", transitionType);
    }
    // Triggering geofences are only logged; they change nothing that is saved or re-added.
    if (geofencingEvent.getTriggeringGeofences() != null) {
      for (Geofence triggeringGeofence : geofencingEvent.getTriggeringGeofences()) {
        GallevoUtil.logVerbose("GeofenceReceiver", "handleIntent", "Triggering Geofence: %s",
            triggeringGeofence.toString());
      }
    } else {
      GallevoUtil.logVerbose("GeofenceReceiver", "handleIntent", "Triggering Geofences: null");
    }
    // Sent for every event that passed the checks, with true only when a location was present.
    GeofenceBreachMetricGenerator.broadcastBreach(context, gps != null);

    // Both branches add an exit geofence with true; outside a drive this happens after the
    // trip-start request.
    if (inDrive) {
      geofenceManager.addGeofence(GeofenceManager.Transition.EXIT, true);
    } else {
      GallevoUtil.logVerbose("GeofenceReceiver", "handleIntent",
          "Detected potential auto trip by geofence breach");
      GallevoBase tripGallevoManager = GallevoBase.getInstance(context);
      if (tripGallevoManager != null) {
        // The holder carries only the GeofenceBreach trigger, with no recognized activities.
        RecognizedActivityHolder tripStartInfo =
            new RecognizedActivityHolder(TripStartTrigger.GeofenceBreach);
        tripGallevoManager.sendMessage(4, DriveState.MAYBE_IN_DRIVE, null, tripStartInfo);
        if (tripGallevoManager.getPeriodManager() == null) {
          tripGallevoManager.sendMessage(4, DriveState.MAYBE_IN_DRIVE, null, tripStartInfo);
        }
      }

      geofenceManager.addGeofence(GeofenceManager.Transition.EXIT, true);

      // Only points with horizontal accuracy of 65 or less are also stored as regular GPS data.
      // For example, 40 is stored and 80 is skipped, though both were already saved as breaches
      // above.
      final int maxHorizontalAccuracyPermitted = 65;
      if (gps != null && gps.horizontalAccuracy <= maxHorizontalAccuracyPermitted) {
        GallevoUtil.logVerbose("GeofenceReceiver", "handleIntent", "Saving geofence breach location");
        GallevoBase locationGallevoManager = GallevoBase.getInstance(geofenceManager.context);
        if (locationGallevoManager == null) {
          GallevoUtil.logVerbose("GeofenceManager", "saveGeofenceBreachLocation",
              "GallevoImpl is null, skipping geofence breach location save in dataStore");
        } else {
          TripDataStore dataStore = locationGallevoManager.getTripConfig();
          // When caching is enabled the point is cached, and in every case it is inserted under
          // the GPS type name and then flushed.
          if (dataStore.saveGps) {
            dataStore.queueDataPoint(gps);
          }
          dataStore.broadcastDataPoint(gps, "com.gallevo.sdk.GPS");
          dataStore.flush(true);
        }
      }

    }
  }

  @Override
  public void onReceiveWithDriveState(final Context context,
                               final Intent intent,
                               final boolean inDrive) {
    // A caller that already knows the drive state skips the service start and the background post,
    // and handles the event on the current thread.
    handleIntent(context, intent, inDrive);
  }

  @Override
  public void onReceiveIntent(
      final Context context, final Intent intent) {
    // The trip service is started on the receiving thread, before any background work is queued.
    GallevoUtil.startTripService(context, 4);

    BackgroundHandlers.post(context, new CallbackRunnable() {

        @Override
        public void execute() {
          GallevoBase gallevoManager = GallevoBase.getInstance(context);
          // A non-null period manager counts as the host app handling the trip, so drive tracking
          // is not started here.
          boolean hostAppHandlingTrip = (gallevoManager != null)
              && (gallevoManager.getPeriodManager() != null);
          if (!hostAppHandlingTrip) {
            GallevoUtil.startDriveTrackingIfNeeded(context);
          }
        }

        @Override
        public void run() {
          // The drive state is read when this runnable runs, not when the broadcast arrived.
          handleIntent(context, intent, isInDrive(context));
        }

      });

  }
}
