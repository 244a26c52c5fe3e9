package app.di.factory;

import app.api.SafeZoneApi;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class SafeZoneApiFactory implements d {
  public final m.a.a<ApiClient> lookupProvider;

  public SafeZoneApiFactory(m.a.a<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    SafeZoneApi api = lookupProvider.get().createService(SafeZoneApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
