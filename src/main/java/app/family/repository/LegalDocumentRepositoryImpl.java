package app.family.repository;

import com.dallenia.safepath.family.core.data.model.LegalDocument;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.LegalDocumentApi;
import app.data.cache.Repository;
import app.di.factory.AppHelper;

import java.util.NoSuchElementException;

import l.d.a0.e.a.c;
import l.d.a0.e.b.s0;
import l.d.a0.e.c.e_2;
import l.d.b;
import l.d.i_2;

import u.a.a;

public class LegalDocumentRepositoryImpl
        implements LegalDocumentRepository
{
    public Repository<Object, LegalDocument> legalDocumentService;
    public LegalDocumentApi termsService;

    public LegalDocumentRepositoryImpl(Repository<Object, LegalDocument> storage, LegalDocumentApi termsService) {
        this.legalDocumentService = storage;
        this.termsService = termsService;
    }

    @Override
    public b acceptTerms() {
        return termsService.acceptLegalDocument()
                .b(response -> {
                    if (response.a()) {
                        return c.a;
                    } else {
                        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                        a.d.d(exception);
                        return b.a(exception);
                    }
                })
               .a(this::toRepositoryFailure);
    }

    @Override
    public b refreshDocuments() {
        return legalDocumentService.clear();
    }

    public final b toRepositoryFailure(Throwable throwable) {
        a.d.b(throwable);
        RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(throwable));
        a.d.d(exception);
        return b.a(exception);
    }

    @Override
    public boolean hasDocument() {
        try {
            return legalDocumentService.get(null).e(EmptyOnErrorMapper.$instance).c() != null;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    @Override
    public String getTermsConditionsUrl()
    {
        LegalDocument document = observeLegalDocument()
                .d(
                        error -> {
                            a.d.d(error);
                            return e_2.a;
                        }
                ).a();
        return document != null ? document.getTermsConditionsUrl() : null;
    }

    @Override
    public String getPrivacyPolicyUrl() {
        LegalDocument document = observeLegalDocument()
                .d(
                        error -> {
                            a.d.d(error);
                            return e_2.a;
                        }
                ).a();
        return document != null ? document.getPrivacyPolicyUrl() : null;
    }

    @Override
    public i_2<LegalDocument> observeLegalDocument() {
        return new s0<>(legalDocumentService.get(null));
    }
}
