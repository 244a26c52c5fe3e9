package app.di.factory;

import app.api.FamilyEventApi;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class FamilyEventApiFactory implements d {
  public final m.a.a<ApiClient> lookupProvider;

  public FamilyEventApiFactory(m.a.a<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  public static FamilyEventApi provideServiceFromLocator(ApiClient lookup) {
    FamilyEventApi api = lookup.createService(FamilyEventApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

  @Override
  public Object get() {
    return provideServiceFromLocator(lookupProvider.get());
  }
}
