package app.job;

import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;

import i.f.a.a.j_2;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.job.base.LoggedInJob;
import app.util.GallevoUtil;

public class AccountInfoJob extends LoggedInJob {

    public AccountRepository accountInfoRepository;

    public AppConfiguration component;

    public static void scheduleJob(int intervalMinutes) {
        scheduleInterval("job_account_info_tag", intervalMinutes, j_2.e_2.CONNECTED);
    }

    public static void cancelJob() {
        scheduleOneShot("job_account_info_tag");
    }

    @Override
    public c doJob(b_2 params) {
        jobStore.inject(this);
        Throwable error = accountInfoRepository.refreshAccount().c();
        if (error == null) {
            GeofenceJobIntentService.enqueueRefresh(a(), false);
            GallevoUtil.sendAccountInfoToWear(a());
            rescheduleWithInterval(component.getAndroidJobAccountIntervalMinutes2(), params);
            return c.SUCCESS;
        } else {
            u.a.a.d.d(error);
            return params.b() ? c.FAILURE : c.RESCHEDULE;
        }
    }
}
