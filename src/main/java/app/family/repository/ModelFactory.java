/*
 * Dagger factory that builds a new AccountRepositoryImpl2 on each get() from a
 * LinkedAccountRepository provider and an AccountRepository provider.
 */
package app.family.repository;

import app.data.cache.AccountRepository;
import app.data.cache.LinkedAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelFactory implements Factory<AccountRepositoryImpl2> {
  public final Provider<LinkedAccountRepository> sourceProvider;
  
  public final Provider<AccountRepository> cacheProvider;
  
  public ModelFactory(Provider<LinkedAccountRepository> sourceProvider, Provider<AccountRepository> cacheProvider) {
    this.sourceProvider = sourceProvider;
    this.cacheProvider = cacheProvider;
  }
  
  @Override
  public AccountRepositoryImpl2 get() {
    // The source goes before the cache, matching the constructor's parameter order.
    AccountRepositoryImpl2 accountRepositoryImpl2 = new AccountRepositoryImpl2(this.sourceProvider.get(), this.cacheProvider.get());
    return accountRepositoryImpl2;
  }
}
