/*
 * Supplies the private preferences file named "shared_configuration" from the injected Context.
 */
package app.di.factory;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class SharedPreferencesProvider implements Factory {
    public final Provider<Context> contextProvider;

    public SharedPreferencesProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // MODE_PRIVATE limits the file to this app, and Android returns the same SharedPreferences
        // object for a given name within the process, so repeated get() calls share one store.
        return (SharedPreferences) GallevoUtil.requireNonNull(this.contextProvider.get().getSharedPreferences("shared_configuration", Context.MODE_PRIVATE), "Cannot return null from a non-@Nullable @Provides method");
    }
}
