package app.data.cache;

import android.content.SharedPreferences;

import app.api.ClientConfigurationApi;
import i.k.e.k_2;

import j.b.d;

import m.a.a;

public final class ClientConfigurationRepositoryFactory implements d {
    public final a<k_2> converterProvider;
    public final a<ClientConfigurationApi> remoteSourceProvider;
    public final a<SharedPreferences> preferencesProvider;

    public ClientConfigurationRepositoryFactory(a<k_2> converterProvider, a<ClientConfigurationApi> remoteSourceProvider, a<SharedPreferences> preferencesProvider) {
        this.converterProvider = converterProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new ClientConfigurationRepository(converterProvider.get(), remoteSourceProvider.get(), preferencesProvider.get());
    }
}
