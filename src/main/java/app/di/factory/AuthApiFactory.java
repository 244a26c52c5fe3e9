/*
 * Provides the AuthApi service. get() resolves the ApiClient and delegates to the static
 * provideServiceFromLocator, which asks that client to create the AuthApi implementation and
 * null-checks it; the static form lets callers skip the factory instance.
 */
package app.di.factory;

import app.api.AuthApi;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthApiFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public AuthApiFactory(Provider<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  public static AuthApi provideServiceFromLocator(ApiClient lookup) {
    AuthApi api = lookup.createService(AuthApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }

  @Override
  public Object get() {
    return provideServiceFromLocator(lookupProvider.get());
  }
}
