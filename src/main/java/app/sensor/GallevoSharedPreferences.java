/*
 * Keeps the SDK's persistent settings in one Android SharedPreferences file, with a lazily filled
 * in-memory cache held in public fields of the shared INSTANCE. Most getters return the cached
 * field when set, else read the stored string through loadValue and parse it. Setters update the
 * field and write through storeValue. getInstance must run first because it binds prefs; on that
 * first call it also moves older values out of the default preferences and turns a text SDK config
 * into Base64 binary form. resetAll empties only the cache, while clearPreferences empties both
 * cache and storage. Instance methods lock the instance, while getInstance and resetAll lock the
 * class object.
 */
package app.sensor;

import static app.sensor.GallevoSharedPreferences.PreferenceKey.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import drive.model.DetectedEvent;
import drive.model.NotificationProvider;
import drive.model.DriveBroadcastReceiver;
import app.core.AuthenticateResponse;
import app.core.ErrorLogger;
import app.core.SdkStatus;
import app.scheduling.jobs.JobName;
import com.gallevo.sdk.utilities.GallevoUtil;

import com.microsoft.thrifty.protocol.BinaryProtocol;
import com.microsoft.thrifty.protocol.JsonProtocol;
import com.microsoft.thrifty.transport.BufferTransport;

import com.microsoft.thrifty.ThriftException;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.detection.LogLevel;
import com.gallevo.sdk.detection.JobPeriod;
import com.gallevo.sdk.utilities.Clocks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class GallevoSharedPreferences {
  /**
   * The single shared object that every static method works on. Its prefs stays null until
   * getInstance binds it, so any load or store before that throws a NullPointerException.
   */
  public static final GallevoSharedPreferences INSTANCE = new SdkPreferences();

  /**
   * Parsed form of binarySdkConfig; filled by getSdkConfig or setBinarySdkConfig and cleared
   * together with the bytes.
   */
  public SdkConfig sdkConfig;
  /**
   * Raw config bytes, decoded from the Base64 string stored under GALLEVO_BINARY_SDK_CONFIG.
   */
  public byte[] binarySdkConfig;
  /**
   * -1 marks both "not loaded yet" and "no version stored", so a stored -1 is read from storage
   * again on every getConfigVersion call.
   */
  public int configVersion = -1;
  /**
   * Assigned once per process inside getInstance; storeValue and loadValue both go through it.
   */
  public SharedPreferences prefs;
  public Class<? extends NotificationProvider> notificationProviderClass;
  public Class<? extends DriveBroadcastReceiver> appIntentServiceClass;
  public JobPeriod insurancePeriod;
  public String sessionId;
  public String lastSavedDriverKey;
  public String trackingId;
  public Long firstAuthenticationFailureTimestamp;
  public Long lastGeofenceAdditionTimestamp;
  /**
   * Uses -1 instead of null as the not-loaded marker, so a missing or stored -1 value sends each
   * getSdkMetricTimestamp call back to storage.
   */
  public long sdkMetricTimestamp = -1;
  /**
   * For the boxed fields from here on, null means the value has not been read from storage yet.
   */
  public Long lastUploadJobTimestamp;
  public Long lastResetConnectionsTimestamp;
  public String driverId;
  public Long debugTimestamp;
  public Long feedbackTimestamp;
  public Boolean sdkSetupInternally;
  public Boolean sdkSetupExternally;
  public Boolean appIntentServiceMissing;
  public Boolean notificationsBlocked;
  public Boolean partialTripExists;
  public Boolean powerSaverMode;
  public Boolean locationPermissionState;
  public Boolean settingsErrors;
  public Boolean settingsWarnings;
  public Long lastAuthenticationSuccessTimestamp;

  /**
   * Keys from the older default-preferences storage. Migration only removes them there and never
   * copies their values.
   */
  public enum LegacyKey {
    GALLEVO_AUTHENTICATION_RESPONSE("gallevo_authentication_response"),
    APPLICATION_KEY_STRING("gallevo_application_key"),
    USERID("gallevo_latest_userid"),
    BUILD_VERSION("kBuildVersionKey");

    public final String key;

    LegacyKey(final String key) {
      this.key = key;
    }
  }

  /**
   * Maps each setting to its storage key string. The job timestamp keys come from
   * JobName.timestampKey(), so those strings change if that method changes.
   */
  public enum PreferenceKey {
    SESSION_ID("gallevo_latest_session_id"),
    INSURANCE_PERIOD("gallevo_insurance_period"),
    TRACKING_ID("gallevo_latest_tracking_id"),
    GALLEVO_CONFIGURATION("gallevo_configuration"),
    LAST_AUTHENTICATION_SUCCESS_TIMESTAMP("gallevo_last_authentication_success"),
    GALLEVO_CONFIG_VERSION("gallevo_config_version"),
    APP_INTENT_SERVICE("gallevo_app_intent_service"),
    NOTIFICATION_PROVIDER_CLASS("gallevo_notification_provider"),
    GALLEVO_SDK_CONFIG("gallevo_sdk_config"),
    LAST_SAVED_DRIVER_KEY("last_saved_driver_key"),
    DEBUG_TIMESTAMP("debug_timestamp"),
    FEEDBACK_TIMESTAMP("gallevo_latest_feedback_timestamp"),
    LAST_SDK_METRIC_TIMESTAMP("gallevo_last_sdk_metric_timestamp"),
    LAST_UPLOAD_JOB_TIMESTAMP(JobName.UPLOAD.timestampKey()),
    LAST_CLEANUP_JOB_TIMESTAMP(JobName.CLEANUP.timestampKey()),
    LAST_LAME_DUCK_WATERMARK_TIMESTAMP(JobName.LAME_DUCK_WATERMARK.timestampKey()),
    LAST_KILL_SWITCH_POLLER_TIMESTAMP(JobName.KILL_SWITCH_POLLER.timestampKey()),
    LAST_RESET_CONNECTIONS_TIMESTAMP(JobName.RESET_CONNECTIONS.timestampKey()),
    MIGRATED("gallevo_migrated"),
    LAST_ACTIVITY("gallevo_last_activity"),
    LAST_ACTIVITY_GENERATED_AT_TIMESTAMP("gallevo_last_activity_generated_at_timestamp"),
    LAST_ACTIVITY_TIMESTAMP("gallevo_last_activity_timestamp"),
    FIRST_AUTHENTICATION_FAILURE_TIMESTAMP("gallevo_first_authentication_failure"),
    LAST_GEOFENCE_ADDITION_TIMESTAMP("gallevo_last_geofence_breach_timestamp"),
    LAST_COLLISION_TIMESTAMP("gallevo_last_collision_timestamp"),
    INSTALLATION_ID("gallevo_installation_id"),
    PARTIAL_TRIP_EXISTS("partial_trip_exists"),
    DRIVER_ID("gallevo_driver_id"),
    IS_SDK_SETUP_INTERNALLY("gallevo_is_sdk_setup_internally"),
    IS_SDK_SETUP_EXTERNALLY("gallevo_is_sdk_setup_externally"),
    LOCATION_MODE_STATE("location_mode_state"),
    GOOGLE_PLAY_LOCATION_STATE("google_play_location_state"),
    LOCATION_PERMISSION_STATE("location_settings_state"),
    SEND_LOCATION_SETTING_BROADCAST("send_location_setting_broadcast"),
    LAST_POWER_SAVER_MODE_STATUS("last_power_saver_mode_status"),
    PUBLIC_KEY_FOR_ENCRYPTION("public_key_for_encryption"),
    SETTINGS_ERRORS("settings_errors"),
    SETTINGS_WARNINGS("settings_warnings"),
    GALLEVO_BINARY_SDK_CONFIG("gallevo_binary_sdk_config");

    public final String key;

    PreferenceKey(final String key) {
      this.key = key;
    }
  }

  /**
   * The only keys whose string values are copied from the default preferences into the SDK file
   * during the one-time migration in getInstance.
   */
  public static final EnumSet<PreferenceKey> MIGRATED_KEYS =
      EnumSet.of(SESSION_ID, TRACKING_ID, GALLEVO_CONFIGURATION,
          LAST_AUTHENTICATION_SUCCESS_TIMESTAMP,
          GALLEVO_CONFIG_VERSION,
          APP_INTENT_SERVICE, GALLEVO_SDK_CONFIG, LAST_SAVED_DRIVER_KEY,
          DEBUG_TIMESTAMP,
          FEEDBACK_TIMESTAMP);

  /**
   * Resets the cached values of the singleton to their defaults.
   */
  public static synchronized void resetAll() {
    // Only the cache is reset; stored values remain, so the next getter call reloads them. Both
    // failure and geofence timestamps are set to -1L rather than null, so their getters return -1
    // without reading storage until a setter runs. This lock is the class monitor, not the
    // instance monitor held by the instance methods.
    INSTANCE.configVersion = -1;
    INSTANCE.sdkMetricTimestamp = -1;
    INSTANCE.driverId = null;
    INSTANCE.sdkConfig = null;
    INSTANCE.lastAuthenticationSuccessTimestamp = null;
    INSTANCE.firstAuthenticationFailureTimestamp = -1L;
    INSTANCE.lastGeofenceAdditionTimestamp = -1L;
    INSTANCE.debugTimestamp = null;
    INSTANCE.appIntentServiceClass = null;
    INSTANCE.sessionId = null;
    INSTANCE.lastSavedDriverKey = null;
    INSTANCE.trackingId = null;
    INSTANCE.feedbackTimestamp = null;
    INSTANCE.notificationProviderClass = null;
    INSTANCE.sdkSetupInternally = null;
    INSTANCE.sdkSetupExternally = null;
    INSTANCE.appIntentServiceMissing = null;
    INSTANCE.notificationsBlocked = null;
    INSTANCE.lastUploadJobTimestamp = null;
    INSTANCE.partialTripExists = null;
    INSTANCE.powerSaverMode = null;
    INSTANCE.lastResetConnectionsTimestamp = null;
    INSTANCE.locationPermissionState = null;
    INSTANCE.settingsErrors = null;
    INSTANCE.settingsWarnings = null;
    INSTANCE.binarySdkConfig = null;
    INSTANCE.insurancePeriod = null;
  }

  /**
   * @return timestamp of the latest LameDuckWatermark job.
   */
  public synchronized long getLameDuckWatermarkTimestamp() {
    // Not cached: storage is read on every call. Absent gives -1, and a non-numeric stored string
    // makes Long.parseLong throw NumberFormatException.
    String timestampValue = loadValue(LAST_LAME_DUCK_WATERMARK_TIMESTAMP);
    if (timestampValue != null) {
      return Long.parseLong(timestampValue);
    } else {
      return -1;
    }
  }

  /**
   * @return most recently saved reset connections timestamp
   */
  public synchronized long getResetConnectionsTimestamp() {
    // When nothing is stored the field stays null, so each call reads storage again until
    // setResetConnectionsTimestamp fills it.
    if (lastResetConnectionsTimestamp == null) {
      String val = loadValue(LAST_RESET_CONNECTIONS_TIMESTAMP);
      if (val != null) {
        lastResetConnectionsTimestamp = Long.parseLong(val);
      }
    }
    return lastResetConnectionsTimestamp == null ? -1 : lastResetConnectionsTimestamp;
  }

  /**
   * @return sdk metric send time for the latest job.
   */
  public synchronized long getSdkMetricTimestamp() {
    // -1 doubles as the not-loaded marker here, unlike the boxed fields.
    if (sdkMetricTimestamp == -1) {
      String val = loadValue(LAST_SDK_METRIC_TIMESTAMP);
      if (val != null) {
        sdkMetricTimestamp = Long.parseLong(val);
      }
    }
    return sdkMetricTimestamp;
  }

  /**
   * @return the time stamp associated with the upload job.
   */
  public synchronized long getUploadJobTimestamp() {
    // Absent value gives -1; the field stays null so later calls retry storage.
    if (lastUploadJobTimestamp == null) {
      final String timestampValue = loadValue(LAST_UPLOAD_JOB_TIMESTAMP);
      if (timestampValue != null) {
        lastUploadJobTimestamp = Long.parseLong(timestampValue);
      }
    }

    return lastUploadJobTimestamp == null
        ? -1
        : lastUploadJobTimestamp;
  }

  public synchronized Long getFeedbackTimestamp() {
    // Unlike the other timestamp getters, this returns null rather than -1 when nothing is stored.
    if (feedbackTimestamp == null) {
      final String feedbackTimsStampVal = loadValue(FEEDBACK_TIMESTAMP);
      if (feedbackTimsStampVal == null) {
        return null;
      }
      feedbackTimestamp = Long.parseLong(feedbackTimsStampVal);
    }
    return feedbackTimestamp;
  }

  public synchronized String getPublicKeyForEncryption() {
    // Read straight from storage each time, with no cached field.
    return loadValue(PUBLIC_KEY_FOR_ENCRYPTION);
  }

  public synchronized SdkConfig getSdkConfig() {
    // Loading happens in two lazy steps: getBinarySdkConfig decodes the Base64 bytes, then they
    // are parsed once and the log threshold is set from the result. Returns null while no binary
    // config is stored.
    if (sdkConfig == null) {
      byte[] binarySdkConfig = getBinarySdkConfig();
      if (binarySdkConfig == null) {
        return null;
      } else {
        sdkConfig = GallevoUtil.parseSdkConfig(binarySdkConfig);
        applyLogLevel(sdkConfig);
      }
    }

    return sdkConfig;
  }

  public synchronized String getSessionId() {
    // The cache field is filled here, but the returned value always comes from a fresh storage
    // read.
    if (sessionId == null) {
      sessionId = loadValue(SESSION_ID);
    }
    return loadValue(SESSION_ID);
  }

  public synchronized String getTrackingId() {
    if (trackingId == null) {
      trackingId = loadValue(TRACKING_ID);
    }
    return trackingId;
  }

  public synchronized int getConfigVersion() {
    // A missing value returns -1 without touching the field. A stored non-integer makes
    // Integer.parseInt throw NumberFormatException.
    if (configVersion == -1) {
      String configVersionString = loadValue(GALLEVO_CONFIG_VERSION);
      if (configVersionString == null) {
        return -1;
      }
      configVersion = Integer.parseInt(configVersionString);
    }
    return configVersion;
  }

  @SuppressWarnings("unchecked")
  public synchronized Class<? extends NotificationProvider> getNotificationProviderClass() {
    // The stored class name is loaded through this class's ClassLoader. If the class is not found
    // or is not a NotificationProvider subtype, the field stays null and the next call tries
    // again. ClassNotFoundException is dropped without logging.
    if (notificationProviderClass == null) {
      String className = loadValue(NOTIFICATION_PROVIDER_CLASS);

      if (className != null) {
        try {
          Class<NotificationProvider> baseClass = NotificationProvider.class;
          Class<?> clazz = this.getClass().getClassLoader().loadClass(className);
          if (baseClass.isAssignableFrom(clazz)) {
            notificationProviderClass = (Class<? extends NotificationProvider>) clazz;
          }
        } catch (ClassNotFoundException ignored) {
        }
      }
    }

    return notificationProviderClass;
  }

  public synchronized boolean isAppIntentServiceMissing() {
    if (appIntentServiceMissing == null) {
      // Case by case: true when a receiver class loads, and true when no class name is stored. It
      // is false only when a name is stored but does not resolve to a DriveBroadcastReceiver. The
      // value stays cached until setAppIntentServiceClass clears it.
      appIntentServiceMissing = getAppIntentServiceClass() != null
          || loadValue(APP_INTENT_SERVICE) == null;
    }

    return appIntentServiceMissing;
  }

  public synchronized boolean getSettingsErrors() {
    if (settingsErrors == null) {
      String errors = loadValue(SETTINGS_ERRORS);
      if (errors != null) {
        // Boolean.valueOf yields true only for "true", ignoring case; any other stored text
        // becomes false. An absent value returns false without caching.
        settingsErrors = Boolean.valueOf(errors);
      }
    }
    return settingsErrors == null ? false : settingsErrors.booleanValue();
  }

  public synchronized boolean getLocationPermissionState() {
    if (locationPermissionState == null) {
      final String locationPermission = loadValue(LOCATION_PERMISSION_STATE);
      if (locationPermission != null) {
        // Absent value returns false and leaves the field null, so storage is read again on the
        // next call.
        locationPermissionState = Boolean.parseBoolean(locationPermission);
      }
    }
    return locationPermissionState == null ? false : locationPermissionState.booleanValue();
  }

  public synchronized boolean isSdkSetupExternally() {
    if (sdkSetupExternally == null) {
      final String sdkSetupExternallyString = loadValue(IS_SDK_SETUP_EXTERNALLY);
      if (sdkSetupExternallyString != null) {
        sdkSetupExternally = Boolean.parseBoolean(sdkSetupExternallyString);
      }
    }
    // Boolean.TRUE.equals covers the null case, so a never-stored flag reads as false.
    return Boolean.TRUE.equals(sdkSetupExternally);
  }

  public synchronized boolean isSdkSetupInternally() {
    if (sdkSetupInternally == null) {
      final String sdkSetupInternallyString = loadValue(IS_SDK_SETUP_INTERNALLY);
      if (sdkSetupInternallyString != null) {
        sdkSetupInternally = Boolean.parseBoolean(sdkSetupInternallyString);
      }
    }
    return Boolean.TRUE.equals(sdkSetupInternally);
  }

  public synchronized boolean getSettingsWarnings() {
    if (settingsWarnings == null) {
      String warnings = loadValue(SETTINGS_WARNINGS);
      if (warnings != null) {
        settingsWarnings = Boolean.valueOf(warnings);
      }
    }
    return settingsWarnings == null ? false : settingsWarnings.booleanValue();
  }

  public synchronized boolean getPartialTripExists() {
    if (partialTripExists == null) {
      final String partialTripExists = loadValue(PARTIAL_TRIP_EXISTS);
      if (partialTripExists != null) {
        // The local variable shadows the field, so this. is needed to assign the cache.
        this.partialTripExists = Boolean.parseBoolean(partialTripExists);
      }
    }
    return this.partialTripExists == null ? false : this.partialTripExists.booleanValue();
  }

  public synchronized void clearPreferences() {
    // The cache is reset before storage is wiped. The MIGRATED flag is removed as well.
    GallevoSharedPreferences.resetAll();
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    // commit writes to disk synchronously, unlike the asynchronous apply that storeValue uses.
    editor.commit();
  }

  @SuppressWarnings("unchecked")
  public synchronized Class<? extends DriveBroadcastReceiver> getAppIntentServiceClass() {
    // Same reflective lookup as getNotificationProviderClass, except a missing class is logged. A
    // non-receiver class is not logged and simply leaves the field null.
    if (appIntentServiceClass == null) {
      String className = loadValue(APP_INTENT_SERVICE);

      if (className != null) {
        try {
          Class<DriveBroadcastReceiver> baseClass = DriveBroadcastReceiver.class;
          Class<?> clazz = this.getClass().getClassLoader().loadClass(className);
          if (baseClass.isAssignableFrom(clazz)) {
            appIntentServiceClass = (Class<? extends DriveBroadcastReceiver>) clazz;
          }
        } catch (ClassNotFoundException e) {
          GallevoUtil.logError("GallevoSharedPreferences", "getAppIntentService",
              "Failed to load application's GallevoBroadcastReceiver");
        }
      }
    }

    return appIntentServiceClass;
  }

  public synchronized String getSdkConfigToken() {
    // The token is derived from the current parsed SDK config and is the key's applicationId, or
    // null when no key is produced.
    SdkKey sdkKey = GallevoUtil.parseSdkConfigFromConfig(getSdkConfig());

    if (sdkKey != null) {
      return sdkKey.applicationId;
    }

    return null;
  }

  public synchronized byte[] getBinarySdkConfig() {
    if (binarySdkConfig == null) {
      final String base64EncodedSdkConfig = loadValue(GALLEVO_BINARY_SDK_CONFIG);
      if (base64EncodedSdkConfig == null) {
        return null;
      }
      // Base64.DEFAULT matches the encoding used in setBinarySdkConfig; the decoded array is
      // cached from then on.
      binarySdkConfig = Base64.decode(base64EncodedSdkConfig, Base64.DEFAULT);
    }
    return binarySdkConfig;
  }

  public synchronized DetectedEvent getGallevoConfiguration() {
    int configVersion = getConfigVersion();
    // -1 means no stored configuration version, so the JSON is not read at all.
    if (configVersion == -1) {
      // We need to fetch/parse this only if we have the latest version of config.
      // or else it throws an error for unparsable version.
      return null;
    }
    // Only version 3 is accepted, and that is the number setGallevoConfiguration and
    // handleAuthenticationResult write. Any other stored version returns null.
    if (configVersion != 3) {
      return null;
    }
    // Not cached: the JSON string is reparsed into a new DetectedEvent on every call.
    final String val = loadValue(GALLEVO_CONFIGURATION);
    if (val == null) {
      return null;
    } else {
      try {
        // Malformed JSON falls through to the null return below, after the error hook runs.
        return new DetectedEvent(new JSONObject(val));
      } catch (JSONException e) {
        ErrorLogger.noOp();
      }
      return null;
    }
  }

  public synchronized Long getDebugTimestamp() {
    // Same lazy load as getFeedbackTimestamp, returning null when absent.
    if (debugTimestamp == null) {
      final String debugTimestampValue = loadValue(DEBUG_TIMESTAMP);
      if (debugTimestampValue == null) {
        return null;
      }
      debugTimestamp = Long.parseLong(debugTimestampValue);
    }
    return debugTimestamp;
  }

  public synchronized GallevoDriveDetectionMode getDriveDetectionMode() {
    DetectedEvent de = getGallevoConfiguration();
    // Null when there is no accepted configuration, such as when the version is not 3.
    return (de == null) ? null : de.driveDetectionMode;
  }

  public synchronized String getDriverId() {
    // A missing id leaves the field null, so storage is queried again next time.
    if (driverId == null) {
      driverId = loadValue(DRIVER_ID);
    }
    return driverId;
  }

  /**
   * @return key of the last saved driver object
   */
  public synchronized String getLastSavedDriverKey() {
    if (lastSavedDriverKey == null) {
      lastSavedDriverKey = loadValue(LAST_SAVED_DRIVER_KEY);
    }
    return lastSavedDriverKey;
  }

  /**
   * @return timestamp at which first authentication failure happened, -1 if previous attempt
   * was successful
   */
  public synchronized long getFirstAuthenticationFailureTimestamp() {
    // Absent means -1, which also matches the value written after a successful authentication.
    if (firstAuthenticationFailureTimestamp == null) {
      String timestampValue = loadValue(FIRST_AUTHENTICATION_FAILURE_TIMESTAMP);
      if (timestampValue != null) {
        firstAuthenticationFailureTimestamp = Long.parseLong(timestampValue);
      }
    }
    return firstAuthenticationFailureTimestamp == null ? -1 : firstAuthenticationFailureTimestamp;
  }

  public synchronized GallevoDriveDetectionMode resolveDriveDetectionMode() {
    // INSURANCE is resolved into a concrete mode. Period1 gives AUTO_ON, and any other period,
    // including none stored, gives AUTO_OFF. Every other mode and null pass through unchanged.
    GallevoDriveDetectionMode mode = getDriveDetectionMode();

    if (mode == GallevoDriveDetectionMode.INSURANCE) {
      mode = (getInsurancePeriod() == JobPeriod.Period1) ?
          GallevoDriveDetectionMode.AUTO_ON : GallevoDriveDetectionMode.AUTO_OFF;
    }
    return mode;
  }

  public synchronized JobPeriod getInsurancePeriod() {
    if (insurancePeriod == null) {
      String val = loadValue(INSURANCE_PERIOD);
      if (val != null) {
        // setInsurancePeriod stores period.name(), so valueOf reverses it. An unknown stored name
        // throws IllegalArgumentException.
        insurancePeriod = JobPeriod.valueOf(val);
      }
    }
    return insurancePeriod;
  }

  public synchronized RecognizedActivity getLastActivity() {
    // The three keys are written together by setLastActivity. The activity is built only when all
    // three are present, and it is not cached.
    final String lastActivity = loadValue(LAST_ACTIVITY);
    final String lastDetectedTimestamp = loadValue(LAST_ACTIVITY_TIMESTAMP);
    final String lastGeneratedTimeStamp = loadValue(LAST_ACTIVITY_GENERATED_AT_TIMESTAMP);
    if (lastActivity == null || lastDetectedTimestamp == null || lastGeneratedTimeStamp == null) {
      return null;
    }

    final RecognizedActivity act = new RecognizedActivity();
    act.activity = lastActivity;
    act.generatedAtTimestamp = Long.parseLong(lastGeneratedTimeStamp);
    act.timestamp = Long.parseLong(lastDetectedTimestamp);
    return act;
  }

  /**
   * @return Unix timestamp since last success in authentication.
   */
  public synchronized Long getLastAuthenticationSuccessTimestamp() {
    if (lastAuthenticationSuccessTimestamp == null) {
      final String timestampValue = loadValue(LAST_AUTHENTICATION_SUCCESS_TIMESTAMP);
      if (timestampValue != null) {
        lastAuthenticationSuccessTimestamp = Long.parseLong(timestampValue);
      }
    }

    // The return type is Long, but a missing value gives -1 rather than null.
    return lastAuthenticationSuccessTimestamp == null ? -1 : lastAuthenticationSuccessTimestamp;
  }

  /**
   * @return timestamp of the latest Cleanup Job.
   */
  public synchronized long getLastCleanupJobTimestamp() {
    // Uncached read; -1 when no cleanup job time was stored.
    final String cleanupJobVal = loadValue(LAST_CLEANUP_JOB_TIMESTAMP);
    if (cleanupJobVal != null) {
      return Long.parseLong(cleanupJobVal);
    }
    return -1;
  }

  /**
   * @return the last geofence addition time.
   */
  public synchronized long getLastGeofenceAdditionTimestamp() {
    // Absent gives -1, and the field stays null for a later retry.
    if (lastGeofenceAdditionTimestamp == null) {
      String timestampValue = loadValue(LAST_GEOFENCE_ADDITION_TIMESTAMP);
      if (timestampValue != null) {
        lastGeofenceAdditionTimestamp = Long.parseLong(timestampValue);
      }
    }
    return lastGeofenceAdditionTimestamp == null ? -1 : lastGeofenceAdditionTimestamp;
  }

  /**
   * @return Last power saver mode status
   */
  public synchronized boolean getLastPowerSaverModeStatus() {
    if (powerSaverMode == null) {
      String flag = loadValue(LAST_POWER_SAVER_MODE_STATUS);
      if (flag != null) {
        // Boolean.parseBoolean treats anything but a case-insensitive "true" as false.
        powerSaverMode = Boolean.parseBoolean(flag);
      }
    }
    return powerSaverMode == null ? false : powerSaverMode.booleanValue();
  }

  /**
   * Saves the specified configuration. If the specified config is unsupported, the
   * configuration is cleared.
   */
  public synchronized void setGallevoConfiguration(final DetectedEvent detectedEvent) {
    boolean shouldClearConfig;

    // The returned string should not be persisted if:
    // 1. detectedEvent is null
    // 2. toJson() returned null for detectedEvent
    JSONObject detectedEventJson = (detectedEvent != null) ? detectedEvent.toJson() : null;
    // Clearing happens both for a null event and for an event whose toJson returns null.
    shouldClearConfig = (detectedEventJson == null);

    if (shouldClearConfig) {
      // Storing null removes the JSON key. Version -1 then makes getGallevoConfiguration skip
      // parsing.
      storeValue(GALLEVO_CONFIGURATION, null);
      setConfigVersion(-1);
    } else {
      String configString = detectedEventJson.toString();
      GallevoUtil.logVerbose("GallevoSharedPreferences", "setConfiguration",
          "Saving config json: %s", configString);
      storeValue(GALLEVO_CONFIGURATION, configString);
      // The JSON is written before the version. Version 3 is exactly what getGallevoConfiguration
      // accepts.
      setConfigVersion(3);
    }
  }

  public synchronized void setTrackingId(String trackingId) {
    // Cache and storage are updated together; a null id removes the stored key.
    this.trackingId = trackingId;
    storeValue(TRACKING_ID, trackingId);
  }

  /**
   * Returns the instance of the GallevoSharedPreferences singleton object.
   */
  public static GallevoSharedPreferences getInstance(Context context) {
    // The class lock makes the first binding and migration run once. The Context is used only on
    // that first call; later calls just return INSTANCE.
    synchronized (GallevoSharedPreferences.class) {
      if (INSTANCE.prefs == null) {
        // The SDK's own private file, separate from the app's default preferences.
        SharedPreferences prefs =
            context.getSharedPreferences("com.gallevo.sdk._prefs", Context.MODE_PRIVATE);
        // The flag lives in the new file, so migration is checked only while it is unset.
        boolean migrated = prefs.getBoolean(MIGRATED.key, false);

        if (!migrated) {
          // Time to migrate. This is suitable only when prefs != null.
          SharedPreferences oldPrefs = PreferenceManager.getDefaultSharedPreferences(context);
          SharedPreferences.Editor editor = prefs.edit();
          // The old prefs may contain user defined preferences, and we don't want to delete them.
          // So remove the old preferences like AUTHENTICATION_RESPONSE_PREFS_KEY from oldPrefs,
          // that we migrated.
          boolean noGallevoData = !oldPrefs.contains(GALLEVO_CONFIGURATION.key);
          if (noGallevoData) {
            // Either a fresh install or new per-process storage - either way migration is not
            // needed.
            editor.putBoolean(MIGRATED.key, true);
            // Nothing to move, so only the flag is written.
            editor.apply();
          } else {
            SharedPreferences.Editor oldEditor = oldPrefs.edit();
            // Each listed key is copied when it holds a string, then removed from the old file. A
            // key of another type throws ClassCastException before the remove, so it stays in the
            // old file and is not copied.
            for (PreferenceKey key : MIGRATED_KEYS) {
              final String keyStr = key.key;
              try {
                String val = oldPrefs.getString(keyStr, null);
                if (val != null) {
                  editor.putString(keyStr, val);
                }
                oldEditor.remove(keyStr);
              } catch (ClassCastException ignored) {
                // We don't care about those values. They will be lost forever. Like tears in
                //  rain...
              }
            }
            // Legacy keys are deleted from the old file without being carried over.
            for (LegacyKey key : LegacyKey.values()) {
              oldEditor.remove(key.key);
            }
            // Both editors apply asynchronously; the new file's edits are queued before the old
            // file's removals.
            editor.putBoolean(MIGRATED.key, true);
            editor.apply();
            oldEditor.apply();
          }
        }
        // Assigned before the config conversion below, because setBinarySdkConfig writes through
        // storeValue and needs prefs.
        INSTANCE.prefs = prefs;

        // Migrate text SDK Config to binary SDK Config
        {
          String textConfig = prefs.getString(GALLEVO_SDK_CONFIG.key, null);
          // Conversion runs only when a text config exists and no binary one is stored yet, so a
          // converted install skips it.
          if (prefs.getString(GALLEVO_BINARY_SDK_CONFIG.key, null) == null && textConfig != null) {
            // Parse the JSON text config through the JSON protocol
            SdkConfig sdkConfig;
            try {
              // The UTF-8 JSON text is loaded into an in-memory Thrift buffer and read back as an
              // SdkConfig through the JSON protocol.
              BufferTransport transport = new BufferTransport();
              transport.write(textConfig.getBytes(StandardCharsets.UTF_8));
              JsonProtocol protocol = new JsonProtocol(transport);
              sdkConfig = SdkConfig.ADAPTER.read(protocol);
            } catch (IOException e) {
              GallevoUtil.logVerbose("SdkConfigUtil", "fromJson",
                  "Unable to write SDKConfig JSON bytes to transport: " + e.getMessage());
              ErrorLogger.noOp();
              sdkConfig = null;
            } catch (ThriftException e) {
              GallevoUtil.logVerbose("SdkConfigUtil", "fromJson",
                  "Couldn't read SdkConfig from JSON protocol " + e.getMessage());
              ErrorLogger.noOp();
              sdkConfig = null;
            }

            // On a parse failure the text key is kept, so the conversion is attempted again the
            // next time prefs is bound.
            if (sdkConfig == null) {
              GallevoUtil.logVerbose("GallevoSharedPreferences", "migrateSdkConfig",
                  "Cannot build sdk config from string: " + textConfig);
            } else {
              // Serialize the config with the binary protocol
              byte[] binaryConfig = null;
              try {
                BufferTransport transport = new BufferTransport();
                BinaryProtocol protocol = new BinaryProtocol(transport);
                SdkConfig.ADAPTER.write(protocol, sdkConfig);
                // The bytes written by the binary protocol are drained from the transport's buffer
                // and copied into a fresh array.
                byte[] written = transport.b.readByteArray();
                byte[] copy = new byte[written.length];
                System.arraycopy(written, 0, copy, 0, written.length);
                binaryConfig = copy;
              } catch (IOException e) {
                GallevoUtil.logVerbose("SdkConfigUtil", "toBinary",
                    "Unable to write SDKConfig to protocol: " + e.getMessage());
                ErrorLogger.noOp();
              }
              // If serialization failed, binaryConfig is null, which clears the binary key. The
              // text key is removed in either case.
              INSTANCE.setBinarySdkConfig(binaryConfig);
              INSTANCE.prefs.edit().remove(GALLEVO_SDK_CONFIG.key).apply();
            }
          }
        }
      }
      return INSTANCE;
    }
  }

  public synchronized void setLastCollisionTimestamp(long timestamp) {
    // Write-only here: no cached field and no getter exist for this key.
    storeValue(LAST_COLLISION_TIMESTAMP, String.valueOf(timestamp));
  }

  /** A random id for this installation of the SDK, made on first use. */
  public synchronized String getInstallationId() {
    // Created on first request and persisted. Because the method is synchronized, concurrent
    // callers on this instance get the same id.
    String id = loadValue(INSTALLATION_ID);
    if (id == null) {
      id = java.util.UUID.randomUUID().toString();
      storeValue(INSTALLATION_ID, id);
    }
    return id;
  }

  /**
   * Sets the latest time of geofence addition in method.
   * @param timestamp : timestamp in epochMillis
   */
  public synchronized void setGeofenceAdditionTimestamp(Long timestamp) {
    // The field is assigned directly, and the value is stored via String.valueOf.
    lastGeofenceAdditionTimestamp = timestamp;
    storeValue(LAST_GEOFENCE_ADDITION_TIMESTAMP, String.valueOf(timestamp));
  }

  /**
   * Sets the timestamp for latest Feedback that was sent.
   * @param timestamp : time in epochMillis.
   */
  public synchronized void setFeedbackTimestamp(Long timestamp) {
    // A null timestamp removes the stored key; the cache is then set to null as well.
    if (timestamp == null) {
      storeValue(FEEDBACK_TIMESTAMP, null);
    } else {
      storeValue(FEEDBACK_TIMESTAMP, timestamp.toString());
    }
    feedbackTimestamp = timestamp;
  }

  /**
   * Save last reset connections timestamp
   */
  public synchronized void setResetConnectionsTimestamp(long timestamp) {
    // Cache first, then storage, so a following getter returns this value without a read.
    lastResetConnectionsTimestamp = timestamp;
    storeValue(LAST_RESET_CONNECTIONS_TIMESTAMP, String.valueOf(timestamp));
  }

  /**
   * For SDK setup internally
   */
  public synchronized void setSdkSetupInternally(boolean val) {
    // Stored as "true" or "false", which isSdkSetupInternally parses back.
    sdkSetupInternally = val;
    storeValue(IS_SDK_SETUP_INTERNALLY, String.valueOf(sdkSetupInternally));
  }

  public synchronized void setSettingsWarnings(boolean settingsWarnings) {
    // Storage is written before the cache here; both happen under the instance lock.
    storeValue(SETTINGS_WARNINGS, String.valueOf(settingsWarnings));
    this.settingsWarnings = settingsWarnings;
  }

  public synchronized void setPartialTripExists(final boolean partialTripExists) {
    // The cached field is set so getPartialTripExists no longer reads storage.
    this.partialTripExists = partialTripExists;
    storeValue(PARTIAL_TRIP_EXISTS, String.valueOf(partialTripExists));
  }

  /**
   * For SDK setup externally (direct method)
   */
  public synchronized void setSdkSetupExternally(boolean val) {
    // Stored as "true" or "false" for isSdkSetupExternally to parse.
    sdkSetupExternally = val;
    storeValue(IS_SDK_SETUP_EXTERNALLY, String.valueOf(sdkSetupExternally));
  }

  public synchronized void setSessionId(String sessionId) {
    // A null id removes the stored key and clears the cache.
    this.sessionId = sessionId;
    storeValue(SESSION_ID, sessionId);
  }

  /**
   * Sets the public key used for performing public key encryption.
   * @param publicKey : The public key string
   */
  public synchronized void setPublicKeyForEncryption(String publicKey) {
    // Not cached; getPublicKeyForEncryption always reads this stored value.
    storeValue(PUBLIC_KEY_FOR_ENCRYPTION, publicKey);
  }

  /**
   * Sets the configuration version.
   */
  public synchronized void setConfigVersion(int val) {
    // Also used by setGallevoConfiguration and handleAuthenticationResult, with -1 meaning none
    // and 3 meaning a usable configuration.
    configVersion = val;
    storeValue(GALLEVO_CONFIG_VERSION, String.valueOf(val));
  }

  /**
   * Sets with the latest lameduck watermark timestamp
   */
  public synchronized void setLameDuckWatermarkTimestamp(long timestamp) {
    // No cached field exists, so getLameDuckWatermarkTimestamp reads this stored value directly.
    storeValue(LAST_LAME_DUCK_WATERMARK_TIMESTAMP, String.valueOf(timestamp));
  }

  /**
   * Sets the power saver mode status
   */
  public synchronized void setLastPowerSaverModeStatus(boolean mode) {
    powerSaverMode = mode;
    // The cache is updated so the getter skips storage.
    storeValue(LAST_POWER_SAVER_MODE_STATUS, String.valueOf(powerSaverMode));
  }

  /**
   * The threshold falls back to LogLevel.Info when no config is given or its detection settings
   * carry no saveLevel.
   */
  public final void applyLogLevel(SdkConfig sdkConfig) {
    if (sdkConfig != null) {
      LogLevel logLevel = GallevoUtil.getDetectionSettings(this.sdkConfig).saveLevel;
      GallevoUtil.setLogThreshold((logLevel == null) ? LogLevel.Info : logLevel);
    } else {
      GallevoUtil.setLogThreshold(LogLevel.Info);
    }
  }

  public synchronized void setBinarySdkConfig(byte[] binarySdkConfigBytes) {
    // Null clears the stored string and both caches. Otherwise the bytes are stored as Base64,
    // parsed right away, and the caller's array itself is kept as the cache. The log threshold is
    // refreshed in both cases.
    if (binarySdkConfigBytes == null) {
      storeValue(GALLEVO_BINARY_SDK_CONFIG, null);
      sdkConfig = null;
      binarySdkConfig = null;
    } else {
      storeValue(GALLEVO_BINARY_SDK_CONFIG, Base64.encodeToString(binarySdkConfigBytes, Base64.DEFAULT));
      sdkConfig = GallevoUtil.parseSdkConfig(binarySdkConfigBytes);
      binarySdkConfig = binarySdkConfigBytes;
    }
    applyLogLevel(sdkConfig);
  }

  public synchronized void setDebugTimestamp(Long debugTimestamp) {
    if (debugTimestamp == null) {
      storeValue(DEBUG_TIMESTAMP, null);
    } else {
      storeValue(DEBUG_TIMESTAMP, debugTimestamp.toString());
    }
    this.debugTimestamp = debugTimestamp;
  }

  public synchronized void setAppIntentServiceClass(
      Class<? extends DriveBroadcastReceiver> appIntentServiceClass) {
    // A null class removes the stored name.
    this.appIntentServiceClass = appIntentServiceClass;
    storeValue(
        APP_INTENT_SERVICE,
        appIntentServiceClass == null ? null : appIntentServiceClass.getName());
    // Cleared so isAppIntentServiceMissing recomputes from the new class.
    appIntentServiceMissing = null;
  }

  public synchronized boolean isNotificationsBlocked(Context context) {
    // Cached: true when foreground mode is not enabled or a notification provider class resolves.
    // setNotificationProviderClass and resetAll clear it, and nothing else changes it once set.
    if (notificationsBlocked == null) {
      notificationsBlocked = !GallevoUtil.isForegroundEnabled(context)
          || getNotificationProviderClass() != null;
    }
    return notificationsBlocked;
  }

  /**
   * Android treats putString with null like remove. apply updates the in-memory map at once and
   * writes to disk in the background.
   */
  public final void storeValue(final PreferenceKey key, final String val) {
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key.key, val);
    editor.apply();
  }

  public final String loadValue(final PreferenceKey key) {
    // Returns null when the key is absent. A non-string value under the key makes getString throw
    // ClassCastException.
    return prefs.getString(key.key, null);
  }

  public synchronized void setInsurancePeriod(final JobPeriod period) {
    // The enum name is stored so getInsurancePeriod can rebuild it with valueOf; null removes the
    // key.
    insurancePeriod = period;
    storeValue(
        INSURANCE_PERIOD,
        period == null ? null : period.name());
  }

  /**
   * @param timestamp Set timestamp since first failure in authentication.
   */
  public synchronized void setFirstAuthenticationFailureTimestamp(final long timestamp) {
    // -1 is written after a successful authentication to mark that no failure is pending.
    firstAuthenticationFailureTimestamp = timestamp;
    storeValue(FIRST_AUTHENTICATION_FAILURE_TIMESTAMP, String.valueOf(timestamp));
  }

  /**
   * Stores the info for last recognized activity
   */
  public synchronized void setLastActivity(final RecognizedActivity activity) {
    // Written as three separate applies, all of which getLastActivity needs. The argument must be
    // non-null.
    storeValue(LAST_ACTIVITY, activity.activity);
    storeValue(LAST_ACTIVITY_GENERATED_AT_TIMESTAMP, String.valueOf(activity.generatedAtTimestamp));
    storeValue(LAST_ACTIVITY_TIMESTAMP, String.valueOf(activity.timestamp));
  }

  public synchronized void setDriverId(String driverId) {
    // A null id removes the stored value.
    this.driverId = driverId;
    storeValue(DRIVER_ID, driverId);
  }

  /**
   * Handles parsing the AuthenticationResponse and storing the data
   */
  public synchronized void handleAuthenticationResult(AuthenticateResponse resp) {
    // A null response wipes the binary config, the version and the last success time. The first
    // failure timestamp is left as it was.
    if (resp == null) {
      // Wipe out the saved binary SDK config, version and last success timestamp
      // when there is no response
      setBinarySdkConfig((byte[]) null);
      setConfigVersion(-1);
      setLastAuthenticationSuccessTimestamp(null);
      return;
    }

    // Responses not marked as network responses change nothing.
    if (!resp.isNetworkResponse) {
      return;
    }

    // Any status other than OK also leaves stored state untouched.
    if (resp.authStatus != SdkStatus.OK) {
      return;
    }

    // On success the config bytes, version 3 and the current time are saved, and the failure
    // marker is reset to -1. Version 3 is what getGallevoConfiguration checks for.
    setBinarySdkConfig(resp.sdkConfig);
    setConfigVersion(3);
    setLastAuthenticationSuccessTimestamp(Clocks.now());

    // Setting timestamp since first failure in authentication as -1 since this is successful
    setFirstAuthenticationFailureTimestamp(-1);
  }

  /**
   * Sets the availability of settings on the device.
   */
  public synchronized void setSettingsErrors(boolean hasErrors) {
    // Stored as "true" or "false"; the cache is then updated.
    storeValue(SETTINGS_ERRORS, String.valueOf(hasErrors));
    this.settingsErrors = hasErrors;
  }

  /**
   * @param timeStamp Unix timestamp since last success in authentication
   */
  public synchronized void setLastAuthenticationSuccessTimestamp(final Long timeStamp) {
    // Null removes the stored key, and the getter then reports -1.
    if (timeStamp == null) {
      storeValue(LAST_AUTHENTICATION_SUCCESS_TIMESTAMP, null);
    } else {
      storeValue(LAST_AUTHENTICATION_SUCCESS_TIMESTAMP, timeStamp.toString());
    }
    this.lastAuthenticationSuccessTimestamp = timeStamp;
  }

  /**
   * Store latest saved driver key
   */
  public synchronized void setLastSavedDriverKey(String key) {
    // Null removes the stored key.
    lastSavedDriverKey = key;
    storeValue(LAST_SAVED_DRIVER_KEY, key);
  }

  /**
   * Set timestamp of the latest Cleanup Job.
   */
  public synchronized void setCleanupJobTimestamp(long timestamp) {
    // No cached field; getLastCleanupJobTimestamp reads the stored value directly.
    storeValue(LAST_CLEANUP_JOB_TIMESTAMP, String.valueOf(timestamp));
  }

  public synchronized void setSdkMetricTimestamp(long timestamp) {
    // Storing -1 here means the getter treats it as not loaded and rereads storage.
    sdkMetricTimestamp = timestamp;
    storeValue(LAST_SDK_METRIC_TIMESTAMP, String.valueOf(timestamp));
  }

  /**
   * Set timestamp of the latest Upload Job.
   */
  public synchronized void setUploadJobTimestamp(long timestamp) {
    // The cache is set so getUploadJobTimestamp returns it without a read.
    lastUploadJobTimestamp = timestamp;
    storeValue(LAST_UPLOAD_JOB_TIMESTAMP, String.valueOf(timestamp));
  }

  /**
   * Set timestamp of the latest Kill Switch Polling Job.
   */
  public synchronized void setKillSwitchPollerTimestamp(long timestamp) {
    // Write-only here; no getter for this key exists in this class.
    storeValue(LAST_KILL_SWITCH_POLLER_TIMESTAMP, String.valueOf(timestamp));
  }

  /**
   * Sets the notification provider class.
   */
  public synchronized void setNotificationProviderClass(
      Class<? extends NotificationProvider> notificationProviderClass) {
    // A null class removes the stored name.
    this.notificationProviderClass = notificationProviderClass;
    storeValue(NOTIFICATION_PROVIDER_CLASS,
        notificationProviderClass == null ? null : notificationProviderClass.getName());
    // Cleared so isNotificationsBlocked recomputes with the new provider.
    notificationsBlocked = null;
  }

  /**
   * Saves the state of location permission.
   */
  public synchronized void setLocationPermissionState(boolean locationPermissionState) {
    // Cache and stored string are both updated, and the getter parses the string back with
    // parseBoolean.
    this.locationPermissionState = locationPermissionState;
    storeValue(LOCATION_PERMISSION_STATE, String.valueOf(locationPermissionState));
  }

}
