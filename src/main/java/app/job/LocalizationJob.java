/*
 * Fetches localized content for the device's current default locale on a periodic schedule. After
 * each successful run, the length of that schedule is matched to the configured localization
 * interval.
 */
package app.job;

import com.evernote.android.job.JobRequest;
import app.family.repository.AppConfiguration;
import app.family.repository.LocalizationRepository;
import app.family.repository.LocalizationRepositoryImpl;
import app.job.base.BaseJob;

import java.util.Locale;

public class LocalizationJob extends BaseJob {

    public AppConfiguration component;

    public LocalizationRepository localizationRepository;

    public static void scheduleJob(int intervalMinutes) {
        scheduleInterval("job_localization_tag", intervalMinutes, JobRequest.NetworkType.CONNECTED);
    }

    public static void cancelJob() {
        scheduleOneShot("job_localization_tag");
    }

    @Override
    public Result onRunJob(Params params) {
        jobStore.inject(this);
        // The locale is read at run time, so a language change takes effect on the next run; the
        // cast requires the injected repository to be a LocalizationRepositoryImpl.
        if (((LocalizationRepositoryImpl) localizationRepository).refreshLocalization(Locale.getDefault()).blockingGet() == null) {
            rescheduleWithInterval(component.getAndroidJobLocalizationIntervalMinutes2(), params);
            return Result.SUCCESS;
        } else {
            return params.isPeriodic() ? Result.FAILURE : Result.RESCHEDULE;
        }
    }
}
