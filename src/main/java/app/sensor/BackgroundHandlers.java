package app.sensor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's two handlers: workerHandler runs work in order on the SDK's own background thread, and
 * callbackHandler runs callbacks on the main thread.
 */
public final class BackgroundHandlers {
  public static final Handler workerHandler;
  public static final Handler callbackHandler = new Handler(Looper.getMainLooper());

  static {
    HandlerThread thread = new HandlerThread("com.gallevo.sdk.worker");
    thread.start();
    workerHandler = new Handler(thread.getLooper());
  }

  private BackgroundHandlers() {
  }

  public static Looper getWorkerLooper() {
    return workerHandler.getLooper();
  }

  public static boolean post(Context context, Runnable runnable) {
    return workerHandler.post(runnable);
  }
}
