/*
 * Counts calls per public API method name. broadcastMethodName sends a local broadcast carrying
 * the name, and handleIntent raises that name's "total" in a JSON file. toJson returns the file's
 * contents and then deletes the file through start, so counts begin again after each report.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.sensor.DataSource;
import app.sensor.LocalBroadcastHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicApiMetric extends DataSource {

  public Context context;
  public static final List<String> publicApiActions =
      Collections.singletonList("publicApiEvent");

  public PublicApiMetric(Context context) {
    this.context = context;
    GallevoUtil.migrateFile(context, "gallevo_public_api_metrics");
  }

  public static void broadcastMethodName(Context context, String methodName) {
    Intent intent =
        new Intent("publicApiEvent")
            .putExtra("methodName", methodName);
    // The count only changes when handleIntent receives this broadcast.
    LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
  }

  @Override
  public JSONObject toJson() {
    JSONObject object =
        GallevoUtil.readJsonFile(context, "gallevo_public_api_metrics");
    // Deleting after the read means the next handleIntent starts from a new, empty object.
    start();
    return object;
  }

  @Override
  public List<String> getNames() {
    return PublicApiMetric.publicApiActions;
  }

  @Override
  public MetricType getData() {
    return MetricType.PublicApiInstrumentation;
  }

  @Override
  public void handleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    if ("publicApiEvent".equals(intent.getAction())) {
      String methodName = intent.getStringExtra("methodName");
      JSONObject object = GallevoUtil.readJsonFile(context, "gallevo_public_api_metrics");
      if (object == null) {
        object = new JSONObject();
      }
      JSONObject metrics = new JSONObject();
      try {
        // With the file at {"foo":{"total":2}}, a call for "foo" makes the total 3, while a name
        // not yet seen gets {"total":1}.
        if (object.has(methodName)) {
          metrics = object.getJSONObject(methodName);
          metrics.put("total", metrics.getInt("total") + 1);
        } else {
          metrics.put("total", 1);
        }
        object.put(methodName, metrics);
        // The JSON is written as UTF-8 bytes.
        GallevoUtil.writeSdkFile(context, "gallevo_public_api_metrics",
            object.toString().getBytes(StandardCharsets.UTF_8));
      } catch (JSONException e) {
        GallevoUtil.logVerbose("PublicApiMetricGenerator", "writeToFile",
            "Unable to add metric fields to the JSON Object: " + e.getMessage() );
      } catch (IOException e) {
        GallevoUtil.logVerbose("PublicApiMetricGenerator", "writeToFile",
            "Unable to write metric to file: " + e.getMessage() );
      }
    }
  }

  @Override
  public void start() {
    File orphanFile = new File(GallevoUtil.getSdkDirectory(this.context), "gallevo_public_api_metrics");
    if (!orphanFile.delete()) {
      GallevoUtil.logWarning("PublicApiMetricGenerator", "deleteMetricFile",
          "Unable to delete file: " + orphanFile.getName());
    }
  }
}
