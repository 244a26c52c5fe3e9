/*
 * Runs an upload for the job passed in and stores the current time as the upload-job timestamp
 * only when the result is SUCCESS.
 */
package com.gallevo.sdk.detection;

import android.content.Context;

import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Clocks;

import app.sensor.ValueCallback;
import app.sensor.GallevoSharedPreferences;

public class WorkerResultCallback implements ValueCallback {
    public Context context;

    public WorkerResultCallback(Context appContext) {
        this.context = appContext;
    }

    @Override
    public void accept(Object value) {
        // The value must be a kotlinx Job; any other type throws ClassCastException here.
        GallevoWorker.Result result = new UploadJobTask(context).runUpload((kotlinx.coroutines.Job) value);
        if (result == GallevoWorker.Result.SUCCESS) {
            long now = Clocks.now();
            GallevoSharedPreferences.getInstance(context).setUploadJobTimestamp(now);
        }
    }
}
