/*
 * Dagger factory that builds DeviceLocator instances from seven providers, one per constructor
 * argument. It keeps the providers and asks each one for a value only when get is called. As a
 * result, every call builds a new DeviceLocator, and any sharing of dependencies depends on the
 * providers themselves. create is a static wrapper around the constructor that takes the same
 * arguments in the same order.
 */
package app.safezone.locate;

import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceLocator_Factory implements Factory {
    public final Provider<AppConfiguration> configurationProvider;
    public final Provider<AccountRepository> accountRepositoryProvider;
    public final Provider<PricePlanGateway> pricePlanGatewayProvider;
    public final Provider<SchedulerProvider> schedulerProviderProvider;
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<DeviceLocationChecker> deviceLocationCheckerProvider;
    /**
     * Supplies the udid string that DeviceLocator also stores as owner.
     */
    public final Provider<String> udidProvider;

    public DeviceLocator_Factory(Provider<AppConfiguration> configurationProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<PricePlanGateway> pricePlanGatewayProvider, Provider<SchedulerProvider> schedulerProvider,
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<DeviceLocationChecker> deviceLocationCheckerProvider,
            Provider<String> udidProvider) {
        this.configurationProvider = configurationProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.pricePlanGatewayProvider = pricePlanGatewayProvider;
        // The constructor's schedulerProvider parameter is a Provider, stored under the
        // schedulerProviderProvider name that get reads.
        this.schedulerProviderProvider = schedulerProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.deviceLocationCheckerProvider = deviceLocationCheckerProvider;
        this.udidProvider = udidProvider;
    }

    public static DeviceLocator_Factory create(Provider<AppConfiguration> configurationProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<PricePlanGateway> pricePlanGatewayProvider, Provider<SchedulerProvider> schedulerProvider,
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<DeviceLocationChecker> deviceLocationCheckerProvider,
            Provider<String> udidProvider) {
        return new DeviceLocator_Factory(configurationProvider, accountRepositoryProvider, pricePlanGatewayProvider, schedulerProvider, deviceRepositoryProvider, deviceLocationCheckerProvider, udidProvider);
    }

    @Override
    public Object get() {
        // Each provider is queried once per call, in constructor order. Nothing is cached, so two
        // calls return two distinct DeviceLocator objects whose dependencies are shared only if
        // the providers return the same instances.
        return new DeviceLocator(configurationProvider.get(),
                accountRepositoryProvider.get(),
                pricePlanGatewayProvider.get(),
                schedulerProviderProvider.get(),
                deviceRepositoryProvider.get(),
                deviceLocationCheckerProvider.get(),
                udidProvider.get());
    }
}
