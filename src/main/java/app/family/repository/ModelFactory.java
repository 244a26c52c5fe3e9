package app.family.repository;

import app.data.cache.AccountRepository;
import app.data.cache.LinkedAccountRepository;

import j.b.d;

import m.a.a;

public final class ModelFactory implements d<AccountRepositoryImpl2> {
  public final a<LinkedAccountRepository> sourceProvider;
  
  public final a<AccountRepository> cacheProvider;
  
  public ModelFactory(a<LinkedAccountRepository> sourceProvider, a<AccountRepository> cacheProvider) {
    this.sourceProvider = sourceProvider;
    this.cacheProvider = cacheProvider;
  }
  
  @Override
  public AccountRepositoryImpl2 get() {
    AccountRepositoryImpl2 accountRepositoryImpl2 = new AccountRepositoryImpl2(this.sourceProvider.get(), this.cacheProvider.get());
    return accountRepositoryImpl2;
  }
}
