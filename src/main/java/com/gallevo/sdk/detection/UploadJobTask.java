package com.gallevo.sdk.detection;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.GallevoUtil;

import app.sensor.GallevoSharedPreferences;
import app.sensor.SdkKey;
import app.sensor.SqsUploader;
import app.sensor.TripAnalyzerTask;
import app.sensor.TripDataStore;

import kotlinx.coroutines.Job;

/**
 * The periodic UPLOAD job: analyses the finished trips, then sends the set-up driver's data to SQS
 * with the key the server issued.
 * Written for its caller (LongPendingJobTask), which the source has without it.
 */
public class UploadJobTask {
  public final Context context;

  public UploadJobTask(Context context) {
    this.context = context.getApplicationContext();
  }

  public GallevoWorker.Result runUpload(Job job) {
    GallevoBase sdk = GallevoBase.getInstance(context);
    if (sdk == null || job.isCancelled()) {
      return GallevoWorker.Result.FAILURE;
    }
    GallevoSharedPreferences prefs = sdk.getConfig();
    TripDataStore store = sdk.getTripConfig();
    if (store != null) { // finished trips are analysed (and the host told) before their data goes up
      new TripAnalyzerTask(context, store, job).run();
    }
    SdkKey sdkKey = GallevoUtil.parseSdkConfigFromConfig(prefs.getSdkConfig());
    if (store == null || sdkKey == null || sdkKey.accessKey == null) {
      GallevoUtil.logVerbose("UploadJobTask", "runUpload", "No upload key; nothing sent");
      return GallevoWorker.Result.FAILURE;
    }
    SqsUploader uploader = SqsUploader.createInstance(
        sdkKey.applicationId != null ? sdkKey.applicationId : sdkKey.key, prefs.getDriverId(),
        GallevoUtil.getAppVersion(context), sdkKey,
        new BasicAWSCredentials(sdkKey.accessKey, sdkKey.secretKey));
    if (uploader == null) {
      return GallevoWorker.Result.FAILURE;
    }
    return new DataUploadTask(context, prefs.getDriverId(), store, uploader).run(job);
  }
}
