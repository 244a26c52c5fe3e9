package app.sensor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.core.PermissionUtils;
import com.gallevo.sdk.receiver.UserActivityReceiver;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;

/**
 * Asks Google Play services for activity-recognition updates, delivered to UserActivityReceiver,
 * and withdraws them again.
 */
public class UserActivityManager {
  private static final long UPDATE_INTERVAL_MILLIS = 30000L;

  public final Context context;
  public GoogleApiClient apiClient;
  public Object activityCallback;
  public boolean isRegistered;
  public boolean isRequested;
  public boolean updatesRequested;

  public UserActivityManager(Context context) {
    this.context = context.getApplicationContext();
  }

  private PendingIntent pendingIntent() {
    return PendingIntent.getBroadcast(context, 0, new Intent(context, UserActivityReceiver.class),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
  }

  /** Asks for updates on the SDK thread; false when the activity permission is missing. */
  public boolean startActivityUpdates() {
    updatesRequested = true;
    BackgroundHandlers.post(context, new CheckRunnable(this));
    return PermissionUtils.hasActivityRecognitionPermission(context);
  }

  public void doStartActivityUpdates() {
    if (!PermissionUtils.hasActivityRecognitionPermission(context)) {
      GallevoUtil.logVerbose("UserActivityManager", "startActivityUpdates",
          "Activity permission denied.");
      return;
    }
    ActivityRecognition.getClient(context)
        .requestActivityUpdates(UPDATE_INTERVAL_MILLIS, pendingIntent());
    isRequested = true;
    isRegistered = true;
  }

  public void stopActivityUpdates() {
    updatesRequested = false;
    removeActivityUpdates();
  }

  public void removeActivityUpdates() {
    ActivityRecognition.getClient(context).removeActivityUpdates(pendingIntent());
    isRequested = false;
    isRegistered = false;
  }

  public void reconnect() {
    removeActivityUpdates();
    doStartActivityUpdates();
  }
}
