/*
 * Sends queued safe-zone events on a repeating basis. schedule registers the tag with an interval
 * in minutes and a connected-network requirement. Each run injects its repositories, sends through
 * SafeZoneEventQueue, then reschedules using the interval from safeZoneStore.
 */
package app.jobs;

import app.family.repository.AppConfiguration;
import app.family.repository.SafeZoneRepository;
import app.geofence.SafeZoneEventQueue;
import app.job.base.BaseJob;
import app.job.base.LoggedInJob;

import com.evernote.android.job.JobRequest;

public class PeriodicSendJob extends LoggedInJob {

    private static final String JOB_TAG = "job_geofence_send_events_periodic_tag";

    public SafeZoneRepository eventStore;

    public AppConfiguration safeZoneStore;

    public static void schedule(int connectionIntervalMin) {
        BaseJob.scheduleInterval(JOB_TAG, connectionIntervalMin, JobRequest.NetworkType.CONNECTED);
    }

    @Override
    public Result doJob(Params params) {
        JobInjector.inject(this);

        Throwable error = SafeZoneEventQueue.sendEnqueuedEvents(eventStore).blockingGet();

        // Rescheduled before the result is checked, so the next run is queued even when this send
        // failed.
        BaseJob.rescheduleWithInterval(safeZoneStore.getAndroidJobGeofencingIntervalMinutes2(), params);

        if (error == null) {
            u.a.a.d.c("Sent enqueued safezone events successfully.");
            return Result.SUCCESS;
        } else {
            u.a.a.d.b(error, "Failed to send enqueued safezone events.");
            // FAILURE reports the error to the job library; the reschedule above has already
            // happened.
            return Result.FAILURE;
        }
    }

}
