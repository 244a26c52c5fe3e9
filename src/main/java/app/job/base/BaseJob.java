package app.job.base;

import g.a0.t_2;

import i.f.a.a.d;
import i.f.a.a.h_2;
import i.f.a.a.j_2;
import app.di.component.WidgetComponent;

import java.util.concurrent.TimeUnit;

public abstract class BaseJob extends i.f.a.a.b {

    public static final long FLEX_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);

    public WidgetComponent jobStore;

    public final String jobTag;

    public BaseJob() {
        jobTag = getClass().getSimpleName();
    }

    abstract public c a(b_2 params);

    public static void scheduleInterval(String tag, int intervalMinutes,
                                        j_2.e_2 networkType) {
        boolean jobAlreadyRunning = !h_2.b().c_3.a(tag).isEmpty() ||
                !h_2.b().a(tag, false, true).isEmpty();
        if (jobAlreadyRunning) {
            u.a.a.a(tag).e("job not scheduled, there's a job already running or scheduled");
        } else {
            long interval = TimeUnit.MINUTES.toMillis(intervalMinutes);
            if (interval >= j_2.j) {
                buildPeriodicRequest(tag, interval, networkType).e();
                u.a.a.a(tag).c("job scheduled");
            } else {
                u.a.a.a(tag).b("job not scheduled, interval not valid: %s",
                        interval);
            }
        }
    }

    public static j_2 buildPeriodicRequest(String tag, long interval,
                                           j_2.e_2 networkType) {
        j_2.c builder = new j_2.c(tag);
        long flex = FLEX_INTERVAL_MS;
        d.a();
        // interval and flex are range-checked before being stored on the builder
        t_2.a(interval, j_2.j, Long.MAX_VALUE, "intervalMs");
        builder.g_4 = interval;
        t_2.a(flex, j_2.k, interval, "flexMs");
        builder.h = flex;
        builder.o = networkType;
        builder.i_4 = true;
        builder.r = true;
        return builder.a();
    }

    public static void scheduleOneShot(String tag) {
        j_2.c builder = new j_2.c(tag);
        builder.a(1L, TimeUnit.DAYS.toMillis(1));
        builder.o = j_2.e_2.CONNECTED;
        long backoffMs = TimeUnit.SECONDS.toMillis(1);
        t_2.a(backoffMs, "backoffMs must be > 0");
        builder.e = backoffMs;
        builder.f = j_2.b.EXPONENTIAL;
        builder.r = true;
        builder.i_4 = true;
        builder.a().e();

        u.a.a.a(tag).c("job scheduled");
    }

    public static void rescheduleWithInterval(int intervalMinutes, b_2 params) {
        if (params.b()) {
            // it is being run on a periodic job
            // check if interval is updated before rescheduling
            if (params.a.a_5.g_4 == TimeUnit.MINUTES.toMillis(intervalMinutes))
                return;
        }
        String tag = params.a();
        long interval = TimeUnit.MINUTES.toMillis(intervalMinutes);
        if (interval >= j_2.j) {
            buildPeriodicRequest(tag, interval, params.a.a_5.o).d();
            u.a.a.a(tag).c("job rescheduled with new interval: " + interval + " millis");
        } else {
            u.a.a.a(tag).b("job not rescheduled, interval not valid: %s", interval);
        }
    }

}
