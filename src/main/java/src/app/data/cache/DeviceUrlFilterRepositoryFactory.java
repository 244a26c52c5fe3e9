package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.api.DeviceApi;

import j.b.d;

import m.a.a;

public final class DeviceUrlFilterRepositoryFactory implements d {
    public final a<DeviceApi> repositoryProvider;
    public final a<SharedPreferences> preferencesProvider;
    public final a<Gson> gsonProvider;

    public DeviceUrlFilterRepositoryFactory(a<DeviceApi> repositoryProvider,
                                            a<SharedPreferences> preferencesProvider,
                                            a<Gson> gsonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        DeviceApi remoteSource = repositoryProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        Gson gson = gsonProvider.get();
        return new DeviceUrlFilterRepository(remoteSource, preferences, gson);
    }
}
