package app.di.factory;

import app.api.FileApi;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class FileApiFactory implements d {
  public final m.a.a<ApiClient> lookupProvider;

  public FileApiFactory(m.a.a<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    FileApi api = lookupProvider.get().createService(FileApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
