/*
 * Periodic job that refreshes the account while logged in. On success it enqueues a geofence
 * refresh, calls GallevoUtil.sendAccountInfoToWear, and brings its own period in line with the
 * configured account interval.
 */
package app.job;

import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;

import com.evernote.android.job.JobRequest;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.job.base.LoggedInJob;
import app.util.GallevoUtil;

public class AccountInfoJob extends LoggedInJob {

    public AccountRepository accountInfoRepository;

    public AppConfiguration component;

    public static void scheduleJob(int intervalMinutes) {
        scheduleInterval("job_account_info_tag", intervalMinutes, JobRequest.NetworkType.CONNECTED);
    }

    public static void cancelJob() {
        scheduleOneShot("job_account_info_tag");
    }

    @Override
    public Result doJob(Params params) {
        jobStore.inject(this);
        // Blocks the job thread until the refresh ends; a null Throwable means it succeeded.
        Throwable error = accountInfoRepository.refreshAccount().blockingGet();
        if (error == null) {
            GeofenceJobIntentService.enqueueRefresh(getContext(), false);
            GallevoUtil.sendAccountInfoToWear(getContext());
            rescheduleWithInterval(component.getAndroidJobAccountIntervalMinutes2(), params);
            return Result.SUCCESS;
        } else {
            u.a.a.d.d(error);
            // One-shot runs return RESCHEDULE so the library retries them with backoff, while
            // periodic runs fail and wait for their next period.
            return params.isPeriodic() ? Result.FAILURE : Result.RESCHEDULE;
        }
    }
}
