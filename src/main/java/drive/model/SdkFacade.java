/*
 * Static wrappers around GallevoBase, each synchronized on the SdkFacade class so no two of these
 * calls run at once. configure runs setup. initialize starts an asynchronous state refresh, then
 * reports settings, or null when setup has not happened, to the listener. unregisterListener wipes
 * data and registerListener tears the SDK down; both pass the application context and the
 * ConfigurationHolder.
 */
package drive.model;

import android.content.Context;

import com.gallevo.sdk.detection.GallevoBase;

/**
 * Static entry points that forward to the SDK core.
 */
public abstract class SdkFacade {

  /**
   * Refreshes the SDK state and reports the settings to the listener, or null when the SDK is not
   * set up.
   *
   * @param context the context
   * @param listener listener receiving the result
   */
  public static synchronized void initialize(
      Context context,
      WarningReportListener listener) {

    // The refresh starts before the setup check. Because it is asynchronous, its outcome need not
    // be visible to the isSetup call that follows.
    GallevoBase.refreshStateAsync(context);

    if (GallevoBase.isSetup(context.getApplicationContext()) == false) {
      // When setup has not happened, the listener is called on the calling thread with null.
      // Otherwise the listener is handed to getSettings.
      listener.onComplete(null);
    } else {
      GallevoBase.getGallevoSettings(context.getApplicationContext(), listener);
    }
  }

  /**
   * Clears the SDK data.
   */
  public static synchronized void unregisterListener(
      Context context,
      ConfigurationHolder configurationHolder) {
    GallevoBase.wipeOutAsync(context.getApplicationContext(), configurationHolder);
  }

  /**
   * Configures the callback and other listeners
   *
   * @param context Application context
   * @param detectedEvent the configuration
   * @param sinkClass the {@link DriveBroadcastReceiver} receiving the callbacks
   * @param notificationProviderClass the custom {@link NotificationProvider}
   * @param configurationHolder the {@link ConfigurationHolder}
   */
  public static synchronized void configure(Context context,
      DetectedEvent detectedEvent, Class<? extends DriveBroadcastReceiver> sinkClass, Class<? extends NotificationProvider> notificationProviderClass, ConfigurationHolder configurationHolder) {
    GallevoBase.setup(context.getApplicationContext(), detectedEvent, sinkClass, notificationProviderClass, configurationHolder);
  }

  /**
   * Tears down the SDK.
   *
   * @param context Context
   */
  public static synchronized void registerListener(
      Context context,
      ConfigurationHolder configurationHolder) {
    GallevoBase.teardownWithInstrumentation(context.getApplicationContext(), configurationHolder);
  }

}
