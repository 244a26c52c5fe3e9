package app.di.factory;

import app.api.AccountApi;

import api.ApiClient;

import app.util.GallevoUtil;

import j.b.d;

public final class AccountApiFactory implements d {
  public final m.a.a<ApiClient> lookupProvider;

  public AccountApiFactory(m.a.a<ApiClient> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  @Override
  public Object get() {
    AccountApi api = lookupProvider.get().createService(AccountApi.class);
    GallevoUtil.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
