package app.job;

import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;

import i.f.a.a.j_2;
import app.family.repository.AppConfiguration;
import app.job.base.LoggedInJob;

public class ParentalControlRefreshJob extends LoggedInJob {

    public AppConfiguration component;

    public static void scheduleJob(int intervalMinutes) {
        scheduleInterval("job_parental_control_refresh_tag", intervalMinutes,
                j_2.e_2.CONNECTED);
    }

    @Override
    public c doJob(b_2 params) {
        jobStore.inject(this);
        ParentalControlsJobIntentService.startRefreshAll(a());
        rescheduleWithInterval(component.getAndroidJobParentalControlsIntervalMinutes2(), params);
        return c.SUCCESS;
    }
}
