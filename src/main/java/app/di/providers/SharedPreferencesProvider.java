/*
 * Dagger factory that opens the preferences file named device_settings from the injected Context
 * each time get() is called.
 */
package app.di.providers;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.GallevoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesProvider implements Factory {
    public final Provider<Context> contextProvider;

    public SharedPreferencesProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // MODE_PRIVATE limits the file to this app. Android caches preferences by name within a
        // process, so repeated calls share one store.
        SharedPreferences sharedPreferences = this.contextProvider.get().getSharedPreferences("device_settings", Context.MODE_PRIVATE);

        GallevoUtil.requireNonNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return sharedPreferences;
    }
}
