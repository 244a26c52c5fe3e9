package app.migration;

import android.content.SharedPreferences;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.gson.CustomAdapterFactory;

import i.k.e.k_2;
import app.data.cache.Repository;

import m.a.a;

public final class MigrationRunnerFactory implements j.b.d {
  public final a<CustomAdapterFactory> adapterFactoryProvider;
  public final a<SharedPreferences> preferencesProvider;
  public final a<k_2> gsonProvider;
  public final a<Repository<Object, Account>> stepsProvider;

  public MigrationRunnerFactory(a<CustomAdapterFactory> adapterFactoryProvider, a<SharedPreferences> preferencesProvider, a<k_2> gsonProvider, a<Repository<Object, Account>> stepsProvider) {
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.stepsProvider = stepsProvider;
  }

  @Override
  public Object get() {
    return new MigrationRunner(adapterFactoryProvider.get(), preferencesProvider.get(), gsonProvider.get(), stepsProvider.get());
  }
}
