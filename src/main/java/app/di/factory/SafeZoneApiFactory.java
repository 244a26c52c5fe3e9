/*
 * Supplies a SafeZoneApi by resolving the ApiClient from lookupProvider and having it create that
 * service interface, then passes the result through GallevoUtil.checkNotNull before returning it.
 */
package app.di.factory;

import app.api.SafeZoneApi;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SafeZoneApiFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public SafeZoneApiFactory(Provider<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    SafeZoneApi api = lookupProvider.get().createService(SafeZoneApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
