/*
 * Dagger factory that builds a new DeviceDetailsParams on every get call, asking each of its two
 * providers for a value at that moment and caching nothing.
 */
package app.devices;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDetailsParamsFactory implements Factory {
    public final Provider<PricePlanGateway> pricePlanGatewayProvider;
    public final Provider<DeviceRepository> deviceRepositoryProvider;

    public DeviceDetailsParamsFactory(Provider<PricePlanGateway> pricePlanGatewayProvider, Provider<DeviceRepository> deviceRepositoryProvider) {
        this.pricePlanGatewayProvider = pricePlanGatewayProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Returns Object because the raw Factory type is used, so callers must cast the result to
        // DeviceDetailsParams.
        return new DeviceDetailsParams(this.pricePlanGatewayProvider.get(), this.deviceRepositoryProvider.get());
    }
}
