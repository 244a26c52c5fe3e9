package app.di.factory;

import app.api.AvatarApi;

import app.family.repository.AppConfiguration;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class ServiceCreatorFactory implements d {
  public final m.a.a<ApiClient> lookupProvider;

  public final m.a.a<AppConfiguration> repositoryProvider;

  public final m.a.a<p.e0> clientProvider;

  public ServiceCreatorFactory(m.a.a<ApiClient> lookupProvider,
      m.a.a<AppConfiguration> repositoryProvider, m.a.a<p.e0> clientProvider) {
    this.lookupProvider = lookupProvider;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    ApiClient apiClient = lookupProvider.get();
    Class<AvatarApi> serviceClass = AvatarApi.class;
    AppConfiguration configuration = repositoryProvider.get();
    p.e0 client = clientProvider.get();
    AvatarApi api = apiClient.createServiceWithClient(serviceClass, configuration.getBaseUrl(), client);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
