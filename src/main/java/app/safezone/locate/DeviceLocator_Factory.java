package app.safezone.locate;

import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.util.SchedulerProvider;

import j.b.d;

import m.a.a;

public final class DeviceLocator_Factory implements d {
    public final a<AppConfiguration> configurationProvider;
    public final a<AccountRepository> accountRepositoryProvider;
    public final a<PricePlanGateway> pricePlanGatewayProvider;
    public final a<SchedulerProvider> schedulerProviderProvider;
    public final a<DeviceRepository> deviceRepositoryProvider;
    public final a<DeviceLocationChecker> deviceLocationCheckerProvider;
    public final a<String> udidProvider;

    public DeviceLocator_Factory(a<AppConfiguration> configurationProvider,
            a<AccountRepository> accountRepositoryProvider,
            a<PricePlanGateway> pricePlanGatewayProvider, a<SchedulerProvider> schedulerProvider,
            a<DeviceRepository> deviceRepositoryProvider,
            a<DeviceLocationChecker> deviceLocationCheckerProvider,
            a<String> udidProvider) {
        this.configurationProvider = configurationProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.pricePlanGatewayProvider = pricePlanGatewayProvider;
        this.schedulerProviderProvider = schedulerProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.deviceLocationCheckerProvider = deviceLocationCheckerProvider;
        this.udidProvider = udidProvider;
    }

    public static DeviceLocator_Factory create(a<AppConfiguration> configurationProvider,
            a<AccountRepository> accountRepositoryProvider,
            a<PricePlanGateway> pricePlanGatewayProvider, a<SchedulerProvider> schedulerProvider,
            a<DeviceRepository> deviceRepositoryProvider,
            a<DeviceLocationChecker> deviceLocationCheckerProvider,
            a<String> udidProvider) {
        return new DeviceLocator_Factory(configurationProvider, accountRepositoryProvider, pricePlanGatewayProvider, schedulerProvider, deviceRepositoryProvider, deviceLocationCheckerProvider, udidProvider);
    }

    @Override
    public Object get() {
        return new DeviceLocator(configurationProvider.get(),
                accountRepositoryProvider.get(),
                pricePlanGatewayProvider.get(),
                schedulerProviderProvider.get(),
                deviceRepositoryProvider.get(),
                deviceLocationCheckerProvider.get(),
                udidProvider.get());
    }
}
