/*
 * A dependency-injection factory for EntitlementRepositoryImpl. It holds providers for the account
 * store and the price-plan API and builds a new repository from them on each get().
 */
package app.family.repository;

import app.api.PricePlanApi;
import app.data.cache.Repository;

import com.dallenia.safepath.family.core.data.model.Account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitlementRepositoryImplFactory implements Factory {
  public final Provider<Repository<Object, Account>> accountStoreProvider;

  public final Provider<PricePlanApi> planStoreProvider;

  public EntitlementRepositoryImplFactory(
      Provider<Repository<Object, Account>> accountStoreProvider,
      Provider<PricePlanApi> planStoreProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.planStoreProvider = planStoreProvider;
  }

  @Override
  public Object get() {
    // Returns Object because Factory is used raw; callers cast the result.
    return new EntitlementRepositoryImpl(accountStoreProvider.get(), planStoreProvider.get());
  }
}
