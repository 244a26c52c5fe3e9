/*
 * Removes the stored data of drivers other than the registered one. schedule queues a single
 * unique WorkManager job that carries the driver ids joined with commas. cleanUpFromData splits
 * that list back out, and cleanUpDrivers runs one task per id in order. Each run first tries to
 * upload the driver's remaining data, then checks every enabled upload type for points past its
 * upload watermark. Only when none remain, or uploads are disabled, does it delete the driver's
 * database and SDK folder. Results are FAILURE for the registered driver or missing ids, RETRY
 * when the upload fails or the job is cancelled, and SUCCESS otherwise.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.amazonaws.auth.BasicAWSCredentials;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Clocks;

import app.core.DataTypeRegistry;
import app.core.LogFileLocator;
import app.scheduling.JobRegistry;
import app.sensor.EnabledTypeConfig;
import app.sensor.SdkConfig;
import app.sensor.SdkKey;
import app.sensor.SqsUploader;
import app.sensor.TripDataFetcher;
import app.sensor.TripDataStore;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// Once all data of a lame-duck driver is uploaded, we delete the driver DB and the resources
// associated with the driver id.
public class LameDuckCleanUpTask {
  /**
   * Scheduling constraints taken from the job registry entry for this job name.
   */
  public static final Constraints constraints = JobRegistry.constraintsFor(app.scheduling.jobs.JobName.LAME_DUCK_WATERMARK);

  // List of all data types that we want to check for upload
  public static final EnumSet<DataType> trackedTypes = EnumSet.copyOf(DataTypeRegistry.dataTypes);

  /** The driver whose resources are to be cleaned up. */
  public String driverId;
  public Context context;

  public LameDuckCleanUpTask(Context context, String driverId) {
    this.context = context;
    this.driverId = driverId;
  }

  public static void schedule(final JobRegistry jobRegistry,
                              final List<String> driverIds) {
    // An empty list schedules nothing.
    if (!driverIds.isEmpty()) {
      final Map<String, String> keyValuePairs = new HashMap<>();
      keyValuePairs.put("driver_ids_bundle_key", TextUtils.join(",", driverIds));
      final Data data = new Data(keyValuePairs);
      // Fails if the data exceeds the size limit.
      Data.toByteArrayInternal(data);
      // Without a WorkManager nothing is scheduled, and no error is reported.
      final WorkManager workManager = jobRegistry.getWorkManager();
      if (workManager != null) {
        GallevoUtil.logVerbose("PreferentialJobScheduler", "scheduleOneTimeWorkJob",
            "Scheduling one time work with tag: gallevo_lame_duck");
        final Data inputData = jobRegistry.buildInputData(data, 3600, false);
        // The request runs no sooner than 3600 seconds, one hour, after it is enqueued.
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GallevoWorker.class)
            .addTag("gallevo_lame_duck")
            .setConstraints(constraints)
            .setInitialDelay(3600, TimeUnit.SECONDS)
            .setInputData(inputData)
            .build();
        // REPLACE means a later call discards a still-pending request, so only the most recent
        // driver list is kept.
        workManager.beginUniqueWork("gallevo_lame_duck", ExistingWorkPolicy.REPLACE, request)
            .enqueue();
      }
    }
  }

  public static GallevoWorker.Result cleanUpFromData(Context context, Data data,
                                                      kotlinx.coroutines.Job signal) {
    // Missing data leaves driverIds null, which cleanUpDrivers reports as FAILURE.
    String[] driverIds = null;
    if (null != data) {
      String driverIdsStr = data.getString("driver_ids_bundle_key");
      // For example "a,b" becomes ["a","b"]; an empty string yields an empty array, which then
      // succeeds with no work.
      driverIds = TextUtils.split(driverIdsStr, ",");
    }
    return cleanUpDrivers(context, driverIds, signal);
  }

  public static GallevoWorker.Result cleanUpDrivers(Context context,
                                                     String[] driverIds, kotlinx.coroutines.Job signal) {
    if (driverIds == null) {
      GallevoUtil.logVerbose("LameDuckCleanUpTask", "runCleanUpTask",
              "Couldn't fetch the driver id for lame duck task.");
      return GallevoWorker.Result.FAILURE;
    }

    // Processing stops at the first result other than SUCCESS, so later drivers wait for the next
    // run; repeating earlier drivers is harmless because their cleanup can be repeated.
    for (String driverId: driverIds) {
      /**
       * NOTE : Deletion of database and its resources are in an idempotent manner and hence
       * can be repeated.
       */
      LameDuckCleanUpTask lameDuckCleanUpTask = new LameDuckCleanUpTask(context, driverId);

      GallevoUtil.logVerbose("LameDuckCleanUpTask", "runJob", "lameDuckCleanUpTask running");
      final GallevoWorker.Result cleanupResult =  lameDuckCleanUpTask.run(signal);
      if (cleanupResult != GallevoWorker.Result.SUCCESS) {
        return cleanupResult;
      }
    }
    return GallevoWorker.Result.SUCCESS;
  }

  public GallevoWorker.Result run(kotlinx.coroutines.Job signal) {
    final GallevoSharedPreferences preferences =
        GallevoSharedPreferences.getInstance(context);
    String registeredDriverId = preferences.getDriverId();
    // The currently registered driver is never cleaned up.
    if (registeredDriverId.equals(driverId)) {
      return GallevoWorker.Result.FAILURE;
    }

    TripDataStore tripDataStore = TripDataStore.create(context, driverId);
    // A null uploader means the store has no driver point, so the upload is skipped and cleanup
    // goes straight to the data check.
    SqsUploader uploader = getUploader(driverId, tripDataStore,
        GallevoUtil.parseSdkConfigFromConfig(preferences.getSdkConfig()));
    if (uploader != null) {
      DataUploadTask dataUploadTask = new DataUploadTask(context, driverId, tripDataStore,
          uploader);
      // The store is closed before returning RETRY so the next attempt can reopen it.
      if (dataUploadTask.run(signal) != GallevoWorker.Result.SUCCESS) {
        tripDataStore.close();
        return GallevoWorker.Result.RETRY;
      }
    }

    SdkConfig config = preferences.getSdkConfig();
    boolean noDataToUpload = true;
    // With no upload config, noDataToUpload stays true and the driver's data is deleted.
    if ((config.upload != null) && (config.upload.enabledTypesUploadConfig != null)) {
      ClientSnapshot snapshot = tripDataStore.getClientSnapshot();
      long now = Clocks.now();
      TripDataFetcher tripDataFetcher = new TripDataFetcher(tripDataStore, config);

      // Check whether any data exists after the upload watermark (watermark until which we have
      // uploaded the data).
      for (EnabledTypeConfig enabledTypeConfig : config.upload.enabledTypesUploadConfig) {
        // Cancellation is checked before each type, and the job asks to be retried.
        if (signal.isCancelled()) {
          tripDataStore.close();
          return GallevoWorker.Result.RETRY;
        }
        DataType dataType = enabledTypeConfig.dataType;
        // Types outside trackedTypes, and ClientSnapshot itself, are not checked.
        if (!trackedTypes.contains(dataType) || dataType == DataType.ClientSnapshot) {
          continue;
        }
        // Fetches at most one point, starting just past the watermark: with a watermark of 1000,
        // the query covers 1001 through now, and a single hit is enough to keep the data.
        List<?> dataPoints = tripDataFetcher.getDataPoints(dataType,
                snapshot.getUploadWatermark(dataType) + 1L, now, 1);
        if (!dataPoints.isEmpty()) {
          noDataToUpload = false;
          break;
        }
      }
    }

    // If all data is uploaded, the upload config is empty or the upload is disabled for SDK,
    // remove stored data for this driver.
    // NOTE : The below operations are idempotent.
    if (noDataToUpload || GallevoUtil.isUploadDisabled(context)) {
      // The path is read before closing, for the log line below.
      String path = tripDataStore.database.getPath();
      tripDataStore.close();
      GallevoUtil.logVerbose("LameDuckCleanUpTask", "runJob", "Deleting DB: " + path);

      if (!context.deleteDatabase(TripDataStore.databaseNameFor(driverId))) {
        // Unable to delete the DB.
        new RuntimeException("Could not delete lame-duck DB: " + path + " driverId: "
            + driverId);
      }

      // The per-driver SDK folder is removed only if it exists; a failed recursive delete is
      // logged but does not change the result.
      File driverFolder = LogFileLocator.getSdkDirectory(context, driverId);
      if (driverFolder.exists() && !GallevoUtil.deleteRecursively(driverFolder)) {
        GallevoUtil.logError("LameDuckCleanUpTask", "runJob",
            "Unable to delete Driver Folder " + driverId);
      }
    } else {
      tripDataStore.close();
    }
    // SUCCESS is returned even when data remains and nothing was deleted.
    return GallevoWorker.Result.SUCCESS;
  }

  // Returns null if the store has no driver point, in which case the upload is skipped.
  private static SqsUploader getUploader(String driverId, TripDataStore tripDataStore,
                                         SdkKey sdkKey) {
    // Looks up at most one Driver point from time 0 to now; that first point supplies the
    // application and user ids for the uploader.
    List<?> driverPoints = tripDataStore.fetchDataPoints(Driver.class, 0L, Clocks.now(), 1);
    if (driverPoints.isEmpty()) {
      GallevoUtil.logVerbose("LameDuckCleanUpTask", "getUploader",
          "No driver point; skipping upload and cleaning db for: " + driverId);
      return null;
    }
    Driver driver = (Driver) driverPoints.get(0);
    BasicAWSCredentials credentials =
        new BasicAWSCredentials(sdkKey.accessKey, sdkKey.secretKey);
    return SqsUploader.createInstance(driver.applicationId, driverId, driver.userId, sdkKey,
        credentials);
  }
}
