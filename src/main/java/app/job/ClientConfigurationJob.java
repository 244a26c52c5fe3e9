/*
 * Refreshes client configuration in the background without checking login. On success it calls
 * configureApptentive, calls initWithSession only when logged in, and brings its period in line
 * with the configured settings interval.
 */
package app.job;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import app.access.ApptentiveInitializer;
import app.access.LogoutHelper;
import app.family.repository.AppConfiguration;
import app.job.base.BaseJob;

public class ClientConfigurationJob extends BaseJob {

    public AppConfiguration component;

    public ApptentiveInitializer clientConfigurator;

    public static void scheduleJob(int intervalMinutes) {
        // Clears every job under the separate client settings tag before it schedules this job
        // under its own tag.
        JobManager.instance().cancelAllForTag("job_client_settings_tag");
        scheduleInterval("job_client_configuration_tag", intervalMinutes, JobRequest.NetworkType.CONNECTED);
    }

    public static void cancelJob() {
        scheduleOneShot("job_client_configuration_tag");
    }

    @Override
    public Result onRunJob(Params params) {
        jobStore.inject(this);

        Throwable error = component.refreshConfiguration().blockingGet();

        if (error == null) {
            clientConfigurator.configureApptentive();
            if (LogoutHelper.INSTANCE.isLoggedIn()) {
                clientConfigurator.initWithSession();
            }
            u.a.a.d.c("ClientConfiguration updated with success", new Object[0]);
            rescheduleWithInterval(component.getAndroidJobSettingsIntervalMinutes2(), params);
            return Result.SUCCESS;
        } else {
            u.a.a.d.d(error);
            // Follows the same retry rule as the other jobs: one-shot runs reschedule, and
            // periodic runs report failure.
            return params.isPeriodic() ? Result.FAILURE : Result.RESCHEDULE;
        }
    }
}
