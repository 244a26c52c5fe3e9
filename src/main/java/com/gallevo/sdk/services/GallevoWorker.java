package com.gallevo.sdk.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** The WorkManager worker that runs the SDK's overdue periodic jobs. */
public class GallevoWorker extends Worker {

  /** How one of the SDK's jobs ended. */
  public enum Result {
    SUCCESS,
    FAILURE,
    RETRY
  }

  public GallevoWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  @Override
  public androidx.work.ListenableWorker.Result doWork() {
    new LongPendingJobTask(getApplicationContext()).runPendingJobs();
    return androidx.work.ListenableWorker.Result.success();
  }
}
