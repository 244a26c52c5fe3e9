/*
 * Dagger factory that builds a DeviceRepository around a DeviceApi taken from its provider; every
 * get call creates a new repository instead of reusing one.
 */
package app.data.cache;

import app.api.DeviceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChildRepositoryFactory implements Factory {
    public final Provider<DeviceApi> repositoryProvider;

    public ChildRepositoryFactory(Provider<DeviceApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        DeviceApi repository = repositoryProvider.get();

        return new DeviceRepository(repository);
    }
}
