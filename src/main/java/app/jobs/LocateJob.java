/*
 * Bounds a locate session. schedule queues an exact run that carries the timeout in its extras.
 * Each run stops LocateForegroundService once AppHelper.isTimedOut returns true for
 * DialogPrefs.getFailedPatchStartTime and that timeout; otherwise it schedules itself again with
 * the same timeout. The job therefore repeats every timeout interval until the check passes or
 * cancelJob removes it.
 */
package app.jobs;

import com.dallenia.safepath.family.core.services.foreground.LocateForegroundService;

import app.di.factory.AppHelper;
import app.job.base.BaseJob;
import app.settings.DialogPrefs;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.concurrent.TimeUnit;

public class LocateJob extends BaseJob {

    private static final String JOB_TAG = "job_locate_request_tag";

    private static final String LOCATE_TIMEOUT_EXTRA = "EXTRA_TIMEOUT_SECONDS";

    /**
     * The timeout is both the delay and the payload. For example, 30 gives an exact run 30000 ms
     * out whose extras hold 30, so the run can rebuild an identical request.
     */
    public static JobRequest buildRequest(int timeoutSeconds) {
        final PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putInt(LOCATE_TIMEOUT_EXTRA, timeoutSeconds);
        JobRequest.Builder builder = new JobRequest.Builder(JOB_TAG);
        builder.setExact(TimeUnit.SECONDS.toMillis(timeoutSeconds));
        builder.setUpdateCurrent(true);
        builder.setExtras(new PersistableBundleCompat(extras));
        return builder.build();
    }

    public static void schedule(int timeoutSeconds) {
        u.a.a.d.c("job scheduled");
        buildRequest(timeoutSeconds).schedule();
    }

    public static void cancelJob() {
        JobManager.instance().cancelAllForTag(JOB_TAG);
    }

    @Override
    public Result onRunJob(Params params) {
        u.a.a.d.a("Cancel location request updates");
        // resolve the job's extras once, restoring them from their stored form if needed
        PersistableBundleCompat extras = params.getExtras();
        // If the extra is missing, zero or negative, the job ends without stopping the service or
        // rescheduling.
        if (extras.containsKey(LOCATE_TIMEOUT_EXTRA) && extras.getInt(LOCATE_TIMEOUT_EXTRA, 0) > 0) {
            int timeoutSeconds = extras.getInt(LOCATE_TIMEOUT_EXTRA, 0);
            long timeoutMillis = TimeUnit.SECONDS.toMillis(timeoutSeconds);
            if (AppHelper.isTimedOut(DialogPrefs.getFailedPatchStartTime(), timeoutMillis)) {
                LocateForegroundService.stop(getContext());
            } else {
                // Not yet timed out, so another run is queued one full timeout later;
                // setUpdateCurrent keeps only this one pending.
                buildRequest(timeoutSeconds).schedule();
            }
        }
        return Result.SUCCESS;
    }

}
