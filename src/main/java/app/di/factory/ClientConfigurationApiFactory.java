/*
 * Supplies the ClientConfigurationApi by resolving the ApiClient on each get() and asking it to
 * create a service for that interface. The result passes through GallevoUtil.checkNotNull before
 * it goes to the graph.
 */
package app.di.factory;

import app.api.ClientConfigurationApi;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientConfigurationApiFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public ClientConfigurationApiFactory(Provider<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    ClientConfigurationApi api = lookupProvider.get().createService(ClientConfigurationApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
