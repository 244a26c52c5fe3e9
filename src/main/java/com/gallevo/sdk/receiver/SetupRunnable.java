/*
 * Runnable that, when run, schedules the setup alarm using the application context of the context
 * it was given.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;

import com.gallevo.sdk.utilities.GallevoUtil;

public class SetupRunnable implements Runnable {
  public final Context context;

  public SetupRunnable(final Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    GallevoUtil.scheduleSetupAlarm(context.getApplicationContext());
  }
}
