/*
 * Dagger factory for LocaleSyncRepository that takes two LocalizationApi providers and keeps only
 * the second one's api.
 */
package app.data.repository;

import app.sprint.api.LocalizationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleSyncRepositoryFactory implements Factory {

    public final Provider<LocalizationApi> cacheProvider;
    public final Provider<LocalizationApi> repositoryProvider;

    public LocaleSyncRepositoryFactory(Provider<LocalizationApi> repositoryProvider, Provider<LocalizationApi> cacheProvider) {
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        // Both providers are queried on every call; the first value only reaches the constructor
        // and is held until it is replaced below.
        LocaleSyncRepository repository = new LocaleSyncRepository(this.repositoryProvider.get());
        // The second provider's api replaces the one passed to the constructor
        repository.repository = this.cacheProvider.get();
        return repository;
    }
}
