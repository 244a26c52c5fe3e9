package app.di.factory;

import app.api.ClientConfigurationApi;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class ClientConfigurationApiFactory implements d {
  public final m.a.a<ApiClient> lookupProvider;

  public ClientConfigurationApiFactory(m.a.a<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    ClientConfigurationApi api = lookupProvider.get().createService(ClientConfigurationApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
