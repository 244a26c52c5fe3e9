/*
 * Implements the SDK's drive-detection entry point by building and owning the managers for
 * activity recognition, no-power location, geofencing, trips, settings checks and scheduling, plus
 * the shared TripDataStore. Setup completion schedules background jobs and calls startMonitoring,
 * which applies the configured detection modes. Drive events flow through sendMessage, which
 * starts the trip service and lazily creates a TripManager to handle the event. Several calls
 * block on locks inherited from GallevoBase until notified. Teardown releases every manager in a
 * fixed order, flushes and closes the data store, and clears preferences.
 */
package com.gallevo.sdk.detection;

import app.sensor.SdkPreferences;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoRegion;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.InsurancePeriodEvent;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;
import com.gallevo.sdk.manager.SettingsManager;
import com.gallevo.sdk.receiver.GeofenceReceiver;
import com.gallevo.sdk.receiver.SetupReceiver;
import com.gallevo.sdk.receiver.UserActivityReceiver;
import com.gallevo.sdk.services.GallevoService;
import com.gallevo.sdk.utilities.Clocks;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.work.WorkManager;

import app.sensor.BackgroundHandlers;
import app.sensor.TripDataStore;
import app.sensor.DriveState;
import app.sensor.LocalBroadcastHelper;
import app.sensor.NamedThreadFactory;
import app.sensor.RecognizedActivityHolder;
import app.sensor.ScopeInputs;
import app.sensor.DispatcherShutdownCoroutine;
import app.sensor.SdkConfig;
import app.sensor.UserActivityManager;
import app.sensor.GallevoSharedPreferences;
import app.collision.CallbackRegistry;
import app.collision.CollisionEventHandler;
import app.collision.CollisionManager;
import app.collision.DiagnosticsRecorder;
import app.collision.LocationPermissionMonitor;
import app.collision.DriveHolder;
import app.collision.GeofenceManager;
import app.collision.SchedulerShutdownCoroutine;
import app.collision.TimeSource;
import app.collision.TripManager;
import drive.model.DetectedEvent;
import drive.model.DriverAttributes;
import drive.model.ErrorCode;
import drive.model.EventRecord;
import drive.model.GeoLocation;
import drive.model.OperationResult;
import app.sdk.data.SensorAvailability;
import app.scheduling.JobRegistry;
import app.scheduling.jobs.JobName;
import app.core.EventUtils;
import app.core.NativeLibLoader;
import app.core.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.TimeoutCancellationException;


import org.json.JSONException;
import org.json.JSONObject;

public class GallevoImpl extends GallevoBase {

  /**
   * Always the application context, so no Activity is held beyond its lifetime.
   */
  public Context context;
  public GallevoSharedPreferences sdkSettings;
  public TripDataStore dataStore;
  public SettingsManager serviceManager;
  public LocationPermissionMonitor driveDetector;
  public NoPowerLocationUpdateManager locationMonitor;
  public UserActivityManager activityManager;
  public TripManager driveManager;
  public GeofenceManager geofenceMonitor;
  public JobRegistry jobScheduler;
  /**
   * Set only by registerListener; getActiveDrive and triggerMockAccident read the trip record from
   * it.
   */
  public DriveHolder trip = null;
  /**
   * Created lazily by getUploadService and shared with SettingsManager and each TripManager;
   * teardown shuts it down and nulls it.
   */
  public TimeSource scheduler;

  public final MetricsCollector dataManager;
  public DiagnosticsRecorder sensorCollector;

  /**
   * Every call builds a fresh instance; keeping a single one is left to the caller through the
   * inherited instance field.
   */
  public static synchronized GallevoBase createInstance(Context applicationContext) {
    return (new GallevoImpl(applicationContext));
  }

  public GallevoImpl(final Context context) {
    GallevoUtil.checkOnMainThread();
    // Native code is loaded before any manager is built, because those managers may rely on it.
    NativeLibLoader.INSTANCE.init(context);
    this.context = context.getApplicationContext();
    sdkSettings = GallevoSharedPreferences.getInstance(this.context);
    String driverId = sdkSettings.getDriverId();
    Context appContext = this.context;
    // TripDataStore is a process-wide singleton bound to one driver id; it is reused when the
    // stored driver id matches, and otherwise replaced by a store for the new id.
    if (TripDataStore.instance == null) {
      TripDataStore.instance = TripDataStore.create(appContext, driverId);
    } else {
      // The message is built on every reuse but only logged when the ids differ, e.g. old "a" and
      // new "b".
      String message =
          "data store already created with different driver id. Old driverId: "
              + TripDataStore.instance.driverId
              + ", new driverId: "
              + driverId;
      if (!TripDataStore.instance.driverId.equals(driverId)) {
        GallevoUtil.logWarning("CentralDataStore", "createInstance", message);
        TripDataStore.instance = TripDataStore.create(appContext, driverId);
      }
    }
    // dataStore must be set before the next line, because getEventLogger reads
    // dataStore.debugStore when it builds the diagnostics recorder.
    dataStore = TripDataStore.instance;
    serviceManager = new SettingsManager((SdkPreferences) sdkSettings, getEventLogger(), getUploadService());
    driveDetector = new LocationPermissionMonitor(context, sdkSettings, serviceManager);
    dataManager = new MetricsCollector(this.context, dataStore);
  }

  /**
   * Processes configuration and sets up connection with
   * location and activity providers for detecting drives.
   */
  private void applyDetectionModeConfig() {
    // Only automatic detection configures providers; any other mode leaves activity and location
    // connections untouched.
    if (sdkSettings.resolveDriveDetectionMode() != GallevoDriveDetectionMode.AUTO_ON) {
      return;
    }
    // Each configured mode is applied in list order, so a config with several modes runs several
    // of these branches one after another.
    List<DetectionMode> detectionModes = GallevoUtil.getDeviceTypes(sdkSettings.getSdkConfig());
    for (DetectionMode mode : detectionModes) {
      // Modes are matched by their declaration order.
      switch (mode.ordinal()) {
        case 0:
          // Blocks on sessionLock when activity updates are started.
          awaitActivityRecognition();
          break;
        case 1:
          // Starts a drive session straight away in the high-power ready state, with no activity
          // transition as trigger.
          sendMessage(
              4,
              DriveState.HIGH_POWER_READY_FOR_DRIVE,
              null,
              new RecognizedActivityHolder(TripStartTrigger.NoActivityDisplacement));
          break;
        case 2:
          resumeMonitoring();
          break;
        case 3:
          stopMonitoring();
          break;
        case 4:
          // When isRunning reports geofence detection, an exit geofence is added; otherwise any
          // geofence left from an earlier addition (timestamp not -1) is removed.
          if (isRunning()) {
            stopMonitoring();
          } else if (sdkSettings.getLastGeofenceAdditionTimestamp() != -1L) {
            getHandler().stopMonitoring();
          }
          break;
        default:
          GallevoUtil.logVerbose(
              "ProdGallevoImpl",
              "checkConfigAndSetUpLocationAndActivityConnections",
              "Unsupported trip detection mode: %s",
              mode);
          // Unrecognised modes fall back to activity recognition.
          awaitActivityRecognition();
          break;
      }
    }
  }

  private boolean isNoActivityRecognitionMode() {
    // True only when the config lists NoGoogleActivityRecognitionMode and detection is AUTO_ON;
    // shutdown and refreshState use it to decide whether to drive location updates directly.
    return GallevoUtil.hasDeviceType(sdkSettings.getSdkConfig(), DetectionMode.NoGoogleActivityRecognitionMode)
        && sdkSettings.resolveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON;
  }

  private void awaitActivityRecognition() {
    synchronized (sessionLock) {
      // The thread waits only when startActivityUpdates reports it began a request; it then stays
      // blocked until sessionLock is notified or the thread is interrupted.
      if (getSessionStore().startActivityUpdates()) {
        try {
          sessionLock.wait();
        } catch (InterruptedException e) {
        }
      }
    }
  }

  @Override
  public boolean isRegionAvailable(Context context, GallevoRegion region, boolean isLocal) {
    // Only a non-local region is written to disk; a local region always counts as available.
    if (!isLocal) {
      try {
        saveRegion(context, region);
      } catch (JSONException | IOException e) {
        // Any failure writing the region file reports the region as unavailable.
        return false;
      }
    }
    return true;
  }

  @Override
  public OperationResult teardown(Context context) {
    // Teardown is idempotent: with setup not done, it returns success without touching any
    // manager.
    if (!GallevoSharedPreferences.getInstance(context).isSdkSetupInternally()) {
      GallevoUtil.logVerbose(
          "ProdGallevoImpl",
          "teardown",
          "Calling teardown: SDK not setup or already torn down.");
      return OperationResult.success();
    }
    GallevoUtil.logInfo("ProdGallevoImpl", "teardown", "SDK teardown");
    GallevoUtil.logVerbose("ProdGallevoImpl", "teardownInternal", "Calling teardownInternal");
    if (!GallevoSharedPreferences.getInstance(context).isSdkSetupInternally()) {
      GallevoUtil.logVerbose(
          "ProdGallevoImpl",
          "teardownInternal",
          "Calling teardownInternal: SDK not setup or already torn down.");
    } else {
      UserActivityManager sessionStore = getSessionStore();
      // When there is no client or no registered request, updates cannot be removed through an
      // existing connection, so the path depends on the activity-recognition permission.
      if (sessionStore.apiClient == null || !sessionStore.isRegistered) {
        if (!PermissionUtils.hasActivityRecognitionPermission(sessionStore.context)) {
          GallevoUtil.logVerbose(
              "UserActivityManager",
              "teardownActivityUpdates",
              "Activity permission denied, cancelling pending intent.");
          Context activityContext = sessionStore.context;
          // FLAG_NO_CREATE returns the existing broadcast PendingIntent, or null if none was
          // registered, so nothing new is created only to be cancelled.
          PendingIntent pendingIntent =
              PendingIntent.getBroadcast(
                  activityContext,
                  0,
                  new Intent(activityContext, UserActivityReceiver.class),
                  PendingIntent.FLAG_NO_CREATE);
          if (pendingIntent != null) {
            pendingIntent.cancel();
          } else {
            GallevoUtil.logVerbose(
                "UserActivityManager",
                "teardownActivityUpdates",
                "No pending intent found for cancelling updates.");
          }
          // State is reset by hand here because no client call removes the updates in this branch.
          sessionStore.isRequested = false;
          sessionStore.isRegistered = false;
          sessionStore.activityCallback = null;
          sessionStore.apiClient = null;
        } else {
          if (sessionStore.apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(sessionStore.context);
            builder.addApi(ActivityRecognition.API);
            sessionStore.apiClient = builder.build();
          }
          GallevoUtil.logVerbose(
              "UserActivityManager",
              "teardownActivityUpdates",
              "Blocking connect for Activity Updates");
          // Removing updates needs a connected client; blockingConnect holds this thread until the
          // connection attempt finishes.
          sessionStore.apiClient.blockingConnect();
          sessionStore.removeActivityUpdates();
        }
      } else {
        sessionStore.removeActivityUpdates();
      }
      // Nulling each manager after stopping it makes the lazy getters build fresh ones if the SDK
      // is set up again.
      this.activityManager = null;
      getSensorManager().teardown();
      this.locationMonitor = null;
      getHandler().stopMonitoring();
      this.geofenceMonitor = null;
      if (this.driveManager != null) {
        this.driveManager.shutdown();
        this.driveManager = null;
      }
      // Passes state 3 to the trip service without waiting on stopLock, unlike notifyStateChange.
      GallevoUtil.startTripService(this.context, 3);
      // Ends any open insurance period while dataStore is still open, since that method queues and
      // flushes an event into it.
      stopDriveInternal();
      dataManager.unregister();
      JobRegistry jobs = JobRegistry.getInstance(context);
      // Each job is cancelled both by tag and by unique name, and recorded in cancelledJobs;
      // nothing is cancelled or recorded when WorkManager is unavailable.
      for (JobName jobName : JobName.values()) {
        WorkManager workManager = jobs.getWorkManager();
        if (workManager != null) {
          workManager.cancelAllWorkByTag(jobs.getTag(jobName));
          workManager.cancelUniqueWork(jobs.getUniqueName(jobName));
          jobs.cancelledJobs.add(jobName);
        }
      }
      if (jobs.getWorkManager() != null) {
        // The lame-duck cleanup work is not one of the JobName values, so it is cancelled
        // separately by its unique name.
        jobs.getWorkManager().cancelUniqueWork("gallevo_lame_duck");
      }
      this.driveDetector = null;
      SettingsManager currentServiceManager = this.serviceManager;
      SettingsManager.SettingsCheckTask monitor = currentServiceManager.checkTask;
      if (monitor != null) {
        monitor.cancel();
        currentServiceManager.checkTask = null;
      }
      ScopeInputs scopeInputs = ScopeInputs.factory.getInstance(context);
      try {
        // runBlocking holds this thread until the dispatcher shutdown coroutine finishes; an
        // interrupt is re-flagged on the thread instead of being swallowed.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DispatcherShutdownCoroutine(scopeInputs, null));
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      TimeSource currentScheduler = this.scheduler;
      if (currentScheduler != null) {
        // Scheduler shutdown gets 5 seconds (5000 ms); past that, a TimeoutCancellationException
        // is logged along with a dump of the scheduler's threads.
        long timeoutMillis = TimeUnit.SECONDS.toMillis(5L);
        GallevoUtil.checkOnLooper(BackgroundHandlers.getWorkerLooper());
        GallevoUtil.logDebug("ProdGallevoImpl", "cancelAll", "Tearing down scheduler.");
        try {
          new SchedulerShutdownCoroutine(currentScheduler, timeoutMillis).shutdownBlocking();
        } catch (TimeoutCancellationException e) {
          GallevoUtil.logDebug("ProdGallevoImpl", "cancelAll", "Failed to cancel scheduler on teardown.");
          NamedThreadFactory threadFactory = currentScheduler.threadFactory;
          if (threadFactory != null) {
            GallevoUtil.logDebug("ProdGallevoImpl", "cancelAll", "Thread dump: " + threadFactory.describeThreads());
          }
        } finally {
          // Runs in finally so the dispatcher is closed whether shutdown finished or timed out.
          ExecutorCoroutineDispatcher dispatcher = currentScheduler.dispatcher;
          if (dispatcher != null) {
            dispatcher.close();
          }
        }
        this.scheduler = null;
      }
      this.serviceManager = null;
      if (dataStore != null) {
        // Pending data points are flushed before close, and the singleton is cleared so the next
        // constructor creates a new store.
        dataStore.flush(true);
        dataStore.close();
        TripDataStore.instance = null;
        dataStore = null;
      }

      CallbackRegistry.DriveInfoMap.callbacks.clear();
      Context appContext = this.context;
      AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
      GallevoUtil.logVerbose("SetupAlarmManager", "unsetAlarm", "Stopping setupAlarm");
      // Cancels the repeating setup alarm by matching the same SetupReceiver broadcast that
      // scheduleSetupAlarm registers.
      alarmManager.cancel(
          PendingIntent.getBroadcast(appContext, 0, new Intent(appContext, SetupReceiver.class), 0));
      GallevoSharedPreferences.getInstance(context).setSdkSetupExternally(false);
      GallevoSharedPreferences.getInstance(context).setSdkSetupInternally(false);
      // The setup flags are written false before resetAll, so a later teardown sees the SDK as not
      // set up and returns early.
      GallevoSharedPreferences.resetAll();
    }
    // These steps run even when the inner block was skipped, stopping collision detection and the
    // foreground service unconditionally.
    CollisionManager.getInstance().stop(context);
    context.stopService(new Intent(context, GallevoService.class));
    sdkSettings.clearPreferences();
    GallevoUtil.resetLogLevels();
    GallevoUtil.logInfo("ProdGallevoImpl", "teardown", "Gallevo is torn down.");
    // Clears the inherited singleton so a new GallevoImpl can be created afterwards.
    instance = null;
    return OperationResult.success();
  }

  @Override
  public DiagnosticsRecorder getEventLogger() {
    // Built on first use from the current data store's debug store; it is never nulled here, so it
    // keeps pointing at the store that existed when it was created.
    if (sensorCollector == null) {
      sensorCollector = new DiagnosticsRecorder(dataStore.debugStore, (SdkPreferences) sdkSettings);
    }
    return sensorCollector;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public LocationPermissionMonitor getLocationProvider() {
    return driveDetector;
  }

  @Override
  public GeofenceManager getHandler() {
    // Lazily created; teardown sets geofenceMonitor to null, so the next call builds a new
    // GeofenceManager.
    if (geofenceMonitor == null) {
      geofenceMonitor = new GeofenceManager(context);
    }
    return geofenceMonitor;
  }

  @Override
  public TimeSource getUploadService() {
    if (scheduler == null) {
      scheduler = new TimeSource();
    }
    return scheduler;
  }

  @Override
  public GallevoSharedPreferences getConfig() {
    return sdkSettings;
  }

  @Override
  public TripManager getPeriodManager() {
    // Returns null whenever no drive session exists; sendMessage creates the TripManager and
    // teardown or pauseMonitoring removes it.
    return driveManager;
  }

  @Override
  public SettingsManager getDriveManager() {
    return serviceManager;
  }

  @Override
  public void shutdown() {
    // Has an effect only in no-activity-recognition mode: with no drive session, one is started
    // through refreshState; otherwise the running manager's location updates are stopped and its
    // requests reset with 100.
    if (isNoActivityRecognitionMode()) {
      if (driveManager == null) {
        refreshState();
      } else {
        driveManager.stopLocationUpdates();
        driveManager.updateLocationRequests(100);
      }
    }
  }

  @Override
  public boolean isRunning() {
    // True only for AUTO_ON with a non-null config that lists Geofence, or lists
    // DeviceBasedGeofence while either the GallevoUtil device check matches or activity permission
    // is missing. Example: DeviceBasedGeofence with permission granted on a non-matching device
    // gives false.
    if (sdkSettings.resolveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON) {
      SdkConfig sdkConfig = sdkSettings.getSdkConfig();
      boolean isActivityPermissionGranted =
          PermissionUtils.hasActivityRecognitionPermission(context);
      boolean isGeofenceEnabled = false;
      if (sdkConfig != null) {
        List<DetectionMode> detectionModes = GallevoUtil.getDeviceTypes(sdkConfig);
        isGeofenceEnabled =
            detectionModes.contains(DetectionMode.Geofence)
                || (detectionModes.contains(DetectionMode.DeviceBasedGeofence)
                    && (GallevoUtil.isHuaweiDevice() || !isActivityPermissionGranted));
      }
      if (isGeofenceEnabled) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onSetupComplete() {

    // register for periodic monitoring jobs.
    if (jobScheduler == null) {
      // The registry is fetched once and reused on later setup completions.
      jobScheduler = JobRegistry.getInstance(context);
    }

    jobScheduler.scheduleJob(JobName.UPLOAD, null, false);
    jobScheduler.scheduleJob(JobName.CLEANUP, null, false);
    jobScheduler.scheduleJob(JobName.KILL_SWITCH_POLLER, null, false);
    jobScheduler.scheduleJob(JobName.RESET_CONNECTIONS, null, false);
    // Schedules clean-up for databases that belong to other driver ids, as listed by getTripIds.
    LameDuckCleanUpTask.schedule(jobScheduler, getTripIds(sdkSettings.getDriverId()));

    startMonitoring();
  }

  @Override
  public void startMonitoring() {
    // Detection modes are applied before the service starts, and some of them may block the thread
    // on a lock.
    applyDetectionModeConfig();
    if (!PermissionUtils.isOreoOrLater()) {
      // Before Oreo the service is started directly, and the thread waits on startLock until it is
      // notified or interrupted.
      synchronized (startLock) {
        Context appContext = context;
        if (!PermissionUtils.isOreoOrLater()) {
          GallevoUtil.logVerbose(
              "GallevoServiceManager",
              "startGallevoService",
              "Starting gallevo service with command %d",
              1);
          appContext.startService(
              new Intent(appContext, GallevoService.class).putExtra("calledFrom", 1));
        }
        try {
          startLock.wait();
        } catch (InterruptedException e) {
        }
      }
    }
    // On Oreo and later, collision detection starts only if the detection config is enabled.
    if ((!PermissionUtils.isOreoOrLater())
        || (GallevoUtil.isDetectionConfigEnabled(sdkSettings.getSdkConfig()))) {
      CollisionManager.getInstance().start(context);
    }
    serviceManager.maybeRunSettingsCheck(context, null);
    GallevoUtil.scheduleSetupAlarm(context);
  }

  @Override
  public void stopMonitoring() {
    // Adds an exit geofence only when geofence detection is in use (see isRunning).
    if (isRunning()) {
      long geoTimestamp = sdkSettings.getLastGeofenceAdditionTimestamp();
      // A stored addition timestamp together with an existing request-101 GeofenceReceiver
      // PendingIntent shows a geofence is already registered, so none is added again.
      if (geoTimestamp != -1L) {
        // if geofence monitoring already started, no need to do anything
        Context geofenceContext = getHandler().context;
        if (PendingIntent.getBroadcast(
                geofenceContext,
                101,
                new Intent(geofenceContext, GeofenceReceiver.class),
                PendingIntent.FLAG_NO_CREATE)
            != null) {
          return;
        }
      }
      GeofenceManager geofenceManager = getHandler();
      GallevoUtil.logVerbose("GeofenceManager", "startMonitoring", "Starting geofence monitoring");
      GallevoBase gallevo = GallevoBase.currentInstance();
      // The second argument is true when the current SDK instance has an active TripManager.
      geofenceManager.addGeofence(
          GeofenceManager.Transition.EXIT, gallevo.getPeriodManager() != null);
    }
  }

  @Override
  public void resumeMonitoring() {
    // Only AUTO_ON with the FallbackNoPowerLocation mode waits on the no-power location manager.
    if ((sdkSettings.resolveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON)
        && (GallevoUtil.hasDeviceType(sdkSettings.getSdkConfig(), DetectionMode.FallbackNoPowerLocation))) {
      synchronized (driveLock) {
        // The thread waits on driveLock only if the manager is connected at the moment of the
        // check; it resumes on notify or interrupt.
        if (getSensorManager().connected) {
          try {
            driveLock.wait();
          } catch (InterruptedException e) {
          }
        }
      }
    }
  }

  @Override
  public OperationResult stopDriveInternal() {
    // An open insurance period is closed with an End boundary at the current time and flushed at
    // once, so it survives process death.
    JobPeriod currentInsuranceJobPeriod = sdkSettings.getInsurancePeriod();
    if (currentInsuranceJobPeriod != null) {
      GallevoUtil.logVerbose(
          "ProdGallevoImpl",
          "stopAndSaveInsurancePeriod",
          "Stopping insurance period with id : " + currentInsuranceJobPeriod.name());
      final InsurancePeriodEvent insurancePeriodEvent =
          new InsurancePeriodEvent(currentInsuranceJobPeriod, Clocks.now(), EventBoundary.End);
      // store it to local storage.
      dataStore.queueDataPoint(insurancePeriodEvent);
      dataStore.flush(true);
    }
    // Cleared unconditionally, so the result is success whether or not a period was open.
    sdkSettings.setInsurancePeriod(null);
    GallevoUtil.logVerbose(
        "ProdGallevoImpl", "stopAndSaveInsurancePeriod", "Stopped insurance period");
    return OperationResult.success();
  }

  @Override
  public void pauseMonitoring() {
    // Destroys the current drive session before collision detection and drive tracking are
    // restarted.
    if (this.driveManager != null) {
      this.driveManager.destroy();
      this.driveManager = null;
    }
    CollisionManager.getInstance().start(context);
    GallevoUtil.startDriveTrackingIfNeeded(context);
    // In no-activity-recognition mode this starts a new drive session in the high-power ready
    // state.
    refreshState();
  }

  @Override
  public List<String> getTripIds(String currentTripId) {
    // Each database name is mapped to a driver id; names yielding an empty id and the current id
    // are skipped. Example: databases for ids "a" and "b" plus an unrelated one, with current "a",
    // give ["b"].
    final String[] allDataDatabases = context.databaseList();
    if (allDataDatabases.length > 0) {
      final List<String> allOtherTripIdDatabases = new ArrayList<>(allDataDatabases.length - 1);
      for (String allDataDatabase : allDataDatabases) {
        final String lameDuckTripId = TripDataStore.driverIdFromDatabaseName(allDataDatabase);
        if (!"".equals(lameDuckTripId) && !currentTripId.equals(lameDuckTripId)) {
          allOtherTripIdDatabases.add(lameDuckTripId);
        }
      }
      return allOtherTripIdDatabases;
    } else {
      return Collections.emptyList();
    }
  }

  @Override
  public NoPowerLocationUpdateManager getSensorManager() {
    if (this.locationMonitor == null) {
      // Created through the LocationServices factory on first use; teardown nulls it so the next
      // call creates a new one.
      this.locationMonitor = LocationServices.factory.createMotionMonitor(context);
    }
    return this.locationMonitor;
  }

  @Override
  public UserActivityManager getSessionStore() {
    if (this.activityManager == null) {
      this.activityManager = new UserActivityManager(context);
    }
    return this.activityManager;
  }

  @Override
  public TripDataStore getTripConfig() {
    return dataStore;
  }

  @Override
  public DriveHolder getTripCollector() {
    return trip;
  }

  @Override
  public void setupDriver(
      String appId,
      DetectedEvent driverPreference,
      String installationId,
      SensorAvailability sensorAvailability) {
    String lastSavedDriverKey = sdkSettings.getLastSavedDriverKey();
    // The key XORs the hash codes of app id, installation id, driver id, attributes (0 when null)
    // and sensor availability. Example: hashes 6, 3, 5, 0, 0 give 6^3=5, 5^5=0, key "0".
    String driverKey =
        String.valueOf(
            appId.hashCode()
                ^ installationId.hashCode()
                ^ driverPreference.driverId.hashCode()
                ^ Objects.hashCode(driverPreference.driverAttributes)
                ^ sensorAvailability.hashCode());
    // A Driver record is written only when the key differs from the last saved one, so repeated
    // calls with unchanged inputs write nothing.
    if (!driverKey.equals(lastSavedDriverKey)) {
      final Driver driver = new Driver();
      driver.applicationId = appId;
      driver.installationId = installationId;
      driver.timestamp = Clocks.now();
      driver.userId = driverPreference.driverId;

      RegionCode regionCode = null;
      GallevoRegion region = driverPreference.region;
      if (region != null) {
        // Region ordinal 0 maps to US and ordinal 1 to EU; any other region, or none, leaves the
        // code null.
        int ordinal = region.ordinal();
        if (ordinal == 0) {
          regionCode = RegionCode.US;
        } else if (ordinal == 1) {
          regionCode = RegionCode.EU;
        }
      }
      driver.region = regionCode;

      if (driverPreference.driverAttributes != null) {
        // The group id comes from the "Group" attribute and is null if that key is absent.
        driver.groupId = driverPreference.driverAttributes.attributes.get("Group");
        driver.attributes = driverPreference.driverAttributes.toJsonString();
      }

      JSONObject deviceInfo = new JSONObject();
      String deviceInfoJson;
      try {
        JSONObject sensors = new JSONObject();
        // Builds {"sensors": {sensor: {key: value}}} from the nested availability map.
        for (String sensor : sensorAvailability.availability.keySet()) {
          JSONObject sensorInfo = new JSONObject();
          for (String key : sensorAvailability.availability.get(sensor).keySet()) {
            sensorInfo.put(key, sensorAvailability.availability.get(sensor).get(key));
          }
          sensors.put(sensor, sensorInfo);
        }
        deviceInfo.put("sensors", sensors);
        deviceInfoJson = deviceInfo.toString();
      } catch (JSONException e) {
        String message = "Building device info failed with exception: " + e.getMessage();
        GallevoUtil.logVerbose("DeviceInfo", "toJson", message);
        // A JSON failure still stores a driver record, with an empty device-info object.
        deviceInfoJson = "{}";
      }

      driver.deviceInfo = deviceInfoJson;
      GallevoUtil.logVerbose("ProdGallevoImpl", "saveDriverToDatastore", "Saving driver point");
      dataStore.queueDataPoint(driver);
      dataStore.flush(true);
      // The key is saved only after the flush, so a crash before that point causes the record to
      // be written again next time.
      sdkSettings.setLastSavedDriverKey(driverKey);
    }
  }

  @Override
  public OperationResult setDriveDetectionMode(
      Context context, GallevoDriveDetectionMode mode) {
    DetectedEvent preferences = sdkSettings.getGallevoConfiguration();
    GallevoUtil.logVerbose(
        "ProdGallevoImpl", "setGallevoDriveDetectionMode", "Setting driveDetectionMode to %s", mode.name());
    // The config is read through sdkSettings but written through the instance for the supplied
    // context.
    preferences.driveDetectionMode = mode;
    GallevoSharedPreferences.getInstance(context).setGallevoConfiguration(preferences);
    // cache config on disk and notify provider of change
    Intent driveModeUpdatedIntent = new Intent();
    driveModeUpdatedIntent.setAction("com.gallevo.sdk.DriveDetectionMode");
    driveModeUpdatedIntent.putExtra("DRIVE_DETECTION_MODE_EXTRA_KEY", mode);
    // Listeners receive the new mode over a local broadcast before providers are reconfigured.
    LocalBroadcastHelper.getInstance(context).sendBroadcast(driveModeUpdatedIntent);
    if (mode == GallevoDriveDetectionMode.AUTO_ON) {
      applyDetectionModeConfig();
    } else {
      // Outside AUTO_ON, activity updates stop and the no-power location manager is started.
      getSessionStore().stopActivityUpdates();
      getSensorManager().start();
    }
    return OperationResult.success();
  }

  @Override
  public void setSettings(DriverAttributes driverAttributes) {
    final DetectedEvent config = sdkSettings.getGallevoConfiguration();
    GallevoUtil.logVerbose(
        "ProdGallevoImpl",
        "setDriveAttributes",
        "Setting the driver attributes to " + driverAttributes.toJsonString());

    config.driverAttributes = driverAttributes;
    sdkSettings.setGallevoConfiguration(config);
    SdkConfig sdkConfig = sdkSettings.getSdkConfig();
    // The application id is parsed from the configured SDK key, and ANDROID_ID is used as the
    // installation id.
    String sdkId = GallevoUtil.parseSdkKey(sdkConfig.sdkKey).applicationId;
    String installationId =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // Goes through setupDriver, which writes a new Driver record only if the combined key has
    // changed.
    instance.setupDriver(sdkId, config, installationId, SensorAvailability.detect(context));
  }

  @Override
  public OperationResult startDrive(Context context, String trackingId) {
    GallevoUtil.checkOnMainThread();
    OperationResult result;

    if (!isSetup(context)) {
      result =
          OperationResult.failure(
              ErrorCode.SDK_NOT_SETUP, "Cannot call startDrive before setup.");
      GallevoUtil.logUserResult(result);
      return result;
    }

    // Checks run in order: setup, null or empty id, then disallowed characters; the first failure
    // is logged and returned.
    if (trackingId == null || "".equals(trackingId)) {
      result =
          OperationResult.failure(
              ErrorCode.INVALID_TRACKING_ID,
              "Tracking id of a drive cannot be null or empty.");
      GallevoUtil.logUserResult(result);
      return result;
    }

    if (!GallevoUtil.isValidValue(trackingId)) {
      result =
          OperationResult.failure(
              ErrorCode.INVALID_TRACKING_ID,
              "Not a valid tracking id. Please look at"
                  + " Gallevo.isValidInputParameter(String) for list of disallowed characters in "
                  + "tracking id.");
      GallevoUtil.logUserResult(result);
      return result;
    }

    // Ids longer than 64 characters are cut to their first 64, e.g. a 100-character id keeps
    // characters 0 to 63; shorter ids are unchanged.
    trackingId = trackingId.substring(0, Math.min(trackingId.length(), 64));

    String currentTrackingId = sdkSettings.getTrackingId();

    // Starting a drive with a different tracking id first ends the manual drive of the previous
    // one.
    if (currentTrackingId != null && !currentTrackingId.equals(trackingId)) {
      // stop the drive of the previous tracking id
      stopManualDrive(context);
    }

    if (driveManager == null) {
      // sendMessage creates a TripManager and passes it the manual-drive event only when none
      // exists; an existing manager is told to start the drive directly.
      sendMessage(
          2,
          DriveState.MANUAL_DRIVE,
          trackingId,
          new RecognizedActivityHolder(TripStartTrigger.Manual));
      if (driveManager == null) {
        sendMessage(
            2,
            DriveState.MANUAL_DRIVE,
            trackingId,
            new RecognizedActivityHolder(TripStartTrigger.Manual));
      } else {
        driveManager.startManualDrive(trackingId);
      }
    } else {
      driveManager.startManualDrive(trackingId);
    }

    // The id is persisted so that stopManualDrive and a later startDrive can find the active
    // drive.
    sdkSettings.setTrackingId(trackingId);

    GallevoUtil.logVerbose(
        "ProdGallevoImpl",
        "startDrive",
        "Starting drive with tracking id : " + trackingId);

    return OperationResult.success();
  }

  @Override
  public EventRecord getActiveDrive() {
    return trip == null ? null : trip.tripInfo;
  }

  @Override
  public OperationResult stopManualDrive(Context context) {
    GallevoUtil.checkOnMainThread();
    OperationResult result;

    if (!isSetup(context)) {
      result =
          OperationResult.failure(
              ErrorCode.SDK_NOT_SETUP, "Cannot call stopManualDrive before setup.");
      GallevoUtil.logUserResult(result);
      return result;
    }

    String currentTrackingId = sdkSettings.getTrackingId();
    // A stop is rejected when no tracking id is stored or no drive session exists.
    if (currentTrackingId == null || "".equals(currentTrackingId) || driveManager == null) {
      result =
          OperationResult.failure(
              ErrorCode.NO_MANUAL_DRIVE, "No active drive present. stopManualDrive() ignored.");
      GallevoUtil.logUserResult(result);
      return result;
    }

    driveManager.stopManualDrive();

    GallevoUtil.logVerbose("ProdGallevoImpl", "stopManualDrive", "Stopped manual drive");

    // The stored id is cleared only after the drive manager has stopped the drive.
    sdkSettings.setTrackingId(null);
    return OperationResult.success();
  }

  @Override
  public OperationResult addEventFeedback(EventFeedback eventFeedback) {
    // The feedback time is recorded before the item is queued, and every feedback item is flushed
    // to storage immediately.
    sdkSettings.setFeedbackTimestamp(eventFeedback.timestamp);
    GallevoUtil.logVerbose(
        "CentralDataStore", "saveFeedback", "Saving feedback: " + eventFeedback.toString());
    dataStore.queueDataPoint(eventFeedback);
    dataStore.flush(true);
    return OperationResult.success();
  }

  @Override
  public OperationResult addDriveCategoryFeedbackRecord(TripFeedback tripFeedback) {
    sdkSettings.setFeedbackTimestamp(tripFeedback.timestamp);
    GallevoUtil.logVerbose(
        "CentralDataStore", "saveFeedback", "Saving feedback: " + tripFeedback.toString());
    dataStore.queueDataPoint(tripFeedback);
    dataStore.flush(true);
    return OperationResult.success();
  }

  @Override
  public OperationResult triggerMockAccident(
      Context context, GallevoAccidentConfidence confidence) {

    EventRecord eventRecord = null;
    OperationResult errorResult = null;

    // A mock accident needs setup and an active trip; the first failing condition decides the
    // error.
    if (!isSetup(context)) {
      errorResult = OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot trigger mock accident before setup.");
    } else {
      eventRecord = getActiveDrive();
      if (eventRecord == null) {
        errorResult = OperationResult.failure(
          ErrorCode.MOCK_ACCIDENT_ERROR,
          "No trip in progress."
        );
      }
    }
    if (errorResult != null) {
      GallevoUtil.logUserResult(errorResult);
      return errorResult;
    }

    GeoLocation location = eventRecord.location;
    // The trip must have a location, since the mock collision event is placed at it.
    if (location == null) {
        OperationResult result = OperationResult.failure(
          ErrorCode.MOCK_ACCIDENT_ERROR,
          "No GPS points found. Ensure that High accuracy mode is enabled in Location Settings on this device."
        );
        GallevoUtil.logUserResult(result);
        return result;
    }

    CollisionEventHandler eventHandler = new CollisionEventHandler(dataStore, this.context);
    // The mock event uses the current time and the given confidence, and is linked to the trip
    // through the record's timestampMillis.
    eventHandler.handleAccidentEvent(
        EventUtils.createMockCollisionEvent(Clocks.now(), confidence, location),
        eventRecord.timestampMillis);

    return OperationResult.success();
  }

  @Override
  public void setSessionId(String sessionId) {
  }

  @Override
  public void registerListener(DriveHolder tripMonitoringCallback) {
    // Replaces any previously registered holder; passing null clears the active drive.
    trip = tripMonitoringCallback;
  }

  @Override
  public void notifyStateChange(Context context, int currentState) {
    synchronized (stopLock) {
      // Blocks on stopLock only when startTripService reports true, until notified or interrupted.
      if (GallevoUtil.startTripService(context, currentState)) {
        try {
          stopLock.wait();
        } catch (InterruptedException e) {
        }
      }
    }
  }

  @Override
  public void sendMessage(
      int currentState,
      DriveState eventType,
      String trackingId,
      RecognizedActivityHolder activityResult) {
    // The trip service is notified of the state first, which may block this thread on stopLock.
    notifyStateChange(context, currentState);
    // Only the first event creates a TripManager and reaches it; while a manager exists, this
    // event is not forwarded.
    if (driveManager == null) {
      GallevoDriveDetectionMode driveDetectionMode = sdkSettings.resolveDriveDetectionMode();
      driveManager =
          new TripManager(
              context, driveDetectionMode, dataStore, driveDetector, getUploadService());
      driveManager.handleDriveEvent(eventType, trackingId, activityResult);
    }
    // Collision detection is started after every message, whether or not a new manager was
    // created.
    CollisionManager.getInstance().start(context);
  }

  @Override
  public void refreshState() {
    // Does nothing unless no-activity-recognition mode is active.
    if (isNoActivityRecognitionMode()) {
      sendMessage(
          4,
          DriveState.HIGH_POWER_READY_FOR_DRIVE,
          null,
          new RecognizedActivityHolder(TripStartTrigger.NoActivityDisplacement));
    }
  }

  public static void saveRegion(Context context, GallevoRegion region)
      throws IOException, JSONException {
    File rootDir = context.getFilesDir();
    File sdkData = new File(rootDir, "com.gallevo.sdk");
    File regionFile = new File(sdkData, "regionName.json");
    JSONObject jsonObject = new JSONObject();
    // Writes {"region": value} as UTF-8 to com.gallevo.sdk/regionName.json under the app's files
    // directory.
    jsonObject.put("region", region.getValue());
    GallevoUtil.writeBytesToFile(regionFile, jsonObject.toString().getBytes(StandardCharsets.UTF_8), false);
  }
}
