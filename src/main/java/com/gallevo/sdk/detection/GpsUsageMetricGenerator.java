/*
 * Keeps running averages of GPS usage events, grouped by reason and then by source, and mirrors
 * them to a JSON file in the SDK directory after every change. The constructor reloads that file,
 * or writes an empty one when it is absent. handleIntent folds each "gps_usage_event" into both
 * the event's source entry and a "total" entry under its reason. toJson hands back the file
 * contents, then clears memory and rewrites the file, so each call reports only what arrived since
 * the previous call. start deletes the file; metrics and totalDuration are the state that
 * writeMetricFile serializes.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.sensor.DataSource;
import app.sensor.GpsUsageEvent;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsUsageMetricGenerator extends DataSource {
  public static final List<String> supportedEvents = Collections.singletonList("gps_usage_event");
  private static final String GPS_USAGE_METRIC_FILE = "gallevo_gpsUsageMetricFile";
  public Context context;
  public Map<String, Map<String, GpsUsageMetrics>> metrics;
  public long totalDuration = 0;

  public GpsUsageMetricGenerator(Context context) {
    this.context = context;
    GallevoUtil.migrateFile(this.context, GPS_USAGE_METRIC_FILE);
    metrics = new HashMap<>();
    if (new File(GallevoUtil.getSdkDirectory(this.context), GPS_USAGE_METRIC_FILE).exists()) {
      JSONObject metricFileContents = readMetricFile();
      if (metricFileContents == null) {
        // An unreadable file leaves metrics empty and totalDuration at 0, and the file is not
        // rewritten here.
        return;
      }
      try {
        Iterator<String> reasons = metricFileContents.keys();
        while (reasons.hasNext()) {
          String reason = reasons.next();
          // "totalDuration" is a top-level number stored beside the reasons; every other key is a
          // reason whose object maps source names to serialized GpsUsageMetrics.
          if (!reason.equals("totalDuration")) {
            Map<String, GpsUsageMetrics> sourcePreferences = new HashMap<>();
            JSONObject reasonObj = metricFileContents.getJSONObject(reason);
            Iterator<String> sources = reasonObj.keys();
            while (sources.hasNext()) {
              String source = sources.next();
              GpsUsageMetrics gpsUsageMetric = new GpsUsageMetrics(reasonObj.getJSONObject(source));
              sourcePreferences.put(source, gpsUsageMetric);
            }
            metrics.put(reason, sourcePreferences);
          } else {
            totalDuration = metricFileContents.getLong("totalDuration");
          }
        }
      } catch (JSONException e) {
        // A parse error stops loading partway, so reasons read before the failure stay in metrics.
        GallevoUtil.logVerbose("GpsUsageMetricGenerator", "loadGeneratorFields", "Error " +
            "occurred extracting gps usage metric field from JSON: " + e);
      }
    } else {
      reset();
    }
  }

  @Override
  public void handleIntent(Intent intent) {
    String action = intent.getAction();
    if (action.equals("gps_usage_event")) {
      GpsUsageEvent event = intent.getParcelableExtra("gps_usage_event");
      // A reason seen for the first time gets its source entry and a "total" entry together; later
      // events for that reason only add a missing source entry.
      if (!metrics.containsKey(event.getReasonName())) {
        Map<String, GpsUsageMetrics> sourceMetrics = new HashMap<>();
        sourceMetrics.put(event.source, new GpsUsageMetrics());
        sourceMetrics.put("total", new GpsUsageMetrics());
        metrics.put(event.getReasonName(), sourceMetrics);
      } else if (!metrics.get(event.getReasonName()).containsKey(event.source)) {
        metrics.get(event.getReasonName()).put(event.source, new GpsUsageMetrics());
      }
      // Each event is counted twice: once under its own source and once under the reason's
      // "total".
      metrics.get(event.getReasonName()).get(event.source).update(event);
      metrics.get(event.getReasonName()).get("total").update(event);
      // The same event.timestamp that update averages as a duration is summed here, unaveraged.
      totalDuration += event.timestamp;
      // The whole file is rewritten on every event, so the file and memory stay in step.
      writeMetricFile();
    }
  }

  @Override
  public JSONObject toJson() {
    // Reads the file rather than the map; they match because every change is written through
    // before this point.
    JSONObject toReturn = GallevoUtil.readJsonFile(context, GPS_USAGE_METRIC_FILE);
    metrics = new HashMap<>();
    totalDuration = 0;
    writeMetricFile();
    return toReturn;
  }

  @Override
  public List<String> getNames() {
    return supportedEvents;
  }

  @Override
  public MetricType getData() {
    return MetricType.GpsUsage;
  }

  @Override
  public void start() {
    File metricFile = new File(GallevoUtil.getSdkDirectory(context),
        GpsUsageMetricGenerator.GPS_USAGE_METRIC_FILE);
    // delete also returns false when the file does not exist, so a warning is logged in that case
    // too.
    if (!metricFile.delete()) {
      GallevoUtil.logWarning("GpsUsageMetricGenerator", "deleteMetricFile", "Unable to "
          + "delete file: " + metricFile.getName());
    }
  }

  /**
   * Reset the GPS Usage Metric by writing empty contents to the metric file
   */
  private void reset() {
    metrics = new HashMap<>();
    totalDuration = 0;
    writeMetricFile();
  }

  private void writeMetricFile() {
    JSONObject metricGenerator = new JSONObject();
    for (String reason : metrics.keySet()) {
      Map<String, GpsUsageMetrics> reasonMetrics = metrics.get(reason);
      JSONObject reasonObj = new JSONObject();
      for (String source : reasonMetrics.keySet()) {
        GpsUsageMetrics gpsUsageMetrics = reasonMetrics.get(source);
        JSONObject metricObject = gpsUsageMetrics.toJson();
        // A failed serialization abandons the whole write, leaving the previous file contents in
        // place.
        if (metricObject == null) {
          return;
        }
        try {
          reasonObj.put(source, metricObject);
        } catch (JSONException e) {
          GallevoUtil.logVerbose("GpsUsageMetricGenerator", "writeToFile", "Couldn't "
              + "store metrics for: " + source + ": " + e);
        }
      }
      try {
        metricGenerator.put(reason, reasonObj);
      } catch (JSONException e) {
        GallevoUtil.logVerbose("GpsUsageMetricGenerator", "writeToFile", "Couldn't "
            + "store metrics for: " + reason + ": " + e);
      }
    }

    try {
      // totalDuration is added after all reasons, at the top level where the constructor looks for
      // it.
      metricGenerator.put("totalDuration", totalDuration);
      byte[] fileContents = metricGenerator.toString().getBytes();
      GallevoUtil.writeSdkFile(context, GPS_USAGE_METRIC_FILE, fileContents);
    } catch (FileNotFoundException e) {
      GallevoUtil.logVerbose("GpsUsageMetricGenerator", "writeToFile", "Error opening "
          + "gps usage metric file: " + e.getMessage());
    } catch (IOException e) {
      GallevoUtil.logVerbose("GpsUsageMetricGenerator", "writeToFile", "Unable to "
          + "close gps usage metric output stream: " + e.getMessage());
    } catch (JSONException e) {
      GallevoUtil.logVerbose("GpsUsageMetricGenerator", "writeToFile", "Couldn't store metrics for: totalDuration: " + e);
    }
  }

  private JSONObject readMetricFile() {
    return GallevoUtil.readJsonFile(this.context, GPS_USAGE_METRIC_FILE);
  }

  public static class GpsUsageMetrics {
    public int count;
    public long averageDuration;
    public int averageNumPoints;

    /**
     * If a key is missing, fields read before the failure keep their values and the rest stay 0.
     */
    public GpsUsageMetrics(JSONObject obj) {
      count = 0;
      averageDuration = 0;
      averageNumPoints = 0;
      try {
        count = obj.getInt("count");
        averageDuration = obj.getLong("averageDuration");
        averageNumPoints = obj.getInt("averageNumPoints");
      } catch (JSONException e) {
        GallevoUtil.logTrace("Couldn't extract field from JSON object "
                + "when creating metric: " + e);
      }
    }

    public GpsUsageMetrics() {
      count = 0;
      averageDuration = 0;
      averageNumPoints = 0;
    }

    public void update(GpsUsageEvent event){
      count += 1;
      // Incremental mean with integer division: with a previous average of 100 and count now 2, a
      // timestamp of 300 gives (100*1+300)/2 = 200; fractions are truncated.
      averageDuration = (averageDuration * (count - 1) + event.timestamp) / count;
      // The point average is fed from event.flags.
      averageNumPoints = ((averageNumPoints * (count-1)) + event.flags)/ count;
    }

    public JSONObject toJson(){
      JSONObject obj = new JSONObject();
      try {
        obj.put("count", count);
        obj.put("averageDuration", averageDuration);
        obj.put("averageNumPoints", averageNumPoints);
      } catch (JSONException e) {
        GallevoUtil.logVerbose("GpsUsageMetricGenerator$GpsUsageMetrics", "toJson",
            "Exception occurred when trying to convert gpsUsage metrics to "
                + "JSON: " + e);
        // Returning null tells writeMetricFile to abandon the write.
        obj = null;
      }
      return obj;
    }
  }
}
