package app.data.cache;

import app.api.DeviceProvisionApi;

import j.b.d;

import m.a.a;

public final class DeviceProvisionGroupRepositoryFactory implements d {
    public final a<DeviceProvisionApi> remoteSourceProvider;

    public DeviceProvisionGroupRepositoryFactory(a<DeviceProvisionApi> remoteSourceProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public Object get() {
        return new DeviceProvisionGroupRepository(remoteSourceProvider.get());
    }
}
