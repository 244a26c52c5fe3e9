/*
 * Dagger factory for DeviceUrlFilterRepository: each get call pulls a DeviceApi, SharedPreferences
 * and Gson from their providers at that moment and builds a new repository from them, so nothing
 * is shared between calls.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.api.DeviceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceUrlFilterRepositoryFactory implements Factory {
    public final Provider<DeviceApi> repositoryProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<Gson> gsonProvider;

    public DeviceUrlFilterRepositoryFactory(Provider<DeviceApi> repositoryProvider,
                                            Provider<SharedPreferences> preferencesProvider,
                                            Provider<Gson> gsonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        DeviceApi remoteSource = repositoryProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        Gson gson = gsonProvider.get();
        // Argument order must match the repository constructor: remote source, preferences, then
        // Gson.
        return new DeviceUrlFilterRepository(remoteSource, preferences, gson);
    }
}
