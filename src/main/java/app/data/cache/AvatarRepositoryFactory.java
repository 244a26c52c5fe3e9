package app.data.cache;

import android.content.SharedPreferences;

import i.k.e.k_2;

import app.api.AvatarApi;
import app.family.repository.AppConfiguration;

import j.b.d;

import m.a.a;

public final class AvatarRepositoryFactory implements d {
    public final a<k_2> converterProvider;
    public final a<AppConfiguration> dataStoreProvider;
    public final a<AvatarApi> remoteSourceProvider;
    public final a<SharedPreferences> preferencesProvider;

    public AvatarRepositoryFactory(a<k_2> converterProvider,
                                   a<AppConfiguration> dataStoreProvider,
                                   a<AvatarApi> remoteSourceProvider,
                                   a<SharedPreferences> preferencesProvider) {
        this.converterProvider = converterProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new AvatarRepository(converterProvider.get(), dataStoreProvider.get(), remoteSourceProvider.get(), preferencesProvider.get());
    }
}
