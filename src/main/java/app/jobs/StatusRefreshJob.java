/*
 * Closes a status location refresh. schedule queues one exact run after the given seconds,
 * replacing any pending one. The run stops StatusLocationForegroundService and then waits for
 * statusManager.clearCache to finish.
 */
package app.jobs;

import com.dallenia.safepath.family.core.services.foreground.StatusLocationForegroundService;

import app.family.repository.DeviceRepository;
import app.job.base.LoggedInJob;

import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public class StatusRefreshJob extends LoggedInJob {

    private static final String JOB_TAG = "job_status_location_refresh_tag";

    public DeviceRepository statusManager;

    public static void schedule(int refreshLocationSeconds) {
        u.a.a.d.c("job scheduled");
        JobRequest.Builder builder = new JobRequest.Builder(JOB_TAG);
        builder.setExact(TimeUnit.SECONDS.toMillis(refreshLocationSeconds));
        builder.setUpdateCurrent(true);
        builder.build().schedule();
    }

    @Override
    public Result doJob(Params params) {
        JobInjector.inject(this);
        u.a.a.d.c("stop location updates and send status with last known location");
        // The service is stopped before the cache clear, so a clear failure cannot leave it
        // running.
        StatusLocationForegroundService.stop(getContext());
        Throwable error = statusManager.clearCache().blockingGet();
        // A clear error is only passed on below; the job still returns SUCCESS and is not retried.
        if (error != null) {
            u.a.a.d.d(error);
        }
        return Result.SUCCESS;
    }

}
