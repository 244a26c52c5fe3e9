/*
 * Turns the configured list of drive-event detectors into running detectors for one drive, then
 * feeds them sensor broadcasts. startDetection or startSpeedingDetection reads the detector
 * configs, registers each id with the shared DetectionConfig and builds Java detectors for some
 * ids; for Accident it also starts a motion bridge. startDetection also registers local-broadcast
 * receivers for the Motion, GPS, HighFreqGps and PhoneTap actions. onEvent takes the data point
 * out of each broadcast and hands it to every detector in the list. stopDetection ends the drive:
 * it gives each detector a final timestamp, unregisters, resets DetectionConfig and stops the
 * motion bridge.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.EventUtils;
import app.sdk.data.SensorAvailability;
import app.sensor.EventSink;
import app.sensor.EnabledEventDetector;
import app.sensor.LocalBroadcastHelper;
import app.sensor.ReceiverRegistration;
import app.sensor.SdkConfig;
import app.sensor.SdkPreferences;
import app.sensor.TripDataStore;
import app.util.SdkUtil;

import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.manager.DetectionConfig;
import com.gallevo.sdk.manager.RawMotionBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.gallevo.sdk.utilities.GallevoUtil;

public class EventManager extends ReceiverRegistration {

  public Context context;
  public LocalBroadcastHelper broadcastManager;

  public SdkConfig eventsProvider;
  public TripDataStore settings;
  public DetectionConfig detectionConfig;
  /**
   * Set only by startDetector for an Accident config, and set back to null in stopDetection, so at
   * most one bridge is held per drive.
   */
  public RawMotionBridge collisionMotionManager;

  /**
   * Detectors that receive data in onEvent. Both start methods and stopDetection clear this list,
   * so only the detectors from the latest start call are live.
   */
  public ArrayList<EventSink> detectors;

  public EventManager(final Context context,
                      final TripDataStore settings,
                      final SdkConfig eventProvider,
                      final DetectionConfig detectionConfig) {
    this.context = context;
    this.broadcastManager = LocalBroadcastHelper.getInstance(context);

    this.detectors = new ArrayList<EventSink>();
    this.settings = settings;
    this.eventsProvider = eventProvider;
    this.detectionConfig = detectionConfig;
  }

  /**
   * @param context application context
   * @return List of supported events along with their configured enabled/disabled states.
   */
  public static Map<GallevoEventType, Boolean> getEnabledEventTypes(
      final Context context) {
    // Built from what the device's sensors support, not from the SDK config, so an event can map
    // to true here yet have no configured detector. All eight event types below are always present
    // as keys.
    Map<GallevoEventType, Boolean> enabledEventTypes =
        new HashMap<GallevoEventType, Boolean>();
    final SensorAvailability sensorAvailability = SensorAvailability.detect(context);
    enabledEventTypes.put(GallevoEventType.SPEEDING, sensorAvailability.hasGps());
    enabledEventTypes.put(GallevoEventType.PHONE_HANDLING,
                          PhoneUseDetector.isConfirmed(sensorAvailability));
    enabledEventTypes.put(GallevoEventType.HARD_BRAKE,
                          HardBrakeDetector.isValid(sensorAvailability));
    enabledEventTypes.put(GallevoEventType.AGGRESSIVE_ACCELERATION,
        EventUtils.isEventSupported(DriveEventType.AggressiveAcceleration, sensorAvailability,
            context));
    // Collision depends only on the proximity sensor check and ignores the SensorAvailability
    // snapshot used for the other types.
    enabledEventTypes.put(GallevoEventType.COLLISION, EventUtils.hasProximitySensor(context));
    enabledEventTypes.put(GallevoEventType.HARD_TURN,
        EventUtils.isEventSupported(DriveEventType.HardTurn, sensorAvailability, context));
    enabledEventTypes.put(GallevoEventType.PHONE_SCREEN_INTERACTION,
                          PhoneTapDetector.isSupportedOnDevice(context));
    enabledEventTypes.put(GallevoEventType.STOP_SIGN_VIOLATION,
        EventUtils.isEventSupported(DriveEventType.StopSignViolation, sensorAvailability, context));

    return enabledEventTypes;
  }

  /**
   * Returns a new list in the same order as the live detectors, so callers can change it without
   * affecting dispatch.
   */
  public List<EventSink> getPhoneDetectors() {
    ArrayList<EventSink> detectors = new ArrayList<EventSink>();
    for (EventSink detector : this.detectors) {
      if (detector instanceof PhoneUseDetector || detector instanceof PhoneTapDetector) {
        detectors.add(detector);
      }
    }
    return detectors;
  }

  public boolean hasPhoneTapDetector() {
    for (EventSink detector : this.detectors) {
      if (detector instanceof PhoneTapDetector) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each detector gets onTime with the end timestamp before the list is cleared; clearing first
   * would skip that last time tick.
   */
  public void stopDetection(final long timestamp) {
    for (EventSink detector : detectors) {
      detector.onTime(timestamp);
    }

    this.detectors.clear();
    // Removes the receivers registered in startDetection, so no more broadcasts reach onEvent for
    // this drive.
    this.unregister(broadcastManager);
    this.detectionConfig.reset();

    RawMotionBridge collisionMotionManager = this.collisionMotionManager;
    if (collisionMotionManager != null) {
      // isActive decides whether stop is called at all; the field is nulled in both branches, so
      // the next Accident start builds a new bridge.
      if (!collisionMotionManager.isActive) {
        SdkUtil.logVerbose("CollisionMotionManager", "stopMotionUpdates",
            "Cannot stop, Accident motion manager not started.");
      }
      else {
        collisionMotionManager.motionManager.stop();
        collisionMotionManager.isActive = false;
        SdkUtil.logVerbose("CollisionMotionManager", "stopMotionUpdates",
            "Stopped motion updates for accident detection");
      }
      this.collisionMotionManager = null;
    }
  }

  /**
   * For example, HardTurn gives "com.gallevo.sdk.HardTurn", because name() returns the enum
   * constant's declared name.
   */
  public static String getIntentAction(final DriveEventType eventType) {
    return "com.gallevo.sdk." + eventType.name();
  }

  /**
   * Static variant that reads the SDK config from preferences rather than an instance's
   * eventsProvider and returns a new list without touching any EventManager. Only PhoneUse and
   * PhoneTap configs produce Java detectors, and only for their exact v1 ids. A supported HardTurn
   * config is only registered with detectionConfig, without a start time. Every other event type
   * is ignored.
   */
  public static List<EventSink> createDetectors(final TripDataStore settings,
                                               final long driveStartTimestamp,
                                               final Context context,
                                               final DetectionConfig detectionConfig) {

    SdkConfig sdkConfig = SdkPreferences.getInstance(context).getSdkConfig();
    SensorAvailability sensorAvailability = SensorAvailability.detect(context);

    List<EnabledEventDetector> configs = GallevoUtil.getDetectorConfigs(sdkConfig);
    List<EventSink> detectors = new ArrayList<EventSink>();

    for (EnabledEventDetector config : configs) {
      if (config.eventType == DriveEventType.PhoneUse && PhoneUseDetector.isConfirmed(sensorAvailability)) {
        if ("sdk_phoneuse_v1".equals(config.eventDetectorId)) {
          detectors.add(new PhoneUseDetector(driveStartTimestamp, settings, Boolean.TRUE.equals(config.isProd)));
        }
      }
      else if (config.eventType == DriveEventType.PhoneTap && PhoneTapDetector.isSupportedOnDevice(context)) {
        if ("sdk_phone_tap_v1".equals(config.eventDetectorId)) {
          detectors.add(new PhoneTapDetector(settings, driveStartTimestamp, Boolean.TRUE.equals(config.isProd)));
        }
      }
      else if (config.eventType == DriveEventType.HardTurn &&
               EventUtils.isEventSupported(DriveEventType.HardTurn, sensorAvailability, context)) {
        detectionConfig.addDetector(config.eventDetectorId, Boolean.TRUE.equals(config.isProd));
      }
    }

    return detectors;
  }

  /**
   * Synchronized, so broadcasts are dispatched to the detectors one at a time. Every action
   * carries its data point under the same extra key. Motion, GPS and HighFreqGps broadcasts are
   * skipped when that extra is absent.
   */
  @Override
  public synchronized void onEvent(Context context, Intent intent) {
    final String action = intent.getAction();

    if (action.equals("com.gallevo.sdk.Motion")) {
      final Motion motion = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      if (motion != null) {
        for (EventSink detector : this.detectors) {
          detector.onMotion(motion);
        }
      }
    }
    else if (action.equals("com.gallevo.sdk.GPS")) {
      final GPS gps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      if (gps != null) {
        for (EventSink detector : this.detectors) {
          detector.onGps(gps);
        }
      }
    }
    else if (action.equals("com.gallevo.sdk.HighFreqGps")) {
      // High-frequency fixes go to the same onGps callback as ordinary GPS fixes.
      final HighFreqGps gps = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      if (gps != null) {
        for (EventSink detector : this.detectors) {
          detector.onGps(gps);
        }
      }
    } else if (action.equals("com.gallevo.sdk.PhoneTap")) {
      final PhoneScreenTap phoneScreenTap = intent.getParcelableExtra("DATA_POINT_EXTRA_KEY");
      for (EventSink detector : this.detectors) {
        detector.onScreenTap(phoneScreenTap);
      }
    }
  }

  /**
   * Rebuilds the detector list for a drive that starts at startTime. OverSpeeding configs are
   * skipped here and left to startSpeedingDetection. Every other config is registered with
   * detectionConfig, with its start time, before its id is examined, whether or not the device can
   * run it. Three ids get Java detectors after a sensor check; all other ids go to startDetector.
   */
  public void startDetection(long startTime) {
    this.detectors.clear();
    SensorAvailability sensorAvailability = SensorAvailability.detect(context);
    for (EnabledEventDetector config : GallevoUtil.getDetectorConfigs(this.eventsProvider)) {
      if (config.eventType == DriveEventType.OverSpeeding) {
        continue;
      }

      String id = config.eventDetectorId;
      // isProd can be null; Boolean.TRUE.equals treats null as false.
      boolean prod = Boolean.TRUE.equals(config.isProd);
      detectionConfig.addDetector(id, startTime, prod);

      switch (id) {
        // for special cases.
        // we create the detector and continue here.
        case "sdk_phoneuse_v1": {
          if (PhoneUseDetector.isConfirmed(sensorAvailability)) {
            SdkUtil.logVerbose(
                "EventManager", "startEventDetection",
                "EventManager: Starting PhoneUseDetector with prod = " + Boolean.TRUE.equals(config.isProd));
            detectors.add(new PhoneUseDetector(startTime, settings, prod));
          }
          break;
        }
        case "sdk_hard_brake_v1": {
          if (HardBrakeDetector.isValid(sensorAvailability)) {
            SdkUtil.logVerbose(
                "EventManager", "startEventDetection",
                "EventManager: Starting HardBrakeDetector with prod = " + config.isProd);
            detectors.add(new HardBrakeDetector(settings, startTime, prod));
          }
          break;
        }
        case "sdk_phone_tap_v1": {
          if (PhoneTapDetector.isSupportedOnDevice(context)) {
            detectors.add(new PhoneTapDetector(settings, startTime, prod));
          }
          break;
        }
        // Unlisted ids go to startDetector, which checks support by event type and handles
        // stop-sign, accident and the other types. Data is null here because only the speeding
        // path supplies it.
        default: {
          // case Hard Turn is taken care of here.
          startDetector(sensorAvailability, config, null, startTime);
        }
      }
    }

    // Receivers are registered only after the detector list is built, so the first dispatched
    // broadcast reaches every detector.
    register(broadcastManager, new IntentFilter("com.gallevo.sdk.Motion"));
    register(broadcastManager, new IntentFilter("com.gallevo.sdk.GPS"));
    register(broadcastManager, new IntentFilter("com.gallevo.sdk.HighFreqGps"));
    register(broadcastManager, new IntentFilter("com.gallevo.sdk.PhoneTap"));
    SdkUtil.logVerbose("EventManager", "startEventDetection", "Started Event Detection");
  }

  /**
   * Speeding counterpart of startDetection. It clears the detector list and considers only
   * OverSpeeding configs, and only when the device has GPS. Id sdk_speeding_v1 gets a Java
   * OverSpeedingDetector; any other speeding id goes to startDetector with the data bytes. It
   * registers no broadcast receivers itself.
   */
  public void startSpeedingDetection(byte[] data, long startTimestampNanos) {
    this.detectors.clear();
    SensorAvailability sensorAvailability = SensorAvailability.detect(context);
    for (EnabledEventDetector config : GallevoUtil.getDetectorConfigs(this.eventsProvider)) {
      String eventId = config.eventDetectorId;
      if (!(config.eventType == DriveEventType.OverSpeeding && sensorAvailability.hasGps())) {
        continue;
      }

      detectionConfig.addDetector(config.eventDetectorId, startTimestampNanos, Boolean.TRUE.equals(config.isProd));

      if (eventId.equals("sdk_speeding_v1")) {
        detectors.add(
            new OverSpeedingDetector(
                settings, startTimestampNanos, Boolean.TRUE.equals(config.isProd)));
      }
      else {
        startDetector(sensorAvailability, config, data, startTimestampNanos);
      }
    }

    SdkUtil.logVerbose(
        "EventManager", "startSpeedingEventDetection", "Started Speeding detection");
  }

  /**
   * Returns without effect when the event type is unsupported on this device. OverSpeeding ids are
   * registered with detectionConfig, and data is passed only when the cdetectorlibJNI check on the
   * id returns true. StopSignViolation builds a Java detector from the stored driver id and the
   * current GallevoBase upload service. Every other type is registered with detectionConfig, and
   * Accident also gets a motion bridge.
   */
  private void startDetector(SensorAvailability sensorAvailability, EnabledEventDetector config, byte[] data, long startTime) {
    if (!EventUtils.isEventSupported(config.eventType, sensorAvailability, this.context)) {
      return;
    }
    String id = config.eventDetectorId;
    DriveEventType type = config.eventType;
    if (type == DriveEventType.OverSpeeding) {
      if (cdetectorlibJNI.sbbbf9d0(id)) {
        detectionConfig.addDetector(id, Boolean.TRUE.equals(config.isProd), data);
      }
      else {
        detectionConfig.addDetector(id, Boolean.TRUE.equals(config.isProd));
      }
    }
    else if (type == DriveEventType.StopSignViolation) {
      String driverId = SdkPreferences.getInstance(context).getDriverId();
      EventSink stopSignViolationDetector = new StopSignViolationDetector(
          context,
          driverId,
          GallevoBase.currentInstance().getUploadService(),
          settings,
          startTime,
          Boolean.TRUE.equals(config.isProd));
      detectors.add(stopSignViolationDetector);
    }
    else {
      detectionConfig.addDetector(id, Boolean.TRUE.equals(config.isProd));
      // The null check keeps a second Accident config from replacing a bridge already held in
      // collisionMotionManager.
      if (config.eventType.equals(DriveEventType.Accident) && collisionMotionManager == null) {
        RawMotionBridge motionManager = new RawMotionBridge(context, detectionConfig);
        collisionMotionManager = motionManager;
        // If the new bridge already reports active, start is skipped and only a log line is
        // written. Otherwise its motion manager is started and marked active, and stopDetection
        // reads that flag to decide whether to stop it.
        if (motionManager.isActive) {
          SdkUtil.logVerbose("CollisionMotionManager", "startMotionUpdates",
              "Cannot restart CollisionMotionManager");
        }
        else {
          motionManager.motionManager.start();
          motionManager.isActive = true;
          SdkUtil.logVerbose("CollisionMotionManager", "startMotionUpdates",
              "Started motion updates for accident detection");
        }
      }
    }
  }

  /**
   * @return The detectors, unmodifiable.
   */
  public List<EventSink> getDetectors() {
    // The view is backed by the live list, so it reflects later clears and additions.
    return Collections.unmodifiableList(detectors);
  }
}
