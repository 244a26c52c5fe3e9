/*
 * Factory that pulls a DeviceProvisionGroupRepository from its provider on each get() and wraps it
 * in a new source. Whether the repository is shared depends on that provider's scope.
 */
package app.family.repository;

import app.data.cache.DeviceProvisionGroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceProvisionGroupSourceProvider implements Factory<DeviceProvisionGroupSourceImpl> {
    public final Provider<DeviceProvisionGroupRepository> deviceServiceProvider;

    public DeviceProvisionGroupSourceProvider(Provider<DeviceProvisionGroupRepository> deviceServiceProvider) {
        this.deviceServiceProvider = deviceServiceProvider;
    }

    @Override
    public DeviceProvisionGroupSourceImpl get() {
        return new DeviceProvisionGroupSourceImpl(deviceServiceProvider.get());
    }
}
