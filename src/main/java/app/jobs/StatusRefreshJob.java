package app.jobs;

import com.dallenia.safepath.family.core.services.foreground.StatusLocationForegroundService;

import app.family.repository.DeviceRepository;
import app.job.base.LoggedInJob;

import i.f.a.a.j_2;

import java.util.concurrent.TimeUnit;

public class StatusRefreshJob extends LoggedInJob {

    private static final String JOB_TAG = "job_status_location_refresh_tag";

    public DeviceRepository statusManager;

    public static void schedule(int refreshLocationSeconds) {
        u.a.a.d.c("job scheduled");
        j_2.c builder = new j_2.c(JOB_TAG);
        builder.a(TimeUnit.SECONDS.toMillis(refreshLocationSeconds));
        builder.r = true;
        builder.a().e();
    }

    @Override
    public i.f.a.a.b.c doJob(i.f.a.a.b.b_2 params) {
        JobInjector.inject(this);
        u.a.a.d.c("stop location updates and send status with last known location");
        StatusLocationForegroundService.stop(a());
        Throwable error = statusManager.clearCache().c();
        if (error != null) {
            u.a.a.d.d(error);
        }
        return i.f.a.a.b.c.SUCCESS;
    }

}
