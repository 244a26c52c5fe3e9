/*
 * Dagger factory that builds a new MigrationRunner on each get call, taking every constructor
 * argument from its provider at that moment.
 */
package app.migration;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.gson.CustomAdapterFactory;

import com.google.gson.Gson;
import app.data.cache.Repository;

import javax.inject.Provider;

public final class MigrationRunnerFactory implements Factory {
  public final Provider<CustomAdapterFactory> adapterFactoryProvider;
  public final Provider<SharedPreferences> preferencesProvider;
  public final Provider<Gson> gsonProvider;
  /**
   * Supplies the account repository, which the runner wraps as its only step.
   */
  public final Provider<Repository<Object, Account>> stepsProvider;

  public MigrationRunnerFactory(Provider<CustomAdapterFactory> adapterFactoryProvider, Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<Repository<Object, Account>> stepsProvider) {
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.stepsProvider = stepsProvider;
  }

  /**
   * The providers are resolved inside get, not in the constructor, so each runner receives
   * whatever the providers return when get is called.
   */
  @Override
  public Object get() {
    return new MigrationRunner(adapterFactoryProvider.get(), preferencesProvider.get(), gsonProvider.get(), stepsProvider.get());
  }
}
