package com.gallevo.sdk.manager;

import com.gallevo.sdk.detection.GallevoBase;

import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.cdetectorlib.CTripProcessorCallbackIf;
import com.gallevo.sdk.cdetectorlib.CTripTrailPoint;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.GallevoImpl;
import com.gallevo.sdk.utilities.Clocks;

import app.core.EventUtils;
import app.sensor.TripDataStore;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JTripProcessorCallback extends CTripProcessorCallbackIf {

  private static final String TAG = "JTripProcessorCallback";

  /**
   * Selects whether `numLeftTurns` or `numRightTurns` of the `PartialTrip` is incremented.
   */
  public enum TurnDirection {
    LEFT,
    RIGHT
  }

  /**
   * Trip processor which receives collision events and the walking state, and tells whether a
   * trip is active.
   */
  public DetectionConfig tripProcessor;

  /**
   * Timestamp when the last trip was started.
   */
  public long tripStartTimestamp;

  /**
   * Reference of the current, in-progress trip.
   */
  public PartialTrip partialTrip;

  /**
   * At the trip start, we load any events already present in the data store. We keep track of the
   * last known end timestamp for each eventDetectorId in a hashmap.
   */
  public HashMap<String, Long> lastKnownTimestampForEventDetectors;

  /**
   * Store for events, trip trail points and partial trips.
   */
  public TripDataStore dataStore;

  public long lastCollisionTimestamp = -1;

  public JTripProcessorCallback(TripDataStore dataStore) {
    super();
    this.dataStore = dataStore;
  }

  public void processTripStart(long tripStartTimestamp) {
    this.tripStartTimestamp = tripStartTimestamp;
    long timeNow = Clocks.now();
    List<Event> events = this.dataStore.getEvents(tripStartTimestamp, timeNow, -1, false);
    GallevoUtil.logVerbose(TAG, "processTripStart", "No. of events found in db: " + events.size());
    if (!events.isEmpty()) {
      lastKnownTimestampForEventDetectors = new HashMap<String, Long>(4);
      for (Event event : events) {
        long lastKnownEndTimestamp = event.timestampEnd;
        String eventDetectorId = event.eventDetectorId;
        if (event.eventType == DriveEventType.Accident) {
          lastCollisionTimestamp = Math.max(lastCollisionTimestamp, event.timestamp);
        }

        Long maxTimestamp = lastKnownTimestampForEventDetectors.get(eventDetectorId);
        maxTimestamp = maxTimestamp != null
            ? Math.max(maxTimestamp, lastKnownEndTimestamp)
            : lastKnownEndTimestamp;
        lastKnownTimestampForEventDetectors.put(eventDetectorId, maxTimestamp);
      }
    }
  }

  public void processTripEnd() {
    lastKnownTimestampForEventDetectors = null;
    partialTrip = null;
    lastCollisionTimestamp = -1;
  }

  public long getLastCollisionTimestamp() {
    return lastCollisionTimestamp;
  }

  @Override
  public void leftTurnDetected() {
    incrementLeftOrRightTurns(TurnDirection.LEFT);
  }

  @Override
  public void rightTurnDetected() {
    incrementLeftOrRightTurns(TurnDirection.RIGHT);
  }

  /**
   * Saves an event reported by the C interface. Events arriving without an active trip, or not
   * newer than the last known event of their detector, are dropped.
   *
   * Collision and near-collision events get an accident id and go to the trip processor; all
   * other events are saved directly in the data store.
   *
   * @param event Event to be saved.
   */
  @Override
  public void saveEvent(CEvent event) {
    if (!this.tripProcessor.isTripActive()) {
      maybeLogError("Event callback without any active trip");
      return;
    }

    if (lastKnownTimestampForEventDetectors != null) {
      String eventDetectorId = event.getEventDetectorId();
      if(lastKnownTimestampForEventDetectors.containsKey(eventDetectorId) &&
          lastKnownTimestampForEventDetectors.get(eventDetectorId) >= event.getTimestamp()) {
        return;
      }
    }

    Event jEvent = getEventFromCEvent(event);

    GallevoUtil.logVerbose(TAG, "saveEvent", "Event callback from clib: " + jEvent.toString());

    if (jEvent.eventType == DriveEventType.Accident) {
      lastCollisionTimestamp = Math.max(lastCollisionTimestamp, jEvent.timestamp);
    }

    if (jEvent.eventType == DriveEventType.Accident
        || jEvent.eventType == DriveEventType.NearAccident) {
      Event finalEvent = appendAccidentIdToEvent(jEvent);
      tripProcessor.addEvent(finalEvent);
    } else {
      dataStore.queueDataPoint(jEvent);
      dataStore.flush(true);
    }
  }

  /**
   * Saves a trip trail point reported by the C interface. Points arriving without an active trip
   * are dropped; all others are saved directly in the data store.
   *
   * @param point Trip Trail point to be saved.
   */
  @Override
  public void saveTripTrailPoint(CTripTrailPoint point) {
    if (!this.tripProcessor.isTripActive()) {
      maybeLogError("Trip trail callback without any active trip");
      return;
    }
    dataStore.queueDataPoint(getTripTrailFromCTripTrail(point));
  }

  private Event appendAccidentIdToEvent(Event jEvent) {
    try {
      JSONObject eventData = new JSONObject(jEvent.data);
      final String accidentId = EventUtils.computeAccidentId(jEvent.timestamp, GallevoBase.currentInstance().getConfig().getDriverId());
      eventData.put("accidentId", accidentId);
      return new Event.Builder(jEvent)
          .setData(eventData.toString())
          .build();
    } catch (JSONException e) {
      GallevoUtil.logVerbose(TAG, "appendAccidentIdToEvent", "Cannot add accidentId, error in " +
          "event data json parsing");
    }
    return jEvent;
  }

  private void incrementLeftOrRightTurns(TurnDirection direction) {
    if (this.tripProcessor.isReplayMode()) {
      GallevoUtil.logVerbose(TAG, "incrementLeftOrRightTurns", "Trip Processor in replay mode, "
          + "Ignoring any detected Turn");
      return;
    }

    if (!this.tripProcessor.isTripActive()) {
      maybeLogError("Left or Right turn detected without Trip start in TripProcessor");
      return;
    }

    if (partialTrip == null || partialTrip.timestamp != tripStartTimestamp) {
      partialTrip =  dataStore.getLatestDataPoint(PartialTrip.class, tripStartTimestamp);
    }

    if (partialTrip == null) {
      maybeLogError("TripProcessor running without a partial trip in progress");
      return;
    }

    switch (direction){
      case LEFT: partialTrip.numLeftTurns++; break;
      case RIGHT: partialTrip.numRightTurns++; break;
      default: return;
    }
    dataStore.queueDataPoint(partialTrip);
  }

  private Event getEventFromCEvent(CEvent event) {
    DriveEventType eventType = EventUtils.toEventCategory(event.getEventType());
    String eventDetectorId = event.getEventDetectorId();
    boolean isSupported = eventType != DriveEventType.NearAccident &&
        tripProcessor.isDetectorEnabled(eventDetectorId);

    return new Event.Builder(eventType, eventDetectorId, event.getTimestamp(), isSupported)
        .setData(event.getData())
        .setSeverity(event.getSeverity().code)
        .setStartLocation(event.getLatitudeStart(), event.getLongitudeStart())
        .setEndLocation(event.getLatitudeEnd(), event.getLongitudeEnd())
        .setTimestampEnd(event.getTimestampEnd())
        .build();
  }

  private TripTrail getTripTrailFromCTripTrail(CTripTrailPoint point) {
    TripTrail tripTrail = new TripTrail();
    tripTrail.latitude = cdetectorlibJNI.sbed6706_latitude_get(point.nativeHandle, point);
    tripTrail.longitude = cdetectorlibJNI.sbed6706_longitude_get(point.nativeHandle, point);
    tripTrail.course = cdetectorlibJNI.sbed6706_course_get(point.nativeHandle, point);
    tripTrail.isSpeedLimitPoint = cdetectorlibJNI.sbed6706_speedLimitMark_get(point.nativeHandle, point);
    tripTrail.timestamp = cdetectorlibJNI.sbed6706_timestamp_get(point.nativeHandle, point);

    return tripTrail;
  }

  private void maybeLogError(String errorMessage) {
    GallevoUtil.logVerbose(TAG, "maybeLogError", errorMessage);
  }

  public void setTripProcessor(DetectionConfig tripProcessor) {
    this.tripProcessor = tripProcessor;
  }

  @Override
  public void walkingDetected(long timestamp) {
    if (!this.tripProcessor.isTripActive()) {
      maybeLogError("Trip trail callback without any active trip");
      return;
    }
    this.tripProcessor.setWalking(true);
  }

  @Override
  public void walkingStopped(long timestamp) {
    if (!this.tripProcessor.isTripActive()) {
      maybeLogError("Trip trail callback without any active trip");
      return;
    }
    this.tripProcessor.setWalking(false);
  }
}
