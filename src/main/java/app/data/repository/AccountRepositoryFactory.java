package app.data.repository;

import android.content.SharedPreferences;

import app.sprint.api.SprintAccountApi;

import j.b.d;

import m.a.a;

public final class AccountRepositoryFactory implements d {

    public final a<SprintAccountApi> apiProvider;

    public final a<String> idProvider;
    public final a<SharedPreferences> preferencesProvider;

    public AccountRepositoryFactory(a<SprintAccountApi> apiProvider, a<String> idProvider, a<SharedPreferences> preferencesProvider) {
        this.apiProvider = apiProvider;
        this.idProvider = idProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new AccountRepositoryImpl(this.apiProvider.get(), this.idProvider.get(), this.preferencesProvider.get());
    }
}
