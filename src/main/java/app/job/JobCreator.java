/*
 * Factory that the job library calls to turn a stored tag back into a new job instance. Each
 * string here must exactly match the tag used when that job was scheduled, or the job can never be
 * created.
 */
package app.job;

import app.jobs.GeofenceRefineJob;
import app.jobs.LocateJob;
import app.jobs.PeriodicSendJob;
import app.jobs.StatusRefreshJob;

public class JobCreator implements com.evernote.android.job.JobCreator {

    @Override
    public com.evernote.android.job.Job create(String tag) {
        switch (tag) {
            case "job_account_info_tag":
                return new AccountInfoJob();
            case "job_client_configuration_tag":
                return new ClientConfigurationJob();
            case "job_localization_tag":
                return new LocalizationJob();
            case "job_locate_request_tag":
                return new LocateJob();
            case "job_geofence_refine_location_tag":
                return new GeofenceRefineJob();
            case "job_geofence_send_events_periodic_tag":
                return new PeriodicSendJob();
            case "job_parental_control_refresh_tag":
                return new ParentalControlRefreshJob();
            case "job_parental_control_sync_tag":
                return new ParentalControlSyncJob();
            case "job_status_location_refresh_tag":
                return new StatusRefreshJob();
            case "job_legal_document_tag":
                return new LegalDocumentJob();
        }
        // Any other tag, including the client settings tag that ClientConfigurationJob cancels,
        // yields null, which tells the library that this creator does not handle it.
        return null;
    }

}
