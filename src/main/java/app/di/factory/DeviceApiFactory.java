/*
 * Supplies a DeviceApi: the ApiClient resolved from lookupProvider creates the service for that
 * interface, and the result passes through GallevoUtil.checkNotNull before it is returned.
 */
package app.di.factory;

import app.api.DeviceApi;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceApiFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public DeviceApiFactory(Provider<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    DeviceApi api = lookupProvider.get().createService(DeviceApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
