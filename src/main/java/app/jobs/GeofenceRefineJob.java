package app.jobs;

import com.dallenia.safepath.family.core.services.foreground.GeofenceRefineLocationForegroundService;

import app.family.repository.SafeZoneRepository;
import app.job.base.LoggedInJob;
import app.location.LocationHelper;

import i.f.a.a.j_2;

import java.util.concurrent.TimeUnit;

public class GeofenceRefineJob extends LoggedInJob {

    private static final String JOB_TAG = "job_geofence_refine_location_tag";

    public LocationHelper locationHelper;

    public SafeZoneRepository eventStore;

    public static void scheduleRefresh(int refineLocationSeconds) {
        u.a.a.d.c("job scheduled");
        j_2.c builder = new j_2.c(JOB_TAG);
        builder.a(TimeUnit.SECONDS.toMillis(refineLocationSeconds));
        builder.r = true;
        builder.a().e();
    }

    public static void cancelRefresh() {
        i.f.a.a.h_2.b().a(JOB_TAG);
    }

    @Override
    public i.f.a.a.b.c doJob(i.f.a.a.b.b_2 params) {
        JobInjector.inject(this);
        u.a.a.d.a("Cancel geofence location refine process");
        Throwable error = GeofenceRefineLocationForegroundService.onRefineFinished(eventStore).c();
        if (error == null) {
            u.a.a.d.c("Sent enqueued safezone events successfully. Stop current refine process.");
        } else {
            u.a.a.d.e("Failed to send enqueued safezone events.  Stop current refine process.");
            u.a.a.d.b(error);
        }
        GeofenceRefineLocationForegroundService.stop(a());
        return i.f.a.a.b.c.SUCCESS;
    }

}
