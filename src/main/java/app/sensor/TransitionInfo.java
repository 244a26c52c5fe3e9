/*
 * Holds at most one scheduled task; cancelScheduled cancels it without interrupting a running
 * execution and drops the reference, so a second call does nothing.
 */
package app.sensor;

import java.util.concurrent.ScheduledFuture;

public class TransitionInfo {
    public ScheduledFuture<?> scheduledTask;
    public synchronized void cancelScheduled(int tag) {
        if (scheduledTask != null) {
            scheduledTask.cancel(false);
            scheduledTask = null;
        }
    }
}
