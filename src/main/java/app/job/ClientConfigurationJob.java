package app.job;

import i.f.a.a.h_2;
import i.f.a.a.j_2;
import app.access.ApptentiveInitializer;
import app.access.LogoutHelper;
import app.family.repository.AppConfiguration;
import app.job.base.BaseJob;

public class ClientConfigurationJob extends BaseJob {

    public AppConfiguration component;

    public ApptentiveInitializer clientConfigurator;

    public static void scheduleJob(int intervalMinutes) {
        h_2.b().a("job_client_settings_tag");
        scheduleInterval("job_client_configuration_tag", intervalMinutes, j_2.e_2.CONNECTED);
    }

    public static void cancelJob() {
        scheduleOneShot("job_client_configuration_tag");
    }

    @Override
    public c a(b_2 params) {
        jobStore.inject(this);

        Throwable error = component.refreshConfiguration().c();

        if (error == null) {
            clientConfigurator.configureApptentive();
            if (LogoutHelper.INSTANCE.isLoggedIn()) {
                clientConfigurator.initWithSession();
            }
            u.a.a.d.c("ClientConfiguration updated with success", new Object[0]);
            rescheduleWithInterval(component.getAndroidJobSettingsIntervalMinutes2(), params);
            return c.SUCCESS;
        } else {
            u.a.a.d.d(error);
            return params.b() ? c.FAILURE : c.RESCHEDULE;
        }
    }
}
