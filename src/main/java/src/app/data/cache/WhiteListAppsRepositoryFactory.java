package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.api.ParentalControlApi;

import j.b.d;

import m.a.a;

public final class WhiteListAppsRepositoryFactory implements d {
    public final a<ParentalControlApi> remoteSourceProvider;
    public final a<SharedPreferences> preferencesProvider;
    public final a<Gson> gsonProvider;

    public WhiteListAppsRepositoryFactory(a<ParentalControlApi> remoteSourceProvider,
                                      a<SharedPreferences> preferencesProvider,
                                      a<Gson> gsonProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        ParentalControlApi remoteSource = remoteSourceProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        Gson gson = gsonProvider.get();
        return new WhiteListAppsRepository(remoteSource,preferences,gson);
    }
}
