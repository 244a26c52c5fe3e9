package app.core;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * The scheduled pool that samples motion sensors at a fixed rate. Written for its caller
 * (MotionManager), which the source has without this class.
 */
public class SensorExecutor extends ScheduledThreadPoolExecutor {
  public SensorExecutor(int corePoolSize, ThreadFactory threadFactory) {
    super(corePoolSize, threadFactory);
  }
}
