/*
 * Keeps the signed-in account in a cached store and refreshes it from the server. get and
 * saveAccount pass straight through to the store, always with a null key. refreshAccount clears
 * the cache, resets the device remotely, re-reads the account to update the user properties, and
 * then posts the refresh results on the event bus. After a successful refresh it starts or stops
 * the drive manager so that its running state matches its enabled flag.
 */
package app.family.repository;

import io.reactivex.functions.Consumer;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.drive.DriveManager;

import app.analytics.UserPropertiesProvider;
import app.data.cache.Repository;
import app.di.factory.AppHelper;
import app.di.values.ValueHolder;
import app.model.CredentialsHolder;
import app.network.error.ErrorKind;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;

public class AccountRepositoryImpl implements AccountRepository {

  /**
   * A keyless store, read and written with a null key; other repositories share the same account
   * type.
   */
  public Repository<Object, Account> accountStore;
  public DeviceRepository remoteAccounts;
  public EventBus eventBus;
  public UserPropertiesProvider accountSyncer;
  public DriveManager driveManager;

  public AccountRepositoryImpl(Repository<Object, Account> accountStore,
      DeviceRepository remoteAccounts, EventBus eventBus, UserPropertiesProvider accountSyncer, DriveManager driveManager) {
    this.accountStore = accountStore;
    this.remoteAccounts = remoteAccounts;
    this.eventBus = eventBus;
    this.accountSyncer = accountSyncer;
    this.driveManager = driveManager;
  }

  @Override
  public Flowable<Account> get() {
    return accountStore.get(null);
  }

  @Override
  public Completable saveAccount(Account account) {
    return accountStore.save(account).ignoreElement();
  }

  @Override
  public Completable refreshAccount() {
    // andThen runs the steps in strict order: clear, then resetDevice, and only then is the
    // account Flowable subscribed. get() itself is called while the chain is built.
    // flatMapCompletable refreshes the user properties for every account emitted and completes
    // only when that Flowable completes.
    return accountStore.clear()
        .andThen(remoteAccounts.resetDevice())
        .andThen(get().flatMapCompletable(account -> accountSyncer.refreshUserProperties(account)))
        .doOnComplete(() -> {
          // On success both listeners get plain ValueHolder events keyed by these strings.
          eventBus.post(new ValueHolder("DEVICES_REFRESHED"));
          eventBus.post(new ValueHolder("SAFEZONES_REFRESHED"));
          // This only moves the drive manager toward its enabled flag. When it is enabled and
          // already running, or disabled and already stopped, neither start nor stop is called.
          if (driveManager.isEnabled() && !driveManager.isRunning()) {
            driveManager.start();
          } else if (!driveManager.isEnabled() && driveManager.isRunning()) {
            driveManager.stop();
          }
        })
        .doOnError((Consumer<Throwable>) e -> {
          // On failure the same two keys go out as CredentialsHolder events that carry the mapped
          // ErrorKind, so listeners can tell failure from success by the event type.
          ErrorKind errorKind = AppHelper.mapErrorToType(e);
          eventBus.post(new CredentialsHolder("DEVICES_REFRESHED", errorKind));
          eventBus.post(new CredentialsHolder("SAFEZONES_REFRESHED", errorKind));
        });
  }
}
