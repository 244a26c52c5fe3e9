package app.collision;

import android.content.Context;

import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * Switches collision detection on and off for the SDK. The detection itself runs in the native
 * trip processor, fed by the accident motion updates EventManager starts.
 */
public final class CollisionManager {
  private static final CollisionManager INSTANCE = new CollisionManager();

  public boolean started;

  private CollisionManager() {
  }

  public static CollisionManager getInstance() {
    return INSTANCE;
  }

  public synchronized void start(Context context) {
    if (!started) {
      started = true;
      GallevoUtil.logVerbose("CollisionManager", "start", "Collision detection started");
    }
  }

  public synchronized void stop(Context context) {
    if (started) {
      started = false;
      GallevoUtil.logVerbose("CollisionManager", "stop", "Collision detection stopped");
    }
  }
}
