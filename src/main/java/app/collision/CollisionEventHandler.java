/*
 * Turns accident and near-accident events into host-app callbacks and stored records.
 * handleAccidentEvent converts the event to a native CEvent and asks the native collision detector
 * two things: the callback stage and whether an earlier callback was made. From these it decides
 * whether to send an AccidentEvent through the SDK callback manager. It then saves the event to
 * the trip store and flushes it. For final or unknown-stage accidents, and for high-confidence
 * near accidents, it also copies accelerometer and motion samples from ten seconds either side out
 * of the two sliding buffers, flushes them and broadcasts the event locally.
 */
package app.collision;

import android.content.Context;
import android.content.Intent;

import app.core.EventUtils;
import app.core.SlidingTimeWindow;
import app.sensor.LocalBroadcastHelper;
import app.sensor.SdkConfig;
import app.sensor.SdkPreferences;
import app.sensor.TripDataStore;
import trip.detector.model.CompletionState;
import app.util.SdkUtil;
import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.EventManager;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.manager.SdkCallbackManager;
import drive.model.AccidentEvent;
import drive.model.GeoLocation;
import trip.detector.model.CompletionState;
import trip.detector.model.SignalQuality;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler responsible for reporting accidents detected
 */

public class CollisionEventHandler {
  /**
   * Half-width of the sensor window saved around an event: 10 s is 10000 ms, so an event at
   * t=50000 reads samples between 40000 and 60000.
   */
  public static final long DATA_WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(10L);
  private static final String TAG = "CollisionEventHandler";

  public TripDataStore tripState;
  public Context context;
  /**
   * Read here only through getPointsInRange, so only samples the window still holds around the
   * event timestamp can be saved.
   */
  public SlidingTimeWindow<AccidentRawAccelerometer> rawAccelerometerBuffer =
      new SlidingTimeWindow<>(150, AccidentRawAccelerometer.class);
  public SlidingTimeWindow<AccidentMotion> motionBuffer =
      new SlidingTimeWindow<>(150, AccidentMotion.class);

  public CollisionEventHandler(TripDataStore tripState, Context context) {
    this.tripState = tripState;
    this.context = context;
  }

  /**
   * Sends the accident callback to the application when needed, saves the event and,
   * for non-intermediate events, the sensor data around it.
   */
  public void handleAccidentEvent(
      Event event, long eventTripStartTimestamp) {
    // Any other event type is logged and ignored, so nothing is sent, saved or broadcast for it.
    if ((event.eventType != DriveEventType.Accident) &&
        (event.eventType != DriveEventType.NearAccident)) {
      SdkUtil.logVerbose(TAG, "handleAccidentEvent",
          "Cannot process event of type: " + event.eventType, new Object[0]);
      return;
    }
    CEvent cEvent = EventUtils.toCEvent(event);
    CompletionState tripStart = getCallbackType(cEvent);
    // Asks the native collision event whether a callback was already sent for it. Only near
    // accidents use this answer in the callback decision.
    boolean hadPrevCallback = cdetectorlibJNI.CCollisionEvent_hadPrevCallback(
        CEvent.getCPtr(cEvent),
        cEvent);
    SdkConfig sdkConfig = SdkPreferences.getInstance(context).getSdkConfig();
    // Both skip rules below, and whether an intermediate Accident is saved, depend on this flag
    // from the SDK config.
    boolean tenSensorModeEnabled = SdkUtil.isHardBrakeEnabled(sdkConfig);

    // A callback is considered for production accidents, and for final
    // near accident callbacks that had a previous callback.
    boolean eventIntegrityCheck = event.prod;
    // Example: a prod Accident qualifies at any stage. A NearAccident qualifies only at FINAL with
    // hadPrevCallback true, whatever its prod value.
    boolean accidentCallbackNecessary = (eventIntegrityCheck && event.eventType == DriveEventType.Accident) ||
        (event.eventType == DriveEventType.NearAccident && tripStart == CompletionState.FINAL && hadPrevCallback);
    if (accidentCallbackNecessary) {
      // Intermediate callbacks reach the host only when the hard-brake flag is on. Returning here
      // also skips saving the event and its sensor data below.
      if (tripStart == CompletionState.INTERMEDIATE && !tenSensorModeEnabled) {
        SdkUtil.logVerbose(TAG, "handleAccidentEvent",
            "Skipping sending intermediate callback", new Object[0]);
        return;
      } else if (tripStart == CompletionState.FINAL && event.eventType == DriveEventType.NearAccident && !tenSensorModeEnabled) {
        SdkUtil.logVerbose(TAG, "handleAccidentEvent",
            "Skipping sending near accident final callback", new Object[0]);
        return;
      } else {
        // make call to user callback for accidents
        SdkPreferences config = SdkPreferences.getInstance(context);
        AccidentEvent accident = new AccidentEvent();
        // The accident id is the trip-start timestamp written as a decimal string, for example
        // 1234 becomes "1234".
        accident.accidentId = Long.valueOf(eventTripStartTimestamp).toString();
        accident.location = new GeoLocation(event.latitudeStart, event.longitudeStart);
        accident.timestampMillis = event.timestamp;
        accident.tripId = config.getSessionId();
        accident.driveId = config.getTrackingId();
        accident.confidence = EventUtils.toAccidentConfidence(SignalQuality.fromCode(event.severity));
        String accidentId;
        // source prefers the accidentId key inside the event's JSON data. If the data can't be
        // parsed or lacks that key, an id is computed from the event timestamp and the current
        // driver id.
        try {
          accidentId = new JSONObject(event.data).getString("accidentId");
        } catch (JSONException e) {
          SdkUtil.logVerbose("EventManagerUtil", "getAccidentIdFromEvent", "Cannot fetch accidentId from accident event", new Object[0]);
          accidentId = EventUtils.computeAccidentId(event.timestamp, GallevoBase.currentInstance().getConfig().getDriverId());
        }
        accident.source = accidentId;
        // Stays -1 when phone tap is off or the native type isn't an accident category. Otherwise
        // it holds the native confidence cast to int.
        accident.flags = -1;
        if (SdkUtil.isPhoneTapEnabled(sdkConfig)) {
          DriveEventType cEventType = EventUtils.toEventCategory(cEvent.getEventType());
          if (cEventType == DriveEventType.Accident || cEventType == DriveEventType.NearAccident) {
            accident.flags = (int) cdetectorlibJNI.CCollisionEvent_getConfidence(CEvent.getCPtr(cEvent), cEvent);
          }
        }
        SdkUtil.logVerbose(TAG, "handleAccidentEvent",
            "Broadcasting accident callback of type: " +
                tripStart.name() + ", timestamp: " + event.timestamp + " to application",
            new Object[0]);
        ((SdkCallbackManager) SdkUtil.getSdkManagerInstance()).sendAccident(context, accident, tripStart);
      }
    }

    // Net effect: every event reaching this point is saved, except an intermediate Accident with
    // the hard-brake flag off. Near accidents are saved in both branches.
    if (event.eventType == DriveEventType.Accident) {
      if (tripStart == CompletionState.INTERMEDIATE) {
        if (tenSensorModeEnabled) {
          tripState.saveEvent(event);
        }
      } else if (tripStart == CompletionState.FINAL && tenSensorModeEnabled) {
        tripState.saveEvent(event);
      } else {
        tripState.saveEvent(event);
      }
    } else {
      if (tripStart == CompletionState.FINAL && hadPrevCallback) {
        tripState.saveEvent(event);
      } else {
        tripState.saveEvent(event);
      }
    }

    // Flushed before the sensor-data decision, so the saved event reaches a flush whether or not
    // samples follow.
    tripState.flush(true);

    // save rawAccelerometer and motion data for accident
    boolean shouldSaveAccidentData;
    // Intermediate events never get sensor data. An Accident at FINAL or UNKNOWN always does, and
    // a NearAccident does only if EventUtils rates it high confidence.
    if (tripStart == CompletionState.INTERMEDIATE) {
      shouldSaveAccidentData = false;
    } else {
      if (event.eventType == DriveEventType.Accident) {
        shouldSaveAccidentData = true;
      } else {
        shouldSaveAccidentData = EventUtils.isHighConfidenceNearAccident(event);
      }
    }

    if (shouldSaveAccidentData) {
      long timestamp = event.timestamp;
      // read rawAccelerometer data
      ArrayList<AccidentRawAccelerometer> rawAccelerometerPoints = (ArrayList<AccidentRawAccelerometer>) rawAccelerometerBuffer.getPointsInRange(
          timestamp - DATA_WINDOW_MILLIS, timestamp + DATA_WINDOW_MILLIS, true, true);
      // save rawAccelerometer data
      for (AccidentRawAccelerometer sample : rawAccelerometerPoints) {
        // Samples are queued one at a time and written by the flush after both sets are read.
        tripState.queueDataPoint(sample);
      }
      int numberOfPoints = rawAccelerometerPoints.size();
      // An empty result is only logged. The motion read, the flush and the broadcast still happen.
      if (numberOfPoints == 0) {
        SdkUtil.logVerbose(TAG, "saveDataOnAccident", "No accidentRawAcc points found", new Object[0]);
      } else {
        SdkUtil.logVerbose(TAG, "saveDataOnAccident", "Saved " + numberOfPoints + " accidentRawAcc points from: " +
            rawAccelerometerPoints.get(0).timestamp + ", to: " + rawAccelerometerPoints.get(numberOfPoints - 1).timestamp, new Object[0]);
      }
      // read motion data
      ArrayList<AccidentMotion> motionPoints = (ArrayList<AccidentMotion>) motionBuffer.getPointsInRange(
          timestamp - DATA_WINDOW_MILLIS, timestamp + DATA_WINDOW_MILLIS, true, true);
      // save motion data
      for (AccidentMotion sample : motionPoints) {
        tripState.queueDataPoint(sample);
      }
      numberOfPoints = motionPoints.size();
      if (numberOfPoints == 0) {
        SdkUtil.logVerbose(TAG, "saveDataOnAccident", "No accident motion points found", new Object[0]);
      } else {
        SdkUtil.logVerbose(TAG, "saveDataOnAccident", "Saved " + numberOfPoints + " accident motion points from: " +
            motionPoints.get(0).timestamp + ", to: " + motionPoints.get(numberOfPoints - 1).timestamp, new Object[0]);
      }
      tripState.flush(true);

      // Broadcast accident event locally
      if (event.eventType == DriveEventType.NearAccident ||
          event.eventType == DriveEventType.Accident) {
        Intent intent = new Intent(EventManager.getIntentAction(event.eventType));
        // Receivers must read the event, its trip-start timestamp and the raw data string under
        // these exact extra keys.
        intent.putExtra("DATA_POINT_EXTRA_KEY", event);
        intent.putExtra("EventTripStartTimestamp", eventTripStartTimestamp);
        intent.putExtra("EVENT_DATA_EXTRA_KEY", event.data);
        LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
      }
    }
  }

  /**
   * Passes the native callback-type code through CompletionState.fromCode. Any state other than
   * INTERMEDIATE or FINAL becomes UNKNOWN.
   */
  public static CompletionState getCallbackType(CEvent event) {
    CompletionState state = CompletionState.fromCode(
        cdetectorlibJNI.CCollisionEvent_getCallbackType(CEvent.getCPtr(event), event));
    switch (state) {
      case INTERMEDIATE:
        return CompletionState.INTERMEDIATE;
      case FINAL:
        return CompletionState.FINAL;
      case UNKNOWN:
      default:
        return CompletionState.UNKNOWN;
    }
  }

  /**
   * True only for Accident or NearAccident events whose native stage is INTERMEDIATE. Other types
   * return false without building a CEvent.
   */
  public static boolean isIntermediateAccident(Event event) {
    if (event.eventType != DriveEventType.Accident && event.eventType != DriveEventType.NearAccident) {
      return false;
    }
    CEvent cEvent = EventUtils.toCEvent(event);
    return CompletionState.INTERMEDIATE.equals(getCallbackType(cEvent));
  }
}
