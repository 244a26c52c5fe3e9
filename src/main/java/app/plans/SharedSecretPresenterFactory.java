/*
 * Dagger factory that builds an AccountPlanHelper from six providers. These supply a scheduler, a
 * price-plan gateway, a device repository, an account repository, the data-layer account
 * repository and a device provision group source. The constructor just keeps the providers. Each
 * get() call resolves every one once, in constructor order, and passes the results straight to a
 * new helper, so the factory never reuses a helper.
 */
package app.plans;

import app.family.repository.AccountRepository;
import app.family.repository.DeviceProvisionGroupSource;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedSecretPresenterFactory implements Factory {

    public final Provider<app.util.SchedulerProvider> sessionProvider;

    public final Provider<PricePlanGateway> resourceProvider;

    public final Provider<DeviceRepository> dataProvider;

    public final Provider<AccountRepository> storeProvider;

    public final Provider<app.data.repository.SprintAccountRepository> apiProvider;

    public final Provider<DeviceProvisionGroupSource> networkProvider;

    public SharedSecretPresenterFactory(Provider<app.util.SchedulerProvider> sessionProvider, Provider<PricePlanGateway> resourceProvider, Provider<DeviceRepository> dataProvider, Provider<AccountRepository> storeProvider, Provider<app.data.repository.SprintAccountRepository> apiProvider, Provider<DeviceProvisionGroupSource> networkProvider) {
        this.sessionProvider = sessionProvider;
        this.resourceProvider = resourceProvider;
        this.dataProvider = dataProvider;
        this.storeProvider = storeProvider;
        this.apiProvider = apiProvider;
        this.networkProvider = networkProvider;
    }

    /**
     * This returns Object because Factory is implemented without a type argument, so code asking
     * for this binding receives the helper and must cast it.
     */
    @Override
    public Object get() {
        SchedulerProvider schedulerProvider = this.sessionProvider.get();
        PricePlanGateway pricePlanGateway = this.resourceProvider.get();
        DeviceRepository deviceRepository = this.dataProvider.get();
        AccountRepository accountRepository = this.storeProvider.get();
        app.data.repository.SprintAccountRepository sprintAccountRepository = this.apiProvider.get();
        DeviceProvisionGroupSource deviceProvisionGroupSource = this.networkProvider.get();

        // The two account repositories have different types from different packages, so the
        // compiler catches a swap. Otherwise the order just mirrors the helper's constructor.
        return new AccountPlanHelper(schedulerProvider, pricePlanGateway, deviceRepository, accountRepository, sprintAccountRepository, deviceProvisionGroupSource);
    }

}
