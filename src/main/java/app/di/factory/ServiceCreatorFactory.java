/*
 * Supplies the AvatarApi. Unlike the other API factories, it uses the createService overload that
 * also takes a base URL and an OkHttpClient. get() resolves the ApiClient, the AppConfiguration
 * and the injected client, then builds the service against the configuration's assets URL, so
 * avatar calls go there through that client.
 */
package app.di.factory;

import app.api.AvatarApi;

import app.family.repository.AppConfiguration;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class ServiceCreatorFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public final Provider<AppConfiguration> repositoryProvider;

  public final Provider<OkHttpClient> clientProvider;

  public ServiceCreatorFactory(Provider<ApiClient> lookupProvider,
      Provider<AppConfiguration> repositoryProvider, Provider<OkHttpClient> clientProvider) {
    this.lookupProvider = lookupProvider;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    ApiClient apiClient = lookupProvider.get();
    Class<AvatarApi> serviceClass = AvatarApi.class;
    AppConfiguration configuration = repositoryProvider.get();
    OkHttpClient client = clientProvider.get();
    AvatarApi api = apiClient.createService(serviceClass, configuration.getAssetsUrl(), client);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
