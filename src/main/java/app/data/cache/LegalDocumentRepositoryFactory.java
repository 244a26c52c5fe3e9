/*
 * Dagger Factory that creates a new LegalDocumentRepository on each get call, asking the
 * LegalDocumentApi, SharedPreferences and Gson providers once per call.
 */
package app.data.cache;

import android.content.SharedPreferences;

import app.api.LegalDocumentApi;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalDocumentRepositoryFactory implements Factory<LegalDocumentRepository> {
    public final Provider<LegalDocumentApi> legalApiProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<Gson> gsonProvider;

    public LegalDocumentRepositoryFactory(Provider<LegalDocumentApi> legalApiProvider, Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
        this.legalApiProvider = legalApiProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public LegalDocumentRepository get() {
        // The constructor order here is api, preferences, Gson, unlike AccountRepository, which
        // takes Gson first.
        return new LegalDocumentRepository(legalApiProvider.get(), preferencesProvider.get(), gsonProvider.get());
    }
}
