package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.sensor.DataSource;
import app.sensor.NetworkEvent;
import app.util.SdkUtil;

import com.gallevo.sdk.utilities.ExceptionMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Metric generator for network connections. Current metrics collected:
 * <ul>
 * <li>Total number of wifi/data calls</li>
 * <li>Total number of bytes transferred for wifi/data calls</li>
 * <li>Mean latency of wifi/data calls</li>
 * </ul>
 * Note that each metric is split into one for successful calls and one for
 * unsuccessful ones.
 */
public class NetworkMetricGenerator extends DataSource {

  static final String METRIC_FILENAME = "gallevo_network_metric_file";

  public static final List<String> supportedActions =
      Collections.singletonList("network_event");
  public Context context;
  public JSONObject metrics;

  /**
   * Default constructor.
   *
   * @param context Application context for this generator.
   */
  public NetworkMetricGenerator(Context context) {
    this.context = context;
    SdkUtil.migrateFile(context, METRIC_FILENAME);
    File file = new File(SdkUtil.getSdkDirectory(this.context), METRIC_FILENAME);
    if (!file.exists()) {
      resetMetrics();
    } else {
      metrics = SdkUtil.readJsonFile(this.context, METRIC_FILENAME);
    }
  }

  /**
   * Initialize or reset the internal metrics JSON object.
   */
  private void resetMetrics() {
    metrics = new JSONObject();
    saveMetrics();
  }

  /**
   * Utility function to save internal metrics to file.
   */
  private void saveMetrics() {
    try {
      SdkUtil.writeSdkFile(context,
          METRIC_FILENAME, metrics.toString().getBytes());
    } catch (FileNotFoundException e) {
      SdkUtil.logVerbose("NetworkMetricGenerator", "writeToFile",
          SdkUtil.newStringBuilder("Error opening network metric file: ").append(e.getMessage()).toString());
    } catch (IOException e) {
      SdkUtil.logVerbose("NetworkMetricGenerator", "writeToFile",
          SdkUtil.newStringBuilder("Unable to close network metric output stream: ").append(e.getMessage()).toString());
    }
  }

  @Override
  public void handleIntent(Intent intent) {
    if (intent.getAction().equals("network_event")) {
      NetworkEvent networkEvent = intent.getParcelableExtra("network_event");
      try {
        if (metrics == null) {
          SdkUtil.logVerbose("NetworkMetricGenerator", "processIntent",
              "Network metrics Json is NULL. Initializing.");
          metrics = new JSONObject();
        }
        if (!metrics.has(networkEvent.key)) {
          metrics.put(networkEvent.key, new JSONObject());
        }
        if (!metrics.has("total")) {
          metrics.put("total", new JSONObject());
        }
        recordUsage(networkEvent, networkEvent.key);
        recordUsage(networkEvent, "total");
        saveMetrics();
      } catch (JSONException e) {
        SdkUtil.logVerbose("NetworkMetricGenerator", "processIntent",
            ExceptionMessages.build(e, SdkUtil.newStringBuilder("Unable to update network metrics Json object: ")));
      }
    }
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = SdkUtil.readJsonFile(context, METRIC_FILENAME);
    metrics = new JSONObject();
    saveMetrics();
    return json;
  }

  @Override
  public List<String> getNames() {
    return supportedActions;
  }

  @Override
  public MetricType getData() {
    return MetricType.NetworkUsage;
  }

  /**
   * Utility for collecting and aggregating network usage metrics.
   * <p>
   * The basic structure of the network metric JSON under each key is:
   * <pre>
   * {@code
   * {
   *       "wifi": {
   *               "success": {
   *                       "numCalls": 0,
   *                       "averageLatency": 0,
   *                       "numBytes": 0
   *               },
   *               "failure": { ... },
   *               "total": { ... }
   *       },
   *       "data": { ... },
   *       "total": { ... }
   * }
   * }
   * </pre>
   * <p>
   */
  private void recordUsage(NetworkEvent networkEvent, String key) throws JSONException {
    JSONObject jsonObject = metrics.getJSONObject(key);
    if (!jsonObject.has("wifi")) {
      jsonObject.put("wifi", new JSONObject());
    }
    if (!jsonObject.has("data")) {
      jsonObject.put("data", new JSONObject());
    }
    if (!jsonObject.has("total")) {
      jsonObject.put("total", new JSONObject());
    }
    JSONObject networkJson = jsonObject.getJSONObject("wifi");
    if (!networkEvent.wifi) {
      networkJson = jsonObject.getJSONObject("data");
    }
    ensureDefaults(networkJson);
    String successKey = (networkEvent.success) ? "success" : "failure";
    NetworkMetrics successMetrics = new NetworkMetrics(networkJson.getJSONObject(successKey));
    accumulate(networkEvent, successMetrics);
    networkJson.put(successKey, successMetrics.toJson());
    NetworkMetrics totalMetrics = new NetworkMetrics(networkJson.getJSONObject("total"));
    accumulate(networkEvent, totalMetrics);
    networkJson.put("total", totalMetrics.toJson());
    JSONObject totalJson = jsonObject.getJSONObject("total");
    ensureDefaults(totalJson);
    NetworkMetrics typeSpecificMetrics = new NetworkMetrics(totalJson.getJSONObject(successKey));
    accumulate(networkEvent, typeSpecificMetrics);
    totalJson.put(successKey, typeSpecificMetrics.toJson());
    NetworkMetrics typeSpecificTotalMetrics = new NetworkMetrics(totalJson.getJSONObject("total"));
    accumulate(networkEvent, typeSpecificTotalMetrics);
    totalJson.put("total", typeSpecificTotalMetrics.toJson());
  }

  /**
   * Ensure that default metric values are present in the given JSON object.
   */
  private void ensureDefaults(JSONObject json) throws JSONException {
    if (!json.has("success")) {
      json.put("success", (new NetworkMetrics()).toJson());
    }
    if (!json.has("failure")) {
      json.put("failure", (new NetworkMetrics()).toJson());
    }
    if (!json.has("total")) {
      json.put("total", (new NetworkMetrics()).toJson());
    }
  }

  /**
   * Accumulate network event information into the metric object.
   */
  private void accumulate(NetworkEvent event, NetworkMetrics usage) {
    usage.numCalls += 1;
    usage.averageLatency =
        (usage.averageLatency * (usage.numCalls - 1) + event.latency) / usage.numCalls;
    usage.numBytes += event.bytes;
  }

  @Override
  public void start() {
    File metricFile = new File(SdkUtil.getSdkDirectory(context),
        METRIC_FILENAME);
    if (!metricFile.delete()) {
      SdkUtil.logWarning("NetworkMetricGenerator", "deleteMetricFile",
          SdkUtil.newStringBuilder("Unable to delete file: ").append(metricFile.getName()).toString());
    }
  }

  /**
   * Utility class for containing a singular set of network metrics.
   */
  public static class NetworkMetrics {

    public int numCalls;
    public long averageLatency;
    public int numBytes;

    /**
     * Initialize to all 0s.
     */
    public NetworkMetrics() {
      // Do nothing.
    }

    /**
     * Re-populate fields from the given JSON object.
     */
    public NetworkMetrics(JSONObject json) {
      try {
        numCalls = json.getInt("numCalls");
        averageLatency = json.getInt("averageLatency");
        numBytes = json.getInt("numBytes");
      } catch (JSONException e) {
        SdkUtil.logTrace(
            ExceptionMessages.build(e, SdkUtil.newStringBuilder("Couldn't extract field from JSON object when creating " +
                "metric: ")));
      }
    }

    /**
     * Extract fields of this object and convert it to a JSON representation.
     */
    public JSONObject toJson() {
      JSONObject json = new JSONObject();
      try {
        json.put("numCalls", numCalls);
        json.put("averageLatency", averageLatency);
        json.put("numBytes", numBytes);
      } catch (JSONException e) {
        SdkUtil.logVerbose("NetworkMetricGenerator$NetworkMetrics", "toJson",
            ExceptionMessages.build(e, SdkUtil.newStringBuilder("Error occurred when creating network metric JSON: ")));
        return null;
      }
      return json;
    }
  }
}
