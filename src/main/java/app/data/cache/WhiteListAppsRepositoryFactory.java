/*
 * Dagger factory for WhiteListAppsRepository: each get call pulls a ParentalControlApi,
 * SharedPreferences and Gson from their providers at that moment and builds a new repository, so
 * no instance is shared between calls.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.api.ParentalControlApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhiteListAppsRepositoryFactory implements Factory {
    public final Provider<ParentalControlApi> remoteSourceProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<Gson> gsonProvider;

    public WhiteListAppsRepositoryFactory(Provider<ParentalControlApi> remoteSourceProvider,
                                      Provider<SharedPreferences> preferencesProvider,
                                      Provider<Gson> gsonProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        ParentalControlApi remoteSource = remoteSourceProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        Gson gson = gsonProvider.get();
        // Argument order must match the repository constructor: remote source, preferences, then
        // Gson.
        return new WhiteListAppsRepository(remoteSource,preferences,gson);
    }
}
