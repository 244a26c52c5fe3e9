/*
 * Ends a geofence refine run at a set time. scheduleRefresh queues one exact run under a fixed
 * tag. doJob then waits for GeofenceRefineLocationForegroundService.onRefineFinished to finish
 * with the event store, and afterwards stops that service. cancelRefresh drops any queued run
 * before it fires.
 */
package app.jobs;

import com.dallenia.safepath.family.core.services.foreground.GeofenceRefineLocationForegroundService;

import app.family.repository.SafeZoneRepository;
import app.job.base.LoggedInJob;
import app.location.LocationHelper;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public class GeofenceRefineJob extends LoggedInJob {

    /**
     * Shared by scheduling and cancelling. setUpdateCurrent makes a new schedule replace a pending
     * request with this tag instead of adding a second one.
     */
    private static final String JOB_TAG = "job_geofence_refine_location_tag";

    public LocationHelper locationHelper;

    public SafeZoneRepository eventStore;

    public static void scheduleRefresh(int refineLocationSeconds) {
        u.a.a.d.c("job scheduled");
        JobRequest.Builder builder = new JobRequest.Builder(JOB_TAG);
        // This is a delay from now: 90 seconds becomes 90000 ms.
        builder.setExact(TimeUnit.SECONDS.toMillis(refineLocationSeconds));
        builder.setUpdateCurrent(true);
        builder.build().schedule();
    }

    public static void cancelRefresh() {
        JobManager.instance().cancelAllForTag(JOB_TAG);
    }

    @Override
    public Result doJob(Params params) {
        // Must run first: it fills eventStore, which is read on the next lines and would otherwise
        // be null.
        JobInjector.inject(this);
        u.a.a.d.a("Cancel geofence location refine process");
        // blockingGet holds the job thread until the refine finish completes, then yields its
        // error or null.
        Throwable error = GeofenceRefineLocationForegroundService.onRefineFinished(eventStore).blockingGet();
        if (error == null) {
            u.a.a.d.c("Sent enqueued safezone events successfully. Stop current refine process.");
        } else {
            u.a.a.d.e("Failed to send enqueued safezone events.  Stop current refine process.");
            u.a.a.d.b(error);
        }
        // Runs on both outcomes, and SUCCESS is returned either way, so this job never retries a
        // failed send.
        GeofenceRefineLocationForegroundService.stop(getContext());
        return Result.SUCCESS;
    }

}
