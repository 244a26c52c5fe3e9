/*
 * Schedules the setup alarm whenever its broadcast arrives, regardless of drive state. On the
 * worker looper it schedules once immediately and again through the posted SetupRunnable; on other
 * threads only the posted runnable schedules it.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.sensor.BackgroundHandlers;
import com.gallevo.sdk.utilities.GallevoUtil;

public class SetupReceiver extends BaseReceiver {

  @Override
  public void onReceiveWithDriveState(final Context context,
                               final Intent intent,
                               final boolean inDrive) {
    // The drive state is ignored.
    onReceiveIntent(context, intent);
  }

  @Override
  public void onReceiveIntent(final Context context, final Intent intent) {
    final Context applicationContext = context.getApplicationContext();
    // On the worker thread, schedule the setup alarm right away as well
    if (Looper.myLooper() == BackgroundHandlers.getWorkerLooper()) {
      GallevoUtil.scheduleSetupAlarm(applicationContext);
    }
    BackgroundHandlers.post(applicationContext, new SetupRunnable(applicationContext));
  }
}
