/*
 * Records suspension events carried by broadcast intents into a JSON file in the SDK directory,
 * and hands over the file's contents when asked. createSuspensionIntent builds the intent that
 * handleIntent accepts. handleIntent reads the file, adds one entry under "details" and writes the
 * file back. toJson returns what it read and overwrites the file with an empty object, so each
 * entry is reported once. start deletes the file.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.sensor.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayApiClientSuspendedMetric extends DataSource {

  public Context context;
  /**
   * This is the only action handled; getNames returns it.
   */
  public static final List<String> suspensionActions =
      Collections.singletonList("playApiClientSuspensionEvent");

  public PlayApiClientSuspendedMetric(Context context) {
    this.context = context;
    GallevoUtil.migrateFile(context, "gallevo_play_api_client_suspended_metrics");
  }

  /**
   * The extras set here use the keys that handleIntent reads; if an extra is missing, the numeric
   * fields fall back to -1 there.
   */
  public static Intent createSuspensionIntent(int cause, long suspensionTimestamp,
                                              String clientType) {
    return new Intent("playApiClientSuspensionEvent")
        .putExtra("cause", cause)
        .putExtra("suspensionTimestamp", suspensionTimestamp)
        .putExtra("clientType", clientType);
  }

  @Override
  public JSONObject toJson() {
    // The file is read before it is cleared, so the returned object holds the entries gathered
    // since the last call.
    JSONObject object =
        GallevoUtil.readJsonFile(context, "gallevo_play_api_client_suspended_metrics");
    JSONObject metrics = new JSONObject();
    try {
      metrics.accumulate("details", new JSONObject());
      // The file is replaced with "{}". If the write throws, the exception is dropped and the old
      // entries stay in the file.
      GallevoUtil.writeSdkFile(
          context, "gallevo_play_api_client_suspended_metrics",
          new JSONObject().toString().getBytes());
    } catch (JSONException | IOException e) {
    }
    return object;
  }

  @Override
  public List<String> getNames() {
    return PlayApiClientSuspendedMetric.suspensionActions;
  }

  @Override
  public MetricType getData() {
    return MetricType.PlayApiClient;
  }

  @Override
  public void handleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    if (intent.getAction().equals("playApiClientSuspensionEvent")) {
      int cause = intent.getIntExtra("cause", -1);
      long suspensionTimestamp =
          intent.getLongExtra("suspensionTimestamp", -1);
      String clientType = intent.getStringExtra("clientType");
      JSONObject object =
          GallevoUtil.readJsonFile(context, "gallevo_play_api_client_suspended_metrics");
      if (object == null) {
        object = new JSONObject();
      }
      JSONObject metrics = new JSONObject();
      try {
        metrics.put("cause", cause);
        metrics.put("suspensionTimestamp", suspensionTimestamp);
        metrics.put("clientType", clientType);
        // With org.json accumulate, the first entry is stored as a single object under "details".
        // A second entry turns that into an array of both, and later entries are appended to the
        // array.
        object.accumulate("details", metrics);
        GallevoUtil.writeSdkFile(
            context, "gallevo_play_api_client_suspended_metrics",
            object.toString().getBytes());
      } catch (JSONException e) {
        GallevoUtil.logVerbose("PlayApiClientSuspendedMetricGenerator", "writeToFile",
            "Unable to add metric fields to the object: " + e.getMessage());
      } catch (IOException e) {
        GallevoUtil.logVerbose("PlayApiClientSuspendedMetricGenerator", "writeToFile",
            "Unable to write metric to file: " + e.getMessage());
      }
    }
  }

  @Override
  public void start() {
    File orphanFile =
        new File(
            GallevoUtil.getSdkDirectory(context), "gallevo_play_api_client_suspended_metrics");
    // File.delete also returns false when the file does not exist, so the warning is logged then
    // too.
    if (!orphanFile.delete()) {
      GallevoUtil.logWarning("PlayApiClientSuspendedMetricGenerator",
          "deleteMetricFile", "Unable to delete file: " + orphanFile.getName());
    }
  }
}
