/*
 * Provides the FamilyEventApi. get() resolves the ApiClient and delegates to the static
 * provideServiceFromLocator, which creates the service for that interface and runs it through
 * GallevoUtil.checkNotNull; the static method works without a factory instance.
 */
package app.di.factory;

import app.api.FamilyEventApi;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FamilyEventApiFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public FamilyEventApiFactory(Provider<ApiClient> lookupProvider) {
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
