/*
 * A dependency-injection factory for AccountRepositoryImpl. It holds one Provider for each
 * constructor argument and, on each get(), builds a new repository from the current provider
 * values.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.drive.DriveManager;

import app.analytics.UserPropertiesProvider;
import app.data.cache.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Raw Factory type, so get() returns Object and callers must cast the result to
 * AccountRepositoryImpl.
 */
public final class AccountRepositoryImplFactory implements Factory {
  public final Provider<Repository<Object, Account>> accountStoreProvider;

  public final Provider<DeviceRepository> remoteAccountsProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<UserPropertiesProvider> accountSyncerProvider;

  public final Provider<DriveManager> driveManagerProvider;

  public AccountRepositoryImplFactory(
      Provider<Repository<Object, Account>> accountStoreProvider,
      Provider<DeviceRepository> remoteAccountsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserPropertiesProvider> accountSyncerProvider,
      Provider<DriveManager> driveManagerProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.remoteAccountsProvider = remoteAccountsProvider;
    this.eventBusProvider = eventBusProvider;
    this.accountSyncerProvider = accountSyncerProvider;
    this.driveManagerProvider = driveManagerProvider;
  }

  @Override
  public Object get() {
    // Each provider is read once per call, in the constructor's parameter order, so every call
    // yields a separate instance unless the providers themselves cache.
    return new AccountRepositoryImpl(accountStoreProvider.get(), remoteAccountsProvider.get(), eventBusProvider.get(),
        accountSyncerProvider.get(), driveManagerProvider.get());
  }
}
