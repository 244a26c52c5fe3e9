/*
 * Dagger Factory that builds AccountRepository from three providers. Each get call asks every
 * provider once and returns a new repository, so whether one instance is shared depends on how the
 * binding is scoped.
 */
package app.data.cache;

import android.content.SharedPreferences;

import app.api.AccountApi;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepositoryFactory implements Factory<AccountRepository> {
    public final Provider<Gson> gsonProvider;
    public final Provider<AccountApi> accountApiProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public AccountRepositoryFactory(Provider<Gson> gsonProvider, Provider<AccountApi> accountApiProvider, Provider<SharedPreferences> preferencesProvider) {
        this.gsonProvider = gsonProvider;
        this.accountApiProvider = accountApiProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public AccountRepository get() {
        // Arguments follow the constructor order Gson, AccountApi, SharedPreferences.
        return new AccountRepository(gsonProvider.get(), accountApiProvider.get(), preferencesProvider.get());
    }
}
