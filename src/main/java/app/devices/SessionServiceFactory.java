/*
 * Factory whose get() builds a new LocationNameResolver from a device-state calculator, a
 * scheduler provider and a safe-zone repository. All three providers are resolved afresh on every
 * call.
 */
package app.devices;

import lib.location.geo.geocoding.DeviceStateCalculator;
import app.family.repository.SafeZoneRepository;
import app.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionServiceFactory implements Factory {
  public final Provider<DeviceStateCalculator> appProvider;

  public final Provider<SchedulerProvider> timeProvider;

  public final Provider<SafeZoneRepository> contactStoreProvider;

  public SessionServiceFactory(Provider<DeviceStateCalculator> appProvider,
      Provider<SchedulerProvider> timeProvider,
      Provider<SafeZoneRepository> contactStoreProvider) {
    this.appProvider = appProvider;
    this.timeProvider = timeProvider;
    this.contactStoreProvider = contactStoreProvider;
  }

  @Override
  public Object get() {
    // Java evaluates arguments left to right, so the providers are asked in field order.
    return
        new LocationNameResolver(appProvider.get(), timeProvider.get(), contactStoreProvider.get());
  }
}
