package com.gallevo.sdk.manager;

import android.content.Context;

import app.collision.LocationPermissionMonitor;

/** Watches the location permission for a trip session and reports its changes. */
public class DataManager {
  public final Context context;
  public final LocationPermissionMonitor permissionMonitor;

  public DataManager(Context context, LocationPermissionMonitor permissionMonitor) {
    this.context = context;
    this.permissionMonitor = permissionMonitor;
  }

  public void start(Context context) {
    if (permissionMonitor != null) {
      permissionMonitor.onPermissionChanged(context);
    }
  }

  public void stop(Context context) {
  }
}
