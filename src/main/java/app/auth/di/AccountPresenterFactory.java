/*
 * Dagger factory that builds a new AuthDependencies from a scheduler provider, a sprint account
 * repository and an auth repository, each taken from its own provider when get is called.
 */
package app.auth.di;

import app.data.repository.SprintAccountRepository;
import app.family.repository.AuthRepository;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory {

    public final Provider<SchedulerProvider> accountProvider;
    public final Provider<SprintAccountRepository> apiProvider;
    public final Provider<AuthRepository> storeProvider;

    public AccountPresenterFactory(Provider<SchedulerProvider> accountProvider, Provider<SprintAccountRepository> apiProvider, Provider<AuthRepository> storeProvider) {
        this.accountProvider = accountProvider;
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        // Nothing is cached here: each call asks all three providers again, in constructor order.
        return new AuthDependencies(this.accountProvider.get(), this.apiProvider.get(), this.storeProvider.get());
    }
}
