package app.data.cache;

import android.content.SharedPreferences;

import i.k.e.k_2;

import j.b.d;

import m.a.a;

public final class UserPropertiesRepositoryFactory implements d {
    public final a<k_2> converterProvider;
    public final a<SharedPreferences> preferencesProvider;

    public UserPropertiesRepositoryFactory(a<k_2> converterProvider, a<SharedPreferences> preferencesProvider) {
        this.converterProvider = converterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new UserPropertiesRepository(converterProvider.get(), preferencesProvider.get());
    }
}
