package app.jobs;

import android.text.TextUtils;

import com.dallenia.safepath.family.core.services.foreground.LocateForegroundService;

import app.di.factory.AppHelper;
import app.job.base.BaseJob;
import app.settings.DialogPrefs;

import i.f.a.a.h_2;
import i.f.a.a.j_2;

import java.util.concurrent.TimeUnit;

public class LocateJob extends BaseJob {

    private static final String JOB_TAG = "job_locate_request_tag";

    private static final String LOCATE_TIMEOUT_EXTRA = "EXTRA_TIMEOUT_SECONDS";

    public static j_2 buildRequest(int timeoutSeconds) {
        final i.f.a.a.r.f.b extras = new i.f.a.a.r.f.b();
        extras.a.put(LOCATE_TIMEOUT_EXTRA, timeoutSeconds);
        j_2.c builder = new j_2.c(JOB_TAG);
        builder.a(TimeUnit.SECONDS.toMillis(timeoutSeconds));
        builder.r = true;
        builder.p = new i.f.a.a.r.f.b(extras);
        return builder.a();
    }

    public static void schedule(int timeoutSeconds) {
        u.a.a.d.c("job scheduled");
        buildRequest(timeoutSeconds).e();
    }

    public static void cancel() {
        h_2.b().a(JOB_TAG);
    }

    @Override
    public i.f.a.a.b.c runJob(i.f.a.a.b.b_2 params) {
        u.a.a.d.a("Cancel location request updates");
        // resolve the job's extras once, restoring them from their stored form if needed
        if (params.b == null) {
            j_2 request = params.a;
            j_2.c builder = request.a_5;
            if (builder.p == null && !TextUtils.isEmpty(builder.q)) {
                builder.p = i.f.a.a.r.f.b.a(builder.q);
            }
            if ((params.b = builder.p) == null) {
                params.b = new i.f.a.a.r.f.b();
            }
        }
        i.f.a.a.r.f.b extras = params.b;
        if (extras.a.containsKey(LOCATE_TIMEOUT_EXTRA) && extras.a(LOCATE_TIMEOUT_EXTRA, 0) > 0) {
            int timeoutSeconds = extras.a(LOCATE_TIMEOUT_EXTRA, 0);
            long timeoutMillis = TimeUnit.SECONDS.toMillis(timeoutSeconds);
            if (AppHelper.isTimedOut(DialogPrefs.getFailedPatchStartTime(), timeoutMillis)) {
                LocateForegroundService.stop(a());
            } else {
                buildRequest(timeoutSeconds).e();
            }
        }
        return i.f.a.a.b.c.SUCCESS;
    }

}
