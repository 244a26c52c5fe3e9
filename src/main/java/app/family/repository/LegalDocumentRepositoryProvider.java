package app.family.repository;

import com.dallenia.safepath.family.core.data.model.LegalDocument;

import app.api.LegalDocumentApi;
import app.data.cache.Repository;

import j.b.d;

import m.a.a;

public final class LegalDocumentRepositoryProvider implements d<LegalDocumentRepositoryImpl> {
    public final a<Repository<Object, LegalDocument>> legalDocumentServiceProvider;
    public final a<LegalDocumentApi> termsServiceProvider;

    public LegalDocumentRepositoryProvider(a<Repository<Object, LegalDocument>> legalDocumentServiceProvider, a<LegalDocumentApi> termsServiceProvider) {
        this.legalDocumentServiceProvider = legalDocumentServiceProvider;
        this.termsServiceProvider = termsServiceProvider;
    }

    @Override
    public LegalDocumentRepositoryImpl get() {
        return new LegalDocumentRepositoryImpl(legalDocumentServiceProvider.get(), termsServiceProvider.get());
    }
}
