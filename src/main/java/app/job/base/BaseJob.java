/*
 * Shared scheduling for the app's background jobs: static helpers create periodic or one-shot
 * requests by tag, and each instance gets its own injection component. Subclasses call
 * rescheduleWithInterval after a successful run, so a changed configured interval replaces the
 * current period.
 */
package app.job.base;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import app.di.component.WidgetComponent;
import app.resources2.SafeApp;
import timber.log.Timber;

import java.util.concurrent.TimeUnit;

public abstract class BaseJob extends Job {

    /**
     * Flex window used for every periodic request: 300,000 ms, so each run may land within the
     * last five minutes of its period.
     */
    public static final long FLEX_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);

    public WidgetComponent jobStore;

    public final String jobTag;

    public BaseJob() {
        jobTag = getClass().getSimpleName();
        // One component is built per job instance, with this job bound to it; subclasses call
        // inject on it at the start of each run.
        jobStore = SafeApp.instance.injector.getWidgetBuilder().job(this).build();
    }

    abstract public Result onRunJob(Params params);

    public static void scheduleInterval(String tag, int intervalMinutes,
                                        JobRequest.NetworkType networkType) {
        // A running job or a pending request for the tag blocks scheduling, so calling this again
        // with a new interval has no effect; only rescheduleWithInterval changes an existing
        // period.
        boolean jobAlreadyRunning = !JobManager.instance().getAllJobsForTag(tag).isEmpty() ||
                !JobManager.instance().getAllJobRequestsForTag(tag).isEmpty();
        if (jobAlreadyRunning) {
            u.a.a.a(tag).e("job not scheduled, there's a job already running or scheduled");
        } else {
            long interval = TimeUnit.MINUTES.toMillis(intervalMinutes);
            if (interval >= JobRequest.MIN_INTERVAL) {
                buildPeriodicRequest(tag, interval, networkType).schedule();
                Timber.tag(tag).i("job scheduled");
            } else {
                u.a.a.a(tag).b("job not scheduled, interval not valid: %s",
                        interval);
            }
        }
    }

    public static JobRequest buildPeriodicRequest(String tag, long interval,
                                           JobRequest.NetworkType networkType) {
        JobRequest.Builder builder = new JobRequest.Builder(tag);
        long flex = FLEX_INTERVAL_MS;
        // interval and flex are range-checked before being stored on the builder
        builder.setPeriodic(interval, flex);
        builder.setRequiredNetworkType(networkType);
        builder.setRequirementsEnforced(true);
        // Replaces any existing request with the same tag instead of adding a second one.
        builder.setUpdateCurrent(true);
        return builder.build();
    }

    public static void scheduleOneShot(String tag) {
        JobRequest.Builder builder = new JobRequest.Builder(tag);
        // The job may run anywhere from 1 ms to one day (86,400,000 ms) after scheduling, once a
        // network is connected; retries start at 1,000 ms and grow exponentially.
        builder.setExecutionWindow(1L, TimeUnit.DAYS.toMillis(1));
        builder.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
        long backoffMs = TimeUnit.SECONDS.toMillis(1);
        builder.setBackoffCriteria(backoffMs, JobRequest.BackoffPolicy.EXPONENTIAL);
        builder.setUpdateCurrent(true);
        builder.setRequirementsEnforced(true);
        builder.build().schedule();

        Timber.tag(tag).i("job scheduled");
    }

    public static void rescheduleWithInterval(int intervalMinutes, Params params) {
        if (params.isPeriodic()) {
            // it is being run on a periodic job
            // check if interval is updated before rescheduling
            if (params.getIntervalMs() == TimeUnit.MINUTES.toMillis(intervalMinutes))
                return;
        }
        String tag = params.getTag();
        long interval = TimeUnit.MINUTES.toMillis(intervalMinutes);
        if (interval >= JobRequest.MIN_INTERVAL) {
            buildPeriodicRequest(tag, interval, params.requiredNetworkType()).schedule();
            u.a.a.a(tag).c("job rescheduled with new interval: " + interval + " millis");
        } else {
            u.a.a.a(tag).b("job not rescheduled, interval not valid: %s", interval);
        }
    }

}
