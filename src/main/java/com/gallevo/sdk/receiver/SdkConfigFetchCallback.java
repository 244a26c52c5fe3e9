/*
 * Called by the upload service, ignoring the result it is given. It builds an AuthenticateResponse
 * from the stored configuration and the device's ANDROID_ID. An OK status is stored through
 * handleAuthenticationResult; any other status, or a null response, starts an asynchronous
 * teardown. In both cases a PackageReplacedTask built with this callback is posted afterwards.
 */
package com.gallevo.sdk.receiver;

import android.content.Context;
import android.provider.Settings;

import com.gallevo.sdk.detection.GallevoBase;

import app.core.AuthenticateResponse;
import app.core.SdkStatus;
import app.sensor.BackgroundHandlers;
import app.sensor.ValueCallback;
import app.sensor.GallevoSharedPreferences;
import app.setup2.PackageReplacedTask;
import com.gallevo.sdk.utilities.GallevoUtil;

public class SdkConfigFetchCallback implements ValueCallback {
  public final Context context;

  /**
   * Only the application context is kept; the receiver argument is not stored.
   */
  public SdkConfigFetchCallback(GallevoPackageReplacedReceiver gallevoPackageReplacedReceiver,
                                 Context applicationContext) {
    this.context = applicationContext;
  }

  @Override
  public void accept(Object result) {
    final Context context = this.context;
    final GallevoSharedPreferences config = GallevoSharedPreferences.getInstance(context);
    final String androidId =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    final AuthenticateResponse response = AuthenticateResponse
        .create(context, config, config.getGallevoConfiguration(), androidId);

    if ((response != null) && (response.authStatus == SdkStatus.OK)) {
      GallevoUtil.logVerbose("PublicAPIUtility", "handleSdkConfigSchemaVersionChange",
          "Sdk config fetched. Setting auth response");
      config.handleAuthenticationResult(response);
    } else {
      GallevoUtil.logError("PublicAPIUtility", "handleSdkConfigSchemaVersionChange",
          "Couldn't fetch sdk config. Tearing down the sdk.");
      GallevoBase.teardownAsync(context, null);
    }
    final Context applicationContext = this.context;
    BackgroundHandlers.post(applicationContext, new PackageReplacedTask(this));
  }
}
