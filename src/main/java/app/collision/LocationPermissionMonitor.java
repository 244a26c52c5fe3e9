/*
 * Keeps the stored location-permission state in line with the live permission. It reacts only when
 * the two differ, and it always ends by running the settings check.
 */
package app.collision;

import com.gallevo.sdk.detection.GallevoBase;

import android.content.Context;

import com.gallevo.sdk.detection.GallevoImpl;
import com.gallevo.sdk.manager.SettingsManager;

import app.core.PermissionUtils;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

public class LocationPermissionMonitor {

  public boolean hasPermission;
  public GallevoSharedPreferences prefs;
  public SettingsManager tripManager;

  public LocationPermissionMonitor(
      Context context, GallevoSharedPreferences prefs, SettingsManager tripManager) {
    this.hasPermission = GallevoUtil.isWifiEnabled2(context);
    this.prefs = prefs;
    this.tripManager = tripManager;
  }

  /**
   * The store is written before it is read back, so the inner branch runs only on a change to
   * granted. A revoked permission only updates the store, and the settings check still runs either
   * way.
   */
  public void onPermissionChanged(Context context) {
    boolean hasPermission = PermissionUtils.hasLocationPermission(context);
    if (prefs.getLocationPermissionState() != hasPermission) {
      prefs.setLocationPermissionState(hasPermission);

      if (prefs.getLocationPermissionState()) {
        GallevoBase gallevo = GallevoBase.getInstance(context);
        gallevo.resumeMonitoring();
        gallevo.stopMonitoring();

      }
    }
    tripManager.maybeRunSettingsCheck(context, null);
  }
}
