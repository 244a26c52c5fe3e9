package app.di.factory;

import app.api.DeviceProvisionApi;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class DeviceProvisionApiFactory implements d {
  public final m.a.a<ApiClient> lookupProvider;

  public DeviceProvisionApiFactory(m.a.a<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    DeviceProvisionApi api = lookupProvider.get().createService(DeviceProvisionApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
