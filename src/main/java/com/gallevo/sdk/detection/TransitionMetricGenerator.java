/*
 * Counts trip state machine transitions, keyed by start state and then end state. The counts live
 * in transitionCounts and are mirrored to a JSON file after every change. The constructor rebuilds
 * the map from the file, or writes an empty file when none exists. handleIntent increments one
 * pair's count and rewrites the file. toJson returns the file's contents and clears both the map
 * and the file, so counts begin again after each report. start deletes only the file and leaves
 * the in-memory map as it is.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.sensor.DataSource;
import app.sensor.TripTransitionEvent;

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

public class TransitionMetricGenerator extends DataSource {

  public Context context;

  /**
   * The outer key is the start state name and the inner key is the end state name; in the file
   * this takes the form {"A":{"B":{"count":3}}}.
   */
  public Map<String, Map<String, TransitionMetrics>> transitionCounts;
  public static final List<String> transitionActions =
      Collections.singletonList("trip_state_machine_transition_event");

  public TransitionMetricGenerator(Context context) {
    this.context = context;

    GallevoUtil.migrateFile(context, "gallevo_TSMTransitionMetricFile");
    transitionCounts = new HashMap<>();
    File file =
        new File(
            GallevoUtil.getSdkDirectory(context),
            "gallevo_TSMTransitionMetricFile");
    // With no file on disk, an empty map is written so that the file exists from then on.
    if (!file.exists()) {
      resetMetrics();
      return;
    }

    JSONObject object = readMetricFile();
    // If the read yields null, the map stays empty and nothing is written.
    if (object != null) {
      try {
        for (Iterator<String> startStates = object.keys(); startStates.hasNext(); ) {
          String start = startStates.next();
          Map<String, TransitionMetrics> subMap = new HashMap<>();
          JSONObject jsonSubMap = object.getJSONObject(start);
          for (Iterator<String> endStates = jsonSubMap.keys(); endStates.hasNext(); ) {
            String end = endStates.next();
            TransitionMetrics transition = new TransitionMetrics(jsonSubMap.getJSONObject(end));
            subMap.put(end, transition);
          }
          transitionCounts.put(start, subMap);
        }
      } catch (JSONException e) {
        GallevoUtil.logVerbose("TSMTransitionMetricGenerator", "loadGeneratorFields",
            "Error occurred extracting gps usage metric field from JSON: " + e.getMessage());
      }
    }
  }

  private JSONObject readMetricFile() {
    return GallevoUtil.readJsonFile(context, "gallevo_TSMTransitionMetricFile");
  }

  private void resetMetrics() {
    transitionCounts = new HashMap<>();
    writeMetricFile();
  }

  /**
   * Serializes the whole map on every call. A null from TransitionMetrics.toJson returns before
   * anything is written, so the file keeps its previous contents.
   */
  private void writeMetricFile() {
    JSONObject transitionCountsJSON = new JSONObject();
    for (String start : transitionCounts.keySet()) {
      Map<String, TransitionMetrics> subMap = transitionCounts.get(start);
      JSONObject jsonSubMap = new JSONObject();
      for (String end : subMap.keySet()) {
        TransitionMetrics count = subMap.get(end);
        JSONObject jsonCount = count.toJson();
        if (jsonCount == null) {
          return;
        }
        try {
          jsonSubMap.put(end, jsonCount);
        } catch (JSONException e) {
          GallevoUtil.logVerbose("TSMTransitionMetricGenerator", "writeToFile",
              "Couldn't store metrics for: " + end + ": " + e.getMessage());
        }
      }
      try {
        transitionCountsJSON.put(start, jsonSubMap);
      } catch (JSONException e) {
        GallevoUtil.logVerbose("TSMTransitionMetricGenerator", "writeToFile",
            "Couldn't store metrics for: " + start + ": " + e.getMessage());
      }
    }
    try {
      GallevoUtil.writeSdkFile(
          context, "gallevo_TSMTransitionMetricFile", transitionCountsJSON.toString().getBytes());
    } catch (FileNotFoundException e) {
      GallevoUtil.logVerbose("TSMTransitionMetricGenerator", "writeToFile",
          "Error opening state change metric file: " + e.getMessage());
    } catch (IOException e) {
      GallevoUtil.logVerbose("TSMTransitionMetricGenerator", "writeToFile",
          "Unable to close state change metric output stream: " + e.getMessage());
    }
  }

  @Override
  public void handleIntent(Intent intent) {
    if (intent.getAction().equals("trip_state_machine_transition_event")) {
      TripTransitionEvent transition =
          intent.getParcelableExtra("trip_state_machine_transition_event");
      // Missing outer or inner entries are created with count 0, so the increment below always
      // finds an entry. For example, the first A to B transition builds {A:{B:0}}, which then
      // becomes 1.
      if (!transitionCounts.containsKey(transition.getFirstStateName())) {
        Map<String, TransitionMetrics> toStateMap = new HashMap<>();
        TransitionMetrics metric = new TransitionMetrics();
        toStateMap.put(transition.getSecondStateName(), metric);
        transitionCounts.put(transition.getFirstStateName(), toStateMap);
      } else {
        Map<String, TransitionMetrics> transitionToMap =
            transitionCounts.get(transition.getFirstStateName());
        if (!transitionToMap.containsKey(transition.getSecondStateName())) {
          TransitionMetrics metrics = new TransitionMetrics();
          transitionToMap.put(transition.getSecondStateName(), metrics);
        }
      }
      transitionCounts.get(transition.getFirstStateName()).get(transition.getSecondStateName()).count++;
      // Every transition rewrites the whole file.
      writeMetricFile();
    }
  }

  @Override
  public JSONObject toJson() {
    JSONObject object =
        GallevoUtil.readJsonFile(context, "gallevo_TSMTransitionMetricFile");
    // The map is emptied after the read so the next report holds only new transitions.
    transitionCounts = new HashMap<>();
    writeMetricFile();
    return object;
  }

  @Override
  public List<String> getNames() {
    return transitionActions;
  }

  @Override
  public MetricType getData() {
    return MetricType.TripStateMachineTransition;
  }

  @Override
  public void start() {
    File orphanFile =
        new File(
            GallevoUtil.getSdkDirectory(this.context),
            "gallevo_TSMTransitionMetricFile");
    // File.delete also returns false when the file is absent, so the warning appears in that case
    // as well.
    if (!orphanFile.delete()) {
      GallevoUtil.logWarning("TSMTransitionMetricGenerator", "deleteMetricFile",
          "Unable to delete file: " + orphanFile.getName());
    }
  }

  /**
   * Holds one transition's count and converts it to and from {"count":n}.
   */
  public static class TransitionMetrics {
    public int count;

    public TransitionMetrics() {
      this.count = 0;
    }

    /**
     * If "count" is missing or not an int, the count stays 0 and a trace is logged.
     */
    public TransitionMetrics(JSONObject json) {
      try {
        this.count =
            json.getInt("count");
      } catch (JSONException e) {
        GallevoUtil.logTrace(
            "Couldn't extract field from JSON object when creating metric: " + e.getMessage());
      }
    }

    public JSONObject toJson() {
      JSONObject json = new JSONObject();
      try {
        json.put("count", count);
      } catch (JSONException e) {
        GallevoUtil.logVerbose("TSMTransitionMetricGenerator$TSMTransitionMetrics", "toJson",
            "Exception occurred when trying to convert gpsUsage metrics to JSON: " + e.getMessage());
        // Returning null makes writeMetricFile abandon the whole write.
        return null;
      }
      return json;
    }
  }
}
