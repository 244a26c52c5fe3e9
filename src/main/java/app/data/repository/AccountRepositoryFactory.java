package app.data.repository;

import android.content.SharedPreferences;

import app.sprint.api.CarrierAccountApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepositoryFactory implements Factory {

    public final Provider<CarrierAccountApi> apiProvider;

    public final Provider<String> idProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public AccountRepositoryFactory(Provider<CarrierAccountApi> apiProvider, Provider<String> idProvider, Provider<SharedPreferences> preferencesProvider) {
        this.apiProvider = apiProvider;
        this.idProvider = idProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new AccountRepositoryImpl(this.apiProvider.get(), this.idProvider.get(), this.preferencesProvider.get());
    }
}
