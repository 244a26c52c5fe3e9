package app.jobs;

import app.family.repository.AppConfiguration;
import app.family.repository.SafeZoneRepository;
import app.geofence.SafeZoneEventQueue;
import app.job.base.BaseJob;
import app.job.base.LoggedInJob;

import i.f.a.a.j_2;

public class PeriodicSendJob extends LoggedInJob {

    private static final String JOB_TAG = "job_geofence_send_events_periodic_tag";

    public SafeZoneRepository eventStore;

    public AppConfiguration safeZoneStore;

    public static void schedule(int connectionIntervalMin) {
        BaseJob.scheduleInterval(JOB_TAG, connectionIntervalMin, j_2.e_2.CONNECTED);
    }

    @Override
    public i.f.a.a.b.c doJob(i.f.a.a.b.b_2 params) {
        JobInjector.inject(this);

        Throwable error = SafeZoneEventQueue.sendEnqueuedEvents(eventStore).c();

        BaseJob.rescheduleWithInterval(safeZoneStore.getAndroidJobGeofencingIntervalMinutes2(), params);

        if (error == null) {
            u.a.a.d.c("Sent enqueued safezone events successfully.");
            return i.f.a.a.b.c.SUCCESS;
        } else {
            u.a.a.d.b(error, "Failed to send enqueued safezone events.");
            return i.f.a.a.b.c.FAILURE;
        }
    }

}
