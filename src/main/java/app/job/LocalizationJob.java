package app.job;

import i.f.a.a.j_2;
import app.family.repository.AppConfiguration;
import app.family.repository.LocalizationRepository;
import app.family.repository.LocalizationRepositoryImpl;
import app.job.base.BaseJob;

import java.util.Locale;

public class LocalizationJob extends BaseJob {

    public AppConfiguration component;

    public LocalizationRepository localizationRepository;

    public static void scheduleJob(int intervalMinutes) {
        scheduleInterval("job_localization_tag", intervalMinutes, j_2.e_2.CONNECTED);
    }

    public static void cancelJob() {
        scheduleOneShot("job_localization_tag");
    }

    @Override
    public c a(b_2 params) {
        jobStore.inject(this);
        if (((LocalizationRepositoryImpl) localizationRepository).refreshLocalization(Locale.getDefault()).c() == null) {
            rescheduleWithInterval(component.getAndroidJobLocalizationIntervalMinutes2(), params);
            return c.SUCCESS;
        } else {
            return params.b() ? c.FAILURE : c.RESCHEDULE;
        }
    }
}
