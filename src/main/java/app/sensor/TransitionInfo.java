/*
 * Holds at most one scheduled task; cancelScheduled cancels it without interrupting a running
 * execution and drops the reference, so a second call does nothing.
 */
package app.sensor;

import java.util.concurrent.ScheduledFuture;

public class TransitionInfo {
    public ScheduledFuture<?> scheduledTask;
    public int timeoutSeconds;
    public int reason;

    public synchronized void setTimeout(int seconds) {
        this.timeoutSeconds = seconds;
    }

    public synchronized void setTimeoutSeconds(int seconds) {
        setTimeout(seconds);
    }

    public synchronized void setReason(int reason) {
        this.reason = reason;
    }
    public synchronized void cancelScheduled(int tag) {
        if (scheduledTask != null) {
            scheduledTask.cancel(false);
            scheduledTask = null;
        }
    }
}
