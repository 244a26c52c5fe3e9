/*
 * A Runnable posted by the broadcast receiver. It stamps the measured callback start and end times
 * onto the intent as extras and passes the intent to the SDK callback manager. It modifies the
 * intent it was given, so those extras exist only after run has executed.
 */
package drive.model;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.manager.SdkCallbackManager;

import app.util.SdkUtil;

/**
 * Adds the callback's start and end timestamps to the intent and hands it to the SDK callback
 * manager.
 */
public class TimedCallback implements Runnable {

  /** Application context */
  public final Context context;

  /** Intent for the callback */
  public final Intent intent;

  /** Start Time */
  public final long startMillis;

  /** End Time */
  public final long endMillis;

  /** Constructor */
  public TimedCallback(Context context, Intent intent, long start, long end) {
    this.context = context;
    this.intent = intent;
    this.startMillis = start;
    this.endMillis = end;
  }

  @Override public void run() {
    // The extras are added before handleIntent so the manager can read both timestamps from the
    // intent.
    SdkCallbackManager sdkCallbackManager = (SdkCallbackManager) SdkUtil.getSdkManagerInstance();
    intent.putExtra("public_callback_start_timestamp_key", startMillis);
    intent.putExtra("public_callback_end_timestamp_key", endMillis);
    sdkCallbackManager.handleIntent(context, intent);
  }
}
