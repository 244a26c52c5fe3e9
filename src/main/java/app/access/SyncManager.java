package app.access;

import app.family.repository.AppConfiguration;
import app.job.AccountInfoJob;
import app.job.ClientConfigurationJob;
import app.job.LocalizationJob;
import app.job.ParentalControlRefreshJob;
import app.job.ParentalControlSyncJob;
import app.jobs.PeriodicSendJob;

/** Schedules the periodic sync jobs at the intervals that the client configuration gives. */
public class SyncManager {
    public final AppConfiguration settings;

    public SyncManager(AppConfiguration settings) {
        this.settings = settings;
    }

    public void startServices() {
        ClientConfigurationJob.scheduleJob(settings.getAndroidJobSettingsIntervalMinutes2());
        LocalizationJob.scheduleJob(settings.getAndroidJobLocalizationIntervalMinutes2());
    }

    public void onLoggedIn() {
        AccountInfoJob.scheduleJob(settings.getAndroidJobAccountIntervalMinutes2());
        ParentalControlRefreshJob.scheduleJob(settings.getAndroidJobParentalControlsIntervalMinutes2());
        ParentalControlSyncJob.scheduleJob(settings.getAndroidJobAppsSyncIntervalMinutes2());
        PeriodicSendJob.schedule(settings.getAndroidJobGeofencingIntervalMinutes2());
    }
}
