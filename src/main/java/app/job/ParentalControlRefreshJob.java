/*
 * Periodic job that, while logged in, starts a refresh of all parental controls through the intent
 * service and then brings its period in line with the configured interval.
 */
package app.job;

import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;

import com.evernote.android.job.JobRequest;
import app.family.repository.AppConfiguration;
import app.job.base.LoggedInJob;

public class ParentalControlRefreshJob extends LoggedInJob {

    public AppConfiguration component;

    public static void scheduleJob(int intervalMinutes) {
        scheduleInterval("job_parental_control_refresh_tag", intervalMinutes,
                JobRequest.NetworkType.CONNECTED);
    }

    @Override
    public Result doJob(Params params) {
        jobStore.inject(this);
        // Injection has to run first because the component read below is assigned nowhere else in
        // this class.
        ParentalControlsJobIntentService.startRefreshAll(getContext());
        rescheduleWithInterval(component.getAndroidJobParentalControlsIntervalMinutes2(), params);
        return Result.SUCCESS;
    }
}
