package app.collision;

import android.database.Cursor;
import android.os.Build;

import app.core.PermissionUtils;
import app.sensor.DebugDataStore;
import app.sensor.SdkPreferences;
import app.util.SdkUtil;
import com.gallevo.sdk.detection.SetupRequirement;
import com.gallevo.sdk.detection.SettingsSource;
import com.gallevo.sdk.utilities.Clocks;
import drive.model.WarningEntry;
import drive.model.WarningRecord;
import drive.model.WarningReport;

import java.util.List;
import java.util.TimeZone;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * Stores diagnostic and debug entries in debug storage.
 * Diagnostics are only stored when they differ from the last stored one or that one is a day old.
 */
public class DiagnosticsRecorder {
  public final DebugDataStore storage;
  public final SdkPreferences tripConfig;

  // This property is always assumed to not have duplicate messages.
  // If something arrives as duplicate it won't be stored in storage.
  public DebugDataStore.DebugItem lastDiagnostic;

  public DiagnosticsRecorder(DebugDataStore storage, SdkPreferences config) {
    this.storage = storage;
    this.tripConfig = config;
  }

  /**
   * Saves a trip internal data value as debug entry.
   *
   * @param key   name
   * @param value tripInternalData
   */
  public void saveTripInternalData(String key, long value) {
    long now = Clocks.now();
    JSONObject metadata = createMetadata(this.tripConfig, now, now);

    JSONObject debugPayload = new JSONObject();
    try {
      debugPayload.put(key, value);
    } catch (JSONException e) {
      return;
    }

    storage.save(new DebugDataStore.DebugItem("TripInternalData", metadata, debugPayload));
  }

  /**
   * Saves incoming diagnostics data into the storage after performing dedupe operation
   * which is necessary to avoid unnecessary diagnostic data.
   *
   * For dedupe:
   * The new diagnostic is skipped when it equals the last saved diagnostic
   * and that one was saved less than a day ago.
   *
   * @param diagnostics the diagnostic report which needs to be stored.
   * @param bucket the app standby bucket.
   */
  @SneakyThrows
  public void saveDiagnostics(WarningReport diagnostics, int bucket) {
    long now = Clocks.now();
    if (this.lastDiagnostic == null) {
      // Load the latest saved settings diagnostic
      DebugDataStore.DebugItem latest;
      try (Cursor cursor = this.storage.database.query(false, "debugData",
          new String[]{"type", "key", "value", "timestamp"}, "type=? AND key LIKE ?",
          new String[]{"SdkDiagnostic",
              "%\"diagnosticType\":" + String.valueOf(SettingsSource.GallevoSettings.code) + "%"},
          null, null, "timestamp desc", "1")) {
        List<DebugDataStore.DebugItem> items = this.storage.readItems(cursor);
        latest = items.isEmpty() ? null : items.get(0);
      }
      this.lastDiagnostic = latest;
    }

    JSONObject incomingDiagnostic = new JSONObject();
    JSONArray errors = new JSONArray();
    for (final WarningEntry error : diagnostics.entries) {
      switch (error.type) {
        case POWER_SAVER_MODE_ENABLED: {
          errors.put(SetupRequirement.PowerSaverMode.value);
          break;
        }
        case BACKGROUND_RESTRICTION_ENABLED: {
          errors.put(SetupRequirement.BackgroundRestriction.value);
          break;
        }
        case BATTERY_OPTIMIZATION_ENABLED: {
          errors.put(SetupRequirement.BatteryOptimization.value);
          break;
        }
        case GOOGLE_PLAY_CONNECTION_ERROR: {
          errors.put(SetupRequirement.PlayServicesConnectionError.value);
          break;
        }
        case WIFI_SCANNING_DISABLED: {
          errors.put(SetupRequirement.WifiScanning.value);
          break;
        }
        case GOOGLE_PLAY_SETTINGS_ERROR:
        case LOCATION_SETTINGS_ERROR: {
          errors.put(SetupRequirement.LocationSettings.value);
          break;
        }
        case ONE_PLUS_DEEP_OPTIMIZATION: {
          errors.put(SetupRequirement.OnePlusDeepOptimization.value);
          break;
        }
        case LOCATION_PERMISSION_DENIED: {
          errors.put(SetupRequirement.LocationPermission.value);
          break;
        }
        case ACTIVITY_RECOGNITION_PERMISSION_DENIED: {
          errors.put(SetupRequirement.ActivityRecognitionPermission.value);
          break;
        }
        case OVERLAY_PERMISSION_DENIED: {
          errors.put(SetupRequirement.OverlayPermission.value);
          break;
        }
      }
    }

    JSONArray warnings = new JSONArray();
    for (final WarningRecord warning : diagnostics.records) {
      switch (warning.warningType) {
        case POWER_SAVER_MODE_ENABLED: {
          warnings.put(SetupRequirement.PowerSaverMode.value);
          break;
        }
      }
    }

    try {
      incomingDiagnostic.put("errors", errors);
      incomingDiagnostic.put("warnings", warnings);
    } catch (JSONException e) {
    }

    incomingDiagnostic.put("standbyBucket", bucket);

    boolean shouldSave = true;
    boolean expired = this.lastDiagnostic == null || now - this.lastDiagnostic.timestamp >= (86400L * 1000L);
    if (!expired) {
      String ld = this.lastDiagnostic.getValue();
      boolean duplicate = ld.equals(incomingDiagnostic.toString());
      if (duplicate) {
        shouldSave = false;
      }
    }

    if (shouldSave) {
      SettingsSource source = SettingsSource.GallevoSettings;
      JSONObject metadata = createMetadata(this.tripConfig, now, now);
      try {
        metadata.put("diagnosticType", source.code);
      } catch (JSONException e) {
      }
      DebugDataStore.DebugItem item =
              new DebugDataStore.DebugItem("SdkDiagnostic", metadata, incomingDiagnostic);
      this.storage.save(item);
      this.lastDiagnostic = item;
    }
  }

  /** Records how long the host took to receive and handle one accident callback. */
  public void saveAccidentCallbackDelay(long driveStartTimestamp, long accidentTimestamp,
      trip.detector.model.CompletionState callbackType, long callbackStart, long callbackEnd) {
    long now = Clocks.now();
    try {
      JSONObject header = createMetadata(this.tripConfig, now, accidentTimestamp);
      header.put("subType", "accidentCallbackDelay");
      JSONObject value = new JSONObject();
      value.put("driveStartTimestamp", driveStartTimestamp);
      value.put("callbackType", callbackType == null ? JSONObject.NULL : callbackType.name());
      value.put("callbackDelay", callbackStart - accidentTimestamp);
      value.put("processingDelay", callbackEnd - callbackStart);
      this.storage.save(new DebugDataStore.DebugItem("TripInternalData", header, value));
    } catch (JSONException e) {
      GallevoUtil.logVerbose("DiagnosticsRecorder", "saveAccidentCallbackDelay",
          "Couldn't build accident callback delay: " + e.getMessage());
    }
  }

  public static JSONObject createMetadata(SdkPreferences sdkConfig, long timestampRequestGenerated, long timestampSdkEvent) {
    JSONObject metadata = new JSONObject();
    try {
      metadata.put("driverId", sdkConfig.getDriverId());
      String appId = SdkUtil.parseSdkConfigFromConfig(sdkConfig.getSdkConfig()).key;
      metadata.put("applicationId", appId);
      metadata.put("timestamp", timestampRequestGenerated);
      metadata.put("timestampEnd", timestampSdkEvent);
      metadata.put("buildNumber", "android-6.2.0");
      metadata.put("version", 1); // metadata version
      metadata.put("deviceType", Build.MANUFACTURER + "-" + Build.MODEL);
      metadata.put("deviceVersion", PermissionUtils.osVersion);
      metadata.put("timezone", TimeZone.getDefault().getID());
    } catch (JSONException e) {
    }
    return metadata;
  }
}
