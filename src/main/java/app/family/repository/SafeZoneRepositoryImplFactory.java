/*
 * A dependency-injection factory for SafeZoneRepositoryImpl. It keeps one Provider per constructor
 * argument, offers a static create that simply calls the constructor, and builds a new repository
 * from the current provider values on each get().
 */
package app.family.repository;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.SafeZone;

import app.api.SafeZoneApi;
import lib.location.geo.geocoding.DeviceStateCalculator;
import app.data.cache.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SafeZoneRepositoryImplFactory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<Repository<Object, Account>> accountStoreProvider;

  public final Provider<Repository<String, SafeZone>> safeZoneStoreProvider;

  public final Provider<AppConfiguration> preferencesProvider;

  public final Provider<SafeZoneApi> safeZoneApiProvider;

  /**
   * Supplies the String that the repository receives as attoKey and stores as udid.
   */
  public final Provider<String> udidProvider;

  public final Provider<DeviceStateCalculator> stateCalculatorProvider;

  public final Provider<EventBus> eventBusProvider;

  public SafeZoneRepositoryImplFactory(
      Provider<Context> contextProvider,
      Provider<Repository<Object, Account>> accountStoreProvider,
      Provider<Repository<String, SafeZone>> safeZoneStoreProvider,
      Provider<AppConfiguration> preferencesProvider,
      Provider<SafeZoneApi> safeZoneApiProvider,
      Provider<String> udidProvider,
      Provider<DeviceStateCalculator> stateCalculatorProvider,
      Provider<EventBus> eventBusProvider) {
    this.contextProvider = contextProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.safeZoneStoreProvider = safeZoneStoreProvider;
    this.preferencesProvider = preferencesProvider;
    this.safeZoneApiProvider = safeZoneApiProvider;
    this.udidProvider = udidProvider;
    this.stateCalculatorProvider = stateCalculatorProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Takes its arguments in the same order as the constructor and adds no logic, so both routes
   * give identical factories.
   */
  public static SafeZoneRepositoryImplFactory create(
      Provider<Context> contextProvider,
      Provider<Repository<Object, Account>> accountStoreProvider,
      Provider<Repository<String, SafeZone>> safeZoneStoreProvider,
      Provider<AppConfiguration> preferencesProvider,
      Provider<SafeZoneApi> safeZoneApiProvider,
      Provider<String> udidProvider,
      Provider<DeviceStateCalculator> stateCalculatorProvider,
      Provider<EventBus> eventBusProvider) {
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
    // The arguments follow the repository constructor's order, with preferences before the API and
    // the udid string after it. Each provider is read once per call, so each call yields a new
    // repository.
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
