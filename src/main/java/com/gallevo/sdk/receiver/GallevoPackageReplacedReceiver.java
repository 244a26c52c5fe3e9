/*
 * Reacts to this app's own package being replaced by rechecking SDK setup on the background
 * handler. onReceive ignores other actions, calls goAsync, and posts a callback whose run step
 * does the checks and whose execute step finishes the pending result. The checks tear the SDK down
 * when either of two config checks returns false. They complete setup directly when
 * isBatteryOptimized returns true, and otherwise start the trip service and submit an
 * SdkConfigFetchCallback to the upload service.
 */
package com.gallevo.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.detection.GallevoBase;

import app.sensor.BackgroundHandlers;
import app.sensor.CallbackRunnable;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

public class GallevoPackageReplacedReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(final Context context, Intent intent) {
    if (intent == null) {
      return;
    }

    final String action = intent.getAction();
    // only handle if this is an package replaced intent
    if (!Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
      return;
    }
    // goAsync keeps the broadcast pending after onReceive returns; the posted callback's execute
    // step calls finish to release it.
    final PendingResult pendingResult = goAsync();

    GallevoUtil.logVerbose("GallevoPackageReplacedReceiver", "onReceive", "Received package updated intent");

    BackgroundHandlers.post(context, new CallbackRunnable() {

        @Override
        public void run() {
          checkSdkConfigSchemaVersionAndSetupConnections(context);
        }

        @Override
        public void execute() {
          pendingResult.finish();
        }
      });

  }

  private void checkSdkConfigSchemaVersionAndSetupConnections(final Context context) {
    final Context applicationContext = context.getApplicationContext();
    GallevoBase gallevoManager = GallevoBase.getInstance(applicationContext);
    if (gallevoManager == null) {
      return;
    }

    GallevoSharedPreferences config = gallevoManager.getConfig();

    if (!config.isAppIntentServiceMissing()) {
      GallevoUtil.logError("GallevoPackageReplacedReceiver",
          "checkSdkConfigSchemaVersionAndSetupConnections",
          "Unable to instantiate GallevoBroadcastReceiver class. Tearing down the sdk.");
      gallevoManager.teardown(context);
      return;
    }

    if (!config.isNotificationsBlocked(context)) {
      GallevoUtil.logError("GallevoPackageReplacedReceiver",
          "checkSdkConfigSchemaVersionAndSetupConnections",
          "Unable to instantiate GallevoNotificationProvider class. Tearing down the sdk.");
      gallevoManager.teardown(context);
      return;
    }

    // A true result ends the checks with onSetupComplete, and no config fetch is submitted.
    if (GallevoUtil.isBatteryOptimized(config)) {
      gallevoManager.onSetupComplete();
      return;
    }

    GallevoUtil.logVerbose("GallevoPackageReplacedReceiver", "checkSdkConfigSchemaVersionAndSetupConnections",
        "SdkConfig schema version invalid, starting trip service");

    GallevoUtil.startTripService(context, 4);
    gallevoManager.getUploadService().launch(
        new SdkConfigFetchCallback(this, applicationContext));
  }

}
