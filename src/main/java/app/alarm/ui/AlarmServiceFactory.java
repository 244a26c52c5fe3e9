/*
 * Dagger factory that builds a new AlarmService on every get() call, taking the device repository
 * and app configuration from their providers at that moment rather than at construction.
 */
package app.alarm.ui;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmServiceFactory implements Factory {
    public final Provider<DeviceRepository> deviceServiceProvider;
    public final Provider<AppConfiguration> repositoryProvider;

    public AlarmServiceFactory(Provider<DeviceRepository> deviceServiceProvider, Provider<AppConfiguration> repositoryProvider) {
        this.deviceServiceProvider = deviceServiceProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new AlarmService(this.deviceServiceProvider.get(), this.repositoryProvider.get());
    }
}
