/*
 * Dagger factory that builds a new SosInteractor on each get from the repository, device-info
 * collector, schedulers and device id providers.
 */
package ui.sos;

import app.family.repository.DeviceRepository;
import app.family.ui.history.DeviceInfoCollector;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SosInteractorFactory implements Factory {
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<DeviceInfoCollector> syncServiceProvider;
    public final Provider<SchedulerProvider> schedulersProvider;
    public final Provider<String> deviceIdProvider;

    public SosInteractorFactory(Provider<DeviceRepository> deviceRepositoryProvider,
                                   Provider<DeviceInfoCollector> syncServiceProvider,
                                   Provider<SchedulerProvider> schedulersProvider,
                                   Provider<String> deviceIdProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.syncServiceProvider = syncServiceProvider;
        this.schedulersProvider = schedulersProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public Object get() {
        return new SosInteractor(
                deviceRepositoryProvider.get(),
                syncServiceProvider.get(),
                schedulersProvider.get(),
                deviceIdProvider.get()
        );
    }

}
