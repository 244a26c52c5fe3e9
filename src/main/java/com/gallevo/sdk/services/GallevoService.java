package com.gallevo.sdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's background service: while it runs, TripService.isRunning is set. */
public class GallevoService extends Service {
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    TripService.isRunning = true;
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    TripService.isRunning = false;
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
