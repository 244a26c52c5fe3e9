/*
 * Supplies an AccountApi by asking the ApiClient from lookupProvider to create the service for
 * that interface, then passes it through GallevoUtil.checkNotNull and returns it.
 */
package app.di.factory;

import app.api.AccountApi;

import api.ApiClient;

import app.util.GallevoUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountApiFactory implements Factory {
  public final Provider<ApiClient> lookupProvider;

  public AccountApiFactory(Provider<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    AccountApi api = lookupProvider.get().createService(AccountApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
