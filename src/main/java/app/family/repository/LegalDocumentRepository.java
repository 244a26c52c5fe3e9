package app.family.repository;

import com.dallenia.safepath.family.core.data.model.LegalDocument;

import l.d.b;
import l.d.i_2;

public interface LegalDocumentRepository {

    b acceptTerms();

    b refreshDocuments();

    boolean hasDocument();
    String getTermsConditionsUrl();
    String getPrivacyPolicyUrl();

    i_2<LegalDocument> observeLegalDocument();
}
