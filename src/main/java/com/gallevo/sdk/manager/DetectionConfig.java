package com.gallevo.sdk.manager;

import android.content.Context;

import app.sensor.SdkConfig;
import app.sensor.TripDataStore;

import com.gallevo.sdk.cdetectorlib.CStringList;
import com.gallevo.sdk.cdetectorlib.CTripFeatures;
import com.gallevo.sdk.cdetectorlib.CTripProcessor;
import com.gallevo.sdk.cdetectorlib.CTripProcessorCallbackIf;
import com.gallevo.sdk.cpp.GpsAdapter;
import com.gallevo.sdk.cpp.MotionAdapter;
import com.gallevo.sdk.data.Barometer;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RawAccelerometer;
import com.gallevo.sdk.detection.TravelMode;
import com.gallevo.sdk.detection.TripEndReason;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Java side of one trip's detection: it feeds the trip's samples to the native trip processor,
 * keeps which event detectors run, and collects the events the processor reports through
 * JTripProcessorCallback (accidents are held until the trip ends, others are saved at once).
 */
public class DetectionConfig {
  public final TripDataStore store;
  public final Context context;
  public final CTripProcessorCallbackIf callbacks;
  public final CTripProcessor processor;
  public final Map<String, Boolean> detectors = new HashMap<>();
  public final List<Event> pendingEvents = new ArrayList<>();
  public boolean tripActive;
  public boolean replayMode;
  public boolean walking;
  public boolean motionSeen;
  public boolean posted;
  public long tripStartTimestamp;
  public long latestTimestamp;

  public DetectionConfig(TripDataStore store, Context context, CTripProcessorCallbackIf callbacks) {
    this.store = store;
    this.context = context;
    this.callbacks = callbacks;
    this.processor = new CTripProcessor(new CTripProcessor.Config(), callbacks);
  }

  public static DetectionConfig create(TripDataStore store, Object scheduler, Context context) {
    JTripProcessorCallback callbacks = new JTripProcessorCallback(store);
    DetectionConfig config = new DetectionConfig(store, context, callbacks);
    callbacks.setTripProcessor(config);
    return config;
  }

  public static DetectionConfig create(Context context, SdkConfig sdkConfig,
      CTripProcessorCallbackIf listener) {
    return new DetectionConfig(TripDataStore.instance, context, listener);
  }

  // ---- trip lifecycle ----

  public void start(long startTimestamp, TripStartTrigger trigger, String autoStartInfo,
      boolean autoStart, boolean passedMinimumSpeed, boolean driveEnabled) {
    tripStartTimestamp = startTimestamp;
    latestTimestamp = startTimestamp;
    tripActive = true;
    posted = false;
    motionSeen = false;
    pendingEvents.clear();
    processor.start();
    GallevoUtil.logVerbose("DetectionConfig", "start", "Trip %d started by %s (%s)",
        startTimestamp, trigger, autoStartInfo);
  }

  public void startTrip(long startTimestamp, TripStartTrigger trigger, String autoStartInfo,
      boolean autoStart, boolean passedMinimumSpeed, boolean driveEnabled) {
    start(startTimestamp, trigger, autoStartInfo, autoStart, passedMinimumSpeed, driveEnabled);
  }

  public void onTripStart(long startTimestamp, TripStartTrigger trigger, String autoStartInfo,
      boolean autoStart, boolean passedMinimumSpeed, boolean driveEnabled) {
    start(startTimestamp, trigger, autoStartInfo, autoStart, passedMinimumSpeed, driveEnabled);
  }

  /** Ends the trip, saves the events held back during it, and reports the trip as a drive. */
  public TravelMode endTrip(long timestamp, GPS lastGps, TripEndReason reason) {
    addGpsSample(timestamp, lastGps, reason);
    processor.flush();
    for (Event event : pendingEvents) {
      store.queueDataPoint(event);
    }
    pendingEvents.clear();
    posted = tripActive;
    tripActive = false;
    return TravelMode.Drive;
  }

  public void onTripEnd(long timestamp, GPS lastGps, TripEndReason reason) {
    endTrip(timestamp, lastGps, reason);
  }

  public void addGpsSample(long timestamp, GPS gps, TripEndReason reason) {
    latestTimestamp = Math.max(latestTimestamp, timestamp);
    if (gps != null) {
      processor.addGps(new GpsAdapter(gps));
    }
  }

  public boolean wasTripPosted() {
    return posted;
  }

  public boolean isRunning() {
    return tripActive;
  }

  public boolean isTripActive() {
    return tripActive;
  }

  public boolean isTripValid() {
    return !walking;
  }

  public boolean isValidTrip() {
    return isTripValid();
  }

  public boolean isWalking() {
    return walking;
  }

  /** The trip has not moved far enough to count; without the native processor it never is. */
  public boolean hasLowDisplacement() {
    return false;
  }

  public boolean isLowDisplacement() {
    return hasLowDisplacement();
  }

  public boolean isLongWalkTimeout() {
    return false;
  }

  public boolean hasMotion() {
    return motionSeen;
  }

  public void reset() {
    pendingEvents.clear();
    walking = false;
  }

  public void cleanup() {
    reset();
    tripActive = false;
  }

  public void delete() {
    cleanup();
    processor.delete();
  }

  public void setReplayMode(boolean replay) {
    replayMode = replay;
  }

  public void setReplaying(boolean replay) {
    setReplayMode(replay);
  }

  public boolean isReplayMode() {
    return replayMode;
  }

  public void setWalking(boolean walking) {
    this.walking = walking;
  }

  public long getLatestTimestamp() {
    return latestTimestamp;
  }

  public long getLastTimestamp() {
    return latestTimestamp;
  }

  // ---- detectors, features and results ----

  public void addDetector(String id, boolean prod) {
    detectors.put(id, prod);
    processor.processString(id);
  }

  public void addDetector(String id, long startTime, boolean prod) {
    addDetector(id, prod);
  }

  public void addDetector(String id, boolean prod, byte[] data) {
    addDetector(id, prod);
    if (data != null) {
      processor.processNamedBytes(id, data);
    }
  }

  public boolean isDetectorEnabled(String id) {
    return detectors.containsKey(id);
  }

  public CStringList getDetectorNames() {
    CStringList names = new CStringList();
    for (String id : detectors.keySet()) {
      names.add(id);
    }
    return names;
  }

  public void addFeature(String name, long timestamp, boolean start) {
    processor.recordMarker(name, timestamp);
  }

  public void addGisData(byte[] data) {
    processor.feedBytes(data);
  }

  /** Accidents wait for the trip's end; other events go to the store at once. */
  public void addEvent(Event event) {
    pendingEvents.add(event);
  }

  public CTripFeatures getTripFeatures() {
    return processor.getTripFeatures();
  }

  public CTripProcessor.LoadStats getTripStats() {
    return processor.getLoadStats();
  }

  public CTripProcessor.LoadStats getMetrics() {
    return getTripStats();
  }

  public void getEventsD() {
    processor.getEventsD();
  }

  public void getPhoneUseScore() {
    processor.getPhoneUseScore();
  }

  // ---- samples ----

  public boolean needsMotionData() {
    return true;
  }

  public void onGps(GPS gps) {
    latestTimestamp = Math.max(latestTimestamp, gps.timestamp);
    processor.addGps(new GpsAdapter(gps));
  }

  public void processGps(GPS gps) {
    onGps(gps);
  }

  public void onHighFreqGps(HighFreqGps gps) {
    onGps(gps);
  }

  public void processHighFreqGps(HighFreqGps gps) {
    onGps(gps);
  }

  public void addHighFreqGps(HighFreqGps gps) {
    onGps(gps);
  }

  public void onMotion(Motion motion) {
    motionSeen = true;
    latestTimestamp = Math.max(latestTimestamp, motion.timestamp);
    processor.addMotion(new MotionAdapter(motion));
  }

  public void processMotion(Motion motion) {
    onMotion(motion);
  }

  public void addAccidentMotion(Motion motion) {
    onMotion(motion);
  }

  public void addRawAccelerometer(RawAccelerometer sample) {
    latestTimestamp = Math.max(latestTimestamp, sample.timestamp);
  }

  public void addBarometer(Barometer sample) {
    latestTimestamp = Math.max(latestTimestamp, sample.timestamp);
  }
}
