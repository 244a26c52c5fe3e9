/*
 * Reschedules the wakeup alarm on every broadcast, ignoring drive state. On the worker looper
 * WakeupAlarmManager schedules it at once; on any other thread a WakeupRunnable holding the
 * application context is posted instead, so each broadcast schedules exactly once.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.collision.WakeupAlarmManager;
import app.sensor.BackgroundHandlers;

public class WakeupReceiver extends BaseReceiver {

  @Override
  public void onReceiveWithDriveState(final Context context,
                               final Intent intent,
                               final boolean inDrive) {
    onReceiveIntent(context, intent);
  }

  @Override
  public void onReceiveIntent(
      final Context context,
      final Intent intent) {
    final Context applicationContext = context.getApplicationContext();

    // On the worker thread, schedule the alarm right away
    if (Looper.myLooper() == BackgroundHandlers.getWorkerLooper()) {
      WakeupAlarmManager.getInstance().scheduleAlarm(applicationContext);
    } else {
      BackgroundHandlers.post(context, new WakeupRunnable(applicationContext));
    }
  }
}
