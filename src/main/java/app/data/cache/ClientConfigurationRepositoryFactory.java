/*
 * Dagger factory that creates a new ClientConfigurationRepository on every get() call, taking the
 * Gson converter, API and SharedPreferences from their providers at call time. Each instance keeps
 * its own in-memory cache.
 */
package app.data.cache;

import android.content.SharedPreferences;

import app.api.ClientConfigurationApi;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientConfigurationRepositoryFactory implements Factory {
    public final Provider<Gson> converterProvider;
    public final Provider<ClientConfigurationApi> remoteSourceProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public ClientConfigurationRepositoryFactory(Provider<Gson> converterProvider, Provider<ClientConfigurationApi> remoteSourceProvider, Provider<SharedPreferences> preferencesProvider) {
        this.converterProvider = converterProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the repository constructor: converter, API, preferences.
        return new ClientConfigurationRepository(converterProvider.get(), remoteSourceProvider.get(), preferencesProvider.get());
    }
}
