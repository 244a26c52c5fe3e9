package com.gallevo.sdk.utilities;

import android.content.Context;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.core.PermissionUtils;
import app.scheduling.jobs.JobName;
import com.gallevo.sdk.data.TripInsight;
import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.detection.InsightRating;
import com.gallevo.sdk.receiver.SetupReceiver;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.services.TripService;
import drive.model.NotificationContainer;
import drive.model.OperationResult;
import drive.model.WarningReport;

import java.net.HttpURLConnection;

import okhttp3.Headers;
import android.content.Intent;
import android.location.Location;

import app.collision.CallbackRegistry;
import app.sdk.data.LocationSample;
import app.sensor.EnabledEventDetector;
import app.sensor.TripDataStore;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.PhonePosition;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.detection.DetectionMode;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.JobPeriod;
import com.gallevo.sdk.detection.MountState;
import com.gallevo.sdk.detection.TravelMode;
import com.gallevo.sdk.manager.SdkCallbackManager;
import drive.model.AccidentEvent;
import drive.model.DriveInfo;
import drive.model.DriveStartInfo;
import drive.model.DrivingEvent;
import drive.model.GeoLocation;
import drive.model.InsurancePeriod;
import drive.model.TimedRecord;
import trip.detector.model.CompletionState;
import com.gallevo.sdk.detection.TripEndReason;
import com.gallevo.sdk.data.TripAdditionalInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.telephony.TelephonyManager;
import android.util.Base64;

import app.core.AuthenticateResponse;
import app.core.SdkStatus;
import app.sensor.BackgroundHandlers;
import app.sensor.GallevoSharedPreferences;
import app.sensor.SdkConfig;
import app.sensor.SdkKey;
import app.sensor.SdkLogConfig;
import com.gallevo.sdk.GallevoRegion;
import com.gallevo.sdk.detection.LogLevel;
import com.microsoft.thrifty.protocol.BinaryProtocol;
import com.microsoft.thrifty.transport.BufferTransport;
import drive.model.DetectedEvent;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;


import com.microsoft.thrifty.protocol.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's shared helpers: logging, files, reflection over data points, SQLite schema steps. */
public class GallevoUtil {
  private static final String TAG = "Gallevo";
  private static final double EARTH_RADIUS_METERS = 6371008.8;
  private static final ConcurrentHashMap<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();
  private static final long AUTHENTICATION_VALIDITY_MILLIS = 72000000L;
  private static volatile int logThreshold = Log.VERBOSE;

  protected GallevoUtil() {
  }

  // ---- logging ----

  private static void log(int priority, String cls, String method, String format, Object... args) {
    if (priority < logThreshold) {
      return;
    }
    String message = format;
    if (format != null && args != null && args.length > 0) {
      try {
        message = String.format(Locale.US, format, args);
      } catch (RuntimeException e) {
        message = format;
      }
    }
    Log.println(priority, TAG, cls + "." + method + ": " + message);
  }

  public static void logVerbose(String cls, String method, String format, Object... args) {
    log(Log.VERBOSE, cls, method, format, args);
  }

  public static void verbose(String cls, String method, String format, Object... args) {
    log(Log.VERBOSE, cls, method, format, args);
  }

  public static void logDebug(String cls, String method, String format, Object... args) {
    log(Log.DEBUG, cls, method, format, args);
  }

  public static void logInfo(String cls, String method, String format, Object... args) {
    log(Log.INFO, cls, method, format, args);
  }

  public static void logWarning(String cls, String method, String format, Object... args) {
    log(Log.WARN, cls, method, format, args);
  }

  public static void logError(String cls, String method, String format, Object... args) {
    log(Log.ERROR, cls, method, format, args);
  }

  public static void logException(String cls, String method, Throwable e, String format,
      Object... args) {
    log(Log.ERROR, cls, method, format + ": " + e, args);
  }

  public static void logException(String cls, String method, String format, Object... args) {
    log(Log.ERROR, cls, method, format, args);
  }

  public static void loge(String cls, String method, Throwable e, String format, Object... args) {
    logException(cls, method, e, format, args);
  }

  public static void logTrace(String message) {
    log(Log.VERBOSE, "Trace", "trace", message);
  }

  public static void setLogThreshold(LogLevel level) {
    switch (level) {
      case Error:
        logThreshold = Log.ERROR;
        break;
      case Warn:
        logThreshold = Log.WARN;
        break;
      case Info:
        logThreshold = Log.INFO;
        break;
      case Debug:
        logThreshold = Log.DEBUG;
        break;
      default:
        logThreshold = Log.VERBOSE;
    }
  }

  public static void flushAllLogs() {
  }

  public static StringBuilder newStringBuilder(String start) {
    return new StringBuilder(start);
  }

  public static StringBuilder newBuilder(String start) {
    return new StringBuilder(start);
  }

  // ---- checks and small values ----

  public static void checkOnMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      logWarning("GallevoUtil", "checkOnMainThread", "Not on the main thread");
    }
  }

  public static void checkOnLooper(Looper looper) {
    if (Looper.myLooper() != looper) {
      logWarning("GallevoUtil", "checkOnLooper", "Not on the expected looper");
    }
  }

  public static void assertNotOnLooper(Looper looper) {
    if (looper != null && Looper.myLooper() == looper) {
      logWarning("GallevoUtil", "assertNotOnLooper", "Blocking call on looper");
    }
  }

  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }

  public static String nullIfEmpty(String value) {
    return value == null || value.isEmpty() ? null : value;
  }

  public static boolean isValidValue(String value) {
    return value != null && !value.trim().isEmpty() && value.length() <= 64;
  }

  public static String concatPath(String first, String second) {
    return first + second;
  }

  public static Double averageOf(Collection<? extends Number> values) {
    if (values == null || values.isEmpty()) {
      return null;
    }
    double sum = 0;
    for (Number value : values) {
      sum += value.doubleValue();
    }
    return sum / values.size();
  }

  public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
        * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  public static boolean isHuaweiDevice() {
    return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
  }

  /**
   * The threads the SDK runs on: the main thread (trip manager), its worker, and the pools it names
   * (the post-trip queue GallevoSerialTaskQueue, the job executor ZDExecService1).
   */
  public static boolean isOnSdkThread() {
    String name = Thread.currentThread().getName();
    return Looper.myLooper() == Looper.getMainLooper() || Looper.myLooper() == BackgroundHandlers.getWorkerLooper()
        || name.startsWith("GallevoSerialTaskQueue") || name.startsWith("ZDExecService");
  }

  public static boolean isForegroundEnabled(Context context) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  public static String getCountryCode(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String country = tm == null ? null : tm.getNetworkCountryIso();
    if (country == null || country.isEmpty()) {
      country = Locale.getDefault().getCountry();
    }
    return country.toUpperCase(Locale.US);
  }

  public static Handler getMainHandler() {
    Looper looper = Looper.myLooper();
    return new Handler(looper != null ? looper : Looper.getMainLooper());
  }

  // ---- host callbacks ----

  private static CallbackRegistry sdkManager;

  public static synchronized void initSdkManager(Context context) {
    if (sdkManager == null) {
      sdkManager = new SdkCallbackManager();
    }
  }

  public static synchronized CallbackRegistry getSdkManagerInstance() {
    if (sdkManager == null) {
      sdkManager = new SdkCallbackManager();
    }
    return sdkManager;
  }

  public static DriveStartInfo getDriveStartInfo(Intent intent) {
    return intent.getParcelableExtra("data");
  }

  public static DriveStartInfo getDriveStartData(Intent intent) {
    return getDriveStartInfo(intent);
  }

  public static AccidentEvent getAccidentData(Intent intent) {
    return intent.getParcelableExtra("data");
  }

  public static CompletionState getAccidentCallbackType(Intent intent) {
    return CompletionState.fromCode(
        intent.getIntExtra("accident_callback_key", CompletionState.UNKNOWN.code));
  }

  public static InsurancePeriod mapPeriod(JobPeriod period) {
    if (period == null || period == JobPeriod.Invalid) {
      return null;
    }
    return InsurancePeriod.valueOf(period.name());
  }

  /** Fills the drive summary from the stored trip that started at the timestamp. */
  public static boolean populateDriveInfo(TripDataStore store, long driveStartTimestamp,
      DriveInfo info) {
    if (store == null) {
      return false;
    }
    List<Trip> trips = store.getTrips(driveStartTimestamp, driveStartTimestamp + 1, 1);
    if (trips.isEmpty()) {
      return false;
    }
    Trip trip = trips.get(0);
    info.driveId = String.valueOf(trip.timestamp);
    info.startTimeMillis = trip.timestamp;
    info.endTimeMillis = trip.timestampEnd;
    info.distanceMeters = trip.distance;
    info.averageSpeed = trip.averageSpeed;
    info.maxSpeed = trip.maxSpeed;
    info.phonePosition =
        trip.phonePosition == MountState.Mount ? PhonePosition.MOUNT : PhonePosition.UNKNOWN;
    info.trackingId = nullIfEmpty(trip.trackingId);
    info.sessionId = nullIfEmpty(trip.sessionId);
    info.insurancePeriod = mapPeriod(trip.insurancePeriod);
    for (GPS gps : store.getGpsPoints(trip.timestamp, trip.timestampEnd, -1)) {
      info.waypoints.add(new TimedRecord(new GeoLocation(gps.latitude, gps.longitude), gps.timestamp));
    }
    for (Event event : store.getEvents(trip.timestamp, trip.timestampEnd, -1, true)) {
      DrivingEvent drivingEvent = new DrivingEvent();
      drivingEvent.startTime = event.timestamp;
      drivingEvent.endTime = event.timestampEnd;
      drivingEvent.startLocation = new GeoLocation(event.latitudeStart, event.longitudeStart);
      drivingEvent.endLocation = new GeoLocation(event.latitudeEnd, event.longitudeEnd);
      drivingEvent.eventType = toGallevoEventType(event.eventType);
      info.events.add(drivingEvent);
    }
    return true;
  }

  private static GallevoEventType toGallevoEventType(DriveEventType type) {
    switch (type) {
      case HardBrake:
        return GallevoEventType.HARD_BRAKE;
      case AggressiveAcceleration:
        return GallevoEventType.AGGRESSIVE_ACCELERATION;
      case PhoneUse:
        return GallevoEventType.PHONE_HANDLING;
      case OverSpeeding:
        return GallevoEventType.SPEEDING;
      case Accident:
        return GallevoEventType.COLLISION;
      case HardTurn:
        return GallevoEventType.HARD_TURN;
      case PhoneTap:
        return GallevoEventType.PHONE_SCREEN_INTERACTION;
      case StopSignViolation:
        return GallevoEventType.STOP_SIGN_VIOLATION;
      default:
        return null;
    }
  }

  // ---- configuration switches ----

  public static boolean isMockDriveEnabled(Context context) {
    try {
      Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  public static boolean isSdkEnabled() {
    return true;
  }

  public static boolean isUploadDisabled(Context context) {
    return !GallevoSharedPreferences.getInstance(context).isSdkSetupInternally();
  }

  public static boolean isDriveFeatureEnabled(Context context) {
    return GallevoSharedPreferences.getInstance(context).resolveDriveDetectionMode()
        != GallevoDriveDetectionMode.AUTO_OFF;
  }

  public static boolean isStoreValid(GallevoSharedPreferences store) {
    return store.getDriverId() != null && store.getGallevoConfiguration() != null;
  }

  public static boolean isSameDriverSetup(DetectedEvent stored, DetectedEvent config) {
    return stored.driverId.equals(config.driverId) && isSameSdkConfig(config, stored);
  }

  /** The Android trip-start detection modes the server configured; Default when none is set. */
  public static List<DetectionMode> getDeviceTypes(SdkConfig sdkConfig) {
    if (sdkConfig != null && sdkConfig.tripDetection != null
        && sdkConfig.tripDetection.tripStartDetectionModeAndroidV2 != null) {
      return sdkConfig.tripDetection.tripStartDetectionModeAndroidV2;
    }
    return Collections.singletonList(DetectionMode.Default);
  }

  public static boolean hasDeviceType(SdkConfig sdkConfig, DetectionMode mode) {
    return getDeviceTypes(sdkConfig).contains(mode);
  }

  /** Manual trips are allowed unless the configuration turns activity recognition off. */
  public static boolean isDetectionConfigEnabled(SdkConfig sdkConfig) {
    return !hasDeviceType(sdkConfig, DetectionMode.NoGoogleActivityRecognitionMode);
  }

  public static boolean isDebugConfigEnabled(SdkConfig sdkConfig) {
    return sdkConfig != null && sdkConfig.misc != null;
  }

  /** One detector entry per event type the server enabled, with the detector id it named. */
  public static List<EnabledEventDetector> getDetectorConfigs(SdkConfig sdkConfig) {
    List<EnabledEventDetector> configs = new ArrayList<>();
    if (sdkConfig == null || sdkConfig.eventDetection == null
        || sdkConfig.eventDetection.enabledEvents == null) {
      return configs;
    }
    for (Map.Entry<DriveEventType, String> entry
        : sdkConfig.eventDetection.enabledEvents.entrySet()) {
      EnabledEventDetector.EnabledEventDetectorBuilder builder =
          new EnabledEventDetector.EnabledEventDetectorBuilder();
      builder.eventType = entry.getKey();
      builder.eventDetectorId = entry.getValue();
      builder.isProd = Boolean.TRUE;
      configs.add(new EnabledEventDetector(builder));
    }
    return configs;
  }

  public static List<EnabledEventDetector> getEventConfigs(SdkConfig sdkConfig) {
    return getDetectorConfigs(sdkConfig);
  }

  private static boolean hasEventType(SdkConfig sdkConfig, DriveEventType type) {
    for (EnabledEventDetector config : getDetectorConfigs(sdkConfig)) {
      if (config.eventType == type) {
        return true;
      }
    }
    return false;
  }

  public static boolean isPhoneTapEnabled(SdkConfig sdkConfig) {
    return hasEventType(sdkConfig, DriveEventType.PhoneTap);
  }

  public static boolean isHardBrakeEnabled(SdkConfig sdkConfig) {
    return hasEventType(sdkConfig, DriveEventType.HardBrake);
  }

  // ---- trips ----

  /** The end reason the trip states record under kTripEndReason, or null when unknown. */
  public static TripEndReason parseTripEndReason(String reason) {
    if (reason == null) {
      return null;
    }
    try {
      return TripEndReason.valueOf(reason);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  public static void saveTripFeature(GallevoSharedPreferences prefs, long start, long end,
      String name, String value, Context context) {
    TripDataStore store = TripDataStore.instance;
    if (store == null) {
      return;
    }
    TripAdditionalInfo info = new TripAdditionalInfo();
    info.timestamp = start;
    try {
      info.tripFeaturesForDvp = new JSONObject().put(name, value).toString();
    } catch (JSONException e) {
      return;
    }
    store.queueDataPoint(info);
  }

  public static MountState getMountPosition(Trip trip) {
    return trip.mountFraction > 0.5 ? MountState.Mount : MountState.Unknown;
  }

  public static TravelMode getTripType(Trip trip) {
    return trip.isValid ? TravelMode.Drive : TravelMode.Invalid;
  }

  public static String getAutoStartInfo(Trip trip, Context context) {
    return trip.tripStartReason == null ? null : trip.tripStartReason.name();
  }

  public static double calculateTripDistance(TripDataStore store, Trip trip) {
    double distance = 0;
    GPS last = null;
    for (GPS gps : store.getGpsPoints(trip.timestamp, trip.timestampEnd, -1)) {
      if (last != null) {
        distance += haversineDistance(last.latitude, last.longitude, gps.latitude, gps.longitude);
      }
      last = gps;
    }
    return distance;
  }

  public static long getLastPhoneTapTime(TripDataStore store, long startTime, long endTime) {
    List<PhoneScreenTap> taps = store.fetchDataPointsSorted(PhoneScreenTap.class, startTime,
        endTime, 1, TripDataStore.SortOrder.DESC);
    return taps.isEmpty() ? startTime : taps.get(0).timestamp;
  }

  public static List<TripTrail> getTripTrail(TripDataStore store, long startTime, long endTime) {
    return store.fetchDataPoints(TripTrail.class, startTime, endTime, -1);
  }

  public static List<LocationSample> getSpeedLimitQueryPoints(TripDataStore store, long startTime,
      long endTime, List<TripTrail> trail) {
    List<LocationSample> samples = new ArrayList<>();
    for (GPS gps : store.getGpsPoints(startTime, endTime, -1)) {
      LocationSample sample = new LocationSample();
      sample.latitude = gps.latitude;
      sample.longitude = gps.longitude;
      sample.speedLimitBeginTimestamp = gps.timestamp;
      sample.course = gps.course;
      sample.rawSpeed = gps.rawSpeed;
      samples.add(sample);
    }
    return samples;
  }

  public static TripSummary buildTripSummary(Trip trip, TripDataStore store) {
    TripSummary summary = new TripSummary();
    summary.trip = trip;
    summary.events = store.getEvents(trip.timestamp, trip.timestampEnd, -1, false);
    summary.tripTrail = getTripTrail(store, trip.timestamp, trip.timestampEnd);
    return summary;
  }

  public static void saveTripPoint(GallevoSharedPreferences prefs, TripDataStore store, Trip trip) {
    store.queueDataPoint(trip);
  }

  public static void saveAdditionalInfo(GallevoSharedPreferences prefs, Trip trip,
      Context context) {
    trip.countryCode = getCountryCode(context);
    trip.deviceType = Build.MANUFACTURER + "-" + Build.MODEL;
    trip.deviceVersion = Integer.toString(Build.VERSION.SDK_INT);
  }

  public static GPS toGpsPoint(Location location) {
    return new GPS.Builder()
        .setLatitude(location.getLatitude())
        .setLongitude(location.getLongitude())
        .setAltitude((int) location.getAltitude())
        .setRawSpeed(location.hasSpeed() ? location.getSpeed() : -1.0)
        .setCourse(location.hasBearing() ? (int) location.getBearing() : -1)
        .setHorizontalAccuracy(location.hasAccuracy() ? (int) location.getAccuracy() : -1)
        .setTimestamp(location.getTime())
        .setReceivedAtTimestamp(Clocks.now())
        .build();
  }

  public static GPS toRawGpsPoint(Location location) {
    return toGpsPoint(location);
  }

  // ---- services, alarms and jobs ----

  public static GallevoWorker.Result mergeWorkerResults(GallevoWorker.Result first,
      GallevoWorker.Result second) {
    if (first == GallevoWorker.Result.SUCCESS && second == GallevoWorker.Result.SUCCESS) {
      return GallevoWorker.Result.SUCCESS;
    }
    return first == GallevoWorker.Result.RETRY || second == GallevoWorker.Result.RETRY
        ? GallevoWorker.Result.RETRY : GallevoWorker.Result.FAILURE;
  }

  public static void logUserResult(OperationResult result) {
    if (result.isSuccess()) {
      logInfo("GallevoUtil", "logUserResult", "Success");
    } else {
      logError("GallevoUtil", "logUserResult", "%s: %s", result.error, result.message);
    }
  }

  public static void logSettings(WarningReport report) {
    logInfo("GallevoUtil", "logSettings", "%s", report);
  }

  public static void logPowerSaverStatus(Context context) {
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    logInfo("GallevoUtil", "logPowerSaverStatus", "Power saver: %s",
        pm != null && pm.isPowerSaveMode());
  }

  public static void resetLogLevels() {
    setLogThreshold(LogLevel.Info);
  }

  /**
   * Starts the trip service unless it runs already. The service is started directly, so the caller
   * never has to wait for it to acknowledge: the result is always false.
   */
  public static boolean startTripService(Context context, int reason) {
    if (!TripService.isRunning) {
      logVerbose("GallevoUtil", "startTripService", "Starting trip service, reason %d", reason);
      new TripService(context).start();
    }
    return false;
  }

  public static void startDriveTrackingIfNeeded(Context context) {
    if (GallevoSharedPreferences.getInstance(context).resolveDriveDetectionMode()
        == GallevoDriveDetectionMode.AUTO_ON) {
      startTripService(context, 4);
    }
  }

  public static void createInstance(Context context) {
    GallevoBase.getInstance(context);
  }

  /**
   * Re-runs setup checks in a quarter of an hour through SetupReceiver. Flags 0, as
   * GallevoBase.isSetup finds and teardown cancels this PendingIntent.
   */
  public static void scheduleSetupAlarm(Context context) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (alarmManager == null) {
      return;
    }
    PendingIntent intent = PendingIntent.getBroadcast(context, 0,
        new Intent(context, SetupReceiver.class), 0);
    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, intent);
  }

  public static void postDelayedOnHandler(Context context, Runnable runnable, long delayMillis,
      Handler handler) {
    handler.postDelayed(runnable, delayMillis);
  }

  /** Queues the SDK's upload job with WorkManager. */
  public static void scheduleUpload(Context context, Object uploadService) {
    try {
      WorkManager.getInstance(context).enqueueUniqueWork(JobName.UPLOAD.name(),
          ExistingWorkPolicy.KEEP,
          new OneTimeWorkRequest.Builder(GallevoWorker.class)
              .setInputData(new Data.Builder().putString("job", JobName.UPLOAD.name()).build())
              .build());
    } catch (IllegalStateException e) {
      logWarning("GallevoUtil", "scheduleUpload", "WorkManager unavailable: " + e.getMessage());
    }
  }

  public static void requestUploadIfEnabled(Context context, Object uploadService) {
    if (!isUploadDisabled(context)) {
      scheduleUpload(context, uploadService);
    }
  }

  public static void uploadFile(Context context, Object uploadService) {
    requestUploadIfEnabled(context, uploadService);
  }

  public static void postNotification(Context context, int reason,
      NotificationContainer container) {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null && container != null) {
      manager.notify(container.notificationId, container.notification);
    }
  }

  public static void startFileUploaderService(Context context, int reason,
      NotificationContainer container) {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null && container != null) {
      manager.cancel(container.notificationId);
    }
  }

  public static String getCurrentUserId() {
    TripDataStore store = TripDataStore.instance;
    return store == null ? null : store.driverId;
  }

  /**
   * The trip's scores come from the native scorer, which is absent here: the insight is saved with
   * unrated parts so that the analysed callback still carries the trip.
   */
  public static void calculateTripScore(Context context, Trip trip, TripDataStore store) {
    TripInsight insight = new TripInsight();
    insight.timestamp = trip.timestamp;
    insight.gallevoScore = -1;
    insight.rapidAccelerationRating = InsightRating.NA;
    insight.hardBrakeRating = InsightRating.NA;
    insight.hardTurnRating = InsightRating.NA;
    insight.phoneUseRating = InsightRating.NA;
    insight.overSpeedingRating = InsightRating.NA;
    store.queueDataPoint(insight);
  }

  // ---- device settings ----

  public static boolean isLocationPowerSaveOn(Context context) {
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    return pm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        && pm.getLocationPowerSaveMode() != PowerManager.LOCATION_MODE_NO_CHANGE;
  }

  public static boolean isWifiEnabled(Context context) {
    WifiManager wifi =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    return wifi != null && wifi.isWifiEnabled();
  }

  public static boolean isWifiEnabled2(Context context) {
    return PermissionUtils.hasLocationPermission(context);
  }

  // ---- HTTP headers ----

  public static void setAuthHeaders(Context context, HttpURLConnection connection,
      String authToken, Headers extraHeaders) {
    if (authToken != null) {
      connection.setRequestProperty("Authorization", "Bearer " + authToken);
    }
    if (extraHeaders != null) {
      for (int i = 0; i < extraHeaders.size(); i++) {
        connection.setRequestProperty(extraHeaders.name(i), extraHeaders.value(i));
      }
    }
  }

  public static void setRequestHeaders(Context context, Request.Builder builder,
      String authToken) {
    if (authToken != null) {
      builder.header("Authorization", "Bearer " + authToken);
    }
  }

  // ---- SDK configuration and key ----

  /** The SDK server's base URL for a region: a setting, pointed at this machine's stand-in. */
  public static String getRegionUrl(GallevoRegion region) {
    String url = System.getProperty(
        region == GallevoRegion.EU ? "gallevo.server.url.eu" : "gallevo.server.url");
    return url != null ? url : "http://localhost:8089";
  }

  public static SdkConfig parseSdkConfig(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    try {
      BufferTransport transport = new BufferTransport(new Buffer().write(bytes));
      return SdkConfig.ADAPTER.read(new BinaryProtocol(transport));
    } catch (IOException | RuntimeException e) {
      logVerbose("SdkConfigUtil", "fromBinary", "Couldn't read SdkConfig: " + e);
      return null;
    }
  }

  public static SdkLogConfig getLogConfig(SdkConfig sdkConfig) {
    if (sdkConfig != null && sdkConfig.sdkLogConfig != null) {
      return sdkConfig.sdkLogConfig;
    }
    return new SdkLogConfig(new SdkLogConfig.SdkLogConfigBuilder());
  }

  public static SdkLogConfig getDetectionSettings(SdkConfig sdkConfig) {
    return getLogConfig(sdkConfig);
  }

  /**
   * Decodes a key the server issued: Base64 of a JSON object with key, application_id,
   * access_key, secret_key, aws_region and sqs_url. Null when it is not such a key.
   */
  public static SdkKey parseSdkKey(String encodedKey) {
    if (encodedKey == null) {
      return null;
    }
    try {
      JSONObject json = new JSONObject(
          new String(Base64.decode(encodedKey, Base64.DEFAULT), StandardCharsets.UTF_8));
      return new SdkKey(json.getString("key"), json.optString("application_id", null),
          json.optString("access_key", null), json.optString("secret_key", null),
          json.optString("aws_region", null), json.optString("sqs_url", null));
    } catch (JSONException | IllegalArgumentException e) {
      return null;
    }
  }

  public static SdkKey parseSdkConfigFromConfig(SdkConfig sdkConfig) {
    return sdkConfig == null ? null : parseSdkKey(sdkConfig.sdkKey);
  }

  public static boolean isSameSdkConfig(DetectedEvent config, DetectedEvent stored) {
    return stored != null && config.sdkKey.equals(stored.sdkKey) && config.region == stored.region;
  }

  /** True while the last successful authentication is recent enough to be reused. */
  public static boolean isBatteryOptimized(GallevoSharedPreferences prefs) {
    Long lastSuccess = prefs.getLastAuthenticationSuccessTimestamp();
    return lastSuccess != null && Clocks.now() - lastSuccess < AUTHENTICATION_VALIDITY_MILLIS;
  }

  /** The host app's version name and code, as "name_code"; empty when unknown. */
  public static String getAppVersion(Context context) {
    try {
      android.content.pm.PackageInfo info =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return info.versionName + "_" + info.versionCode;
    } catch (android.content.pm.PackageManager.NameNotFoundException | RuntimeException e) {
      return "";
    }
  }

  /**
   * Uploads one file's bytes to the SDK server under the given server path, with the key as
   * bearer token; true on a 2xx answer.
   */
  public static boolean uploadFile(Context context, java.io.File file, String serverPath,
      String token, GallevoRegion region) {
    if (file == null || !file.isFile()) {
      return false;
    }
    try {
      Request.Builder builder = new Request.Builder()
          .url(getRegionUrl(region == null ? GallevoRegion.US : region) + serverPath)
          .put(RequestBody.create(file, MediaType.parse("application/octet-stream")));
      setRequestHeaders(context, builder, token);
      Response response = new OkHttpClient().newCall(builder.build()).execute();
      try {
        return response.isSuccessful();
      } finally {
        response.close();
      }
    } catch (IOException e) {
      logVerbose("GallevoUtil", "uploadFile", "Upload failed: " + e);
      return false;
    }
  }

  /**
   * Posts a JSON body of one kind (for instance "sdkLog") to the SDK server with the key and
   * config token; the answer's status code, or 0 when no answer came.
   */
  public static app.core.HttpResponse postSdkData(String kind, Context context, String sdkKey,
      String json, String sdkConfigToken) {
    try {
      Request.Builder builder = new Request.Builder()
          .url(getRegionUrl(GallevoRegion.US) + "/v1/" + kind)
          .header("X-Sdk-Key", sdkKey == null ? "" : sdkKey)
          .post(RequestBody.create(json, MediaType.parse("application/json")));
      setRequestHeaders(context, builder, sdkConfigToken);
      Response response = new OkHttpClient().newCall(builder.build()).execute();
      try {
        byte[] body = response.body() == null ? null : response.body().bytes();
        return new app.core.HttpResponse(response.code(), response.code() == 200 ? body : null,
            response.code() == 400 ? body : null);
      } finally {
        response.close();
      }
    } catch (IOException e) {
      logVerbose("GallevoUtil", "postSdkData", "Upload failed: " + e);
      return new app.core.HttpResponse(0, null, null);
    }
  }

  /**
   * Asks the SDK server to authenticate the key and driver. 200 carries the binary SdkConfig,
   * 401/403 an invalid key, 451 an unsupported region, 410 a deprovisioned user; anything else,
   * or no answer, is treated as no network.
   */
  public static AuthenticateResponse requestAuthenticate(Context context, DetectedEvent config,
      String clientId) {
    try {
      JSONObject body = new JSONObject();
      body.put("sdk_key", config.sdkKey);
      body.put("driver_id", config.driverId);
      body.put("client_id", clientId);
      body.put("package", context.getPackageName());
      Request request = new Request.Builder()
          .url(getRegionUrl(config.region) + "/v1/authenticate")
          .post(RequestBody.create(body.toString(), MediaType.parse("application/json")))
          .build();
      Response response = new OkHttpClient().newCall(request).execute();
      try {
        switch (response.code()) {
          case 200:
            return new AuthenticateResponse(response.body().bytes(), SdkStatus.OK);
          case 401:
          case 403:
            return new AuthenticateResponse(null, SdkStatus.INVALID_SDK_KEY);
          case 410:
            return new AuthenticateResponse(null, SdkStatus.USER_DEPROVISIONED);
          case 451:
            return new AuthenticateResponse(null, SdkStatus.REGION_UNSUPPORTED);
          default:
            return new AuthenticateResponse(null, SdkStatus.NETWORK_NOT_AVAILABLE);
        }
      } finally {
        response.close();
      }
    } catch (IOException | JSONException e) {
      logVerbose("GallevoUtil", "requestAuthenticate", "Authentication failed: " + e);
      return new AuthenticateResponse(null, SdkStatus.NETWORK_NOT_AVAILABLE);
    }
  }

  // ---- Thrift fields ----

  public static void writeBooleanFlag(Boolean value, Protocol protocol) throws IOException {
    protocol.writeBool(value);
  }

  // ---- reflection over data points ----

  /** The instance fields of the class and its superclasses, accessible, in declaration order. */
  public static Field[] getDataPointFields(Class<?> type) {
    Field[] cached = FIELDS.get(type);
    if (cached != null) {
      return cached.clone();
    }
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        int mod = field.getModifiers();
        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
          continue;
        }
        field.setAccessible(true);
        fields.add(field);
      }
    }
    Field[] result = fields.toArray(new Field[0]);
    FIELDS.put(type, result);
    return result.clone();
  }

  // ---- streams and files ----

  public static byte[] readAllBytes(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    try {
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
    } finally {
      in.close();
    }
    return out.toByteArray();
  }

  public static String readStreamAsString(InputStream in) throws IOException {
    return new String(readAllBytes(in), StandardCharsets.UTF_8);
  }

  public static String readStream(InputStream in) throws IOException {
    return readStreamAsString(in);
  }

  public static void writeBytesToFile(File file, byte[] data, boolean append) throws IOException {
    File parent = file.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    FileOutputStream out = new FileOutputStream(file, append);
    try {
      out.write(data);
    } finally {
      out.close();
    }
  }

  public static File getSdkDirectory(Context context) {
    File dir = new File(context.getFilesDir(), "com.gallevo.sdk");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static void writeSdkFile(Context context, String name, byte[] data) throws IOException {
    writeBytesToFile(new File(getSdkDirectory(context), name), data, false);
  }

  /** The JSON object in the SDK file of that name, or null when it is missing or unreadable. */
  public static JSONObject readJsonFile(Context context, String name) {
    File file = new File(getSdkDirectory(context), name);
    if (!file.exists()) {
      return null;
    }
    try {
      return new JSONObject(readStreamAsString(new FileInputStream(file)));
    } catch (IOException | JSONException e) {
      logWarning("GallevoUtil", "readJsonFile", "Unable to read %s: %s", name, e.getMessage());
      return null;
    }
  }

  /** Moves a file that older versions kept in the files directory into the SDK directory. */
  public static void migrateFile(Context context, String name) {
    File old = new File(context.getFilesDir(), name);
    if (old.exists()) {
      File target = new File(getSdkDirectory(context), name);
      if (!target.exists() && !old.renameTo(target)) {
        logWarning("GallevoUtil", "migrateFile", "Unable to move %s", name);
      }
    }
  }

  public static boolean deleteRecursively(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    return file.delete() || !file.exists();
  }

  public static void deleteFilesWithPrefix(File dir, String prefix) {
    File[] children = dir.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.getName().startsWith(prefix)) {
          deleteRecursively(child);
        }
      }
    }
  }

  public static long getDirectorySize(File file) {
    if (file == null || !file.exists()) {
      return 0;
    }
    if (file.isFile()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += getDirectorySize(child);
      }
    }
    return size;
  }

  public static boolean deleteFile(Context context, String name) {
    return context.deleteFile(name);
  }

  // ---- device state ----

  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  public static boolean isNetworkAvailable(Context context) {
    return isNetworkConnected(context);
  }

  public static boolean isLocationEnabled(Context context) {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
  }

  // ---- SQLite schema steps ----

  public static boolean columnExists(SQLiteDatabase database, String table, String column) {
    Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
    try {
      while (cursor.moveToNext()) {
        if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
          return true;
        }
      }
      return false;
    } finally {
      cursor.close();
    }
  }

  public static void addColumnIfNotExists(SQLiteDatabase database, String table, String column,
      String type) {
    if (!columnExists(database, table, column)) {
      database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }
  }

  /** Adds the column if needed and sets it to the quoted constant value in every row. */
  public static void updateQuotedColumn(SQLiteDatabase database, String table, String column,
      String type, String value) {
    addColumnIfNotExists(database, table, column, type);
    database.execSQL("UPDATE " + table + " SET " + column + " = ?", new Object[] {value});
  }

  /** Adds the column if needed and sets it to the SQL expression in every row. */
  public static void updateColumnValue(SQLiteDatabase database, String table, String column,
      String type, String expression) {
    addColumnIfNotExists(database, table, column, type);
    database.execSQL("UPDATE " + table + " SET " + column + " = " + expression);
  }

  public static void dropTable(SQLiteDatabase database, String table) {
    database.execSQL("DROP TABLE IF EXISTS " + table);
  }
}
