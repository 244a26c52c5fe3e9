/*
 * Dagger factory that creates a new UserPropertiesRepository on every get() call from the Gson
 * converter and SharedPreferences its providers return. Every instance uses the same preferences
 * key and keeps no state beyond those two objects.
 */
package app.data.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPropertiesRepositoryFactory implements Factory {
    public final Provider<Gson> converterProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public UserPropertiesRepositoryFactory(Provider<Gson> converterProvider, Provider<SharedPreferences> preferencesProvider) {
        this.converterProvider = converterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new UserPropertiesRepository(converterProvider.get(), preferencesProvider.get());
    }
}
