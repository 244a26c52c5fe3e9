package com.gallevo.sdk.detection;

import android.content.Context;

import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Clocks;
import com.gallevo.sdk.utilities.GallevoUtil;

import app.sensor.EnabledTypeConfig;
import app.sensor.GallevoSharedPreferences;
import app.sensor.SdkConfig;
import app.sensor.SqsUploader;
import app.sensor.TripDataFetcher;
import app.sensor.TripDataStore;

import java.util.List;

import kotlinx.coroutines.Job;

/**
 * Uploads one driver's stored points to SQS, type by type as the SDK configuration enables them,
 * each from just after its upload watermark; the watermark moves to the last point sent.
 * Written for its callers (LameDuckCleanUpTask, UploadJobTask), which the source has without it.
 */
public class DataUploadTask {
  public static final int BATCH_LIMIT = 500;

  public final Context context;
  public final String driverId;
  public final TripDataStore store;
  public final SqsUploader uploader;

  public DataUploadTask(Context context, String driverId, TripDataStore store,
      SqsUploader uploader) {
    this.context = context;
    this.driverId = driverId;
    this.store = store;
    this.uploader = uploader;
  }

  public GallevoWorker.Result run(Job job) {
    SdkConfig config = GallevoSharedPreferences.getInstance(context).getSdkConfig();
    if (config == null || config.upload == null || config.upload.enabledTypesUploadConfig == null) {
      return GallevoWorker.Result.SUCCESS;
    }
    if (GallevoUtil.isUploadDisabled(context)) {
      return GallevoWorker.Result.SUCCESS;
    }
    TripDataFetcher fetcher = new TripDataFetcher(store, config);
    ClientSnapshot snapshot = store.getClientSnapshot();
    boolean complete = true;
    for (EnabledTypeConfig typeConfig : config.upload.enabledTypesUploadConfig) {
      if (job.isCancelled()) {
        return GallevoWorker.Result.RETRY;
      }
      DataType dataType = typeConfig.dataType;
      if (dataType == null || dataType == DataType.ClientSnapshot) {
        continue;
      }
      long watermark = snapshot.getUploadWatermark(dataType);
      @SuppressWarnings("unchecked")
      List<DataPoint> points = (List<DataPoint>) fetcher.getDataPoints(dataType, watermark + 1L,
          Clocks.now(), BATCH_LIMIT);
      if (points.isEmpty()) {
        continue;
      }
      long uploadedUpTo = uploader.uploadDataPoints(points, job);
      if (uploadedUpTo > watermark) {
        snapshot.setUploadWatermark(dataType, uploadedUpTo);
      }
      if (uploadedUpTo < points.get(points.size() - 1).timestamp) {
        complete = false;
      }
    }
    snapshot.timestamp = Clocks.now();
    store.queueDataPoint(snapshot);
    return complete ? GallevoWorker.Result.SUCCESS : GallevoWorker.Result.RETRY;
  }
}
