package app.job;

import app.family.repository.LegalDocumentRepository;
import app.job.base.BaseJob;

public class LegalDocumentJob extends BaseJob {

    public LegalDocumentRepository legalDocumentRepository;

    public static void cancelJob() {
        scheduleOneShot("job_legal_document_tag");
    }

    @Override
    public c a(b_2 params) {
        jobStore.inject(this);
        return legalDocumentRepository.refreshDocuments().c() == null ? c.SUCCESS :
                c.RESCHEDULE;
    }
}
