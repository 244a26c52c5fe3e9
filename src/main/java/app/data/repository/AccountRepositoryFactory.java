/*
 * Dagger factory that builds an AccountRepositoryImpl from a Sprint account API, an injected
 * String and shared preferences, each fetched on every get call.
 */
package app.data.repository;

import android.content.SharedPreferences;

import app.sprint.api.SprintAccountApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepositoryFactory implements Factory {

    public final Provider<SprintAccountApi> apiProvider;

    public final Provider<String> idProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public AccountRepositoryFactory(Provider<SprintAccountApi> apiProvider, Provider<String> idProvider, Provider<SharedPreferences> preferencesProvider) {
        this.apiProvider = apiProvider;
        this.idProvider = idProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the constructor: the String becomes the id that
        // registerAccount sends, and the preferences receive the cached tracker count.
        return new AccountRepositoryImpl(this.apiProvider.get(), this.idProvider.get(), this.preferencesProvider.get());
    }
}
