package app.devices;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

import j.b.d;

import m.a.a;

public final class DeviceDetailsParamsFactory implements d {
    public final a<PricePlanGateway> pricePlanGatewayProvider;
    public final a<DeviceRepository> deviceRepositoryProvider;

    public DeviceDetailsParamsFactory(a<PricePlanGateway> pricePlanGatewayProvider, a<DeviceRepository> deviceRepositoryProvider) {
        this.pricePlanGatewayProvider = pricePlanGatewayProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new DeviceDetailsParams(this.pricePlanGatewayProvider.get(), this.deviceRepositoryProvider.get());
    }
}
