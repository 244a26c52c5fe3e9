/*
 * Runs the lifecycle of a drive around one shared TripDataStore and one DetectionConfig. The
 * constructor wires up a data manager, a TripStateMachine and a broadcast receiver, and records
 * startTimestamp. startNewActiveDrive or resumeActiveDrive then builds an ActiveTrip, starts the
 * replayer, location, activity and tap sources, and starts a self-rescheduling TripUpdateTask. The
 * sensor callbacks onGpsUpdate, onHighFreqGps and onMotion feed the detector, the active trip and
 * the state machine. stopActiveDrive closes the trip, saves its features and points, tears the
 * sources down and notifies listeners. Once shutdown or destroy sets stopped, manual-drive and
 * activity calls no longer reach the state machine.
 */
package app.collision;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import com.google.android.gms.location.LocationRequest;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.cdetectorlib.CStringList;
import com.gallevo.sdk.cdetectorlib.CTripFeatures;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripAdditionalInfo;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.EventManager;
import com.gallevo.sdk.detection.FilteredGpsIterator;
import com.gallevo.sdk.detection.JobPeriod;
import com.gallevo.sdk.detection.LocationServices;
import com.gallevo.sdk.detection.LocationUpdateManager;
import com.gallevo.sdk.detection.MotionManager;
import com.gallevo.sdk.detection.PhoneTapDetector;
import com.gallevo.sdk.detection.TravelMode;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.manager.ActiveTrip;
import com.gallevo.sdk.manager.DataManager;
import com.gallevo.sdk.manager.DataPointDispatcher;
import com.gallevo.sdk.manager.DataPointReceiver;
import com.gallevo.sdk.manager.DetectionConfig;
import com.gallevo.sdk.manager.SdkCallbackManager;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.utilities.Clocks;

import app.core.ErrorLogger;
import app.sensor.BackgroundHandlers;
import app.sensor.DriveState;
import app.sensor.DvpConfig;
import app.sensor.LabelledTimestamp;
import app.sensor.LocalBroadcastHelper;
import app.sensor.MiscSdkConfig;
import app.sensor.RecognizedActivityHolder;
import app.sensor.EventSink;
import app.sensor.DataStoreIterator;
import app.sensor.TripDataStore;
import app.sensor.TripDetectionSdkConfig;
import app.sensor.TripStateMachine;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TripManager {

  /**
   * Period, 10,000 ms, at which TripUpdateTask reposts itself while a drive is active.
   */
  public static final long UPDATE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10);

  /**
   * Interval of 1,000 ms for the regular location request; the debug-only session uses half of it,
   * 500 ms.
   */
  public static final long SHORT_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1);

  /**
   * Set once in the constructor. It is the cutoff when looking up the last valid partial trip, the
   * end of replay on resume, and the end of the MissingTripSection event.
   */
  public long startTimestamp;

  /**
   * Fixes stored partial trips and measures the gap since the last saved point; it is nulled by
   * shutdown and destroy.
   */
  public PartialTripFixer tripStore;

  public TripDataStore centralDataStore;

  /**
   * Passed to DetectionConfig.create, to PartialTripFixer and to the upload request made after a
   * valid trip ends.
   */
  public TimeSource tripConfig;

  public LocalBroadcastHelper localBroadcastManager;

  // Location updates at the regular GPS interval.
  public LocationUpdateManager fineLocationUpdates;

  // High frequency location updates, only requested when the debug config is enabled.
  public LocationUpdateManager coarseLocationUpdates;

  public MotionManager activityUpdates;

  /**
   * Holds a wake lock only between a drive start or resume that acquired it and stopActiveDrive,
   * or a later start that finds wake locks disabled.
   */
  public WakeLockHolder wakeLock;

  public Context appContext;

  public DataManager dataManager;

  /**
   * Receives startTrip, endTrip and live sensor data; nulled by shutdown and destroy, and rebuilt
   * by createTripProcessor.
   */
  public DetectionConfig tripDetector;

  public TripStateMachine driveStateMachine;

  public DataPointReceiver tripListener;

  /**
   * Non-null from startNewActiveDrive or resumeActiveDrive until stopActiveDrive; both start paths
   * refuse to run while it is set.
   */
  public ActiveTrip activeDrive;

  /**
   * Exists only between startDataReplayer and stopDataReplay, so each drive gets a fresh replayer
   * bound to the current tripDetector.
   */
  public EventManager dataReplayer;

  /**
   * Holds the task for the current drive; older tasks stop on their own because they check the
   * trip start timestamp.
   */
  public Runnable tripUpdateTask;

  public PhoneScreenTapManager tapManager;

  // Keeps track of the timestamp of the last activity processed.
  // This is used to ignore out of order activity points.
  public long lastActivityTimestamp = -1;

  // Set once the manager is shut down or destroyed; further calls are ignored.
  public boolean stopped;

  /**
   * Only read and cleared here; while false, endTripForMaybeInDrive logs and does nothing.
   */
  public boolean maybeInDriveActive = false;

  /**
   * Setup order matters: appContext must be set before the broadcast helper and the detector are
   * built, the state machine receives this manager, and startTimestamp is taken before
   * PartialTripFixer, which is given it.
   */
  public TripManager(Context context, GallevoDriveDetectionMode currentMode,
                     TripDataStore centralDataStore, LocationPermissionMonitor locationProvider, TimeSource tripConfig) {
    GallevoSharedPreferences settings = GallevoSharedPreferences.getInstance(context);
    appContext = context.getApplicationContext();
    this.centralDataStore = centralDataStore;
    this.tripConfig = tripConfig;

    localBroadcastManager = LocalBroadcastHelper.getInstance(appContext);

    tripDetector = DetectionConfig.create(centralDataStore, tripConfig, appContext);

    dataManager = new DataManager(appContext, locationProvider);
    // The data manager is started right away and stopped only by shutdown or destroy.
    dataManager.start(appContext);

    // -------------- Drive Detector -----------//
    driveStateMachine = new TripStateMachine(currentMode, this, tripDetector, appContext);

    tripListener = new DataPointReceiver(this);
    // The receiver is registered here and unregistered in shutdown and destroy.
    tripListener.register(localBroadcastManager);

    startTimestamp = Clocks.now();

    tripStore = new PartialTripFixer(appContext, centralDataStore, settings, tripConfig, startTimestamp);
  }

  /** Makes a fresh detection for the trip the maybe-in-drive state starts, if none exists. */
  public synchronized void createTripProcessor() {
    // tripDetector is null only after shutdown or destroy; it is rebuilt with the same store and
    // config.
    if (tripDetector == null) {
      tripDetector = DetectionConfig.create(centralDataStore, tripConfig, appContext);
    }
  }

  /**
   * Whatever the priority, this builds a high-accuracy request at 1 s for the regular session and
   * a high-accuracy request at 500 ms for the debug session.
   */
  public synchronized void updateLocationRequests(int priority) {

    LocationRequest highFreqRequest;
    LocationRequest lowAccuracyRequest;

    switch (priority) {
      case LocationRequest.PRIORITY_HIGH_ACCURACY:
        highFreqRequest = new LocationRequest();
        highFreqRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        highFreqRequest.setFastestInterval(SHORT_INTERVAL_MILLIS);
        highFreqRequest.setInterval(SHORT_INTERVAL_MILLIS);

        lowAccuracyRequest = new LocationRequest();
        lowAccuracyRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        lowAccuracyRequest.setFastestInterval(SHORT_INTERVAL_MILLIS / 2);
        lowAccuracyRequest.setInterval(SHORT_INTERVAL_MILLIS / 2);
        break;
      default:
        highFreqRequest = new LocationRequest();
        highFreqRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        highFreqRequest.setFastestInterval(SHORT_INTERVAL_MILLIS);
        highFreqRequest.setInterval(SHORT_INTERVAL_MILLIS);

        lowAccuracyRequest = new LocationRequest();
        lowAccuracyRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        lowAccuracyRequest.setFastestInterval(SHORT_INTERVAL_MILLIS / 2);
        lowAccuracyRequest.setInterval(SHORT_INTERVAL_MILLIS / 2);
    }

    // The first call creates and starts a passive session; later calls only swap the request, so
    // repeated calls never stack sessions.
    if (fineLocationUpdates == null) {
      fineLocationUpdates =
              LocationServices.factory.createPassiveLocationSession(appContext, centralDataStore,
                      highFreqRequest);
      fineLocationUpdates.start();
    } else {
      fineLocationUpdates.updateRequest(highFreqRequest);
    }

    // The second session exists only when the stored SDK config has debug enabled. Once created,
    // it lives until stopLocationUpdates or releaseLocationUpdates even if the flag later turns
    // off.
    if (GallevoUtil.isDebugConfigEnabled(GallevoSharedPreferences
            .getInstance(appContext).getSdkConfig())) {
      if (coarseLocationUpdates == null) {
        coarseLocationUpdates = LocationServices.factory.createLocationSession(appContext,
                centralDataStore, lowAccuracyRequest);
        coarseLocationUpdates.start();
      } else {
        coarseLocationUpdates.updateRequest(lowAccuracyRequest);
      }
    }
  }

  public synchronized void savePartialTrip() {
    // Looks up the newest valid partial trip before startTimestamp and hands it to the fixer.
    PartialTrip part = PartialTripFixer.getLastValidPartialTrip(centralDataStore, startTimestamp);
    tripStore.fixPartialTrip(part);
  }

  public synchronized void startActivityUpdates() {
    if (activityUpdates == null) {
      activityUpdates = LocationServices.factory.createSessionWithConfig(appContext, centralDataStore);
      activityUpdates.start();
    }
  }

  public synchronized void saveGpsPoints(List<GPS> gpsPoints) {
    // GPS saving is switched on before the loop, and even for a null list, so later live points
    // are stored too.
    centralDataStore.setSaveGps(true);
    if (gpsPoints != null) {
      for (GPS p : gpsPoints) {
        centralDataStore.saveGps(p, false);
      }
    }
  }

  /**
   * Differs from destroy only in calling teardown rather than stop on the state machine. Both drop
   * the receiver, data manager and detector and set stopped.
   */
  public synchronized void shutdown() {
    tripStore = null;
    tripListener.unregister(localBroadcastManager);
    tripListener = null;

    driveStateMachine.teardown();
    driveStateMachine = null;

    dataManager.stop(appContext);
    dataManager = null;

    tripDetector = null;
    stopped = true;
  }

  public synchronized void destroy() {
    tripStore = null;
    tripListener.unregister(localBroadcastManager);
    tripListener = null;

    driveStateMachine.stop();
    driveStateMachine = null;

    dataManager.stop(appContext);
    dataManager = null;

    tripDetector = null;
    stopped = true;
  }

  public synchronized void stopManualDrive() {
    // When stopped, the request is logged as an error and never reaches the state machine.
    if (stopped) {
      new IllegalStateException("TripManager is stopped.");
      ErrorLogger.noOp();
    } else {
      GallevoUtil.logVerbose("TripManager", "stopManualDrive", "Manual drive stopped");
      driveStateMachine.stopManualDrive();
    }
  }

  /**
   * Nulling the field lets startActivityUpdates create a new session next time.
   */
  public synchronized void stopActivityUpdates() {
    if (activityUpdates != null) {
      activityUpdates.stop();
      activityUpdates = null;
    }
  }

  /**
   * Ends both sessions with teardown and nulls them, so the next updateLocationRequests builds
   * fresh ones; releaseLocationUpdates is the variant used for the "Teardown" reason.
   */
  public synchronized void stopLocationUpdates() {
    if (fineLocationUpdates != null) {
      fineLocationUpdates.teardown();
      fineLocationUpdates = null;
    }

    if (coarseLocationUpdates != null) {
      coarseLocationUpdates.teardown();
      coarseLocationUpdates = null;
    }
  }

  /**
   * Counterpart of saveGpsPoints: incoming GPS is no longer saved to the store.
   */
  public synchronized void pauseDataStore() {
    centralDataStore.setSaveGps(false);
  }

  /**
   * Like stopLocationUpdates, but it calls onRequestUpdates on each session instead of teardown
   * before dropping it.
   */
  public synchronized void releaseLocationUpdates() {
    if (fineLocationUpdates != null) {
      fineLocationUpdates.onRequestUpdates();
      fineLocationUpdates = null;
    }

    if (coarseLocationUpdates != null) {
      coarseLocationUpdates.onRequestUpdates();
      coarseLocationUpdates = null;
    }
  }

  /**
   * The limit 57,600,000 ms is 16 hours. For example, a trip started at 0 is stopped by the first
   * sensor callback at 57,600,000 or later. The field is copied to a local so a concurrent clear
   * can't cause a null read.
   */
  public final void checkMaxTripTime() {
    ActiveTrip activeDrive = this.activeDrive;
    if (activeDrive != null) {
      long activeTime = Clocks.now() - activeDrive.trip.timestamp;
      if (activeTime >= 57600000L) {
        stopActiveDrive("MaxTripTime");
      }
    }
  }

  /**
   * Defaults to false when the misc config or its flag is missing.
   */
  public final boolean isWakeLockEnabled() {
    MiscSdkConfig mConfig = GallevoBase.getInstance(appContext).getConfig().getSdkConfig().misc;
    if (mConfig != null) {
      Boolean wakelock = mConfig.enableWakeLockOnAndroid;
      if (wakelock != null) {
        return wakelock;
      }
    }
    return false;
  }

  public synchronized void stopActiveDrive(String reason) {
    // Must run on the main thread; with no active drive, nothing changes.
    GallevoUtil.checkOnMainThread();
    ActiveTrip activeDrive = this.activeDrive;
    if (activeDrive == null) {
      // Return if there's no active drive
      return;
    }

    long lastMotionTimestamp = tripDetector.getLastTimestamp(); //in milliseconds

    // For a manual drive the candidate end is now. For an automatic drive it is the last valid
    // GPS, kept only if newer than the trip start; otherwise it is -1 and the motion timestamp
    // wins. For example, start 1000, last GPS 900 and motion 1500 give an end of 1500.
    long possibleEndTimestamp = -1;
    if (activeDrive.isManual) {
      possibleEndTimestamp = Clocks.now();
    } else if (activeDrive.lastValidGps != null) {
      possibleEndTimestamp = activeDrive.lastValidGps.timestamp;
      if (possibleEndTimestamp <= activeDrive.trip.timestamp) {
        // Use last valid gps only if its timestamp is newer than the trip timestamp.
        possibleEndTimestamp = -1;
      }
    }

    long finalTimestamp = Math.max(lastMotionTimestamp, possibleEndTimestamp);

    // A MaxTripTime stop ends one second short of the 16-hour limit. For example, a start of 0
    // gives an end of 57,599,000.
    if (reason.equals("MaxTripTime")) {
      finalTimestamp = activeDrive.trip.timestamp + 57599000L;
    }

    // For a manual drive, the detector's travel mode is discarded, the motion flag passed to
    // endTrip is true, and the type is forced to Drive. For an automatic drive, both come from the
    // detector.
    if (activeDrive.isManual) {
      // The last cached high-frequency fix is fed to the speed estimator once more before the trip
      // is closed.
      if (activeDrive.highFreqGpsCache != null) {
        activeDrive.speedEstimator.filterLocation(activeDrive.highFreqGpsCache, false);
      }
      tripDetector.endTrip(finalTimestamp, activeDrive.lastValidHighFreqGps,
              GallevoUtil.parseTripEndReason(reason));
      activeDrive.endTrip(reason, true, centralDataStore, finalTimestamp);
      activeDrive.trip.tripTypeV2 = TravelMode.Drive;
    } else {
      if (activeDrive.highFreqGpsCache != null) {
        activeDrive.speedEstimator.filterLocation(activeDrive.highFreqGpsCache, false);
      }
      activeDrive.trip.tripTypeV2 = tripDetector.endTrip(finalTimestamp, activeDrive.lastValidHighFreqGps,
              GallevoUtil.parseTripEndReason(reason));
      boolean hasMotion = tripDetector.hasMotion();
      activeDrive.endTrip(reason, hasMotion, centralDataStore, finalTimestamp);
    }
    // A manual drive records its end timestamp as the decision time; an automatic one records the
    // wall-clock time of this call.
    if (activeDrive.isManual) {
      activeDrive.trip.tripEndDecisionTimestamp = finalTimestamp;
    } else {
      activeDrive.trip.tripEndDecisionTimestamp = Clocks.now();
    }
    final GallevoBase mInstance = GallevoBase.getInstance(appContext);
    if (mInstance != null) {
      // Replaces the DriveHolder that TripUpdateTask registers with null.
      mInstance.registerListener(null);
    }
    final Trip activeTrip = activeDrive.trip;
    // Every data source is stopped. With the "Teardown" reason, location sessions are released
    // rather than torn down.
    stopDataReplay(activeTrip.timestampEnd);
    stopActivityUpdates();
    stopTapMonitoring();
    if ("Teardown".equals(reason)) {
      releaseLocationUpdates();
    } else {
      stopLocationUpdates();
    }

    final GallevoSharedPreferences settings = GallevoSharedPreferences.getInstance(appContext);

    activeTrip.state = Trip.TripState.ENDED;
    activeTrip.nonIdleTimeMillis = tripDetector.getMetrics().getNonIdleTimeMilliseconds();
    activeTrip.mountFraction = tripDetector.getMetrics().getMountFraction();
    activeTrip.phonePosition = GallevoUtil.getMountPosition(activeTrip);
    // The final tripTypeV2 is the value from getTripType, computed after the mount position; it
    // overrides both values set above.
    activeTrip.tripTypeV2 = GallevoUtil.getTripType(activeTrip);

    // Turn counts come from the latest stored PartialTrip found by the trip start timestamp.
    Trip partialTrip = (PartialTrip) centralDataStore.getLatestDataPoint(PartialTrip.class, activeTrip.timestamp);
    activeTrip.numLeftTurns = partialTrip.numLeftTurns;
    activeTrip.numRightTurns = partialTrip.numRightTurns;

    CTripFeatures tripFeatures = tripDetector.getTripFeatures();
    GallevoUtil.saveAdditionalInfo(settings, activeTrip, appContext);

    // The native feature object yields a list of names; each name's value is read back and saved
    // with the trip's start and end timestamps.
    if (tripFeatures != null) {
      Context context = appContext;
      CStringList featureNames = new CStringList(
              cdetectorlibJNI.s25154b9_s0d8b52c(tripFeatures.cPtr, tripFeatures), true);
      for (int i = 0; i < featureNames.size(); i++) {
        GallevoUtil.saveTripFeature(settings, activeTrip.timestamp, activeTrip.timestampEnd,
                featureNames.get(i),
                cdetectorlibJNI.s25154b9_s9905a4d(tripFeatures.cPtr, tripFeatures, featureNames.get(i)),
                context);
      }

      String dataTypeIndicator = cdetectorlibJNI.s609cb12();
      // If the features hold an entry for the key the native library supplies, its value is used
      // only when the DVP config enables feature generation. With isProd true it is queued as
      // TripAdditionalInfo keyed by the trip start; otherwise the key goes to addFeature with
      // false.
      if (cdetectorlibJNI.s25154b9_s070c826(tripFeatures.cPtr, tripFeatures, dataTypeIndicator)) {
        String featureTypeJsonString =
                cdetectorlibJNI.s25154b9_s9905a4d(tripFeatures.cPtr, tripFeatures, dataTypeIndicator);
        TripDetectionSdkConfig tripDetection = settings.getSdkConfig().tripDetection;
        if (tripDetection != null) {
          DvpConfig dvpConfig = tripDetection.dvpConfig;
          if (dvpConfig != null && Boolean.TRUE.equals(dvpConfig.enableFeatureGeneration)) {
            if (Boolean.TRUE.equals(dvpConfig.isProd)) {
              TripAdditionalInfo additionalInfo = new TripAdditionalInfo();
              additionalInfo.tripFeaturesForDvp = featureTypeJsonString;
              additionalInfo.timestamp = activeTrip.timestamp;
              centralDataStore.queueDataPoint(additionalInfo);
            } else {
              tripDetector.addFeature(cdetectorlibJNI.s609cb12(), activeTrip.timestamp, false);
            }
          }
        }
      }
    }

    GallevoUtil.saveTripPoint(settings, centralDataStore, activeTrip);

    // The flush writes the queued trip point and any additional info before the partial trips are
    // deleted below.
    centralDataStore.flush(true);

    // Latency from the trip end to now. For example, an end at 10:00:00 and now at 10:00:03 give
    // 3000 ms.
    long tripEndLatencyMillis = Clocks.now() - activeTrip.timestampEnd;
    GallevoBase.currentInstance().getEventLogger().saveTripInternalData("tripEndLatency", tripEndLatencyMillis);

    // The locale is fixed so the log times are formatted the same on every device.
    DateFormat format = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US);

    if (activeTrip.isValid) {
      GallevoUtil.logVerbose("TripManager", "stopAndSaveActiveDrive",
              "Trip saved from " + format.format(new Date(activeTrip.timestamp))
                      + " to " + format.format(new Date(activeTrip.timestampEnd))
                      + " d=" + Double.valueOf(activeTrip.distance).toString()
      );
    } else {
      GallevoUtil.logVerbose("TripManager", "stopAndSaveActiveDrive",
              "Trip is invalid and discarded from " + format.format(new Date(activeTrip.timestamp))
                      + " to " + format.format(new Date(activeTrip.timestampEnd))
                      + " d=" + Double.valueOf(activeTrip.distance).toString()
      );
    }

    // Removes the stored PartialTrip records up to the trip start and clears the flag, so
    // resumeActiveDrive and handleDriveEvent won't pick this trip up again.
    centralDataStore.deleteDataPoints(PartialTrip.class, 0, activeTrip.timestamp, -1);
    settings.setPartialTripExists(false);

    // Clearing this before the callbacks lets a new drive start, and makes the pending
    // TripUpdateTask stop at its next run.
    this.activeDrive = null;

    String tripStopDriverId = GallevoSharedPreferences.getInstance(appContext).getDriverId();
    CallbackRegistry callbacks = GallevoUtil.getSdkManagerInstance();
    ((SdkCallbackManager) callbacks).sendDriveEnd(appContext, activeTrip.timestamp, tripStopDriverId);
    // Only valid trips request an upload.
    if (activeTrip.isValid) {
      GallevoUtil.requestUploadIfEnabled(appContext, tripConfig);
    }

    // The wake lock is released last, after all saving and notifying is done.
    if (wakeLock != null) {
      GallevoUtil.logVerbose("TripManager", "stopAndSaveActiveDrive",
              "Releasing wakelock on trip end");
      wakeLock.releaseWakeLock();
      wakeLock = null;
    }
    GallevoUtil.logVerbose("TripManager", "stopAndSaveActiveDrive", "Stopped active drive");
  }

  /*
   * StartTime of trip is computed from the trip object
   */
  public synchronized void startNewActiveDrive(String reason, Long time, TripStartTrigger trigger) {
    GallevoUtil.checkOnMainThread();
    // A second start while a drive is active is logged and ignored.
    if (activeDrive != null) {
      GallevoUtil.logVerbose("TripManager", "startNewActiveDrive",
              TripManager.class.getName() + ":Tried to start a new active drive without stopping the last one");
      return;
    }
    GallevoBase z = GallevoBase.getInstance(appContext);
    if (z != null) {
      int refreshReason = 1;
      z.notifyStateChange(appContext, refreshReason);
    }
    // If wake locks are enabled, one is acquired unless already held; if disabled, any held lock
    // is released.
    boolean enableWakeLock = isWakeLockEnabled();
    if (enableWakeLock) {
      GallevoUtil.logVerbose("TripManager", "startNewActiveDrive",
              "Acquiring wakelock");
      if (wakeLock == null) {
        wakeLock = new WakeLockHolder();
        wakeLock.acquireWakeLock();
      }
    } else {
      GallevoUtil.logVerbose("TripManager", "startNewActiveDrive",
              "NOT Acquiring wakelock");
      if (wakeLock != null) {
        wakeLock.releaseWakeLock();
        wakeLock = null;
      }
    }
    // Old sessions are stopped first so the sources started at the end of this method are created
    // fresh.
    stopLocationUpdates();
    stopActivityUpdates();
    stopTapMonitoring();

    // A null time means the drive starts now; a given time may lie in the past, which the replay
    // below covers.
    long startTimestamp = time == null ? Clocks.now() : time;

    startDataReplayer(startTimestamp);
    // -------------- Create active Trip ------------//
    String sessionId = GallevoSharedPreferences.getInstance(appContext).getSessionId();
    JobPeriod insurancePeriod = GallevoSharedPreferences.getInstance(appContext).getInsurancePeriod();
    ActiveTrip activeDrive = new ActiveTrip(startTimestamp, reason, sessionId, insurancePeriod,
            trigger, appContext);
    this.activeDrive = activeDrive;

    // -------------- Initialize all subsystems ----------------//
    tripDetector.startTrip(startTimestamp, trigger, GallevoUtil.getAutoStartInfo(activeDrive.trip, appContext),
            activeDrive.trip.isAutoStart(), true, GallevoUtil.isDriveFeatureEnabled(appContext));

    CStringList names = tripDetector.getDetectorNames();
    for (int i = 0; i < names.size(); i++) {
      String name = names.get(i);
      tripDetector.addFeature(name, startTimestamp, true);
    }

    // The partial-trip flag is set and a PartialTrip is flushed right away, so
    // getLastValidPartialTrip can find this drive from resumeActiveDrive or handleDriveEvent.
    z.getConfig().setPartialTripExists(true);

    // Save trip information on start.
    DataPoint partialTrip = new PartialTrip(activeDrive.trip);
    centralDataStore.queueDataPoint(partialTrip);
    centralDataStore.flush(true);

    // Automatic starts replay all stored data from the start time to now through every detector
    // before live sources begin.
    if (activeDrive.trip.isAutoStart()) {
      GallevoUtil.logVerbose("TripManager", "startNewActiveDrive",
              "Replaying data on trip start");

      replayTripData(dataReplayer.getDetectors(), startTimestamp, Clocks.now(), false);
    }
    // Live activity, location and tap sources start only after the replay.
    startActivityUpdates();
    updateLocationRequests(LocationRequest.PRIORITY_HIGH_ACCURACY);
    if (dataReplayer.hasPhoneTapDetector()) {
      startTapMonitoring();
    }
    // -------------- Start Repetitive Tasks ----------------//
    tripUpdateTask = new TripUpdateTask(startTimestamp);
    tripUpdateTask.run();
    new TripService(appContext).start();

    GallevoUtil.logVerbose("TripManager", "startNewActiveDrive", "Started active drive.");
  }

  /**
   * The stop is posted to the main looper, the same queue startTapMonitoring uses, so starts and
   * stops run in the order they were requested. The field is read again inside the runnable
   * because it may have changed.
   */
  public final void stopTapMonitoring() {
    if (tapManager != null) {
      Handler mainThread = new Handler(appContext.getMainLooper());
      mainThread.post(new Runnable() {
        @Override
        public void run() {
          PhoneScreenTapManager manager = tapManager;
          if (manager != null) {
            manager.stop();
            tapManager = null;
          }
        }
      });
    }
  }

  /**
   * Runs only when the config has a phone-tap event and the device supports it. The manager is
   * created again inside the runnable in case a stop posted earlier nulled it.
   */
  public final void startTapMonitoring() {
    if (PhoneTapDetector.hasPhoneTapEvent(GallevoBase.currentInstance().getConfig().getSdkConfig())
            && PhoneTapDetector.isSupportedOnDevice(appContext)) {
      if (tapManager == null) {
        tapManager = new PhoneScreenTapManager(appContext);
      }
      Handler mainThread = new Handler(appContext.getMainLooper());
      mainThread.post(new Runnable() {
        @Override
        public void run() {
          if (tapManager == null) {
            tapManager = new PhoneScreenTapManager(appContext);
          }
          tapManager.start();
        }
      });
    }
  }

  /**
   * Does nothing if no replayer exists, so repeated calls are harmless.
   */
  public final synchronized void stopDataReplay(long timestampEnd) {
    if (dataReplayer != null) {
      dataReplayer.stopDetection(timestampEnd);
      dataReplayer = null;
    }
  }

  /**
   * Creates a replayer only if none exists; it is bound to the current tripDetector and starts
   * detecting from the given timestamp.
   */
  public final synchronized void startDataReplayer(long fromTimestamp) {
    if (dataReplayer == null) {
      dataReplayer = new EventManager(appContext, centralDataStore,
              GallevoSharedPreferences.getInstance(appContext).getSdkConfig(), tripDetector);
      dataReplayer.startDetection(fromTimestamp);
    }
  }

  public synchronized void setDriveDetectionMode(GallevoDriveDetectionMode mode) {
    driveStateMachine.setDetectionMode(mode);
  }

  /**
   * Each run stores a snapshot of the trip in a new DriveHolder, registers it with GallevoBase,
   * and reposts itself after UPDATE_INTERVAL_MILLIS on the callback handler.
   */
  public class TripUpdateTask implements Runnable {
    public final long tripStartTimestamp;

    public TripUpdateTask(long tripStartTimestamp) {
      this.tripStartTimestamp = tripStartTimestamp;
    }

    @Override
    public void run() {
      // Stops rescheduling once the drive has ended or a new drive has started.
      ActiveTrip activeDrive = TripManager.this.activeDrive;
      // A task whose trip was stopped or replaced stops here. For example, a task for start 1000
      // stops once the active trip starts at 5000.
      if (activeDrive == null || activeDrive.trip.timestamp != tripStartTimestamp) {
        return;
      }

      DriveHolder holder = new DriveHolder();
      holder.tripInfo = TripManager.this.activeDrive.takeSnapshot();

      GallevoBase z = GallevoBase.currentInstance();
      if (z != null) {
        z.registerListener(holder);
      }
      GallevoUtil.postDelayedOnHandler(appContext, this, UPDATE_INTERVAL_MILLIS,
              BackgroundHandlers.callbackHandler);
    }
  }

  public synchronized void onGpsUpdate(GPS gps) {
    // The max-time check runs first and may end the drive, so activeDrive is read only after it.
    checkMaxTripTime();
    ActiveTrip activeDrive = this.activeDrive;
    if (activeDrive != null) {
      activeDrive.addGps(gps);
      GallevoBase z = GallevoBase.currentInstance();
      if (z != null && z.getTripCollector() != null) {
        // The collector's snapshot is refreshed on every GPS point, between the 10 s task runs.
        z.getTripCollector().tripInfo = this.activeDrive.takeSnapshot();
      }
    }

    // The detector is fed only while it is running, and the state machine is fed either way.
    if (tripDetector != null && tripDetector.isRunning()) {
      tripDetector.onGps(gps);
    }
    TripStateMachine currentDriveStateMachine = driveStateMachine;
    if (currentDriveStateMachine != null) {
      currentDriveStateMachine.processGps(gps);
    }
  }

  /**
   * The latest high-frequency fix is cached on the trip and fed to its speed estimator;
   * stopActiveDrive uses the cache when ending the trip.
   */
  public synchronized void onHighFreqGps(HighFreqGps highFreqGps) {
    checkMaxTripTime();
    if (tripDetector != null && tripDetector.isRunning()) {
      tripDetector.onHighFreqGps(highFreqGps);
    }

    ActiveTrip activeDrive = this.activeDrive;
    if (activeDrive != null) {

      // Cache to add in TripEnd later.
      activeDrive.highFreqGpsCache = highFreqGps;
      activeDrive.speedEstimator.filterLocation(highFreqGps, false);
    }
  }

  public synchronized void resumeActiveDrive() {
    GallevoUtil.checkOnMainThread();
    // With no valid partial trip before startTimestamp, there is nothing to resume.
    final PartialTrip partialTrip = PartialTripFixer.getLastValidPartialTrip(centralDataStore, startTimestamp);
    if (partialTrip == null) {
      return;
    }

    // Return if an active drive is ongoing
    if (activeDrive != null) {
      GallevoUtil.logVerbose("TripManager", "resumeActiveDrive",
              "Tried to resume a drive without stopping the last one");
      return;
    }

    // --------------- Refresh state --------------//
    GallevoBase z = GallevoBase.getInstance(appContext);
    if (z != null) {
      int refreshOnTripStart = 1;
      z.notifyStateChange(appContext, refreshOnTripStart);
    }
    boolean enableWakeLock = isWakeLockEnabled();
    if (enableWakeLock) {
      GallevoUtil.logVerbose("TripManager", "resumeActiveDrive",
              "Acquiring wakelock");
      if (wakeLock == null) {
        wakeLock = new WakeLockHolder();
        wakeLock.acquireWakeLock();
      }
    } else {
      GallevoUtil.logVerbose("TripManager", "resumeActiveDrive",
              "NOT Acquiring wakelock");
      if (wakeLock != null) {
        wakeLock.releaseWakeLock();
        wakeLock = null;
      }
    }
    stopLocationUpdates();
    stopActivityUpdates();
    stopTapMonitoring();

    // ---------- Rebuild the active trip ---------------//
    activeDrive = new ActiveTrip(partialTrip.timestamp,
            partialTrip.trackingId,
            partialTrip.sessionId,
            partialTrip.insurancePeriod,
            partialTrip.tripStartReason,
            appContext);
    startDataReplayer(partialTrip.timestamp);
    // --------------- Initialize all subsystems ---------------//
    tripDetector.startTrip(partialTrip.timestamp, partialTrip.tripStartReason,
            GallevoUtil.getAutoStartInfo(partialTrip, appContext), partialTrip.isAutoStart(), true,
            GallevoUtil.isDriveFeatureEnabled(appContext));
    // If the partial trip is not recent, only GPS is replayed; otherwise motion and taps are
    // replayed as well.
    boolean motionExists = PartialTripFixer.isRecent(partialTrip);

    // Replays the phone detectors from the partial trip's start up to when this manager was
    // created.
    replayTripData(dataReplayer.getPhoneDetectors(), partialTrip.timestamp, startTimestamp,
            !motionExists);
    startActivityUpdates();
    updateLocationRequests(LocationRequest.PRIORITY_HIGH_ACCURACY);
    if (dataReplayer.hasPhoneTapDetector()) {
      startTapMonitoring();
    }
    // --------------- Start Repetitive Tasks ------------------//
    tripUpdateTask = new TripUpdateTask(partialTrip.timestamp);
    tripUpdateTask.run();

    GPS lastGps = activeDrive.lastGps;
    // The missing section spans from the last GPS (or the trip start if none) to this manager's
    // startTimestamp, with both ends at the last GPS position. For example, a trip start of 1000,
    // last GPS at 4000 and manager start at 9000 give 4000 to 9000.
    long startTimestamp = (lastGps == null) ? partialTrip.timestamp : lastGps.timestamp;
    Event.Builder event = new Event.Builder(DriveEventType.MissingTripSection, null, startTimestamp, false)
            .setTimestampEnd(this.startTimestamp);
    if (lastGps != null) {
      event.setStartLocation(lastGps.latitude, lastGps.longitude);
      event.setEndLocation(lastGps.latitude, lastGps.longitude);
    }
    Event missingSection = event.build();
    centralDataStore.queueDataPoint(missingSection);

    Trip resumedTrip = activeDrive.trip;
    ((SdkCallbackManager) GallevoUtil.getSdkManagerInstance()).sendDriveResume(appContext, resumedTrip,
            missingSection);
    new TripService(appContext).start();

    GallevoUtil.logVerbose("TripManager", "resumeActiveDrive", "Resumed active drive");
  }

  /**
   * Dispatches stored data for the range to the given detectors and the current activeDrive. The
   * detector stays in replay mode only while the dispatch runs.
   */
  public final void replayTripData(List<EventSink> detectors, long startTime, long endTime,
                                   boolean gpsOnly) {
    GallevoUtil.logVerbose("TripManager", "replayTripData", "Replaying data");
    DataPointDispatcher dataPointDispatcher = new DataPointDispatcher(activeDrive,
            tripDetector, detectors);

    // GPS and high-frequency GPS are always replayed; motion and taps are skipped when gpsOnly is
    // set.
    FilteredGpsIterator<GPS> filteredGpsIterator = new FilteredGpsIterator<>(centralDataStore,
            startTime, endTime, 2000, true, GPS.class);
    FilteredGpsIterator<HighFreqGps> filteredHighFreqGpsIterator =
            new FilteredGpsIterator<>(centralDataStore,
                    startTime, endTime, 2000, true, HighFreqGps.class);

    if (gpsOnly) {
      GallevoUtil.logVerbose("TripManager", "replayTripData", "Replaying only GPS data");
      tripDetector.setReplayMode(true);
      dataPointDispatcher.process(filteredGpsIterator, null, null, filteredHighFreqGpsIterator);
      tripDetector.setReplayMode(false);
      return;
    }

    DataStoreIterator<Motion> motionReader = null;
    // Motion is read only if the dispatcher has motion enabled.
    if (dataPointDispatcher.isMotionEnabled()) {
      motionReader = new DataStoreIterator<>(centralDataStore, Motion.class, startTime, endTime,
              2000);
    }

    DataStoreIterator<PhoneScreenTap> phoneScreenTapReader = null;
    // Taps are read from the last tap time found in the range, not from startTime.
    if (dataPointDispatcher.hasTapListener()) {
      long lastPhoneTapTime =
              GallevoUtil.getLastPhoneTapTime(centralDataStore, startTime, endTime);
      phoneScreenTapReader = new DataStoreIterator<>(centralDataStore, PhoneScreenTap.class,
              lastPhoneTapTime, endTime, 2000);
    }

    tripDetector.setReplayMode(true);
    dataPointDispatcher
            .process(filteredGpsIterator, motionReader, phoneScreenTapReader,
                    filteredHighFreqGpsIterator);
    tripDetector.setReplayMode(false);
  }

  public synchronized void onMotion(Motion motion) {
    // Like onGpsUpdate, the max-time check runs first, then the detector if running, then the
    // state machine.
    checkMaxTripTime();
    if (tripDetector != null && tripDetector.isRunning()) {
      tripDetector.onMotion(motion);
    }
    TripStateMachine currentDriveStateMachine = driveStateMachine;
    if (currentDriveStateMachine != null) {
      currentDriveStateMachine.processMotion(motion);
    }
  }

  public synchronized void onRecognizedActivity(RecognizedActivity recognizedActivity) {

    if (stopped) {
      new IllegalStateException("TripManager is stopped.");
      ErrorLogger.noOp();
      return;
    }

    // Points older than the last one processed are dropped; equal timestamps are accepted. For
    // example, with a last time of 5000, a point at 4000 is ignored and one at 5000 passes.
    if (lastActivityTimestamp > recognizedActivity.generatedAtTimestamp) {
      GallevoUtil.logVerbose("TripManager", "processRecognizedActivity",
              "Ignoring out of order activity points");
      return;
    }

    // Points with tilting confidence 100 are dropped without advancing lastActivityTimestamp.
    if (recognizedActivity.getTiltingConfidence() == 100) {
      return;
    }

    driveStateMachine.processRecognizedActivity(recognizedActivity);
    lastActivityTimestamp = recognizedActivity.generatedAtTimestamp;
  }

  public synchronized void handleDriveEvent(
          DriveState userState,
          String driverId,
          RecognizedActivityHolder recognizedActivityHolder) {
    // With no stored partial trip, the state machine starts normally with the given state.
    PartialTrip partialTrip = PartialTripFixer
            .getLastValidPartialTrip(centralDataStore, startTimestamp);

    if (partialTrip == null) {
      driveStateMachine.start(userState, driverId, recognizedActivityHolder);
    } else {
      long gap;
      // A gap under 300,000 ms (5 minutes) resumes the drive; -1 also passes this test and is then
      // replaced with the oldest GPS gap. For example, 120,000 resumes, and 400,000 starts in
      // PARTIAL_TRIP and ends at once.
      gap = tripStore.getGapWithLastSavedDatapoint(partialTrip);
      // A gap of -1 means it could not be determined from the saved data points.
      if (gap < 300000L) {
        TripStartTrigger tripStartTrigger = TripStartTrigger.Auto;
        if (gap == -1) {
          gap = tripStore.getOldestGap(partialTrip, GPS.class);
        }
        String prefix;
        // An automatic trip goes on in IN_DRIVE only if location permission is held, and otherwise
        // ends. A manual trip is restarted with its tracking id.
        if (partialTrip.isAutoStart()) {
          driveStateMachine.start(DriveState.PARTIAL_TRIP, null, new RecognizedActivityHolder(partialTrip.tripStartReason));
          GallevoBase z = GallevoBase.getInstance(appContext);
          if (z != null &&
                  z.getLocationProvider()
                          .hasPermission) {
            driveStateMachine.switchUserState(DriveState.IN_DRIVE, null);
          } else {
            driveStateMachine.switchUserState(DriveState.END, null);
          }
          prefix = "d";
        } else {
          driveStateMachine.start(DriveState.PARTIAL_TRIP, null, new RecognizedActivityHolder(partialTrip.tripStartReason));
          TripStartTrigger manualTrigger = TripStartTrigger.Manual;
          driveStateMachine.startManualDrive(partialTrip.trackingId);
          prefix = "c";
        }

        // Broadcasts the gap labelled "d" for automatic or "c" for manual resumes.
        LabelledTimestamp labelledTimestamp = new LabelledTimestamp(prefix, gap);
        Intent intent = new Intent();
        intent.setAction("drive_resumes_event");
        intent.putExtra("drive_resumes_event", labelledTimestamp);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
      } else {
        driveStateMachine.start(DriveState.PARTIAL_TRIP, null, new RecognizedActivityHolder(partialTrip.tripStartReason));
        driveStateMachine.switchUserState(DriveState.END, null);
      }
    }
  }

  public synchronized void startManualDrive(String trackingId) {
    // When stopped, the request is logged and not passed to the state machine.
    if (stopped) {
      new IllegalStateException("TripManager is stopped.");
      ErrorLogger.noOp();
    } else {
      GallevoUtil.logVerbose("TripManager", "startManualDrive", GallevoUtil.concatPath("Manual drive started with : ", trackingId));
      driveStateMachine.startManualDrive(trackingId);
    }
  }

  /**
   * Not synchronized. It ends the trip through the state machine's manager with no GPS, stops tap
   * monitoring and clears the flag.
   */
  public void endTripForMaybeInDrive(long timeMs, String reason) {
    if (maybeInDriveActive) {
      driveStateMachine.manager.endTrip(timeMs, null, GallevoUtil.parseTripEndReason(reason));
      stopTapMonitoring();
      maybeInDriveActive = false;
      GallevoUtil.logVerbose("TripManager",
              "endTripProcessorForMaybeInDriveState",
              "Stopping trip for Maybe in drive state");
    } else {
      GallevoUtil.logVerbose("TripManager",
              "endTripProcessorForMaybeInDriveState",
              "Called stop trip for Maybe in drive state without start");
    }
  }

  /**
   * A partial wake lock, whose held time is measured from acquiredAt and broadcast on release.
   */
  public class WakeLockHolder {
    public long acquiredAt;
    public PowerManager.WakeLock wakeLock = null;

    public void acquireWakeLock() {
      PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
      // Without a PowerManager no lock is taken and acquiredAt stays unchanged.
      if (pm == null) {
        return;
      }
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.gallevo.sdk:zd_wakelock");
      if (wakeLock != null) {
        wakeLock.acquire();
      }
      acquiredAt = Clocks.now();
    }

    public void releaseWakeLock() {
      if (wakeLock != null) {
        wakeLock.release();
        // Duration in ms. For example, acquiring at 1,000 and releasing at 61,000 broadcasts
        // 60,000.
        long wakeLockTime = Clocks.now() - acquiredAt;
        Intent intent = new Intent();
        intent.setAction("wake_lock_event");
        intent.putExtra("wake_lock_duration", wakeLockTime);
        localBroadcastManager.sendBroadcast(intent);
        // Nulling the lock makes a second release call do nothing.
        wakeLock = null;
      }
    }
  }


}
