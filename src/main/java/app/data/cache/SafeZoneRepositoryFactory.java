/*
 * Dagger factory returning a new SafeZoneRepository on each get() call, built with the SafeZoneApi
 * its provider yields at that moment.
 */
package app.data.cache;

import app.api.SafeZoneApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafeZoneRepositoryFactory implements Factory {
    public final Provider<SafeZoneApi> remoteSourceProvider;

    public SafeZoneRepositoryFactory(Provider<SafeZoneApi> remoteSourceProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public Object get() {
        return new SafeZoneRepository(remoteSourceProvider.get());
    }
}
