package app.family.repository;

import app.api.PricePlanApi;
import app.data.cache.Repository;

import com.dallenia.safepath.family.core.data.model.Account;

import j.b.d;

import m.a.a;

public final class EntitlementRepositoryImplFactory implements d {
  public final a<Repository<Object, Account>> accountStoreProvider;

  public final a<PricePlanApi> planStoreProvider;

  public EntitlementRepositoryImplFactory(
      a<Repository<Object, Account>> accountStoreProvider,
      a<PricePlanApi> planStoreProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.planStoreProvider = planStoreProvider;
  }

  @Override
  public Object get() {
    return new EntitlementRepositoryImpl(accountStoreProvider.get(), planStoreProvider.get());
  }
}
