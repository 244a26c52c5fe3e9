/*
 * Declares legal-document operations: accepting terms, refreshing, blocking checks and URL reads,
 * and a Maybe of the stored document.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.LegalDocument;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface LegalDocumentRepository {

    Completable acceptTerms();

    Completable refreshDocuments();

    boolean hasDocument();
    String getTermsConditionsUrl();
    String getPrivacyPolicyUrl();

    Maybe<LegalDocument> observeLegalDocument();
}
