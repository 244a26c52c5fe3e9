package app.family.repository;

import app.data.cache.DeviceProvisionGroupRepository;

import j.b.d;

import m.a.a;

public final class DeviceProvisionGroupSourceProvider implements d<DeviceProvisionGroupSourceImpl> {
    public final a<DeviceProvisionGroupRepository> deviceServiceProvider;

    public DeviceProvisionGroupSourceProvider(a<DeviceProvisionGroupRepository> deviceServiceProvider) {
        this.deviceServiceProvider = deviceServiceProvider;
    }

    @Override
    public DeviceProvisionGroupSourceImpl get() {
        return new DeviceProvisionGroupSourceImpl(deviceServiceProvider.get());
    }
}
