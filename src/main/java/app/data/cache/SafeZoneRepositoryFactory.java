package app.data.cache;

import app.api.SafeZoneApi;

import j.b.d;

import m.a.a;

public final class SafeZoneRepositoryFactory implements d {
    public final a<SafeZoneApi> remoteSourceProvider;

    public SafeZoneRepositoryFactory(a<SafeZoneApi> remoteSourceProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public Object get() {
        return new SafeZoneRepository(remoteSourceProvider.get());
    }
}
