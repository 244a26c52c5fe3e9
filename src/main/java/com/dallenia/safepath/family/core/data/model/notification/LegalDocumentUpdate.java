package com.dallenia.safepath.family.core.data.model.notification;

/**
 * A change of the legal documents, with the subject to show.
 */
public class LegalDocumentUpdate {
    public String subject;

    public String getSubject() {
        return subject;
    }
}
