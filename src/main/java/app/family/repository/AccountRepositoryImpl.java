package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.drive.DriveManager;

import app.analytics.UserPropertiesProvider;
import app.data.cache.Repository;
import app.di.factory.AppHelper;
import app.di.values.ValueHolder;
import app.model.CredentialsHolder;
import app.network.error.ErrorKind;

import l.d.b;
import l.d.e_2;

import r.c.a.c;

public class AccountRepositoryImpl implements AccountRepository {

  public Repository<Object, Account> accountStore;
  public DeviceRepository remoteAccounts;
  public c eventBus;
  public UserPropertiesProvider accountSyncer;
  public DriveManager driveManager;

  public AccountRepositoryImpl(Repository<Object, Account> accountStore,
      DeviceRepository remoteAccounts, c eventBus, UserPropertiesProvider accountSyncer, DriveManager driveManager) {
    this.accountStore = accountStore;
    this.remoteAccounts = remoteAccounts;
    this.eventBus = eventBus;
    this.accountSyncer = accountSyncer;
    this.driveManager = driveManager;
  }

  @Override
  public e_2<Account> get() {
    return accountStore.get(null);
  }

  @Override
  public b saveAccount(Account account) {
    return new l.d.a0.e.c.q_2<>(accountStore.save(account));
  }

  @Override
  public b refreshAccount() {
    return accountStore.clear()
        .a(b.c())
        .a(get().b(account -> accountSyncer.refreshUserProperties(account)))
        .a(() -> {
          eventBus.b(new ValueHolder("DEVICES_REFRESHED"));
          eventBus.b(new ValueHolder("SAFEZONES_REFRESHED"));
          if (driveManager.isEnabled() && !driveManager.isRunning()) {
            driveManager.start();
          } else if (!driveManager.isEnabled() && driveManager.isRunning()) {
            driveManager.stop();
          }
        })
        .a((l.d.z.e_2<Throwable>) e -> {
          ErrorKind errorKind = AppHelper.mapErrorToType(e);
          eventBus.b(new CredentialsHolder("DEVICES_REFRESHED", errorKind));
          eventBus.b(new CredentialsHolder("SAFEZONES_REFRESHED", errorKind));
        });
  }
}
