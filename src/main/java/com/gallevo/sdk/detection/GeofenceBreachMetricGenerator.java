/*
 * Counts geofence breach broadcasts and separately tallies those reported without a location,
 * keeping both counters in an SDK JSON file. broadcastBreach sends the local broadcast that
 * handleIntent consumes, and each handled breach increments the counters and saves them. toJson
 * returns the file as last saved, then zeroes and saves the counters, so each report covers the
 * interval since the previous one. The constructor reloads saved counts after migrating the file,
 * and start deletes it.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.util.SdkUtil;
import app.sensor.DataSource;
import app.sensor.LocalBroadcastHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeofenceBreachMetricGenerator extends DataSource {

  public static final List<String> supportedEvents = Collections
      .singletonList("geofence_breach_event");

  private static final String METRIC_FIELD_GEOFENCE_BREACH_TOTAL = "totalGeofenceBreach";
  private static final String METRIC_FIELD_GEOFENCE_BREACH_TOTAL_NO_LOCATION = "numGeofenceBreachWithNoLocation";


  public Context context;

  /**
   *  Total number of geofence breaches since the last metric report.
   */
  public int totalGeofenceBreach = 0;

  /**
   *  Number of geofence breaches received without location since the last metric report.
   */
  public int numGeofenceBreachWithNoLocation = 0;

  public GeofenceBreachMetricGenerator(Context context) {
    this.context = context;
    SdkUtil.migrateFile(context, "gallevo_geofence_breach_metrics");

    // When no file can be read, both counters keep their defaults of 0. optInt also falls back to
    // 0 for a missing key.
    JSONObject object = SdkUtil.readJsonFile(context, "gallevo_geofence_breach_metrics");
    if (object == null) {
      return;
    }

    totalGeofenceBreach = object
        .optInt(METRIC_FIELD_GEOFENCE_BREACH_TOTAL, 0);
    numGeofenceBreachWithNoLocation = object
        .optInt(METRIC_FIELD_GEOFENCE_BREACH_TOTAL_NO_LOCATION, 0);
  }

  /**
   * This is the sending side of handleIntent; the boolean extra records whether a location was
   * available for the breach.
   */
  public static void broadcastBreach(Context context, boolean isLocationAvailable) {
    Intent intent = new Intent("geofence_breach_event")
        .putExtra("geofenceBreachWithLocation", isLocationAvailable);
    LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
  }

  @Override
  public MetricType getData() {
    return MetricType.Geofence;
  }

  @Override
  public void handleIntent(Intent intent) {

    if (intent == null) {
      return;
    }

    String action = intent.getAction();
    if ("geofence_breach_event".equals(action)) {
      // A missing extra is treated as location available, so only an explicit false counts toward
      // the no-location tally.
      boolean isLocationAvailable = intent
          .getBooleanExtra("geofenceBreachWithLocation",
              true);
      // Every breach counts toward the total. For example, three breaches with one lacking a
      // location give 3 and 1.
      ++totalGeofenceBreach;
      if (!isLocationAvailable) {
        ++numGeofenceBreachWithNoLocation;
      }
      saveMetrics();
    }
  }

  /**
   * Both counters are written together as one UTF-8 JSON object. On a JSON or IO failure the error
   * is logged and the in-memory counters stay as they are.
   */
  private void saveMetrics() {
    JSONObject metricJson = new JSONObject();
    try {
      metricJson.put(METRIC_FIELD_GEOFENCE_BREACH_TOTAL, totalGeofenceBreach);
      metricJson.put(METRIC_FIELD_GEOFENCE_BREACH_TOTAL_NO_LOCATION, numGeofenceBreachWithNoLocation);
      SdkUtil
          .writeSdkFile(context, "gallevo_geofence_breach_metrics",
              metricJson.toString().getBytes(StandardCharsets.UTF_8));
    } catch (JSONException e) {
      SdkUtil.loge("GeofenceBreachMetricGenerator", "writeToFile", e,
          "Unable to add geofence breach metric fields to the JSON Object: %s",
          e.getMessage());
    } catch (IOException e) {
      SdkUtil.loge("GeofenceBreachMetricGenerator", "writeToFile", e,
          "Unable to write geofence breach metric to file: %s",
          e.getMessage());
    }
  }

  @Override
  public JSONObject toJson() {
    // The file is read before the counters are reset, so the returned JSON holds the last saved
    // totals, not zeros.
    JSONObject metricJson = SdkUtil.readJsonFile(context, "gallevo_geofence_breach_metrics");
    totalGeofenceBreach = 0;
    numGeofenceBreachWithNoLocation = 0;
    saveMetrics();
    return metricJson;
  }

  @Override
  public void start() {
    File metricFile = new File(SdkUtil.getSdkDirectory(context), "gallevo_geofence_breach_metrics");
    if (!metricFile.delete()) {
      SdkUtil
          .logWarning("GeofenceBreachMetricGenerator", "deleteMetricFile",
              "Unable to delete geofence breach metric file: %s", metricFile.getName());
    }
  }

  @Override
  public List<String> getNames() {
    return supportedEvents;
  }
}
