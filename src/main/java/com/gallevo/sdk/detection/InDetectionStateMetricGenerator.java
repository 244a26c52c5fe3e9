/*
 * Tracks trip records per source as running averages, keeps a "total" entry and a "details" list
 * with one StateChangeDetail per record, and persists everything as JSON after each event. The
 * metrics map is mixed: under "details" it holds a list of StateChangeDetail, and under every
 * other key an InDetectionStateMetrics. The loader, handleIntent and the writer all branch on that
 * key and cast accordingly. Construction loads the file or writes an empty one, handleIntent
 * updates and writes, toJson returns the file contents and then clears memory, and start deletes
 * the file.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.sensor.DataSource;
import app.sensor.DriveState;
import app.sensor.TripRecord;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InDetectionStateMetricGenerator extends DataSource {
  public static final List<String> supportedEvents = Collections.singletonList("in_detection_event");
  private static final String IN_DETECTION_STATE_METRIC_FILE = "gallevo_inDetectionStateMetricFile";
  public Context context;
  /**
   * The value type depends on the key, as described above; the casts in handleIntent and
   * writeMetricFile rely on this.
   */
  public Map<String, Object> metrics;

  public InDetectionStateMetricGenerator(Context context) {
    this.context = context;
    GallevoUtil.migrateFile(this.context, IN_DETECTION_STATE_METRIC_FILE);
    metrics = new HashMap<>();
    if (new File(GallevoUtil.getSdkDirectory(this.context), IN_DETECTION_STATE_METRIC_FILE).exists()) {
      JSONObject metricFileContents = readMetricFile();
      if (metricFileContents == null) {
        return;
      }
      try {
        Iterator<String> keys = metricFileContents.keys();
        // "details" holds an array rather than a metrics object, so it is only noted during the
        // key loop and parsed afterwards.
        boolean detailsPresent = false;
        while (keys.hasNext()) {
          String key = keys.next();
          if (!key.equals("details")) {
            metrics.put(key,
                new InDetectionStateMetrics(metricFileContents.getJSONObject(key)));
          } else {
            detailsPresent = true;
          }
        }

        if (detailsPresent) {
          JSONArray tripEventsDetail = metricFileContents.getJSONArray("details");
          // This local list shadows the field of the same name, which is why the result is stored
          // through this.metrics.
          List<StateChangeDetail> metrics = new ArrayList<>();
          for (int i = 0; i < tripEventsDetail.length(); i++) {
            JSONObject detail = tripEventsDetail.getJSONObject(i);
            StateChangeDetail metricDetail = new StateChangeDetail(detail);
            metrics.add(metricDetail);
          }
          this.metrics.put("details", metrics);
        }
      } catch (JSONException e) {
        // On a parse error, entries read before it stay loaded; the details list is only stored if
        // the whole array parses.
        GallevoUtil.logVerbose("InDetectionStateMetricGenerator", "loadGeneratorFields",
                "Error occurred extracting inDetectionState metric field from JSON: " + e);
      }
    } else {
      reset();
    }
  }

  @Override
  public void handleIntent(Intent intent) {
    String action = intent.getAction();
    if (action.equals("in_detection_event")) {
      TripRecord tripRecord = intent.getParcelableExtra("in_detection_event");

      // Update the metrics for the source of the event.
      if (!metrics.containsKey(tripRecord.getSourceName())) {
        metrics.put(tripRecord.getSourceName(), new InDetectionStateMetrics());
      }
      ((InDetectionStateMetrics) metrics.get(tripRecord.getSourceName())).update(tripRecord);

      // Update the total metrics.
      if (!metrics.containsKey("total")) {
        metrics.put("total", new InDetectionStateMetrics());
      }
      ((InDetectionStateMetrics) metrics.get("total")).update(tripRecord);

      // Update state change event details.
      if (!metrics.containsKey("details")) {
        // The list is created lazily the first time any record arrives.
        metrics.put("details", new ArrayList<StateChangeDetail>());
      }
      ((ArrayList<StateChangeDetail>) metrics.get("details"))
              .add(new StateChangeDetail(tripRecord.timestamp,
                      tripRecord.state.name(), tripRecord.label, tripRecord.flags,
                      tripRecord.index));
      // The appended detail maps timestamp to duration, state name to nextState, label to
      // nextStateReason, flags to previousActivityInDriveConfidence and index to
      // currentActivityInDriveConfidence. TEARDOWN records still add a detail even though update
      // leaves the counts unchanged for them.
      writeMetricFile();
    }
  }

  @Override
  public JSONObject toJson() {
    // Reads the file, which matches memory because every change is written through, then clears
    // the map so the next report starts empty.
    JSONObject toReturn = GallevoUtil.readJsonFile(context, IN_DETECTION_STATE_METRIC_FILE);
    metrics = new HashMap<>();
    writeMetricFile();
    return toReturn;
  }

  @Override
  public List<String> getNames() {
    return supportedEvents;
  }

  @Override
  public MetricType getData() {
    return MetricType.InDetectionState;
  }

  @Override
  public void start() {
    File metricFile = new File(GallevoUtil.getSdkDirectory(context),
        InDetectionStateMetricGenerator.IN_DETECTION_STATE_METRIC_FILE);
    // delete also returns false when the file is absent, which logs a warning as well.
    if (!metricFile.delete()) {
      GallevoUtil.logWarning("InDetectionStateMetricGenerator", "deleteMetricFile", "Unable to "
          + "delete file: " + metricFile.getName());
    }
  }

  /**
   * Not static, so each instance is tied to an enclosing generator.
   */
  public class StateChangeDetail {
    public long duration;
    public String nextState;
    public String nextStateReason;
    public int previousActivityInDriveConfidence;
    public int currentActivityInDriveConfidence;

    public StateChangeDetail(long duration, String nextState, String nextStateReason,
                             int previousActivityInDriveConfidence,
                             int currentActivityInDriveConfidence) {
      this.duration = duration;
      this.nextState = nextState;
      this.nextStateReason = nextStateReason;
      this.previousActivityInDriveConfidence = previousActivityInDriveConfidence;
      this.currentActivityInDriveConfidence = currentActivityInDriveConfidence;
    }

    /**
     * If a key is missing, later fields keep their defaults: 0 for numbers and null for strings.
     */
    public StateChangeDetail(JSONObject obj) {
      try {
        duration = obj.getLong("duration");
        nextState = obj.getString("nextState");
        nextStateReason = obj.getString("nextStateReason");
        previousActivityInDriveConfidence = obj.getInt("previousActivityInDriveConfidence");
        currentActivityInDriveConfidence =
            obj.getInt("currentActivityInDriveConfidence");
      } catch (JSONException e) {
        GallevoUtil.logTrace("Couldn't extract field from JSON object "
                + "when creating metric: " + e);
      }
    }
  }

  public static class InDetectionStateMetrics {
    public int tripStartCount;
    public long tripStartAverageDuration;
    public int tripStartAverageNumGPSPoints;

    public int falseInDetectionCount;
    public long falseInDetectionAverageDuration;
    public int falseInDetectionAverageNumGPSPoints;

    public int totalCount;
    public long totalAverageDuration;
    public int totalAverageNumGPSPoints;

    /**
     * Fields read before a missing key keep their values; the rest stay 0.
     */
    public InDetectionStateMetrics(JSONObject obj) {
      tripStartCount = 0;
      tripStartAverageDuration = 0;
      tripStartAverageNumGPSPoints = 0;
      falseInDetectionCount = 0;
      falseInDetectionAverageDuration = 0;
      falseInDetectionAverageNumGPSPoints = 0;
      totalCount = 0;
      totalAverageDuration = 0;
      totalAverageNumGPSPoints = 0;
      try {
        tripStartCount = obj.getInt("tripStartCount");
        tripStartAverageDuration = obj.getLong("tripStartAverageDuration");
        tripStartAverageNumGPSPoints = obj.getInt("tripStartAverageNumGPSPoints");
        falseInDetectionCount = obj.getInt("falseInDetectionCount");
        falseInDetectionAverageDuration = obj.getLong("falseInDetectionAverageDuration");
        falseInDetectionAverageNumGPSPoints =
            obj.getInt("falseInDetectionAverageNumGPSPoints");
        totalCount = obj.getInt("totalCount");
        totalAverageDuration = obj.getLong("totalAverageDuration");
        totalAverageNumGPSPoints = obj.getInt("totalAverageNumGPSPoints");
      } catch (JSONException e) {
        GallevoUtil.logTrace("Couldn't extract field from JSON object "
                + "when creating metric: " + e);
      }
    }

    public InDetectionStateMetrics() {
      tripStartCount = 0;
      tripStartAverageDuration = 0;
      tripStartAverageNumGPSPoints = 0;
      falseInDetectionCount = 0;
      falseInDetectionAverageDuration = 0;
      falseInDetectionAverageNumGPSPoints = 0;
      totalCount = 0;
      totalAverageDuration = 0;
      totalAverageNumGPSPoints = 0;
    }

    public void update(TripRecord tripRecord){
      // Events in the TEARDOWN state are not counted.
      if (tripRecord.state == DriveState.TEARDOWN) {
        return;
      }

      // IN_DRIVE counts as a trip start; every other state except TEARDOWN counts as a false
      // in-detection.
      if (tripRecord.state == DriveState.IN_DRIVE) {
        // Update the trip start metrics.
        tripStartCount += 1;
        // Incremental mean with integer division: when tripStartCount becomes 3 with a previous
        // average of 90, a timestamp of 120 gives (90*2+120)/3 = 100.
        tripStartAverageDuration =
            (tripStartAverageDuration * (tripStartCount - 1) + tripRecord.timestamp)
                / tripStartCount;
        // The GPS point averages are fed from tripRecord.score.
        tripStartAverageNumGPSPoints =
            ((tripStartAverageNumGPSPoints * (tripStartCount - 1) + tripRecord.score))
                / tripStartCount;
      } else {
        // Update the false in-detection metrics.
        falseInDetectionCount += 1;
        falseInDetectionAverageDuration =
            (falseInDetectionAverageDuration * (falseInDetectionCount - 1) + tripRecord.timestamp)
                / falseInDetectionCount;
        falseInDetectionAverageNumGPSPoints =
            ((falseInDetectionAverageNumGPSPoints * (falseInDetectionCount - 1)
                + tripRecord.score)) / falseInDetectionCount;
      }
      // Update the total metrics.
      totalCount += 1;
      // Both branches also update the totals, so for metrics built only through update, totalCount
      // equals tripStartCount plus falseInDetectionCount.
      totalAverageDuration =
          (totalAverageDuration * (totalCount - 1) + tripRecord.timestamp) / totalCount;
      totalAverageNumGPSPoints =
          ((totalAverageNumGPSPoints * (totalCount - 1) + tripRecord.score)) / totalCount;
    }

    public JSONObject toJson(){
      JSONObject obj = new JSONObject();
      try {
        obj.put("tripStartCount", tripStartCount);
        obj.put("tripStartAverageDuration", tripStartAverageDuration);
        obj.put("tripStartAverageNumGPSPoints", tripStartAverageNumGPSPoints);

        obj.put("falseInDetectionCount", falseInDetectionCount);
        obj.put("falseInDetectionAverageDuration", falseInDetectionAverageDuration);
        obj.put("falseInDetectionAverageNumGPSPoints",
                falseInDetectionAverageNumGPSPoints);

        obj.put("totalCount", totalCount);
        obj.put("totalAverageDuration", totalAverageDuration);
        obj.put("totalAverageNumGPSPoints", totalAverageNumGPSPoints);
        // terminatedCount is always written as 0, and the JSON constructor does not read it back.
        obj.put("terminatedCount", 0);
      } catch (JSONException e) {
        GallevoUtil.logVerbose("InDetectionStateMetricGenerator$InDetectionStateMetrics",
            "toJson", "Exception occurred when trying to convert inDetectionState metrics to "
                + "JSON: " + e);
        obj = null;
      }
      return obj;
    }
  }

  /**
   * Reset the InDetectionState Metric by writing empty contents to the metric file
   */
  private void reset() {
    metrics = new HashMap<>();
    writeMetricFile();
  }

  private void writeMetricFile() {
    JSONObject metricGenerator = new JSONObject();
    for (String key : metrics.keySet()) {
      if (!"details".equals(key)) {
        // The cast holds because only "details" maps to a list.
        InDetectionStateMetrics inDetectionStateMetrics = (InDetectionStateMetrics) metrics.get(key);
        JSONObject metricObject = inDetectionStateMetrics.toJson();
        if (metricObject == null) {
          // A failed serialization abandons the whole write, leaving the previous file in place.
          return;
        }
        try {
          metricGenerator.put(key, metricObject);
        } catch (JSONException e) {
          GallevoUtil.logVerbose("InDetectionStateMetricGenerator", "writeToFile", "Couldn't "
              + "store metrics for: " + key + ": " + e);
        }
      } else {
        ArrayList<StateChangeDetail> details = (ArrayList<StateChangeDetail>) metrics.get("details");
        JSONArray tripTentativeEventDetail = new JSONArray();
        for (StateChangeDetail detail : details) {
          JSONObject metricObject = new JSONObject();
          try {
            metricObject.put("duration", detail.duration);
            metricObject.put("nextState", detail.nextState);
            metricObject.put("nextStateReason", detail.nextStateReason);
            metricObject.put("previousActivityInDriveConfidence",
                    detail.previousActivityInDriveConfidence);
            metricObject.put("currentActivityInDriveConfidence",
                    detail.currentActivityInDriveConfidence);
          } catch (JSONException e) {
            GallevoUtil.logVerbose("InDetectionStateMetricGenerator", "writeToFile", "Couldn't "
                    + "store metrics for: details: " + e);
          }
          // A detail whose fields fail partway is still appended, carrying only the fields put
          // before the error.
          tripTentativeEventDetail.put(metricObject);
        }
        try {
          metricGenerator.put("details", tripTentativeEventDetail);
        } catch (JSONException e) {
          GallevoUtil.logVerbose("InDetectionStateMetricGenerator", "writeToFile", "Couldn't "
                  + "store metrics for: details: " + e);
        }
      }
    }
    // Unlike the GPS file, no top-level aggregate is added here; totals live under the "total"
    // key.
    try {
      byte[] fileContents = metricGenerator.toString().getBytes();
      GallevoUtil.writeSdkFile(context, IN_DETECTION_STATE_METRIC_FILE, fileContents);
    } catch (FileNotFoundException e) {
      GallevoUtil.logVerbose("InDetectionStateMetricGenerator", "writeToFile", "Error opening "
          + "inDetectionState metric file: " + e.getMessage());
    } catch (IOException e) {
      GallevoUtil.logVerbose("InDetectionStateMetricGenerator", "writeToFile", "Unable to "
          + "close inDetectionState metric output stream: " + e.getMessage());
    }
  }

  private JSONObject readMetricFile() {
    return GallevoUtil.readJsonFile(this.context, IN_DETECTION_STATE_METRIC_FILE);
  }
}
