/*
 * Collects per-job scheduler metrics from job_event broadcasts and keeps them in an SDK file
 * between reports. createJobEventIntent builds the broadcast. handleIntent sorts the job tag into
 * Required, Preferred or Immediate, updates the count and running average latency for that type
 * plus one summed execution time, then writes the whole JSON to the file. toJson turns the summed
 * execution time into an average over all counts and returns that object. It then starts a fresh
 * empty object, so each report covers the time since the previous call.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.core.ErrorLogger;
import app.sensor.DataSource;
import app.util.SdkUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generate Job scheduler metrics
 */
public class JobSchedulerMetricGenerator extends DataSource {

  private static final String LOG_TAG = "JobSchedulerMetricGenerator";
  private static final String JOB_EVENT_ACTION = "job_event";
  public static final List<String> jobEventActions = Collections.singletonList(JOB_EVENT_ACTION);
  private static final String JOB_SCHEDULER_METRICS_FILE = "gallevo_job_scheduler_metric_file";
  private static final String TAG = "tag";
  private static final String LATENCY = "latency";
  private static final String IS_IMMEDIATE = "isImmediate";
  private static final String EXECUTION_DURATION = "executionDuration";

  public JSONObject metrics;
  public final Context context;

  /**
   * Reloads metrics left in the file by an earlier process, so counts keep accumulating across
   * restarts. When readJsonFile returns null, the generator starts with an empty object.
   */
  public JobSchedulerMetricGenerator(final Context context) {
    this.context = context;
    SdkUtil.migrateFile(context, JOB_SCHEDULER_METRICS_FILE);
    JSONObject metrics = SdkUtil.readJsonFile(context, JOB_SCHEDULER_METRICS_FILE);
    if (metrics == null) {
      this.metrics = new JSONObject();
    }
    else {
      this.metrics = metrics;
    }
  }

  public static Intent createJobEventIntent(final String jobTag,
                                            final long latency,
                                            final long executionDuration,
                                            final boolean isImmediate) {
    return new Intent(JOB_EVENT_ACTION)
        .putExtra(TAG, jobTag)
        .putExtra(LATENCY, latency)
        .putExtra(IS_IMMEDIATE, isImmediate)
        .putExtra(EXECUTION_DURATION, executionDuration);
  }

  @Override
  public List<String> getNames() {
    return jobEventActions;
  }

  @Override
  public MetricType getData() {
    return MetricType.JobScheduler;
  }

  @Override
  public void handleIntent(Intent data) {
    String action = data.getAction();
    if (!JOB_EVENT_ACTION.equals(action)) {
      return;
    }

    String jobTag = data.getStringExtra(TAG);
    // gallevo_required_ is checked before gallevo_ because such tags also start with gallevo_. A
    // tag with neither prefix keeps its full text and counts as Required. For example,
    // gallevo_Upload becomes upload, counted as Preferred.
    String jobType = "Required";
    if (jobTag.startsWith("gallevo_required_")) {
      jobTag = jobTag.substring("gallevo_required_".length());
    }
    else if (jobTag.startsWith("gallevo_")) {
      jobTag = jobTag.substring("gallevo_".length());
      jobType = "Preferred";
    }
    jobTag = jobTag.toLowerCase(Locale.US);

    // Only the upload job is split by the immediate flag, and an immediate run overrides Required
    // or Preferred for it.
    if ("upload".equals(jobTag)) {
      boolean isImmediate = data.getBooleanExtra(IS_IMMEDIATE, false);
      if (isImmediate) {
        jobType = "Immediate";
      }
    }

    long latency = data.getLongExtra(LATENCY, 0);
    long executionTime = data.getLongExtra(EXECUTION_DURATION, 0);

    try {
      JSONObject jsonObject = metrics.optJSONObject(jobTag);
      if (jsonObject == null) {
        jsonObject = new JSONObject();
        metrics.put(jobTag, jsonObject);
      }

      String numJobsField = "num" + jobType;
      int numJobs = jsonObject.optInt(numJobsField);
      // increment number of jobs
      jsonObject.put(numJobsField, numJobs + 1);

      // update average latency count
      String latencyField = "averageLatency" + jobType;
      // Running mean with integer division: an average of 100 over 3 jobs plus a new latency of
      // 200 gives (100*3+200)/4 = 125.
      jsonObject.put(latencyField, (jsonObject.optLong(latencyField) * numJobs + latency)
          / (numJobs + 1));

      // update cumulative execution time, divided by the total counts in
      // calculateAverageExecutionTimeCounts.
      jsonObject.put("averageExecutionTime",
          executionTime + jsonObject.optLong("averageExecutionTime"));

      // The file is rewritten after every event, so metrics survive a process kill that happens
      // before the next toJson.
      flushMetricsToFile(context, metrics);
    }
    catch (JSONException ex) {
      SdkUtil.logVerbose(LOG_TAG, "recordJobComplete",
          "Unable to process metrics for job scheduler: " + ex.getMessage());
    }
  }

  @Override
  public void start() {
    // Removes only the stored file; the in-memory metrics are kept and are written again on the
    // next event. File.delete also returns false when the file does not exist, which logs the
    // warning as well.
    File file = new File(SdkUtil.getSdkDirectory(context), JOB_SCHEDULER_METRICS_FILE);
    if (!file.delete()) {
      SdkUtil.logWarning(LOG_TAG, "deleteMetricFile",
          "Unable to delete file: " + file.getName());
    }
  }

  @Override
  public JSONObject toJson() {
    // The old object is divided in place and returned, while the file is overwritten with the new
    // empty object, so the same counts are not reported twice.
    JSONObject metrics = this.metrics;
    calculateAverageExecutionTimeCounts(metrics);

    this.metrics = new JSONObject();
    flushMetricsToFile(context, this.metrics);
    return metrics;
  }

  /**
   * Execution time is one sum per job shared by all three types, so it is divided by their total
   * count: numRequired 2, numPreferred 1 and a sum of 900 give 300. Jobs with a zero total or no
   * sum are left unchanged, and an entry that is not an object is logged and skipped.
   */
  private static void calculateAverageExecutionTimeCounts(final JSONObject metrics) {
    Iterator<String> jobs = metrics.keys();
    while (jobs.hasNext()) {
      String job = jobs.next();
      try {
        final JSONObject jsonObject = metrics.getJSONObject(job);
        int requiredJobs = jsonObject.optInt("numRequired", 0);
        int preferredJobs = jsonObject.optInt("numPreferred", 0);
        int immediateJobs = jsonObject.optInt("numImmediate", 0);

        int totalJobs = requiredJobs + preferredJobs + immediateJobs;
        if (totalJobs > 0 && jsonObject.has("averageExecutionTime")) {
          jsonObject.put("averageExecutionTime",
              jsonObject.getLong("averageExecutionTime") / totalJobs);
        }
      }
      catch (JSONException ex) {
        SdkUtil.logVerbose(LOG_TAG, "calculateAverageExecutionTimeCounts",
            "unable to extract json object for job type: " + ex.getMessage());
      }
    }
  }

  /**
   * A write failure is only logged, so the previous file contents stay and the in-memory metrics
   * are unaffected.
   */
  public static void flushMetricsToFile(final Context context, final JSONObject metrics) {
    try {
      // keeps the IOException handler below valid for the compiler
      if (false) {
        throw (IOException) null;
      }
      SdkUtil.writeSdkFile(context, JOB_SCHEDULER_METRICS_FILE,
          metrics.toString().getBytes());
    } catch (IOException ex) {
      // Ignore error
      ErrorLogger.noOp();
      SdkUtil.logVerbose(LOG_TAG, "flushMetricsToFile",
          "Failed to write job scheduler metrics");
    }
  }
}
