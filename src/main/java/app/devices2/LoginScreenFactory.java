/*
 * Dagger factory that builds a DeviceRegistrationChecker from four injected providers. The
 * constructor only stores the providers, and nothing is resolved until get() runs. Each get() call
 * asks every provider once and returns a new checker.
 */
package app.devices2;

import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;
import app.util.SchedulerProvider;
import app.data.repository.SprintAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginScreenFactory implements Factory {
    public final Provider<DeviceRepository> dataProvider;

    public final Provider<SprintAccountRepository> apiProvider;

    public final Provider<SchedulerProvider> sessionProvider;

    public final Provider<AccountRepository> storeProvider;

    public LoginScreenFactory(Provider<DeviceRepository> dataProvider, Provider<SprintAccountRepository> apiProvider, Provider<SchedulerProvider> sessionProvider, Provider<AccountRepository> storeProvider) {
        this.dataProvider = dataProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
        this.storeProvider = storeProvider;
    }


    /**
     * Reads the providers in the order of the checker's constructor parameters, from the device
     * repository to the account repository. The result is typed Object because Factory is
     * implemented without a type argument, so callers must cast it.
     */
    @Override
    public Object get() {
        DeviceRepository deviceRepository = this.dataProvider.get();
        SprintAccountRepository sprintAccountRepository = this.apiProvider.get();
        SchedulerProvider schedulerProvider = this.sessionProvider.get();
        AccountRepository accountRepository = this.storeProvider.get();

        return new DeviceRegistrationChecker(deviceRepository, sprintAccountRepository, schedulerProvider, accountRepository);
    }
}
