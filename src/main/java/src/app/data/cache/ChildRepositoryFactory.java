package app.data.cache;

import app.api.DeviceApi;

import j.b.d;

import m.a.a;

public final class ChildRepositoryFactory implements d {
    public final a<DeviceApi> repositoryProvider;

    public ChildRepositoryFactory(a<DeviceApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        DeviceApi repository = repositoryProvider.get();

        return new ChildRepository(repository);
    }
}
