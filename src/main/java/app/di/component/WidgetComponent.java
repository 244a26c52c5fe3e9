package app.di.component;

import app.job.AccountInfoJob;
import app.job.ClientConfigurationJob;
import app.job.LegalDocumentJob;
import app.job.LocalizationJob;
import app.job.ParentalControlRefreshJob;
import app.job.ParentalControlSyncJob;
import app.jobs.GeofenceRefineJob;
import app.jobs.PeriodicSendJob;
import app.jobs.StatusRefreshJob;

public interface WidgetComponent {

    interface WidgetComponentBuilder {
        WidgetComponentBuilder job(i.f.a.a.b job);
        WidgetComponent build();
    }

    // List of components to inject by WidgetComponent
    void injectAccountInfoJob(AccountInfoJob accountInfoJob);

    void injectClientConfigurationJob(ClientConfigurationJob clientConfigurationJob);

    void injectLegalDocumentJob(LegalDocumentJob legalDocumentJob);

    void injectLocalizationJob(LocalizationJob localizationJob);

    void injectParentalControlRefreshJob(ParentalControlRefreshJob parentalControlRefreshJob);

    void injectParentalControlSyncJob(ParentalControlSyncJob parentalControlSyncJob);

    void injectGeofenceRefineJob(GeofenceRefineJob geofenceRefineJob);

    void injectPeriodicSendJob(PeriodicSendJob periodicSendJob);

    void injectStatusRefreshJob(StatusRefreshJob statusRefreshJob);

}
