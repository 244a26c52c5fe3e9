package app.sensor;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs the post-trip analysis steps one after another on a thread of their own. */
public final class SerialTaskQueue {
  public static final Companion Companion = new Companion();
  private static SerialTaskQueue instance;

  public final ExecutorService executor =
      Executors.newSingleThreadExecutor(new NamedThreadFactory("GallevoSerialTaskQueue"));

  public static final class Companion {
    public synchronized SerialTaskQueue getInstance(Context context) {
      if (instance == null) {
        instance = new SerialTaskQueue();
      }
      return instance;
    }
  }

  public <T> Future<T> submit(Callable<T> task) {
    return executor.submit(task);
  }
}
