/*
 * Dagger factory that keeps the three providers AvatarUploader needs and builds a new
 * AvatarUploader from them on each get call.
 */
package app.safezone.provision.upload;

import app.family.repository.DeviceRepository;
import app.family.repository.LinkedAccountRepository;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarUploader_Factory implements Factory {
    public final Provider<LinkedAccountRepository> linkedAccountRepositoryProvider;
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<SchedulerProvider> schedulerProviderProvider;

    public AvatarUploader_Factory(Provider<LinkedAccountRepository> linkedAccountRepositoryProvider,
                                  Provider<DeviceRepository> deviceRepositoryProvider,
                                  Provider<SchedulerProvider> schedulerProviderProvider) {
        this.linkedAccountRepositoryProvider = linkedAccountRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }


    @Override
    public Object get() {
        // Each call queries every provider once, in constructor order, so uploaders share an
        // object only when a provider returns the same instance.
        return new AvatarUploader(linkedAccountRepositoryProvider.get(),
                 deviceRepositoryProvider.get(),
                 schedulerProviderProvider.get());
    }
}
