/*
 * Supplies a FileApi by resolving the ApiClient from lookupProvider and asking it to create that
 * service, then runs the result through GallevoUtil.checkNotNull before returning it.
 */
package app.di.factory;

import app.api.FileApi;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FileApiFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public FileApiFactory(Provider<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    FileApi api = lookupProvider.get().createService(FileApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
