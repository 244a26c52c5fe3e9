/*
 * Finishes setup after the app package is replaced. It marks setup complete on the GallevoBase
 * instance for the receiver's context, then starts drive tracking only when no period manager
 * exists.
 */
package app.setup2;

import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.receiver.SdkConfigFetchCallback;

import com.gallevo.sdk.utilities.GallevoUtil;

public class PackageReplacedTask implements Runnable {

  public final SdkConfigFetchCallback receiver;

  public PackageReplacedTask(final SdkConfigFetchCallback receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    final GallevoBase gallevo = GallevoBase.getInstance(receiver.context);
    gallevo.onSetupComplete();

    Object periodManager = gallevo.getPeriodManager();
    if (periodManager == null) {
      GallevoUtil.startDriveTrackingIfNeeded(receiver.context);
    }
  }
}
