/*
 * Factory that builds a new ConfigBundle on every get() call, resolving the device repository
 * provider and then the safe-zone repository provider in the constructor's parameter order.
 */
package app.history.callbacks;

import app.family.repository.DeviceRepository;
import app.family.repository.SafeZoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigBundleFactory implements Factory {
  public final Provider<DeviceRepository> storeProvider;

  public final Provider<SafeZoneRepository> contactStoreProvider;

  public ConfigBundleFactory(Provider<DeviceRepository> storeProvider,
      Provider<SafeZoneRepository> contactStoreProvider) {
    this.storeProvider = storeProvider;
    this.contactStoreProvider = contactStoreProvider;
  }

  @Override
  public Object get() {
    DeviceRepository p1 = storeProvider.get();
    SafeZoneRepository p2 = contactStoreProvider.get();
    // No instance is kept, so every call returns a fresh bundle.
    return new ConfigBundle(p1, p2);
  }
}
