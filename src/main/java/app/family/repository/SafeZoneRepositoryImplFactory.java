package app.family.repository;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.SafeZone;

import app.api.SafeZoneApi;
import app.common.DeviceStateCalculator;
import app.data.cache.Repository;

import j.b.d;

import m.a.a;

import r.c.a.c;

public final class SafeZoneRepositoryImplFactory implements d {
  public final a<Context> contextProvider;

  public final a<Repository<Object, Account>> accountStoreProvider;

  public final a<Repository<String, SafeZone>> safeZoneStoreProvider;

  public final a<AppConfiguration> preferencesProvider;

  public final a<SafeZoneApi> safeZoneApiProvider;

  public final a<String> udidProvider;

  public final a<DeviceStateCalculator> stateCalculatorProvider;

  public final a<c> eventBusProvider;

  public SafeZoneRepositoryImplFactory(
      a<Context> contextProvider,
      a<Repository<Object, Account>> accountStoreProvider,
      a<Repository<String, SafeZone>> safeZoneStoreProvider,
      a<AppConfiguration> preferencesProvider,
      a<SafeZoneApi> safeZoneApiProvider,
      a<String> udidProvider,
      a<DeviceStateCalculator> stateCalculatorProvider,
      a<c> eventBusProvider) {
    this.contextProvider = contextProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.safeZoneStoreProvider = safeZoneStoreProvider;
    this.preferencesProvider = preferencesProvider;
    this.safeZoneApiProvider = safeZoneApiProvider;
    this.udidProvider = udidProvider;
    this.stateCalculatorProvider = stateCalculatorProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static SafeZoneRepositoryImplFactory create(
      a<Context> contextProvider,
      a<Repository<Object, Account>> accountStoreProvider,
      a<Repository<String, SafeZone>> safeZoneStoreProvider,
      a<AppConfiguration> preferencesProvider,
      a<SafeZoneApi> safeZoneApiProvider,
      a<String> udidProvider,
      a<DeviceStateCalculator> stateCalculatorProvider,
      a<c> eventBusProvider) {
    return new SafeZoneRepositoryImplFactory(
        contextProvider,
        accountStoreProvider,
        safeZoneStoreProvider,
        preferencesProvider,
        safeZoneApiProvider,
        udidProvider,
        stateCalculatorProvider,
        eventBusProvider);
  }

  @Override
  public Object get() {
    return new SafeZoneRepositoryImpl(
        contextProvider.get(),
        accountStoreProvider.get(),
        safeZoneStoreProvider.get(),
        preferencesProvider.get(),
        safeZoneApiProvider.get(),
        udidProvider.get(),
        stateCalculatorProvider.get(),
        eventBusProvider.get());
  }
}
