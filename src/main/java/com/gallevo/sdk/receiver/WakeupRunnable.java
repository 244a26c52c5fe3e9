/*
 * Runnable that schedules the wakeup alarm with the context it was built with, which the receiver
 * passes as the application context.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;

import app.collision.WakeupAlarmManager;

public class WakeupRunnable implements Runnable {
  public final Context context;

  public WakeupRunnable(final Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    WakeupAlarmManager.getInstance().scheduleAlarm(context);
  }
}
