/*
 * Supplies the DeviceProvisionApi. get() resolves the ApiClient, has it create an implementation
 * of that interface, passes it through GallevoUtil.checkNotNull and returns it as a plain Object.
 */
package app.di.factory;

import app.api.DeviceProvisionApi;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceProvisionApiFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public DeviceProvisionApiFactory(Provider<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    DeviceProvisionApi api = lookupProvider.get().createService(DeviceProvisionApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
