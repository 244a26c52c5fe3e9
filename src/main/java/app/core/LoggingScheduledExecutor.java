/*
 * Thread pool that logs the failures of its tasks, except those caused by NoStackTraceException.
 */
package app.core;

import com.gallevo.sdk.utilities.GallevoUtil;

import com.gallevo.sdk.utilities.NoStackTraceException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class LoggingScheduledExecutor extends ScheduledThreadPoolExecutor {

    public LoggingScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);

        // Tasks passed to schedule or submit are wrapped in futures that keep their exception
        // instead of passing it here, so it is fetched with get. isDone is checked first because a
        // periodic task's future is not done after a normal run, and get would block the worker.
        if (throwable == null && runnable instanceof Future<?>) {
            try {
                if (((Future<?>) runnable).isDone()) {
                    ((Future<?>) runnable).get();
                }
            } catch (CancellationException e) {
                throwable = null;
            } catch (ExecutionException e) {
                throwable = e.getCause();
            } catch (InterruptedException e) {
                // Restore the interrupt flag so callers can handle it
                Thread.currentThread().interrupt();
            }
        }

        // A RuntimeException that wraps a NoStackTraceException is unwrapped so the check below
        // skips it like a direct NoStackTraceException.
        if ((throwable instanceof RuntimeException) && (throwable.getCause() instanceof NoStackTraceException)) {
            throwable = throwable.getCause();
        }

        if ((throwable == null) || (throwable instanceof NoStackTraceException)) {
            return;
        }
        GallevoUtil.logVerbose("GallevoScheduledExecutor", "afterExecute", throwable.getMessage());
    }
}
