package app.data.repository;

import app.sprint.api.LocalizationApi;

import j.b.d;

import m.a.a;

public final class LocaleSyncRepositoryFactory implements d {

    public final a<LocalizationApi> cacheProvider;
    public final a<LocalizationApi> repositoryProvider;

    public LocaleSyncRepositoryFactory(a<LocalizationApi> repositoryProvider, a<LocalizationApi> cacheProvider) {
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        LocaleSyncRepository repository = new LocaleSyncRepository(this.repositoryProvider.get());
        // The second provider's api replaces the one passed to the constructor
        repository.repository = this.cacheProvider.get();
        return repository;
    }
}
