/*
 * Reports how many bytes the driver's trip database and each log-level file take on disk, as a
 * JSON metric built when toJson is called. It keeps no state besides the context. start and
 * handleIntent do nothing and getNames subscribes to no events, so every report is measured fresh
 * from the file system.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.util.SdkUtil;
import app.sensor.DataSource;
import app.sensor.TripDataStore;
import app.sensor.SdkPreferences;
import app.core.LogFileLocator;
import app.core.LogLevel;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiskUsageMetricGenerator extends DataSource {

  public Context context;

  public DiskUsageMetricGenerator(Context context) {
    this.context = context;
  }

  @Override
  public List<String> getNames() {
    return Collections.emptyList();
  }

  @Override
  public MetricType getData() {
    return MetricType.StorageUsage;
  }

  @Override
  public void start() {
    // no-op
  }

  @Override
  public void handleIntent(Intent intent) {
    // no-op
  }

  @Override
  public JSONObject toJson() {
    String userId = SdkPreferences.getInstance(context).getDriverId();
    // The database name is derived from the driver id read on the line above.
    File dbFile = context.getDatabasePath(TripDataStore.databaseNameFor(userId));
    long dbSize = 0;
    try {
      // An IllegalArgumentException from the size helper leaves dbSize at 0, so the rest of the
      // metric is still built.
      dbSize = SdkUtil.getDirectorySize(dbFile);
    } catch (IllegalArgumentException e) {
      // size stays 0
    }

    JSONObject logSizeJson = new JSONObject();
    long totalLogFileSize = 0;
    // Each log level gets its own entry keyed by its enum name, and its bytes are added to the
    // running total; for example 1200 bytes in one level and 300 in another give a log total of
    // 1500.
    for (LogLevel level : LogLevel.values()) {
      File logFile = LogFileLocator.getLogFile(context, userId, level);
      long sizeBytes = 0;
      try {
        sizeBytes = SdkUtil.getDirectorySize(logFile);
      } catch (IllegalArgumentException e) {
        // size stays 0
      }
      try {
        logSizeJson.put(level.name(), sizeBytes);
      } catch (JSONException e) {
        SdkUtil.logVerbose("DiskUsageMetricGenerator",
            "finalizeMetric",
            "JsonException: " + e.getMessage());
      }
      totalLogFileSize += sizeBytes;
    }
    // With the numbers above and a 4096-byte database, totalSizeBytes is 1500 + 4096 = 5596.
    long totalFileSize = totalLogFileSize + dbSize;
    try {
      JSONObject usageJson = new JSONObject();
      usageJson.put("totalSizeBytes", totalFileSize);
      usageJson.put("dbSizeBytes", dbSize);
      usageJson.put("logSizeBytes", logSizeJson);
      return usageJson;
    } catch (JSONException e) {
      SdkUtil.logVerbose("DiskUsageMetricGenerator",
          "finalizeMetric",
          "Error occurred while obtaining the size of the DB on Phone: %s",
          e.getMessage());
    }
    // Reached only when building the outer object fails, so the caller gets null rather than a
    // partial object.
    return null;
  }
}
