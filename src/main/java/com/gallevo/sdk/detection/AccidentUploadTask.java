/*
 * Builds and uploads an accident summary when it is called back with a collision job. It stops
 * early when upload is disabled or the store or uploader is null. Otherwise it takes the first
 * AccidentSummary entry in the stored upload config, turns it into a trip end cutoff, and skips
 * trips that started after that cutoff. For trips it keeps, it gathers events and trail points
 * from trip start up to the task timestamp, then hands the single summary to the uploader, trying
 * up to three times.
 */
package com.gallevo.sdk.detection;

import android.content.Context;

import com.gallevo.sdk.data.AccidentSummary;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripTrail;

import kotlinx.coroutines.Job;
import com.gallevo.sdk.utilities.GallevoUtil;
import app.sensor.DeviceState;
import app.sensor.EnabledTypeConfig;
import app.sensor.SqsUploader;
import app.sensor.TripDataStore;
import app.sensor.TripStateUtils;
import app.sensor.UploadSdkConfig;
import app.sensor.ValueCallback;
import app.sensor.GallevoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class AccidentUploadTask implements ValueCallback {
  public Trip trip;
  public long timestamp;
  public TripDataStore datastore;
  public SqsUploader uploader;
  public final Context context;

  public AccidentUploadTask(
      Context context,
      TripDataStore datastore,
      Trip trip,
      long timestamp,
      SqsUploader uploader) {
    this.context = context;
    this.trip = trip;
    this.timestamp = timestamp;
    this.datastore = datastore;
    this.uploader = uploader;
  }

  @Override
  public void accept(Object object) {
    // The argument is cast without a check, so a value that is not a Job throws ClassCastException
    // before any early return runs.
    Job collision = (Job) object;
    boolean uploadDisabled = GallevoUtil.isUploadDisabled(context);
    if (uploadDisabled) {
      GallevoUtil.logVerbose("AccidentUploadTask", "run", "Upload disabled in manifest");
      return;
    }

    if (datastore == null || uploader == null) {
      GallevoUtil.logVerbose("AccidentUploadTask", "run",
          "Couldn't complete AccidentUploadTask as datastore or uploader is NULL.");
      return;
    }
    UploadSdkConfig uploadConfig =
        GallevoSharedPreferences.getInstance(context).getSdkConfig().upload;
    // -1 stays the cutoff when no AccidentSummary entry is configured; a trip starting at 1000 is
    // then skipped, because 1000 > -1.
    long tripEndTime = -1L;
    if (uploadConfig != null && uploadConfig.enabledTypesUploadConfig != null) {
      DeviceState deviceState = DeviceState.getState(context, uploadConfig);
      for (EnabledTypeConfig enabledTypeUploadConfig :
          uploadConfig.enabledTypesUploadConfig) {
        // Only the first matching entry is used; the break ends the scan.
        if (enabledTypeUploadConfig.dataType == DataType.AccidentSummary) {
          tripEndTime =
              TripStateUtils.resolveTripEndTime(enabledTypeUploadConfig, deviceState);
          break;
        }
      }
    }
    if (trip.timestamp > tripEndTime) {
      return;
    }
    AccidentSummary summary = new AccidentSummary();
    summary.timestamp = this.timestamp;
    summary.trip = this.trip;
    // Both queries cover the window from the trip's start timestamp to this task's timestamp.
    summary.events =
        this.datastore.getEvents(
            this.trip.timestamp, this.timestamp, -1, false);
    summary.tripTrail =
        this.datastore.fetchDataPoints(
            TripTrail.class, this.trip.timestamp, this.timestamp, -1);

    List<AccidentSummary> summaries = new ArrayList<>(1);
    summaries.add(summary);

    // A positive message id counts as success and ends the loop, while zero or a negative id leads
    // to another try. After three failed tries the method returns with nothing more done.
    for (int i = 0; i < 3; i++) {
      long messageId = uploader.uploadDataPoints(summaries, collision);
      if (messageId > 0L) {
        break;
      }
    }
  }
}
