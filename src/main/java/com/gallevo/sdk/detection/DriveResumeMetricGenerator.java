/*
 * Counts drive resume events per label and keeps a running average of the createdAt value each
 * event carries. The per-label totals are saved as JSON in an SDK file after every change. The
 * constructor migrates and loads that file, and handleIntent updates one label's entry and
 * rewrites the file. toJson returns the file's contents, then clears the map and writes an empty
 * object, so each report covers only events since the previous one. start deletes the file
 * outright.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.util.SdkUtil;
import app.sensor.DataSource;
import app.sensor.LabelledTimestamp;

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

public class DriveResumeMetricGenerator extends DataSource {

  public Context context;
  /**
   * Holds the per-label metrics keyed by the event timestamp's label. writeMetricsToFile
   * serialises this map, so the file always mirrors it.
   */
  public Map<String, DriveResumesMetrics> metricsByKey;
  public static final List<String> supportedEvents = Collections
      .singletonList("drive_resumes_event");

  public DriveResumeMetricGenerator(Context context) {
    this.context = context;
    SdkUtil.migrateFile(context, "gallevo_DriveResumesMetricFile");
    metricsByKey = new HashMap<>();

    // When no file exists yet, an empty JSON object is written at once, so later reads find a
    // file.
    if (!new File(SdkUtil.getSdkDirectory(this.context),
        "gallevo_DriveResumesMetricFile").exists()) {
      resetMetrics();
    } else {
      JSONObject metricJson = readMetricFile();
      if (metricJson != null) {
        try {
          // Each top-level key is a label and its value is that label's serialised metrics. A
          // malformed entry stops the loop at that point, and entries already read stay in the
          // map.
          Iterator<String> keys = metricJson.keys();
          while (keys.hasNext()) {
            String key = keys.next();
            JSONObject value = metricJson.getJSONObject(key);
            metricsByKey.put(key, new DriveResumesMetrics(value));
          }
        } catch (JSONException e) {
          SdkUtil.logVerbose("DriveResumeMetricGenerator",
              "loadGeneratorFields",
              "Error occurred extracting driver resumes metric field from JSON: " + e.getMessage());
        }
      }
    }
  }

  private JSONObject readMetricFile() {
    return SdkUtil.readJsonFile(context, "gallevo_DriveResumesMetricFile");
  }

  private void resetMetrics() {
    metricsByKey = new HashMap<>();
    writeMetricsToFile();
  }

  private void writeMetricsToFile() {
    // write all fields to JSONObject

    JSONObject object = new JSONObject();

    for (String key : metricsByKey.keySet()) {
      DriveResumesMetrics metrics = metricsByKey.get(key);
      JSONObject metricsJson = metrics.toJson();
      // If any entry fails to serialise, the method returns before writing, so the file keeps its
      // previous contents.
      if (metricsJson == null) {
        return;
      }
      try {
        object.put(key, metricsJson);
      } catch (JSONException e) {
        SdkUtil.logVerbose("DriveResumeMetricGenerator",
            "writeToFile",
            "Couldn't store metrics for: " + key + ": " + e.getMessage());
      }
    }

    try {
      // write the JSON object to file
      SdkUtil.writeSdkFile(context,
          "gallevo_DriveResumesMetricFile",
          object.toString().getBytes());
    } catch (FileNotFoundException e) {
      // something happened, just log this
      SdkUtil.logVerbose("DriveResumeMetricGenerator",
          "writeToFile",
          "Error opening driver resumes metric file: " + e.getMessage());
    } catch (IOException e) {
      SdkUtil.logVerbose("DriveResumeMetricGenerator",
          "writeToFile",
          "Unable to close driver resumes metric output stream: " + e.getMessage());
    }
  }

  /**
   * Handle intent.
   *
   * @param intent the intent
   */
  @Override
  public void handleIntent(Intent intent) {
    String action = intent.getAction();
    if (action.equals("drive_resumes_event")) {
      LabelledTimestamp timestamp = intent
          .getParcelableExtra("drive_resumes_event");
      // The first event for a label creates its entry with a count and an average of 0.
      if (!metricsByKey.containsKey(timestamp.label)) {
        metricsByKey.put(timestamp.label, new DriveResumesMetrics());
      }
      DriveResumesMetrics metrics = metricsByKey.get(timestamp.label);

      metrics.numResumes += 1;
      // Keeps a running mean without storing a sum: the old average times the old count rebuilds
      // the total, the new createdAt is added, and the result is divided by the new count. For
      // example, an average of 40 over 2 resumes plus a new value of 70 gives (80 + 70) / 3 = 50.
      // Integer division drops any remainder.
      long previousTotalWorth = metrics.averageMissedDuration * (metrics.numResumes - 1);
      long newWorth = previousTotalWorth + Long.valueOf(timestamp.createdAt);
      metrics.averageMissedDuration = newWorth / metrics.numResumes;

      // The file is rewritten after every event, so the counts survive a restart.
      writeMetricsToFile();
    }
  }

  @Override
  public JSONObject toJson() {
    // The file is read before the map is cleared and the empty state is written, so the returned
    // JSON holds everything up to this call.
    JSONObject metricJson = SdkUtil.readJsonFile(context, "gallevo_DriveResumesMetricFile");
    metricsByKey = new HashMap<>();
    writeMetricsToFile();
    return metricJson;
  }

  @Override
  public void start() {
    File metricFile = new File(SdkUtil.getSdkDirectory(context), "gallevo_DriveResumesMetricFile");
    if (!metricFile.delete()) {
      SdkUtil.logWarning("DriveResumeMetricGenerator", "deleteMetricFile", "Unable to delete file: " + metricFile.getName());
    }
  }

  /**
   * Holds the values for one label: a resume count and the truncated running average that
   * handleIntent maintains.
   */
  public static class DriveResumesMetrics {

    // Number of drive resumes recorded
    public int numResumes = 0;
    // Running average of the reported missed durations
    public long averageMissedDuration = 0;

    public DriveResumesMetrics() {}

    /**
     * numResumes is read first, so if only averageMissedDuration is missing the count is kept and
     * the average stays 0.
     */
    public DriveResumesMetrics(JSONObject object) {
      try {
        numResumes = object.getInt("numResumes");
        averageMissedDuration = object.getLong("averageMissedDuration");
      } catch (JSONException e) {
        SdkUtil
            .logTrace(
                "Couldn't extract field from JSON object when creating metric: " + e.getMessage());
      }
    }

    public JSONObject toJson() {
      JSONObject object = new JSONObject();
      try {
        object.put("numResumes", numResumes);
        object.put("averageMissedDuration", averageMissedDuration);
      } catch (JSONException e) {
        SdkUtil
            .logVerbose(
                "DriveResumeMetricGenerator$DriveResumesMetrics",
                "toJson",
                "Exception occurred when trying to convert DriveResumes metrics to JSON: " + e.getMessage());
        // A null result makes writeMetricsToFile abandon the whole write.
        object = null;
      }
      return object;
    }
  }

  @Override
  public List<String> getNames() {
    return supportedEvents;
  }

  @Override
  public MetricType getData() {
    return MetricType.DriveResume;
  }
}
