package com.gallevo.sdk.services;

import android.content.Context;
import android.content.Intent;

import app.core.PermissionUtils;

/** Starts the SDK's foreground service, which keeps the process alive while a trip may run. */
public class TripService {
  public static volatile boolean isRunning;

  public final Context context;

  public TripService(Context context) {
    this.context = context.getApplicationContext();
  }

  public void start() {
    PermissionUtils.startServiceSafely(context, new Intent(context, GallevoService.class));
  }
}
