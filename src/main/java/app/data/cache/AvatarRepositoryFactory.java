/*
 * Dagger factory that builds a new AvatarRepository on every get() call, taking the Gson
 * converter, app configuration, avatar API and SharedPreferences from their providers at that
 * moment. Nothing is kept between calls, so two get() calls yield two repositories with separate
 * in-memory caches.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.api.AvatarApi;
import app.family.repository.AppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarRepositoryFactory implements Factory {
    public final Provider<Gson> converterProvider;
    public final Provider<AppConfiguration> dataStoreProvider;
    public final Provider<AvatarApi> remoteSourceProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public AvatarRepositoryFactory(Provider<Gson> converterProvider,
                                   Provider<AppConfiguration> dataStoreProvider,
                                   Provider<AvatarApi> remoteSourceProvider,
                                   Provider<SharedPreferences> preferencesProvider) {
        this.converterProvider = converterProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Arguments follow the constructor's parameter order: converter, configuration, API,
        // preferences.
        return new AvatarRepository(converterProvider.get(), dataStoreProvider.get(), remoteSourceProvider.get(), preferencesProvider.get());
    }
}
