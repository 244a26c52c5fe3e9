/*
 * Keeps a process-wide record of the DriveInfo sent with each callback, keyed by trip timestamp,
 * driver id and callback type. putCallback stores an entry, getCallback looks it up and
 * removeCallback drops it, and each of them rebuilds the same three-part key from its arguments.
 */
package app.collision;

import app.sdk.data.TimedCallbackEvent;
import app.sdk.data.TripEventType2;
import app.util.SdkUtil;
import drive.model.DriveInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * Map used to store metadata of callbacks sent to application
 */

public interface CallbackRegistry {
  /** Called when the host has received one of the SDK's broadcasts, to clear what was pending. */
  void handleIntent(android.content.Context context, android.content.Intent intent);

  final class DriveInfoMap {

    public static final DriveInfoMap instance = null;
    /**
     * Static, so every caller shares this one map. Putting an equal key again replaces the earlier
     * DriveInfo, and getCallback returns null when nothing was stored for a key.
     */
    public static final Map<TimedCallbackEvent, DriveInfo> callbacks = new HashMap<>();

    public static final void putCallback(long timestamp,
        String driverId, TripEventType2 callbackType, DriveInfo driveInfo) {
      SdkUtil.logVerbose("DriveInfoMap", "set",
          "Saving " + callbackType + " callback" + " for driverId: " + driverId + " and trip timestamp:" + timestamp, new Object[0]);
      TimedCallbackEvent key = new TimedCallbackEvent(timestamp, driverId, callbackType);
      callbacks.put(key, driveInfo);
    }

    public static final DriveInfo getCallback(long timestamp,
        String driverId, TripEventType2 callbackType) {
      // A fresh key object is built on every call, so the lookup finds an entry only if
      // TimedCallbackEvent equality covers all three fields.
      TimedCallbackEvent key = new TimedCallbackEvent(timestamp, driverId, callbackType);
      return callbacks.get(key);
    }

    public static final void removeCallback(long timestamp,
        String driverId, TripEventType2 callbackType) {
      SdkUtil.logVerbose("DriveInfoMap", "remove",
          "Deleting " + callbackType + " callback" + " for driverId: " + driverId + " and trip timestamp:" + timestamp, new Object[0]);
      TimedCallbackEvent key = new TimedCallbackEvent(timestamp, driverId, callbackType);
      callbacks.remove(key);
    }
  }
}
