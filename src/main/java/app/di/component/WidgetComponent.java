/*
 * Declares injection for job classes: the builder binds an android-job Job, and each inject
 * overload fills one concrete job. It is obtained through ApplicationComponent.getWidgetBuilder().
 */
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
        /**
         * Binds the base Job type from the android-job library; the concrete job class matters
         * only for the inject overload chosen afterwards.
         */
        WidgetComponentBuilder job(com.evernote.android.job.Job job);
        WidgetComponent build();
    }

    // List of components to inject by WidgetComponent
    void inject(AccountInfoJob accountInfoJob);

    void inject(ClientConfigurationJob clientConfigurationJob);

    void inject(LegalDocumentJob legalDocumentJob);

    void inject(LocalizationJob localizationJob);

    void inject(ParentalControlRefreshJob parentalControlRefreshJob);

    void inject(ParentalControlSyncJob parentalControlSyncJob);

    void inject(GeofenceRefineJob geofenceRefineJob);

    void inject(PeriodicSendJob periodicSendJob);

    void inject(StatusRefreshJob statusRefreshJob);

}
