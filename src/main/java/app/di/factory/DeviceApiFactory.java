package app.di.factory;

import app.api.DeviceApi;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class DeviceApiFactory implements d {
  public final m.a.a<ApiClient> lookupProvider;

  public DeviceApiFactory(m.a.a<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    DeviceApi api = lookupProvider.get().createService(DeviceApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
