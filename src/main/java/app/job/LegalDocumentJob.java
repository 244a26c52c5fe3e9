/*
 * One-shot job that refreshes legal documents without a login check and returns RESCHEDULE on any
 * error, so the library retries it with backoff.
 */
package app.job;

import app.family.repository.LegalDocumentRepository;
import app.job.base.BaseJob;

public class LegalDocumentJob extends BaseJob {

    public LegalDocumentRepository legalDocumentRepository;

    public static void cancelJob() {
        scheduleOneShot("job_legal_document_tag");
    }

    @Override
    public Result onRunJob(Params params) {
        jobStore.inject(this);
        return legalDocumentRepository.refreshDocuments().blockingGet() == null ? Result.SUCCESS :
                Result.RESCHEDULE;
    }
}
