/*
 * Dagger factory that produces AccountDeviceServices from an account repository and a device
 * repository, each fetched from its provider on every get call.
 */
package app.auth.rx;

import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkSpanFactory implements Factory {

    public final Provider<AccountRepository> accountRepositoryProvider;

    public final Provider<DeviceRepository> deviceRepositoryProvider;

    public LinkSpanFactory(Provider<AccountRepository> accountRepositoryProvider, Provider<DeviceRepository> deviceRepositoryProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
    }

    @Override
    public Object get() {
        // A new AccountDeviceServices is built per call, so whether the repositories are shared
        // depends only on how their providers are scoped.
        return new AccountDeviceServices(this.accountRepositoryProvider.get(), this.deviceRepositoryProvider.get());
    }
}
