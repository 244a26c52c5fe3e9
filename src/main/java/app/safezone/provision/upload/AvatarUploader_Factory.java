package app.safezone.provision.upload;

import app.family.repository.DeviceRepository;
import app.family.repository.LinkedAccountRepository;
import app.util.SchedulerProvider;

import j.b.d;

import m.a.a;

public final class AvatarUploader_Factory implements d {
    public final a<LinkedAccountRepository> linkedAccountRepositoryProvider;
    public final a<DeviceRepository> deviceRepositoryProvider;
    public final a<SchedulerProvider> schedulerProviderProvider;

    public AvatarUploader_Factory(a<LinkedAccountRepository> linkedAccountRepositoryProvider,
                                  a<DeviceRepository> deviceRepositoryProvider,
                                  a<SchedulerProvider> schedulerProviderProvider) {
        this.linkedAccountRepositoryProvider = linkedAccountRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }


    @Override
    public Object get() {
        return new AvatarUploader(linkedAccountRepositoryProvider.get(),
                 deviceRepositoryProvider.get(),
                 schedulerProviderProvider.get());
    }
}
