/*
 * Factory that builds a new LegalDocumentRepositoryImpl on each get(). The storage repository and
 * LegalDocumentApi are taken from their providers at that moment.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.LegalDocument;

import app.api.LegalDocumentApi;
import app.data.cache.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalDocumentRepositoryProvider implements Factory<LegalDocumentRepositoryImpl> {
    public final Provider<Repository<Object, LegalDocument>> legalDocumentServiceProvider;
    public final Provider<LegalDocumentApi> termsServiceProvider;

    public LegalDocumentRepositoryProvider(Provider<Repository<Object, LegalDocument>> legalDocumentServiceProvider, Provider<LegalDocumentApi> termsServiceProvider) {
        this.legalDocumentServiceProvider = legalDocumentServiceProvider;
        this.termsServiceProvider = termsServiceProvider;
    }

    @Override
    public LegalDocumentRepositoryImpl get() {
        return new LegalDocumentRepositoryImpl(legalDocumentServiceProvider.get(), termsServiceProvider.get());
    }
}
