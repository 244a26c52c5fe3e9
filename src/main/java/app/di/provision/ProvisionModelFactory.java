/*
 * Dagger factory that builds a DeviceSetupHelper from six injected dependencies. These are a
 * scheduler provider, a device repository, the data-layer account repository, a password-reset
 * source, an account repository and app configuration. The constructor only stores the providers,
 * and each get() call resolves all six once and returns a new helper.
 */
package app.di.provision;

import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.util.SchedulerProvider;
import app.data.repository.PasswordResetSource;
import app.data.repository.SprintAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisionModelFactory implements Factory {
    public final Provider<app.util.SchedulerProvider> sessionProvider;

    public final Provider<DeviceRepository> dataProvider;

    public final Provider<SprintAccountRepository> apiProvider;

    public final Provider<PasswordResetSource> configProvider;

    public final Provider<AccountRepository> storeProvider;

    public final Provider<AppConfiguration> keyProvider;

    public ProvisionModelFactory(Provider<app.util.SchedulerProvider> sessionProvider, Provider<DeviceRepository> dataProvider, Provider<SprintAccountRepository> apiProvider, Provider<PasswordResetSource> configProvider, Provider<AccountRepository> storeProvider, Provider<AppConfiguration> keyProvider) {
        this.sessionProvider = sessionProvider;
        this.dataProvider = dataProvider;
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.keyProvider = keyProvider;
    }
    
    /**
     * All six providers are read before construction, so a provider that throws ends the call
     * before any helper exists.
     */
    @Override
    public Object get() {
        SchedulerProvider schedulerProvider = this.sessionProvider.get();
        DeviceRepository deviceRepository = this.dataProvider.get();
        SprintAccountRepository sprintAccountRepository = this.apiProvider.get();
        PasswordResetSource passwordResetSource = this.configProvider.get();
        AccountRepository accountRepository = this.storeProvider.get();
        AppConfiguration appConfiguration = this.keyProvider.get();

        // The argument order matches DeviceSetupHelper's constructor. The two account repositories
        // have different types, so swapping them would not compile.
        return new DeviceSetupHelper(schedulerProvider, deviceRepository, sprintAccountRepository, passwordResetSource, accountRepository, appConfiguration);
    }

}
