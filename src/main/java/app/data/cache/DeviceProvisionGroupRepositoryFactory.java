/*
 * Dagger factory that returns a new DeviceProvisionGroupRepository on each get() call, wired to
 * the DeviceProvisionApi its provider yields at that moment.
 */
package app.data.cache;

import app.api.DeviceProvisionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceProvisionGroupRepositoryFactory implements Factory {
    public final Provider<DeviceProvisionApi> remoteSourceProvider;

    public DeviceProvisionGroupRepositoryFactory(Provider<DeviceProvisionApi> remoteSourceProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public Object get() {
        return new DeviceProvisionGroupRepository(remoteSourceProvider.get());
    }
}
