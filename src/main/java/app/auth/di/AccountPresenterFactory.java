package app.auth.di;

import app.data.repository.SprintAccountRepository;
import app.family.repository.AuthRepository;
import app.util.SchedulerProvider;

import j.b.d;

import m.a.a;

public final class AccountPresenterFactory implements d {

    public final a<SchedulerProvider> accountProvider;
    public final a<SprintAccountRepository> apiProvider;
    public final a<AuthRepository> storeProvider;

    public AccountPresenterFactory(a<SchedulerProvider> accountProvider, a<SprintAccountRepository> apiProvider, a<AuthRepository> storeProvider) {
        this.accountProvider = accountProvider;
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        return new AuthDependencies(this.accountProvider.get(), this.apiProvider.get(), this.storeProvider.get());
    }
}
