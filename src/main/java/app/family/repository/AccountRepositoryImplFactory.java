package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.drive.DriveManager;

import app.analytics.UserPropertiesProvider;
import app.data.cache.Repository;

import j.b.d;

import m.a.a;

import r.c.a.c;

public final class AccountRepositoryImplFactory implements d {
  public final a<Repository<Object, Account>> accountStoreProvider;

  public final a<DeviceRepository> remoteAccountsProvider;

  public final a<c> eventBusProvider;

  public final a<UserPropertiesProvider> accountSyncerProvider;

  public final a<DriveManager> driveManagerProvider;

  public AccountRepositoryImplFactory(
      a<Repository<Object, Account>> accountStoreProvider,
      a<DeviceRepository> remoteAccountsProvider,
      a<c> eventBusProvider,
      a<UserPropertiesProvider> accountSyncerProvider,
      a<DriveManager> driveManagerProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.remoteAccountsProvider = remoteAccountsProvider;
    this.eventBusProvider = eventBusProvider;
    this.accountSyncerProvider = accountSyncerProvider;
    this.driveManagerProvider = driveManagerProvider;
  }

  @Override
  public Object get() {
    return new AccountRepositoryImpl(accountStoreProvider.get(), remoteAccountsProvider.get(), eventBusProvider.get(),
        accountSyncerProvider.get(), driveManagerProvider.get());
  }
}
